package com.ez08.hongmajia.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ez08.hongmajia.R;

/**
 * Works like the personal-page adapter, but reads RegistActivity's sexOptions and selectedSex.
 * Each option becomes one row, with the position as its id, and a check icon marks the option that
 * matches the current choice.
 */
class RegistSexAdapter extends BaseAdapter {
    final RegistActivity activity;

    RegistSexAdapter(RegistActivity registactivity) {
        this.activity = registactivity;
    }

    @Override
    public int getCount() {
        return activity.sexOptions.length;
    }

    @Override
    public Object getItem(int i) {
        return activity.sexOptions[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // Inflates a fresh row on every call instead of reusing the recycled view, and tags the
        // row with its icon ImageView.
        View view1 = LayoutInflater.from(activity).inflate(R.layout.auth_item_sex_select, null);
        TextView textview = (TextView) view1.findViewById(R.id.sex);
        ImageView imageview = (ImageView) view1.findViewById(R.id.icon);
        view1.setTag(imageview);
        textview.setText(activity.sexOptions[i]);
        // selectedSex 0, 1 and 2 each need one fixed literal, compared ignoring case, for the icon
        // to show. Otherwise the icon keeps the layout's default visibility.
        if (activity.selectedSex == 0 && activity.sexOptions[i].equalsIgnoreCase("\u7537"))
            imageview.setVisibility(View.VISIBLE);
        else if (activity.selectedSex == 1
                && activity.sexOptions[i].equalsIgnoreCase("\u5973"))
            imageview.setVisibility(View.VISIBLE);
        else if (activity.selectedSex == 2
                && activity.sexOptions[i].equalsIgnoreCase("\u672a\u9009\u62e9"))
            imageview.setVisibility(View.VISIBLE);
        return view1;
    }
}
