/*
 * Lists product orders fetched with order status code 2 in a pull-to-refresh list, in pages of up
 * to 100 rows from the personal-order endpoint. lazyLoad builds the row list, the adapter and the
 * parameter list, then sends page 1. Pull-down clears the rows and restarts at page 1. Pull-up
 * raises page_no and asks for the next page. Every request is built in getRequest, and each reply
 * arrives in getFragmentHttpsString, which shows an error, shows an empty-state text, or appends
 * the parsed rows; page_no and the row list are the state these paths share.
 */
package com.dorrerix.golf.fragment.msorder;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorrerix.golf.BaseFragment;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.FragmentMSFinishAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 抢购已完成订单
 */
public class MSFinishFragment extends BaseFragment implements NetWorkRequest.HttpsFragmentCallBack,AdapterView.OnItemClickListener,
PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView coacher_lv;
	private TextView coacher_tv;
	/**
	 * Set once the view is inflated; lazyLoad does nothing until it is true.
	 */
	private boolean isPrepared;
	private NetWorkRequest post = null;// 实例化请求URL
	private List<BasicNameValuePair> datas = null;// 定义请求的参数
	/**
	 * The adapter is given this same list object, so any change to it must be followed by
	 * notifyDataSetChanged.
	 */
	private List<Map<String, Object>> list = null;//(将获取的数据存放在里面)
	private FragmentMSFinishAdapter adapter; // (自定义一个适配器的对象)
	private int page_no = 1; // 请求的页数
	private String label;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_coacher, container, false);
		coacher_lv = (PullToRefreshListView) v.findViewById(R.id.coacher_lv);
		coacher_tv = (TextView) v.findViewById(R.id.coacher_tv);
		//设置页面加载完成
		isPrepared = true;
		lazyLoad();
		return v;
	}
	
	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible) {// 第一步：如果视图没有被初始化 或没有显示出来 就直接返回！
			return;
		}
		
		// Each pass starts again at page 1 with a fresh list and adapter, so rows from an earlier
		// load are dropped, not added to.
		page_no = 1;
		list = new ArrayList<Map<String, Object>>();
		datas = new ArrayList<BasicNameValuePair>();
		adapter = new FragmentMSFinishAdapter(list, mActivity); // (实例化适配器)
		coacher_lv.setAdapter(adapter); // (绑定适配器)
		coacher_lv.setOnItemClickListener(this); // 添加点击事件
		coacher_lv.getRefreshableView().setDivider(null);
		// The refresh listener is set only here, so the pull callbacks, which use list, datas and
		// adapter, cannot fire before these exist.
		coacher_lv.setOnRefreshListener(this);
		getRequest(); // 加载为获取数据
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label holds the abbreviated current date and time.
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// 显示最后更新的时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		page_no = 1;
		// The rows are cleared before the request so that page 1 replaces them instead of being
		// appended after them.
		list.clear();
		adapter.notifyDataSetChanged();
		getRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// 显示最后更新的时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The next page is appended to the rows; the reply stops the indicator.
		page_no++;
		getRequest();
	}
	
	private void getRequest() {

		// datas is reused, so it is cleared first; each request then carries exactly four
		// parameters, with page_no sent as text, e.g. page 3 becomes "3".
		datas.clear();
		datas.add(new BasicNameValuePair("order_type", "product")); // 参数1（查询类型）
		datas.add(new BasicNameValuePair("page_no", page_no + "")); // 参数2（查询页数）
		datas.add(new BasicNameValuePair("page_size", "100")); // 参数3（每页条数）
		datas.add(new BasicNameValuePair("order_status", "2")); // 参数4（订单状态）
		// This fragment is passed as the callback that gets the reply, with id 0; a new request
		// object is made for every call.
		post = new NetWorkRequest(this, datas,Connector.PATH_PERSONALORDER, 0); // 实例化请求URL
		post.PostFragmentAsyncTask(); // 调用方法
	}

	@Override
	public void getFragmentHttpsString(String stringRequest, int id) {
		// The indicator is stopped before any branch, so it ends on error, empty and data replies
		// alike.
		coacher_lv.onRefreshComplete();
		if (stringRequest == null
				|| "".equals(stringRequest)) {// 如果没有获取到数据
			coacher_tv.setVisibility(View.VISIBLE); // 显示TextView
		} else {
			// Any reply containing "error" anywhere counts as an error; the first parsed error is
			// shown, so the parser must return at least one entry.
			if (ErrorUtils.containsString(stringRequest, "error")) {// 对于错误信息返回的JSON格式进行Handle
				List<RegisterLoginError> errorList = new ArrayList<RegisterLoginError>();
				errorList.addAll(JsonAnalysis
						.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(mActivity, errorList.get(0)
						.getError().toString());
				coacher_tv.setText("获取数据错误");
			} else if ("[]\r\n".equals(stringRequest) && page_no > 1) {
				// An empty later page keeps the rows; the next pull-up asks for it again.
				page_no--;
			} else if ("[]\r\n".equals(stringRequest)) {// 当返回的数据为空时，显示没有数据
				coacher_tv.setVisibility(View.VISIBLE);
				coacher_lv.setVisibility(View.GONE);
				// 设置TextView显示文本
				coacher_tv.setText("当前无数据");
			} else {
				coacher_lv.setVisibility(View.VISIBLE);
				coacher_tv.setVisibility(View.GONE);
				// Rows are appended, so pages pile up until a pull-down clears them.
				list.addAll(JsonAnalysis.JSONStoreProduct(stringRequest));
				adapter.notifyDataSetChanged(); // 更新适配器数据
			}
		}
	}

	/**
	 * A tap on a row does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
}
