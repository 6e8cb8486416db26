/*
 * Shows the evaluation service screen as two swipeable tabs labelled 未评价 and 已评价. It uses the
 * activity_teachingorder layout, reached through its evaluate_ view ids. onCreate injects the
 * views and labels the title bar and tabs. It then hands both fragments to a ViewPagerTabAdapter,
 * which binds them to the pager and the tab strip.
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
import com.dorrerix.golf.fragment.evaluateorder.EvaluateFinishFragment;
import com.dorrerix.golf.fragment.evaluateorder.EvaluateNotFragment;

import java.util.ArrayList;
import java.util.List;

/**评价服务*/

@ContentView(R.layout.activity_teachingorder)
public class EvaluateActivity extends BaseStatisticsFragmentActivity {
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;

	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;

	@ViewInject(R.id.evaluate_text_guid1)
	private TextView evaluate_text_guid1;
	@ViewInject(R.id.evaluate_text_guid2)
	private TextView evaluate_text_guid2;

	@ViewInject(R.id.evaluate_hScrollViewId)//滚动条滚动
	private HorizontalScrollView hScrollViewId;
	@ViewInject(R.id.evaluate_modelLayoutId)//tab，部分视图
	private LinearLayout modelLayoutId;
	@ViewInject(R.id.evaluate_viewPager)//fragmnet
	private ViewPager pager;

	@ViewInject(R.id.evaluate_viewPagerId)
	private LinearLayout viewPagerId;
	/**
	 * Filled in onCreate. Its order must match the tab labels: index 0 for 未评价 and index 1 for
	 * 已评价.
	 */
	private List<Fragment> fragments=null;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(EvaluateActivity.this);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("评价服务");
		coustom_title_right.setVisibility(View.GONE);
		evaluate_text_guid1.setText("未评价");
		evaluate_text_guid2.setText("已评价");
		// The list is complete before the adapter is built, because the adapter receives it in its
		// constructor. Unlike the four-page course booking pager, no offscreen page limit is set
		// here.
		fragments=new ArrayList<Fragment>();
		EvaluateNotFragment not=new EvaluateNotFragment();
		EvaluateFinishFragment finish=new EvaluateFinishFragment();
		fragments.add(not);
		fragments.add(finish);
		// 初始化viewpager
		new ViewPagerTabAdapter(activity, getSupportFragmentManager(), fragments, viewPagerId, modelLayoutId, hScrollViewId, pager, 0);

	}

	/**
	 * The back label in the title bar closes the screen.
	 */
	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
		finish();
	}



}
