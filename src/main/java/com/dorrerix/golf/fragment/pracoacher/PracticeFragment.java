/*
 * Shows four practice pages in a ViewPager beneath a row of four text labels and marks the label
 * of the current page green. onCreateView injects the views, hides one horizontal scroll view,
 * shows the teaching one, sets the label texts and then builds the pages and the
 * ViewPagerTabAdapter. Every page is a PcOtherFragment made by newInstance with its index, and
 * this fragment listens for tab changes to recolor the labels.
 */
package com.dorrerix.golf.fragment.pracoacher;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.ViewPagerTabAdapter;
import com.dorrerix.golf.fragment.practice.PcOtherFragment;

import java.util.ArrayList;

@ContentView(R.layout.activity_practice)
public class PracticeFragment extends Fragment implements
		ViewPagerTabAdapter.OnViewPagerTabChangedListener {
	/**
	 * Set in onAttach and used as the adapter's context, so viewPagerFragments must not run before
	 * attach.
	 */
	private Activity mActivity;
	private ArrayList<Fragment> fragments;
	@ViewInject(R.id.progress_viewPagerId)
	private LinearLayout viewPagerId;
	@ViewInject(R.id.progress_hScrollViewId)
	private HorizontalScrollView progress_hScrollViewId;
	@ViewInject(R.id.progress_teaching_hScrollViewId)
	private HorizontalScrollView progress_teaching_hScrollViewId;
	@ViewInject(R.id.progress_teaching_modelLayoutId)
	private LinearLayout progress_teaching_modelLayoutId;
	@ViewInject(R.id.prictice_viewPager)
	private ViewPager pager;
	@ViewInject(R.id.progress_teaching_text_guid1)
	private TextView progress_teaching_text_guid1;
	@ViewInject(R.id.progress_teaching_text_guid2)
	private TextView progress_teaching_text_guid2;
	@ViewInject(R.id.progress_teaching_text_guid3)
	private TextView progress_teaching_text_guid3;
	@ViewInject(R.id.progress_teaching_text_guid4)
	private TextView progress_teaching_text_guid4;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the hosting context is not an Activity.
		mActivity = (Activity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.activity_practice, container, false);
		// Must come before the visibility and text calls below, which all use injected fields.
		ViewUtils.inject(this, v);
		// Of the two scroll views in the layout, only the teaching one stays visible; the hidden
		// one is still the one passed to the adapter in viewPagerFragments.
		progress_hScrollViewId.setVisibility(View.GONE);
		progress_teaching_hScrollViewId.setVisibility(View.VISIBLE);
		progress_teaching_text_guid1.setText("推荐场地");
		progress_teaching_text_guid2.setText("距离最近");
		progress_teaching_text_guid3.setText("预约最多");
		progress_teaching_text_guid4.setText("评分最高");
		viewPagerFragments();
		return v;
	}

	public void viewPagerFragments() {

		fragments = new ArrayList<Fragment>();
		fragments.clear();
		// Each page index 0..3 goes to newInstance, so one class serves all four pages; for
		// example, i = 2 yields the page under the third label.
		for (int i = 0; i < 4; i++) {

			PcOtherFragment other = PcOtherFragment.newInstance(i);
			fragments.add(other);
		}
		// With four pages, a limit of 4 keeps all of them in memory, so swiping never recreates
		// one.
		pager.setOffscreenPageLimit(4);
		ViewPagerTabAdapter adapter = new ViewPagerTabAdapter(mActivity,
				getChildFragmentManager(), fragments, viewPagerId,
				progress_teaching_modelLayoutId,
				progress_hScrollViewId, pager, 0);
		// Makes page changes reported by the adapter call OnViewPagerTabChanged below.
		adapter.setOnViewPagerTabChangedListener(this);

	}

	@Override
	public void OnViewPagerTabChanged(int position) {

		// Position n colors label n+1 bg_green and the other three custom_black; for example,
		// position 1 greens progress_teaching_text_guid2. Positions outside 0..3 change nothing.
		switch (position) {
		case 0:
			progress_teaching_text_guid1.setTextColor(getResources()
					.getColorStateList(R.color.bg_green));
			progress_teaching_text_guid2.setTextColor(getResources()
					.getColorStateList(R.color.custom_black));
			progress_teaching_text_guid3.setTextColor(getResources()
					.getColorStateList(R.color.custom_black));
			progress_teaching_text_guid4.setTextColor(getResources()
					.getColorStateList(R.color.custom_black));
			break;
		case 1:
			progress_teaching_text_guid2.setTextColor(getResources()
					.getColorStateList(R.color.bg_green));
			progress_teaching_text_guid1.setTextColor(getResources()
					.getColorStateList(R.color.custom_black));
			progress_teaching_text_guid3.setTextColor(getResources()
					.getColorStateList(R.color.custom_black));
			progress_teaching_text_guid4.setTextColor(getResources()
					.getColorStateList(R.color.custom_black));
			break;
		case 2:
			progress_teaching_text_guid3.setTextColor(getResources()
					.getColorStateList(R.color.bg_green));
			progress_teaching_text_guid1.setTextColor(getResources()
					.getColorStateList(R.color.custom_black));
			progress_teaching_text_guid2.setTextColor(getResources()
					.getColorStateList(R.color.custom_black));
			progress_teaching_text_guid4.setTextColor(getResources()
					.getColorStateList(R.color.custom_black));
			break;
		case 3:
			progress_teaching_text_guid4.setTextColor(getResources()
					.getColorStateList(R.color.bg_green));
			progress_teaching_text_guid1.setTextColor(getResources()
					.getColorStateList(R.color.custom_black));
			progress_teaching_text_guid2.setTextColor(getResources()
					.getColorStateList(R.color.custom_black));
			progress_teaching_text_guid3.setTextColor(getResources()
					.getColorStateList(R.color.custom_black));
		default:
			break;
		}

	}

}
