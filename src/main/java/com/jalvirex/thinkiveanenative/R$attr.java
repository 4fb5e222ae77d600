/*
 * Declares no attribute resource identifiers; the class body is empty.
 */
package com.jalvirex.thinkiveanenative;

public final class R$attr {
}
