/*
 * Lists product orders fetched with order status code 1 in a pull-to-refresh list, in pages of up
 * to 100 rows from the personal-order endpoint. Unlike its sibling screens it loads straight from
 * onCreateView, using the activity kept in onAttach. Each reply is parsed into the shared row
 * list, and the raw text is kept twice: in an instance field passed on when a row is tapped, and
 * in a static field that Msdata hands to any caller's callback. Tapping a row opens
 * OrderInfoDetailsTeaching with that order's fields. A result code of 1 from that screen clears
 * the list and reloads page 1.
 */
package com.dorrerix.golf.fragment.msorder;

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
import com.dorrerix.golf.adapter.FragmentMSProduceAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class MSProduceFragment extends Fragment implements NetWorkRequest.HttpsFragmentCallBack,
AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView coacher_lv;
	private TextView coacher_tv;
	private NetWorkRequest post = null;// 实例化请求URL
	private List<BasicNameValuePair> datas = null;// 定义请求的参数
	private List<Map<String, Object>> list = null;//(将获取的数据存放在里面)
	private FragmentMSProduceAdapter adapter; // (自定义一个适配器的对象)
	private Intent intent;
	/**
	 * Set in onAttach and used for the adapter, date label, error display and intents, so it must
	 * be attached before onCreateView.
	 */
	private Activity mActivity;
	private int REQUESTCODE = 0;
	private int RESULTCODE = 1;
	/**
	 * Static, so it is shared by every instance and holds the latest reply any of them received,
	 * or null before the first one.
	 */
	private static String storePayInfo;
	private int page_no = 1; // 请求的页数
	private String label;
	/**
	 * The latest raw reply for this instance, sent whole to the detail screen with the tapped
	 * row's index.
	 */
	private String stringRequest;
	
	public MSProduceFragmentCallback msCourtCallback;
	/**
	 * Lets another class receive the latest stored reply through Msdata.
	 */
	public interface MSProduceFragmentCallback {
		public void getdata(String storeInfo);
	}
	public static void Msdata(MSProduceFragmentCallback msCourtCallback,
			Context context) {
		// Passes the stored reply, which is null if no reply has come yet, straight to the given
		// callback.
		msCourtCallback.getdata(storePayInfo);
	}
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The cast requires the host context to be an Activity; any other context throws
		// ClassCastException.
		mActivity = (Activity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_coacher, container, false);
		coacher_lv = (PullToRefreshListView) v.findViewById(R.id.coacher_lv);
		coacher_tv = (TextView) v.findViewById(R.id.coacher_tv);
		// The list, parameters and adapter are built here, before the first request, so the reply
		// handler and pull callbacks always find them.
		list = new ArrayList<Map<String, Object>>();
		datas = new ArrayList<BasicNameValuePair>();
		adapter = new FragmentMSProduceAdapter(list, mActivity); // (实例化适配器)
		coacher_lv.setAdapter(adapter); // (绑定适配器)
		coacher_lv.setOnItemClickListener(this); // 添加点击事件
		coacher_lv.getRefreshableView().setDivider(null);
		coacher_lv.setOnRefreshListener(this);
		coacher_lv.setOnRefreshListener(this);
		// Loads at once when the view is made, with no visibility check.
		getRequest(); // 加载为获取数据
		return v;
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// 显示最后更新的时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		page_no = 1;
		// Cleared before the request so page 1 replaces the rows rather than following them.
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
		page_no++;
		// No request is sent on pull-up, so the indicator is stopped here, since no reply will
		// come to stop it.
		coacher_lv.onRefreshComplete();
	}
	
	private void getRequest() {

		// Cleared so each request carries exactly four parameters, with page_no as text.
		datas.clear();
		datas.add(new BasicNameValuePair("order_type", "product")); // 参数1（查询类型）
		datas.add(new BasicNameValuePair("page_no", page_no + "")); // 参数2（查询页数）
		datas.add(new BasicNameValuePair("page_size", "100")); // 参数3（每页条数）
		datas.add(new BasicNameValuePair("order_status", "1")); // 参数4（订单状态）
		// New request per call, this fragment being the callback for the reply, with id 0.
		post = new NetWorkRequest(this, datas,Connector.PATH_PERSONALORDER, 0); // 实例化请求URL
		post.PostFragmentAsyncTask(); // 调用方法
		
	}

	@Override
	public void getFragmentHttpsString(String stringRequest, int id) {
		// Both copies are stored before any check, so they hold even a null, empty or error reply.
		this.stringRequest = stringRequest;
		storePayInfo = stringRequest;
		coacher_lv.onRefreshComplete();
		if (stringRequest == null
				|| "".equals(stringRequest)) {// 如果没有获取到数据
			coacher_tv.setVisibility(View.VISIBLE); // 显示TextView
		} else {
			// A reply containing "error" anywhere is treated as an error; the first parsed error
			// is shown, so at least one must be parsed.
			if (ErrorUtils.containsString(stringRequest, "error")) {// 对于错误信息返回的JSON格式进行Handle
				List<RegisterLoginError> errorList = new ArrayList<RegisterLoginError>();
				errorList.addAll(JsonAnalysis
						.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(mActivity, errorList.get(0)
						.getError().toString());
				coacher_tv.setText("获取数据错误");
			} else if ("[]\r\n".equals(stringRequest)) {// 当返回的数据为空时，显示没有数据
				coacher_lv.setVisibility(View.GONE);
				coacher_tv.setVisibility(View.VISIBLE);
				// 设置TextView显示文本
				coacher_tv.setText("当前无数据");
			} else {
				coacher_lv.setVisibility(View.VISIBLE);
				coacher_tv.setVisibility(View.GONE);
				// Parsed rows are appended, so the list grows until a pull-down or reload clears
				// it.
				list.addAll(JsonAnalysis.JSONStoreProduct(stringRequest));
				adapter.notifyDataSetChanged(); // 更新适配器数据
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// orderStatus must hold an integer string; otherwise parseInt throws
		// NumberFormatException.
		int status = Integer.parseInt(list.get(position - 1)
				.get("orderStatus").toString());
		// 页面跳转 : OrderInfoDetailsTeaching
		intent = new Intent(mActivity, OrderInfoDetailsTeaching.class);
		// The list's position is one above the row index; e.g. position 1 is list index 0, which
		// is sent both here and as "key".
		intent.putExtra("practicePosition", position - 1);
		intent.putExtra("practicePay", stringRequest);
		// Each key read from the row map must exist, or toString throws.
		intent.putExtra("ordernumber", list.get(position - 1).get("orderNumber")
				.toString());
		intent.putExtra("PlayName", list.get(position - 1).get("productName")
				.toString());
		intent.putExtra("key", position - 1);
		// A fixed order type of 3 is sent with every tap.
		intent.putExtra("orderType", 3);
		intent.putExtra("state", status);
		intent.putExtra("practiceOrderTime",
				list.get(position - 1).get("orderTime").toString());
		intent.putExtra("practicepaymentTypeName",
				list.get(position - 1).get("paymentTypeName").toString());
		intent.putExtra("practiceorderPrice",
				list.get(position - 1).get("orderPrice").toString());
		// 订单时间 与订单开始时间是同一个时间
		intent.putExtra("practiceteeTime",
				list.get(position -1 ).get("orderTime").toString());
		intent.putExtra("practicepeopleNumber",
				list.get(position - 1).get("peopleNumber").toString());
		// 付款的支付类型id
		intent.putExtra("practicepaymentTypeId",
		list.get(position - 1).get("paymentTypeId").toString());
		
		startActivityForResult(intent, REQUESTCODE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUESTCODE) {
			// Only result code 1 with the matching request code clears the rows and reloads from
			// page 1.
			if (resultCode == RESULTCODE) {
				list.clear();
				adapter.notifyDataSetChanged();
				page_no = 1;
				getRequest();
			}
		}
	}
	
}
