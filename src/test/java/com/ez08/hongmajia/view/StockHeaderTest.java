/*
 * Inflates the index header, writes quotes into the objects returned by getStocks(), and calls
 * refresh() to put them on screen. It then checks each index's price, its change text and its
 * colour. It also checks that tapping the first index starts an activity whose serialized entity
 * carries that index's page address. The header keeps the quote objects, and refresh() reads them
 * in place, so nothing appears until refresh() runs.
 */
package com.ez08.hongmajia.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.entity.WebPageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The index header: price, point change and percentage with the colour of the direction; a tap opens the index. */
@RunWith(RobolectricTestRunner.class)
public class StockHeaderTest {

	/**
	 * Fills one quote in place. Every quote gets the same amount, so only value, old and rate
	 * differ between the indexes.
	 */
	private static void quote(WebPageEntity index, String value, String old, String rate) {
		index.setValue(value);
		index.setOld(old);
		index.setChangeRate(rate);
		index.setAmount("1000");
	}

	@Test
	public void risingIndexIsRedWithSignsAndFallingIsGreen() {
		Context context = Robolectric.buildActivity(Activity.class).setup().get();
		StockHeader header = (StockHeader) View.inflate(context, R.layout.my_stock_header, null);
		header.initViews();
		quote(header.getStocks().get(0), "3010.5", "3000", "0.0035");
		// The third quote is flat and has an empty rate. The second quote is left unset until
		// after the first refresh.
		quote(header.getStocks().get(2), "2000", "2000", "");
		// an index the quote host has not answered yet leaves the others shown
		header.refresh();
		assertEquals("0.00  0.00%", ((TextView) header.findViewById(R.id.cy_increase)).getText().toString());
		quote(header.getStocks().get(1), "9980", "10000", "-0.002");
		header.refresh();

		TextView shPrice = (TextView) header.findViewById(R.id.sh_price);
		TextView shChange = (TextView) header.findViewById(R.id.sh_increase);
		assertEquals("3010.5", shPrice.getText().toString());
		// The change is value minus old: 3010.5 - 3000 = 10.50. The rate 0.0035 is shown as 0.35%.
		// Both parts get a + when rising.
		assertEquals("+10.50 +0.35%", shChange.getText().toString());
		assertEquals(context.getResources().getColor(R.color.lable_stock_red), shChange.getCurrentTextColor());

		TextView szChange = (TextView) header.findViewById(R.id.sz_increase);
		// 9980 - 10000 = -20.00 and -0.002 is -0.20%; the minus comes from the numbers themselves.
		assertEquals("-20.00 -0.20%", szChange.getText().toString());
		assertEquals(context.getResources().getColor(R.color.zi_green), szChange.getCurrentTextColor());

		TextView cyChange = (TextView) header.findViewById(R.id.cy_increase);
		// A flat quote gets no sign, which leaves two spaces between the parts, and it takes the
		// neutral shadow colour.
		assertEquals("0.00  0.00%", cyChange.getText().toString());
		assertEquals(context.getResources().getColor(R.color.shadow), cyChange.getCurrentTextColor());

		// a tap opens the index's stock page, the same on every tap
		for (int i = 0; i < 2; i++) {
			header.findViewById(R.id.sh_layout).performClick();
			// getNextStartedActivity removes the intent it returns, so the second round passes
			// only if the second tap starts its own activity.
			WebPageEntity page = (WebPageEntity) Shadows.shadowOf((Activity) context)
					.getNextStartedActivity().getSerializableExtra("entity");
			// Only the first 59 characters are compared, up to and including &company; whatever
			// follows in the address is not checked.
			assertEquals("http://app.stocks.example/stock/s.php?code=sh000001&company", page.getUrl().substring(0, 59));
		}
	}
}
