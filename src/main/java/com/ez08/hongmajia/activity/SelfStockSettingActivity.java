/*
 * Lets the user edit their saved stock list in a DragListView by removing, moving and confirming
 * entries. onCreate builds the views, requests the list through MessageSender with request code
 * 1000, and shows a spinner. loadIntentStocks parses a "list" extra into stockList and starts
 * LoadStockTask. Deletes and moves go through MessageSender.editSelfStock with the operators "-"
 * and ">" and request codes 100 and 101, and each shows the spinner first. Responses reach
 * SelfStockNetHandler, and dismissProgress closes the latest dialog.
 */
package com.ez08.hongmajia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.adapter.SelfStockAdapter;
import com.ez08.hongmajia.entity.WebPageEntity;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.view.DragListView;
import com.ez08.support.net.NetResponseHandler2;

import java.util.ArrayList;

public class SelfStockSettingActivity extends BaseActivity {
    private DragListView dragListView;

    int startPosition;
    int endPosition;

    /**
     * Shared with SelfStockAdapter: initViews passes this very list object, and loadIntentStocks
     * refills it in place rather than assigning a new list.
     */
    ArrayList<WebPageEntity> stockList = new ArrayList<WebPageEntity>();
    SelfStockAdapter stockAdapter = null;
    private TextView completeButton;

    /**
     * Code for the initial list request; delete and move use 100 and 101.
     */
    private final int requestCode = 1000;
    private NetResponseHandler2 handler = new SelfStockNetHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_stock_setting);
        findViewById(R.id.invitate_back1).setOnClickListener(new SelfStockBackClickListener(this));

        initViews();
        // The request is sent before the spinner is shown.
        MessageSender.requestSelfStocks(handler, requestCode);
        showProgress();
    }

    /**
     * Entries are comma-separated and split on '-': "SH600000-A" gives code sh600000 and name A,
     * while "sz000001" gives only a code and leaves the name unset. A third part is not used. The
     * list is cleared even when the extra is empty, and LoadStockTask starts in every case.
     */
    final void loadIntentStocks(Intent i){
        String stocks = i.getStringExtra("list");
        stockList.clear();
        if(!TextUtils.isEmpty(stocks)){
            String[] stockStrings = stocks.split(",");
            for(String s : stockStrings){
                WebPageEntity stock = new WebPageEntity();
                String[] sts = s.split("-");
                stock.setCode(sts[0].toLowerCase());
                if(sts.length>=2)
                    stock.setName(sts[1]);
                if(sts.length==3){
                }
                stockList.add(stock);

            }
        }
        new LoadStockTask(this).execute();
    }

    final void deleteStock(String code) {
        showProgress();
        // The "-" operator is sent with position -1 for this code.
        MessageSender.editSelfStock(code, "-", -1, handler, 100);
    }

    final void moveStock(String code, int position) {
        showProgress();
        // The ">" operator carries the target position.
        MessageSender.editSelfStock(code, ">", position, handler, 101);
        Log.e("", code);
    }

    /**
     * The adapter is created with stockList before any data arrives, so it starts with an empty
     * list.
     */
    private void initViews() {
        initData();
        dragListView = (DragListView) findViewById(R.id.other_drag_list);
        stockAdapter = new SelfStockAdapter(SelfStockSettingActivity.this, stockList);
        dragListView.setAdapter(stockAdapter);
        dragListView.setOnDropListener(new SelfStockDropListener(this));
        completeButton = (TextView) findViewById(R.id.txt_complete);
        completeButton.setOnClickListener(new SelfStockCompleteClickListener(this));


        stockAdapter.setCloseListener(new SelfStockCloseListener(this));
        stockAdapter.setMoveListener(new SelfStockMoveListener(this));
    }

    public void initData() {
    }

    ProgressDialog progressDialog;

    /**
     * Each call creates a new dialog and replaces the field, so dismissProgress closes only the
     * latest one. Off the main thread, the display step goes through runOnUiThread.
     */
    protected void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("\u8bf7\u7a0d\u5019...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            runOnUiThread(new SelfStockDialogRunnable(this));
        } else {
            progressDialog.show();
        }
    }

    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();

        }

    }
}
