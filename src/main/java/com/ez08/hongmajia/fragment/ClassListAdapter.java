/*
 * Binds the fragment's classList to rows built from the list_item_style_home layout, one row per
 * category. For each row, getView reuses or builds a ClassItemHolder and shows the name. When the
 * category has lectures, it describes the first lecture's start time relative to now with a label
 * and a date line, and also shows its detail and an attention icon. The cover image comes from the
 * first lecture if there is one, otherwise from the category. The list is read directly from the
 * fragment, so the view only picks up changes after notifyDataSetChanged.
 */
package com.ez08.hongmajia.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.model.AttentionItem;
import com.ez08.hongmajia.model.CategoryInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 类型列表
 */
class ClassListAdapter extends BaseAdapter {

    final MyClassFragment classFragment;

    ClassListAdapter(MyClassFragment fragment) {
        this.classFragment = fragment;
    }

    @Override
    public int getCount() {
        return this.classFragment.classList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.classFragment.classList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not stay attached to an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassItemHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // children are cached in a new holder kept as the view's tag; otherwise the tag from the
        // earlier inflation is reused.
        if (convertView == null) {
            holder = new ClassItemHolder(this.classFragment);
            convertView = View.inflate(this.classFragment.getActivity(), R.layout.list_item_style_home, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.time_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.time_date);
            holder.noMoneyIcon = (ImageView) convertView.findViewById(R.id.class_no_money);
            holder.detailView = (TextView) convertView.findViewById(R.id.time_detail);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.zixun_img);
            holder.shadowView = convertView.findViewById(R.id.shadow);
            holder.livingLabel = (TextView) convertView.findViewById(R.id.class_living);
            holder.attentionIcon = (ImageView) convertView.findViewById(R.id.attention_l);
            convertView.setTag(holder);
        } else {
            holder = (ClassItemHolder) convertView.getTag();
        }
        final CategoryInfo item = this.classFragment.classList.get(position);
        holder.titleView.setText(item.getName());
        // Only the last row shows the shadow view; every other row hides it, which also clears it
        // from a recycled row that used to be last.
        if (position == this.classFragment.classList.size() - 1) {
            holder.shadowView.setVisibility(View.VISIBLE);
        } else {
            holder.shadowView.setVisibility(View.GONE);
        }
        // Only the first lecture of the category is shown; a null or empty lecture list takes the
        // else branch below, which blanks the lecture fields.
        if (item.getLectures() != null && item.getLectures().size() > 0) {
            holder.livingLabel.setVisibility(View.VISIBLE);
            AttentionItem lecture = item.getLectures().get(0);
            // Both dates are formatted as MM-dd so the branches can compare days as strings, e.g.
            // a start at 03-15 20:00 viewed on 03-15 gives the same string as todayInfo.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            Calendar startDate = Calendar.getInstance();
            startDate.setTimeInMillis(lecture.getStartTime());
            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(System.currentTimeMillis());
            String dateInfo = sdf.format(startDate.getTime());
            String todayInfo = sdf.format(today.getTime());
            // A start time at or before now counts as live: the label shows the red live-now text
            // and the date line shows the start time, e.g. 19:30 followed by the live suffix.
            if ((lecture.getStartTime() - System.currentTimeMillis()) <= 0) {
                holder.livingLabel.setText("直播中");
                holder.livingLabel.setTextColor(this.classFragment.getResources().getColor(R.color.red));
                holder.livingLabel.setVisibility(View.VISIBLE);
                String dateStr = timeFormat.format(startDate.getTime());
                holder.dateView.setText(dateStr + "直播");
            } else if (TextUtils.equals(dateInfo, todayInfo)) {
                holder.livingLabel.setText("即将直播");
                holder.livingLabel.setTextColor(this.classFragment.getResources().getColor(R.color.red));
                holder.livingLabel.setVisibility(View.VISIBLE);
                String dateStr = timeFormat.format(startDate.getTime());
                holder.dateView.setText(dateStr + "直播");
            } else {
                Calendar tomorrow = Calendar.getInstance();
                // Tomorrow is now plus 86,400,000 ms, formatted as MM-dd for the same string
                // comparison; this int product does not overflow.
                tomorrow.setTimeInMillis(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                String tomorrowInfo = sdf.format(tomorrow.getTime());
                if (TextUtils.equals(dateInfo, tomorrowInfo)) {
                    // INVISIBLE hides the label but keeps its layout space, unlike GONE.
                    holder.livingLabel.setVisibility(View.INVISIBLE);
                    String dateStr = timeFormat.format(startDate.getTime());
                    holder.dateView.setText("明日" + dateStr + " " + "直播");
                } else {
                    holder.livingLabel.setVisibility(View.INVISIBLE);
                    String dateStr = timeFormat.format(startDate.getTime());
                    // For later dates the dash becomes the month character, so a start on 03-20 at
                    // 09:00 reads 03月20 09:00 followed by the live suffix.
                    dateInfo = dateInfo.replace("-", "月");
                    holder.dateView.setText(dateInfo + " " + dateStr + " " + "直播");

                }
            }
            holder.detailView.setText(lecture.getDetail());
            if (lecture.isAttention()) {
                holder.attentionIcon.setVisibility(View.VISIBLE);
            } else {
                holder.attentionIcon.setVisibility(View.GONE);
            }
        } else {
            // Without lectures, every lecture field is reset, because a recycled row may still
            // hold text and icons from another category.
            holder.livingLabel.setVisibility(View.INVISIBLE);
            holder.detailView.setText("");
            holder.dateView.setText("");
            holder.attentionIcon.setVisibility(View.GONE);
        }
        String url = item.getImageUrl();
        // The first lecture's image takes priority; the category's own image URL is used only when
        // there are no lectures.
        if (item.getLectures() != null && item.getLectures().size() > 0) {
            this.classFragment.imageLoader.displayImage(item.getLectures().get(0).getImageUrl(), holder.coverImage, this.classFragment.displayOptions);
        } else {
            this.classFragment.imageLoader.displayImage(url, holder.coverImage, this.classFragment.displayOptions);
        }
        // The icon is hidden only for charge type 0; any other value shows it.
        if (item.getChargeType() == 0) {
            holder.noMoneyIcon.setVisibility(View.GONE);
        } else {
            holder.noMoneyIcon.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind, so a recycled row opens its current item and not
        // the one it showed before.
        convertView.setOnClickListener(new ClassItemClickListener(this, item));
        return convertView;
    }
}
