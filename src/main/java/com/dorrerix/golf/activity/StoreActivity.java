/*
 * Shows the store as a row of tab labels above a ViewPager of fragments, both built from one POST
 * response. onCreate only sets the title bar and sends the request. getMyString parses the tabs,
 * sorts them by their numeric "key", then adds one TextView per tab to store_layout and one
 * fragment per tab to fragments in the same order, so tab i and page i always match. The page
 * listener, tab clicks and setTabColor all rely on that match: paging slides the indicator bar
 * store_viewPagerId, colors the selected tab green and scrolls the HorizontalScrollView toward it.
 * Tabs and pages exist only after a non-empty response arrives.
 */
package com.dorrerix.golf.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.fragment.store.StoreOtherFragment;
import com.dorrerix.golf.fragment.store.StoreRecommedFragment;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.TranslateDpPxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 手机商城Activity
 * 
 */
@ContentView(R.layout.activity_store)
public class StoreActivity extends BaseStatisticsFragmentActivity implements
		NetWorkRequest.HttpCallBack, ViewPager.OnPageChangeListener {
	// 模块Tab的LinearLayout
	@ViewInject(R.id.store_layout)
	private LinearLayout store_layout;
	// 下方viewPager的根布局
	@ViewInject(R.id.store_viewPagerId)
	private LinearLayout store_viewPagerId;
	// Fragments的合集
	private ArrayList<Fragment> fragments = null;
	// 页面适配
	private pagerAdapter adapter;
	// viewPager控件
	@ViewInject(R.id.store_pager)
	private ViewPager store_pager;
	// 屏幕宽度
	int screenWidth = 0;
	// HorizontalScrollView的根布局
	@ViewInject(R.id.store_hScrollViewId)
	private HorizontalScrollView store_hScrollViewId;
	// LinearLayout.LayoutParams
	LinearLayout.LayoutParams indicateParams;
	// 装载Tab的容器
	private List<Map<String, Object>> list = null;

	// 左上返回按钮
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	// 标题
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	// 右上按钮
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills every @ViewInject field, so it has to run before any of them is used below.
		ViewUtils.inject(this);

		custom_title_left.setText("返回");
		coustom_title_centre.setText("手机商城");
		coustom_title_right.setVisibility(View.GONE);

		// 获取屏幕的宽度
		screenWidth = getResources().getDisplayMetrics().widthPixels;

		// 初始化模块
		list = new ArrayList<Map<String, Object>>();
		// 初始化fragment容器
		fragments = new ArrayList<Fragment>();

		// Sends no parameters; the response comes back through getMyString with id 0.
		RequestParams params = new RequestParams();
		NetWorkRequest.getPostStirngFromNet(this, this, params,
				Connector.PATH_STORE, 0);
	}

	@Override
	public void getMyString(String stringRequest, int id) {
		// On a null or empty response no tabs are added, fragments stays empty and no adapter is
		// set, so the pager shows nothing.
		if (stringRequest == null || stringRequest.equals("")) {
			return;
		}
		// 获取商城Tab数据的Json解析
		list.clear();
		// Each parsed map must hold a "key" that parses as a double and a "name"; a missing entry
		// throws on toString in the sort or in the tab loop.
		list.addAll(JsonAnalysis.JSONStoreTab(stringRequest));
		
		/**
		 * 升序排列
		 */
		Collections.sort(list, new Comparator<Map<String, Object>>() {

			@Override
			public int compare(Map<String, Object> lhs,
					Map<String, Object> rhs) {
				// Keys are compared as numbers, so "10" sorts after "9", unlike a string
				// comparison.
				double key1 = Double.parseDouble(lhs.get("key").toString());
				double key2 = Double.parseDouble(rhs.get("key").toString());
				if (key1 > key2) {
					return 1;
				} else {
					return -1;
				}
			}
		});
		fragments = new ArrayList<Fragment>();

		// 加载Tab
		for (int i = 0; i < list.size(); i++) {
			TextView t = new TextView(this);
			t.setText(list.get(i).get("name").toString());
			// The first tab starts green because the ViewPager first shows page 0.
			if (i == 0) {

				t.setTextColor(this.getResources().getColorStateList(
						R.color.bg_green));
			} else {
				t.setTextColor(this.getResources().getColorStateList(
						R.color.custom_black));
			}
			t.setBackgroundResource(R.color.custom_white);
			// Horizontal padding is 10 raw pixels while vertical padding is 15 dp converted to
			// pixels.
			if (Build.VERSION.SDK_INT >= 16) {
				t.setPaddingRelative(10, TranslateDpPxUtils.dip2px(activity,
						15), 10,
						TranslateDpPxUtils.dip2px(activity, 15));
			} else {
				t.setPadding(10, TranslateDpPxUtils.dip2px(activity, 15), 10,
						TranslateDpPxUtils.dip2px(activity, 15));
			}
			t.setGravity(Gravity.CENTER);// 居中

			store_layout.addView(t);

			// The params only exist after addView, which gives the child
			// LinearLayout.LayoutParams.
			indicateParams = (android.widget.LinearLayout.LayoutParams) t
					.getLayoutParams();

			// 超过4个模块时，每个模块的宽度为屏幕的1/4
			if (list.size() > 4) {
				// With more than 4 tabs the row is wider than the screen and scrolls, e.g. 6 tabs
				// on 1080 px are 270 px each, 1620 px in all.
				indicateParams.width = screenWidth / 4;
			} else {

				// list.size() is at least 1 here because the loop body only runs when list has
				// elements; 3 tabs on 1080 px gives 360 px each.
				indicateParams.width = screenWidth / list.size();
			}

			indicateParams.setMargins(t.getWidth(), 0, 0, 0);
		}

		// 加载视图
		for (int i = 0; i < list.size(); i++) {
			// Page 0 also receives the whole response (the carousel data).
			if (i == 0) {
				// Page 0 receives its key plus the whole raw response; the other pages receive
				// only their key.
				StoreRecommedFragment recommed = new StoreRecommedFragment();
				fragments.add(recommed);
				Bundle bundle = new Bundle();
				bundle.putString("key", list.get(i).get("key").toString());
				bundle.putString("stringRequest", stringRequest);
				recommed.setArguments(bundle);
			} else {
				StoreOtherFragment other = StoreOtherFragment
						.newInstance(list.get(i).get("key").toString());
				fragments.add(other);
			}
		}
		// indicateParams now points at the indicator bar's params, the same object onPageScrolled
		// later moves, so this must be its last assignment.
		indicateParams = (android.widget.LinearLayout.LayoutParams) store_viewPagerId
				.getLayoutParams();
		store_viewPagerId.getLayoutParams();
		// 超过4个模块时，指示条的宽度为屏幕的1/4
		if (fragments.size() > 4) {
			indicateParams.width = screenWidth / 4;
		} else if (fragments.size() > 0) {

			indicateParams.width = screenWidth / fragments.size();
		}
		indicateParams.setMargins(store_viewPagerId.getWidth() * id, 0, 0, 0);

		// The adapter reads the fragments field directly, so the list must be complete before
		// this.
		adapter = new pagerAdapter(getSupportFragmentManager(), this);
		store_pager.setAdapter(adapter);
		store_pager.setOnPageChangeListener(this);
		// 设置预加载4个页面
		store_pager.setOffscreenPageLimit(4);

		// Click listeners can only be attached after the tab TextViews have been added above.
		initModelEvent();

	}

	@Override
	public void getMyErrorString() {

	}

	/**
	 * Serves pages straight from the activity's fragments list, so item i is fragment i and the
	 * count follows the list size.
	 */
	class pagerAdapter extends FragmentPagerAdapter {
		public pagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public pagerAdapter(FragmentManager fm, Context context) {
			super(fm);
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

	/**
	 * On each scroll-state change the tab strip is scrolled toward the current page's tab.
	 */
	@Override
	public void onPageScrollStateChanged(int position) {
		// viewPager滑动状态改变时执行的函数
		selectModel(store_pager.getCurrentItem());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// position为当前页左侧页的索引，positionOffset为偏移的百分比
		if (positionOffset == 0) {
			indicateParams.setMargins(store_viewPagerId.getWidth() * position,
					0, 0, 0);
		} else {
			indicateParams.setMargins((int) (store_viewPagerId.getWidth() * (position + positionOffset)), 0, 0, 0);
		}
		// Reapplying the params makes the bar re-lay out at its new margin.
		store_viewPagerId.setLayoutParams(indicateParams);
	}

	@Override
	public void onPageSelected(int position) {
		// 手动滑动viewPager,没滑一次到一个新页面执行的函数
		setTabColor(position);

	}

	// 设置选择模块的颜色
	private void setTabColor(int position) {
		// Works because child j of store_layout is the tab for page j.
		for (int j = 0; j < store_layout.getChildCount(); j++) {
			if (j == position) {
				TextView tx = (TextView) store_layout.getChildAt(j);
				tx.setTextColor(this.getResources().getColorStateList(
						R.color.bg_green));
			} else {
				TextView tx = (TextView) store_layout.getChildAt(j);
				tx.setTextColor(this.getResources().getColorStateList(
						R.color.custom_black));
			}
		}
	}

	// 对模块按钮添加事件
	private void initModelEvent() {
		for (int i = 0; i < store_layout.getChildCount(); i++) {
			final TextView modelTv = (TextView) store_layout.getChildAt(i);
			// The tag carries the tab index into the shared listener code.
			modelTv.setTag(i);
			modelTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					// 当点击模块titleTv按钮的时候执行的方法
					selectModel(position);
					// Switching the page also moves the indicator through onPageScrolled.
					store_pager.setCurrentItem(position);
					setTabColor(position);
				}
			});
		}

	}

	/**
	 * 点击一个tab模块后执行的动作
	 * 
	 * @param position
	 */
	private void selectModel(int position) {
		TextView modelTv;
		modelTv = (TextView) store_layout.getChildAt(position);
		// Example: tab left 540, right 810, 6 fragments, screen 1080 gives 540 - 180 + 45 = 405,
		// the x passed to smoothScrollTo; fragments must not be empty here.
		int offset = modelTv.getLeft() - (screenWidth / fragments.size())
				+ (modelTv.getRight() - modelTv.getLeft()) / fragments.size();
		store_hScrollViewId.smoothScrollTo(offset, 0);
	}

	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
		finish();
	}

}
