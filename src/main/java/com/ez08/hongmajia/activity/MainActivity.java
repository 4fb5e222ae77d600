/*
 * Hosts the app's five-tab main screen. Each tab's fragment is created on first visit into
 * R.id.tab_content, and one transaction hides all the others. onCreate records the screen size in
 * CompassApp, builds the tab bar and shows tab 0. It then sends two user-data requests through
 * MessageSender to a shared handler, registers two broadcast receivers and starts
 * UpdateInfoThread. Pressing back twice within two seconds broadcasts a finish action, clears the
 * caches and ends the process. onDestroy broadcasts a stop action, stops MessageService and
 * unregisters both receivers.
 */
package com.ez08.hongmajia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ez08.hongmajia.CompassApp;
import com.ez08.hongmajia.R;
import com.ez08.hongmajia.fragment.ClassFragment;
import com.ez08.hongmajia.fragment.InfoFragment;
import com.ez08.hongmajia.fragment.MyKefuFragment;
import com.ez08.hongmajia.fragment.OptionalShareFragment;
import com.ez08.hongmajia.fragment.PersonalFragment;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.service.MessageService;
import com.ez08.hongmajia.util.CacheUtil;
import com.ez08.support.net.NetResponseHandler2;
import com.sdk.core.SdkAgent;

import java.io.File;

/**
 * 主页面
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Static flag, so other code can read it without an instance; onCreate sets it true and
	 * onDestroy sets it false.
	 */
	public static boolean isRunning = false;
    private FragmentManager fragmentManager;
    //首页
    private OptionalShareFragment optionalShareFragment;
    //我的客服
    private MyKefuFragment kefuFragment;
    private InfoFragment infoFragment;//资讯
    private ClassFragment classFragment;//课堂
    //个人
    private PersonalFragment personalFragment;

    /**
     * Starts at -1 so the first switchTab(0) from onCreate is not skipped by the "same tab" check.
     */
    private int currentTab=-1;
    private TextView homeTabText, classTabText, personalTabText, infoTabText,kefuTabText;
    private ImageView homeImage, classImage, personalImage, infoImage, kefuImage;
    private int selectedColor, normalColor;
    private LinearLayout homeLayout, serviceLayout, classLayout, seekLayout, meLayout;

    /**
     * One handler serves both requests sent from onCreate, which use request codes 1007 and 1008.
     */
    NetResponseHandler2 responseHandler = new MainResponseHandler(this);
    /**
     * Both receivers must stay the same instances, because onDestroy unregisters exactly what
     * onCreate registered.
     */
    private BroadcastReceiver finishReceiver = new MainFinishReceiver(this);
    private BroadcastReceiver delLivingReceiver = new RoomLeaveReceiver(this);

    private void requestUserData() {
        MessageSender.loadUserData(responseHandler, 1008);
    }

    /**
     * 根据tab索引切换tab
     */
    private void switchTab(int index) {
        // Tapping the tab already shown does nothing, so no empty transaction runs and
        // classFragment.refresh() is not called again.
        if(index==currentTab){
            return;
        }
        // Every icon and label is first set to its unselected look; the chosen case below then
        // highlights only its own tab.
        resetTabColors();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every fragment created so far means only the chosen one is visible after the
        // commit.
        hideFragments(transaction);
        switch (index) {
            case 0:
                homeImage.setImageResource(R.drawable.shouye);
                homeTabText.setTextColor(selectedColor);
                // Lazy creation: a fragment is added once and then only shown or hidden, so it
                // keeps its state between switches.
                if (optionalShareFragment == null) {
                    // 为空则创建一个并添加到界面上
                    optionalShareFragment = new OptionalShareFragment();
                    transaction.add(R.id.tab_content, optionalShareFragment);
                }
                transaction.show(optionalShareFragment);
                break;
            case 1:
                infoTabText.setTextColor(selectedColor);
                infoImage.setImageResource(R.drawable.zixun);
                if (infoFragment == null) {
                	infoFragment = new InfoFragment();
                    transaction.add(R.id.tab_content, infoFragment);
                }
                transaction.show(infoFragment);
                break;
            case 2:
                classImage.setImageResource(R.drawable.ketang);
                classTabText.setTextColor(selectedColor);
                if (classFragment == null) {
                    classFragment = new ClassFragment();
                    transaction.add(R.id.tab_content, classFragment);
                }
                transaction.show(classFragment);
                // The class tab is refreshed on each switch into it, not on a repeat tap.
                classFragment.refresh();
                break;
            case 3:
                kefuImage.setImageResource(R.drawable.kefu);
                kefuTabText.setTextColor(selectedColor);
                if (kefuFragment == null) {
                    kefuFragment = new MyKefuFragment();
                    transaction.add(R.id.tab_content, kefuFragment);
                }
                transaction.show(kefuFragment);
                break;
            case 4:
                personalImage.setImageResource(R.drawable.geren);
                personalTabText.setTextColor(selectedColor);
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    transaction.add(R.id.tab_content, personalFragment);
                }
                transaction.show(personalFragment);
                break;
        }
        // commitAllowingStateLoss lets a switch commit even after the activity state has been
        // saved, at the cost of that change possibly being lost on recreation.
        transaction.commitAllowingStateLoss();
        // An index outside 0 to 4 still greys every tab, hides all fragments and is stored here,
        // leaving the content empty.
        currentTab=index;
    }

    /**
     * 隐藏所有的Fragment,避免fragment混乱
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Each check guards against a fragment whose tab has never been opened, because those are
        // still null.
        if (optionalShareFragment != null) {
            transaction.hide(optionalShareFragment);
        }
        if (kefuFragment != null) {
            transaction.hide(kefuFragment);
        }
        if (infoFragment != null) {
            transaction.hide(infoFragment);
        }
        if (classFragment != null) {
            transaction.hide(classFragment);
        }
        if (personalFragment != null) {
            transaction.hide(personalFragment);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The colors must load first, because the label setup below uses them.
        normalColor = getResources().getColor(R.color.gray);
        selectedColor = getResources().getColor(R.color.red);
        homeLayout = (LinearLayout) findViewById(R.id.home_page);
        serviceLayout = (LinearLayout) findViewById(R.id.my_service);
        classLayout = (LinearLayout) findViewById(R.id.my_class);
        seekLayout = (LinearLayout) findViewById(R.id.seek);
        meLayout = (LinearLayout) findViewById(R.id.me);
        homeLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        classLayout.setOnClickListener(this);
        seekLayout.setOnClickListener(this);
        meLayout.setOnClickListener(this);
        // textView1 to textView5 match tabs 0 to 4 in switchTab's order.
        homeTabText = (TextView) findViewById(R.id.textView1);
        infoTabText = (TextView) findViewById(R.id.textView2);
        classTabText = (TextView) findViewById(R.id.textView3);
        kefuTabText = (TextView) findViewById(R.id.textView4);
        personalTabText = (TextView) findViewById(R.id.textView5);
        // The home label starts highlighted to match the switchTab(0) call that onCreate makes
        // after this method.
        homeTabText.setTextColor(selectedColor);
        infoTabText.setTextColor(normalColor);
        classTabText.setTextColor(normalColor);
        kefuTabText.setTextColor(normalColor);
        personalTabText.setTextColor(normalColor);
        homeImage = (ImageView) findViewById(R.id.img_home_page);
        classImage = (ImageView) findViewById(R.id.img_class);
        // The info icon uses the img_my_service id and the kefu icon uses img_seek, matching
        // onClick, which sends my_service to tab 1 and seek to tab 3.
        infoImage = (ImageView) findViewById(R.id.img_my_service);
        kefuImage = (ImageView) findViewById(R.id.img_seek);
        personalImage = (ImageView) findViewById(R.id.img_me);
    }

    /**
     * 重置颜色
     */
    private void resetTabColors() {
        homeImage.setImageResource(R.drawable.shouye2);
        infoImage.setImageResource(R.drawable.zixun2);
        personalImage.setImageResource(R.drawable.geren2);
        kefuImage.setImageResource(R.drawable.kefu2);
        classImage.setImageResource(R.drawable.ketang2);
        homeTabText.setTextColor(normalColor);
        classTabText.setTextColor(normalColor);
        personalTabText.setTextColor(normalColor);
        infoTabText.setTextColor(normalColor);
        kefuTabText.setTextColor(normalColor);
    }

    @Override
    public void onClick(View v) {
        // Click ids map to tab indexes: home_page 0, my_service 1, my_class 2, seek 3, me 4.
        switch (v.getId()) {
            case R.id.home_page:
                switchTab(0);
                break;
            case R.id.my_service:
                switchTab(1);
                break;
            case R.id.my_class:
                switchTab(2);
                break;
            case R.id.seek:
                switchTab(3);
                break;
            case R.id.me:
                switchTab(4);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 标记程序运行中
        isRunning = true;

        // Stored so the back-key exit path can pass it to CacheUtil.
        context = this;

        // 无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The display size is written into CompassApp's static fields for other screens to read.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        CompassApp.screenWidth = metric.widthPixels; // 屏幕宽度（像素）
        CompassApp.screenHeight = metric.heightPixels; // 屏幕高度（像素）

        // requestWindowFeature above must come before setContentView, or Android throws.
        setContentView(R.layout.activity_main);

        initViews();
        // Must be assigned before switchTab(0), which starts a transaction on it.
        fragmentManager = getSupportFragmentManager();
        switchTab(0);

        MessageSender.loadUserProfile(responseHandler, 1007);
        IntentFilter filter = new IntentFilter();
        // Another component can close this screen by broadcasting this action.
        filter.addAction("com.compass.finish");
        registerReceiver(finishReceiver, filter);

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("del_living");
        registerReceiver(delLivingReceiver, filter1);

        requestUserData();
        new UpdateInfoThread(this).start();
    }

    @Override
	protected void onDestroy() {
		// 标记程序停止
        isRunning = false;
        // The stop broadcast goes out before the service itself is stopped.
        Intent broad = new Intent();
        broad.setAction("ez08.im.service.stop");
        sendBroadcast(broad);

        stopService(new Intent(this, MessageService.class));
        unregisterReceiver(finishReceiver);
        unregisterReceiver(delLivingReceiver);

	    // super.onDestroy runs last, after the receivers are released.
	    super.onDestroy();

	}

    /**
     * A starting value of 0 means the first back press always counts as the first of a pair and
     * shows the toast.
     */
    private long lastBackPressTime = 0;
    private Context context;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is handled; every other key falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500
            // gives 1500, which is not over 2000, so the app exits. A press at 13000 instead gives
            // 3000 and shows the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
            	// This action differs from com.compass.finish, which this activity listens for, so
            	// it reaches other receivers rather than this one.
            	Intent finishBroadcast = new Intent("com.compass.all.finish");
                sendBroadcast(finishBroadcast);
                finish();

                // Only the top-level entries of the cache directory are deleted; File.delete does
                // not remove a directory that is not empty.
                File[] cacheFiles = getCacheDir().listFiles();
                for(File f: cacheFiles) {
                	f.delete();
                }

                CacheUtil.clearCache(context);
                CacheUtil.clearFiles(context);

                // The SDK is notified before System.exit ends the process, so nothing after this
                // line runs.
                SdkAgent.onKillProcess(this);
                System.exit(0);

            }

            // The back event is consumed in both branches, so a single press never reaches the
            // default handling that would close the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    }

}
