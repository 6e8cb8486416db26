/*
 * Shows a paged, pull-to-refresh list of activities, either ongoing (key 0) or past (key 1), as
 * chosen by the "key" fragment argument. onCreateView binds the adapter to travelList and asks for
 * the first page. Pull-down clears the list and resets page_no to 1, pull-up advances page_no, and
 * both then call getRequest. getMyString receives each reply, appends the parsed page, re-sorts
 * the whole list by activity date and refreshes the adapter. Tapping a row opens the activity
 * details screen with that row's fields.
 */
package com.dorrerix.golf.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dorrerix.golf.BaseFragment;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.ActivityDetailsActivity;
import com.dorrerix.golf.adapter.SpecialOfferTravelAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.activitystatus.ActivityStatusList;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.DateUtil;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 进行中或往期的活动列表
 */
public class SpecialOfferFragment extends BaseFragment implements NetWorkRequest.HttpCallBack, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView storedragment_lv;
	/**
	 * Backing list shared with travelAdapter; it is changed in place and then announced with
	 * notifyDataSetChanged, so it must not be replaced by a new list.
	 */
	private List<ActivityStatusList> travelList = null;
	private SpecialOfferTravelAdapter travelAdapter;
	private String label;
	/**
	 * 1-based page number sent with every request; pull-down resets it to 1 and pull-up increments
	 * it.
	 */
	private int page_no = 1;
	/**
	 * Selects both the endpoint in getRequest and the sort direction in getMyString; it is also
	 * passed on as the "type" extra.
	 */
	private int key;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_store, null);
		// Bundle.getInt returns 0 when "key" is absent, so a fragment created without that
		// argument shows the ongoing list.
		key = getArguments().getInt("key");
		//获取key值，0 为进行中的活动
		//1 为往期活动
		storedragment_lv = (PullToRefreshListView) v.findViewById(R.id.storedragment_lv);
		travelList = new ArrayList<ActivityStatusList>();
		// The adapter holds the same list instance, so later appends, clears and sorts on
		// travelList show up after notifyDataSetChanged.
		travelAdapter = new SpecialOfferTravelAdapter(travelList,mActivity);
		storedragment_lv.setAdapter(travelAdapter);
		storedragment_lv.setOnItemClickListener(this);
		
		storedragment_lv.getRefreshableView().setDivider(null);
		// BOTH enables pulling from either end, so onPullUpToRefresh can fire to load further
		// pages.
		storedragment_lv.setMode(PullToRefreshBase.Mode.BOTH);
		storedragment_lv.setOnRefreshListener(this);
		getRequest();
		return v;
	}
	
	/**
	 * Requests one page of 10 items for the current page_no; any key other than 0 or 1 sends
	 * nothing, and the list stays empty.
	 */
	private void getRequest() {
		switch(key){
		case 0:
			NetWorkRequest.getStirngFromNet(mActivity, this,
					Connector.PATH_SPECIALOFFER_ING+"&page_no="+page_no+"&page_size="+"10", 0);
			break;
		case 1:
			NetWorkRequest.getStirngFromNet(mActivity, this,
					Connector.PATH_SPECIALOFFER_OLD+"&page_no="+page_no+"&page_size="+"10", 0);
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The list is cleared before page 1 is requested, so the reply replaces the old rows
		// rather than being appended to them.
		travelList.clear();
		travelAdapter.notifyDataSetChanged();
		page_no = 1;
		getRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// No clearing here, so the next page is appended to the rows already shown; for example,
		// the second pull-up requests page 3.
		page_no++;
		getRequest();
	}
	@Override
	public void getMyErrorString() {
		
	}

	@Override
	public void getMyString(String stringRequest, int id) {
		L.e("活动", stringRequest);
		// Stops the refresh indicator whatever the reply is, including null or empty replies that
		// are otherwise ignored.
		storedragment_lv.onRefreshComplete();
		if (stringRequest != null && !"".equals(stringRequest)) {
			List<RegisterLoginError> ord = new ArrayList<RegisterLoginError>();
			// Any reply containing "error" is parsed as an error list, and only the first entry's
			// message is shown.
			if (ErrorUtils.containsString(stringRequest, "error")){
				ord.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(mActivity, ord.get(0).getError().toString());
			}else if(!"[null]".equals(stringRequest)){
				// A literal "[null]" reply skips this branch and only shows a no-data toast.
				travelList.addAll(JsonAnalysis.JSONstatus(stringRequest));
				L.e("travelList排序前:",travelList.toString());
				// The whole accumulated list is sorted, not just the new page, so rows from
				// earlier pages can move when a later page arrives.
				Collections.sort(travelList, new Comparator<ActivityStatusList>() {
					@Override
					public int compare(ActivityStatusList lhs,ActivityStatusList rhs) {
						Date date1 = DateUtil.stringToDate(lhs.getAtActivityDate());
						Date date2 = DateUtil.stringToDate(rhs.getAtActivityDate());
						// For activity dates A earlier than B, key 0 orders A then B (soonest
						// first) and key 1 orders B then A (latest first); any other key falls
						// back to ascending.
						if(key==0){
							return date1.compareTo(date2);
						}else if(key == 1){
							return date2.compareTo(date1);
						}
						return date1.compareTo(date2);
					}
					});
						
				L.e("travelList排序后:",travelList.toString());
				travelAdapter.notifyDataSetChanged();
			}else{
				Toast.makeText(mActivity, "当前无数据", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mActivity, ActivityDetailsActivity.class);
		intent.putExtra("type", key);
		// The click position runs one ahead of the data index, so position 1 reads travelList
		// index 0.
		intent.putExtra("coustom_title_centre", travelList.get(position - 1).getProductName());
		intent.putExtra("activityId", travelList.get(position - 1).getId());
		intent.putExtra("productActualPrice", travelList.get(position - 1).getProductActualPrice());
		intent.putExtra("atActivityDate", travelList.get(position - 1).getAtActivityDate());
		intent.putExtra("price", travelList.get(position - 1).getProductActualPrice());
		intent.putExtra("paymentType", travelList.get(position - 1).getPaymentType());
		startActivity(intent);
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page name carries key, so the two lists are counted as separate pages, for example
		// "SpecialOfferFragment0" and "SpecialOfferFragment1".
		MobclickAgent.onPageStart(this.getClass().getSimpleName()+key);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName()+key);
	}
	@Override
	protected void lazyLoad() {
		
	}
}
