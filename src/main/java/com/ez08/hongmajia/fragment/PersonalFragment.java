/*
 * Personal-center screen. onCreateView fills in the name, card number and avatar from UserSession,
 * registers the "headchange" and "namechange" receivers, and wires each row to onClick. onClick
 * opens the profile, password, about, agreement and feedback screens, shows the photo dialog,
 * checks for updates, or logs out. An update check parses the JSON saved under "updateresult" in
 * the "viewpager" preferences and compares versions; when the saved version is newer, it sends an
 * AutoUpdateActivity intent through the handler one second later. Photos returned in
 * onActivityResult go to uploadAvatar, and onResume and onPause mark the analytics page start and
 * end.
 */
package com.ez08.hongmajia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ez08.hongmajia.R;
import com.ez08.hongmajia.activity.AboutActivity;
import com.ez08.hongmajia.activity.FeedBackActivity;
import com.ez08.hongmajia.activity.LoginActivity;
import com.ez08.hongmajia.activity.PersonalActivity;
import com.ez08.hongmajia.activity.ResetPassActivity;
import com.ez08.hongmajia.activity.WebActivity;
import com.ez08.hongmajia.autoupdate.updateModule.AutoUpdateActivity;
import com.ez08.hongmajia.autoupdate.updateModule.UpdateRequest;
import com.ez08.hongmajia.entity.UpdateInfo;
import com.ez08.hongmajia.entity.WebPageEntity;
import com.ez08.hongmajia.user.LoginResponseUtil;
import com.ez08.hongmajia.user.UserSession;
import com.ez08.hongmajia.util.AppUtils;
import com.ez08.hongmajia.view.CircleImageView;
import com.ez08.support.net.NetResponseHandler2;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalFragment extends BasePhotoFragment implements
        View.OnClickListener {

    CircleImageView headIcon;
    String avatarUrl;
    TextView nameText;

    private TextView phoneText;  //卡号
    private LinearLayout aboutLayout,privateLayout,useLayout,feedbackLayout;

    /**
     * Assigned in onCreateView; the software-update click reads "updateresult" from it, so it is
     * only usable once the view has been created.
     */
    private SharedPreferences preferences;

    /**
     * Both receivers are registered in onCreateView and unregistered in onDestroyView. The calls
     * must stay paired, since unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private HeadBroadCast br;
    private NameBroadCast namebr;

    // 处理网络请求的回执
    NetResponseHandler2 netHandler = new PersonalInfoResponseHandler(this);

    ImageLoader imageLoader = ImageLoader.getInstance();
	 /**
	  * avatar_default is shown when the URI is empty or loading fails; images are cached in memory
	  * and on disk, and their EXIF orientation is applied.
	  */
	 DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.avatar_default).showImageOnFail(R.drawable.avatar_default)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();


    /**
     * 版本信息
     */
    private void checkVersion(UpdateInfo updateInfo, String version) {
        // 更新版本
        String[] updateVers = updateInfo.getVersion().split("\\.");
        // Compares the dotted parts left to right, and the first part that differs decides.
        // Example: "1.2.10" against "1.3.0" gives 2 < 3, so update. A missing part counts as 0.
        // If every compared part is equal, there is no update. A part that is not a number makes
        // parseInt throw NumberFormatException.
        String[] curVers = version.split("\\.");
        boolean update = false;
        for (int i = 0; i < Math.max(curVers.length, updateVers.length); i++) {
            int currentVersion = i < curVers.length ? Integer.parseInt(curVers[i]) : 0;
            int updateVersion = i < updateVers.length ? Integer.parseInt(updateVers[i]) : 0;
            if (currentVersion < updateVersion) {
                update = true;
                break;
            } else if (currentVersion > updateVersion) {
                update = false;
                break;
            }
        }
        // Also reached when every part is equal, for example "2.0" against "2.0.0": 2 equals 2, 0
        // equals 0, and the missing third part counts as 0, so no update.
        if (!update) {
            Toast.makeText(getActivity(), "红马甲" + version + " 已是最新版本", Toast.LENGTH_LONG)
                    .show();
        } else {
            // Type 0, carrying the server's URL, version and date; this travels to
            // AutoUpdateActivity as the "up" extra.
            UpdateRequest requestInfo = new UpdateRequest();
            requestInfo.setType(0);
            requestInfo.setUrl(updateInfo.getUrl());
            requestInfo.setVersion(updateInfo.getVersion());
            requestInfo.setDate(updateInfo.getDate());
            Intent intent = new Intent(getActivity(), AutoUpdateActivity.class);

            intent.putExtra("up", requestInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Message.obtain takes a message from the global pool, and the intent rides in its obj
            // field for StartActivityHandler.
            Message msg = Message.obtain();
            msg.obj = intent;
            // 延时1秒打开升级界面
            handler.sendMessageDelayed(msg, 1000);

        }
    }

    /**
     * Receives the delayed update-intent message that checkVersion sends.
     */
    Handler handler = new StartActivityHandler(this);

    // 文件上传
    private void uploadAvatar(File file) {
        new AvatarUploadTask(this, file).start();

    }

    /**
     * 版本解析
     */
    private UpdateInfo parseUpdateInfo(String updateinfo) {
        UpdateInfo updateInfo = new UpdateInfo();

        // Each key is copied only when it is present and not JSON null, so absent keys leave that
        // UpdateInfo field at its default. Malformed JSON returns null, which the update click
        // reports with a toast.
        try {
            JSONObject jsonObject = new JSONObject(updateinfo);
            if (!jsonObject.isNull("server")) {
                updateInfo.setServer(jsonObject.getString("server"));
            }
            if (!jsonObject.isNull("imageupload")) {
                updateInfo.setImageUpload(jsonObject.getString("imageupload"));
            }
            if (!jsonObject.isNull("date")) {
                updateInfo.setDate(jsonObject.getString("date"));
            }
            if (!jsonObject.isNull("info")) {
                updateInfo.setInfo(jsonObject.getString("info"));
            }
            if (!jsonObject.isNull("url")) {
                updateInfo.setUrl(jsonObject.getString("url"));
            }
            if (!jsonObject.isNull("version")) {
                updateInfo.setVersion(jsonObject.getString("version"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            updateInfo = null;
        }
        return updateInfo;
    }



    // 清空home界面的缓存
    private void clearImageCache() {

        String APP_CACHE_DIRNAME = "/compass/cache/";
        String APP_CACHE_FILE = "home_cache";
        String fileDir = APP_CACHE_DIRNAME;

        // The path is the external storage root plus "/compass/cache/"; only the "home_cache" file
        // inside it is deleted, and only when storage is mounted.
        String AppPath = Environment.getExternalStorageDirectory().toString()
                + fileDir;
        // 如果SD卡已准备好
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 创建文件的目录
            File destFile = new File(AppPath);
            if (!destFile.exists()) {
                destFile.mkdirs();
            }
            File saveImage = new File(AppPath + APP_CACHE_FILE);
            if (saveImage.exists()) {
                saveImage.delete();
            }

        }
    }
    // 注销的方法
    private void logout() {

        // Order of steps: session data is cleared first, then "relogin" is broadcast and
        // LoginActivity is started, then the host activity is finished and the home cache file is
        // deleted.
        UserSession.clear();
        LoginResponseUtil.clear();

        Intent loginintent = new Intent();
        loginintent.setAction("relogin");
        getActivity().sendBroadcast(loginintent);
        Intent intentlogin = new Intent(getActivity(), LoginActivity.class);
        startActivity(intentlogin);

        getActivity().finish();
        clearImageCache();

    }

    /**
     * Posting to headIcon runs HeadIconUpdateRunnable on the UI thread, whichever thread calls
     * this; headIcon must already be set by onCreateView.
     */
    protected void updateHeadIcon(String url) {
        headIcon.post(new HeadIconUpdateRunnable(this, url));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Request code 0 uploads photoFile only if the
        // file exists, code 2 uploads it without that check, and any other code does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) { // 根据请求码上传头像文件
                case 0:

                    if (photoFile.exists()) {
                        uploadAvatar(photoFile);
                    }
                    break;

                case 2:
                    uploadAvatar(photoFile);
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_head_icon:
                showPhotoDialog(true);
                break;
            case R.id.txt_name:
                startActivity(new Intent(getActivity(), PersonalActivity.class));
                break;
            case R.id.message_remind:
                Intent intentmessage = new Intent(getActivity(),
                        ResetPassActivity.class);
                startActivity(intentmessage);
                break;

            case R.id.about_app:
                Intent intentAbout = new Intent(getActivity(),AboutActivity.class);
                startActivity(intentAbout);
                break;

            case R.id.use_aggrement:
                Intent intentuse = new Intent(getActivity(), WebActivity.class);
                intentuse.putExtra("type", 0);
                WebPageEntity webentity = new WebPageEntity();
                webentity.setTitle("使用协议");
                // The common parameters follow the "?", so the page receives them as its query
                // string.
                webentity.setUrl("http://app.portal.example/app/use_policy.php?"
                        + AppUtils.buildCommonParams(getActivity()));
                intentuse.putExtra("entity", webentity);
                startActivity(intentuse);
                break;

            case R.id.private_aggrement:
                Intent intentpaivate = new Intent(getActivity(), WebActivity.class);
                intentpaivate.putExtra("type", 0);
                WebPageEntity webentityprivate = new WebPageEntity();
                webentityprivate.setTitle("隐私协议");
                webentityprivate.setUrl("http://app.portal.example/app/privacy_policy.php?"
                        + AppUtils.buildCommonParams(getActivity()));
                intentpaivate.putExtra("entity", webentityprivate);
                startActivity(intentpaivate);
                break;


            case R.id.software_update:
                // Stays empty when the package lookup throws; the check below then shows a toast
                // instead of comparing versions.
                String version = "";
                PackageManager pgmsv = getActivity().getPackageManager();
                try {
                    PackageInfo packageInfo = pgmsv.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_ACTIVITIES);
                    version = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if(version.equals("")){
                    Toast.makeText(getActivity(), "无法获取版本信息", Toast.LENGTH_LONG).show();
                }else{
                    // An empty saved value and one that fails to parse both lead to the same
                    // "无法获取升级信息" toast.
                    String updateinfo = preferences.getString("updateresult", "");
                    if(!TextUtils.isEmpty(updateinfo)){
                        UpdateInfo updateInfo = parseUpdateInfo(updateinfo);
                        if(updateInfo != null){
                            checkVersion(updateInfo,version);
                        }else{
                            Toast.makeText(getActivity(), "无法获取升级信息", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(getActivity(), "无法获取升级信息", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.feedback:
                Intent intentfeedback = new Intent(getActivity(),
                        FeedBackActivity.class);
                startActivity(intentfeedback);
                break;

            case R.id.exit:
                logout();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        br = new HeadBroadCast(this);
        IntentFilter intentFilter = new IntentFilter();
        // Assigned here, before any click on the update row can read it.
        preferences = getActivity().getSharedPreferences("viewpager", Context.MODE_PRIVATE);
        intentFilter.addAction("headchange");
        getActivity().registerReceiver(br, intentFilter);
        
        namebr = new NameBroadCast(this);
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("namechange");
        getActivity().registerReceiver(namebr, intentFilter1);
        
        View view = View.inflate(getActivity(), R.layout.personal_layout, null);
        nameText = (TextView) view.findViewById(R.id.txt_name);
        nameText.setOnClickListener(this);
        phoneText = (TextView) view.findViewById(R.id.txt_phone);
        // TextUtils.isEmpty is true for null as well as "", so a missing name or card number shows
        // "无".
        if (TextUtils.isEmpty(UserSession.getName())) {
        	nameText.setText("无");
		}
        else 
        	nameText.setText(UserSession.getName());
        
        if (TextUtils.isEmpty(UserSession.getCardNumber())) {
        	phoneText.setText("无");
		}
        else 
        	phoneText.setText("卡号:"+ UserSession.getCardNumber());
        headIcon = (CircleImageView) view.findViewById(R.id.img_head_icon);
        headIcon.setOnClickListener(this);
        LinearLayout exit_btn = (LinearLayout) view.findViewById(R.id.exit);
        exit_btn.setOnClickListener(this);
        Log.e("ss", UserSession.getUserId() +"="+ UserSession.getName()  +"cid="+  UserSession.getCardNumber()+"="+UserSession.getMobile() + UserSession.getAvatarUrl());       

        // Without an avatar URL no load starts, and the icon keeps the image from the layout.
        if(!TextUtils.isEmpty(UserSession.getAvatarUrl())){
        	Log.e("img", UserSession.getAvatarUrl());
        	ImageLoader.getInstance().displayImage(UserSession.getAvatarUrl(), headIcon, displayOptions);//设置头像
        }
        
        LinearLayout message_remind = (LinearLayout) view.findViewById(R.id.message_remind);
        message_remind.setOnClickListener(this);

        aboutLayout = (LinearLayout)view.findViewById(R.id.about_app);
        aboutLayout.setOnClickListener(this);

        privateLayout = (LinearLayout)view.findViewById(R.id.private_aggrement);
        privateLayout.setOnClickListener(this);

        useLayout = (LinearLayout)view.findViewById(R.id.use_aggrement);
        useLayout.setOnClickListener(this);

        feedbackLayout = (LinearLayout)view.findViewById(R.id.feedback);
        feedbackLayout.setOnClickListener(this);

        ((RelativeLayout) view.findViewById(R.id.software_update)).setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registrations in onCreateView; if the view is created again, onCreateView
        // registers both receivers again.
        getActivity().unregisterReceiver(br);
        getActivity().unregisterReceiver(namebr);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onResume, so each start and end pair up.
        com.umeng.analytics.MobclickAgent.onPageEnd("personalfragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("personalfragment");
    }

}
