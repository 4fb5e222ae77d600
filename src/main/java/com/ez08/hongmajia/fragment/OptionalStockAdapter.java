/*
 * Adapter over the favourite stocks of OptionalShareFragment. It keeps the given list by reference
 * and never copies it, so updates to the list or its items show after notifyDataSetChanged.
 * getView formats each stock's price and daily change from its string fields.
 */
package com.ez08.hongmajia.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.entity.WebPageEntity;

import java.util.List;
import java.util.Locale;

/**
 * One row per favourite stock: name, code without its market, price and the day's change in
 * percent on red (up), green (down) or gray (unchanged or no quote yet).
 */
class OptionalStockAdapter extends BaseAdapter {
    final OptionalShareFragment fragment;
    private final Context context;
    private final List<WebPageEntity> stocks;

    OptionalStockAdapter(OptionalShareFragment fragment, Context context, List<WebPageEntity> stocks) {
        this.fragment = fragment;
        this.context = context;
        this.stocks = stocks;
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    @Override
    public Object getItem(int position) {
        return stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; the adapter has no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A row is inflated only when none is recycled. Every field below is set again,
        // backgrounds included, so a reused row shows nothing stale.
        if (view == null) {
            view = View.inflate(context, R.layout.item_optional_stock, null);
        }
        WebPageEntity stock = stocks.get(position);
        TextView name = (TextView) view.findViewById(R.id.txt_name);
        TextView code = (TextView) view.findViewById(R.id.txt_code);
        TextView value = (TextView) view.findViewById(R.id.txt_value);
        TextView increase = (TextView) view.findViewById(R.id.txt_increase);
        name.setText(stock.getName());
        // Drops a two-character market prefix, so ab123456 shows as 123456. Codes of two
        // characters or fewer are shown whole.
        code.setText(stock.getCode().length() > 2 ? stock.getCode().substring(2) : stock.getCode());
        // An empty price, or one that parses to zero, counts as no quote. A price that is not a
        // number throws NumberFormatException.
        if (TextUtils.isEmpty(stock.getPrice()) || Float.parseFloat(stock.getPrice()) == 0) {
            value.setText("— —");
            increase.setText("— —");
            increase.setBackgroundResource(R.color.shadow0);
        } else {
            value.setText(stock.getPrice());
            // The increase field holds a fraction and is scaled to percent: 0.0123 becomes 1.23,
            // then 1.23%. An empty increase counts as 0.
            float rate = TextUtils.isEmpty(stock.getIncrease()) ? 0 : Float.parseFloat(stock.getIncrease()) * 100;
            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            String text = String.format(Locale.US, "%.2f%%", rate);
            // Rounding can produce -0.00%, for example from a rate of -0.004; that and 0.00% both
            // count as unchanged.
            if (text.startsWith("-0.00") || text.equals("0.00%")) {
                increase.setText("0.00%");
                increase.setBackgroundResource(R.color.shadow0);
            } else if (rate > 0) {
                // A positive rate gets an explicit plus, so 1.23 shows as +1.23%. Negative rates
                // already carry their minus sign.
                increase.setText("+" + text);
                increase.setBackgroundResource(R.color.lable_stock_red);
            } else {
                increase.setText(text);
                increase.setBackgroundResource(R.color.zi_green);
            }
        }
        return view;
    }
}
