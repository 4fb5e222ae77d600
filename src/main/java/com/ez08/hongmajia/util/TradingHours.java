/*
 * Reports whether the local clock time is between 09:30 and 15:30 inclusive, using hour and minute
 * only; the date and weekday play no part.
 */
package com.ez08.hongmajia.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TradingHours {

    public static boolean isTradingTime() {
        // 判断当前时间是否在 09:30---15:30 之间
        SimpleDateFormat format = new SimpleDateFormat("HH-mm");
        Date date = new Date(System.currentTimeMillis());
        String time = format.format(date);

        String[] times = time.split("-");
        int hours = Integer.valueOf(times[0]);
        int minutes = Integer.valueOf(times[1]);
        if (hours >= 9) {
            // Within hour 9 the nested hour checks always pass, so the result is minutes >= 30:
            // 09:29 gives false and 09:30 gives true.
            if (hours == 9) {
                if (minutes >= 30) {
                    if (hours <= 15) {
                        if (hours == 15) {
                            if (minutes <= 30) {
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            return true;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                // Hours 10 to 14 give true; at hour 15 only minutes up to 30 count, so 15:30 is
                // true, 15:31 is false, and hour 16 onward is false.
                if (hours <= 15) {
                    if (hours == 15) {
                        if (minutes <= 30) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }
}
