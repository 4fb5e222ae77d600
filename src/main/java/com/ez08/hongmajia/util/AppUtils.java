/*
 * Builds the space-free query string of device, session, channel and version parameters sent with
 * requests. It also holds helpers for dp-to-pixel conversion and character checks.
 * buildCommonParams reads session values from UserSession, a channel id cached in the private
 * "chid" preferences file (filled from the manifest's CHANNEL meta-data when missing) and the
 * package version name, and getStatParams puts a tid in front of that string.
 */
package com.ez08.hongmajia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.text.TextUtils;

import com.ez08.hongmajia.user.UserSession;

public class AppUtils {

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at density
     * 1.5 gives 4.5 + 0.5 = 5.0, so 5 rather than 4.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String buildCommonParams(Context context) {
        String str = "";
        str += "company=samplecorp";
        str += "&os=android";
        str += "&osver=" + Build.MODEL + "," + Build.VERSION.RELEASE;

        // Each session value is added only when non-empty, so without a session the personid, skey
        // and aid keys are left out entirely.
        if (!TextUtils.isEmpty(UserSession.getPersonId())) {
            str += "&personid=" + UserSession.getPersonId();
        }
        if (!TextUtils.isEmpty(UserSession.getSkey())) {
            str += "&skey=" + UserSession.getSkey();
        }
        if (!TextUtils.isEmpty(UserSession.getAid())) {
            str += "&aid=" + UserSession.getAid();
        }

        String chid = "";

        // A stored chid skips the meta-data lookup; only a non-empty value from the manifest is
        // saved, so the lookup repeats on each call until one is.
        SharedPreferences chidPrefs = context.getSharedPreferences("chid", Context.MODE_PRIVATE);
        chid = chidPrefs.getString("chid", "");
        if (TextUtils.isEmpty(chid)) {
            ApplicationInfo appInfo = null;
            try {
                appInfo = context.getApplicationContext().getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }

            String channel = appInfo.metaData.getString("CHANNEL");
            // The first four characters of CHANNEL are dropped, so it needs more than four to give
            // a value; with seven characters the stored chid is the last three.
            if (!TextUtils.isEmpty(channel) && channel.length() > 4) {
                chid = channel.substring(4);
                SharedPreferences.Editor editor = chidPrefs.edit();
                editor.putString("chid", channel.substring(4));
                editor.commit();
            }
        }
        // Unlike the session keys, chid is appended even when empty.
        str += "&chid=" + chid;


        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            String versionname = packageInfo.versionName;
            str += "&ver=" + versionname;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        str += "&pmode=" + Build.MODEL;
        // Strips every space from the whole string, including inside Build.MODEL and session
        // values, so a model "A B 1" is sent as "AB1".
        str = str.replaceAll(" ", "");
        return str;
    }

    /**
     * The query of the stats page: the session's tid, then the common parameters.
     */
    public static String getStatParams(Context context) {
        // The tid is added outside buildCommonParams, so it is neither checked for emptiness nor
        // stripped of spaces.
        return "tid=" + UserSession.getTid() + "&" + buildCommonParams(context);
    }

    /**
     * 判断是否含有汉字、字母、数字和下划线以外的字符
     */
    public static boolean containsSpecialChar(String string) {
        // Allowed characters are ASCII digits, letters, underscore, and U+4E00 through U+9FA5.
        // An empty string returns false.
        boolean flag = false;
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if (('0' <= c && c <= '9')
                    || ('A' <= c && c <= 'Z')
                    || c == '_'
                    || ('a' <= c && c <= 'z')
                    || ('\u4E00' <= c && c <= '\u9FA5')) {
                flag = false;
            } else {
                // The loop stops at the first disallowed character, so true means at least one
                // exists.
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 判断是否含有中文
     */
    public static boolean containsChinese(String string) {
        boolean flag = false;
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            // Returns at the first character in the range; an empty string gives false.
            if ('\u4E00' <= c && c <= '\u9FA5') {
                flag = true;
                break;
            }

        }
        return flag;
    }
}
