/*
 * Shows a screen of six share buttons; tapping one closes the screen and starts a share through
 * the cn.sharesdk classes for the matching platform name. onCreate reads title, content, url and
 * imageUrl from the launching intent. getShareParams copies some of these into a d chosen by
 * platform name, and share hands it to the platform object that g.a returns. onComplete, onError
 * and onCancel each wrap the platform and action in a Message whose arg1 is 1, 2 or 3, and
 * handleMessage turns those same codes into a toast built with getPlatName.
 */
package com.jalvirex.mobile.account.activitys;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.c.c;
import cn.sharesdk.framework.c_2;
import cn.sharesdk.framework.d;
import cn.sharesdk.framework.e;
import cn.sharesdk.framework.g;
import cn.sharesdk.wechat.a.a;

import com.jalvirex.adf.activitys.v4.BasicActivity;
import com.jalvirex.mobile.account.R$drawable;
import com.jalvirex.mobile.account.R$id;
import com.jalvirex.mobile.account.R$layout;
import com.jalvirex.mobile.account.R$string;

import java.util.HashMap;

public class ShareActivity extends BasicActivity implements Handler.Callback, View.OnClickListener, e {
	private ImageView mXlwbShare,mTxwbShare,mQQKjShare,mWeChatShare,mFriendShare,mQQShare;
	
	/**
	 * These defaults last only until onCreate, which overwrites title and content with intent
	 * extras; an extra missing from the intent leaves the field null.
	 */
	String title="aaaa";
	String content="bbbbbbbbbbbbbbbbbbb";
	/**
	 * url and imageUrl start null and are set only from the intent in onCreate.
	 */
	String url,imageUrl;
		private LinearLayout linear_share;
	@Override
	protected void findViews() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initViews() {
	}
	
	/**
	 * Maps an action code to a label. Codes 3 and 4, and any value not listed, fall to the default
	 * and return "UNKNOWN".
	 */
	public static String actionToString(int action) {
		String actionName = "UNKNOWN";
		switch (action) {
		case 1:
			actionName = "\u9a8c\u8bc1\u4e2d...";
			break;
		case 2:
			actionName = "ACTION_GETTING_FRIEND_LIST";
			break;
		case 5:
			actionName = "ACTION_SENDING_DIRECT_MESSAGE";
			break;
		case 6:
			actionName = "ACTION_FOLLOWING_USER";
			break;
		case 7:
			actionName = "ACTION_TIMELINE";
			break;
		case 8:
			actionName = "ACTION_USER_INFOR";
			break;
		case 9:
			actionName = "\u5206\u4eab\u4e2d...";
			break;
		default:
			break;
		}
		return actionName;
	}
	
	/**
	 * Returns the display name for one of the six platform name constants, or an empty string for
	 * any other value, so a toast for an unknown platform shows only its status text.
	 */
	private String getPlatName(String platName) {
		String name = "";
		if (a.d.equals(platName)) {//微信
			name = "微信";
		} else if (cn.sharesdk.wechat.b.a.d.equals(platName)) {//朋友圈
			name = "朋友圈";
		} else if (cn.sharesdk.b.a.a.d.equals(platName)) {//QQ好友
			name = "QQ";
		} else if (cn.sharesdk.a.a.a.d.equals(platName)) {//新浪微博
			name = "新浪微博";
		} else if (cn.sharesdk.b.c.a.d.equals(platName)) {//腾讯微博
			name = "腾讯微博";
		}else if (cn.sharesdk.b.b.a.d.equals(platName)) {//QQ空间
			name = "QQ空间";
		}
		return name;
	}
	
	/**
	 * Builds a new d on each call and fills it only in the branch whose constant equals platName;
	 * an unmatched name returns it with nothing set. The two branches that pass a(4) also set the
	 * app icon bitmap and call e(url) rather than d(url), while the last branch adds the app name
	 * and url through f and g.
	 */
	private d getShareParams(String platName) {
		d shareParams = new d();
		if (cn.sharesdk.b.a.a.d.equals(platName)) {
			shareParams.c(title);//分享标题
			shareParams.a(content);////分享内容文字
			shareParams.b(imageUrl);//分享在线图片链接
			shareParams.d(url);//分享链接
		} else if (a.d.equals(platName)) {
			shareParams.c(title);//分享标题
			shareParams.a(content);////分享内容文字
			shareParams.a(4);///分享格式
			// The cast to BitmapDrawable needs the icon resource to be a bitmap image; any other
			// drawable type throws ClassCastException here.
			shareParams.a(((BitmapDrawable) getResources().getDrawable(R$drawable.icon)).getBitmap());//分享本地图片
			shareParams.e(url);//分享链接
		} else if (cn.sharesdk.wechat.b.a.d.equals(platName)) {
			shareParams.c(title);//分享标题
			shareParams.a(content);////分享内容文字
			shareParams.a(4);///分享格式
			shareParams.a(((BitmapDrawable) getResources().getDrawable(R$drawable.icon)).getBitmap());//分享本地图片
			shareParams.e(url);//分享链接
		} else if (cn.sharesdk.b.c.a.d.equals(platName)) {
			shareParams.a(content);////分享内容文字
			shareParams.b(imageUrl);//分享在线图片链接
		} else if (cn.sharesdk.a.a.a.d.equals(platName)) {
			shareParams.a(content);////分享内容文字
			shareParams.b(imageUrl);//分享在线图片链接
		}else if (cn.sharesdk.b.b.a.d.equals(platName)) {
			shareParams.c(title);//分享标题
			shareParams.a(content);////分享内容文字
			shareParams.b(imageUrl);//分享在线图片链接
			shareParams.d(url);//分享链接
			shareParams.f(getString(R$string.app_name));//分享应用
			shareParams.g(url);//分享应用链接
		}
		return shareParams;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// msg.obj must be a c_2, as the three callbacks set it; any other object throws
		// ClassCastException.
		c_2 plat = (c_2) msg.obj;
		String text0="";
		// arg1 carries 1, 2 or 3 from onComplete, onError or onCancel; any other value leaves
		// text0 empty, and an empty toast is shown.
		switch (msg.arg1) {
		case 1: {// 成功
			text0 = getPlatName(plat.c())+"\u5206\u4eab\u5df2\u542f\u52a8";//分享已启动
			break;
		}
		case 2: {// 失败
			text0 = getPlatName(plat.c())+"\u5206\u4eab\u542f\u52a8\u5931\u8d25";//分享启动失败
			break;
		}
		case 3: {// 取消
			text0 = getPlatName(plat.c())+"\u5206\u4eab\u5df2\u53d6\u6d88";//分享已取消
			break;
		}
		}
		Toast.makeText(this, text0, Toast.LENGTH_SHORT).show();
		// Returning false reports that this callback did not fully handle the message.
		return false;
	}
	
	@Override
	protected void setListeners() {
	}
	
	private LayoutInflater lInflater;
	public PopupWindow popupWindow;
	private View ppView;
	/**
	 * Looks up the six buttons inside ppView rather than the activity's content view, so ppView
	 * must hold the popup layout before this runs, or the lookups throw NullPointerException.
	 */
	public void initPopupWindow() {
		mXlwbShare = (ImageView)ppView.findViewById(R$id.share_xlwb_iv);
		mTxwbShare = (ImageView)ppView.findViewById(R$id.share_txwb_iv);
		mQQKjShare = (ImageView)ppView.findViewById(R$id.share_qqkj_iv);
		mWeChatShare = (ImageView)ppView.findViewById(R$id.share_wx_iv);
		mFriendShare = (ImageView)ppView.findViewById(R$id.share_pyq_iv);
		mQQShare = (ImageView)ppView.findViewById(R$id.share_qq_iv);
	    
	    mXlwbShare.setOnClickListener(this);
		mTxwbShare.setOnClickListener(this);
		mQQKjShare.setOnClickListener(this);
		mWeChatShare.setOnClickListener(this);
		mFriendShare.setOnClickListener(this);
		mQQShare.setOnClickListener(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R$layout.open_account_share);
		
		// getStringExtra returns null for a missing key, so each of these fields may be null and
		// is passed on as null by getShareParams.
		title=getIntent().getStringExtra("title");
		content=getIntent().getStringExtra("content");;
		url=getIntent().getStringExtra("url");
		imageUrl=getIntent().getStringExtra("imageUrl");
		
		// These ids must exist in open_account_share, since each result is dereferenced when its
		// listener is set below.
		mXlwbShare = (ImageView) findViewById(R$id.share_xlwb_iv);
		mTxwbShare = (ImageView) findViewById(R$id.share_txwb_iv);
		mQQKjShare = (ImageView) findViewById(R$id.share_qqkj_iv);
		mWeChatShare = (ImageView) findViewById(R$id.share_wx_iv);
		mFriendShare = (ImageView) findViewById(R$id.share_pyq_iv);
		mQQShare = (ImageView) findViewById(R$id.share_qq_iv);
		linear_share=(LinearLayout) findViewById(R$id.linear_share);
		
		// The container's id matches no branch in onClick, so tapping it only finishes the
		// activity.
		linear_share.setOnClickListener(this);

		mXlwbShare.setOnClickListener(this);
		mTxwbShare.setOnClickListener(this);
		mQQKjShare.setOnClickListener(this);
		mWeChatShare.setOnClickListener(this);
		mFriendShare.setOnClickListener(this);
		mQQShare.setOnClickListener(this);
	}

	@Override
	public void onCancel(c_2 plat, int action) {
		// Code 3 is the value handleMessage maps to its cancelled toast; arg2 keeps the action
		// code, which handleMessage does not read.
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		c.a(msg,this);
	}

	@Override
	public void onClick(View v) {
		// Every tap, from whichever view, finishes the activity before the share for that button
		// is started.
		finish();
		
		if (R$id.share_xlwb_iv == v.getId()) {
			share(cn.sharesdk.a.a.a.d);
		} else if (R$id.share_txwb_iv == v.getId()) {
			share(cn.sharesdk.b.c.a.d);
		} else if (R$id.share_qqkj_iv == v.getId()) {
			share(cn.sharesdk.b.b.a.d);
		} else if (R$id.share_wx_iv == v.getId()) {
			share(a.d);
		} else if (R$id.share_pyq_iv == v.getId()) {
			share(cn.sharesdk.wechat.b.a.d);
		} else if (R$id.share_qq_iv == v.getId()) {
			share(cn.sharesdk.b.a.a.d);
		}
	}

	@Override
	public void onComplete(c_2 plat, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		// Code 1 is the value handleMessage treats as a started share.
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		c.a(msg,this);
	}

	@Override
	public void onError(c_2 plat, int action, Throwable t) {
		// The Throwable is only printed; the toast built from code 2 does not include its message.
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = plat;
		c.a(msg,this);
	}

	/**
	 * platformName should be one of the six constants matched in getShareParams and getPlatName;
	 * any other value yields an empty d and a toast with no platform name. g.a(this) runs on every
	 * share, before g.a(platformName) returns the platform object, and the activity is passed to
	 * that object ahead of the params.
	 */
	public void share(String platformName) {
		g.a(this);

		d shareParams = getShareParams(platformName);

		c_2 platform = g.a(platformName);
		platform.a(this);
		platform.a(shareParams);

		Toast.makeText(this, "分享组件正在启动，请您稍候...", Toast.LENGTH_SHORT).show();
	}
}
