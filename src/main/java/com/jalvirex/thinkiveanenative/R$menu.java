/*
 * Holds the integer identifier of the main menu resource only.
 */
package com.jalvirex.thinkiveanenative;

public final class R$menu {
    public static final int main = 0x7f070000;
}
