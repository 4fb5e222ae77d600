/*
 * Handles taps on WebActivity's stock menu. The popup is dismissed first if it is showing. The
 * view id then picks the action: three items open a new type 0 WebActivity on the stock's profile,
 * finance or shareholders page, and zi_delete sends an attention change through MessageSender.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.view.View;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.entity.WebPageEntity;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.util.AppUtils;

class WebMenuClickListener implements View.OnClickListener {
    final WebActivity activity;

    WebMenuClickListener(WebActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {

        if (activity.menuPopup != null && activity.menuPopup.isShowing())
            activity.menuPopup.dismiss();

        // Ids other than the four items do nothing beyond closing the popup.
        switch (v.getId()) {
            case R.id.zi_start:
                Intent intent1 = new Intent(activity.context, WebActivity.class);
                WebPageEntity entity1 = new WebPageEntity();
                // The title joins stockName and displayCode, so "ABC" and "000001" give
                // "ABC(000001)"; the URL uses stockCode instead.
                entity1.setTitle(activity.stockName + "(" + activity.displayCode + ")");
                // The query carries code=stockCode, then "&" and the common parameters from
                // AppUtils.
                entity1.setUrl("http://app.example/stock/profile.php?code=" + activity.stockCode + "&" +
                        AppUtils.buildCommonParams(activity.getApplicationContext())
                );
                intent1.putExtra("type", 0);
                intent1.putExtra("entity", entity1);
                activity.startActivity(intent1);
                break;
            case R.id.zi_caiwu:
                Intent intent2 = new Intent(activity.context, WebActivity.class);
                WebPageEntity entity2 = new WebPageEntity();
                entity2.setTitle(activity.stockName + "(" + activity.displayCode + ")");
                entity2.setUrl("http://app.example/stock/finance.php?code=" + activity.stockCode + "&" +
                        AppUtils.buildCommonParams(activity.getApplicationContext()));
                intent2.putExtra("type", 0);
                intent2.putExtra("entity", entity2);
                activity.startActivity(intent2);
                break;
            case R.id.zi_gudong:
                Intent intent3 = new Intent(activity.context, WebActivity.class);
                WebPageEntity entity3 = new WebPageEntity();
                entity3.setTitle(activity.stockName + "(" + activity.displayCode + ")");
                entity3.setUrl("http://app.example/stock/shareholders.php?code=" + activity.stockCode + "&" +
                        AppUtils.buildCommonParams(activity.getApplicationContext()));
                intent3.putExtra("type", 0);
                intent3.putExtra("entity", entity3);
                activity.startActivity(intent3);
                break;
            case R.id.zi_delete:
                // Toggles by current state: "-" when isAttention is true, "+" otherwise. The reply
                // goes to activity.responseHandler under request id 1000, the id read by
                // WebResponseHandler's case 1000. This listener does not change isAttention
                // itself.
                MessageSender.sendStockAttention(activity.stockCode,
                        activity.isAttention ? "-" : "+",
                        0, activity.responseHandler, 1000);
                break;
            default:
                break;

        }

    }
}
