/*
 * Holds three size identifiers under prefix 0x7f09; their low parts 0, 1 and 2 do not follow name
 * order.
 */
package com.jalvirex.mobile.account;

public final class R$dimen {
    public static final int candidate_font_height=0x7f090001;
    public static final int candidate_vertical_padding=0x7f090002;
    public static final int key_height=0x7f090000;
}
