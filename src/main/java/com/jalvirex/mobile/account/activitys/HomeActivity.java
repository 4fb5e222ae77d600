/*
 * Entry screen that hosts the bundled web app. onCreate allows WebView remote debugging only in
 * debuggable builds, keeps the screen on and syncs the OpenUDID identifier. In third-party
 * integration mode it requires a DATA extra, caches it and stops with a toast if it is empty; it
 * then loads the local index page behind a splash screen. Resume and pause are reported to Umeng
 * analytics, and pause also releases mWakeLock when one is set.
 */
package com.jalvirex.mobile.account.activitys;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.mobile.account.R$drawable;
import com.jalvirex.mobile.account.base.PhoneGapActivity;
import com.jalvirex.mobile.account.tools.OpenUDID_manager;

import java.security.MessageDigest;

@SuppressLint("NewApi")
public class HomeActivity extends PhoneGapActivity {
    
    private PowerManager.WakeLock mWakeLock;
    
    /**
     * True only when external storage is MEDIA_MOUNTED; a read-only mount counts as false.
     */
    private boolean ExistSDCard()
    {
        if(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            return true;
        }
        else return false;
    }
    
    /**
     * Returns the MD5 of data as 32 uppercase hex characters, or null if the digest cannot be
     * created.
     */
    public static final String md5Hex(byte[] data) {
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        MessageDigest digest;
        try {
           digest = MessageDigest.getInstance("MD5");
           digest.update(data);
           byte[] hash = digest.digest();
           int length = hash.length;
           char[] result = new char[length * 2];
           int j = 0;
           for (int k = 0; k < length; k++) {
             // The byte is sign-extended, but each nibble is masked with 0xF (the shift binds
             // tighter than &), e.g. 0xAB (-85) gives 'A' then 'B'.
             int value = hash[k];
             // j advances by two per byte, filling the high digit and then the low one.
             int n = j + 1;
             result[j] = hexDigits[(0xF & value >>> 4)];
             j = n + 1;
             result[n] = hexDigits[(value & 0xF)];
           }
           return new String(result);
        }catch (Exception e) {
          e.printStackTrace();
        }
        return null;    
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setWebContentsDebuggingEnabled exists from API 19; only a debuggable build is open to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	      WebView.setWebContentsDebuggingEnabled(0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }
        /*
         * 增加屏幕常亮功能
         */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        /*
         * 生成UDID设备标识符
         */
        OpenUDID_manager.sync(this) ;
        String isThird = ConfigStore.getConfigValue("business", "IS_THIRD_INTEGRATION") ;
        // Only the exact string "true" enables integration mode.
        if(!Utilities.isEmptyAsString(isThird) && "true".equals(isThird)){
            String data = getIntent().getStringExtra("DATA") ;
            if(!Utilities.isEmptyAsString(data)){
                // The channel data is cached under "third_integration_data" before the page loads,
                // for the web side to read.
                DataCache.getInstance().getCache().addCacheItem("third_integration_data", data) ;
            }else{
                Toast.makeText(this, "渠道参数为空，不能启动开户，如有疑问请联系示例软件！", Toast.LENGTH_LONG).show() ;
                // Returning here skips loadUrl, so no page is loaded and only the toast is shown.
                return ;
            }
        }
        super.setIntegerProperty("splashscreen", R$drawable.launcher);
        // The second argument is the splash display time in milliseconds.
        super.loadUrl("file:///android_asset/www/m/index.html", 3000);
    }
    
    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
      super.onPause();

      // Null-checked because the wake lock is not created in onCreate.
      if (this.mWakeLock != null) {
          this.mWakeLock.release();
      }
      MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onStart(){
        super.onStart();
    }
}
