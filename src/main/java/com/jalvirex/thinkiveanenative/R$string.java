/*
 * Holds integer identifiers for three string resources, including app_name and hello_world.
 */
package com.jalvirex.thinkiveanenative;

public final class R$string {
    public static final int action_settings = 0x7f050001;
    public static final int app_name = 0x7f050000;
    public static final int hello_world = 0x7f050002;
}
