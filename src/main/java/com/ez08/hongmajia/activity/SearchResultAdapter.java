/*
 * Shows SearchStockActivity.stocks as result rows, each with the code and the URL-decoded name. A
 * row whose stock is already in the activity's stockCodes shows the state text. Any other row
 * shows an add button wired to an AddStockClickListener for that stock.
 */
package com.ez08.hongmajia.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ez08.hongmajia.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class SearchResultAdapter extends BaseAdapter {
    final SearchStockActivity activity;

    SearchResultAdapter(SearchStockActivity searchstockactivity) {
        this.activity = searchstockactivity;
    }

    @Override
    public int getCount() {
        return activity.stocks.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.stocks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // Recycled rows are reused, so both branches below set every visibility to overwrite what
        // an earlier stock left.
        if (view == null)
            view = LayoutInflater.from(activity).inflate(
                    R.layout.item_sesrch_stock_result, null);
        SearchResultItem stock = (SearchResultItem) getItem(i);
        TextView codeText = (TextView) view.findViewById(R.id.txt_code);
        TextView nameText = (TextView) view.findViewById(R.id.txt_name);
        ImageView addButton = (ImageView) view.findViewById(R.id.img_add);
        TextView stateText = (TextView) view.findViewById(R.id.txt_state);
        // The lookup key is the lowercased market followed by the code; for example, market "SH"
        // and code "600000" give "sh600000". INVISIBLE keeps the hidden view's space, so the row
        // layout does not shift.
        if (activity.stockCodes.contains(stock.getMarket().toLowerCase() + stock.getCode())) {
            stateText.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.INVISIBLE);
        } else {
            stateText.setVisibility(View.INVISIBLE);
            addButton.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on each bind so that a recycled row's button acts on its
        // current stock.
        addButton.setOnClickListener(new AddStockClickListener(this, stock));
        codeText.setText(stock.getCode());
        try {
            nameText.setText(URLDecoder.decode(stock.getName(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return view;
    }


}
