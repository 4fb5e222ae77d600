/*
 * Converts timestamps and writes date or time labels into TextViews in the default time zone.
 * parseTimestamp reads a yyyyMMddHHmmss number as epoch milliseconds, and setTimeText shows either
 * a formatted date or an elapsed count in minutes, hours or days. setSmartDateText picks a label
 * by comparing the date with today and calls weekdayName for dates within the last week.
 */
package com.ez08.hongmajia.util;

import android.util.Log;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {
    private static boolean debugEnabled = false;

    public static long parseTimestamp(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        try {
            date = sdf.parse("" + timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        }
        // The number is parsed from its decimal digits; a failed parse returns 0.
        return 0;
    }

    private static String weekdayName(Date date) {
        Date now = new Date(System.currentTimeMillis());
        String[] weekDays = {"星期日", "星期一", "星期二",
                "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives an index into weekDays.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        calendar = Calendar.getInstance();
        calendar.setTime(now);
        int w1 = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        w1 = w1 < 0 ? 0 : w1;
        // Sunday is counted as 7, so weeks run Monday to Sunday. A date whose weekday comes later
        // in that week than today's is taken as last week and gets "": today Wednesday (3) and
        // date Friday (5) give "", and on a Monday every Sunday does.
        if ((w == 0 ? 7 : w) > (w1 == 0 ? 7 : w1)) {
            return "";
        }
        return weekDays[w];
    }

    public static void setTimeText(TextView v, long time, String format) {
        if (v == null)
            return;
        // A null or blank format switches to the elapsed display.
        if (format != null && !format.trim().equalsIgnoreCase("")) {
            Date date = new Date(time);
            SimpleDateFormat f = new SimpleDateFormat(format);
            v.setText(f.format(date));
        } else {
            //显示相对时间
            long t = System.currentTimeMillis();
            t = t - time;
            t = t / 60000;
            String UNIT = "";
            UNIT = "\ufffd\ufffd\ufffd\ufffd\u01f0";
            // Integer division truncates the count, which switches scale above 60 minutes and
            // again above 24 hours, with UNIT changed alongside: 1500 minutes becomes 25 hours,
            // then 1 day. A future time gives a negative count that stays in minutes.
            if (t > 60) {
                t = t / 60;
                UNIT = "\u0421\u02b1\u01f0";
                if (t > 24) {
                    t = t / 24;
                    UNIT = "\ufffd\ufffd\u01f0";
                }
            }
            v.setText(t + UNIT);
        }

    }

    public static void setSmartDateText(TextView v, long time, String format) {
        if (v == null)
            return;
        Date date = new Date(time);
        SimpleDateFormat f = new SimpleDateFormat(format);
        SimpleDateFormat ddf = new SimpleDateFormat("HH:mm");

        String minsec = f.format(date);
        String hourmin = ddf.format(date);

        Calendar cal = Calendar.getInstance();
        int n_year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, hence + 1.
        int n_month = cal.get(Calendar.MONTH) + 1;
        int n_day = cal.get(Calendar.DATE);

        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);

        String minsecs = (cal.get(Calendar.MONTH) + 1) + "月"
                + cal.get(Calendar.DATE) + "日";

        // 只处理与当前同一年份的时间
        if (n_year == year) {
            //可单独在此判断月份。为相同月份则继续执行。
            if (n_month == month) {
                // The same day shows only HH:mm and the day before gets the yesterday label, but
                // only inside the same month; yesterday across a month boundary gets the
                // month-and-day label.
                if (n_day == day) {
                    minsec = "";
                } else if (n_day - day == 1) {
                    minsec = "昨天";
                } else {
                    long t = System.currentTimeMillis();
                    long days = (t - time) / (1000 * 60 * 60 * 24);
                    Log.e("eday", days + "ss");
                    // days is truncated, so anything under 8 days tries the weekday name and falls
                    // back to month and day when weekdayName returns "".
                    if (days <= 7) {
                        minsec = weekdayName(date);
                        if (minsec.equals("")) {
                            minsec = minsecs;
                        }
                    } else {
                        minsec = minsecs;
                    }
                }
            } else {
                minsec = minsecs;
            }
            Log.e("date", n_year + "." + n_month + "." + n_day + "*****" + year + "." + month + "." + day);

            // Only dates in the current year set the text; any other year leaves the TextView
            // unchanged.
            v.setText(minsec+ hourmin);
        }
    }
}
