/*
 * A TextWatcher that measures typed text against a byte budget and passes a shortened copy to a
 * TextTruncationListener; it does not edit the Editable itself. onTextChanged keeps the latest
 * text, and afterTextChanged truncates it and calls back only when the result is non-empty and
 * differs.
 */
package com.ez08.hongmajia.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.io.UnsupportedEncodingException;

public class TextLengthLimiter implements TextWatcher {

    private int maxBytes;
    private TextTruncationListener listener;
    private String text;

    public TextLengthLimiter(int maxNumOfChars, TextTruncationListener listener) {
        // The constructor argument is used as a byte budget, not a character count.
        this.maxBytes = maxNumOfChars;
        this.listener = listener;
    }

    /**
     * Characters whose UTF-8 form is 3 bytes count 3, all others count 1, and the text is cut
     * before the first character that pushes the total past maxBytes. With maxBytes 5, "ab" plus
     * two 3-byte characters reaches 2, then 5, then 8, so "ab" and the first of them are kept.
     */
    private String truncateToLimit(String text) {
        int maxIndex = 0;
        int curBytes = 0;
        for (int i = 0, length = text.length(); i < length; i++) {
            String c = text.substring(i, i + 1);
            try {
                int charLength = c.getBytes("utf-8").length;
                if (charLength == 3) {
                    curBytes += 3;
                } else {
                    curBytes++;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (curBytes > maxBytes) {
                maxIndex = i;
                text = text.substring(0, maxIndex);
                break;
            }
        }
        return text;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = String.valueOf(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        String truncated = truncateToLimit(text);

        // An empty result does not reach the listener; for example, maxBytes 2 with text starting
        // with a 3-byte character gives one.
        if (!TextUtils.isEmpty(truncated)) {
            if (!truncated.equals(text)) {
                if (listener != null) {
                    listener.onTextTruncated(truncated);
                }
            }
        }
    }
}
