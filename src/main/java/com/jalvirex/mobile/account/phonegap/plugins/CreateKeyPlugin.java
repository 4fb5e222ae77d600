/*
 * Has the device build a certificate request for a user and returns it to the page. execute
 * requires non-empty "rodam", "key" and "userId" and reads the LICENSE value from the "business"
 * config. It passes that value to CertificateManager, which creates the request for userId with
 * "SHA1WithRSA" and 1024. The reply carries "code" from EncrUtil.encode(r, key), the request text
 * as "pkcs10", and r echoed back as "r". The class also holds helpers for the local IPv4 address,
 * for running a command, and for reading a hardware address.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.util.Log;

import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.account.base.utils.EncrUtil;
import com.jalvirex.mobile.account.base.utils.StringHelper;
import com.jalvirex.mobile.account.certificate.CertificateManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开证书
 */
public class CreateKeyPlugin extends CordovaPlugin
{
    @Override
    public boolean execute(String action, JSONArray args,
            CallbackContext callbackContext)
    {
        boolean isSuccess = false;

        try
        {
            JSONObject jsonObject = args.getJSONObject(0);
            // optString returns an empty string for a missing key, so a missing field fails the
            // empty checks below instead of throwing.
            String r = jsonObject.optString("rodam");
            String key = jsonObject.optString("key");
            String userId = jsonObject.optString("userId");
            if (StringHelper.isEmpty(r))
            {
                callbackContext.error("随机数[rodam]不能为空");
                return isSuccess;
            }
            if (StringHelper.isEmpty(key))
            {
                callbackContext.error("key[key]不能为空");
                return isSuccess;
            }
            if (StringHelper.isEmpty(userId))
            {
                callbackContext.error("用户编号[userId]不能为空");
                return isSuccess;
            }
            // This configured value is the password CertificateManager.getInstance receives along
            // with the activity.
            String password = ConfigStore.getConfigValue("business", "LICENSE");

            String pkcs10 = CertificateManager.getInstance(cordova.getActivity(), password)
                    .createP10(cordova.getActivity(), userId, "SHA1WithRSA", 1024);
            JSONObject obj = new JSONObject();
            obj.put("code", EncrUtil.encode(r, key));
            obj.put("pkcs10", pkcs10);
            obj.put("r", r);
            callbackContext.success(obj);
            isSuccess = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The other error paths send a plain message, but this one sends the whole stack trace
            // text built by getStackTrace.
            callbackContext.error(getStackTrace(e));
            return false;
        }

        return isSuccess;
    }

    /**
     * Returns the first address, over all interfaces, that is not loopback and is IPv4 in text
     * form. Returns null if there is none or if listing the interfaces throws SocketException.
     */
    public String getLocalIpAddress()
    {
        try
        {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
            {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress())
                    {
                        String ipaddress = inetAddress.getHostAddress().toString();
                        if (InetAddressUtils.isIPv4Address(ipaddress))
                        {
                            return ipaddress;
                        }
                    }
                }
            }
        }
        catch (SocketException ex)
        {
            Log.e("", ex.toString());
        }
        return null;
    }

    /**
     * Reads the command's output until the first line containing filter and returns that line.
     * Null means the output ended with no match, and an empty string means running or reading
     * failed.
     */
    private static String callCmd(String cmd, String filter)
    {
        String result = "";
        String line = "";
        try
        {
            Process proc = Runtime.getRuntime().exec(cmd);
            InputStreamReader is = new InputStreamReader(proc.getInputStream());
            BufferedReader br = new BufferedReader(is);

            while ((line = br.readLine()) != null && !line.contains(filter))
            {
                Log.i("test", "line: " + line);
            }

            result = line;
            Log.i("test", "result: " + result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public static String getLocalMacAddressFromBusybox()
    {
        String result = "";
        String Mac = "";
        result = callCmd("busybox ifconfig", "HWaddr");

        // Null from callCmd means no line held "HWaddr", and a fixed error message is returned in
        // place of an address.
        if (result == null)
        {
            return "网络出错，请检查网络";
        }

        if (result.length() > 0 && result.contains("HWaddr") == true)
        {
            // Takes everything after "HWaddr" minus the line's last character, so a line ending
            // "HWaddr AB " gives " AB".
            Mac = result.substring(result.indexOf("HWaddr") + 6, result.length() - 1);
            Log.i("test", "Mac:" + Mac + " Mac.length: " + Mac.length());
            result = Mac;
            Log.i("test", result + " result.length: " + result.length());
        }
        return result;
    }

    /**
     * Prints the throwable's trace, causes included, into an in-memory writer and returns it as
     * one string.
     */
    public static String getStackTrace(Throwable t)
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.toString();
    }
}
