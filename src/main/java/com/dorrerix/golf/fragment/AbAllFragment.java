/*
 * Pages through the user's orders, ten at a time, into one list shared with the adapter.
 * onCreateView sends the first request. A pull-down clears the list and restarts at page 1, and a
 * pull-up asks for the next page. Each reply is sorted into one of four cases: no reply, an error
 * code, an empty page, or rows to append. Subclasses change only the order_status sent, through
 * getOrderStatus.
 */
package com.dorrerix.golf.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorrerix.golf.BaseFragment;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.AccountDetailsConsumeAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * Account records, tab "全部": the user's orders of every status (order_status a), ten a page.
 * AbGoAheadFragment shows the ones in progress. The server has no record list of its own, so the
 * order list (PATH_ORDEREQUIRE) stands for it, as on the order tab.
 */
public class AbAllFragment extends BaseFragment implements NetWorkRequest.HttpsFragmentCallBack, PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView coacher_lv;
	private TextView coacher_tv;
	private AccountDetailsConsumeAdapter adapter;
	private NetWorkRequest post = null;
	private List<BasicNameValuePair> datas = null;
	/**
	 * Rows from every page received so far. The adapter holds this same list, so it is only ever
	 * cleared or appended to.
	 */
	private List<Map<String, Object>> list = null;
	/**
	 * 1-based page number. It is sent with every request, reset to 1 on pull-down and incremented
	 * on pull-up.
	 */
	private int page_no = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_coacher, container, false);
		coacher_lv = (PullToRefreshListView) v.findViewById(R.id.coacher_lv);
		coacher_tv = (TextView) v.findViewById(R.id.coacher_tv);
		list = new ArrayList<Map<String, Object>>();
		datas = new ArrayList<BasicNameValuePair>();
		adapter = new AccountDetailsConsumeAdapter(list, mActivity);
		coacher_lv.setAdapter(adapter);
		coacher_lv.setMode(PullToRefreshBase.Mode.BOTH);
		coacher_lv.setOnRefreshListener(this);
		// Loading starts here, so the lazyLoad hook is left empty.
		getRequest();
		return v;
	}

	/** The order_status sent: a for every order. */
	protected String getOrderStatus() {
		// getRequest calls this on every request, so an override such as "p" changes only this one
		// parameter.
		return "a";
	}

	@Override
	protected void lazyLoad() {
	}

	public void getRequest() {
		// Cleared first so repeated calls send one set of parameters rather than piling up copies.
		datas.clear();
		datas.add(new BasicNameValuePair("order_status", getOrderStatus()));
		datas.add(new BasicNameValuePair("order_type", "all"));
		datas.add(new BasicNameValuePair("page_no", page_no + ""));
		datas.add(new BasicNameValuePair("page_size", "10"));
		post = new NetWorkRequest(this, datas, Connector.PATH_ORDEREQUIRE, 0);
		post.PostFragmentAsyncTask();
	}

	@Override
	public void getFragmentHttpsString(String stringRequest, int id) {
		L.e(getClass().getSimpleName(), stringRequest);
		// Called before any branch so the pull spinner stops whatever the reply was.
		coacher_lv.onRefreshComplete();
		// A null or empty reply counts as a failed request. The list keeps any earlier rows, and
		// the message is shown.
		if (stringRequest == null || stringRequest.equals("")) {
			coacher_tv.setVisibility(View.VISIBLE);
			coacher_tv.setText("获取信息错误");
		} else if (ErrorUtils.containsString(stringRequest, "error")) {
			List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
			// The reply is parsed as an error list, and the first entry's code is passed to
			// ErrorUtils.
			errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
			ErrorUtils.LoginResgisterError(mActivity, errors.get(0).getError().toString());
			coacher_tv.setVisibility(View.VISIBLE);
			coacher_tv.setText("获取信息错误");
		} else if ("[]".equals(stringRequest.trim()) || "[{}]".equals(stringRequest.trim())) {
			if (list.isEmpty()) {
				coacher_tv.setVisibility(View.VISIBLE);
				coacher_tv.setText("当前无数据");
			} else {
				Toast.makeText(mActivity, "没有更多数据", Toast.LENGTH_SHORT).show();
			}
		} else {
			// A page is appended after the rows already shown. For example, 10 rows on page 1 plus
			// 10 on page 2 gives 20.
			list.addAll(JsonAnalysis.JSONTeachingOrder(stringRequest));
			coacher_tv.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
		// The old rows are cleared and redrawn before the request, so stale rows are not shown
		// while page 1 loads.
		list.clear();
		adapter.notifyDataSetChanged();
		page_no = 1;
		getRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
		// The increment must come before getRequest, which reads page_no. For example, after page
		// 1 the pull-up asks for page 2.
		page_no++;
		getRequest();
	}
}
