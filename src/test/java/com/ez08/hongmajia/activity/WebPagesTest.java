/*
 * Tests of WebActivity as a stock page (type 2) with its menu, and as a plain page (type 0) with
 * its link handling. BrowserActivity, EswVideoActivity and AboutActivity are tested too. Every
 * screen is built from an Intent with its extras and checked through Robolectric's shadows of the
 * WebView and of the started activities.
 */
package com.ez08.hongmajia.activity;

import static com.ez08.hongmajia.activity.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.entity.WebPageEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The stock page and its menu, plain pages and their links, the browser and the about page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void start() {
        MainActivityTest.login();
    }

    /**
     * Builds the two extras WebActivity reads: type selects the kind of page, and entity is the
     * WebPageEntity to show.
     */
    private static Intent page(int type, WebPageEntity entity) {
        return new Intent().putExtra("type", type).putExtra("entity", entity);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Pops the oldest started-activity intent not yet taken, so each call consumes one.
     */
    private static Intent next(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void stockPageMenuOpensPagesAndTogglesTheFavourite() {
        WebPageEntity stock = new WebPageEntity();
        stock.setCode("sh600036");
        stock.setName("招商银行");
        stock.setUrl("http://app.stocks.example/stock/s.php?code=sh600036&x=1");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, page(2, stock)).setup().get();
        // The heading joins the name with the code minus its market prefix, so sh600036 gives
        // 600036. The given address is loaded as it is.
        assertEquals("招商银行(600036)", text(activity, R.id.page_name));
        assertEquals(stock.getUrl(), shadowOf(activity.webView).getLastLoadedUrl());

        activity.findViewById(R.id.txt_more).performClick();
        assertTrue(activity.menuPopup.isShowing());
        View menu = activity.menuPopup.getContentView();
        // The menu entry names the action the next tap takes. Adding the stock switches the entry
        // to the delete wording and shows a toast; a second tap switches it back.
        assertEquals("添加自选股", activity.attentionText.getText().toString());
        menu.findViewById(R.id.zi_delete).performClick();
        idle();
        assertEquals("删除自选股", activity.attentionText.getText().toString());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        menu.findViewById(R.id.zi_delete).performClick();
        idle();
        assertEquals("添加自选股", activity.attentionText.getText().toString());

        // The finance entry opens a page with the same heading and an address built from the full
        // code.
        menu.findViewById(R.id.zi_caiwu).performClick();
        WebPageEntity finance = (WebPageEntity) next(activity).getSerializableExtra("entity");
        assertEquals("招商银行(600036)", finance.getTitle());
        assertTrue(finance.getUrl().startsWith("http://app.example/stock/finance.php?code=sh600036&company="));
    }

    @Test
    public void plainPageLinksOpenPagesOrTheOutsideBrowser() {
        WebPageEntity news = new WebPageEntity();
        news.setTitle("内参");
        news.setUrl("http://app.example/news/n1.php?a=1");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, page(0, news)).setup().get();
        assertEquals("内参", text(activity, R.id.page_name));
        // Plain pages hide the menu button.
        assertFalse(activity.findViewById(R.id.txt_more).isShown());

        WebView web = activity.webView;
        // A link with action=blank is taken over, returning true, and handed to an outside browser
        // as ACTION_VIEW with the same address.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://x.example/a?action=blank"));
        Intent outside = next(activity);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://x.example/a?action=blank", outside.getDataString());

        // Any other link opens a stock-type page with the current page's title. Its subtitle is
        // decoded from the t parameter, and a company parameter is appended to the address.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.example/b.php?id=1&t=%E8%A1%8C%E6%83%85");
        Intent link = next(activity);
        WebPageEntity linked = (WebPageEntity) link.getSerializableExtra("entity");
        assertEquals(2, link.getIntExtra("type", 0));
        assertEquals("行情", linked.getSubtitle());
        assertEquals("内参", linked.getTitle());
        assertTrue(linked.getUrl().contains("&company=samplecorp"));

        // a broken escape in the title leaves the subtitle empty
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.example/b.php?id=1&t=%E8%A");
        // A malformed percent escape in t gives an empty subtitle instead of an exception.
        assertEquals("", ((WebPageEntity) next(activity).getSerializableExtra("entity")).getSubtitle());
    }

    @Test
    public void browserShowsItsPageAndProgress() {
        Intent start = new Intent().putExtra("url", "http://app.example/p.php").putExtra("title", "帮助");
        // The browser takes url and title extras. Progress below 100 shows on the bar, 100 hides
        // the bar, and destroying the screen destroys its WebView.
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class, start).setup();
        BrowserActivity activity = controller.get();
        assertEquals("帮助", text(activity, R.id.page_name));
        WebView web = (WebView) activity.findViewById(R.id.wv);
        assertEquals("http://app.example/p.php", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, activity.progressBar.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(activity.progressBar.isShown());
        controller.destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void fullscreenVideoShowsAgainAfterTheBackButtonAndLeavesNoViewBehind() {
        Intent start = new Intent().putExtra("url", "http://app.example/v.php").putExtra("title", "视频");
        EswVideoActivity activity = Robolectric.buildActivity(EswVideoActivity.class, start).setup().get();
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        // The callback does nothing. Showing a second view after the back button must leave the
        // container visible, and hiding must remove every view that was shown.
        WebChromeClient.CustomViewCallback hidden = () -> { };
        chrome.onShowCustomView(new View(activity), hidden);
        activity.backButton.performClick();
        chrome.onShowCustomView(new View(activity), hidden);
        assertEquals(View.VISIBLE, activity.videoContainer.getVisibility());
        chrome.onHideCustomView();
        assertEquals(0, activity.videoContainer.getChildCount());
    }

    @Test
    public void aboutShowsVersionAndChannelAndOpensTheCompanyPage() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version line is the version name followed by the channel in parentheses, after four
        // spaces.
        assertEquals("版本号    1.0(official)", text(activity, R.id.version_name));
        activity.findViewById(R.id.znt_name).performClick();
        Intent page = next(activity);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        WebPageEntity about = (WebPageEntity) page.getSerializableExtra("entity");
        // Tapping the company name opens its page in WebActivity.
        assertTrue(about.getUrl().startsWith("http://app.sample-broker.example/app/aboutapp.php?company="));
    }
}
