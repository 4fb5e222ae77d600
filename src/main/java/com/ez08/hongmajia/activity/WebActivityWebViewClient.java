/*
 * Intercepts every link in WebActivity's WebView and routes it elsewhere instead of loading it in
 * place. Links with "action=blank" go to the system through a VIEW intent. stock/shorz.php links
 * and all other links open a new WebActivity whose WebPageEntity copies the current entity's title
 * and category and has the common parameters appended. A finished page shows the webView, and a
 * load error hides it.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ez08.hongmajia.entity.WebPageEntity;
import com.ez08.hongmajia.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebActivityWebViewClient extends WebViewClient {
    final WebActivity activity;

    public WebActivityWebViewClient(WebActivity activity){
        this.activity=activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.webView.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.webView.setVisibility(View.GONE);
    }


    /**
     * Always returns true, so the WebView never loads the URL itself. activity.entity must be a
     * WebPageEntity, or the cast throws.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebPageEntity entity1 = (WebPageEntity) activity.entity;
        // A null url becomes "", so the contains checks below cannot throw.
        if (TextUtils.isEmpty(url))
            url = "";
        if (url.contains("action=blank")) {
            Intent intent2 = new Intent();
            intent2.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent2.setData(content_url);
            activity.startActivity(intent2);
        } else if (url.contains("stock/shorz.php")) {

            // The shorz.php page opens as type 0 in landscape, with an empty subtitle.
            WebPageEntity entity3 = new WebPageEntity();
            entity3.setSubtitle("");
            // The common parameters are joined with "&" and rely on url already having a query, as
            // in "x.php?a=1", which becomes "x.php?a=1&" followed by the parameters.
            entity3.setUrl(url + "&" + AppUtils.buildCommonParams(activity.getApplicationContext()));
            entity3.setType(1);
            entity3.setCategory(entity1.getCategory());
            entity3.setTitle(entity1.getTitle());

            Intent intent3 = new Intent(activity.context, WebActivity.class);
            intent3.putExtra("type", 0);
            intent3.putExtra("entity", entity3);
            intent3.putExtra("landscape", true);
            activity.startActivity(intent3);

        } else {
            // The text after "t=" in the last "&" segment containing it is URL-decoded as UTF-8 to
            // form the subtitle; a broken escape gives "". For example, "a.php?id=1&t=ab%20c" gives
            // "ab c".
            String ts[] = url.split("&");
            String t = "";
            for (int i = 0; i < ts.length; i++) {
                // contains also matches any key ending in t, so a segment "list=5" sets t to "5".
                if (ts[i].contains("t=")) {
                    t = ts[i].substring(ts[i].indexOf("t=") + 2);
                    try {
                        t = URLDecoder.decode(t, "utf-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                        t = "";
                    }
                }
            }

            WebPageEntity nextPage = new WebPageEntity();
            nextPage.setSubtitle(t);
            nextPage.setUrl(url + "&" + AppUtils.buildCommonParams(activity.getApplicationContext()));
            nextPage.setType(1);
            nextPage.setCategory(entity1.getCategory());
            nextPage.setTitle(entity1.getTitle());


            Intent nextIntent = new Intent(activity.context,
                    WebActivity.class);
            // All other links open as type 2, without the landscape extra.
            nextIntent.putExtra("type", 2);
            nextIntent.putExtra("entity", nextPage);
            activity.startActivity(nextIntent);
        }

        return true;
    }
}
