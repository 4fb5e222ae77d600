// Stand-in for the account module's base framework (com.jalvirex.adf): BasicActivity over the support
// library's FragmentActivity.
package com.jalvirex.adf.activitys.v4;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BasicActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViews();
		initViews();
		initData();
		setListeners();
	}

	protected void findViews() {
	}

	protected void initViews() {
	}

	protected void initData() {
	}

	protected void setListeners() {
	}
}
