/*
 * Shows a pull-to-refresh list of practice ranges for one ranking tab, loaded ten rows per page
 * from the server. onCreateView registers this fragment with LocateService, and with
 * TeachingService when that service is running; their callbacks store the coordinates and tee time
 * that later requests send. getRequest builds the query, and the network callback getMyString
 * passes the reply to getData, which merges it with earlier pages and regroups it for the adapter.
 * A row click tells TeachingService about the chosen range and opens the detail activity; a
 * returned selection is passed on to the host activity, which is then finished.
 */
package com.dorrerix.golf.fragment.practice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.PracticeInfomationActivity;
import com.dorrerix.golf.adapter.FragmentPcRecommedAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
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

public class PcOtherFragment extends Fragment implements AdapterView.OnItemClickListener,
		FragmentPcRecommedAdapter.PCAdapterConfimCallback, PullToRefreshBase.OnRefreshListener2<ListView>,
		NetWorkRequest.HttpCallBack, LocateService.LocateServiceCallBack, TeachingService.TeachingServiceCallBack {
	@ViewInject(R.id.coursebooking_lv)
	private PullToRefreshListView coursebooking_lv;
	private Activity mActivity;
	private FragmentPcRecommedAdapter adapter = null;
	/**
	 * Rows the adapter displays; the adapter holds this same list, so getData rebuilds it in place
	 * and then calls notifyDataSetChanged.
	 */
	private List<Map<String, Object>> list = null;
	/**
	 * Every parsed row from every page loaded since the last pull-down; getData appends to it, and
	 * only onPullDownToRefresh clears it.
	 */
	private List<Map<String, Object>> listChoice = null;
	private String label;
	/**
	 * Page number sent as pageNo, starting at 1; pull-up raises it and a failed request lowers it
	 * again when above 1.
	 */
	private int page_no = 1;
	/**
	 * Cleared after the first request so that later visibility changes do not reload the tab.
	 */
	private boolean flagVisible = true;
	/**
	 * Read from the arguments in setUserVisibleHint; it picks the rankType, the sort key in
	 * getData and the analytics label.
	 */
	private int viewid;
	private String locationLat, locationLng;
	private Intent intent;
	/**
	 * Result code that onActivityResult hands to the host activity together with the chosen range.
	 */
	private int RESULTPRACTICE = 4;
	/**
	 * Only set from a non-empty tee time; when null or empty, no teetime parameter is sent.
	 */
	private String teeTime;

	/**
	 * Keeps viewid in the arguments Bundle so the value is still there when the framework
	 * recreates the fragment.
	 */
	public static PcOtherFragment newInstance(int viewid) {
		PcOtherFragment frag = new PcOtherFragment();
		Bundle args = new Bundle();
		args.putInt("viewid", viewid);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		viewid = getArguments().getInt("viewid");
		L.e("参数", String.valueOf(viewid));
		// Requests only once a view exists; a tab that is already visible when its view is created
		// is loaded by the check at the end of onCreateView instead.
		if (isVisibleToUser && flagVisible && viewid != 0 && getView() != null) {
			getRequest();
			flagVisible = false;
		}

		L.e(getClass() + "-->执行顺序", "setUserVisibleHint");
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (Activity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		L.e(getClass() + "-->执行顺序", "onCreateView");
		View view = inflater.inflate(R.layout.fragment_coursebooking, container, false);
		ViewUtils.inject(this, view);
		// When TeachingService is not running, teeTime stays unset and requests carry no tee time.
		if (JudgeServiceRunning.isServiceWork(mActivity, "com.dorrerix.golf.service.TeachingService")) {
			TeachingService.getTeaching(this, mActivity);
		}
		// lng, lat
		LocateService.getLocate(this, mActivity);
		list = new ArrayList<Map<String, Object>>();
		listChoice = new ArrayList<Map<String, Object>>();
		// Tab 0 switches the adapter to its recommended layout.
		adapter = new FragmentPcRecommedAdapter(list, mActivity);
		if (viewid == 0) {
			adapter.setIsUseRecommed(true);
		}
		adapter.setpCAdapterConfimCallback(this);
		coursebooking_lv.setAdapter(adapter);
		coursebooking_lv.getRefreshableView().setDivider(null);
		// BOTH enables pull-down (reload from page 1) and pull-up (next page).
		coursebooking_lv.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		coursebooking_lv.setOnRefreshListener(this);
		coursebooking_lv.setOnItemClickListener(this);
		coursebooking_lv.setOnRefreshListener(this);
		// Loads at once when the tab is already visible; clearing flagVisible stops
		// setUserVisibleHint from issuing a second first request.
		if (getUserVisibleHint()) {
			getRequest();
			flagVisible = false;
		}
		return view;
	}

	@Override
	public void getTeaching(String teeTime, String coach_id, String golfdr_id, String finalChoice) {
		if (teeTime != null && !"".equals(teeTime)) {
			this.teeTime = teeTime;
		}
	}

	@Override
	public void getLocate(String locationlat, String locationlng, String desc, String cityCode) {
		locationLat = locationlat;
		locationLng = locationlng;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Resetting the page and clearing both lists makes getData rebuild the display from page 1
		// alone.
		page_no = 1;
		list.clear();
		listChoice.clear();
		adapter.notifyDataSetChanged();
		getRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Earlier pages stay in listChoice, so after pages 1 and 2 (ten rows each) getData
		// regroups and sorts all twenty rows together.
		page_no++;
		getRequest();
	}

	/**
	 * 请求练习场列表
	 */
	public void getRequest() {
		// Every request carries the coordinates, page, page size, city and, when known, the tee
		// time.
		RequestParams params = new RequestParams();
		if (teeTime != null && !"".equals(teeTime)) {
			params.addQueryStringParameter(new BasicNameValuePair("teetime", teeTime));
		}
		params.addQueryStringParameter(new BasicNameValuePair("lng", locationLng));
		params.addQueryStringParameter(new BasicNameValuePair("lat", locationLat));
		params.addQueryStringParameter(new BasicNameValuePair("pageNo", page_no + ""));
		params.addQueryStringParameter(new BasicNameValuePair("pageSize", "10"));
		// rankType equals viewid for tabs 0 to 3; any other viewid sends no rankType.
		switch (viewid) {
		case 0:
			params.addQueryStringParameter(new BasicNameValuePair("rankType", 0 + ""));
			break;
		case 1:
			params.addQueryStringParameter(new BasicNameValuePair("rankType", 1 + ""));
			break;
		case 2:
			params.addQueryStringParameter(new BasicNameValuePair("rankType", 2 + ""));
			break;
		case 3:
			params.addQueryStringParameter(new BasicNameValuePair("rankType", 3 + ""));
			break;

		default:
			break;
		}
		params.addQueryStringParameter(new BasicNameValuePair("city", Common.currentCity));

		// Request id 0; the reply arrives in getMyString on success or getMyErrorString on
		// failure.
		NetWorkRequest.getPostStirngFromNet(mActivity, this, params, Connector.PATH_PRACTICELIST, 0);
		L.e("请求类型：" + viewid + "--->参数", params.getQueryStringParams().toString());
	}

	@Override
	public void getMyErrorString() {
		// Stops the refresh animation; lowering page_no makes the next pull-up ask again for the
		// page that failed, e.g. a failed page 3 leaves page_no at 2.
		coursebooking_lv.onRefreshComplete();
		if (page_no > 1) {
			page_no--;
		}
	}

	@Override
	public void getMyString(String stringRequest, int id) {
		coursebooking_lv.onRefreshComplete();
		getData(stringRequest);
	}

	private void getData(String stringRequest) {
		// A null or empty reply, or one containing "error", leaves both lists as they were; the
		// refresh animation has already been stopped by the caller.
		if (stringRequest != null && !stringRequest.equals("") && !ErrorUtils.containsString(stringRequest, "error")) {
			list.clear();
			listChoice.addAll(JsonAnalysis.JsonPractice(stringRequest));
			List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
			switch (viewid) {
			case 0:// 推荐场地
				// Rows whose golfDrStaus is "1" come first and rows with "0" follow, each group
				// sorted separately; rows with any other status are left out of list.
				for (int i = 0; i < listChoice.size(); i++) {
					if ("1".equals(listChoice.get(i).get("golfDrStaus".toString()))) {
						list.add(listChoice.get(i));
					}
				}
				// Recommendation value from highest to lowest within each group.
				mySortInt(list, "isRecommend", true);

				for (int i = 0; i < listChoice.size(); i++) {
					if ("0".equals(listChoice.get(i).get("golfDrStaus".toString()))) {
						tempList.add(listChoice.get(i));
					}
				}
				mySortInt(tempList, "isRecommend", true);
				list.addAll(tempList);
				tempList.clear();
				break;
			case 1:// 距离最近
				for (int i = 0; i < listChoice.size(); i++) {
					if ("1".equals(listChoice.get(i).get("golfDrStaus".toString()))) {
						list.add(listChoice.get(i));
					}
				}
				// Distance ascending, so with distances 3.2 and 0.8 the 0.8 row comes first.
				mySortInt(list, "distance", false);
				for (int i = 0; i < listChoice.size(); i++) {
					if ("0".equals(listChoice.get(i).get("golfDrStaus".toString()))) {
						tempList.add(listChoice.get(i));
					}
				}
				mySortInt(tempList, "distance", false);
				list.addAll(tempList);
				tempList.clear();
				break;
			case 2:// 预约最多
				for (int i = 0; i < listChoice.size(); i++) {
					if ("1".equals(listChoice.get(i).get("golfDrStaus".toString()))) {
						list.add(listChoice.get(i));
					}
				}
				// Highest orderCount first.
				mySortInt(list, "orderCount", true);
				for (int i = 0; i < listChoice.size(); i++) {
					if ("0".equals(listChoice.get(i).get("golfDrStaus".toString()))) {
						tempList.add(listChoice.get(i));
					}
				}
				mySortInt(tempList, "orderCount", true);
				list.addAll(tempList);
				tempList.clear();
				break;
			case 3:// 评分最高
				for (int i = 0; i < listChoice.size(); i++) {
					if ("1".equals(listChoice.get(i).get("golfDrStaus".toString()))) {
						list.add(listChoice.get(i));
					}
				}
				// Highest evaluationAverageScore first.
				mySortDouble(list, "evaluationAverageScore", true);
				for (int i = 0; i < listChoice.size(); i++) {
					if ("0".equals(listChoice.get(i).get("golfDrStaus".toString()))) {
						tempList.add(listChoice.get(i));
					}
				}
				mySortDouble(tempList, "evaluationAverageScore", true);
				list.addAll(tempList);
				tempList.clear();
				break;
			// Tab 4 has no grouping, so list stays empty and only a toast is shown.
			case 4:
				Toast.makeText(mActivity, "获取信息错误", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			Log.e("PcOtherFragment---》练习场数据", list.toString());
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void confirmClick(TextView confim, TextView price, int position) {
		confim.setVisibility(View.GONE);
		// The status decides the badge: "0" shows a red-bordered "繁忙" label and "1" hides it; a
		// value that is not an integer makes parseInt throw NumberFormatException. The price view
		// is hidden in every case.
		String golfDrStausString = list.get(position).get("golfDrStaus").toString();
		if (golfDrStausString != null && !"".equals(golfDrStausString)) {
			int golfDrStaus = Integer.parseInt(golfDrStausString);
			switch (golfDrStaus) {
			case 0:
				confim.setVisibility(View.VISIBLE);
				confim.setText("繁忙");
				confim.setBackgroundResource(R.drawable.text_view_border_redchoice);
				break;
			case 1:
				confim.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
		price.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 发送数据给TeachingService
		Intent intent = new Intent(BroadCastTag.TEACHING_SERVICE);
		intent.putExtra(BroadCastTag.TEACHING_SERVICE, BroadCastTag.TEACHING_SERVICE);
		// Click positions count one header row of the pull-to-refresh list before the data, so row
		// i of list arrives as position i + 1.
		intent.putExtra("golfdr_id", list.get(position - 1).get("id").toString());
		intent.putExtra("teeTime", teeTime);
		// Local broadcast to TeachingService with the chosen range id and the current tee time.
		LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
		// 跳转至练习场信息页面
		this.intent = new Intent(mActivity, PracticeInfomationActivity.class);
		this.intent.putExtra("timeMap", list.get(position - 1).get("timeMap").toString());
		this.intent.putExtra("id", list.get(position - 1).get("id").toString());
		this.intent.putExtra("specialPrice", list.get(position - 1).get("specialPrice").toString());
		this.intent.putExtra("name", list.get(position - 1).get("name").toString());
		this.intent.putExtra("address", list.get(position - 1).get("address").toString());
		this.intent.putExtra("evaluationAverageScore", list.get(position - 1).get("evaluationAverageScore").toString());
		this.intent.putExtra("orderCount", list.get(position - 1).get("orderCount").toString());
		// Request code 0 is the only code onActivityResult reacts to.
		startActivityForResult(this.intent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from the detail page carries practiceName and practiceId, which are passed
		// on to the host with RESULTPRACTICE before the host is finished.
		if (requestCode == 0 && resultCode == 1) {
			intent = new Intent();
			String practiceName = data.getStringExtra("practiceName");
			String practiceId = data.getStringExtra("practiceId");
			intent.putExtra("practiceName", practiceName);
			intent.putExtra("practiceId", practiceId);
			mActivity.setResult(RESULTPRACTICE, intent);
			mActivity.finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name joins the class name and the tab label, e.g. "PcOtherFragment--->距离最近" for
		// viewid 1; onPause must build the same string so start and end match.
		MobclickAgent.onPageStart(getClass().getSimpleName() + "--->" + getTypeName(viewid)); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName() + "--->" + getTypeName(viewid));
	}

	/**
	 * Any viewid outside 0 to 3 gives an empty label.
	 */
	private String getTypeName(int type) {
		String result = "";
		switch (type) {
		case 0:
			result = "推荐场地";
			break;
		case 1:
			result = "距离最近";
			break;
		case 2:
			result = "预约最多";
			break;
		case 3:
			result = "评分最高";
			break;
		default:
			break;
		}
		return result;
	}

	// 按数值字段排序，flag 为 true 时降序，否则升序
	private void mySortInt(List<Map<String, Object>> temp_list, final String rule, final boolean flag) {
		Collections.sort(temp_list, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
				double s1 = Double.parseDouble(lhs.get(rule).toString());
				double s2 = Double.parseDouble(rhs.get(rule).toString());
				if (flag) {
					return Double.compare(s2, s1);
				} else {
					return Double.compare(s1, s2);
				}
			}
		});
	}

	// 按数值字段排序，flag 为 true 时降序，否则升序
	private void mySortDouble(List<Map<String, Object>> temp_list, final String rule, final boolean flag) {
		// Orders rows exactly as mySortInt does; getData uses it for the average score.
		Collections.sort(temp_list, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {

				double s1 = Double.parseDouble(lhs.get(rule).toString());
				double s2 = Double.parseDouble(rhs.get(rule).toString());

				if (flag) {
					// descending
					return Double.compare(s2, s1);
				} else {
					// ascending
					return Double.compare(s1, s2);
				}
			}
		});
	}
}
