/*
 * Shows teaching booking orders as four swipeable tabs: unpaid, paid, finished and cancelled.
 * onCreate sets up the title bar and labels the four tab headers. It then builds one fragment per
 * tab, in the same order as the labels, and hands the fragments, tab strip, scroll view and pager
 * to ViewPagerTabAdapter. The back button only finishes the activity.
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
import com.dorrerix.golf.fragment.teachingorder.TeachingCancelFragment;
import com.dorrerix.golf.fragment.teachingorder.TeachingFinishFragment;
import com.dorrerix.golf.fragment.teachingorder.TeachingNonPayFragment;
import com.dorrerix.golf.fragment.teachingorder.TeachingPayFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *教学预约订单页面
 */
@ContentView(R.layout.activity_choicecoacher)
public class TeachingOrderActivity extends BaseStatisticsFragmentActivity {
	// 标题栏处理
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;

	// viewPager及其对应的导航栏，三步走
	// 第一步：所需组件
	@ViewInject(R.id.hScrollViewId)
	private HorizontalScrollView hScrollViewId;
	@ViewInject(R.id.choicecoacher_viewPager)
	private ViewPager pager;
	@ViewInject(R.id.modelLayoutId)
	private LinearLayout modelLayoutId;// 页面切换导航条结构
	@ViewInject(R.id.choice_viewPagerId)
	private LinearLayout viewPagerId;// 显示页面内容
	@ViewInject(R.id.text_guid1)// 标签
	private TextView text_guid1;
	@ViewInject(R.id.text_guid2)// 标签
	private TextView text_guid2;
	@ViewInject(R.id.text_guid3)// 标签
	private TextView text_guid3;
	@ViewInject(R.id.text_guid4)// 标签
	private TextView text_guid4;

	// 页面切换逻辑
	// 第二步：存放各个页面的列表
	private List<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		custom_title_left.setText("返回");
		coustom_title_centre.setText("教学预约订单");
		coustom_title_right.setVisibility(View.GONE);

		// A fragment's index in this list is its tab position, so the add order below must match
		// text_guid1 to text_guid4.
		fragments = new ArrayList<Fragment>();
		
		text_guid1.setText("未付款");
		text_guid2.setText("已支付");
		text_guid3.setText("已完成");
		text_guid4.setText("已取消");
		
		// 第三步：绑定切换引用，实名构造fragment,结果就是显示一个fragment,并且有相关导航功能
		fragments.add(new TeachingNonPayFragment());
		fragments.add(new TeachingPayFragment());
		fragments.add(new TeachingFinishFragment());
		fragments.add(new TeachingCancelFragment());

		// The adapter instance is not kept in a field; it receives the fragment list, pager, tab
		// layout and scroll view through its constructor.
		new ViewPagerTabAdapter(activity,
				getSupportFragmentManager(), fragments, viewPagerId,
				modelLayoutId, hScrollViewId, pager, 0);
		// ViewPager keeps this many pages on each side of the current one. With four tabs, every
		// fragment therefore stays alive and is not rebuilt when the user switches tabs.
		pager.setOffscreenPageLimit(4);
	}

	/**
	 * 返回按钮点击事件
	 * 
	 * @param view
	 */
	@OnClick(R.id.custom_title_left)
	public void onClick(View view) {
		// No result is set, so a caller waiting in onActivityResult gets RESULT_CANCELED.
		finish();

	}
	
	
}
