package com.jalvirex.mobile.account.base;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.umeng.analytics.MobclickAgent;
import com.ez08.hongmajia.R;

import org.apache.cordova.DroidGap;

public class PhoneGapActivity extends DroidGap
{

	protected ProgressDialog waitDialog1 = null;
	
	protected Dialog mLaunchDialog = null;
	
	public static byte[] byteImage = null;

	public void changeDialogInfo(String title, String textInfo)
	{
		// Does nothing unless the wait dialog is on screen.
		if (waitDialog1 != null && waitDialog1.isShowing())
		{
			waitDialog1.setTitle(title);
			waitDialog1.setMessage(textInfo);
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

	public void waitDialog(String titleString, String textInfo, boolean flag, boolean isShow)
	{
		if (isShow)
		{
			if(waitDialog1==null){
				// Created only on the first show, with an indeterminate spinner; flag is passed as
				// the cancelable argument. Later calls reuse this instance.
				waitDialog1 = ProgressDialog.show(this, titleString, textInfo, true, flag);
			}else{
			   	waitDialog1.setTitle(titleString);
				waitDialog1.setMessage(textInfo);
			}
			waitDialog1.show();
		}
		else
		{
			// Hiding rather than dismissing keeps the dialog so the next show can reuse it.
			if (waitDialog1 != null)
				waitDialog1.hide();
		}

	}
}
