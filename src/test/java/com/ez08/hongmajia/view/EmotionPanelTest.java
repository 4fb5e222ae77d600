/*
 * Puts an Emotion_ViewPager under an EditText in a plain activity and taps its grid cells. Cell i
 * on page p inserts the name at index p × 23 + i. Cell 23 on a page is the delete key. The pager
 * needs a layout pass, so the looper is idled after attaching it and again after changing the
 * page.
 */
package com.ez08.hongmajia.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ez08.hongmajia.util.EmotionTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat emotion panel: tapping inserts [name] into the input, on any page; the delete key removes it whole. */
@RunWith(RobolectricTestRunner.class)
public class EmotionPanelTest {

	@Test
	public void emotionsFromEveryPageGoIntoTheInputAndDeleteRemovesThemWhole() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText input = new EditText(activity);
		Emotion_ViewPager pager = new Emotion_ViewPager(activity);
		pager.setInputEditText(input);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(input);
		// A fixed 400 px height gives the pages and their grids a real size.
		root.addView(pager, new LinearLayout.LayoutParams(-1, 400));
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();

		// Page 0, cell 1 is index 0 × 23 + 1 = 1.
		pager.getGridView(0).performItemClick(null, 1, 1);
		assertEquals("[" + EmotionTable.emotionNames[1] + "]", input.getText().toString());

		// The last page holds emoji 93 to 99; its cells reach the input once it is current.
		pager.setCurrentItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		// Page 4, cell 6 is index 4 × 23 + 6 = 98, the last name.
		pager.getGridView(4).performItemClick(null, 6, 6);
		String both = "[" + EmotionTable.emotionNames[1] + "][" + EmotionTable.emotionNames[98] + "]";
		assertEquals(both, input.getText().toString());

		// The delete key removes the trailing [name] as one unit.
		pager.getGridView(4).performItemClick(null, 23, 23);
		assertEquals("[" + EmotionTable.emotionNames[1] + "]", input.getText().toString());
		input.setText(input.getText() + "a");
		// With a plain "a" at the end, delete removes only that character and leaves the name
		// before it intact.
		pager.getGridView(4).performItemClick(null, 23, 23);
		assertEquals("[" + EmotionTable.emotionNames[1] + "]", input.getText().toString());

		// the panel shown again keeps its five pages
		root.removeView(pager);
		root.addView(pager, new LinearLayout.LayoutParams(-1, 400));
		shadowOf(Looper.getMainLooper()).idle();
		// Detaching and re-attaching must not rebuild the adapter with more or fewer than five
		// pages.
		assertEquals(5, pager.getAdapter().getCount());
	}
}
