/*
 * Runs a paged screen whose tabs sit in a horizontally scrolling strip above a ViewPager, with an
 * indicator bar under the tabs. Tab taps and page selection both go through selectModel, which
 * scrolls the strip so the chosen tab sits near the left third of the screen. Swiping slides the
 * indicator by its own width per page. Each tab's index is stored as its tag and must equal its
 * page index.
 */
package com.dorrerix.golf.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import com.dorrerix.golf.adapter.AdavanceFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

// 常识·进阶界面
@ContentView(R.layout.activity_advance)
public class AdavanceActivity extends BaseStatisticsFragmentActivity implements
		View.OnClickListener {
	@ViewInject(R.id.modelLayoutId)
	private LinearLayout modelLayout;
	@ViewInject(R.id.indicateId)
	private TextView indicate;
	@ViewInject(R.id.viewPagerId)
	private ViewPager viewPager;

	private List<Fragment> fragments;
	private AdavanceFragmentAdapter adapter;
	/**
	 * The indicator's own LayoutParams, changed in place on every scroll event; the cast requires
	 * indicate to sit inside a LinearLayout.
	 */
	private LinearLayout.LayoutParams indicateParams;

	@ViewInject(R.id.hScrollViewId)
	private HorizontalScrollView hScrollView;
	// toptitile
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("常识·进阶");
		coustom_title_right.setText("排行");
		indicateParams = (LinearLayout.LayoutParams) indicate.getLayoutParams();
		initFragments();
		initModelEvent();
	}

	// 初始化Fragment列表
	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		adapter = new AdavanceFragmentAdapter(getSupportFragmentManager(),
				fragments, this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
				// Left margin = indicator width × (position + offset); a width of 200 at position
				// 1 with offset 0.5 gives 300, halfway between tabs 1 and 2.
				if (arg1 == 0) {
					indicateParams.setMargins(indicate.getWidth() * position,
							0, 0, 0);
				} else {
					indicateParams.setMargins(
							(int) (indicate.getWidth() * (position + arg1)), 0,
							0, 0);
				}
				indicate.setLayoutParams(indicateParams);

			}

			@Override
			public void onPageSelected(int position) {
				selectModel(position);
			}
		});

	}

	// 为模块按钮设置事件
	private void initModelEvent() {
		// Every child of modelLayout must be a TextView; its child index becomes its tag and its
		// page number.
		for (int i = 0; i < modelLayout.getChildCount(); i++) {
			TextView modelTv = (TextView) modelLayout.getChildAt(i);
			modelTv.setTag(i);
			modelTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					selectModel(position);
					Log.i("123", String.valueOf(position));
					// When the page changes, setCurrentItem also fires onPageSelected, which calls
					// selectModel again with the same index.
					viewPager.setCurrentItem(position);
				}
			});
		}
	}

	private void selectModel(int position) {
		TextView modelTv = (TextView) modelLayout.getChildAt(position);

		int LSCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
		int ViewWidth = modelTv.getRight() - modelTv.getLeft();
		// Example: a 1080-pixel screen, tab left at 600 and tab width 180 give 600 - 360 + 60 =
		// 300 as the scroll target.
		int offset = modelTv.getLeft() - LSCREEN_WIDTH / 3 + ViewWidth / 3;
		hScrollView.smoothScrollTo(offset, 0);

	}

	@Override
	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
		// The back title button closes this screen.
		finish();
	}
}
