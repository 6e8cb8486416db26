/*
 * Shows a paged, pull-to-refresh list of coaches, ranked by either appointments or praise
 * depending on the "key" argument. Location and an optional tee time arrive through service
 * callbacks and are stored in fields; getRequest reads those fields to build the query for
 * Connector.PATH_COACHER. getMyString receives the reply, and getData merges each page into
 * listChoice and rebuilds the adapter's list. Tapping a row broadcasts the chosen coach and opens
 * its details screen. A result from that screen is passed back to the host activity, which then
 * finishes.
 */
package com.dorrerix.golf.fragment.coacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.CoacherDetailsActivity;
import com.dorrerix.golf.adapter.FragmentCoacherAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.service.JudgeServiceRunning;
import com.dorrerix.golf.service.LocateService;
import com.dorrerix.golf.service.TeachingService;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/** 教练其他页面 */
public class CoacherOtherFragment extends Fragment implements
		FragmentCoacherAdapter.CoacherConfirm, LocateService.LocateServiceCallBack, NetWorkRequest.HttpCallBack,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
		TeachingService.TeachingServiceCallBack {
	/**
	 * Injected by ViewUtils.inject in onCreateView, so it is null before that call.
	 */
	@ViewInject(R.id.coacher_lv)
	private PullToRefreshListView coacher_lv;
	/**
	 * Wraps the same list object that getData rebuilds in place, so notifyDataSetChanged is enough
	 * to refresh it.
	 */
	private FragmentCoacherAdapter adapter;
	private Intent intent;
	/**
	 * list is what the adapter shows; listChoice gathers every page received since the last
	 * pull-down. Both stay null until onCreateView, which setUserVisibleHint uses to tell whether
	 * the view exists yet.
	 */
	private List<Map<String, Object>> list = null, listChoice = null;
	/**
	 * One-based page index sent as pageNo; pull-up increments it and a failed request rolls it
	 * back.
	 */
	private int page_no = 1;
	private Activity mActivity;
	private String teeTime;
	/**
	 * Filled by the getLocate callback and null until it fires, so an early request may carry no
	 * coordinates.
	 */
	private String locationlat, locationlng, label;
	@ViewInject(R.id.coacher_tv)
	private TextView coacher_tv;
	/**
	 * 0 while loading the first page after a pull-down and 1 while loading more, which decides how
	 * an empty reply is shown.
	 */
	private int flag = 0;
	/**
	 * Read from the arguments: 1 ranks by appointedPeopleNumber (rankType 2), 2 by
	 * buyerPraisesCount (rankType 3), and 0 only shows an error toast.
	 */
	private int key = 0;
	/**
	 * Ensures the first automatic request is sent once, from whichever of setUserVisibleHint or
	 * onCreateView runs while the page is visible and the view exists.
	 */
	private boolean flagVisible = true;
	/**
	 * Result code handed to the host activity when a coach is picked on the details screen.
	 */
	private int RESULTCODEALL = 3;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		mActivity = (Activity) activity;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A non-null list means onCreateView has already run, so the adapter and list view can
		// take the reply.
		if (isVisibleToUser && flagVisible && list != null) {
			getRequest();
			flagVisible = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_coacher, container, false);
		ViewUtils.inject(this, v);
		// Throws if the fragment was created without arguments.
		key = getArguments().getInt("key");
		list = new ArrayList<Map<String, Object>>();
		listChoice = new ArrayList<Map<String, Object>>();
		LocateService.getLocate(this, mActivity);
		// The tee time is only requested when TeachingService is already running; otherwise
		// teeTime stays unset and is left out of the query.
		if (JudgeServiceRunning.isServiceWork(mActivity,
				"com.dorrerix.golf.service.TeachingService")) {
			TeachingService.getTeaching(this, mActivity);
		}
		adapter = new FragmentCoacherAdapter(list, mActivity);
		adapter.setConfirmVisible(this);
		coacher_lv.setOnItemClickListener(this);
		coacher_lv.setAdapter(adapter);
		coacher_lv.getRefreshableView().setDivider(null);
		coacher_lv.setMode(PullToRefreshBase.Mode.BOTH);
		coacher_lv.setOnRefreshListener(this);
		// Covers the case where the hint was already true before the view existed, which
		// setUserVisibleHint skips because list was still null.
		if (getUserVisibleHint() && flagVisible) {
			getRequest();
			flagVisible = false;
		}
		return v;
	}

	@Override
	public void getTeaching(String teeTime, String coach_id, String golfdr_id,String finalChoice) {
		// A null or empty tee time keeps the previously stored one.
		if (teeTime != null && !"".equals(teeTime)) {
			this.teeTime = teeTime;
		}
	}

	@Override
	public void getLocate(String locationlat, String locationlng, String desc,
			String cityCode) {
		this.locationlng = locationlng;
		this.locationlat = locationlat;
	}

	/**
	 * Adapter callback for each row: the confirm label is hidden when the coach's status is "1"
	 * and shown for any other status, and the right-hand picture is always hidden.
	 */
	@Override
	public void getViewConfirm(TextView confrim, ImageView rightPic,
			int position, String status) {
		if ("1".equals(status)) {
			confrim.setVisibility(View.GONE);
		} else {
			confrim.setVisibility(View.VISIBLE);
		}
		rightPic.setVisibility(View.GONE);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity,
				System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_TIME);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Both lists are cleared and the adapter is notified before the request, so old rows
		// disappear at once and the reload starts from page 1.
		list.clear();
		listChoice.clear();
		adapter.notifyDataSetChanged();
		page_no = 1;
		flag = 0;
		getRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity,
				System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_TIME);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Only the page number moves forward; earlier pages stay in listChoice and are merged with
		// the new one in getData.
		page_no++;
		flag = 1;
		getRequest();
	}

	/**
	 * Always asks for 10 items per page. Any key other than 1 or 2 sends no rankType, and teetime
	 * is added only when a tee time is known.
	 */
	private void getRequest() {
		RequestParams params = new RequestParams();
		if (teeTime != null && !"".equals(teeTime)) {
			params.addQueryStringParameter(new BasicNameValuePair("teetime", teeTime));
		}
		params.addQueryStringParameter(new BasicNameValuePair("pageNo", page_no+""));
		params.addQueryStringParameter(new BasicNameValuePair("pageSize", 10+""));
		params.addQueryStringParameter(new BasicNameValuePair("lng", locationlng));
		params.addQueryStringParameter(new BasicNameValuePair("lat", locationlat));
		switch (key) {
		case 1:
			params.addQueryStringParameter(new BasicNameValuePair("rankType", 2+""));
			break;
		case 2:
			params.addQueryStringParameter(new BasicNameValuePair("rankType", 3+""));
			break;
		}
		params.addQueryStringParameter(new BasicNameValuePair("city", Common.currentCity));
		L.e("教练请求参数", (params.getQueryStringParams()).toString());
		NetWorkRequest.getPostStirngFromNet(mActivity, this, params, Connector.PATH_COACHER, 0);
	}

	@Override
	public void getMyString(String stringRequest, int id) {
		L.e("请求教练", "stringRequest:" + stringRequest);
		coacher_lv.onRefreshComplete();
		if (stringRequest != null && !stringRequest.equals("")) {
			// An error reply is parsed and only the first error message is shown.
			if (ErrorUtils.containsString(stringRequest, "error")) {
				List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
				errors.addAll(JsonAnalysis
						.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(mActivity, errors.get(0)
						.getError().toString());
			} else {
				// This exact text is what counts as an empty page: on the first page it swaps the
				// list for the "no coach at this time" text, and on a later page it only shows a
				// "no more data" toast.
				if ("[{}]\r\n".equals(stringRequest)) {
					if (flag == 0) {
						coacher_tv.setVisibility(View.VISIBLE);
						coacher_tv.setText("当前时间无教练");
						coacher_lv.setVisibility(View.GONE);
					} else {
						flag = 1;
						Toast.makeText(mActivity, "已无更多数据", Toast.LENGTH_SHORT).show();
					}
				} else {
					getData(stringRequest);
				}
			}
		} else {
			// A null or empty reply shows the text view with whatever text it already holds.
			coacher_tv.setVisibility(View.VISIBLE);
		}
	}

	private void getData(String stringRequest) {
		// list is rebuilt from scratch on every page, while listChoice keeps growing, so the
		// sorted order covers every item loaded so far.
		list.clear();
		List<Map<String, Object>> temp_list = new ArrayList<Map<String, Object>>();
		listChoice.addAll(JsonAnalysis.JSONCoacher(stringRequest));
		switch (key) {
		case 0:
			Toast.makeText(mActivity, "获取数据错误", Toast.LENGTH_SHORT).show();
			break;
		// Groups rows by status in a fixed order, "1" first, then "0", then "4", each group sorted
		// descending; rows with any other status are dropped. Example with appointment counts:
		// status 0 with 8, status 1 with 2, status 4 with 9, and status 1 with 5 become 5, 2, 8,
		// 9.
		case 1:
			temp_list.clear();
			for (int j = 0; j < listChoice.size(); j++) {
				if ("1".equals(listChoice.get(j).get("status".toString()))) {
					list.add(listChoice.get(j));
				}
			}
			mySort(list, "appointedPeopleNumber");
			for (int j = 0; j < listChoice.size(); j++) {
				if ("0".equals(listChoice.get(j).get("status".toString()))) {
					temp_list.add(listChoice.get(j));
				}
			}
			mySort(temp_list, "appointedPeopleNumber");
			list.addAll(temp_list);
			temp_list.clear();
			for (int j = 0; j < listChoice.size(); j++) {
				if ("4".equals(listChoice.get(j).get("status".toString()))) {
					temp_list.add(listChoice.get(j));
				}
			}
			mySort(temp_list, "appointedPeopleNumber");
			list.addAll(temp_list);
			temp_list.clear();
			break;
		// Same grouping as key 1, but ordered by buyerPraisesCount.
		case 2:
			temp_list.clear();
			for (int j = 0; j < listChoice.size(); j++) {
				if ("1".equals(listChoice.get(j).get("status".toString()))) {
					list.add(listChoice.get(j));
				}
			}
			mySort(list, "buyerPraisesCount");
			for (int j = 0; j < listChoice.size(); j++) {
				if ("0".equals(listChoice.get(j).get("status".toString()))) {
					temp_list.add(listChoice.get(j));
				}
			}
			mySort(temp_list, "buyerPraisesCount");
			list.addAll(temp_list);
			temp_list.clear();
			for (int j = 0; j < listChoice.size(); j++) {
				if ("4".equals(listChoice.get(j).get("status".toString()))) {
					temp_list.add(listChoice.get(j));
				}
			}
			mySort(temp_list, "buyerPraisesCount");
			list.addAll(temp_list);
			temp_list.clear();
			break;
		}
		adapter.notifyDataSetChanged();
	}

	/** 排序 */
	private void mySort(List<Map<String, Object>> temp_list, final String str) {
		// Sorts in place from the highest to the lowest number, because s2 is compared against s1;
		// for example "5", "12", "3" become 12, 5, 3. Every map is expected to hold a numeric
		// string under str.
		Collections.sort(temp_list, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> o1, Map<String, Object> o2) {
				double s1 = Double.parseDouble(o1.get(str).toString());
				double s2 = Double.parseDouble(o2.get(str).toString());
				return Double.compare(s2, s1);
			}
		});
	}

	@Override
	public void getMyErrorString() {
		coacher_lv.onRefreshComplete();
		// Undoes the pull-up increment so the next pull-up asks for the same page again; page 1 is
		// never reduced.
		if (page_no > 1) {
			page_no--;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// The local broadcast carries the coach id and tee time, and the details screen is
			// then opened with the row's fields as string extras.
			Intent intent = new Intent(BroadCastTag.TEACHING_SERVICE);
			intent.putExtra(BroadCastTag.TEACHING_SERVICE, BroadCastTag.TEACHING_SERVICE);
			intent.putExtra("coach_id", list.get(position - 1).get("coachId").toString());
			intent.putExtra("teeTime", teeTime);
			LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
			this.intent = new Intent(mActivity, CoacherDetailsActivity.class);
			this.intent.putExtra("coacher_levelId", list.get(position - 1).get("levelId").toString());
			this.intent.putExtra("coacher_levelName", list.get(position - 1).get("levelName").toString());
			this.intent.putExtra("scheduleMap", list.get(position - 1).get("scheduleMap").toString());
			this.intent.putExtra("coachId", list.get(position - 1).get("coachId").toString());
			this.intent.putExtra("name", list.get(position - 1).get("name").toString());
			this.intent.putExtra("teachingAge", list.get(position - 1).get("teachingAge").toString());
			this.intent.putExtra("levelName", list.get(position - 1).get("levelName").toString());
			this.intent.putExtra("gender", list.get(position - 1).get("gender").toString());
			this.intent.putExtra("age", list.get(position - 1).get("age").toString());
			this.intent.putExtra("buyerPraisesCount", list.get(position - 1).get("buyerPraisesCount").toString());
			this.intent.putExtra("appointedPeopleNumber", list.get(position - 1).get("appointedPeopleNumber").toString());
			// The icon field holds a path relative to the picture server, so it is prefixed with
			// Connector.PATH_PICTURE.
			String url = Connector.PATH_PICTURE
					+ list.get(position - 1).get("icon").toString();
			this.intent.putExtra("icon", url);
			// Request code 0 is the code that onActivityResult checks for.
			startActivityForResult(this.intent, 0);
	}

	/** 教练详情返回后，把选中的教练交回上一页面 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 from the details screen carries a picked coach; any other result
		// leaves this page open.
		if (requestCode == 0 && resultCode == 1) {
			String name = data.getStringExtra("name");
			String id = data.getStringExtra("id");
			Intent intent = new Intent();
			intent.putExtra("name", name);
			intent.putExtra("id", id);
			mActivity.setResult(RESULTCODEALL, intent);
			mActivity.finish();
			
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The analytics page name includes the ranking type, so the two tabs are counted
		// separately.
		MobclickAgent.onPageStart(this.getClass().getSimpleName() + "--->" + getTypeName(key));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName() + "--->" + getTypeName(key));
	}
	
	/**
	 * Returns an empty string for any type other than 1 or 2, so for key 0 the page name ends in
	 * "--->".
	 */
	private String getTypeName(int type) {
		String result = "";
		switch (type) {
		case 1:
			result = "预约最多";
			break;
		case 2:
			result = "好评最多";
			break;
		}
		return result;
	}
}
