/*
 * Checks EmotionTable's three parallel tables and its two converters. emotionNames, emotionCodes
 * and emotionMap share an index: name i, code i and drawable emoji_01 + i. toSpannable lays
 * ImageSpans over [name] without changing the text. parse also takes the codes that are sent and
 * shows them as bracketed names, so sent and locally stored messages look the same.
 */
package com.ez08.hongmajia.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.ez08.hongmajia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmotionTableTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Collects every ImageSpan over the whole text; the argument must be Spanned.
     */
    private static ImageSpan[] spans(CharSequence text) {
        return ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
    }

    @Test
    public void everyPanelCellHasANameACodeAndItsOwnPicture() {
        // The panel's five pages of 23 stop at the literal id 2130837674 (emoji_99): 99 names.
        assertEquals(99, EmotionTable.emotionNames.length);
        assertEquals(99, EmotionTable.emotionCodes.length);
        // Codes must be unique, or two names would be sent as the same code.
        assertEquals(99, new java.util.HashSet<>(java.util.Arrays.asList(EmotionTable.emotionCodes)).size());
        for (int i = 0; i < 99; i++) {
            String name = EmotionTable.emotionNames[i];
            // The delete key removes a trailing [name] only when at most 6 characters are inside.
            assertEquals(true, name.length() <= 6);
            // The map is keyed by the bracketed name, and each key gives the next drawable in the
            // run.
            assertEquals(Integer.valueOf(R.drawable.emoji_01 + i), EmotionTable.emotionMap.get("[" + name + "]"));
        }
        // The last name maps to the same pinned literal that BuildRulesTest checks for emoji_99.
        assertEquals(Integer.valueOf(2130837674), EmotionTable.emotionMap.get("[" + EmotionTable.emotionNames[98] + "]"));
    }

    @Test
    public void namesInBracketsBecomePicturesAndOtherTextStays() {
        String smile = "[" + EmotionTable.emotionNames[0] + "]";
        // "[不是表情]" is bracketed text with no entry in the table, so it must stay plain text.
        String text = "a" + smile + "[不是表情]b" + smile;
        Spanned sb = EmotionTable.toSpannable(context, text);
        // The string is unchanged because spans cover the names rather than replacing them.
        assertEquals(text, sb.toString());
        ImageSpan[] s = spans(sb);
        assertEquals(2, s.length);
        int[] starts = { sb.getSpanStart(s[0]), sb.getSpanStart(s[1]) };
        java.util.Arrays.sort(starts);
        // The first span starts after "a", at index 1.
        assertEquals(1, starts[0]);
        assertEquals(text.lastIndexOf(smile), starts[1]);
        // The span ends at 1 + smile.length(), so it covers both brackets.
        assertEquals(1 + smile.length(), sb.getSpanEnd(sb.getSpans(1, 2, ImageSpan.class)[0]));
        // Neither "[x]" nor the unmatched outer "[" is in the table, so no span is made.
        assertEquals(0, spans(EmotionTable.toSpannable(context, "[[x]")).length);
    }

    @Test
    public void sentCodesComeBackAsTheSameNamesAndPictures() {
        // What the chat screens send: every [name] replaced by its code.
        String typed = "好[" + EmotionTable.emotionNames[1] + "]再[" + EmotionTable.emotionNames[98] + "]";
        String sent = typed;
        for (int i = 0; i < EmotionTable.emotionNames.length; i++) {
            sent = sent.replace("[" + EmotionTable.emotionNames[i] + "]", EmotionTable.emotionCodes[i]);
        }
        // Names 1 and 98 become the codes /e02 and /e99, and the plain characters stay as they
        // are.
        assertEquals("好/e02再/e99", sent);
        CharSequence shown = EmotionTable.parse(context, sent);
        // parse turns the codes back into the bracketed names that were typed, each with a
        // picture.
        assertEquals(typed, shown.toString());
        assertEquals(2, spans(shown).length);
        // Own messages are stored with the names: parse shows them the same way.
        assertEquals(typed, EmotionTable.parse(context, typed).toString());
        assertEquals(2, spans(EmotionTable.parse(context, typed)).length);
    }
}
