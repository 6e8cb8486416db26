/*
 * Pages a ViewPager over a caller-supplied list of fragments, kept by reference, so the page count
 * follows that list's current size. The Context argument is not stored.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 常识·进阶 pages: one page per fragment of the list.
 */
public class AdavanceFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public AdavanceFragmentAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
