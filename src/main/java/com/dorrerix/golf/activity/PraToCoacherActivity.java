/*
 * Shows the coaches available at one practice range for a chosen time and hands the picked coach
 * back to the screen that opened it. onCreate reads the range id and name from the launching
 * intent and registers two callbacks: LocateService fills lat and lng, and TeachingService, when
 * that service is running, fills teeTime. getRequest posts those values with the page number, and
 * getActivityHttpsString appends each returned page to the shared list behind
 * FragmentCoacherAdapter and sorts it. A coach is returned either by the row's confirm label
 * (getViewConfirm) or by confirming on CoacherDetailsActivity (onItemClick, then
 * onActivityResult). Both paths copy the same fields of the chosen row into the result intent.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.FragmentCoacherAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.connector.Connector;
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
 * 类名：PraToCoacherActivity.java<br>
 * 类描述：教练选择界面<br>
 * 修改描述：获取地点，得到教练并显示列表<br>
 */
@ContentView(R.layout.fragment_coursebooking)
public class PraToCoacherActivity extends BaseStatisticsActivity implements
		NetWorkRequest.HttpsActivityCallBack, PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener, LocateService.LocateServiceCallBack,
		FragmentCoacherAdapter.CoacherConfirm, TeachingService.TeachingServiceCallBack {
	/**
	 * FragmentCoacherAdapter对象
	 */
	private FragmentCoacherAdapter adapter = null;
	/**
	 * list列表，用于和adapter聚合
	 */
	private List<Map<String, Object>> list = null;
	/**
	 * post请求对象
	 */
	private NetWorkRequest post;
	/**
	 * BasicNameValuePair对象集列表
	 */
	private List<BasicNameValuePair> datas = null;
	/**
	 * 教练列表控件
	 */
	@ViewInject(R.id.coursebooking_lv)
	private PullToRefreshListView coursebooking_lv;
	/**
	 * 布局对象
	 */
	@ViewInject(R.id.custom_title)
	private LinearLayout custom_title;
	/**
	 * 左边控件对象
	 */
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	/**
	 * 中间控件对象
	 */
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	/**
	 * 右边，预约标识控件对象
	 */
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	/**
	 * label值
	 */
	private String label;
	/**
	 * 页码数
	 */
	private int page_no = 1;
	/**
	 * 日期值
	 */
	private String teeTime;
	/**
	 * 练习场id值
	 */
	private String golfDRId;
	/**
	 * 教练id值
	 */
	private String coachId;
	/**
	 * 教练单选位置
	 */
	private int positionChoice;
	/**
	 * 练习场的名字
	 */
	private String practiceName;
	/**
	 *  lng经度值
	 */
	private String lng;
	/**
	 * lat纬度值
	 */
	private String lat;
	/**
	 * 意图对象
	 */
	private Intent intent;

	/**
	 * 重写父类onCreate方法<br>
	 * 功能简述:视图注入，数据初始化,注册回调方法，设置适配器,得到教练选择列表<br>
	 * 实现思路:如果教练启动教练线程，则获取时间日期，否，从外部获取。
	 * 
	 * @param savedInstanceState
	 *            Bundle 要求参数：Bundle savedInstanceState：来获取之前界面所带过来的值
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(activity);
		custom_title.setVisibility(View.VISIBLE);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("教练服务场地");
		coustom_title_right.setVisibility(View.GONE);
		// Registers this activity as the receiver of lat and lng through getLocate.
		LocateService.getLocate(this, this);
		// A running TeachingService supplies teeTime through getTeaching, so the intent's
		// "dateKey" is read only when the service is not running.
		if(JudgeServiceRunning.isServiceWork(activity, "com.dorrerix.golf.service.TeachingService")){
			TeachingService.getTeaching(this, this);
		}else{
			teeTime = getIntent().getStringExtra("dateKey");
		}
		golfDRId = getIntent().getStringExtra("golfDRId");
		practiceName = getIntent().getStringExtra("practiceName");
		datas = new ArrayList<BasicNameValuePair>();
		list = new ArrayList<Map<String, Object>>();
		// The adapter wraps the same list object, so later addAll and clear calls followed by
		// notifyDataSetChanged update the rows.
		adapter = new FragmentCoacherAdapter(list, activity);
		adapter.setConfirmVisible(this);
		coursebooking_lv.setAdapter(adapter);
		coursebooking_lv.setOnItemClickListener(this);
		coursebooking_lv.getRefreshableView().setDivider(null);
		// BOTH enables pull-down (reload from page 1) and pull-up (next page).
		coursebooking_lv.setMode(PullToRefreshBase.Mode.BOTH);
		coursebooking_lv.setOnRefreshListener(this);
		// Sends teeTime, lat and lng as they stand at this moment; values that a callback has not
		// yet set are sent as they are.
		getRequest();
	}
	
	/**
	* @Description: 获得教练启动静默服务时间
	* @param @param teeTime 时间戳
	* @param @param coach_id 教练id
	* @param @param golfdr_id 球场id
	* @param @param finalChoice 最终选择
	* @return void
	*/
	@Override
	public void getTeaching(String teeTime, String coach_id, String golfdr_id,
			String finalChoice) {
		// Only the time is kept; the coach, range and choice arguments are ignored here.
		this.teeTime = teeTime;
	}
	
	/**
	* @Description: 获得lat纬度，lng经度
	* @param @param locationlat
	* @param @param locationlng
	* @param @param desc 地点描述
	* @param @param cityCode
	* @return void
	*/
	@Override
	public void getLocate(String locationlat, String locationlng, String desc,
			String cityCode) {
		lng = locationlng;
		lat = locationlat;
	}

	/**
	* @Description: 发送post请求
	* @return void
	*/
	public void getRequest() {
		// Builds a fixed page of 10 coaches; for example, page_no 3 requests the 21st to 30th
		// coaches if the server pages from 1.
		datas.clear();
		datas.add(new BasicNameValuePair("pageNo", page_no + ""));
		datas.add(new BasicNameValuePair("pageSize", "10"));
		datas.add(new BasicNameValuePair("teetime", teeTime));
		datas.add(new BasicNameValuePair("golfDRId", golfDRId));
		datas.add(new BasicNameValuePair("lng", lng));
		datas.add(new BasicNameValuePair("lat", lat));
		// The id 0 passed here is the id that getActivityHttpsString receives back.
		post = new NetWorkRequest(activity, datas, Connector.PATH_COACHER, 0);
		post.PostActivityAsyncTask();
	}

	/**
	 * 实现PullToRefreshListView中的下拉刷新接口
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Restarts paging and empties the rows before the request, so the reply replaces the old
		// list instead of adding to it.
		page_no = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		getRequest();
	}

	/**
	 * 实现PullToRefreshListView中的上拉刷新接口
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// page_no advances before the request and is not rolled back when the page comes back
		// empty; an error reply rolls it back.
		page_no++;
		getRequest();
	}
	
	/**
	* @Description: 由回调接口获取反馈数据并显示adapter适配数据,处理异常错误
	* @param @param stringRequest,id
	* @return void
	*/
	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		// Ends the refresh spinner first, so it stops even when the reply is null, empty or an
		// error.
		coursebooking_lv.onRefreshComplete();
		if (stringRequest != null) {
			if (!stringRequest.equals("")) {
				if (ErrorUtils.containsString(stringRequest, "error")) {
					// A failed page is given back so the next pull-up asks for it again; page 1 is
					// never lowered.
					if (page_no > 1) {
						page_no--;
					}
					List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
					errors.addAll(JsonAnalysis
							.JSONRegisterLoginError(stringRequest));
					// Only the first parsed error is shown; this assumes the parser returns at
					// least one entry for a reply containing "error".
					ErrorUtils.LoginResgisterError(this, errors.get(0)
							.getError().toString());
				} else {
					// This exact text, including the trailing CRLF, is the reply for a page with
					// no coaches; the list is left unchanged.
					if ("[{}]\r\n".equals(stringRequest)) {
						Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT)
								.show();
					} else {
						list.addAll(JsonAnalysis.JSONCoacher(stringRequest));
						// The whole list is sorted again after each page is appended, so rows from
						// later pages are placed by "key" among earlier ones rather than at the
						// end.
						Collections.sort(list,
								new Comparator<Map<String, Object>>() {
									public int compare(Map<String, Object> arg0,
											Map<String, Object> arg1) {
										// Keys must be integer strings, or parseInt throws;
										// ascending order, e.g. keys 3 and 1 give 1 then 3.
										int s1 = Integer.parseInt(arg0
												.get("key").toString());
										int s2 = Integer.parseInt(arg1
												.get("key").toString());
										if (s2 < s1) {
											return 1;
										}
										return s1 == s2 ? 0 : -1;
									}
								});
					}
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	* @Description: 返回上一级界面
	* @param @param v
	* @return void
	*/
	@OnClick(R.id.custom_title_left)
	public void onClickBack(View v) {
		finish();
	}

	/**
	 * 网络返回后点击进入详情界面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A local broadcast to whatever receiver listens for TEACHING_SERVICE, carrying the tapped
		// coach and teeTime, sent before the details screen opens.
		Intent intent = new Intent(
                 BroadCastTag.TEACHING_SERVICE);  
		intent.putExtra(BroadCastTag.TEACHING_SERVICE, BroadCastTag.TEACHING_SERVICE);  
		// The list view's position counts the pull-to-refresh header row, so position-1 is the
		// index into list; tapping position 2 reads list entry 1.
		intent.putExtra("coach_id", list.get(position-1).get("coachId").toString());
		intent.putExtra("teeTime", teeTime);
		intent.putExtra("finalChoice","finalChoice");
	    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	    positionChoice = position-1;
		this.intent = new Intent(this, CoacherDetailsActivity.class);
		this.intent.putExtra("teetime", teeTime);
		this.intent.putExtra("finalChoice","finalChoice");
		this.intent.putExtra("practiceName", practiceName);
		this.intent.putExtra("choiceStatus", list.get(position-1).get("status").toString());
		this.intent.putExtra("coachId", list.get(position-1).get("coachId").toString());
		this.intent.putExtra("name", list.get(position-1).get("name").toString());
		this.intent.putExtra("teachingAge", list.get(position-1).get("teachingAge").toString());
		this.intent.putExtra("levelName", list.get(position-1).get("levelName").toString());
		this.intent.putExtra("gender", list.get(position-1).get("gender").toString());
		this.intent.putExtra("age", list.get(position-1).get("age").toString());
		this.intent.putExtra("buyerPraisesCount", list.get(position-1).get("buyerPraisesCount").toString());
		this.intent.putExtra("appointedPeopleNumber", list.get(position-1).get("appointedPeopleNumber").toString());
		this.intent.putExtra("address", list.get(position-1).get("address").toString());
		// The icon value is a path appended to the picture base address.
		String url = Connector.PATH_PICTURE + list.get(position-1).get("icon").toString();
		this.intent.putExtra("icon", url);
		startActivityForResult(this.intent, BroadCastTag.REQUESTCODE);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
	
	/**
	* @Description: 获得详情界面选择的教练信息
	* @return void
	*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmation from CoacherDetailsActivity, launched with REQUESTCODE, ends this
		// screen; a plain back press returns a different result code and leaves it open.
		if (BroadCastTag.REQUESTCODE == requestCode
				&& BroadCastTag.RESULTCODE == resultCode) {
			coachId = data.getStringExtra("coachId");
			// Extras are added to the intent that launched this activity and sent back as its
			// result.
			Intent intent = getIntent();
			intent.putExtra("coachId", coachId);
			intent.putExtra("coacher_icon", Connector.PATH_PICTURE+list.get(positionChoice).get("icon").toString());
			intent.putExtra("coacher_name", list.get(positionChoice).get("name").toString());
			intent.putExtra("coacher_star", " " + list.get(positionChoice).get("levelName").toString() + " ");
			// Display strings are built here, e.g. an age of "30" becomes "30岁" and a teaching age
			// of "5" becomes "教龄5年".
			intent.putExtra("coacher_old",list.get(positionChoice).get("age").toString()+"岁");
			intent.putExtra("coacher_teachingage", "教龄"+list.get(positionChoice).get("teachingAge").toString()+"年");
			intent.putExtra("coacher_sex", list.get(positionChoice).get("gender").toString());
			intent.putExtra("coacher_order", list.get(positionChoice).get("appointedPeopleNumber").toString()+"人预约");
			intent.putExtra("coacher_well", list.get(positionChoice).get("buyerPraisesCount").toString()+"人好评");
			intent.putExtra("coacher_city", list.get(positionChoice).get("address").toString());
			setResult(BroadCastTag.RESULTCODE, intent);
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}
	}

	/**
	* @Description: 对listview对象进行判断，处理它的子控件属性
	* @param @param confirm 
	* @param @param rightPic
	* @param @param position
	* @param @param status
	* @return void
	*/
	@Override
	public void getViewConfirm(TextView confrim, ImageView rightPic,final int position, String status) {
		// The adapter calls this for each row it draws; the right-hand image is hidden on every
		// row.
		rightPic.setVisibility(View.GONE);
		// Only status "1" gets the confirm label and click handler; other statuses leave both as
		// they are on the row view.
		if ("1".equals(status)) {
			confrim.setText("确定");
			confrim.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = getIntent();
					// Uses the adapter position with no header offset, unlike onItemClick, and
					// returns the same extras as onActivityResult.
					intent.putExtra("coachId", list.get(position).get("coachId").toString());
					intent.putExtra("coacher_icon", Connector.PATH_PICTURE+list.get(position).get("icon").toString());
					intent.putExtra("coacher_name", list.get(position).get("name").toString());
					intent.putExtra("coacher_star", " " + list.get(position).get("levelName").toString() + " ");
					intent.putExtra("coacher_old",list.get(position).get("age").toString()+"岁");
					intent.putExtra("coacher_teachingage", "教龄"+list.get(position).get("teachingAge").toString()+"年");
					intent.putExtra("coacher_sex", list.get(position).get("gender").toString());
					intent.putExtra("coacher_order", list.get(position).get("appointedPeopleNumber").toString()+"人预约");
					intent.putExtra("coacher_well", list.get(position).get("buyerPraisesCount").toString()+"人好评");
					intent.putExtra("coacher_city", list.get(position).get("address").toString());
					setResult(BroadCastTag.RESULTCODE, intent);
					finish();
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				}
			});
		}
	}
}
