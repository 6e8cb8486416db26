/*
 * Shows the user's practice-range and course orders as two swipeable tabs. onCreate sets the title
 * texts, labels the two tab views, builds a fragment list in the same order as those labels and
 * hands the fragments, the tab views and the pager to ViewPagerTabAdapter. The back button in the
 * title closes the screen.
 */
package com.dorrerix.golf.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.ViewPagerTabAdapter;
import com.dorrerix.golf.fragment.bporder.BpBallFragment;
import com.dorrerix.golf.fragment.bporder.BpPracticeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 球场和练习场订单
 * 
 */
@ContentView(R.layout.activity_teachingorder)
public class BallAndPracticeOrderActivity extends BaseStatisticsFragmentActivity {
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	@ViewInject(R.id.evaluate_viewPagerId)
	private LinearLayout viewPagerId;
	@ViewInject(R.id.evaluate_hScrollViewId)
	private HorizontalScrollView hScrollViewId;
	@ViewInject(R.id.evaluate_modelLayoutId)
	private LinearLayout modelLayoutId;
	@ViewInject(R.id.evaluate_viewPager)
	private ViewPager pager;
	/**
	 * First tab label; it must stay in the same position as BpPracticeFragment in the fragments
	 * list.
	 */
	@ViewInject(R.id.evaluate_text_guid1)
	private TextView evaluate_text_guid1;// 练习场
	@ViewInject(R.id.evaluate_text_guid2)
	private TextView evaluate_text_guid2;// 球场
	/**
	 * Order matters: index 0 is the practice fragment and index 1 the course fragment, matching
	 * the two tab labels.
	 */
	private List<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("球场练习场订单");
		coustom_title_right.setVisibility(View.GONE);
		evaluate_text_guid1.setText("练习场");
		evaluate_text_guid2.setText("球场");
		fragments = new ArrayList<Fragment>();
		fragments.add(new BpPracticeFragment());
		fragments.add(new BpBallFragment());
		// The adapter instance is not kept in a field; it receives every view it needs through the
		// constructor, and the final argument is 0.
		new ViewPagerTabAdapter(activity, getSupportFragmentManager(), fragments, viewPagerId, modelLayoutId, hScrollViewId, pager, 0);
		// With only two pages, a limit of 2 keeps both fragments alive, so switching tabs never
		// destroys the other tab's fragment view.
		pager.setOffscreenPageLimit(2);
	}

	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
		finish();
	}

}
