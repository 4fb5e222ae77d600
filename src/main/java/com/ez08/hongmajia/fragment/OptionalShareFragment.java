/*
 * Favorite-stock list screen. The view holds an ExListView with a StockHeader row, an
 * OptionalStockAdapter over favoriteStocks, and two buttons that open the stock search and
 * list-editing activities. Scroll, touch, refresh and item-click handling live in separate
 * listener classes that reach back into this fragment's package-private fields. Stock data is
 * requested through MessageSender with stockDataHandler when the view is created, on each resume,
 * and on pull-to-refresh. The resumed flag, set in onResume and cleared in onPause, decides
 * whether the delayed refresh runnable posted by onResume does any work.
 */
package com.ez08.hongmajia.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.activity.SearchStockActivity;
import com.ez08.hongmajia.activity.SelfStockSettingActivity;
import com.ez08.hongmajia.entity.WebPageEntity;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.view.ExListView;
import com.ez08.hongmajia.view.StockHeader;
import com.ez08.support.net.NetResponseHandler2;

import java.util.ArrayList;
import java.util.List;

public class OptionalShareFragment extends Fragment implements View.OnClickListener {

    ExListView listView;
    StockHeader header;
    OptionalStockAdapter adapter;
    /**
     * Written by OptionalShareScrollListener on every scroll callback, with the list's first
     * visible position and its visible row count.
     */
    int firstVisibleItem, visibleItemCount;

    Button addStockButton;
    private Button editListButton;
    /**
     * Passed as the second argument of requestStockList, and multiplied by five to give the
     * postDelayed delay in milliseconds: 5 * 1000 = 5000 ms.
     */
    private final int refreshInterval = 1000;
    ArrayList<WebPageEntity> favoriteStocks = new ArrayList<WebPageEntity>();
    ArrayList<WebPageEntity> favoriteStocksBackup = new ArrayList<WebPageEntity>();

    /**
     * resumed is cleared in onPause and set in onResume; OptionalShareRefreshRunnable starts a
     * RefreshStockTask only while it is true.
     */
    boolean active = true, resumed = true;
    Runnable refreshTask = new OptionalShareRefreshRunnable(this); // 刷新任务
    NetResponseHandler2 stockDataHandler = new StockDataResponseHandler(this);

    public OptionalShareFragment() {
    }

    /**
     * Returns true only when an active network exists and reports itself available. Otherwise it
     * shows its own toast and returns false, so callers add no message of their own. It needs an
     * attached activity, since it calls getActivity.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) 
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
        boolean available = netInfo != null && netInfo.isAvailable();
        if (available) {
            return true;
        } else {
            Toast.makeText(getActivity(), "没有可用网络", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add_stock:
            Intent searchIntent = new Intent(getActivity(), SearchStockActivity.class);
            startActivity(searchIntent);
            break;
        case R.id.edit_list:
            Intent editListIntent = new Intent(getActivity(), SelfStockSettingActivity.class);
            startActivity(editListIntent);
            break;
        }
    }

    List<WebPageEntity> allStocks = new ArrayList<WebPageEntity>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.optionalshare_layout, null);
        listView = (ExListView) view.findViewById(R.id.optionalshare_list);

        header = (StockHeader) View.inflate(getActivity(), R.layout.my_stock_header, null);
        header.initViews();
        // The header is added before setAdapter, because on older ListView versions adding a
        // header after the adapter throws.
        listView.addHeaderView(header);

        // The adapter and the item-click listener read the same favoriteStocks list, so the row
        // shown and the entity opened on click come from one source.
        adapter = new OptionalStockAdapter(this, getActivity(), favoriteStocks);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new OptionalShareRefreshListener(this));
        listView.setOnScrollListener(new OptionalShareScrollListener(this));
        listView.setOnTouchListener(new OptionalShareTouchListener(this));
        listView.setFooterLayoutVisible(false);

        // First request after the view is built; its replies go to stockDataHandler.
        MessageSender.requestStockList(stockDataHandler, refreshInterval);
        addStockButton = (Button) view.findViewById(R.id.add_stock);
        addStockButton.setOnClickListener(this);
        editListButton = (Button) view.findViewById(R.id.edit_list);
        editListButton.setOnClickListener(this);

        listView.setOnItemClickListener(new OptionalShareItemClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Cleared before anything else here, so a refresh runnable that fires while the fragment
        // is paused starts no task.
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        MessageSender.requestStockList(stockDataHandler, refreshInterval);
        // addStockButton is assigned in onCreateView, which the fragment lifecycle runs before
        // onResume; the task is posted on its handler and runs once after 5000 ms.
        addStockButton.postDelayed(refreshTask, 5 * refreshInterval);
    }
}
