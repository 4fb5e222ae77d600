/*
 * In-app browser. It loads the "url" extra and shows the "title" extra, both on creation and
 * whenever a new intent is delivered. onCreate configures the FastWebView first, then attaches
 * PageWebViewClient and BrowserChromeClient, which both receive this activity, and then loads the
 * page. The current url and title are kept in fields so the share and open-in-browser actions use
 * the page that was loaded last. A "more" popup toggles on each tap of its anchor and offers those
 * actions.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.view.FastWebView;

/**
 * 浏览器Activity
 */
public class BrowserActivity extends BaseActivity implements View.OnClickListener {

    private FastWebView webView;
    ProgressBar progressBar;
    private TextView moreButton;
    private PopupWindow morePopup;
    private String url;
    private String title;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        initViews();

        webView.setWebViewClient(new PageWebViewClient(this));
        // Any exception from a settings call is swallowed; the remaining settings after it are
        // skipped, but the chrome client is still attached and the page still loads.
        try {
            // gb2312 is applied only to pages that do not declare their own encoding.
            this.webView.getSettings().setDefaultTextEncodingName("gb2312");
            this.webView.getSettings().setSupportZoom(true); // 支持缩放
            this.webView.getSettings().setBuiltInZoomControls(false); // 隐藏原生的缩放控件
            this.webView.getSettings().setAppCacheEnabled(true);
            this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

            // LOAD_NO_CACHE makes every load go to the network.
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            this.webView.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
            this.webView.getSettings().setDomStorageEnabled(true);
            this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            this.webView.getSettings().setAllowFileAccess(true);
            // These two flags stop JavaScript in file URLs from reading other files or other
            // origins. setAllowFileAccess still lets the view open file URLs.
            this.webView.getSettings().setAllowFileAccessFromFileURLs(false);
            this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            this.webView.getSettings().setAppCacheEnabled(true);
            this.webView.getSettings().setSaveFormData(false);
            this.webView.getSettings().setLoadsImagesAutomatically(true); // 自动加载图片
        } catch (Exception ex) {
        }
        this.webView.setWebChromeClient(new BrowserChromeClient(this));
        // Loading comes after both clients are set, so events from the first page already reach
        // them.
        loadPageContent();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // destroy releases the WebView's native resources; the null check covers a failure
            // before initViews assigned it.
            webView.destroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is required because loadPageContent reads getIntent(); without it the original
        // extras would be loaded again.
        setIntent(intent);
        loadPageContent();
    }


    private void initViews() {
        webView = (FastWebView) this.findViewById(R.id.wv);
        progressBar = (ProgressBar) this.findViewById(R.id.progress);
        moreButton = (TextView) this.findViewById(R.id.txt_more);
        moreButton.setOnClickListener(this);
        // The more button starts hidden.
        moreButton.setVisibility(View.GONE);
        this.findViewById(R.id.img_back).setOnClickListener(this);//返回
        titleView = (TextView) findViewById(R.id.page_name);
    }

    private void loadPageContent() {
        Intent i = getIntent();
        String title = i.getStringExtra("title");
        String url = i.getStringExtra("url");
        webView.loadUrl(url);
        this.url = url;
        this.title = title;
        titleView.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_open_in_share:
                Intent textIntent = new Intent();
                textIntent.setAction(Intent.ACTION_SEND);
                // Sends the page URL as plain text, prefixed with a fixed label, to any app that
                // handles ACTION_SEND.
                textIntent.putExtra(Intent.EXTRA_TEXT, "蓝鲸App分享" + url);
                textIntent.setType("text/plain");
                startActivity(textIntent);
                break;
            case R.id.txt_open_in_browser:
                // Only URLs starting with "http", which covers http and https, are handed to an
                // external browser. The popup is closed whether or not one was opened.
                if (url != null && url.startsWith("http")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    i.setData(uri);
                    startActivity(i);
                }
                morePopup.dismiss();
                break;
            case R.id.txt_more:
                showMoreMenu(view);
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void showMoreMenu(View v) {
        showMorePopup(v);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void showMorePopup(View v) {
        // A tap while the popup is showing closes it. Otherwise a new popup is built and inflated
        // from scratch on every open.
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        } else {
            morePopup = new PopupWindow(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            View mView = LayoutInflater.from(BrowserActivity.this).inflate(R.layout.layout_browser_more, null);
            TextView shareGroup = (TextView) mView.findViewById(R.id.txt_share);
            TextView open = (TextView) mView.findViewById(R.id.txt_open_in_browser);
            TextView openReader = (TextView) mView.findViewById(R.id.txt_open_in_share);

            shareGroup.setOnClickListener(this);
            open.setOnClickListener(this);
            openReader.setOnClickListener(this);

            // Setting a background together with setOutsideTouchable lets a touch outside the
            // popup close it.
            morePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_background));
            morePopup.setOutsideTouchable(true);
            morePopup.setContentView(mView);
            // The popup is anchored just below the tapped view.
            morePopup.showAsDropDown(v);
        }
    }

}
