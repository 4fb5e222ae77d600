/*
 * Opens a given activity of another app when its package is installed; otherwise shows a progress
 * dialog and downloads the apk on a worker thread, then opens the system installer. The worker
 * talks to the UI only through mHandler messages and shared fields: it writes progress, mSavePath
 * and filename, which the handler and installApk later read. Downloads resume: bytes already in
 * the target file set the Range start, and the server's status decides whether to append, restart,
 * install at once or fail. The JavaScript callback gets success right away, whatever the launch or
 * download outcome.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ez08.hongmajia.R;
import com.jalvirex.mobile.account.video.callback.NetCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @plugin [交互插件-启动安装应用插件]
 * @notes [入参:
 * {
 *   package:""   应用包名
 *   activity:""   启动的Activity
 *   url:""   未安装时apk的下载地址
 * }
 * 
 *]
 */
public class StartThirdAppPlugin extends CordovaPlugin {

	/**
	 * Set from args on every execute; checkIfInstall and the launch intent both read them, so
	 * execute must set them first.
	 */
	private String APP_PACKAGE;
	private String APP_ACTIVITY;

	String url;
	Context mContext;
	Dialog mDownloadDialog;
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int DOWNLOAD_FAIL = 3;
	ProgressBar mProgress;
	private boolean ifStopDown;
	int screenWidth, screenHeigh;
	String mSavePath;
	String filename;// 下载文件名称
	int progress;
	File apkFile;
	ProgressDialog loading;
	downloadApkThread apkThread;
	/**
	 * The Handler binds to the looper of the thread that creates the plugin, so dialog and
	 * progress bar updates run there and not on the download thread.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			final int what = msg.what;
			switch (what) {
			case DOWNLOAD:
				// 设置进度条位置
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				// 隐藏当前下载对话框
				mDownloadDialog.dismiss();
				// 安装 apk 文件
				installApk();
				break;
			case DOWNLOAD_FAIL:
				Toast.makeText(mContext, "请求超时,程序下载失败",Toast.LENGTH_LONG).show();
				mDownloadDialog.dismiss();
				break;
			}
		}
	};

	
	// 下载安卓包
	private void downloadApk() {
		// Every call starts a new thread; nothing checks for one that is already running.
		apkThread = new downloadApkThread();
		apkThread.start();
	}

	private void getWidthHeigh() {
		DisplayMetrics metrics = new DisplayMetrics();
		cordova.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeigh = metrics.heightPixels;
	}

	/**
	 * 安装apk文件
	 */

	final void installApk() {
		// 获取当前文件
		File apkfile = new File(mSavePath, filename);
		// A missing file ends silently, with no message to the user.
		if (!apkfile.exists()) {

			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);

	}

	/*
	 * 进度条提示
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		builder.setTitle("正在下载");
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.ui_softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		// This local shadows the field; it is copied to the field below so the handler can dismiss
		// the same dialog.
		Dialog mDownloadDialog = builder.create();
		mDownloadDialog.setCancelable(false);
		mDownloadDialog.setCanceledOnTouchOutside(false);
		this.mDownloadDialog = mDownloadDialog;
		mDownloadDialog.show();
		Window window = mDownloadDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		getWidthHeigh();
		// The dialog is 100 px narrower than the screen, e.g. 1080 px wide gives 980 px.
		lp.width = screenWidth - 100;
		window.setAttributes(lp);
		// The download starts only after the dialog exists, so mProgress is set before the first
		// DOWNLOAD message arrives.
		downloadApk();

	}

	/*
	 * 检查应用是否已安装
	 */

	public boolean checkIfInstall() {

		boolean appInstalled = false;
		PackageManager pm = cordova.getActivity().getPackageManager();
		List<PackageInfo> pinfo = pm
				.getInstalledPackages(PackageManager.GET_SERVICES);
		for (PackageInfo packageInfo : pinfo) {
			// The loop stops at the first match; the else branch only keeps the flag false.
			if (APP_PACKAGE.equals(packageInfo.packageName)) {
				appInstalled = true;
				break;

			} else {
				appInstalled = false;

			}

		}

		return appInstalled;

	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		mContext = cordova.getActivity();
		ifStopDown = false;
		JSONObject object = args.getJSONObject(0);
		APP_PACKAGE = object.getString("package");
		APP_ACTIVITY = object.getString("activity");
		url = object.getString("url");
		if (checkIfInstall()) {
			Intent in = new Intent();
			in.setComponent(new ComponentName(APP_PACKAGE, APP_ACTIVITY));
			in.setAction(Intent.ACTION_VIEW);
			cordova.getActivity().startActivity(in);
		} else {
			showDownloadDialog();
		}

		callbackContext.success();
		return true;
	}

	public class downloadApkThread extends Thread{

		public void run() {
			try {
				// When external storage is not mounted, nothing is downloaded and no message is
				// sent.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					String sdpath = Environment.getExternalStorageDirectory() + "/";
					mSavePath = sdpath + "download/";
					File file1 = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file1.exists()) {
						file1.mkdir();
					}
					
					
							// The file name is the last path segment of the url, e.g.
							// ".../files/app.apk" gives "app.apk".
							filename = url.toString().substring(url.toString().lastIndexOf("/") + 1);
							apkFile = new File(mSavePath, filename);
							// Append mode keeps any partial file, and its length becomes the
							// resume offset.
							FileOutputStream rfos = new FileOutputStream(apkFile, true);
							byte[] buf = new byte[4096];
							int downloadSize = (int)apkFile.length();
							// 断点续传,从已下载的位置开始请求
						     HttpGet request = new HttpGet(url);
							HttpClient client = new NetCallBack().getHttpClient();
						     // E.g. 1000 bytes already on disk gives "bytes=1000-", asking only
						     // for the remainder.
						     request.setHeader("Range","bytes="+downloadSize+"-");

						     HttpResponse response = client.execute(request);   
						     // A 206 reply falls through both checks and keeps appending to the
						     // partial file.
						     int status = response.getStatusLine().getStatusCode();
						     if (status == HttpStatus.SC_OK) {
						     	// 服务器未按续传应答,整个文件重新写入
						     	rfos.close();
						     	rfos = new FileOutputStream(apkFile);
						     	downloadSize = 0;
						     } else if (status != HttpStatus.SC_PARTIAL_CONTENT) {
						     	// 416: 文件已下载完整,直接安装;其他应答为下载失败
						     	rfos.close();
						     	mHandler.sendEmptyMessage(status == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE ? DOWNLOAD_FINISH : DOWNLOAD_FAIL);
						     	return;
						     }
						     // Total size = remaining content length + bytes already on disk, e.g.
						     // 3000 + 1000 = 4000.
						     int fileSize = (int)(response.getEntity().getContentLength()+downloadSize); 
							 if (response.getEntity().getContentLength() != 0) {
							     InputStream is = response.getEntity().getContent();
							    
							     while(true){           
							     	int numread  = is.read(buf);
							     	// The end-of-stream check comes after the progress update, so
							     	// the count is updated before the loop exits.
							     	downloadSize += numread;
							     	plugin_progress(downloadSize, fileSize);
							     	mHandler.sendEmptyMessage(DOWNLOAD);
							     	if(numread<=0){
							     		// 下载完了,发送下载好的消息,提示安装
							     		mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							     		rfos.flush();
							     		rfos.close(); 
							     		is.close();      
							     		return;
							     	}
							     	//写入文件
							     	rfos.write(buf,0,numread); 
							     } 
							}
							// Reached when the server reports zero remaining bytes, so the file is
							// handed to the installer as it is.
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							      
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(DOWNLOAD_FAIL);

			}
		}

		private void plugin_progress(int downloadSize, int fileSize) {
			// Float division keeps the ratio from truncating to 0, e.g. 2000 / 4000 gives 0.5,
			// stored as 50.
			progress = (int) (((float) downloadSize / fileSize) * 100);
		}
	}
}
