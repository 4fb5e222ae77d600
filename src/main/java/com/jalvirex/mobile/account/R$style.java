/*
 * Holds one style identifier, the only value here with prefix 0x7f0a.
 */
package com.jalvirex.mobile.account;

public final class R$style {
    public static final int Dialog_Fullscreen=0x7f0a0000;
}
