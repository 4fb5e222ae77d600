/*
 * Shows a WebPageEntity in a WebView, and for stock pages adds a drop-down menu of stock actions.
 * onCreate reads the extras, sets the title, chooses plain or stock mode and loads the entity's
 * url. The chrome client, web client, menu listener and WebResponseHandler are all built with this
 * activity and share its package-visible fields. onDestroy closes the popup and destroys the
 * WebView.
 */
package com.ez08.hongmajia.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.entity.WebPageEntity;
import com.ez08.support.net.NetResponseHandler2;

/**
 * 网页/股票页面. Extra "type": 0 a plain page, 2 a stock page (with the stock menu when the entity
 * names a stock); "entity": the WebPageEntity to show; "landscape": open in landscape.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    Context context;
    WebView webView;
    View customView;
    ViewGroup customViewContainer;
    WebChromeClient.CustomViewCallback customViewCallback;
    ProgressBar progressBar;
    boolean landscape;
    /**
     * Kept as the raw extra. onCreate casts it to WebPageEntity, so the "entity" extra must be
     * one.
     */
    Object entity;

    PopupWindow menuPopup;
    String stockName, displayCode, stockCode;
    /**
     * Favourite state on entry. It picks the menu's add or delete label and icon.
     */
    boolean isAttention;
    NetResponseHandler2 responseHandler = new WebResponseHandler(this);
    TextView attentionText;
    View attentionIcon;

    /**
     * Kept as a field so onBackPressed can ask it to close a full-screen custom view.
     */
    private WebActivityChromeClient chromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        landscape = getIntent().getBooleanExtra("landscape", false);
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.web_layout);
        entity = getIntent().getSerializableExtra("entity");
        WebPageEntity page = (WebPageEntity) entity;

        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        customViewContainer = (ViewGroup) findViewById(R.id.custom_view_container);
        findViewById(R.id.img_back).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.page_name);
        TextView moreView = (TextView) findViewById(R.id.txt_more);
        // A non-empty subtitle wins over the title. For a stock page the text is replaced below
        // with name and code.
        titleView.setText(TextUtils.isEmpty(page.getSubtitle()) ? page.getTitle() : page.getSubtitle());

        // 股票页面: the code is the entity id (search) or its code (favourites, index header).
        stockCode = TextUtils.isEmpty(page.getId()) ? page.getCode() : page.getId();
        // Stock mode needs type 2 and a non-empty code. Otherwise the more button is hidden and
        // gets no listener, and menuPopup stays null.
        if (getIntent().getIntExtra("type", 0) == 2 && !TextUtils.isEmpty(stockCode)) {
            // The stock name falls back to the title when the entity has no name.
            stockName = TextUtils.isEmpty(page.getName()) ? page.getTitle() : page.getName();
            // The first two characters are dropped, so "ab1234" shows as "1234". A code of two
            // characters or fewer is shown whole.
            displayCode = stockCode.length() > 2 ? stockCode.substring(2) : stockCode;
            isAttention = page.isFavorite();
            titleView.setText(stockName + "(" + displayCode + ")");
            initMenu();
            moreView.setOnClickListener(this);
        } else {
            moreView.setVisibility(View.GONE);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        chromeClient = new WebActivityChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebActivityWebViewClient(this));
        webView.loadUrl(page.getUrl());
    }

    private void initMenu() {
        View menu = LayoutInflater.from(this).inflate(R.layout.layout_web_menu, null);
        WebMenuClickListener listener = new WebMenuClickListener(this);
        menu.findViewById(R.id.zi_start).setOnClickListener(listener);
        menu.findViewById(R.id.zi_caiwu).setOnClickListener(listener);
        menu.findViewById(R.id.zi_gudong).setOnClickListener(listener);
        menu.findViewById(R.id.zi_delete).setOnClickListener(listener);
        attentionText = (TextView) menu.findViewById(R.id.zi_attention_text);
        attentionIcon = menu.findViewById(R.id.zi_attention_icon);
        // Label and icon are set once here from isAttention. A later change in favourite state has
        // to be shown through attentionText and attentionIcon, which are kept as fields.
        attentionText.setText(isAttention ? "删除自选股" : "添加自选股");
        attentionIcon.setBackgroundResource(isAttention ? R.drawable.zi_delete : R.drawable.zi_add);
        // The popup is focusable (last argument true) and has a background drawable, which
        // PopupWindow uses so that touches outside close it.
        menuPopup = new PopupWindow(menu, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        menuPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        menuPopup.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_back:
            finish();
            break;
        case R.id.txt_more:
            menuPopup.showAsDropDown(v);
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // While a full-screen custom view is up, back hides that view instead of leaving the page.
        if (customView != null) {
            chromeClient.onHideCustomView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // menuPopup exists only on stock pages. It is dismissed so its window does not outlive the
        // activity.
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
        webView.destroy();
        super.onDestroy();
    }
}
