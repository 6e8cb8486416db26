/*
 * Shows a paged, pull-to-refresh list of golf courses for booking. onCreateView passes the
 * fragment to CourseBookingActivity.getDateTime, and the date and coordinates arrive later through
 * this class's getDateTime callback, which stores them and fires the first request. Each request
 * sends those values with the current page_no and a page size of 6. A response either shows the
 * first parsed error, or is appended to the list that the adapter shares, re-sorted by the numeric
 * "key" field and shown. The first successful response is also relayed once as a local broadcast.
 * Tapping a row opens BallInfomationActivity with that row's fields.
 */
package com.dorrerix.golf.fragment.coursebooking;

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
import android.widget.ListView;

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
import com.dorrerix.golf.dialogs.LoadingDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**订场
 * 推荐球场
 */
public class CbRecommendFragment extends Fragment implements AdapterView.OnItemClickListener
,CourseBookingActivity.CourseBookingCallBack,PullToRefreshBase.OnRefreshListener2<ListView>,NetWorkRequest.HttpCallBack{
	@ViewInject(R.id.coursebooking_lv)
	private PullToRefreshListView coursebooking_lv;
	//所在Activity
	private Activity mActivity;
	//列表适配器
	private FragmentCbRecommedAdapter adapter=null;
	//传入数据
	private List<Map<String,Object>> list=null;
	//最近更新时间
	private String label;
	//启动BallInfomationActivity
	private Intent intent;
	//请求网络的固定参数
	private String date,locationlat,locationlng;	
	//加载第page页
	private int page_no=1;
	//控制只发送一次广播
	private boolean flag=true;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast needs the host to be an Activity; any other Context throws ClassCastException
		// here.
		this.mActivity = (Activity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_coursebooking, container, false);
		// This fills the @ViewInject fields from the inflated view, so it must run before
		// coursebooking_lv is used below.
		ViewUtils.inject(this,view);
		list = new ArrayList<Map<String,Object>>();
		// The adapter holds this same list instance, so later clear, addAll and sort calls only
		// need notifyDataSetChanged to show up.
		adapter = new FragmentCbRecommedAdapter(list, mActivity);
		coursebooking_lv.setAdapter(adapter);
		coursebooking_lv.getRefreshableView().setDivider(null);
		coursebooking_lv.setMode(PullToRefreshBase.Mode.BOTH);
		coursebooking_lv.setOnRefreshListener(this);
		coursebooking_lv.setOnRefreshListener(this);
		coursebooking_lv.setOnItemClickListener(this);
		// The fields read by getRequest are still null until the getDateTime callback runs.
		CourseBookingActivity.getDateTime(this, mActivity);
		return view;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Page 1 replaces the old rows: the list is cleared first, because responses are always
		// appended.
		page_no=1;
		list.clear();
		adapter.notifyDataSetChanged();
		getRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The page number rises on every pull-up, even when the previous page came back empty or
		// failed.
		page_no++;
		getRequest();
	}

	/**
	 * 接口回调，请求网络
	 * @param cityName 城市名称
	 * @param playDate 打球日期
	 * @param timeChoice 时间段
	 * @param locationlat 纬度
	 * @param locationlng 经度
	 * @param date 当前日期
	 */
	@Override
	public void getDateTime(String cityName, String playDate,
			String timeChoice, String locationlat, String locationlng,String date) 
	{
		this.locationlat=locationlat;
		this.locationlng=locationlng;
		this.date=date;
		// page_no is not reset here, so a new date or location is requested at whatever page is
		// current.
		getRequest();
	}
	/**
	 * 按日期、经纬度和页码请求球场列表
	 */
	private void getRequest()
	{
		// The loading dialog is dismissed in both getMyErrorString and getMyString, whichever one
		// runs.
		LoadingDialog.ShowSheet(mActivity);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(new BasicNameValuePair("teetime", date));
		params.addQueryStringParameter(new BasicNameValuePair("lng", locationlng));
		params.addQueryStringParameter(new BasicNameValuePair("lat", locationlat));
		// The page number is sent as text; for example, 2 becomes "2".
		params.addQueryStringParameter(new BasicNameValuePair("page_no", page_no+""));
		params.addQueryStringParameter(new BasicNameValuePair("page_size", "6"));
		NetWorkRequest.getPostStirngFromNet(mActivity, this, params,Connector.PATH_BALL, 0);
	}
	@Override
	public void getMyErrorString() {
		LoadingDialog.DisminssSheet(mActivity);
		// onRefreshComplete ends the pull indicator; without it the header or footer stays in its
		// loading state.
		coursebooking_lv.onRefreshComplete();
	}
	@Override
	public void getMyString(String stringRequest, int id) {
		LoadingDialog.DisminssSheet(mActivity);
		coursebooking_lv.onRefreshComplete();
		// A null or empty response only closes the dialog and the refresh, and leaves the list
		// unchanged.
		if(stringRequest!=null&&!stringRequest.equals("")){
			// Any response text containing "error" takes this branch, and only the first parsed
			// error's message is shown.
			if(ErrorUtils.containsString(stringRequest, "error")){
				List<RegisterLoginError> errors=new ArrayList<RegisterLoginError>();
				errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(mActivity, errors.get(0).getError().toString());
			}else{
				list.addAll(JsonAnalysis.JsonPractice(stringRequest));
				// The whole accumulated list is re-sorted, not just the new page. For example,
				// keys 3, 1 and 2 become 1, 2 and 3, so rows from different pages are ordered by
				// key rather than by arrival.
				Collections.sort(list, new Comparator<Map<String,Object>>() {

					@Override
					public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
						int s1=Integer.parseInt(lhs.get("key").toString());
						int s2=Integer.parseInt(rhs.get("key").toString());
						// Explicit comparisons give -1, 0 or 1 without subtracting, so no int
						// overflow can occur.
						return s1<s2?-1:(s1==s2?0:1);
					}
				});
				// flag is never set back to true, so only the first successful response in this
				// fragment's lifetime is broadcast, even after a pull-down reload.
				if(flag){
					getBroadcast(stringRequest);
					flag=false;
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * 发送广播请求数据
	 * @param stringRequest 请求结果
	 */
	public void getBroadcast(String stringRequest)
	{
		// The raw response goes in the "string" extra and is delivered only inside the app through
		// LocalBroadcastManager.
		Intent intent=new Intent(BroadCastTag.CB_TAG);
		intent.putExtra("string", stringRequest);
		LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		intent=new Intent(mActivity, BallInfomationActivity.class);
		// position is taken one lower to skip the refresh header row the list view reports at
		// position 0. Each key read below must be present, since toString is called on every
		// value.
		intent.putExtra("id", list.get(position-1).get("id").toString());
		intent.putExtra("name", list.get(position-1).get("name").toString());
		intent.putExtra("orderCount", list.get(position-1).get("orderCount").toString());
		intent.putExtra("evaluationAverageScore",list.get(position-1).get("evaluationAverageScore").toString());
		intent.putExtra("model", list.get(position-1).get("model").toString());
		intent.putExtra("data", list.get(position-1).get("data").toString());
		intent.putExtra("address", list.get(position-1).get("address").toString());
		startActivity(intent);
	}
};
