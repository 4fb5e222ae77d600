/*
 * Hosts a two-page ViewPager under two tab labels and keeps the labels' selected state matched to
 * the visible page. Tapping a label moves the pager and marks that label. Swiping reaches the same
 * updateTabs method through PageChangeListener. Page index 0 is the MyClassFragment page and index
 * 1 the VideoFragment page, and onClick, updateTabs and the list order all rely on that mapping.
 * refresh forwards to the first page only after the view has been created.
 */
package com.ez08.hongmajia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ez08.hongmajia.R;

import java.util.ArrayList;
import java.util.List;

public class ClassFragment extends Fragment implements View.OnClickListener {

	private TextView classTab;
	private TextView videoTab;

	private ViewPager pager;

	private MyClassFragment myClassFragment;

	private FragmentAdapter pagerAdapter;

	private List<Fragment> fragments = new ArrayList<Fragment>();

	int currentIndex = 0;

	/**
	 * Does nothing until onCreateView has built the first page, since myClassFragment stays null
	 * before then.
	 */
	public void refresh() {
		if (myClassFragment != null)
			myClassFragment.refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.class_layout, null);

		classTab = (TextView) view.findViewById(R.id.txt_class);
		videoTab = (TextView) view.findViewById(R.id.txt_vedio);

		// Marks the first label at creation, matching the pager's default first page.
		updateTabs(0);

		classTab.setOnClickListener(this);
		videoTab.setOnClickListener(this);

		pager = (ViewPager) view.findViewById(R.id.second_pager);
		// A limit of 3 is more than the two pages, so both pages stay in memory and neither is
		// rebuilt when the other is shown.
		pager.setOffscreenPageLimit(3);

		// The order of adding defines the page indices that onClick and updateTabs rely on. The
		// pages are made once, so a view created again shows the same two pages.
		if (fragments.isEmpty()) {
			myClassFragment = new MyClassFragment();
			fragments.add(myClassFragment);

			VideoFragment f2 = new VideoFragment();
			fragments.add(f2);
		}

		// The adapter gets the same list object, so getCount and getItem read the fragments list
		// directly.
		pagerAdapter = new FragmentAdapter(getFragmentManager(), fragments);
		pager.setAdapter(pagerAdapter);

		pager.setOnPageChangeListener(new PageChangeListener());
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.txt_class:
			// When the page actually changes, setCurrentItem also fires onPageSelected, so
			// updateTabs runs a second time with the same index, which has no further effect.
			pager.setCurrentItem(0);
			updateTabs(0);
			break;

		case R.id.txt_vedio:
			pager.setCurrentItem(1);
			updateTabs(1);
			break;

		default:
			break;
		}
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int index) {
			updateTabs(index);
		}

		@Override
		public void onPageScrolled(int index, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int index) {
		}
	}

	public class FragmentAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragments;

		public FragmentAdapter(FragmentManager fm, List fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}

	}

	/**
	 * Indexes other than 0 and 1 leave both labels unchanged. The parameter hides the currentIndex
	 * field, which this method never writes.
	 */
	final void updateTabs(int currentIndex) {

		switch (currentIndex) {

		case 0:
			classTab.setSelected(true);
			videoTab.setSelected(false);
			break;

		case 1:
			classTab.setSelected(false);
			videoTab.setSelected(true);
			break;

		default:
			break;
		}

	}

}
