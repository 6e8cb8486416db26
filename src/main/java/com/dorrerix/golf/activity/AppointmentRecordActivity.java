/*
 * Lists appointment records for a practice range, a course or a coach, chosen by the "type" extra,
 * with paging driven by pull-to-refresh. getRequest sends a POST with the "id" extra under a
 * type-specific key plus page_no and a page size of 10, and getActivityHttpsString receives the
 * response. That callback appends the parsed rows to a list shared with the adapter, re-sorts the
 * whole list by order date, newest first, and refreshes the view. Pull-down resets to page 1 and
 * empties the list, pull-up advances the page, and an error response rolls the page back. A type
 * other than the three known values sends no request.
 */
package com.dorrerix.golf.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.AppointmentRecordAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.fragment_coursebooking)
public class AppointmentRecordActivity extends BaseStatisticsActivity implements NetWorkRequest.HttpsActivityCallBack, PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Rebuilt for every page request; the last constructor argument differs only for the coach
	 * request.
	 */
	private NetWorkRequest post = null;
	private List<BasicNameValuePair> datas = null;
	/**
	 * Shared by reference with the adapter, so it is always cleared or appended in place and never
	 * replaced.
	 */
	private List<Map<String, Object>> list = null;
	@ViewInject(R.id.coursebooking_lv)
	private PullToRefreshListView coursebooking_lv;
	private AppointmentRecordAdapter adapter;
	/**
	 * One-based page index sent as page_no; only the refresh handlers and the error path change
	 * it.
	 */
	private int page_no = 1;
	@ViewInject(R.id.custom_title)
	private LinearLayout custom_title;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	private String id;
	private String name;
	private String type;
	private String label;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(activity);
		custom_title.setVisibility(View.VISIBLE);
		custom_title_left.setText("返回");
		// The "name" extra becomes the title when it is present and non-empty; otherwise a fixed
		// default title is shown.
		if (getIntent().getStringExtra("name") != null && !"".equals(getIntent().getStringExtra("name").toString())) {
			coustom_title_centre.setText(getIntent().getStringExtra("name").toString());
		} else {
			coustom_title_centre.setText("预约记录");
		}
		coustom_title_right.setVisibility(View.VISIBLE);
		list = new ArrayList<Map<String, Object>>();
		datas = new ArrayList<BasicNameValuePair>();
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		name = getIntent().getStringExtra("name");
		// For a coach the title shows the bare name, while the adapter receives the name with a
		// prefix added.
		if ("coacher".equals(type)) {
			coustom_title_centre.setText(name);
			name = "教练：" + name;
		}
		adapter = new AppointmentRecordAdapter(list, this, name);
		coursebooking_lv.setAdapter(adapter);
		coursebooking_lv.setClickable(false);
		coursebooking_lv.getRefreshableView().setDivider(null);
		// BOTH enables pull-down (reload from page 1) and pull-up (next page); each pull lands in
		// the handlers below.
		coursebooking_lv.setMode(PullToRefreshBase.Mode.BOTH);
		coursebooking_lv.setOnRefreshListener(this);
		coursebooking_lv.setOnRefreshListener(this);
		getRequest();
	}

	private void getRequest() {
		if ("practice".equals(type)) {
			// Cleared first in each branch so that only the current page's three parameters are
			// sent.
			datas.clear();
			datas.add(new BasicNameValuePair("gdr_id", id));
			datas.add(new BasicNameValuePair("page_no", page_no + ""));
			datas.add(new BasicNameValuePair("page_size", "10"));
			post = new NetWorkRequest(activity, datas, Connector.PATH_PRACTICE_RECORD, 0);// 练习场
			post.PostActivityAsyncTask();
		} else if ("coursebooking".equals(type)) {
			datas.clear();
			datas.add(new BasicNameValuePair("gc_id", id));
			datas.add(new BasicNameValuePair("page_no", page_no + ""));
			datas.add(new BasicNameValuePair("page_size", "10"));
			post = new NetWorkRequest(activity, datas, Connector.PATH_COURSEBOOKING_RECORD, 0);// 球场
			post.PostActivityAsyncTask();
		} else if ("coacher".equals(type)) {
			datas.clear();
			datas.add(new BasicNameValuePair("coach_id", id));
			datas.add(new BasicNameValuePair("page_no", page_no + ""));
			datas.add(new BasicNameValuePair("page_size", "10"));
			post = new NetWorkRequest(activity, datas, Connector.PATH_COACHER_RECORD, 1);// 教练
			post.PostActivityAsyncTask();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The page is reset and the list emptied before the request, so the reloaded first page is
		// not appended after stale rows.
		page_no = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		getRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Advanced before the request; if the server answers with an error, the callback moves it
		// back so the same page is requested on the next pull.
		page_no += 1;
		getRequest();
	}

	@OnClick(R.id.custom_title_left)
	public void onClickback(View v) {
		finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		// Called first so the refresh indicator stops for every response, including empty and
		// error ones.
		coursebooking_lv.onRefreshComplete();
		if (stringRequest != null && !"".equals(stringRequest)) {
			if (ErrorUtils.containsString(stringRequest, "error")) {
				// Rollback example: a failed pull-up for page 3 returns page_no to 2, and the next
				// pull-up asks for page 3 again; page 1 never goes below 1.
				if (page_no > 1) {
					page_no--;
				}
				// This local list hides the field of the same name; only the first parsed error is
				// shown to the user.
				List<RegisterLoginError> list = new ArrayList<RegisterLoginError>();
				list.clear();
				list.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(activity, list.get(0).getError().toString());
			} else {
				// Rows are added only when the response contains "userName"; any other non-error
				// response leaves the list and the view unchanged.
				if (ErrorUtils.containsString(stringRequest, "userName")) {
					list.addAll(JsonAnalysis.JSONPRACTICERECORD(stringRequest));
					// Sorts the entire accumulated list, not just the new page, so older pages can
					// be reordered among new rows. Only the first ten characters of orderTime (the
					// yyyy-MM-dd part) are compared, so rows from the same day compare equal and,
					// because Collections.sort is stable, keep their arrival order.
					Collections.sort(list, new Comparator<Map<String, Object>>() {

						@Override
						public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
							Date date1 = stringToDate(lhs.get("orderTime").toString().substring(0, 10));
							Date date2 = stringToDate(rhs.get("orderTime").toString().substring(0, 10));
							// 对日期字段进行降序
							if (date2.before(date1)) {
								return -1;
							}
							if (date1.before(date2)) {
								return 1;
							}
							return 0;
						}
					});
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Parses a yyyy-MM-dd string; with a ParsePosition, SimpleDateFormat returns null instead of
	 * throwing when the text cannot be parsed.
	 */
	public static Date stringToDate(String dateString) {
		ParsePosition position = new ParsePosition(0);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date dateValue = simpleDateFormat.parse(dateString, position);
		return dateValue;
	}
}
