/*
 * Holds integer identifiers for the button and action_settings id resources.
 */
package com.jalvirex.thinkiveanenative;

public final class R$id {
    public static final int action_settings = 0x7f080001;
    public static final int button = 0x7f080000;
}
