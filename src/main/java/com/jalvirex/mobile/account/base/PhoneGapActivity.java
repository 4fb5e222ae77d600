package com.jalvirex.mobile.account.base;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.umeng.analytics.MobclickAgent;
import com.ez08.hongmajia.R;

import org.apache.cordova.DroidGap;

public class PhoneGapActivity extends DroidGap
{

	protected ProgressDialog mWaitDialog = null;
	
	protected Dialog mLaunchDialog = null;
	
	public static byte[] byteImage = null;

	public void changeDialogInfo(String title, String textInfo)
	{
		// Does nothing unless the wait dialog is on screen.
		if (mWaitDialog != null && mWaitDialog.isShowing())
		{
			mWaitDialog.setTitle(title);
			mWaitDialog.setMessage(textInfo);
		}

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		/**
		 * 
		 * ##############统计代码############
		 */
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		/**
		 * 
		 * ##############统计代码############
		 */
		MobclickAgent.onResume(this);

	}

	/** The host shows the wait dialog while the page loads; the page may change its text (ChangeDialogInfoPlugin). */
	@Override
	public void spinnerStart(String title, String message)
	{
		waitDialog(title, message, true, true);
	}

	@Override
	public void spinnerStop()
	{
		waitDialog(null, null, false, false);
	}

	public void showLaunchDialog(boolean isShow)
	{
		if (isShow)
		{
			// Built once and kept, since hiding never clears it.
			if (mLaunchDialog == null)
				mLaunchDialog = new Dialog(this,R.style.Dialog_Fullscreen);
			mLaunchDialog.show();
		}
		else
		{
			if (mLaunchDialog != null)
				mLaunchDialog.hide();
		
		}
	}

	public void waitDialog(String titleString, String textInfo, boolean cancelable, boolean isShow)
	{
		if (isShow)
		{
			if(mWaitDialog==null){
				// Created only on the first show, with an indeterminate spinner. Later calls reuse this
				// instance, so only the first call's cancelable counts.
				mWaitDialog = ProgressDialog.show(this, titleString, textInfo, true, cancelable);
			}else{
			   	mWaitDialog.setTitle(titleString);
				mWaitDialog.setMessage(textInfo);
			}
			mWaitDialog.show();
		}
		else
		{
			// Hiding rather than dismissing keeps the dialog so the next show can reuse it.
			if (mWaitDialog != null)
				mWaitDialog.hide();
		}

	}
}
