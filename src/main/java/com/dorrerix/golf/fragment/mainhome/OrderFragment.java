/*
 * Builds the order screen as a three-page ViewPager with three text headers above it. onCreateView
 * inflates the layout, fills the annotated view fields, loads the two header colours and calls
 * viewPagerFragments. viewPagerFragments creates the pages and passes them, with the tab
 * containers and pager, to OrderViewPagerTabAdapter, then registers this fragment as its
 * tab-change listener. OnViewPagerTabChanged turns the header for the selected position green.
 * onAttach has to run before viewPagerFragments, because mActivity goes into the adapter.
 */
package com.dorrerix.golf.fragment.mainhome;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.OrderViewPagerTabAdapter;
import com.dorrerix.golf.fragment.order.OrderListFragment;
import com.dorrerix.golf.fragment.order.OrderListFragmentNoEvaluateFragment;
import com.dorrerix.golf.utils.L;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends Fragment  implements OrderViewPagerTabAdapter.OnViewPagerTabChangedListener{

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to a Context that is not
		// an Activity.
		mActivity=(Activity)activity;
	}

	private Activity mActivity;
	
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;


	@ViewInject(R.id.progress_text_guid1)
	private TextView tv_progress_order_guid1;
	@ViewInject(R.id.progress_text_guid2)
	private TextView tv_progress_order_guid2;
	@ViewInject(R.id.progress_text_guid3)
	private TextView tv_progress_order_guid3;
	
	
	
	@ViewInject(R.id.progress_viewPagerId)
	private LinearLayout viewPagerId;
	@ViewInject(R.id.progress_modelLayoutId)
	private LinearLayout modelLayoutId;
	@ViewInject(R.id.progress_hScrollViewId)
	private HorizontalScrollView hScrollViewId;
	
	@ViewInject(R.id.order_viewPager)
	private ViewPager orderPager;

	
	/**
	 * Page order matters: index 0, 1 and 2 must line up with the header positions handled in
	 * OnViewPagerTabChanged.
	 */
	List<Fragment> fragments;
	/**
	 * Both colours are loaded in onCreateView, so OnViewPagerTabChanged relies on a view having
	 * been created before any tab change.
	 */
	ColorStateList color_green;
	ColorStateList color_normal;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		L.e("OrderFragment", "onCreateView");
		View v=inflater.inflate(R.layout.fragment_order, container, false);
		// Injection must come before any use of the annotated fields below, or they are still
		// null.
		ViewUtils.inject(this, v);
		color_green=getResources().getColorStateList(R.color.bg_green);
		color_normal=getResources().getColorStateList(R.color.normal_text);

		custom_title_left.setVisibility(View.INVISIBLE);
		coustom_title_right.setVisibility(View.INVISIBLE);
		coustom_title_centre.setText("订单");

		 tv_progress_order_guid1.setText("全部");
		 tv_progress_order_guid2.setText("进行中");
		 tv_progress_order_guid3.setText("待评价");

		// Only the first header is green at the start, which matches what case 0 of
		// OnViewPagerTabChanged sets.
		tv_progress_order_guid1.setTextColor(color_green);
		viewPagerFragments();
		return v;
	}
	
	public void viewPagerFragments(){
		fragments = new ArrayList<Fragment>();
		fragments.clear();
		// This adds OrderListFragment pages built with 0 and 1 at positions 0 and 1, and the third
		// page at position 2 is a different class.
		for (int i = 0; i < 2; i++) {
			OrderListFragment orderListFragment = new OrderListFragment(i);
			fragments.add(orderListFragment);
		}
		fragments.add(new OrderListFragmentNoEvaluateFragment());
		OrderViewPagerTabAdapter viewPagerTabAdapter = new OrderViewPagerTabAdapter(
				mActivity, getFragmentManager(), fragments, viewPagerId,
				modelLayoutId,hScrollViewId, orderPager,0);
		viewPagerTabAdapter.setOnViewPagerTabChangedListener(this);
		// With three pages, a limit of 2 keeps every page alive from any position: from page 0,
		// pages 1 and 2 are both within two steps.
		orderPager.setOffscreenPageLimit(2);

	}

	@Override
	public void OnViewPagerTabChanged(int position) {
		// Fragment切换事件
		Log.d("OrderFragment", position+"");
		// Each handled case makes exactly one header green. A position outside 0 to 2 leaves all
		// colours as they were.
		switch (position) {
		case 0:
			tv_progress_order_guid1.setTextColor(color_green);
			tv_progress_order_guid2.setTextColor(color_normal);
			tv_progress_order_guid3.setTextColor(color_normal);
			break;
		case 1:
			tv_progress_order_guid1.setTextColor(color_normal);
			tv_progress_order_guid2.setTextColor(color_green);
			tv_progress_order_guid3.setTextColor(color_normal);

			break;
		case 2:
			tv_progress_order_guid1.setTextColor(color_normal);
			tv_progress_order_guid2.setTextColor(color_normal);
			tv_progress_order_guid3.setTextColor(color_green);

			break;
		default:
			break;
		}
	}

}
