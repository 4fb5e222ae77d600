/*
 * Shows and edits the user's profile: avatar, username, sex and email, plus a link to the password
 * reset screen. Fields are first filled from UserSession, then a fresh profile is requested with
 * code 1007 for userInfoHandler. Email and username are edited in one shared dialog that receives
 * the server key and a field code, and configureEditText uses that code to set input limits. A new
 * avatar arrives through onActivityResult, is shown at once, and is uploaded on
 * AvatarUploadThread.
 */
package com.ez08.hongmajia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.user.UserSession;
import com.ez08.hongmajia.util.TextLengthLimiter;
import com.ez08.hongmajia.view.CircleImageView;
import com.ez08.hongmajia.view.MyDelEditetext;
import com.ez08.support.net.NetResponseHandler2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 个人信息设置
 */
public class PersonalActivity extends BasePhotoActivity implements View.OnClickListener {

	private RelativeLayout sexLayout, emailLayout, userNameLayout, passwordLayout;

	TextView emailText, userNameText, sexText;

	String avatarImageId;

	int selectedSex;

	/**
	 * Receives the profile reply requested at the end of onCreate.
	 */
	NetResponseHandler2 userInfoHandler = new PersonalResponseHandler(this);

	/**
	 * Holds the dialog shown most recently, edit or sex, and is replaced each time a new one is
	 * shown.
	 */
	AlertDialog dialog = null;

	/**
	 * Index 0 and 1 match onCreate's display rule, where sex 0 shows the first option.
	 */
	String[] sexOptions = new String[] { "男", "女" };
	CircleImageView avatarView;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The default avatar is shown for an empty URI or a failed load; results are cached in memory
	 * and on disk.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.avatar_default).showImageOnFail(R.drawable.avatar_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).build();

	/**
	 * 设置修改特殊字段一些状态
	 */
	private void configureEditText(int field, MyDelEditetext editText) {
		// Field 1001 (email, from onClick) is capped at 40 characters. Field 1010 (username) is
		// checked by TextLengthLimiter with a limit of 36 and a callback that gets the editor. Any
		// other code adds no limit.
		switch (field) {
		case 1001:
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(40) });
			break;
		case 1010: {
			editText.addTextChangedListener(new TextLengthLimiter(36, new PersonalLengthCallback(this, editText)));
			break;
		}
		}
	}

	/**
	 * The upload runs on its own thread, off the UI thread.
	 */
	private void uploadAvatar(File photoFile) {
		// 设置头像
		new AvatarUploadThread(PersonalActivity.this, photoFile).start();
	}

	private void showEditDialog(String title, String stringToEdit, String key, final int field) {
		AlertDialog.Builder builder;

		builder = new AlertDialog.Builder(this);
		builder.setTitle(title);

		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.input_txt_view, null);
		final MyDelEditetext nameEdit = (MyDelEditetext) layout.findViewById(R.id.et_content);

		// Limits are set before setText, so the prefilled value also passes through the filter or
		// the watcher.
		configureEditText(field, nameEdit);
		nameEdit.setText(stringToEdit);
		// Moves the cursor to the end of the prefilled text.
		nameEdit.setSelection(nameEdit.getText().length());
		builder.setView(layout);
		// The confirm listener gets the editor, the server key ("realname" or "email") and the
		// field code.
		builder.setPositiveButton("确定", new PersonalEditDialogListener(this, nameEdit, key, field));
		dialog = builder.create();
		dialog.show();

	}

	private void showSexDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("性别");

		View v = LayoutInflater.from(this).inflate(R.layout.auth_select_sex, null);
		ListView lv = (ListView) v.findViewById(R.id.lv);
		lv.setAdapter(new PersonalSexAdapter(this));
		builder.setView(v);
		lv.setOnItemClickListener(new PersonalSexItemListener(this));
		dialog = builder.create();
		dialog.show();
	}

	private void initCompoundDrawables() {
		Drawable rightDrawable = getResources().getDrawable(R.drawable.right_cursor);
		// setCompoundDrawables uses the drawable's own bounds, so without this setBounds the arrow
		// would have zero size.
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
		emailText.setCompoundDrawables(null, null, rightDrawable, null);
		sexText.setCompoundDrawables(null, null, rightDrawable, null);
		userNameText.setCompoundDrawables(null, null, rightDrawable, null);
	}

	protected void postToast(String message) {
		// Posting to the view's queue runs the toast on the UI thread, so callers on other threads
		// can use this method.
		avatarView.post(new PersonalToastRunnable(this, message));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK are ignored. Camera results (0) are used only if the
		// inherited photoFile exists; gallery results (2) use the inherited photoFile and
		// photoBitmap directly.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0://摄像
				if (photoFile.exists()) {
				    avatarView.setImageBitmap(photoBitmap);
					uploadAvatar(photoFile);
				}
				break;
			case 2://相册
				avatarView.setImageBitmap(photoBitmap);
				uploadAvatar(photoFile);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tr_head_icon://头像
			// Opens the photo chooser inherited from BasePhotoActivity; its result comes back
			// through onActivityResult.
			showPhotoDialog(true);
			break;
		case R.id.tr_password://安全－重设密码
			startActivity(new Intent(PersonalActivity.this,ResetPassActivity.class));
			break;
		case R.id.tr_user_name://设置代号
			showEditDialog("设置用户名", userNameText.getText().toString(), "realname", 1010);// 用户名
			break;
		case R.id.tr_sex://性别
			showSexDialog();
			break;
		case R.id.tr_email://邮箱
			String emailString = emailText.getText().toString();
			// An empty email field opens the dialog with an empty string.
			showEditDialog("设置邮箱", TextUtils.isEmpty(emailString) ? "" : emailString, "email", 1001);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_set_layout);
		findViewById(R.id.person_back).setOnClickListener(new PersonalCloseListener(this));
		// 头像
		RelativeLayout iconLayout = (RelativeLayout) findViewById(R.id.tr_head_icon);
		iconLayout.setOnClickListener(this);
		avatarView = (CircleImageView) findViewById(R.id.img_head_icon);
		// 性别
		sexLayout = (RelativeLayout) findViewById(R.id.tr_sex);
		sexLayout.setOnClickListener(this);
		sexText = (TextView) findViewById(R.id.txt_sex);
		// 代号
		userNameText = (TextView) findViewById(R.id.txt_user_name);
		// email
		emailText = (TextView) findViewById(R.id.txt_email);
		// Email is set only when the session has one, so otherwise the layout's own text stays.
		if(!TextUtils.isEmpty(UserSession.getEmail())){
			emailText.setText(UserSession.getEmail());
		}
		emailLayout = (RelativeLayout) findViewById(R.id.tr_email);
		emailLayout.setOnClickListener(this);

		userNameLayout = (RelativeLayout) findViewById(R.id.tr_user_name);
		userNameLayout.setOnClickListener(this);

		passwordLayout = (RelativeLayout) findViewById(R.id.tr_password);
		passwordLayout.setOnClickListener(this);

		initCompoundDrawables();
		// mobile
		TextView mobile = (TextView) findViewById(R.id.txt_mobile);
		mobile.setText(UserSession.getMobile());
		userNameText.setText(UserSession.getUserName());
		Log.e("email", UserSession.getMailbox() + "==============");
		// Any value other than 0 shows the second option.
		sexText.setText(UserSession.getSex() == 0 ? "男" : "女");
		if (!TextUtils.isEmpty(UserSession.getAvatarUrl())) {
			ImageLoader.getInstance().displayImage(UserSession.getAvatarUrl(), avatarView, displayOptions);
		}

		// 更新用户信息
		MessageSender.loadUserProfile(userInfoHandler, 1007);

	}

}
