/*
 * Runs the service tab. The agent's id, phone and name are read from the private kefu preferences
 * when the view is built and again on every click, so a value stored in the meantime is picked up.
 * Chat and account opening require a login, the note button opens a text dialog, and both call
 * buttons go through showCallDialog. Account opening shows a progress dialog and then sends
 * request 102 with OpenAccountResponseHandler; dismissProgress is there to close that dialog.
 */
package com.ez08.hongmajia.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.activity.KefuTalkActivity;
import com.ez08.hongmajia.activity.LoginActivity;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.user.UserSession;
import com.ez08.support.net.NetResponseHandler2;

/**
 * The service tab: the user's service agent (from the "kefu" preferences) with a chat, a note to
 * the agent, calls to the agent or the hotline, and the account opening.
 */
public class MyKefuFragment extends Fragment implements View.OnClickListener {

	/**
	 * Empty when the preference is missing.
	 */
	String servicePhone;
	String kefuId;
	/**
	 * The latest call dialog. The posted KefuShowRunnable and the dismiss listener receive only
	 * the fragment, so they reach the dialog through this field.
	 */
	AlertDialog dialog;
	private ProgressDialog progressDialog;
	private TextView nameView;
	NetResponseHandler2 responseHandler = new OpenAccountResponseHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.kefu_fragment, null);
		nameView = (TextView) view.findViewById(R.id.kefu_name);
		// All five buttons share this fragment as their listener, and onClick tells them apart by
		// view id.
		int[] buttons = { R.id.kefu_talk, R.id.kefu_note, R.id.kefu_call, R.id.kefu_hotline, R.id.kefu_open_account };
		for (int id : buttons) {
			view.findViewById(id).setOnClickListener(this);
		}
		loadKefu();
		return view;
	}

	/**
	 * The agent as the main screen stored it from reply 1008.
	 */
	private void loadKefu() {
		SharedPreferences pref = getActivity().getSharedPreferences("kefu", Context.MODE_PRIVATE);
		// Missing keys fall back to empty strings, so with no stored agent the name is blank and
		// the call dialog shows an empty number.
		kefuId = pref.getString("uid", "");
		servicePhone = pref.getString("phone", "");
		nameView.setText(pref.getString("name", ""));
	}

	@Override
	public void onClick(View v) {
		// Reloaded before every action so the call dialog always shows the phone currently stored.
		loadKefu();
		switch (v.getId()) {
		case R.id.kefu_talk:
			if (checkLogin()) {
				startActivity(new Intent(getActivity(), KefuTalkActivity.class));
			}
			break;
		case R.id.kefu_note:
			// Each note dialog gets a fresh EditText, which is handed to FeedbackSubmitListener.
			EditText input = new EditText(getActivity());
			new AlertDialog.Builder(getActivity()).setTitle("给客服留言").setView(input)
					.setPositiveButton("提交", new FeedbackSubmitListener(this, input))
					.setNegativeButton("取消", new KefuNoopClickListener(this)).show();
			break;
		case R.id.kefu_call:
			showCallDialog(servicePhone, new CallServiceListener(this));
			break;
		case R.id.kefu_hotline:
			// The hotline number is fixed here; apart from that, only the listener differs from
			// the agent call.
			showCallDialog("01000000000", new CallHotlineListener(this));
			break;
		case R.id.kefu_open_account:
			if (checkLogin()) {
				// The progress dialog goes up before the request is sent, so it covers the whole
				// wait.
				showProgress();
				MessageSender.requestOpenAccount(responseHandler, 102);
			}
			break;
		default:
			break;
		}
	}

	private void showCallDialog(String number, DialogInterface.OnClickListener call) {
		dialog = new AlertDialog.Builder(getActivity()).setTitle("拨打电话").setMessage(number)
				.setPositiveButton("拨打", call).setNegativeButton("取消", new KefuNoopClickListener(this)).create();
		dialog.setOnDismissListener(new KefuDismissListener(this));
		// Showing is posted to the view's queue instead of done here. getView() must be non-null,
		// so this needs the fragment's view to exist.
		getView().post(new KefuShowRunnable(this));
	}

	/**
	 * A guest is sent to the login screen.
	 */
	boolean checkLogin() {
		if (!TextUtils.isEmpty(UserSession.getUserId())) {
			return true;
		}
		startActivity(new Intent(getActivity(), LoginActivity.class));
		return false;
	}

	void showProgress() {
		progressDialog = ProgressDialog.show(getActivity(), null, "请稍候…");
	}

	void dismissProgress() {
		// Does nothing when no dialog was created or it is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
