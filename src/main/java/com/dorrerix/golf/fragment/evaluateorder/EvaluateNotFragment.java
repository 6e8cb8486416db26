package com.dorrerix.golf.fragment.evaluateorder;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorrerix.golf.BaseFragment;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.EvaluateOrderAdapter;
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
 * 评价服务 tab "未评价": orders not yet evaluated (PATH_EVALUATEORDER, is_evaluated 0), ten a page.
 * A row's state button opens the evaluation screen. EvaluateFinishFragment lists the evaluated ones.
 */
public class EvaluateNotFragment extends BaseFragment implements NetWorkRequest.HttpsFragmentCallBack, PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView coacher_lv;
	private TextView coacher_tv;
	private BaseAdapter adapter;
	private NetWorkRequest post = null;
	private List<BasicNameValuePair> datas = null;
	private List<Map<String, Object>> list = null;
	private int page_no = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_coacher, container, false);
		coacher_lv = (PullToRefreshListView) v.findViewById(R.id.coacher_lv);
		coacher_tv = (TextView) v.findViewById(R.id.coacher_tv);
		list = new ArrayList<Map<String, Object>>();
		datas = new ArrayList<BasicNameValuePair>();
		adapter = createAdapter(list);
		coacher_lv.setAdapter(adapter);
		coacher_lv.setMode(PullToRefreshBase.Mode.BOTH);
		coacher_lv.setOnRefreshListener(this);
		getRequest();
		return v;
	}

	protected BaseAdapter createAdapter(List<Map<String, Object>> list) {
		return new EvaluateOrderAdapter(list, mActivity);
	}

	/** The is_evaluated sent: 0 for orders still to evaluate. */
	protected String getIsEvaluated() {
		return "0";
	}

	@Override
	protected void lazyLoad() {
	}

	/** Back from an evaluation screen: the rows shown are loaded again from page 1. */
	@Override
	public void onResume() {
		super.onResume();
		if (!list.isEmpty()) {
			list.clear();
			adapter.notifyDataSetChanged();
			page_no = 1;
			getRequest();
		}
	}

	public void getRequest() {
		datas.clear();
		datas.add(new BasicNameValuePair("is_evaluated", getIsEvaluated()));
		datas.add(new BasicNameValuePair("page_no", page_no + ""));
		datas.add(new BasicNameValuePair("page_size", "10"));
		post = new NetWorkRequest(this, datas, Connector.PATH_EVALUATEORDER, 0);
		post.PostFragmentAsyncTask();
	}

	@Override
	public void getFragmentHttpsString(String stringRequest, int id) {
		L.e(getClass().getSimpleName(), stringRequest);
		coacher_lv.onRefreshComplete();
		if (stringRequest == null || stringRequest.equals("")) {
			coacher_tv.setVisibility(View.VISIBLE);
			coacher_tv.setText("获取信息错误");
		} else if (ErrorUtils.containsString(stringRequest, "error")) {
			if (page_no > 1) {
				page_no--;
			}
			List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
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
			list.addAll(JsonAnalysis.JSONTeachingOrder(stringRequest));
			coacher_tv.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
		list.clear();
		adapter.notifyDataSetChanged();
		page_no = 1;
		getRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
		page_no++;
		getRequest();
	}
}
