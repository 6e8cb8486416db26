/*
 * Shows the special-offer activity screen in one of two modes chosen by the "key" intent extra: a
 * paged pull-to-refresh list filled from network requests, or a two-tab pager of
 * SpecialOfferFragment instances. In list mode, getRequest fetches one page of ten using page_no.
 * Pull-down resets page_no to 1 and clears travelList, pull-up advances it, and a failed request
 * steps it back. getMyString appends each parsed page to travelList, re-sorts the whole list by
 * activity date and refreshes the adapter, which shares that list. Tapping a row passes that
 * entry's fields to ActivityDetailsActivity.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.SpecialOfferTravelAdapter;
import com.dorrerix.golf.adapter.ViewPagerTabAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.activitystatus.ActivityStatusList;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.fragment.activity.SpecialOfferFragment;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.DateUtil;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@ContentView(R.layout.activity_specialoffer)
public class SpecialOfferActivity extends BaseStatisticsFragmentActivity implements NetWorkRequest.HttpCallBack, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,ViewPagerTabAdapter.OnViewPagerTabChangedListener {
	@ViewInject(R.id.specialoffer_travel)
	private PullToRefreshListView specialoffer_travel;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
    @ViewInject(R.id.evaluate_tab)
	private LinearLayout evaluate_tab;
	@ViewInject(R.id.evaluate_text_guid1)
	private TextView evaluate_text_guid1;
	@ViewInject(R.id.evaluate_text_guid2)
	private TextView evaluate_text_guid2;
    @ViewInject(R.id.evaluate_hScrollViewId)
	private HorizontalScrollView hScrollViewId;
    @ViewInject(R.id.evaluate_viewPagerId)
	private LinearLayout viewPagerId;
    @ViewInject(R.id.evaluate_modelLayoutId)
	private LinearLayout modelLayoutId;
	@ViewInject(R.id.specialoffer_viewPager)
	private ViewPager pager;
	/**
	 * Filled only in tab mode (key 0), with two fragments whose own "key" argument is their index,
	 * 0 and 1.
	 */
	private List<Fragment> fragments;
	/**
	 * Created only in list mode; the adapter holds this same list, so every clear or addAll must
	 * be followed by notifyDataSetChanged for the rows to match.
	 */
	private List<ActivityStatusList> travelList = null;
	private SpecialOfferTravelAdapter travelAdapter = null;
	private Intent intent;
	private String label;
	/**
	 * 1-based page index sent with each request: the page being fetched, or the last one loaded
	 * once a request completes.
	 */
	private int page_no = 1;
	/**
	 * Looked up only in list mode, so it stays null when key is 0.
	 */
	private TextView tv_tips;
	/**
	 * Mode selector from the launching intent: -1 (absent) or 1 gives the list, 0 gives the tabs,
	 * and any other value sets up neither.
	 */
	private int key;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(activity);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("我要体验");
		coustom_title_right.setVisibility(View.GONE);
		// A missing extra yields -1, which the switch handles the same as 1.
		key = getIntent().getIntExtra("key", -1);
		L.e("活动：", key+"");
		switch (key) {
		case -1:
		case 1:
			tv_tips = (TextView) findViewById(R.id.tv_tips);
			specialoffer_travel.setVisibility(View.VISIBLE);
			evaluate_tab.setVisibility(View.GONE);
			pager.setVisibility(View.GONE);

			travelList = new ArrayList<ActivityStatusList>();
			travelAdapter = new SpecialOfferTravelAdapter(travelList,
					activity);
			specialoffer_travel.setAdapter(travelAdapter);
			specialoffer_travel.setOnItemClickListener(this);
			specialoffer_travel.getRefreshableView().setDivider(null);
			// BOTH enables pull-down (reload from page 1) and pull-up (next page); both come back
			// through the onPull callbacks below.
			specialoffer_travel.setMode(PullToRefreshBase.Mode.BOTH);
			specialoffer_travel.setOnRefreshListener(this);
			// Loads page 1 at once; later pages are requested only by pull-up.
			getRequest();
			break;
		case 0:
			specialoffer_travel.setVisibility(View.GONE);
			evaluate_text_guid1.setText("最新活动");
			// Tab 0 starts highlighted, matching the colours OnViewPagerTabChanged sets for
			// position 0.
			evaluate_text_guid1.setTextColor(getResources().getColorStateList(
					R.color.bg_green));
			evaluate_text_guid2.setText("往期回顾");
			fragments = new ArrayList<Fragment>();
			for (int i = 0; i < 2; i++) {
				SpecialOfferFragment s = new SpecialOfferFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("key", i);
				s.setArguments(bundle);
				fragments.add(s);
			}
			ViewPagerTabAdapter adapter = new ViewPagerTabAdapter(activity,
					getSupportFragmentManager(), fragments, viewPagerId,
					modelLayoutId, hScrollViewId, pager,0);
			adapter.setOnViewPagerTabChangedListener(this);
			// A limit of 2 covers both pages, so neither fragment is destroyed while the other is
			// shown.
			pager.setOffscreenPageLimit(2);
			break;

		default:
			break;
		}
	}

	private void getRequest() {
		// Request id 0 comes back to getMyString. The URL fixes the page size at 10, so page_no 3
		// asks for items 21 to 30.
		NetWorkRequest.getStirngFromNet(activity, this, Connector.PATH_SPECIALOFFER_ING+"&page_no="+page_no+"&page_size="+"10",0);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils
				.formatDateTime(
						this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Clearing before the request keeps the reloaded page 1 from being appended onto old rows.
		travelList.clear();
		travelAdapter.notifyDataSetChanged();
		page_no=1;
		getRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils
				.formatDateTime(
						this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Advanced before the request; if it fails, getMyErrorString steps it back so the next
		// pull-up asks for the same page again.
		page_no++;
		getRequest();
	}

	@OnClick({ R.id.custom_title_left })
	public void onClick(View v) {
		finish();
	}

	@Override
	public void getMyErrorString() {
		// Ends the pull animation, whichever direction started it.
		specialoffer_travel.onRefreshComplete();
		// Undoes the increment from onPullUpToRefresh, for example page 3 back to 2; page 1 is
		// never lowered.
		if (page_no > 1) {
			page_no--;
		}
	}

	@Override
	public void getMyString(String stringRequest, int id) {
		L.e("活动：", stringRequest);
		// Refresh completes for every response. Null or empty bodies are otherwise ignored and
		// leave travelList as it was.
		specialoffer_travel.onRefreshComplete();
		if (stringRequest == null || "".equals(stringRequest)) {
		} else {
			// A body containing "error" is parsed as an error list, and only its first entry is
			// shown.
			if (ErrorUtils.containsString(stringRequest, "error")) {
				List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
				errors.addAll(JsonAnalysis
						.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(activity, errors.get(0)
						.getError().toString());
			} else {
				// The literal body "[null]" means no items; travelList and page_no are left as
				// they are.
				if ("[null]".equals(stringRequest)) {
					Toast.makeText(activity, "当前无数据", Toast.LENGTH_SHORT).show();
				} else {
					// The tip is shown only when the activity was launched with key 1, not when
					// the extra was missing.
					if (key == 1) {
						if (tv_tips != null) {
							tv_tips.setVisibility(View.VISIBLE);
						}
					}
					travelList.addAll(JsonAnalysis.JSONstatus(stringRequest));
					L.e("travelList排序前:", travelList.toString());
					// newest activity date first
					Collections.sort(travelList,new Comparator<ActivityStatusList>() {
						@Override
						public int compare(ActivityStatusList lhs, ActivityStatusList rhs) {
							Date date1 = DateUtil.stringToDate(lhs.getAtActivityDate());
							Date date2= DateUtil.stringToDate(rhs.getAtActivityDate());
							return date2.compareTo(date1);
						}
					});
					L.e("travelList排序后:", travelList.toString());
					travelAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions are one ahead of travelList indices, so position 1 opens
		// travelList.get(0). The "price" and "productActualPrice" extras carry the same value.
		intent = new Intent(this, ActivityDetailsActivity.class);
		intent.putExtra("coustom_title_centre", travelList.get(position - 1)
				.getProductName());
		intent.putExtra("activityId", travelList.get(position - 1).getId());
		intent.putExtra("productActualPrice", travelList.get(position - 1)
				.getProductActualPrice());
		intent.putExtra("atActivityDate", travelList.get(position - 1)
				.getAtActivityDate());
		intent.putExtra("price", travelList.get(position - 1)
				.getProductActualPrice());
		intent.putExtra("paymentType", travelList.get(position - 1)
				.getPaymentType());
		Log.e(getClass().getSimpleName()+"-->", travelList.toString());
		startActivity(intent);
	}

	@Override
	public void OnViewPagerTabChanged(int position) {
		// Only positions 0 and 1 exist, one per fragment; each case colours the selected label
		// green and the other black.
		switch (position) {
		case 0:
			evaluate_text_guid1.setTextColor(getResources().getColorStateList(
					R.color.bg_green));
			evaluate_text_guid2.setTextColor(getResources().getColorStateList(
					R.color.custom_black));

			break;
		case 1:
			evaluate_text_guid1.setTextColor(getResources().getColorStateList(
					R.color.custom_black));
			evaluate_text_guid2.setTextColor(getResources().getColorStateList(
					R.color.bg_green));
			break;
		}
	}

}
