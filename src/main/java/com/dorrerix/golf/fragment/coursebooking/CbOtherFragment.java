/*
 * Shows a pull-to-refresh list of courses in one sort order, chosen by the "key" argument, and
 * opens a course's details when a row is tapped. Location and date come from CourseBookingActivity
 * through getDateTime and feed each query. Data enters getData either from a network reply or from
 * a CB_TAG local broadcast carrying JSON text of the same form. getData appends each batch to list
 * and re-sorts the whole list, so later pages merge into one order instead of keeping page order.
 * No request is made when the view is created; the first data arrives by broadcast or by a pull.
 */
package com.dorrerix.golf.fragment.coursebooking;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.BallInfomationActivity;
import com.dorrerix.golf.activity.CourseBookingActivity;
import com.dorrerix.golf.adapter.FragmentCbRecommedAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class CbOtherFragment extends Fragment implements AdapterView.OnItemClickListener,
		CourseBookingActivity.CourseBookingCallBack,
		PullToRefreshBase.OnRefreshListener2<ListView>, NetWorkRequest.HttpCallBack {
	private Activity mActivity;
	@ViewInject(R.id.coursebooking_lv)
	private PullToRefreshListView coursebooking_lv;
	private FragmentCbRecommedAdapter adapter = null;
	private List<Map<String, Object>> list = null;
	private Intent intent;
	/**
	 * Sort order from the fragment arguments: 1 puts the nearest first, 2 the most orders first,
	 * and 3 the highest average score first. 0, which is also the default when the key is absent,
	 * shows an error toast and leaves the list unsorted.
	 */
	private int key;
	private String locationlat;
	private String locationlng;
	private String label;
	private String date;
	/**
	 * The 1-based page to request next; pull-down resets it to 1 and pull-up increments it.
	 */
	private int page_no = 1;
	/**
	 * The last JSON text received through the CB_TAG broadcast.
	 */
	public String string;
	/**
	 * Registered in onCreateView and unregistered in onDestroyView, so a recreated view does not
	 * leave an older receiver registered.
	 */
	private BroadcastReceiver mItemViewListClickReceiver;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host is kept for the adapter, broadcast manager and requests; the cast throws
		// ClassCastException if the context is not an Activity.
		mActivity = (Activity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_coursebooking, container,
				false);
		ViewUtils.inject(this, view);
		// getArguments() must be non-null, so the fragment has to be created with an arguments
		// bundle.
		key = getArguments().getInt("key", 0);
		getReciveBroad();
		CourseBookingActivity.getDateTime(this, mActivity);
		list = new ArrayList<Map<String, Object>>();
		adapter = new FragmentCbRecommedAdapter(list, mActivity);
		coursebooking_lv.setAdapter(adapter);
		coursebooking_lv.getRefreshableView().setDivider(null);
		coursebooking_lv.setMode(PullToRefreshBase.Mode.BOTH);
		coursebooking_lv.setOnRefreshListener(this);
		coursebooking_lv.setOnRefreshListener(this);
		coursebooking_lv.setOnItemClickListener(this);
		return view;

	}

	private void getReciveBroad() {
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
				.getInstance(mActivity);
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(BroadCastTag.CB_TAG);
		mItemViewListClickReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The broadcast payload goes through getData exactly like a network reply: it is
				// appended to list and sorted by key.
				if (intent.getAction().equals(BroadCastTag.CB_TAG)) {
					// 提取string值
					string = intent.getStringExtra("string");
					getData(string);
				}
			}
		};
		mLocalBroadcastManager.registerReceiver(mItemViewListClickReceiver,
				mIntentFilter);
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(
				mItemViewListClickReceiver);
		super.onDestroyView();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The page is reset and the list cleared before the request, so the first-page reply
		// replaces the old rows.
		page_no = 1;
		list.clear();
		adapter.notifyDataSetChanged();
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
		getRequest();

	}

	/**
	 * Only location and date are kept; city, play date and time choice are ignored. getRequest
	 * later sends date as teetime.
	 */
	@Override
	public void getDateTime(String cityName, String playDate,
			String timeChoice, String locationlat, String locationlng,
			String date) {
		this.locationlat = locationlat;
		this.locationlng = locationlng;
		this.date = date;
	}

	/**
	 * Pages hold 6 courses; date, lng and lat come from getDateTime and are null until that
	 * callback has run.
	 */
	private void getRequest() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(new BasicNameValuePair("teetime", date));
		params.addQueryStringParameter(new BasicNameValuePair("lng",
				locationlng));
		params.addQueryStringParameter(new BasicNameValuePair("lat",
				locationlat));
		params.addQueryStringParameter(new BasicNameValuePair("page_no", ""
				+ page_no));
		params.addQueryStringParameter(new BasicNameValuePair("page_size", "6"));
		NetWorkRequest.getPostStirngFromNet(mActivity, this, params,
				Connector.PATH_BALL, 0);
	}

	/**
	 * Only stops the refresh indicator; list and page_no are left as they were.
	 */
	@Override
	public void getMyErrorString() {
		coursebooking_lv.onRefreshComplete();
	}

	@Override
	public void getMyString(String stringRequest, int id) {
		coursebooking_lv.onRefreshComplete();
		getData(stringRequest);
	}

	private void getData(String stringRequest) {
		// A null or empty input is ignored; input containing "error" shows the first parsed error
		// message and leaves the list unchanged.
		if (stringRequest != null && !stringRequest.equals("")) {
			if (ErrorUtils.containsString(stringRequest, "error")) {
				List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
				errors.addAll(JsonAnalysis
						.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(mActivity, errors.get(0)
						.getError().toString());
			} else {
				// Appended rather than replaced, so the sort below covers every page and broadcast
				// since the last pull-down. Receiving the same data twice shows those items twice.
				list.addAll(JsonAnalysis.JsonPractice(stringRequest));
				switch (key) {
				// Items are still appended and displayed, in received order, despite the toast.
				case 0:
					Toast.makeText(mActivity, "获取信息错误", Toast.LENGTH_SHORT)
							.show();
					break;
				// Ascending by distance parsed as a double; a missing or non-numeric value throws.
				case 1:// 离我最近
					Collections.sort(list,
							new Comparator<Map<String, Object>>() {
								@Override
								public int compare(Map<String, Object> lhs,
										Map<String, Object> rhs) {
									Double s1 = Double.parseDouble(lhs.get(
											"distance").toString());
									Double s2 = Double.parseDouble(rhs.get(
											"distance").toString());
									return Double.compare(s1.doubleValue(),
											s2.doubleValue());
								}
							});
					break;
				// Descending by orderCount parsed as an int. With lhs 5 and rhs 12, s2 > s1
				// returns 1, so 12 is placed first.
				case 2:// 订单量最高
					Collections.sort(list,
							new Comparator<Map<String, Object>>() {
								@Override
								public int compare(Map<String, Object> lhs,
										Map<String, Object> rhs) {
									int s1 = Integer.parseInt(lhs
											.get("orderCount").toString());
									int s2 = Integer.parseInt(rhs
											.get("orderCount").toString());
									if (s2 > s1) {
										return 1;
									}
									if (s2 < s1) {
										return -1;
									}
									return 0;
								}
							});
					break;
				// Double.compare(s2, s1) reverses the natural order, so scores 4.5 and 3.8 sort as
				// 4.5 then 3.8.
				case 3:// 从高到低
					Collections.sort(list,
							new Comparator<Map<String, Object>>() {
								@Override
								public int compare(Map<String, Object> lhs,
										Map<String, Object> rhs) {
									double s1 = Double.parseDouble(lhs.get(
											"evaluationAverageScore").toString());
									double s2 = Double.parseDouble(rhs.get(
											"evaluationAverageScore").toString());
									return Double.compare(s2, s1);
								}
							});
					break;

				// Any other key leaves items in received order.
				default:
					break;
				}

				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Positions are offset by one for the pull-to-refresh header row. Every extra is read with
	 * toString, so a course map missing any of these keys throws NullPointerException.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 记录传值并打开详情界面
		intent = new Intent(mActivity, BallInfomationActivity.class);
		intent.putExtra("id", list.get(position - 1).get("id").toString());
		intent.putExtra("name",
				list.get(position - 1).get("name").toString());
		intent.putExtra("orderCount",
				list.get(position - 1).get("orderCount").toString());
		intent.putExtra("evaluationAverageScore",
				list.get(position - 1).get("evaluationAverageScore").toString());
		intent.putExtra("model",
				list.get(position - 1).get("model").toString());
		intent.putExtra("data", list.get(position - 1).get("data").toString());
		intent.putExtra("address",
				list.get(position - 1).get("address").toString());
		startActivity(intent);
	}
}
