/*
 * Names six raw identifiers with prefix 0x7f06, whose low parts are 0, 2, 3, 4, 5 and 6.
 */
package com.jalvirex.mobile.account;

public final class R$raw {
    public static final int debuginfo=0x7f060000;
    public static final int debugger=0x7f060002;
    public static final int mms_cfg=0x7f060003;
    public static final int rgba8888=0x7f060004;
    public static final int ss_cfg=0x7f060005;
    public static final int ss_sgn=0x7f060006;
}
