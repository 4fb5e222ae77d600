/*
 * Opens a chat-style list screen filled with six fixed SeekItem messages. populateItems builds
 * them in code, giving each a sender, a time, content, and an image that is either 0 or a drawable
 * resource. onCreate runs populateItems before attaching KefuAdapter to the list, and the back
 * control uses KefuBackClickListener.
 */
package com.ez08.hongmajia.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.entity.SeekItem;

import java.util.ArrayList;
import java.util.List;

public class SeekActivity extends BaseActivity {
	private ListView listView;
	private BaseAdapter adapter;
	/**
	 * Package-level; populateItems fills it once per onCreate.
	 */
	List<SeekItem> items = new ArrayList<SeekItem>();

	/**
	 * Items are appended in the order si1, si3, si2, s3, s1, s2, so the list order follows the add
	 * calls rather than the variable names. Every item has time "13:31". Four items use sender
	 * "0", and only the last two carry a drawable; the rest use image 0.
	 */
	private void populateItems() {
		SeekItem si1 = new SeekItem();
		si1.setSender("0");
		si1.setTime("13:31");
		si1.setContent("\u05b8\ufffd\ufffd\ufffd\ubef6\u04ed\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd001\ufffd\u017f\u0377\ufffd\u05e8\u0531\ufffd\ufffd\ufffd\u07f3\ufffd\u03aa\ufffd\ufffd\ufffd\ufffd\ufffd");
		si1.setImage(0);
		items.add(si1);

		SeekItem si3= new SeekItem();
		si3.setSender("0");
		si3.setTime("13:31");
		si3.setContent(" \ufffd\ufffd\u043b\ufffd\ufffd\u0461\ufffd\ufffd\u05b8\ufffd\ufffd\ufffd\ufffd\ufffd\u01b7\ufffd\ufffd\u03aa\ufffd\u02f8\ufffd\u00f5\u0138\ufffd\ufffd\ufffd\ufffd\u1e69\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03f8\ufffd\u0136\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0763\ufffd\ufffd\u0531\ufffd\ufffd\u00f5\u0131\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0228\ufffd\u6863");
		si3.setImage(0);
		items.add(si3);

		SeekItem si2 = new SeekItem();
		si2.setSender("\ufffd\u0377\ufffd\u05e8\u0531001");
		si2.setTime("13:31");
		si2.setContent("\ufffd\ufffd\ufffd");
		si2.setImage(0);
		items.add(si2);

		SeekItem s3 = new SeekItem();
		s3.setSender("\ufffd\u0377\ufffd\u05e8\u0531001");
		s3.setTime("13:31");
		s3.setContent("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u046f");
		s3.setImage(0);
		items.add(s3);

		SeekItem s1 = new SeekItem();
		s1.setSender("0");
		s1.setTime("13:31");
		s1.setContent("\ufffd\u07f3\ufffd\u03aa\ufffd\ufffd\ufffd\ufffd\ufffd");
		s1.setImage(R.drawable.zhinanzhen);
		items.add(s1);

		SeekItem s2 = new SeekItem();
		s2.setSender("0");
		s2.setTime("13:31");
		s2.setContent(" \ufffd\ufffd\u043b\ufffd\ufffd\u0461\ufffd\ufffd\u05b8\ufffd\ufffd\ufffd\ufffd\ufffd\u01b7\ufffd\ufffd\u03aa\ufffd\u02f8\ufffd\u00f5\u0138\ufffd\ufffd\ufffd\ufffd\u1e69\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03f8\ufffd\u0136\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0763\ufffd\ufffd\u0531\ufffd\ufffd\u00f5\u0131\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0228\ufffd\u6863");
		s2.setImage(R.drawable.defaultbm3);
		items.add(s2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kefu_layout);
        findViewById(R.id.kefu_back)
		.setOnClickListener(new KefuBackClickListener(this));
		listView = (ListView) findViewById(R.id.im_talk_lv);
		adapter = new KefuAdapter(this);
		// Filled before setAdapter, so items is complete when the list first gets its adapter.
		populateItems();
		listView.setAdapter(adapter);
	}
}
