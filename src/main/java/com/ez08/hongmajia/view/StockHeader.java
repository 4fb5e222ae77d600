/*
 * A header bar with three fixed market indices, each with a price line and a change line colored
 * by direction. initViews must run first. It finds the three clickable rows and six text views and
 * seeds stocks with three entries that hold only a code and a name. Callers fill those entries
 * through getStocks and then call refresh, which formats each entry with bindStock. Tapping a row
 * marks its entry as a stock with a dynamic quote, builds its page URL and opens WebActivity.
 */
package com.ez08.hongmajia.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.activity.WebActivity;
import com.ez08.hongmajia.entity.WebPageEntity;
import com.ez08.hongmajia.util.AppUtils;
import com.ez08.hongmajia.util.FileLogger;
import com.ez08.hongmajia.util.TradingHours;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票头部
 *
 */
public class StockHeader extends LinearLayout implements View.OnClickListener{

	/**
	 * Kept for resource colors and for starting WebActivity.
	 */
	private Context context;

	private LinearLayout shLayout;

	private LinearLayout szLayout;

	private LinearLayout cyLayout;

	private TextView shPrice;

	private TextView szPrice;

	private TextView cyPrice;

	private TextView shIncrease;

	private TextView szIncrease;

	private TextView cyIncrease;

	/**
	 * Order is Shanghai, Shenzhen, ChiNext; refresh and onClick read indexes 0 to 2.
	 */
	private List<WebPageEntity> stocks = new ArrayList<WebPageEntity>();

	/**
	 * 绑定固定的股票
	 * @param item
	 * @param textViewPrice
	 * @param textViewAmount
	 */
	private void bindStock(WebPageEntity item,
			TextView textViewPrice, TextView textViewAmount) {
		
        // An empty value or zero written with one or two decimals counts as no quote, and both
        // lines show the previous close in the shadow color.
        if (TextUtils.isEmpty(item.getValue()) || item.getValue().equals("0.00") || item.getValue().equals("0.0")) {
            textViewPrice.setText(item.getOld());
            textViewAmount.setText(item.getOld());
            textViewPrice.setTextColor(this.context.getResources().getColor(R.color.shadow));
            textViewAmount.setTextColor(this.context.getResources().getColor(R.color.shadow));
            // Without a value there is nothing to compute; yesterday's close stays shown.
            return;
        }
		
        // Defaulting keeps parseFloat below from failing on an empty rate.
        if (TextUtils.isEmpty(item.getChangeRate()))
            item.setChangeRate("0.0000");
        
        float cur = Float.parseFloat(item.getValue());//当前值
        float old = Float.parseFloat(item.getOld());//昨收值
        
        textViewPrice.setText(String.valueOf(cur));
        
        // The rate is a fraction, so multiplying by 100 gives percent.
        float inHand = 100f * Float.parseFloat(item.getChangeRate());

        // Type 0 rounds to two decimals and any other type rounds to three.
        int scale = 100;
        if (item.getType() != 0) {
            scale = 1000;
        }
        
        // Example with scale 100: value 3100.50, old 3080.25 and rate 0.006574 give inHand 0.6574,
        // so retIn becomes 0.66 and retHand becomes 20.25.
        float retIn = Math.round(inHand * scale);
        retIn /= scale;
        
        float retHand = Math.round((cur - old) * scale);
        retHand /= scale;

		// The fraction is padded only when it has fewer than two digits: 0.5 becomes "0.50" at
		// scale 100 and "0.500" at scale 1000.
		String retInStr = retIn + "";

		String[] retInStrSplit = retInStr.split("\\.");

		if (retInStrSplit != null && retInStrSplit.length > 1) {

			String second_str = retInStrSplit[1];

			if (second_str.length() < 2) {
				if (scale == 100) {
					second_str += "0";
				} else {
					second_str += "00";
				}
				retInStr = retInStrSplit[0] + "." + second_str;
			}

		}

		String numberRetHandStr = "" + retHand + "";

		String[] retRetHandStrSplit = numberRetHandStr.split("\\.");

		if (retRetHandStrSplit != null && retRetHandStrSplit.length > 1) {
			String second_str = retRetHandStrSplit[1];

			if (second_str.length() < 2) {
				if (scale == 100) {
					second_str += "0";
				} else {
					second_str += "00";
				}
				numberRetHandStr = retRetHandStrSplit[0] + "." + second_str;
			}
		}

        // 红字
        if ((cur - old) > 0) {
			textViewPrice.setTextColor(context.getResources().getColor(
                    R.color.lable_stock_red));
            // Only rises get an explicit plus; a fall already has the minus from the float's
            // string form.
            retInStr = "+" + retInStr + "%";
            numberRetHandStr = "+" + numberRetHandStr;
            textViewAmount.setTextColor(context.getResources().getColor(
                    R.color.lable_stock_red));
        }
        // 负字
        else if ((cur - old) < 0) {
            retInStr = retInStr + "%";
            textViewPrice.setTextColor(context.getResources().getColor(
                    R.color.zi_green));
			textViewAmount.setTextColor(context.getResources().getColor(
                    R.color.zi_green));
        }
        // 黑字
        else {
            retInStr = retInStr + "%";
            textViewPrice.setTextColor(context.getResources().getColor(
                    R.color.shadow));
			textViewAmount.setTextColor(context.getResources().getColor(
                    R.color.shadow));
        }

        // 左侧补空格至 7 位
        while (retInStr.length() < 7) {
            retInStr = " " + retInStr;
        }
        // Continuing the example, "+0.66%" is padded to " +0.66%", so the change line reads
        // "+20.25 +0.66%".
        textViewAmount.setText(numberRetHandStr + retInStr);

        // Each bind opens the file logger, writes the trading flag and the raw values, then stops
        // it.
        FileLogger logger = new FileLogger();
        logger.start(true);
        logger.log(this.getClass(), "TimeTool.isInTrade() = "
                + TradingHours.isTradingTime());
        logger.log(this.getClass(), "item.getValue() = " + item.getValue());
        logger.log(this.getClass(), "item.getAmount() = " + item.getAmount());
        logger.log(this.getClass(), "item.getOld()= " + item.getOld());
        logger.stop();

        // In trading hours a value of "0", which the early check does not catch, falls back to the
        // previous close. Outside trading hours, a zero amount shows the previous close and a dash
        // placeholder instead.
        if (TradingHours.isTradingTime()) {
            if ("0".equalsIgnoreCase(item.getValue())
                    || "0.0".equalsIgnoreCase(item.getValue())
                    || "0.00".equalsIgnoreCase(item.getValue())) {
                textViewPrice.setText(item.getOld());
                textViewAmount.setText(item.getOld());
                textViewPrice.setTextColor(this.context.getResources()
                        .getColor(R.color.shadow));
                textViewAmount.setTextColor(this.context.getResources()
                        .getColor(R.color.shadow));
            }
        } else {
            if ("0".equalsIgnoreCase(item.getAmount())
                    || "0.0".equalsIgnoreCase(item.getAmount())
                    || "0.00".equalsIgnoreCase(item.getAmount())) {
                textViewPrice.setText(item.getOld());
                textViewAmount.setText("— —");
                textViewPrice.setTextColor(this.context.getResources()
                        .getColor(R.color.shadow));
                textViewAmount.setTextColor(this.context.getResources()
                        .getColor(R.color.shadow));
            }
        }
	}

	/**
	 * Only the context is stored here; child views are looked up in initViews.
	 */
	public StockHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * findViewById reaches children only after inflation. Each call appends three more entries,
	 * while refresh and onClick use only the first three.
	 */
	public void initViews() {

		shLayout = (LinearLayout)findViewById(R.id.sh_layout);
		
		szLayout = (LinearLayout)findViewById(R.id.sz_layout);

		cyLayout = (LinearLayout)findViewById(R.id.cy_layout);

		shLayout.setOnClickListener(this);

		szLayout.setOnClickListener(this);

		cyLayout.setOnClickListener(this);

		shPrice = (TextView)findViewById(R.id.sh_price);
       
		szPrice = (TextView)findViewById(R.id.sz_price);
      
		cyPrice = (TextView)findViewById(R.id.cy_price);
      
		shIncrease = (TextView)findViewById(R.id.sh_increase);
       
		szIncrease = (TextView)findViewById(R.id.sz_increase);
       
		cyIncrease = (TextView)findViewById(R.id.cy_increase);

		WebPageEntity wpe1 = new WebPageEntity();

		WebPageEntity wpe2 = new WebPageEntity();

		WebPageEntity wpe3 = new WebPageEntity();

		wpe1.setCode("sh000001");

		wpe1.setName("上证指数");

		wpe2.setCode("sz399001");

		wpe2.setName("深证成指");

		wpe3.setCode("sz399006");

		wpe3.setName("创业板指");

		stocks.add(wpe1);

		stocks.add(wpe2);

		stocks.add(wpe3);
	}

	/**
	 * Returns the backing list itself, so values set through it show on the next refresh.
	 */
	public ArrayList<WebPageEntity> getStocks() {
		return (ArrayList<WebPageEntity>) stocks;
	}

	public void refresh() {

		// Before initViews the list is empty, so refresh does nothing.
		if (stocks != null && stocks.size() > 2) {

			WebPageEntity sh = stocks.get(0);

			WebPageEntity sz = stocks.get(1);

			WebPageEntity cy = stocks.get(2);

			bindStock(sh, shPrice, shIncrease);

			bindStock(sz, szPrice, szIncrease);

			bindStock(cy, cyPrice, cyIncrease);
		}

	}

	@Override
	public void onClick(View v) {
		WebPageEntity we = null;
		Intent it = new Intent(context, WebActivity.class);
		switch (v.getId()) {
		case R.id.sh_layout:
			we = stocks.get(0);// 上证
			we.setStock(true);
			we.setDynamicQuote(true);
			it.putExtra("type", 2);
			it.putExtra("entity", we);

			break;
		case R.id.sz_layout:
			we = stocks.get(1);
			we.setStock(true);
			we.setDynamicQuote(true);
		    it.putExtra("type", 2);
			it.putExtra("entity", we);

			break;
		case R.id.cy_layout:
			we = stocks.get(2);
			we.setStock(true);
			we.setDynamicQuote(true);
		    it.putExtra("type", 2);
			it.putExtra("entity", we);
			break;
		}
		// The URL is built from the tapped entity's code plus the shared query parameters from
		// AppUtils, and it is stored on the same entity that was put into the intent.
		StringBuffer sb = new StringBuffer();
		// The index's stock page, with "&" plus the common params.
		sb.append("http://app.stocks.example/stock/s.php?code=" + we.getCode());
		sb.append("&"+AppUtils.buildCommonParams(context));
		we.setUrl(sb.toString());
		context.startActivity(it);

	}
}
