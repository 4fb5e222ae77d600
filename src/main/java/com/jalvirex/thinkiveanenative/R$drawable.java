/*
 * Holds only the integer identifier of the ic_launcher drawable resource.
 */
package com.jalvirex.thinkiveanenative;

public final class R$drawable {
    public static final int ic_launcher = 0x7f020000;
}
