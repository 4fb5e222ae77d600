/*
 * Shows a user's stock search history from ChatDatabase and replaces it with suggestion results as
 * the user types. The history loader and the JSON result parser share one stocks list; each clears
 * and refills it before refreshing the adapter. onCreate wires the views, asks MessageSender for
 * the user's own stock list through SearchStockNetHandler with request code 101, and loads the
 * history. Typing reaches searchStocks, which starts a SearchSuggestionTask, and showSearchResults
 * turns the returned JSON text into items. requestStockSearch sends an edit with the "+" operator
 * under request code 100 and shows a spinner that dismissProgress later closes.
 */
package com.ez08.hongmajia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.db.ChatDatabase;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.user.UserSession;
import com.ez08.support.net.NetResponseHandler2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchStockActivity extends BaseActivity{
	private SearchResultAdapter adapter;
	private ListView listView;

	ChatDatabase stockDatabase;
	private TextView clearHistoryView;
	private TextView noDataView;
	EditText searchEdit;

	/**
	 * Shared by loadHistory, searchStocks and showSearchResults; each of them clears it before
	 * use.
	 */
	List<SearchResultItem> stocks = new ArrayList<SearchResultItem>();
	/**
	 * Rebuilt by loadIntentStocks.
	 */
	List<String> stockCodes = new ArrayList<String>();
    private NetResponseHandler2 handler = new SearchStockNetHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_stock_layout);
        findViewById(R.id.invitate_back1).setOnClickListener(new SearchStockBackClickListener(this));
		stockDatabase = ChatDatabase.getInstance(SearchStockActivity.this);
		adapter = new SearchResultAdapter(this);
		listView = (ListView) findViewById(R.id.lv);
		clearHistoryView = (TextView) findViewById(R.id.txt_clear_history);
		noDataView = (TextView) findViewById(R.id.txt_no_data);
		searchEdit = (EditText) findViewById(R.id.et_content);
		listView.setAdapter(adapter);
        MessageSender.requestSelfStocks(handler, 101);
		listView.setOnItemClickListener(new SearchStockItemClickListener(this));
        searchEdit.addTextChangedListener(new SearchStockTextWatcher(this));
		listView.setOnTouchListener(new SearchStockTouchListener(this));

        clearHistoryView.setOnClickListener(new SearchStockClickListener(this));
		loadHistory();
	}

    String searchUrl = "http://app.stocks.example/stock/s.php?code=";


    /**
     * Reads a comma-separated "list" extra. When it is non-empty, stockCodes is rebuilt as three
     * fixed codes followed by each entry's part before the first '-', lowercased:
     * "SH600000-A,SZ000001-B" gives [sh000001, sz399001, sz399006, sh600000, sz000001]. Empty
     * entries are skipped. An empty or missing extra leaves stockCodes as it was and only
     * refreshes the adapter.
     */
    final void loadIntentStocks(Intent intent) {
		String stocks = intent.getStringExtra("list");
		if (TextUtils.isEmpty(stocks)) {
			adapter.notifyDataSetChanged();
		} else {
			if (!TextUtils.isEmpty(stocks)) {
				String[] stockStrings = stocks.split(",");
				stockCodes.clear();
				stockCodes.add("sh000001");
				stockCodes.add("sz399001");
				stockCodes.add("sz399006");
				if (stockStrings != null && stockStrings.length > 0) {
					for (int i = 0; i < stockStrings.length; i++) {
						if (!TextUtils.isEmpty(stockStrings[i])) {
							String[] sts = stockStrings[i].split("-");
							stockCodes.addAll(Arrays.asList(sts[0].toLowerCase()));
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * key must not be null. A blank key clears the results and shows the no-data view instead of
	 * starting a task.
	 */
	final void searchStocks(String key) {
		if (TextUtils.isEmpty(key.trim())) {
			stocks.clear();
			showSearchResults("");
			return;
		}
        new SearchSuggestionTask(this, key).execute(new String[] { key });
	}

	/**
	 * results is a JSON array of rows, each row being [code, market, name, type]; for example
	 * [["600000","sh","A",1]] yields one item. Missing cells become "" or 0. On malformed JSON the
	 * error is printed, and rows parsed before it stay in the list.
	 */
	final void showSearchResults(String results) {
		// Hidden whenever results are shown, including empty ones.
		clearHistoryView.setVisibility(View.GONE);
		stocks.clear();
		if (!TextUtils.isEmpty(results)) {
			try {
				JSONArray jo = new JSONArray(results);
				for (int i = 0; i < jo.length(); i++) {
					JSONArray sp = jo.getJSONArray(i);
					SearchResultItem si = new SearchResultItem(this);
					si.setCode(sp.optString(0));
					si.setMarket(sp.optString(1));
					si.setName(sp.optString(2));
					si.setType(sp.optInt(3));
					stocks.add(si);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		adapter.notifyDataSetChanged();
		// The no-data view follows the final list, so a parse failure on the first row also shows
		// it.
		if (stocks.size() == 0) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
		}

	}

	final void requestStockSearch(String key) {
		if (!isNetworkAvailable()) {
			return;
		}
        showProgress();
		MessageSender.editSelfStock(key, "+", -1, handler, 100);


	}

	/**
	 * Deletes the current user's history and reloads, which leaves the list empty and hides the
	 * clear-history view.
	 */
	final void clearHistory() {
		stockDatabase.clearHistory(UserSession.getUserId());
		loadHistory();
	}

	/**
	 * Rebuilds the list from the current user's history rows, reading columns by name; a null
	 * cursor gives an empty list. The clear-history view is only hidden here, when no rows come
	 * back.
	 */
	private void loadHistory() {
		stocks.clear();
		Cursor c = stockDatabase.queryHistory(UserSession.getUserId());
		if (c != null) {
			while (c.moveToNext()) {
				String code = c.getString(c.getColumnIndex("code"));
				String name = c.getString(c.getColumnIndex("name"));
				String market = c.getString(c.getColumnIndex("market"));
				int type = c.getInt(c.getColumnIndex("type"));
				SearchResultItem si = new SearchResultItem(SearchStockActivity.this);
				si.setCode(code);
				si.setMarket(market);
				si.setName(name);
				si.setType(type);
				stocks.add(si);
			}
			c.close();
		}
		Log.e("size", "" + stocks.size());
		if (stocks.size() == 0) {
			clearHistoryView.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	ProgressDialog progressDialog;

	/**
	 * Each call replaces the field with a new dialog; off the main thread, the display step is
	 * posted with runOnUiThread.
	 */
	protected void showProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("\u8bf7\u7a0d\u5019...");
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			runOnUiThread(new SearchStockDialogRunnable(this));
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
