/*
 * Shows a native date picker for a web page and hands the chosen date back to it. execute reads
 * the request object and works out a starting date from its year, month and day strings, or from
 * the device clock. It then opens a DatePickerDialog whose title follows the picked date, and
 * returns without answering the callback. When the user confirms, dateListener formats the date,
 * stores it under "date" in the request kept in the jsonObject field, and calls the page's
 * calendarCallback function with it. The field holds only the latest request, so the reply always
 * goes into the newest one.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import com.jalvirex.mobile.account.base.utils.StringHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarPlugin extends CordovaPlugin{
    CordovaWebView cordovaWebView;
    /**
     * Starting date for the dialog. nMonth is zero-based as in Calendar.MONTH, while nDay is the
     * plain day of the month.
     */
    int nYear;
    int nMonth;
    int nDay;
    /**
     * Epoch milliseconds filled in by calcTime, parsed in the device's default time zone.
     */
    long max = 0;
    long min = 0;
    String selector;
    /**
     * Request from the most recent execute call. dateListener adds "date" to it and echoes it
     * back, so every other request key reaches the page unchanged.
     */
    JSONObject jsonObject;

    private void calcTime()
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date Date1;
        try 
        {
            Date1 = df.parse("1970-01-01 00:00:00");
            Date Date2 = df.parse("3000-01-01 00:00:00");
            max = Date2.getTime();
            min = Date1.getTime();
            Log.e("/////////////", max + "   " + min);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    
    @SuppressLint("NewApi")
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException 
    {
        boolean isSuccess = false;
        // getString throws JSONException when a key is absent, so "selector", "year", "month" and
        // "day" must all be present; only empty values fall through to the current date.
        jsonObject = args.getJSONObject(0);
        selector = jsonObject.getString("selector");
        if(StringHelper.isEmpty(selector))
        {
            callbackContext.error("参数[0]:类型不能为空");
            return isSuccess;
        }
        
        cordovaWebView = this.webView;
        
        if(StringHelper.isEmpty(jsonObject.getString("year")) || StringHelper.isEmpty(jsonObject.getString("month")) || StringHelper.isEmpty(jsonObject.getString("day")))
        {
            // 取得系统时间
            Calendar c = Calendar.getInstance();
            nYear = c.get(Calendar.YEAR);
            nMonth = c.get(Calendar.MONTH);
            nDay = c.get(Calendar.DAY_OF_MONTH);
        }
        else
        {
            nYear = Integer.valueOf(jsonObject.getString("year"));
            // A leading zero is dropped by reading the single character after it, then one is
            // subtracted to get the zero-based month, so "09" becomes 8. A month without a leading
            // zero is parsed whole, so "12" becomes 11.
            if(jsonObject.getString("month").startsWith("0"))
            {
                nMonth = Integer.valueOf(jsonObject.getString("month").substring(1, 2)) - 1;
            }
            else
            {
                nMonth = Integer.valueOf(jsonObject.getString("month")) - 1;
            }
            
            if(jsonObject.getString("day").startsWith("0"))
            {
                nDay = Integer.valueOf(jsonObject.getString("day").substring(1, 2));
            }
            else
            {
                nDay = Integer.valueOf(jsonObject.getString("day"));
            }
        }

        final DatePickerDialog dialog;
        // When the Cordova activity is hosted inside another activity, the dialog is built on the
        // parent.
        if(cordova.getActivity().getParent() == null)
        {
            dialog = new DatePickerDialog(cordova.getActivity(), dateListener, nYear, nMonth, nDay);
        }
        else
        {
            dialog = new DatePickerDialog(cordova.getActivity().getParent(), dateListener, nYear, nMonth, nDay);
        }
        
        DatePicker dp = dialog.getDatePicker();
        calcTime();
        
        // init resets the picker to the same start date and installs a listener that rewrites the
        // title on each change, showing the month one-based.
        dp.init(nYear, nMonth, nDay, new DatePicker.OnDateChangedListener()
        {
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                dialog.setTitle(year + " 年 " + (monthOfYear + 1) + " 月 " + dayOfMonth + " 日 ");
            }
        });
        
        dialog.setTitle(nYear + " 年 " + (nMonth + 1) + " 月 " + nDay + " 日 ");
        dialog.show();
        
        isSuccess = true;
        return isSuccess;
    }

    DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth)
        {
            // The picker reports a zero-based month, so it is raised first. Each branch then pads
            // whichever of month and day is below 10; month index 2 and day 5 give year-03-05.
            monthOfYear++;
            String date = "";
            if(monthOfYear < 10 && dayOfMonth < 10)
            {
                String month = "0" + monthOfYear;
                String day = "0" + dayOfMonth;
                date = year + "-" + month + "-" + day;
            }
            else if(dayOfMonth < 10)
            {
                String day = "0" + dayOfMonth;
                date = year + "-" + monthOfYear + "-" + day;
            }
            else if(monthOfYear < 10)
            {
                String month = "0" + monthOfYear;
                date = year + "-" + month + "-" + dayOfMonth;
            }
            else
            {
                date = year + "-" + monthOfYear + "-" + dayOfMonth;
            }
           
            try
            {
                jsonObject.put("date", date);
                // quote turns the JSON text into a JavaScript string literal, so calendarCallback
                // receives a string to parse, not an object.
                webView.sendJavascript("calendarCallback(" + JSONObject.quote(jsonObject.toString()) + ")");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    };
}
