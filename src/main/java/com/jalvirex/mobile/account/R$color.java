/*
 * Maps color names to fixed int identifiers. Every value begins 0x7f05, a prefix that no other
 * group in this package uses. Because each is a static final int set to a constant, it is inlined
 * into any class that reads it, so a changed value reaches callers only after they are recompiled.
 */
package com.jalvirex.mobile.account;

public final class R$color {
    public static final int black=0x7f050005;
    public static final int blue=0x7f050006;
    public static final int global_bankground=0x7f050001;
    public static final int global_dislable_fontcolor=0x7f050004;
    public static final int global_fontcolor=0x7f050002;
    public static final int global_light_fontcolor=0x7f050003;
    /**
     * Its low part 0xd4 (212) lies far past the 0x00 to 0x0d run that every other color here uses.
     */
    public static final int normal_gray_pressed_white=0x7f0500d4;
    public static final int opaque_blue=0x7f050000;
    public static final int share_bg=0x7f05000c;
    public static final int share_bg1=0x7f05000d;
    public static final int sliding_menu_background=0x7f05000a;
    public static final int sliding_menu_body_background=0x7f05000b;
    public static final int sliding_menu_item_down=0x7f050008;
    public static final int sliding_menu_item_release=0x7f050009;
    public static final int white=0x7f050007;
}
