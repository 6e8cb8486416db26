/*
 * Shows a paged, pull-to-refresh list of coaches near the user and lets the user pick one.
 * Location and an optional tee time arrive through service callbacks and are stored in fields that
 * getRequest reads when it builds each query. Every server reply comes back through getMyString,
 * which adds the page to the accumulated listChoice and rebuilds the displayed list, grouped by
 * status and sorted by distance. Tapping a row broadcasts the chosen coach and opens its details
 * screen. A result of 1 from that screen is passed up to the host activity, which is then
 * finished.
 */
package com.dorrerix.golf.fragment.coacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrerix.golf.BaseStatisticsFragment;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.CoacherDetailsActivity;
import com.dorrerix.golf.adapter.FragmentCoacherAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.LoadingDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.service.JudgeServiceRunning;
import com.dorrerix.golf.service.LocateService;
import com.dorrerix.golf.service.TeachingService;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class CoacherRecommendFragment extends BaseStatisticsFragment implements
		LocateService.LocateServiceCallBack, FragmentCoacherAdapter.CoacherConfirm,
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, NetWorkRequest.HttpCallBack,
		TeachingService.TeachingServiceCallBack {
	@ViewInject(R.id.coacher_lv)
	private PullToRefreshListView coacher_lv;
	@ViewInject(R.id.coacher_tv)
	private TextView coacher_tv;
	/**
	 * Rows handed to the adapter, in display order; getMyString rebuilds this list from listChoice
	 * on every successful reply.
	 */
	private List<Map<String, Object>> list = null;
	/**
	 * Every coach received since the last pull-down, across all pages; pull-up replies are
	 * appended here and pull-down clears it.
	 */
	private List<Map<String, Object>> listChoice = null;
	private String label;
	private Intent intent;
	/**
	 * The 1-based page to request next; pull-up increments it, pull-down resets it to 1, and a
	 * failed request rolls it back.
	 */
	private int page_no = 1;
	private FragmentCoacherAdapter adapter;
	/**
	 * Latitude and longitude as delivered by getLocate; they stay null until that callback runs
	 * and are sent as they are in each query.
	 */
	private String locationlat;
	private String locationlng;
	/**
	 * 0 for a fresh first-page load and 1 for a pull-up; an empty reply shows the empty-state text
	 * only when this is 0, so an empty page past the end leaves the existing rows visible.
	 */
	private int flag = 0;
	private String teeTime;
	/**
	 * Result code handed to the host activity in onActivityResult.
	 */
	private int RESULTCODEALL = 3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_coacher, container, false);
		ViewUtils.inject(this, v);
		list = new ArrayList<Map<String, Object>>();
		listChoice = new ArrayList<Map<String, Object>>();
		LocateService.getLocate(this, mActivity);
		// The tee-time callback is registered only while TeachingService is running; otherwise
		// teeTime stays null and getRequest leaves out the teetime parameter.
		if (JudgeServiceRunning
				.isServiceWork(mActivity,
						"com.dorrerix.golf.service.TeachingService")) {
			TeachingService.getTeaching(this, mActivity);
		}
		adapter = new FragmentCoacherAdapter(list, mActivity);
		adapter.setConfirmVisible(this);
		coacher_lv.setAdapter(adapter);
		coacher_lv.setOnItemClickListener(this);
		coacher_lv.getRefreshableView().setDivider(null);
		coacher_lv.setMode(PullToRefreshBase.Mode.BOTH);
		coacher_lv.setOnRefreshListener(this);
		// The first page is requested at once, using whatever location and tee time the callbacks
		// have stored by this point.
		getRequest();
		return v;
	}

	@Override
	public void getTeaching(String teeTime, String coach_id, String golfdr_id,
			String finalChoice) {
		// A null or empty tee time keeps the previous value; the coach, course and choice
		// arguments are ignored.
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

	@Override
	public void getViewConfirm(TextView confrim, ImageView rightPic,
			int position, String status) {
		// Adapter callback for each row: the confirm label is hidden for status "1" and shown for
		// any other status, and the right-hand picture is always hidden.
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
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Both lists are emptied before the request, so the page-1 reply starts a fresh
		// accumulation instead of adding to old pages.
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
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		page_no++;
		// Marks the reply as a continuation, so an empty reply will not replace the list with the
		// empty-state text.
		flag = 1;

		getRequest();

	}

	private void getRequest() {
		LoadingDialog.ShowSheet(mActivity);
		RequestParams params = new RequestParams();
		// teetime is added only once a non-empty tee time has been received; otherwise the
		// parameter is left out.
		if (teeTime != null && !"".equals(teeTime)) {
			params.addQueryStringParameter(new BasicNameValuePair("teetime",
					teeTime));
			Log.e(getClass().getSimpleName(), "时间格式：" + teeTime);
		}

		// Pages hold 10 coaches; rankType is fixed at 1, and city comes from the shared
		// Common.currentCity.
		params.addQueryStringParameter(new BasicNameValuePair("pageNo", page_no
				+ ""));
		params.addQueryStringParameter(new BasicNameValuePair("pageSize", "10"));
		params.addQueryStringParameter(new BasicNameValuePair("lng", locationlng));
		params.addQueryStringParameter(new BasicNameValuePair("lat", locationlat));
		params.addQueryStringParameter(new BasicNameValuePair("rankType", "1"));
		params.addQueryStringParameter(new BasicNameValuePair("city", Common.currentCity));
		NetWorkRequest.getPostStirngFromNet(mActivity, this, params,
				Connector.PATH_COACHER, 0);

	}

	@Override
	public void getMyString(String stringRequest, int id) {
		LoadingDialog.DisminssSheet(mActivity);
		coacher_lv.onRefreshComplete();

		// A null or empty reply only reveals the text view; the loading dialog and refresh
		// indicator have already been dismissed above.
		if (stringRequest != null && !stringRequest.equals("")) {
			// A reply containing "error" is parsed as an error list, and only the first message is
			// shown; the list is left unchanged.
			if (ErrorUtils.containsString(stringRequest, "error")) {
				List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
				errors.addAll(JsonAnalysis
						.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(mActivity, errors.get(0)
						.getError().toString());
			} else {
				// A reply equal to exactly "[{}]\r\n" is treated as a page with no coaches.
				if (!"[{}]\r\n".equals(stringRequest)) {
					List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
					// The list is rebuilt from all of listChoice: status "1" first, then "0", then
					// "4", each group sorted by ascending distance. Coaches with any other status
					// stay in listChoice but are not shown. For example, if page 1 gives A (status
					// 1, 2.0) and B (status 0, 0.5) and page 2 gives C (status 1, 1.0), the list
					// becomes C, A, B.
					list.clear();
					listChoice
							.addAll(JsonAnalysis.JSONCoacher(stringRequest));
					for (int i = 0; i < listChoice.size(); i++) {
						if ("1".equals(listChoice.get(i).get("status"
								.toString()))) {
							list.add(listChoice.get(i));
						}
					}

					mySort(list, "distance");

					for (int i = 0; i < listChoice.size(); i++) {
						if ("0".equals(listChoice.get(i).get("status"
								.toString()))) {
							tempList.add(listChoice.get(i));
						}
					}
					mySort(tempList, "distance");
					list.addAll(tempList);
					tempList.clear();

					for (int i = 0; i < listChoice.size(); i++) {
						if ("4".equals(listChoice.get(i).get("status"
								.toString()))) {
							tempList.add(listChoice.get(i));
						}
					}
					mySort(tempList, "distance");
					list.addAll(tempList);
					tempList.clear();
					adapter.notifyDataSetChanged();
				} else {
					if (flag == 0) {
						coacher_tv.setVisibility(View.VISIBLE);
						coacher_tv.setText("当前时间无教练");
						coacher_lv.setVisibility(View.GONE);
					}else{
						flag = 1;
					}

				}
			}
		} else {
			coacher_tv.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void getMyErrorString() {
		LoadingDialog.DisminssSheet(mActivity);
		coacher_lv.onRefreshComplete();
		// Undoes the pull-up increment so the next pull-up asks for the same page again; page 1 is
		// never decremented.
		if (page_no > 1) {
			page_no--;
		}
	}

	/**
	 * Positions are offset by one because the pull-to-refresh list puts its header row before the
	 * data, so element i of list sits at position i+1. Every extra is read with toString, so a
	 * coach map missing any of these keys throws NullPointerException.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// 选择教练广播
		// 选择了那个教练的id
		Intent intent = new Intent(BroadCastTag.TEACHING_SERVICE);
		intent.putExtra(BroadCastTag.TEACHING_SERVICE,
				BroadCastTag.TEACHING_SERVICE);
		intent.putExtra("coach_id", list.get(position - 1).get("coachId")
				.toString());
		intent.putExtra("teeTime", teeTime);// 把时间传过去
		// The local broadcast carries the chosen coach id and tee time to TEACHING_SERVICE
		// receivers before the details screen opens.
		LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
		// 记录传值并打开详情界面
		this.intent = new Intent(mActivity, CoacherDetailsActivity.class);
		this.intent.putExtra("coacher_levelId",
				list.get(position - 1).get("levelId").toString());
		this.intent.putExtra("coacher_levelName",
				list.get(position - 1).get("levelName").toString());
		this.intent.putExtra("scheduleMap",
				list.get(position - 1).get("scheduleMap").toString());
		this.intent.putExtra("coachId",
				list.get(position - 1).get("coachId").toString());
		this.intent.putExtra("name", list.get(position - 1).get("name")
				.toString());
		this.intent.putExtra("teachingAge",
				list.get(position - 1).get("teachingAge").toString());
		this.intent.putExtra("levelName", list.get(position - 1)
				.get("levelName").toString());
		this.intent.putExtra("gender", list.get(position - 1).get("gender")
				.toString());
		this.intent.putExtra("age", list.get(position - 1).get("age")
				.toString());
		this.intent.putExtra("buyerPraisesCount",
				list.get(position - 1).get("buyerPraisesCount").toString());
		this.intent.putExtra("appointedPeopleNumber",
				list.get(position - 1).get("appointedPeopleNumber").toString());
		this.intent.putExtra("address", list.get(position - 1).get("address")
				.toString());
		// The icon value is a path appended to PATH_PICTURE to form the full picture address.
		String url = Connector.PATH_PICTURE
				+ list.get(position - 1).get("icon").toString();
		this.intent.putExtra("icon", url);
		// Request code 0 matches the check in onActivityResult.
		startActivityForResult(this.intent, 0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 from the details screen is handled; data must then be non-null. Name
		// and id are forwarded to the host activity with result code 3, and finishing the activity
		// also closes this fragment.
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

	/**
	 * Stable ascending sort by the value under rule, parsed as a double. For example, distances
	 * "3.2" and "0.8" come out as 0.8 then 3.2, and equal distances keep their received order. A
	 * missing or non-numeric value throws.
	 */
	private void mySort(List<Map<String, Object>> temp_list,
			final String rule) {
		Collections.sort(temp_list, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> lhs,
					Map<String, Object> rhs) {
				Double s1 = Double.parseDouble(lhs.get(rule).toString());
				Double s2 = Double.parseDouble(rhs.get(rule).toString());
				return Double.compare(s1.doubleValue(), s2.doubleValue());
			}
		});
	}

}
