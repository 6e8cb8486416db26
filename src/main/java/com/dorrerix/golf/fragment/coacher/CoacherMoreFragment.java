/*
 * Lets the user filter a paged list of coaches by gender, teaching age, level and name, then opens
 * a details screen for the coach they pick. On view creation it reads any tee time from
 * TeachingService if that service is running, registers a local receiver that reopens the filter
 * panel, starts location, and requests the level list with request id 0. The radio groups, search
 * box and service callbacks fill shared fields (gender, teachingAge, levelId, name, teeTime, lat,
 * lng), and Request turns these into parameters for the list request with id 1. getString receives
 * both responses and picks a branch by id, while pull-down restarts at page 1 and pull-up fetches
 * the next page.
 */
package com.dorrerix.golf.fragment.coacher;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorrerix.golf.BaseStatisticsFragment;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.CoacherDetailsActivity;
import com.dorrerix.golf.adapter.FragmentCoacherAdapter;
import com.dorrerix.golf.adapter.FragmentCoacherAdapter.CoacherConfirm;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.net.NetWorkRequest.HttpsCallBack;
import com.dorrerix.golf.service.JudgeServiceRunning;
import com.dorrerix.golf.service.LocateService;
import com.dorrerix.golf.service.LocateService.LocateServiceCallBack;
import com.dorrerix.golf.service.TeachingService;
import com.dorrerix.golf.service.TeachingService.TeachingServiceCallBack;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.TranslateDpPxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class CoacherMoreFragment extends BaseStatisticsFragment implements
		OnItemClickListener, OnRefreshListener2<ListView>,
		OnCheckedChangeListener, HttpsCallBack, OnClickListener,
		LocateServiceCallBack, TeachingServiceCallBack, CoacherConfirm {

	private PullToRefreshListView coachermore_lv;
	private LinearLayout coachermore_choice;
	private EditText coachermore_search;
	private RadioGroup coachermore_sex, coachermore_level, coachermore_years,
			coachermore_level2;
	private TextView coachermore_confirm;
	private RadioButton coachermore_sexall, coachermore_allstar,
			coachermore_allyears;
	/**
	 * Level entries, sorted ascending by their numeric "key" once loaded; the star buttons and the
	 * dynamic level2 buttons index into this list by position.
	 */
	List<Map<String, Object>> listLevel;
	/**
	 * Request parameters, reused and cleared on every list request; the level request in
	 * onCreateView sends it while still empty.
	 */
	List<BasicNameValuePair> datas;
	/**
	 * One-based page of the coach list, paired with a fixed page size of 10 in Request.
	 */
	private int pageNo = 1;
	private String label, teeTime, gender, name, levelId, teachingAge, lat,
			lng;
	/**
	 * 0 until a non-empty list page arrives after the last restart broadcast; it decides whether
	 * an empty page means "no matching coaches" or "no more data".
	 */
	private int flag = 0;
	private Intent intent;
	/**
	 * Set to 1 after the list's slide-in animation first plays, so later responses in this view do
	 * not replay it.
	 */
	private int flagAnim = 0;
	private FragmentCoacherAdapter adapter;
	private BroadcastReceiver mItemViewListClickReceiver;

	/**
	 * Accumulated coach rows across pages, shown by adapter; created in init.
	 */
	List<Map<String, Object>> list = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_coachermore, null);
		
		/** 教练预约服务是否在运行 */
		if(JudgeServiceRunning.isServiceWork(mActivity,"com.dorrerix.golf.service.TeachingService")){
			/** 服务在运行时获取预约信息 */
			TeachingService.getTeaching(this, mActivity);
		}
		
		// 广播接收（重新搜索教练）
		getReciveBroad();

		/** 开启定位 */
		LocateService.getLocate(this, mActivity);

		// init must run before the adapter is built so list is non-null when it is handed over,
		// and so the default "all" buttons have already reset the filters.
		init(v);
		adapter = new FragmentCoacherAdapter(list, mActivity);
		adapter.setConfirmVisible(this);
		coachermore_lv.setAdapter(adapter);
		coachermore_lv.setOnItemClickListener(this);
		/** 这条代码是去掉每一个item下面的灰白色的线 */
		coachermore_lv.getRefreshableView().setDivider(null);

		coachermore_lv.setMode(Mode.BOTH);
		coachermore_lv.setOnRefreshListener(this);

		// The trailing id 0 comes back in getString and selects the level-list branch.
		new NetWorkRequest(mActivity, this, datas,
				Connector.PATH_COACHER_MORE_LEVEL, 0);
		return v;

	}

	/** 广播接收 (重新搜索教练)*/
	public void getReciveBroad() {
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
				.getInstance(mActivity);
		IntentFilter mItemViewListClickFilter = new IntentFilter();
		mItemViewListClickFilter.addAction(BroadCastTag.COACHER_SEARCH_RESTART);
		// Puts the screen back into filter mode: the list hides, the filter panel slides in, flag
		// returns to 0 and the shown rows are cleared.
		mItemViewListClickReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent1) {
				if (intent1.getAction().equals(
						BroadCastTag.COACHER_SEARCH_RESTART)) {

					coachermore_lv.setVisibility(View.GONE);
					// Slides the view down from one full view height above its place to its final
					// place, over 800 ms.
					TranslateAnimation mShowAction = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, -1.0f,
							Animation.RELATIVE_TO_SELF, 0.0f);
					mShowAction.setDuration(800);
					coachermore_choice.setVisibility(View.VISIBLE);
					// 把一个动画设置为一个视图，可以理解为立刻开始这个动画，如果在这之前场景内已经有其它动画，他将会被替换掉
					coachermore_choice.startAnimation(mShowAction);
					flag = 0;

					if (list != null) {// 如果list不为空
						list.clear();// 先清空
					}

					adapter.notifyDataSetChanged();

				}
			}
		};
		mLocalBroadcastManager.registerReceiver(mItemViewListClickReceiver,
				mItemViewListClickFilter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Balances the registration made in getReciveBroad on each onCreateView, so a recreated
		// view does not leave a second receiver active.
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(
				mItemViewListClickReceiver);
	}

	@Override
	public void getLocate(String locationlat, String locationlng, String desc,
			String cityCode) {
		// Stored only; the next Request sends these values. desc and cityCode are ignored.
		lat = locationlat;
		lng = locationlng;
	}

	@Override
	public void getTeaching(String teeTime, String coach_id,
			String golfdr_id, String finalChoice) {
		// An empty or null tee time from the service never overwrites one already stored; the
		// other arguments are not used.
		if (teeTime != null && !"".equals(teeTime)) {
			this.teeTime = teeTime;
		}

	}

	@Override
	public void getViewConfirm(TextView confrim, ImageView rightPic,
			int position, String status) {
		// Status "1" hides the confirm label and any other status shows it; the right-hand picture
		// is hidden for every row.
		if ("1".equals(status)) {
			confrim.setVisibility(View.GONE);// 设置预约额状态显示与否
		} else {
			confrim.setVisibility(View.VISIBLE);// 设置预约额状态显示与否
		}
	
		rightPic.setVisibility(View.GONE);
	}

	// 下啦刷新，初始化
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Rows are dropped before page 1 is requested, so the refreshed result replaces the list
		// rather than appending to it.
		list.clear();
		adapter.notifyDataSetChanged();
		// 设置第几页数据，第一个请求获取第一页数据
		pageNo = 1;
		Request();
	}

	// 上拉刷新
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// 每次递增，请求第几页数据
		pageNo++;
		Request();

	}

	// 结果返回
	@SuppressLint("NewApi")
	@Override
	public void getString(String stringRequest, int id) {
		// A failed list request (empty body or error text) stops the refresh spinner and rolls
		// pageNo back, so the next pull-up asks for the same page again. For example, if page 3
		// fails, pageNo returns to 2 and the next pull-up requests 3 again.
		if (id == 1 && (stringRequest == null || "".equals(stringRequest)
				|| ErrorUtils.containsString(stringRequest, "error"))) {
			coachermore_lv.onRefreshComplete();
			if (pageNo > 1) {
				pageNo--;
			}
		}
		if (stringRequest != null && !"".equals(stringRequest)) {
			/** 判断是否有状态异常 （error） */
			if (ErrorUtils.containsString(stringRequest, "error")) {
				List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
				errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				// Only the first parsed error is shown.
				ErrorUtils.LoginResgisterError(mActivity, errors.get(0)
						.getError().toString());
			} else {
				switch (id) {
				case 0:/* 教练级别的请求返回 */
					// A body equal to this exact literal is treated as having no levels, and the
					// level buttons are left as they are.
					if (!"[null]\r\n".equals(stringRequest)) {
						listLevel.addAll(JsonAnalysis
								.JSONCoacherLevel(stringRequest));
						// 根据key 大于小于来排序星级
						Collections.sort(listLevel,
								new Comparator<Map<String, Object>>() {

									@Override
									public int compare(Map<String, Object> lhs,
											Map<String, Object> rhs) {
										double s1 = Double.parseDouble(lhs.get(
												"key").toString());
										double s2 = Double.parseDouble(rhs.get(
												"key").toString());
										// Orders entries ascending by the numeric value of "key";
										// for example, keys "3", "1", "2" end up as 1, 2, 3, so
										// index 0 is the lowest level.
										return s2 < s1 ? 1 : -1;
									}
								});
						// Clears buttons from any earlier level response before the buttons are
						// rebuilt from the full listLevel.
						coachermore_level2.removeAllViews();
						LinearLayout.LayoutParams indicateParams;
						for (int i = 0; i < listLevel.size(); i++) {
							RadioButton t = new RadioButton(mActivity);
							// The label is the map entry whose name is the value stored under
							// "key", so each map carries its own display text under its key.
							t.setText(listLevel.get(i).get(
									listLevel.get(i).get("key")).toString());
							t.setTextColor(mActivity.getResources().getColor(R.color.custom_black));
							t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							t.setButtonDrawable(new ColorDrawable(
									Color.TRANSPARENT));
							t.setBackgroundResource(R.color.color_rbn_background1);

							if (Build.VERSION.SDK_INT >= 16) {
								t.setPaddingRelative(
										5,
										TranslateDpPxUtils.px2dip(mActivity,27),
										5,
										TranslateDpPxUtils.px2dip(mActivity,27));
							} else {
								t.setPadding(
										5,
										TranslateDpPxUtils.px2dip(mActivity,27),
										5,
										TranslateDpPxUtils.px2dip(mActivity,27));
							}
							t.setGravity(Gravity.CENTER);
							coachermore_level2.addView(t);
							indicateParams = (LinearLayout.LayoutParams) t
									.getLayoutParams();
							int sw = mActivity.getResources()
									.getDisplayMetrics().widthPixels;
							// Each button takes a quarter of the screen width; for example, a 1080
							// px wide screen gives 270 px buttons.
							indicateParams.width = sw / 4;
							indicateParams.setMargins(0, TranslateDpPxUtils.px2dip(mActivity,10), 0, 0);
							// The first button, which belongs to the lowest key after sorting,
							// starts checked.
							if (i == 0) {
								coachermore_level2.check(t.getId());
							}
						}
						coachermore_level2
								.setOnCheckedChangeListener(new OnCheckedChangeListener() {
									@Override
									public void onCheckedChanged(
											RadioGroup group, int checkedId) {
										// Buttons were added in listLevel order, so the checked
										// child's index j is also its index in listLevel, and its
										// key becomes levelId.
										for (int j = 0; j < coachermore_level2
												.getChildCount(); j++) {
											if (coachermore_level2
													.getChildAt(j).getId() == checkedId) {
												levelId = listLevel.get(j).get("key")
														.toString();
											}
										}
									}
								});
					}
					break;
				case 1:/* 教练列表的请求返回 */
					// Any list response, empty or not, first switches from the filter panel to the
					// list and ends the refresh.
					coachermore_choice.setVisibility(View.GONE);
					if (flagAnim == 0) {
						TranslateAnimation mShowAction = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, -1.0f,
								Animation.RELATIVE_TO_SELF, 0.0f);
						mShowAction.setDuration(800);
						// 把一个动画设置为一个视图，可以理解为立刻开始这个动画，如果在这之前场景内已经有其它动画，他将会被替换掉
						coachermore_lv.startAnimation(mShowAction);
						flagAnim = 1;
					}
					coachermore_lv.setVisibility(View.VISIBLE);
					coachermore_lv.onRefreshComplete();

					// This exact literal marks an empty page: before any results it reports no
					// matches and returns to the filter panel, and after results it reports that
					// no further pages exist.
					if ("[{}]\r\n".equals(stringRequest)) {
						if (flag == 0) {
							Toast.makeText(mActivity, "无符合条件教练", Toast.LENGTH_SHORT).show();
							
							coachermore_choice.setVisibility(View.VISIBLE);
							coachermore_lv.setVisibility(View.GONE);
						} else if (flag == 1) {
							Toast.makeText(mActivity, "没有更多数据了", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						// Each non-empty page is appended and the whole list is sorted again
						// ascending by numeric "key", so rows from later pages can move among
						// earlier ones.
						flag = 1;
						list.addAll(JsonAnalysis.JSONCoacher(stringRequest));
						Collections.sort(list,
								new Comparator<Map<String, Object>>() {

									@Override
									public int compare(Map<String, Object> lhs,
											Map<String, Object> rhs) {
										double s1 = Double.parseDouble(lhs.get(
												"key").toString());
										double s2 = Double.parseDouble(rhs.get(
												"key").toString());
										return Double.compare(s1, s2);
									}
								});
						adapter.notifyDataSetChanged();
					}

					break;

				default:
					break;
				}
			}

		}

	}

	public void init(View v) {
		datas = new ArrayList<BasicNameValuePair>();
		listLevel = new ArrayList<Map<String, Object>>();
		list = new ArrayList<Map<String, Object>>();
		coachermore_lv = (PullToRefreshListView) v
				.findViewById(R.id.coachermore_lv);
		coachermore_choice = (LinearLayout) v
				.findViewById(R.id.coachermore_choice);
		coachermore_search = (EditText) v
				.findViewById(R.id.coachermore_search);
		coachermore_sex = (RadioGroup) v.findViewById(R.id.coachermore_sex);

		coachermore_sexall = (RadioButton) v
				.findViewById(R.id.coachermore_sexall);

		coachermore_level = (RadioGroup) v.findViewById(R.id.coachermore_level);
		coachermore_allstar = (RadioButton) v
				.findViewById(R.id.coachermore_allstar);

		coachermore_years = (RadioGroup) v.findViewById(R.id.coachermore_years);
		coachermore_allyears = (RadioButton) v
				.findViewById(R.id.coachermore_allyears);

		coachermore_confirm = (TextView) v
				.findViewById(R.id.coachermore_confirm);
		coachermore_level2 = (RadioGroup) v
				.findViewById(R.id.coachermore_level2);

		// The screen starts in filter mode; the list appears only after the first list response.
		coachermore_choice.setVisibility(View.VISIBLE);
		coachermore_lv.setVisibility(View.GONE);

		coachermore_sex.setOnCheckedChangeListener(this);
		coachermore_level.setOnCheckedChangeListener(this);
		coachermore_years.setOnCheckedChangeListener(this);
		coachermore_confirm.setOnClickListener(this);

		// Listeners are attached first, so these calls run onCheckedChanged and reset gender,
		// levelId and teachingAge to null, which means no filter.
		coachermore_sexall.setChecked(true);
		coachermore_allstar.setChecked(true);
		coachermore_allyears.setChecked(true);

	}

	// 筛选条件（性别、教龄、星级）
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// One handler serves the sex, years and star groups by switching on the checked button id;
		// a null value means Request leaves that filter out.
		switch (checkedId) {
		case R.id.coachermore_sexall:
			gender = null;
			break;
		case R.id.coachermore_man:
			gender = "1";
			break;// 1代表“男”
		case R.id.coachermore_woman:
			gender = "0";
			break;// 0代表“女”

		case R.id.coachermore_allyears:
			teachingAge = null;
			break;
		case R.id.coachermore_years_one:
			teachingAge = "1";
			break;
		case R.id.coachermore_years_three:
			teachingAge = "2";
			break;
		case R.id.coachermore_years_five:
			teachingAge = "3";
			break;
		case R.id.coachermore_years_ten:
			teachingAge = "4";
			break;

		case R.id.coachermore_allstar:
			levelId = null;
			break;
		case R.id.coachermore_onestar:
			// Star buttons map to listLevel positions 0 to 4 after sorting; if the levels have not
			// loaded or are too few, levelId keeps its earlier value. For example, the two-star
			// button with three levels loaded takes the key at index 1.
			if (listLevel.size() > 0) {
				levelId = listLevel.get(0).get("key").toString();
			}
			break;
		case R.id.coachermore_twostar:
			if (listLevel.size() > 1) {
				levelId = listLevel.get(1).get("key").toString();
			}
			break;
		case R.id.coachermore_threestar:
			if (listLevel.size() > 2) {
				levelId = listLevel.get(2).get("key").toString();
			}
			break;
		case R.id.coachermore_fourstar:
			if (listLevel.size() > 3) {
				levelId = listLevel.get(3).get("key").toString();
			}
			break;
		case R.id.coachermore_fivestar:
			if (listLevel.size() > 4) {
				levelId = listLevel.get(4).get("key").toString();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// 根据点击，来重新获取数据
		name = coachermore_search.getText().toString();
		pageNo = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		Request();
	}

	// 统一请求
	private void Request() {
		// Optional filters are added only when they are non-empty; a levelId of "0" is also left
		// out, so the request then covers all levels.
		datas.clear();
		if (teeTime != null && !"".equals(teeTime)) {
			datas.add(new BasicNameValuePair("teetime", teeTime));
		}
		if (gender != null && !"".equals(gender)) {
			datas.add(new BasicNameValuePair("gender", gender));
		}
		if (name != null && !"".equals(name)) {
			datas.add(new BasicNameValuePair("name", name));
		}
		if (levelId != null && !"".equals(levelId) && !"0".equals(levelId)) {
			datas.add(new BasicNameValuePair("levelId", levelId));
		}
		if (teachingAge != null && !"".equals(teachingAge)) {
			datas.add(new BasicNameValuePair("teachingAge", teachingAge));
		}
		datas.add(new BasicNameValuePair("pageNo", pageNo + ""));
		datas.add(new BasicNameValuePair("pageSize", 10 + ""));
		// Location is always sent; if getLocate has not yet been called, these values are null.
		datas.add(new BasicNameValuePair("lng", lng));
		datas.add(new BasicNameValuePair("lat", lat));
		datas.add(new BasicNameValuePair("city", Common.currentCity));

		// The trailing id 1 sends the response to the coach-list branch of getString.
		new NetWorkRequest(mActivity, this, datas,
				Connector.PATH_COACHER_MORE_LIST, 1);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// 服务
		Intent intent1 = new Intent(BroadCastTag.TEACHING_SERVICE);
		intent1.putExtra(BroadCastTag.TEACHING_SERVICE,
				BroadCastTag.TEACHING_SERVICE);
		// Click positions are one higher than list indices, so row position 1 reads list index 0.
		intent1.putExtra("coach_id", list.get(position - 1).get("coachId")
				.toString());
		intent1.putExtra("teeTime", teeTime);
		LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent1);

		intent = new Intent(mActivity, CoacherDetailsActivity.class);
		intent.putExtra("coacher_levelId", list.get(position - 1).get("levelId")
				.toString());
		intent.putExtra("coacher_levelName", list.get(position - 1)
				.get("levelName").toString());
		intent.putExtra("scheduleMap", list.get(position - 1)
				.get("scheduleMap").toString());
		intent.putExtra("coachId", list.get(position - 1).get("coachId").toString());
		intent.putExtra("name", list.get(position - 1).get("name").toString());
		intent.putExtra("teachingAge", list.get(position - 1).get("teachingAge")
				.toString());
		intent.putExtra("levelName", list.get(position - 1).get("levelName").toString());
		intent.putExtra("gender", list.get(position - 1).get("gender").toString());
		intent.putExtra("age", list.get(position - 1).get("age").toString());
		intent.putExtra("buyerPraisesCount", list.get(position - 1)
				.get("buyerPraisesCount").toString());
		intent.putExtra("appointedPeopleNumber", list.get(position - 1)
				.get("appointedPeopleNumber").toString());
		intent.putExtra("address", list.get(position - 1).get("address").toString());
		// The icon value is a relative path, so it is joined to PATH_PICTURE to form the full
		// image URL passed to the details screen.
		String url = Connector.PATH_PICTURE
				+ list.get(position - 1).get("icon").toString();
		intent.putExtra("icon", url);
		startActivityForResult(intent, 0);
	}

}
