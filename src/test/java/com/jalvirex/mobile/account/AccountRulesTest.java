/*
 * Checks four account helpers under Robolectric: EncrUtil's digest, DES output length and
 * repeatability, SpeedServer as its own comparator, and State's per-key JSON storage.
 */
package com.jalvirex.mobile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.jalvirex.mobile.account.base.State;
import com.jalvirex.mobile.account.base.utils.DES;
import com.jalvirex.mobile.account.base.utils.EncrUtil;
import com.jalvirex.mobile.account.base.utils.SpeedServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

	@Test
	public void encodeIsUpperHexMd5OfRandomThenKey() {
		assertEquals("900150983CD24FB0D6963F7D28E17F72", EncrUtil.encode("a", "bc"));
		// Argument order matters: swapping the two arguments must change the digest.
		assertFalse(EncrUtil.encode("a", "bc").equals(EncrUtil.encode("bc", "a")));
	}

	@Test
	public void desGivesStableHexBlocks() throws Exception {
		String one = new String(new DES().encrypt("123456"));
		assertEquals(one, new String(new DES().encrypt("123456")));
		// The lengths imply 16 hex characters per 8-byte block, with padding that always adds
		// bytes: 6 bytes give one block, exactly 8 give two, and empty input still gives one.
		assertEquals(16, one.length());
		assertEquals(32, new String(new DES().encrypt("12345678")).length());
		assertEquals(16, new String(new DES().encrypt("")).length());
		assertFalse(one.equals(new String(new DES().encrypt("123457"))));
	}

	@Test
	public void speedServersSortFastestFirst() {
		List<SpeedServer> list = new ArrayList<SpeedServer>();
		for (double t : new double[] { 12.5, 0.4, 3 }) {
			SpeedServer s = new SpeedServer();
			s.setUrl("h" + t);
			s.setTime(t);
			list.add(s);
		}
		// Sorting is ascending by time, giving 0.4, 3, 12.5; the middle URL is h3.0 because t is a
		// double.
		Collections.sort(list, new SpeedServer());
		assertEquals("h0.4", list.get(0).getUrl());
		assertEquals("h12.5", list.get(2).getUrl());
	}

	@Test
	public void stateKeepsLatestValuePerKey() throws Exception {
		// State is a shared instance: a second put for k wins, and a key that was never put reads
		// as null.
		State state = State.getState();
		state.put("k", new JSONObject("{a:1}"));
		state.put("k", new JSONObject("{a:2}"));
		assertEquals(2, state.get("k").getInt("a"));
		assertNull(state.get("absent"));
	}
}
