/*
 * Shows teaching orders with order_status "1" and opens OrderInfoDetailsTeaching for a tapped
 * order, reloading from page 1 when that screen returns result 1. Each reply is kept three ways:
 * parsed into list for the adapter, parsed by fastjson into orderArray, and stored raw in
 * teachingPayInfo. Pull-down and onActivityResult clear list and orderArray together and request
 * page 1; pull-up requests the next page and the reply is appended to both. onItemClick reads list
 * and orderArray at the same index, so they must stay filled and cleared in step.
 */
package com.dorrerix.golf.fragment.teachingorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.OrderInfoDetailsTeaching;
import com.dorrerix.golf.adapter.TeachingOrderAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class TeachingNonPayFragment extends Fragment implements NetWorkRequest.HttpsFragmentCallBack,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private TeachingOrderAdapter adapter;
	private NetWorkRequest post = null;
	/**
	 * Rebuilt on each click and started with startActivityForResult.
	 */
	private Intent intent;

	private PullToRefreshListView coacher_lv;
	private TextView coacher_tv;

	private List<BasicNameValuePair> datas = null;
	private List<Map<String, Object>> list = null;

	private String label;
	private int page_no = 1;
	/**
	 * Raw text of the most recent non-empty reply only; earlier pages are not kept here.
	 */
	private String teachingPayInfo;
	/**
	 * Holds the raw order objects of all loaded pages, in the same order as list, so a row's
	 * original JSON can be sent to the details screen.
	 */
	private com.alibaba.fastjson.JSONArray orderArray = new com.alibaba.fastjson.JSONArray();
	/**
	 * Kept by this class itself because it extends Fragment directly; onCreateView and the network
	 * callbacks use it.
	 */
	private Activity mActivity;

	/**
	 * Request and result codes that onActivityResult matches to decide whether to reload.
	 */
	private int REQUESTCODE = 0;
	private int RESULTCODE = 1;

	/*
	 * 保存所在Activity的引用
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast assumes the host context is an Activity.
		mActivity = (Activity) context;
	}

	/*
	 * 可以看到，有layoutInflater，所以我们可以在这个函数中对界面进行初始化啦。
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_coacher, container, false);
		this.coacher_lv = (PullToRefreshListView) v.findViewById(R.id.coacher_lv);
		this.coacher_tv = (TextView) v.findViewById(R.id.coacher_tv);

		list = new ArrayList<Map<String, Object>>();
		datas = new ArrayList<BasicNameValuePair>();
		// The adapter shares list, so changes to list appear after notifyDataSetChanged.
		adapter = new TeachingOrderAdapter(list, mActivity, 1);

		this.coacher_lv.setAdapter(adapter);
		this.coacher_lv.setOnRefreshListener(this);
		this.coacher_lv.getRefreshableView().setDivider(null);
		this.coacher_lv.setOnRefreshListener(this);
		this.coacher_lv.setOnItemClickListener(this);
		// First page is fetched as the view is created.
		getnet();
		return v;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.label = DateUtils.formatDateTime(mActivity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		this.page_no = 1;
		list.clear();
		// orderArray is emptied with list so both keep the same indexes after reload.
		orderArray.clear();
		adapter.notifyDataSetChanged();
		getnet();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.label = DateUtils.formatDateTime(mActivity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The page is raised before the request; the reply appends to list and orderArray alike.
		this.page_no++;
		this.coacher_lv.onRefreshComplete();
		getnet();
	}

	/**
	 * 网络请求数据
	 */
	public void getnet() {
		// Parameters rebuilt per call: current page, 100 rows, status "1".
		datas.clear();
		datas.add(new BasicNameValuePair("order_type", "teaching"));
		datas.add(new BasicNameValuePair("page_no", page_no + ""));
		datas.add(new BasicNameValuePair("page_size", "100"));
		datas.add(new BasicNameValuePair("order_status", "1"));
		post = new NetWorkRequest(this, datas,Connector.PATH_ORDEREQUIRE, 0);
		post.PostFragmentAsyncTask();
	}

	@Override
	public void getFragmentHttpsString(String stringRequest, int id) {
		// Ends the pull animation before checking the reply.
		this.coacher_lv.onRefreshComplete();
		if (stringRequest == null || stringRequest.equals("")) {
			this.coacher_tv.setVisibility(View.VISIBLE);
		} else if (ErrorUtils.containsString(stringRequest, "error")) {
			List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
			errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
			ErrorUtils.LoginResgisterError(mActivity, errors.get(0).getError()
					.toString());
			this.coacher_tv.setVisibility(View.VISIBLE);
			this.coacher_tv.setText("获取信息错误");
		} else if ("[]\r\n".equals(stringRequest)) {
			// "[]\r\n" must match exactly; the no-data text shows only while nothing has been
			// loaded.
			if (list.isEmpty()) {
			this.coacher_tv.setVisibility(View.VISIBLE);
			coacher_lv.setVisibility(View.GONE);
			this.coacher_tv.setText("当前无数据");
			}
		} else {
			teachingPayInfo = stringRequest;
			this.coacher_tv.setVisibility(View.GONE);
			teachingPayInfo = stringRequest;
			// The same reply feeds both list and orderArray, keeping their positions aligned.
			list.addAll(JsonAnalysis.JSONTeachingOrder(stringRequest));
			orderArray.addAll(com.alibaba.fastjson.JSON.parseArray(stringRequest));
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 支付的条目被点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The click position is one above the list index, so each lookup below uses position - 1;
		// the raw position itself is sent as "key".
		intent = new Intent(mActivity, OrderInfoDetailsTeaching.class);
		intent.putExtra("teachingPayInfo", teachingPayInfo);
		/**
		 * 场地类型（1教学）
		 */
		intent.putExtra("placeType", 1);

		/**
		 * 跟哪个条目对应
		 */
		intent.putExtra("key", position);
		/**
		 * 教学订单的类型 (0, as the order details read it)
		 */
		intent.putExtra("orderType", 0);
		/**
		 * 订单的那个状态
		 */
		intent.putExtra("state", 1);

		// Each field is read from the tapped row's map and converted with toString, so every key
		// must be present in that map.
		intent.putExtra("coachName", list.get(position - 1).get("coachName")
				.toString());
		intent.putExtra("ordernumber", list.get(position - 1).get("orderNumber")
				.toString());
		intent.putExtra("practicepaymentTypeName", list.get(position - 1)
				.get("paymentTypeName").toString());
		intent.putExtra("practiceteeTime", list.get(position - 1).get("teeTime")
				.toString());
		intent.putExtra("practiceOrderTime", list.get(position - 1).get("orderTime").toString());
		// The details pay with the payment type and the one order as a JSON array.
		intent.putExtra("practicepaymentTypeId", list.get(position - 1).get("paymentTypeId").toString());
		// Wraps one stored order as a one-element array, e.g. tapping position 3 sends "[" +
		// orderArray element 2 + "]".
		intent.putExtra("orderInfo", "[" + orderArray.get(position - 1) + "]");
		intent.putExtra("PlayName", list.get(position - 1)
				.get("golfDrivingRangeName").toString());
		// The result returns to onActivityResult with REQUESTCODE.
		startActivityForResult(intent, REQUESTCODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 1 for this request triggers a reload: page 1, both stores cleared, fresh
		// request.
		if (requestCode == REQUESTCODE && resultCode == RESULTCODE) {
			this.page_no = 1;
			list.clear();
			orderArray.clear();
			adapter.notifyDataSetChanged();
			getnet();
		}

	}

}
