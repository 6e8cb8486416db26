/*
 * Shows a paged list of practice ranges near the user, fetched from the server and sorted by
 * distance. Each location callback from LocateService resets to page 1, clears the list and calls
 * getRequest. That callback comes once at view creation and again on every LOCATE_CHAGED local
 * broadcast. Pull-down does the same reset, and pull-up asks for the next page. getMyString
 * appends each response to the shared list, re-sorts it and refreshes the adapter. Tapping a row
 * broadcasts the chosen range and opens a detail activity; a result of 1 from it is passed to the
 * host activity, which is then finished.
 */
package com.dorrerix.golf.fragment.practice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.PracticeInfomationActivity;
import com.dorrerix.golf.adapter.FragmentPcRecommedAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.BroadCastTag;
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

/**
 * 上课——推荐
 * 
 * 
 */
public class PcRecommedFragment extends Fragment implements AdapterView.OnItemClickListener,
		FragmentPcRecommedAdapter.PCAdapterConfimCallback, NetWorkRequest.HttpCallBack,
		PullToRefreshBase.OnRefreshListener2<ListView>, LocateService.LocateServiceCallBack,
		TeachingService.TeachingServiceCallBack
{

	/**
	 * Injected by ViewUtils.inject in onCreateView, so it is null before the view is created.
	 */
	@ViewInject(R.id.coursebooking_lv)
	private PullToRefreshListView coursebooking_lv;

	private FragmentPcRecommedAdapter adapter = null;

	/**
	 * The same list instance is handed to the adapter, so it is changed in place and must not be
	 * reassigned after the adapter is built.
	 */
	private List<Map<String, Object>> list = null;

	private String label;

	/**
	 * Reset to 1 by a location change and by pull-down, raised by one on pull-up; sent as pageNo
	 * with a fixed pageSize of 10.
	 */
	private int page_no = 1; // 当前页数

	/**
	 * Set only by getTeaching, and only to non-empty values; when null, requests carry no teetime
	 * parameter.
	 */
	private String teeTime;
	
	private Activity mActivity;
	
	private Intent intent;
	
	/**
	 * Result code handed to the host activity when a range is chosen in the detail screen.
	 */
	private int RESULTPRACTICE = 4;
	
	/**
	 * Strings from the last location callback, sent as the lng and lat query parameters.
	 */
	private String locationLat,locationLng;
	
	/**
	 * Registered in getReciveBroad and unregistered in onDestroyView.
	 */
	private BroadcastReceiver mItemViewListClickReceiver;
	
	

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// The cast requires the host context to be an Activity.
		mActivity = (Activity) context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{  
		View view = inflater.inflate(R.layout.fragment_coursebooking, container, false);
		ViewUtils.inject(this, view);
		
		// The selected tee time is asked for only while TeachingService is running; otherwise
		// teeTime stays null.
		if(JudgeServiceRunning.isServiceWork(mActivity, "com.dorrerix.golf.service.TeachingService"))
		{
			TeachingService.getTeaching(this,mActivity);
		}
		
		getReciveBroad();
		
		// The list and adapter are created only after this call, which is why getLocate checks
		// list for null before clearing it.
		LocateService.getLocate(this,mActivity);
		
		list = new ArrayList<Map<String, Object>>();
		adapter = new FragmentPcRecommedAdapter(list,mActivity);
		coursebooking_lv.setAdapter(adapter);
		coursebooking_lv.getRefreshableView().setDivider(null); // 设置分割线为空
		// BOTH enables pull-down (reload page 1) and pull-up (next page).
		coursebooking_lv.setMode(PullToRefreshBase.Mode.BOTH); // 设置上拉下拉可以执行
		adapter.setpCAdapterConfimCallback(this); // adapter回调接口
		coursebooking_lv.setOnRefreshListener(this); // 拉动
		coursebooking_lv.setOnItemClickListener(this); // 跳转
		coursebooking_lv.setOnRefreshListener(this);

		return view;
	}
	
	/**
	 * 传递过来的选择时间
	 */
	@Override
	public void getTeaching(String teeTime, String coach_id,
			String golfdr_id, String finalChoice) 
	{
		// An empty or null tee time keeps the previously stored value.
		if(teeTime != null && !"".equals(teeTime))
		{
			this.teeTime = teeTime;
		}
	}
	
	/**
	 * On each LOCATE_CHAGED broadcast the location is requested again, and the getLocate callback
	 * reloads the list from page 1.
	 */
	public void getReciveBroad()
	{
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mActivity);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadCastTag.LOCATE_CHAGED);
		mItemViewListClickReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				if(intent.getAction().equals(BroadCastTag.LOCATE_CHAGED))
				{
					LocateService.getLocate(PcRecommedFragment.this,mActivity); 
				}
			}
		};
		broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
	}
	
	@Override
	public void onDestroyView()
	{
		// Balances the registration made from onCreateView, so the receiver does not outlive the
		// view.
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mItemViewListClickReceiver);
		super.onDestroyView();
	}
	
	/**
	 * 定位传递过来的经纬度
	 */
	@Override
	public void getLocate(String locationlat, String locationlng, String desc, String cityCode) 
	{
		locationLat = locationlat;
		locationLng = locationlng;
		// A new position makes the loaded pages stale, so paging restarts and the rows are cleared
		// before the new request.
		page_no = 1;
		if (list != null)
		{
			list.clear();
			adapter.notifyDataSetChanged();
		}
		getRequest();
		// The loading dialog is dismissed in getMyString when the response arrives.
		LoadingDialog.ShowSheet(mActivity);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label); // 更新时间
		// Pull-down discards every loaded page and asks for page 1 again.
		page_no = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		getRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label); // 更新时间
		// The new page is appended in getMyString; for example, after page 1 has loaded, a pull-up
		// sends pageNo=2.
		page_no = page_no + 1;
		getRequest();
	}

	public void getRequest()
	{
		RequestParams params = new RequestParams();
		if(teeTime != null && !"".equals(teeTime))
		{
			params.addQueryStringParameter(new BasicNameValuePair("teetime", teeTime));
		}
		params.addQueryStringParameter(new BasicNameValuePair("lng", locationLng));
		params.addQueryStringParameter(new BasicNameValuePair("lat", locationLat));
		params.addQueryStringParameter(new BasicNameValuePair("pageNo", page_no + ""));
		params.addQueryStringParameter(new BasicNameValuePair("pageSize", "10"));

		// Request id 0; the response text arrives in getMyString.
		NetWorkRequest.getPostStirngFromNet(mActivity, this, params, Connector.PATH_PRACTICELIST, 0);
	}

	@Override
	public void getMyString(String stringRequest, int id)
	{
		// The dialog and the pull indicator are closed first, so they end even when the response
		// is empty.
		LoadingDialog.DisminssSheet(mActivity);
		coursebooking_lv.onRefreshComplete();
		if (stringRequest != null && !stringRequest.equals(""))
		{
			// Any response containing "error" is treated as a failure, and only the first parsed
			// error message is shown.
			if (ErrorUtils.containsString(stringRequest, "error"))
			{
				List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
				errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(mActivity, errors.get(0).getError().toString());
			}
			else
			{
				// Rows are appended rather than replaced, because pull-up accumulates pages.
				list.addAll(JsonAnalysis.JsonPractice(stringRequest));

				// 按距离从近到远排序
				Collections.sort(list, new Comparator<Map<String, Object>>()
				{

					@Override
					public int compare(Map<String, Object> lhs, Map<String, Object> rhs)
					{
						double s1 = Double.parseDouble(lhs.get("distance").toString());
						double s2 = Double.parseDouble(rhs.get("distance").toString());
						return Double.compare(s1, s2);
					}
				});

				Log.e("PcRecommedFragment---》练习场数据", list.toString());

				adapter.notifyDataSetChanged();

			}
		}
	}

	/**
	 * A network failure leaves the list and paging state unchanged.
	 */
	@Override
	public void getMyErrorString()
	{

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intents = new Intent(BroadCastTag.TEACHING_SERVICE);
		intents.putExtra(BroadCastTag.TEACHING_SERVICE, BroadCastTag.TEACHING_SERVICE);
		// The click position is one ahead of the list index, so position 1 reads list.get(0).
		intents.putExtra("golfdr_id", list.get(position - 1).get("id").toString());
		intents.putExtra("teeTime", teeTime);
		// The selected range id and tee time are broadcast first, so listeners on TEACHING_SERVICE
		// learn the choice before the detail screen opens.
		LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intents); 
		
		intent = new Intent(mActivity, PracticeInfomationActivity.class);
		intent.putExtra("timeMap", list.get(position -1).get("timeMap").toString());
		intent.putExtra("id", list.get(position -1).get("id").toString());
		intent.putExtra("specialPrice", list.get(position -1).get("specialPrice").toString());
		intent.putExtra("name", list.get(position -1).get("name").toString());
		intent.putExtra("address", list.get(position -1).get("address").toString());
		intent.putExtra("evaluationAverageScore", list.get(position -1).get("evaluationAverageScore").toString());
		intent.putExtra("orderCount", list.get(position -1).get("orderCount").toString());
		// Request code 0 is matched in onActivityResult.
		startActivityForResult(intent, 0);
	}

	@Override
	public void confirmClick(TextView confim, TextView price, int position)
	{
		// Confirming a row hides both its confirm button and its price.
		confim.setVisibility(View.GONE);
		price.setVisibility(View.GONE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 0 with result 1 is handled. The chosen practice name and id are
		// forwarded to the host with code 4, and the host is finished.
		if(requestCode == 0 && resultCode == 1)
		{
			intent = new Intent();
			String practiceName = data.getStringExtra("practiceName");
			String practiceId = data.getStringExtra("practiceId");
			intent.putExtra("practiceName", practiceName);
			intent.putExtra("practiceId", practiceId);
			mActivity.setResult(RESULTPRACTICE, intent);
			mActivity.finish();
		}
	}


}
