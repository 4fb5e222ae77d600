/*
 * Receives the shortened string when watched text goes over its limit.
 */
package com.ez08.hongmajia.util;

public interface TextTruncationListener {
    void onTextTruncated(String truncated);
}
