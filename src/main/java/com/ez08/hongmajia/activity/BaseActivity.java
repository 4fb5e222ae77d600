/*
 * Base class for the app's screens. onCreate removes the title bar and records the display size in
 * pixels. It also registers a FinishActivityReceiver for the "com.compass.finish" broadcast;
 * onDestroy unregisters it, so each live instance listens only while created. onResume and onPause
 * report the session to MobclickAgent. Static helpers show or hide the soft keyboard for any view.
 */
package com.ez08.hongmajia.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {
    /**
     * 屏幕宽高（像素）
     */
    protected int screenWidth, screenHeight;

    /**
     * 控制activity退出的广播
     */
    private BroadcastReceiver finishReceiver = new FinishActivityReceiver(this);

    /**
     * 隐藏软键盘的工具方法
     *
     * @param v 任意View
     */
    public static void hideSoftInput(View v) {
        InputMethodManager manager = (InputMethodManager) v.getContext()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for the keyboard
        // to close.
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 点击控件显示软键盘的工具方法
     *
     * @param v 任意View
     */
    public static void showSoftInput(View v) {
        InputMethodManager manager = (InputMethodManager) v.getContext()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        manager.showSoftInput(v, 0);
    }

    /**
     * activity判断是否有网络
     *
     * @return true有网络，false无网络
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Returns true only when there is an active network that reports itself available. Every
        // false result also shows a toast, so callers get a user-visible message as a side effect.
        if (ni != null && ni.isAvailable()) {
            return true;
        }
        Toast.makeText(this, "没有可用网络", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set, which is why subclasses
        // call super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = new DisplayMetrics();
        // The size is captured once per creation. After a rotation it is current only if the
        // activity was recreated.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        IntentFilter finishFilter = new IntentFilter();
        finishFilter.addAction("com.compass.finish");
        // Each instance registers its own receiver here, and onDestroy must undo it; skipping
        // super.onDestroy in a subclass would leak the registration.
        registerReceiver(finishReceiver, finishFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);// 销毁activity时取消注册finishActivity广播接收器
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The onPause and onResume calls to MobclickAgent are paired; a subclass overriding either
        // must call super to keep session tracking balanced.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
