/*
 * Sets up the supply and membership order screen, with three swipeable tabs for generated, paid
 * and finished orders. onCreate injects the views and fills the title bar and the three tab
 * labels. It then creates the three order fragments and passes them to ViewPagerTabAdapter, along
 * with the tab strip layouts, the horizontal scroll view and the ViewPager, and the adapter
 * handles paging from there. Back simply finishes the activity.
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
import com.dorrerix.golf.fragment.msorder.MSFinishFragment;
import com.dorrerix.golf.fragment.msorder.MSPayFragment;
import com.dorrerix.golf.fragment.msorder.MSProduceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用品与会籍订单页面
 */
@ContentView(R.layout.activity_membership)
public class MemberShipActivity extends BaseStatisticsFragmentActivity{
	
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;

	// 滑块切换
	@ViewInject(R.id.progress_modelLayoutId)
	private LinearLayout modelLayoutId;
	@ViewInject(R.id.progress_viewPagerId)
	private LinearLayout viewPagerId;
	@ViewInject(R.id.membership_viewPager)
	private ViewPager pager;
	@ViewInject(R.id.progress_text_guid1)
	private TextView progress_text_guid1;
	@ViewInject(R.id.progress_text_guid2)
	private TextView progress_text_guid2;
	@ViewInject(R.id.progress_text_guid3)
	private TextView progress_text_guid3;
	
	@ViewInject(R.id.progress_hScrollViewId)
	private HorizontalScrollView hScrollViewId;
	
	private ViewPagerTabAdapter tab;// Fragment辅助类
	private List<Fragment> fragments;

	/**
	 * This field is never assigned in this class, so the adapter always receives the int default
	 * of 0.
	 */
	private int id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ViewUtils.inject(this);
		// The horizontal tab strip is made visible here because this screen uses it for its three
		// order tabs.
		hScrollViewId.setVisibility(View.VISIBLE);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("用品与会籍订单");
		coustom_title_right.setVisibility(View.GONE);
		
		// The labels are set in the same order as the fragments are added below; keep the two
		// orders in step when changing either one.
		progress_text_guid1.setText("已生成");
		progress_text_guid2.setText("已支付");
		progress_text_guid3.setText("已完成");
		
		fragments = new ArrayList<Fragment>();
		fragments.add(new MSProduceFragment());
		fragments.add(new MSPayFragment());
		fragments.add(new MSFinishFragment());
	
		// The adapter is built only after all three fragments are in the list. It gets the support
		// FragmentManager because the pages are support-library fragments.
		tab = new ViewPagerTabAdapter(activity, getSupportFragmentManager(), fragments, viewPagerId, modelLayoutId,
				hScrollViewId, pager, id);
		
	}
	
	@OnClick(R.id.custom_title_left)
	public void onClick(View v){
		this.finish();
	}

}
