/*
 * Answers the page with an immediate success and does not read args. The class also holds helpers.
 * One reports the device's first non-loopback IPv4 address, and another reads a hardware address
 * from the output of a busybox ifconfig command.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;

/**
 * 清除证书插件，当前直接返回成功
 */
public class ClearZsPlugin extends CordovaPlugin
{
    @Override
    public boolean execute(String action, JSONArray args,
            CallbackContext callbackContext)
    {
        boolean isSuccess = false;

        try
        {
            callbackContext.success();
            isSuccess = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            callbackContext.error(e.getLocalizedMessage());
            return false;
        }

        return isSuccess;
    }

    /**
     * Walks every interface and each of its addresses, and returns the first one that is not
     * loopback and is IPv4 in text form, so IPv6 is skipped. Returns null when none is found or
     * the interface list cannot be read.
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
     * Runs cmd and reads its standard output line by line, stopping at the first line that
     * contains filter. Returns that line, or null if output ends without a match. Returns an empty
     * string if starting or reading the process throws.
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

        // Null here means the command's output held no line with "HWaddr".
        if (result == null)
        {
            return "网络出错，请检查网络";
        }

        if (result.length() > 0 && result.contains("HWaddr") == true)
        {
            // Keeps the text after the marker and drops the line's last character, so a line
            // ending in "HWaddr AB " gives " AB" with its leading space. An empty result from a
            // failed command skips this and is returned as is.
            Mac = result.substring(result.indexOf("HWaddr") + 6, result.length() - 1);
            Log.i("test", "Mac:" + Mac + " Mac.length: " + Mac.length());
            result = Mac;
            Log.i("test", result + " result.length: " + result.length());
        }
        return result;
    }
}
