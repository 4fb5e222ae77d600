/*
 * Keeps one public, non-final static String, initially "0", that any class can read or reassign at
 * any time.
 */
package com.jalvirex.mobile.account;

public class Temp {

    // 此TEMP设置为静态，随着不同的activity切换后更改的值依然有效
    public static String TEMP = "0";
}
