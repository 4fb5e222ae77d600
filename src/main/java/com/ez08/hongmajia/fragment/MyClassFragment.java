/*
 * Builds the class list screen. onCreateView sets up the list with its banner header, adapter and
 * refresh listener, then sends request 1001 at once. MyClassResponseHandler receives the reply,
 * rebuilds classList through parseRoom and parseCourse, and binds the first room to the header.
 * The handler reads selectedClassId and selectedClassName when reply 1007 succeeds, but nothing in
 * this file assigns them. The static flags belong to the class, not to an instance; the 1007 reply
 * clears joiningRoom.
 */
package com.ez08.hongmajia.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.activity.LoginActivity;
import com.ez08.hongmajia.model.AttentionItem;
import com.ez08.hongmajia.model.CategoryInfo;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.user.UserSession;
import com.ez08.hongmajia.view.ClassHeader;
import com.ez08.hongmajia.view.ExListView;
import com.ez08.support.net.EzMessage;
import com.ez08.support.net.NetResponseHandler2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The class list (page 0 of the classes tab): the rooms with their first course, a banner header,
 * pull to refresh, and entering a room (with its password when the room asks for one).
 */
public class MyClassFragment extends Fragment {

	public static boolean classItemClicked = false;
	public static boolean firstLoad = true;
	/**
	 * Static, so every instance shares it. The 1007 reply clears it whichever way the join ends.
	 */
	public static boolean joiningRoom = false;

	/**
	 * Each 1001 reply clears and refills this list in place. The header is bound to its first
	 * element, or to null when the list is empty.
	 */
	List<CategoryInfo> classList = new ArrayList<CategoryInfo>();
	/**
	 * Passed to ClassRoomActivity together with selectedClassName when reply 1007 reports success.
	 */
	String selectedClassId;
	String selectedClassName;
	ExListView listView;
	ClassListAdapter adapter;
	ClassHeader header;
	/**
	 * One handler serves every request of this fragment; the request code tells them apart (1001
	 * for the list, 1007 for a join).
	 */
	NetResponseHandler2 responseHandler = new MyClassResponseHandler(this);

	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The fallback drawable shows for an empty or failing uri. Images are cached both in memory
	 * and on disk.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.chaogu)
			.showImageOnFail(R.drawable.chaogu).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_class_layout, null);
		listView = (ExListView) view.findViewById(R.id.my_class_lv);
		// The header is inflated on its own and added before setAdapter, because older ListView
		// versions require header views to be added before the adapter is set.
		header = (ClassHeader) inflater.inflate(R.layout.class_header, null);
		listView.addHeaderView(header);
		adapter = new ClassListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MyClassRefreshListener(this));
		// No load-more footer; each request asks for the whole list under code 1001.
		listView.setFooterLayoutVisible(false);
		// The first load starts together with the view; refresh() repeats it later.
		MessageSender.requestMyClassList(responseHandler, 1001);
		return view;
	}

	/**
	 * Asks for the list again; called each time the classes tab is shown.
	 */
	public void refresh() {
		// Before onCreateView has run, the reply handler would reach null header, adapter and list
		// views, so the request is skipped.
		if (listView != null) {
			MessageSender.requestMyClassList(responseHandler, 1001);
		}
	}

	/**
	 * Reads one room of a list reply; its courses are added by the caller.
	 */
	final CategoryInfo parseRoom(EzMessage msg) {
		CategoryInfo room = new CategoryInfo();
		room.setId(msg.getKVData("id").getStringWithDefault(""));
		// URLDecoder.decode without a charset uses the platform default encoding and turns '+'
		// into a space. Course fields are not decoded this way.
		room.setName(URLDecoder.decode(msg.getKVData("name").getStringWithDefault("")));
		room.setImageId(msg.getKVData("imageid").getStringWithDefault(""));
		// Read as an int with no default. CategoryInfo uses this one value as both the auth type
		// and the charge type.
		room.setType(msg.getKVData("type").getInt32());
		return room;
	}

	/**
	 * Reads one course of a list reply.
	 */
	final AttentionItem parseCourse(EzMessage msg) {
		AttentionItem item = new AttentionItem();
		item.setId(msg.getKVData("id").getStringWithDefault(""));
		item.setRoomId(msg.getKVData("roomid").getStringWithDefault(""));
		item.setTitle(msg.getKVData("title").getStringWithDefault(""));
		item.setContent(msg.getKVData("content").getStringWithDefault(""));
		item.setProfessor(msg.getKVData("professor").getStringWithDefault(""));
		item.setImageId(msg.getKVData("imageid").getStringWithDefault(""));
		// AttentionItem.getState compares startTime against System.currentTimeMillis().
		item.setStartTime(msg.getKVData("starttime").getInt64());
		item.setEndTime(msg.getKVData("endtime").getInt64());
		item.setFollow(msg.getKVData("isfollow").getBoolean());
		item.setUrl(msg.getKVData("url").getStringWithDefault(""));
		return item;
	}

	/**
	 * A guest is sent to the login screen.
	 */
	boolean checkLogin() {
		// A non-empty session user id counts as logged in. Otherwise the login screen opens and
		// false tells the caller to stop.
		if (!TextUtils.isEmpty(UserSession.getUserId())) {
			return true;
		}
		startActivity(new Intent(getActivity(), LoginActivity.class));
		return false;
	}

	/**
	 * Shows a short toast and returns false when no network is available.
	 */
	boolean checkNetwork() {
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null active network means nothing is connected; both that and an unavailable network
		// show the toast.
		if (info == null || !info.isAvailable()) {
			Toast.makeText(getActivity(), "没有可用网络", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * The password dialog of a room that asks for one; flag 1001 limits the input to 40 characters.
	 * "确定" sends the password for the room key.
	 */
	void showPermissionDialog(String title, String content, String key, int flag) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.input_password_view, null);
		EditText input = (EditText) view.findViewById(R.id.et_content);
		// Any other flag value leaves the input unlimited.
		if (flag == 1001) {
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(40) });
		}
		input.setText(content);
		// The cancel label sits on the positive slot and the confirm label on the negative slot.
		// PasswordDialogListener gets the input box and the room key.
		new AlertDialog.Builder(getActivity()).setTitle(title).setView(view)
				.setPositiveButton("取消", new NoOpDialogListener(this))
				.setNegativeButton("确定", new PasswordDialogListener(this, input, key)).show();
	}
}
