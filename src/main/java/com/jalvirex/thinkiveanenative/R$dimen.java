/*
 * Holds integer identifiers for the two margin dimension resources by name.
 */
package com.jalvirex.thinkiveanenative;

public final class R$dimen {
    public static final int activity_horizontal_margin = 0x7f040000;
    public static final int activity_vertical_margin = 0x7f040001;
}
