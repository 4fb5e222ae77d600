/*
 * Supplies one row for each entry of PersonalActivity.sexOptions, using the row position as the
 * item id. Each row shows the option text. Its check icon is shown only when the activity's
 * selectedSex index matches that option's text.
 */
package com.ez08.hongmajia.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ez08.hongmajia.R;

class PersonalSexAdapter extends BaseAdapter {
    final PersonalActivity activity;

    PersonalSexAdapter(PersonalActivity personalactivity) {
        this.activity = personalactivity;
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
        // A new row is inflated on every call, and the recycled view is never used. The row's tag
        // holds its icon ImageView.
        View view1 = LayoutInflater.from(activity).inflate(R.layout.auth_item_sex_select, null);
        TextView textview = (TextView) view1.findViewById(R.id.sex);
        ImageView imageview = (ImageView) view1.findViewById(R.id.icon);
        view1.setTag(imageview);
        textview.setText(activity.sexOptions[i]);
        // Each selectedSex value (0, 1 or 2) is paired with one fixed option literal and compared
        // ignoring case. Any other index, or text that does not match, leaves the icon at the
        // layout's default visibility.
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
