/*
 * Checks build-time resource ids and two small utilities. The merged app ids must equal those in
 * the account module's generated R classes. TextLengthLimiter must weigh characters and report the
 * cut-down text. TimeFormatter must parse timestamps written as digits.
 */
package com.ez08.hongmajia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.ez08.hongmajia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildRulesTest {

    @Test
    public void generatedIdsKeepTheNumbersOfTheAccountTables() {
        // Equal ids mean code compiled against the account module's R classes still finds the
        // app's resources.
        assertEquals(com.jalvirex.mobile.account.R$layout.photograph, R.layout.photograph);
        // emoji_01 must follow edittext_back directly, which keeps the emoji ids one contiguous
        // run that EmotionTable indexes as emoji_01 + i.
        assertEquals(com.jalvirex.mobile.account.R$drawable.edittext_back + 1, R.drawable.emoji_01);
        // The last emoji id is pinned as a literal, so any shift in drawable numbering fails here.
        assertEquals(2130837674, R.drawable.emoji_99);
        assertEquals(com.jalvirex.mobile.account.R$string.app_name, R.string.app_name);
        assertEquals("红马甲", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    @Test
    public void lengthLimiterCountsChineseAsThreeAndReportsThePrefix() {
        final String[] reported = new String[1];
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.addTextChangedListener(new TextLengthLimiter(4, new TextTruncationListener() {
            @Override
            public void onTextTruncated(String text) {
                reported[0] = text;
            }
        }));
        edit.setText("ab");
        // "ab" weighs 2 against a limit of 4, so nothing is reported.
        assertNull(reported[0]);
        // "红马" weighs 3 + 3 = 6 > 4; keeping "红" weighs 3 ≤ 4, so "红" is reported as the prefix.
        edit.setText("红马");
        assertEquals("红", reported[0]);
        // "abcde" weighs 5 > 4, and the longest prefix that fits is "abcd".
        edit.setText("abcde");
        assertEquals("abcd", reported[0]);
    }

    @Test
    public void timestampsParseAsDigitsAndBadOnesGiveZero() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // 20141203093005 read as year, month, day, hour, minute and second gives 2014, December
        // and hour 9.
        c.setTimeInMillis(TimeFormatter.parseTimestamp(20141203093005L));
        assertEquals(2014, c.get(java.util.Calendar.YEAR));
        assertEquals(java.util.Calendar.DECEMBER, c.get(java.util.Calendar.MONTH));
        assertEquals(9, c.get(java.util.Calendar.HOUR_OF_DAY));
        // A number too short to hold a date parses to 0 instead of throwing.
        assertEquals(0, TimeFormatter.parseTimestamp(12L));
    }
}
