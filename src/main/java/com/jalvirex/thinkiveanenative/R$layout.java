/*
 * Holds the integer identifier of the activity_main layout resource only.
 */
package com.jalvirex.thinkiveanenative;

public final class R$layout {
    public static final int activity_main = 0x7f030000;
}
