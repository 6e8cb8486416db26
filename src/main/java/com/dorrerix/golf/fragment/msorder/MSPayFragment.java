/*
 * Lists product orders fetched with order status code 4 in a pull-to-refresh list, in pages of up
 * to 100 rows from the personal-order endpoint. lazyLoad builds the row list, adapter and
 * parameters and sends page 1. Pull-down clears and restarts at page 1, and pull-up asks for the
 * next page. Each reply comes back to getFragmentHttpsString, which stops the indicator and shows
 * an error, an empty-state text, or appends rows. Tapping a row opens DeliveryServiceActivity with
 * that order's fields. When it returns result code 1, the list is cleared and reloaded from page
 * 1.
 */
package com.dorrerix.golf.fragment.msorder;

import android.content.Intent;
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
import com.dorrerix.golf.activity.DeliveryServiceActivity;
import com.dorrerix.golf.adapter.FragmentMSPayAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class MSPayFragment extends BaseFragment implements NetWorkRequest.HttpsFragmentCallBack,AdapterView.OnItemClickListener,
PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView coacher_lv;
	private TextView coacher_tv;
	/**
	 * Set once the view is inflated; lazyLoad returns early until it is true.
	 */
	private boolean isPrepared;
	private NetWorkRequest post = null;// 实例化请求URL
	private List<BasicNameValuePair> datas = null;// 定义请求的参数
	/**
	 * The same list object backs the adapter and is read by onItemClick, so indexes there refer to
	 * rows appended so far.
	 */
	private List<Map<String, Object>> list = null;//(将获取的数据存放在里面)
	private FragmentMSPayAdapter adapter; // (自定义一个适配器的对象)
	private Intent intent;
	/**
	 * Request code sent with startActivityForResult and checked again in onActivityResult.
	 */
	private int REQUESTCODE = 0;
	/**
	 * Only this result code from the delivery screen triggers a reload.
	 */
	private int RESULTCODE = 1;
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
		
		// Each pass replaces the list and adapter, so earlier rows are dropped; page_no goes back
		// to 1 before the first request.
		list = new ArrayList<Map<String, Object>>();
		datas = new ArrayList<BasicNameValuePair>();
		adapter = new FragmentMSPayAdapter(list, mActivity); // (实例化适配器)
		coacher_lv.setAdapter(adapter); // (绑定适配器)
		coacher_lv.setOnItemClickListener(this); // 添加点击事件
		coacher_lv.getRefreshableView().setDivider(null);
		// The pull callbacks use list, datas and adapter, which exist only from here on, and the
		// listener is set only here.
		coacher_lv.setOnRefreshListener(this);
		coacher_lv.setOnRefreshListener(this);
		page_no = 1;
		getRequest(); // 加载为获取数据
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// 显示最后更新的时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		page_no = 1;
		// Clearing first lets page 1 replace the rows instead of following them.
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
		// The raised page_no is read by getRequest; if that page comes back empty, the reply
		// handler lowers it again.
		page_no++;
		getRequest();
	}
	
	private void getRequest() {

		// Cleared so each request has exactly four parameters; page_no is sent as text, e.g. 2
		// becomes "2".
		datas.clear();
		datas.add(new BasicNameValuePair("order_type", "product")); // 参数1（查询类型）
		datas.add(new BasicNameValuePair("page_no", page_no + "")); // 参数2（查询页数）
		datas.add(new BasicNameValuePair("page_size", "100")); // 参数3（每页条数）
		datas.add(new BasicNameValuePair("order_status", "4")); // 参数4（订单状态）
		// New request object per call, with this fragment as the callback for the reply and id 0.
		post = new NetWorkRequest(this, datas,Connector.PATH_PERSONALORDER, 0); // 实例化请求URL
		post.PostFragmentAsyncTask(); // 调用方法
	}

	@Override
	public void getFragmentHttpsString(String stringRequest, int id) {
		// Stopping the indicator first ends it on every kind of reply.
		coacher_lv.onRefreshComplete();
		if (stringRequest == null
				|| "".equals(stringRequest)) {// 如果没有获取到数据
			coacher_tv.setVisibility(View.VISIBLE); // 显示TextView
		} else {
			// A reply containing "error" anywhere is handled as an error, and the first parsed
			// error is shown; the parser must return at least one entry.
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
				coacher_lv.setVisibility(View.GONE);
				coacher_tv.setVisibility(View.VISIBLE);
				// 设置TextView显示文本
				coacher_tv.setText("当前无数据");
			} else {
				// Rows are appended, so later pages follow earlier ones until a pull-down or a
				// reload clears them.
				coacher_lv.setVisibility(View.VISIBLE);
				coacher_tv.setVisibility(View.GONE);
				list.addAll(JsonAnalysis.JSONStoreProduct(stringRequest));
				adapter.notifyDataSetChanged(); // 更新适配器数据
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 页面跳转 ： DeliveryServiceActivity 配送服务
		intent = new Intent(mActivity, DeliveryServiceActivity.class);
		// The list's position is one higher than the row index, hence position - 1; e.g. the first
		// row arrives as position 1 and reads list index 0. Every key read here must be present in
		// the row map, or toString throws.
		intent.putExtra("productIcon", Connector.PATH_PICTURE
				+ list.get(position - 1).get("productIcon").toString());
		intent.putExtra("orderTime", list.get(position - 1).get("orderTime")
				.toString());
		intent.putExtra("productName", list.get(position - 1).get("productName")
				.toString());
		intent.putExtra("orderPrice", list.get(position - 1).get("orderPrice")
				.toString());
		intent.putExtra("peopleNumber",
				list.get(position - 1).get("peopleNumber").toString());
		intent.putExtra("orderNumber",
				list.get(position - 1).get("orderNumber").toString());
		startActivityForResult(intent, REQUESTCODE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result with both the matching request code and result code 1 triggers a reload.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUESTCODE) {
			if (resultCode == RESULTCODE) {
				// The rows are dropped and the first page is asked for again.
				list.clear();
				// The adapter is told of the cleared list before the new request so it never shows
				// rows that are no longer there.
				adapter.notifyDataSetChanged();
				page_no = 1;
				getRequest();
			}
		}
	}

}
