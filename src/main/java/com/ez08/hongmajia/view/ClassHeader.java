/*
 * Shows the header of a chat-room list. bindGroup fills a group block with the group's name, a
 * start-time label for its first course, a banner image sized to the screen width and a click
 * listener on the whole header, and setGroupVisible shows or hides that block. formatStartTime
 * builds the label by comparing month-day strings for the start time, today and tomorrow.
 * showInputDialog builds a text-entry dialog whose buttons get listeners that hold this header,
 * and applyInputFilter caps the input length for one flag value. isNetworkAvailable checks
 * connectivity and shows a toast when there is none.
 */
package com.ez08.hongmajia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ez08.hongmajia.CompassApp;
import com.ez08.hongmajia.R;
import com.ez08.hongmajia.model.AttentionItem;
import com.ez08.hongmajia.model.CategoryInfo;
import com.ez08.support.net.NetResponseHandler2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * @类描述 ：微聊室的headerView
 */
public class ClassHeader extends LinearLayout {
	Context context;
	AlertDialog dialog = null;
	/**
	 * applyInputFilter acts on this flag value only: a showInputDialog call with 1001 limits the
	 * input to 40 characters.
	 */
	private final int requestCode = 1001;
	/**
	 * The handler is built with this header, so it can reach package-visible fields such as
	 * clickedClassId and dialog.
	 */
	NetResponseHandler2 responseHandler = new ClassHeaderResponseHandler(this);
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * An empty URL and a failed load both show the chaogu_large drawable, and loaded images are
	 * cached in memory and on disk.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.chaogu_large)
			.showImageOnFail(R.drawable.chaogu_large).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	/**
	 * bindGroup sets this only for a non-null category, so after a null bind it still holds the
	 * last non-null group.
	 */
	CategoryInfo currentGroup;
	private LinearLayout groupLayout;
	String clickedClassId = "";
	/**
	 * The first bindGroup call takes these from the banner ImageView, and later binds resize the
	 * same params object.
	 */
	private RelativeLayout.LayoutParams imageLayoutParams;

	public ClassHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ClassHeader(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 
	 * @方法描述 ：格式化微聊室的开始时间
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	private String formatStartTime(long startTime, long endTime) {

		String startTimeString = "";
		String dateText = "";
		long now = System.currentTimeMillis();
		// A start time earlier than now gives "直播中", and only future times get a clock label.
		if (startTime - now < 0) {
			// 直播中
			startTimeString = "直播中";
		} else {
			SimpleDateFormat dateformat1 = new SimpleDateFormat("MM-dd");
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(startTime);

			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(now);

			dateText = dateformat1.format(calendar.getTime());
			String dateTextNow = dateformat1.format(c.getTime());
			// If the start time has the same "MM-dd" text as now, it counts as today, so 09:30
			// today gives "09:30开始".
			if (TextUtils.equals(dateText, dateTextNow)) {// 当天
				startTimeString = simpleDateFormat.format(calendar.getTime())
						+ "开始";

			} else {// 隔天
				Calendar d = Calendar.getInstance();
				long now2 = System.currentTimeMillis();
				// Tomorrow is now plus 86,400,000 ms, matched by its "MM-dd" text, so a start at
				// 09:30 tomorrow gives "明日09:30 开始".
				now2 += 24 * 60 * 60000;
				d.setTimeInMillis(now2);
				String dateTextNow2 = dateformat1.format(d.getTime());
				if (TextUtils.equals(dateText, dateTextNow2)) {// 第二天
					startTimeString = "明日"
							+ simpleDateFormat.format(calendar.getTime())
							+ " 开始";

				} else {// 其他日期
					String time = simpleDateFormat.format(calendar.getTime());
					// Any other day joins month and day with 月, so a start at 05-20 09:30 becomes
					// "05月20 09:30 开始".
					dateText = dateText.replace("-", "月");
					String month = dateText + " ";
					startTimeString = month + time + " 开始";
				}

			}
		}

		return startTimeString;

	}

	/**
	 * 
	 * @方法描述 ：显示输入密码弹框
	 * @param title
	 * @param contentStr
	 * @param roomId
	 * @param flag
	 */
	final void showInputDialog(String title, String contentStr,
			String roomId, int flag) {

		AlertDialog.Builder inputBuilder = new AlertDialog.Builder(context);
		inputBuilder.setTitle(title);
		// 内容部分设置
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.input_password_view, null);
		EditText et_content = (EditText) view.findViewById(R.id.et_content);

		// The filter is set before setText, so with flag 1001 a preset text longer than 40
		// characters is cut to 40, and setSelection uses the resulting length to put the cursor at
		// the end.
		applyInputFilter(flag, et_content);
		et_content.setText(contentStr);
		// 设置光标后置
		et_content.setSelection(et_content.getText().length());
		inputBuilder.setView(view);
		// 设置监听事件
		inputBuilder.setPositiveButton("取消", new DialogCancelListener(this));

		// The listener receives the EditText and roomId along with this header.
		inputBuilder.setNegativeButton("确定", new PasswordDialogListener(this,
				et_content, roomId));

		// The dialog is stored in the dialog field, where the listeners that hold this header can
		// reach it.
		dialog = inputBuilder.create();
		dialog.show();

	}

	/**
	 * Returns true only when an active network exists and reports itself available; otherwise it
	 * shows a "没有可用网络" toast before returning false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		}
		Toast.makeText(context, "没有可用网络", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * 
	 * @方法描述 : 设置输入框限制字数
	 * @param actionId
	 * @param et
	 */
	private void applyInputFilter(int actionId, EditText et) {
		// Any other actionId leaves the EditText without a length filter.
		switch (actionId) {
		case requestCode:
			et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(40) });
			break;
		}
	}

	/**
	 * 
	 * @方法描述 ：绑定圈子头部数据
	 * @param category
	 */
	public void bindGroup(CategoryInfo category) {
		// The block is looked up on every call; a null category only hides it and leaves
		// currentGroup unchanged.
		groupLayout = (LinearLayout) findViewById(R.id.class_group);
		if (category == null) {
			groupLayout.setVisibility(View.GONE);
		} else {
			groupLayout.setVisibility(View.VISIBLE);
			this.currentGroup = category;

			TextView tv_name = (TextView) findViewById(R.id.introduce_name);
			ImageView iv_pager = (ImageView) findViewById(R.id.farm_pager);
			TextView tv_study = (TextView) findViewById(R.id.introduce_coutdown);// 倒计时
			RelativeLayout tv_attention = (RelativeLayout) findViewById(R.id.follow_attention);// 关注点击
			TextView attentionText = (TextView) findViewById(R.id.attention_tv);
			ImageView right = (ImageView) findViewById(R.id.attention_l);// 关注图标

			tv_name.setText(category.getName());
			// Only the first course in the list drives the label, the follow state and the image.
			if (category.getCourses() != null && category.getCourses().size() > 0) {
				AttentionItem curCourse = category.getCourses().get(0);
				tv_study.setText(formatStartTime(curCourse.getStartTime(),
						curCourse.getEndTime()));
				// A few lines below, the button is always set INVISIBLE, which overrides this
				// VISIBLE, while the text, colour and click listener chosen here are still
				// applied.
				tv_attention.setVisibility(View.VISIBLE);

				// A course that is not followed gets a blue "关注" button without the icon; a
				// followed one gets a gray "已关注" button with the icon.
				if (!curCourse.isAttention()) {
					tv_attention.setBackgroundResource(R.color.btn_blue);
					attentionText.setText("关注");
					right.setVisibility(View.GONE);

				} else {
					tv_attention.setBackgroundResource(R.color.gray);
					attentionText.setText("已关注");
					right.setVisibility(View.VISIBLE);
				}

				tv_attention.setOnClickListener(new ClassHeaderItemListener(
						this, curCourse));
			} else {
				tv_study.setText("");
				tv_attention.setVisibility(View.INVISIBLE);
				right.setVisibility(View.GONE);
			}
			// 不显示关注按钮
			tv_attention.setVisibility(View.INVISIBLE);

			if (imageLayoutParams == null) {
				imageLayoutParams = (RelativeLayout.LayoutParams) iv_pager.getLayoutParams();
			}
			int w = CompassApp.screenWidth;
			// The height is half the width, so a 1080-pixel screen width gives a 1080 by 540
			// banner.
			int h = w * 8 / 16;
			imageLayoutParams.width = w;
			imageLayoutParams.height = h;
			iv_pager.setLayoutParams(imageLayoutParams);
			String url = category.getImageUrl();
			// The first course's image takes precedence over the group's own imageUrl, which is
			// used only when there are no courses.
			if (category.getCourses() != null && category.getCourses().size() > 0) {
				AttentionItem curCourse = category.getCourses().get(0);
				imageLoader.displayImage(curCourse.getImageUrl(), iv_pager,
						displayOptions);
			} else {
				imageLoader.displayImage(url, iv_pager, displayOptions);
			}
			// The whole header becomes clickable for this category, and each bind replaces the
			// previous listener.
			setOnClickListener(new HeaderFollowClickListener(this, category));
		}

	}

	/**
	 * 
	 * @方法描述 ：设置是否显示圈子
	 * @param visible
	 */
	public void setGroupVisible(boolean visible) {
		// Looks the block up itself, so it can be called before bindGroup.
		groupLayout = (LinearLayout) findViewById(R.id.class_group);
		if (visible) {
			groupLayout.setVisibility(View.VISIBLE);
		} else {
			groupLayout.setVisibility(View.GONE);
		}
	}
}
