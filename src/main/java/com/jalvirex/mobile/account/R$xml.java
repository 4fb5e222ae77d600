/*
 * Names four xml identifiers with prefix 0x7f04 and low parts 0 to 3, in name order.
 */
package com.jalvirex.mobile.account;

public final class R$xml {
    public static final int config=0x7f040000;
    public static final int configuration=0x7f040001;
    public static final int qwerty=0x7f040002;
    public static final int symbols=0x7f040003;
}
