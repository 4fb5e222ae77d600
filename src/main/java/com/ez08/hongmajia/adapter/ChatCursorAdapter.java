/*
 * Binds rows of a chat message cursor into two-sided bubble views. The constructor looks up the
 * column indexes once, newView inflates the item layout, and bindView reads the current row: a
 * type 1 row uses the right-hand half and any other type the left-hand half, then avatar, time
 * header, text and picture are filled in. bindView steps the cursor back one row to compare times
 * with the previous message, so it must return the cursor to where it was. A picture tap goes to
 * ImageClickListener, which calls collectImageUrls to walk the whole cursor and fill the static
 * imageUrls list before the viewer opens.
 */
package com.ez08.hongmajia.adapter;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ez08.hongmajia.R;
import com.ez08.hongmajia.db.ChatDatabase;
import com.ez08.hongmajia.entity.UserProfile;
import com.ez08.hongmajia.manager.UserManager;
import com.ez08.hongmajia.user.UserSession;
import com.ez08.hongmajia.util.EmotionTable;
import com.ez08.hongmajia.util.TimeFormatter;
import com.ez08.hongmajia.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChatCursorAdapter extends CursorAdapter {

    private ChatDatabase database;
    /**
     * A separate reference to the cursor. getCount reassigns it from getCursor(), so after a
     * cursor swap it follows the new cursor once the list asks for its count.
     */
    private Cursor cursor;

    /**
     * Column indexes are looked up once, in the constructor. getColumnIndex gives -1 for a column
     * the query did not select, and with a null cursor every index stays 0. A later cursor must
     * have the same column layout for these indexes to stay valid.
     */
    private int idColumn;
    private int typeColumn;
    private int timeColumn;
    private int fromCidColumn;
    private int stateColumn;
    private int oidColumn;
    private int msgColumn;
    private int buttonsColumn;
    private int viewColumn;
    private int btnTypeColumn;
    private int imageColumn;
    private int imageUrlColumn;
    private int audioColumn;
    private int audioUrlColumn;
    private int videoColumn;
    private int videoUrlColumn;
    private int btnClickedColumn;
    private int personCidColumn;
    /**
     * Static, so every instance shares it. collectImageUrls clears and refills it and
     * ImageClickListener reads it right after, so it only holds the result of the last collection.
     */
    public static List<String> imageUrls = new ArrayList<String>();
    UserProfile currentUser = UserManager.getCurrentUser();
    /**
     * Overwritten by every bindView with the current row's sender id, and used only as the avatar
     * view's tag.
     */
    private String fromCid;
    Context context;
    private LayoutInflater inflater;
    private int serviceType = 0;//客服服务类型 0为普通客服服务，1为课程老师服务

    /**
     * Picture bubbles fall back to a placeholder on an empty URI or a failed load. avatarOptions
     * does the same with the default avatar. Both cache in memory and on disk.
     */
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions avatarOptions;

    public ChatCursorAdapter(Context context, Cursor c, String targetName, String targetId, String targetImageId,int i) {
        super(context, c);
        this.context = context;
        database = ChatDatabase.getInstance(context.getApplicationContext());
        cursor = c;

        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.auto_img)
                .showImageOnFail(R.drawable.auto_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        avatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.avatar_default)
                .showImageOnFail(R.drawable.avatar_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a null cursor every column index keeps its default of 0.
        if (c != null) {
            idColumn = c.getColumnIndex("_id");
            typeColumn = c.getColumnIndex("type");
            timeColumn = c.getColumnIndex("localTime");
            fromCidColumn = c.getColumnIndex("fromcid");
            stateColumn = c.getColumnIndex("state");
            oidColumn = c.getColumnIndex("oid");
            msgColumn = c.getColumnIndex("msg");
            buttonsColumn = c.getColumnIndex("buttons");
            viewColumn = c.getColumnIndex("view");
            btnTypeColumn = c.getColumnIndex("btntype");
            imageColumn = c.getColumnIndex("image");
            imageUrlColumn = c.getColumnIndex("imageurl");
            audioColumn = c.getColumnIndex("audio");
            audioUrlColumn = c.getColumnIndex("audiourl");
            videoColumn = c.getColumnIndex("vedio");
            videoUrlColumn = c.getColumnIndex("vediourl");
            btnClickedColumn = c.getColumnIndex("btnclicked");
            personCidColumn = c.getColumnIndex("personCid");

        }
    }

    /**
     * Walks the cursor from the first row to the last and adds every non-empty image URL in row
     * order, so a URL's list index matches its order among picture messages. Duplicates are kept,
     * so a picture sent twice appears twice. The cursor ends after the last row, so any caller
     * that reads a row afterwards must reposition it first.
     */
    final List<String> collectImageUrls() {
        imageUrls.clear();
        if (cursor != null) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                String imageUrl = cursor.getString(imageUrlColumn);
                if(!TextUtils.isEmpty(imageUrl)) imageUrls.add(imageUrl);
            }
        }
        return imageUrls;
    }

    /**
     * 绑定图片View
     *
     * @param imageUrl
     * @param view
     * @param cursor
     */
    private void bindImage(String imageUrl, ViewGroup view, Cursor cursor) {
        // A null or empty URL hides the picture view and returns without setting a click listener.
        if (imageUrl == null || imageUrl.equals("") || view == null) {
            view.findViewById(R.id.image).setVisibility(View.GONE);
            return;
        }
        view.findViewById(R.id.image).setVisibility(View.VISIBLE);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        // Re-reads the URL from the cursor's current row; bindView passes the value from that same
        // row, so the two agree. A URL containing the {loading} marker shows the sending
        // placeholder and gets no click listener.
        final String imageurl = cursor.getString(imageUrlColumn);
        //默认图片
        if(imageurl.contains("{loading}"))
        	image.setImageResource(R.drawable.fasongzhong);
        else {
        	// The generic placeholder is set first so a recycled view does not show the previous
        	// picture while the loader fetches the new one.
        	image.setImageResource(R.drawable.auto_img);
            if (!TextUtils.isEmpty(imageurl) && imageurl.length() > 0)
                ImageLoader.getInstance().displayImage(imageurl, image, imageOptions);
            // The listener carries this URL so the viewer can open at this picture's position.
            image.setOnClickListener(new ImageClickListener(this,imageurl));
        }
    }

    /**
     * Sets the avatar for type 0 rows: 0 shows the customer service icon and 1 the lecturer icon.
     * Any other value leaves whatever image the recycled view held. Call this before rows are
     * bound, or call notifyDataSetChanged afterwards.
     */
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // time1 stays 0 for the first row. For any real epoch time the five-minute gap check below
        // then shows that row's header.
        long time1 = 0;

        if (cursor.getPosition() > 0) {

            // Reads the previous row's time and moves forward again, so the cursor is back on the
            // current row before any other column is read.
            cursor.moveToPrevious();
            time1 = TimeFormatter.parseTimestamp(cursor.getLong(timeColumn));
            cursor.moveToNext();
        }
        ViewGroup v = (ViewGroup) view;
        int type = cursor.getInt(typeColumn);
        long timestemp = cursor.getLong(timeColumn);
        fromCid = cursor.getString(fromCidColumn);
        ViewGroup vg;
        if (type == 1) {
            vg = (ViewGroup) v.findViewById(R.id.cs_right);
            v.findViewById(R.id.cs_left).setVisibility(View.GONE);
        } else {
            vg = (ViewGroup) v.findViewById(R.id.cs_left);
            v.findViewById(R.id.cs_right).setVisibility(View.GONE);
        }
        vg.setVisibility(View.VISIBLE);
        CircleImageView img = (CircleImageView) vg.findViewById(R.id.cs_person);

        // Type 0 rows take the service icon. Type 1 rows take the user's avatar, and any other
        // type keeps the recycled image.
        if (type == 0) {
            //设置对应服务类型的默认图片
            if (serviceType == 0)
                img.setImageResource(R.drawable.kefu_icon);
            else if (serviceType == 1)
                img.setImageResource(R.drawable.lectuer);
        } else if (type == 1) {
            // The avatar URL comes from the signed-in user. If it is empty, the view keeps its
            // previous image.
            String url = UserSession.getAvatarUrl();//当前用户头像url
            if (url != null && url.length() > 0)
                ImageLoader.getInstance().displayImage(url, img, avatarOptions);
        }

        img.setTag(fromCid);

        TextView txtTime = (TextView) v.findViewById(R.id.time);
        long time_long=TimeFormatter.parseTimestamp(timestemp);

        // Both times are reduced to their minute of the hour. The header is hidden when both
        // minutes fall in the same quarter (0-14, 15-29, 30-44, 45-59) and shown otherwise. For
        // example, 10:12 after 10:07 gives 12 and 7, the same quarter, so it is hidden. 10:16
        // after 10:14 gives 16 and 14, different quarters, so it is shown.
        SimpleDateFormat format = new SimpleDateFormat("mm");
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time_long);

        String result1 =format.format(cal1.getTime());

        //==============================

        SimpleDateFormat format2 = new SimpleDateFormat("mm");
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time1);

        String result2=format2.format(cal2.getTime());
        Log.e("",result1+"==="+result2);
        final int i=Integer.parseInt(result1);
        final  int j=Integer.parseInt(result2);
        txtTime.setVisibility(View.GONE);
        if(i>=0&&i<15&&j>=0&&j<15){
            txtTime.setVisibility(View.GONE);
        }else if(i>=15&&i<30&&j>=15&&j<30){
            txtTime.setVisibility(View.GONE);
        }else if(i>=30&&i<45&&j>=30&&j<45){
            txtTime.setVisibility(View.GONE);
        }else if(i>=45&&i<60&&j>=45&&j<60){
            txtTime.setVisibility(View.GONE);
        }else{
            TimeFormatter.setSmartDateText(txtTime, TimeFormatter.parseTimestamp(timestemp),"yyyy-MM-dd  HH:mm:ss");
            txtTime.setVisibility(View.VISIBLE);
        }
        // A gap over 300000 ms (five minutes) shows the header even within one quarter. For
        // example, 10:13 after 10:01 gives minutes 13 and 1, the same quarter, but the 12-minute
        // gap makes it visible.
        if (time_long - time1 > 5 * 60 * 1000) {
            TimeFormatter.setSmartDateText(txtTime, TimeFormatter.parseTimestamp(timestemp),"yyyy-MM-dd  HH:mm:ss");
            txtTime.setVisibility(View.VISIBLE);
        }


        String text = cursor.getString(msgColumn);
        String buttons = cursor.getString(buttonsColumn);
        int btnClicked = cursor.getInt(btnClickedColumn);

        // The text view starts hidden and the buttons container is emptied, so a recycled view
        // keeps none of the previous row's content.
        vg.findViewById(R.id.text).setVisibility(View.GONE);
        vg.findViewById(R.id.info_container).setVisibility(View.VISIBLE);
        LinearLayout btn_contain = (LinearLayout) vg.findViewById(R.id.buttons_container);
        if (btn_contain != null) {
            btn_contain.removeAllViews();
        }

        // 显示文字
        if (type == 1
                || !TextUtils.isEmpty(text)
                || (!TextUtils.isEmpty(text) && btnClicked != 0)

        ) {
            // Type 1 rows always make the text view visible, even with empty text. Other rows show
            // it only when there is text, which EmotionTable.parse turns into the displayed
            // content.
            TextView tv = (TextView) vg.findViewById(R.id.text);
            if (TextUtils.isEmpty(text)) {
                vg.findViewById(R.id.text).setVisibility(View.VISIBLE);

            } else {

                tv.setText(EmotionTable.parse(context, text));
                if (text.equals("")) {
                    vg.findViewById(R.id.text).setVisibility(View.GONE);
                } else {
                    vg.findViewById(R.id.text).setVisibility(View.VISIBLE);
                }
            }
        }

        // 显示消息时间
        TextView tv_cur_time = (TextView) vg.findViewById(R.id.tv_cur_time);
        TimeFormatter.setTimeText(tv_cur_time, TimeFormatter.parseTimestamp(timestemp),"HH:mm");

        // A picture message hides the text view again, even if it was just shown, so only the
        // picture is displayed.
        String imageUrl = cursor.getString(imageUrlColumn);
        if(!TextUtils.isEmpty(imageUrl)){
            vg.findViewById(R.id.text).setVisibility(View.GONE);
        }
        bindImage(imageUrl,vg,cursor);

        //设置当前item文本布局属性
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins mirror with the side: type 1 rows get 10 on the left and 5 on the right,
        // other rows the reverse. The values are raw pixels.
        if (type == 1) {
            params.leftMargin = 10;
            params.rightMargin = 5;
        } else {
            params.leftMargin = 5;
            params.rightMargin = 10;
        }

        // New layout params replace any left on a recycled view, keeping the text and the info
        // container at wrap-content.
        vg.findViewById(R.id.text).setLayoutParams(params);
        LinearLayout.LayoutParams paramsInfo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vg.findViewById(R.id.info_container).setLayoutParams(paramsInfo);

    }

    @Override
    public int getCount() {
        // Refreshes the kept cursor from CursorAdapter so collectImageUrls walks the current one.
        // A null cursor counts as 0 rows.
        cursor = getCursor();
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not a row object; getItemId does the same.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // Inflates from the XML parser with a null parent, so layout params from the root of the
        // XML are not applied. The parser is closed in finally even if inflation throws.
        XmlResourceParser parser = context.getResources().getLayout(
                R.layout.im_activity_talk_item);
        try {
            return inflater.inflate(parser, null);
        } finally {
            parser.close();
        }
    }

}
