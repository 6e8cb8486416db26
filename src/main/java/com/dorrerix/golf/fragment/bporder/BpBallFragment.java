/*
 * Lists the user's golf-course play orders in a pull-to-refresh list and opens an order's detail
 * screen on tap. getRequest posts the order query, and getFragmentHttpsString receives the reply.
 * That callback appends the parsed orders to list, which is also the adapter's backing list, and
 * keeps the raw reply in ballPay. onItemClick builds the detail Intent from the tapped row's map
 * plus passenger names read from ballPay. onActivityResult reloads the list when the detail screen
 * returns RESULTCODE.
 */
package com.dorrerix.golf.fragment.bporder;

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
import com.dorrerix.golf.activity.OrderInfoDetailsTeaching;
import com.dorrerix.golf.adapter.FragmentBallOrderAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/** 打球订单的fragment */
public class BpBallFragment extends BaseFragment implements NetWorkRequest.HttpsFragmentCallBack,AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView storedragment_lv;
	private TextView storedragment_tv;
	/**
	 * Request parameters, rebuilt from scratch on every getRequest call.
	 */
	private List<BasicNameValuePair> datas = null;
	private FragmentBallOrderAdapter adapter;
	/**
	 * One map per order, keyed by field names such as "orderNumber" and "orderStatus"; the adapter
	 * reads the same list instance.
	 */
	private List<Map<String, Object>> list;
	/**
	 * Holds the most recent request object; each getRequest replaces it.
	 */
	private NetWorkRequest post = null;

	private String label;

	private int page_no = 1;
	/**
	 * Raw text of the last successful reply, kept so onItemClick can parse the tapped order's
	 * player names from it.
	 */
	private String ballPay;
	private Intent intent;
	/**
	 * Request code for the detail screen; a result is acted on only when it comes back with
	 * RESULTCODE.
	 */
	private int REQUESTCODE = 0;
	private int RESULTCODE = 1;
	private boolean isPrepared;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_store, null);

		storedragment_lv = (PullToRefreshListView) v.findViewById(R.id.storedragment_lv);

		storedragment_tv = (TextView) v.findViewById(R.id.storedragment_tv);

		datas = new ArrayList<BasicNameValuePair>();
		list = new ArrayList<Map<String, Object>>();
		
		adapter = new FragmentBallOrderAdapter(list, mActivity);
		storedragment_lv.setAdapter(adapter);
		storedragment_lv.setOnItemClickListener(this);
		storedragment_lv.setOnRefreshListener(this);
		storedragment_lv.getRefreshableView().setDivider(null);
		storedragment_lv.setOnRefreshListener(this);

		// The first load runs as soon as the view is built.
		getRequest();
		
		return v;
	}

	@Override
	protected void lazyLoad() {
		if(!isPrepared || !isVisible){
			
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Resetting to page 1 and clearing the list before the request makes the reply replace the
		// rows instead of being appended.
		page_no = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		getRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Only page_no changes and the indicator is stopped; the new value is used by whichever
		// getRequest call comes next.
		page_no++;
		storedragment_lv.onRefreshComplete();
	}

	/**
	 * Sends the golf-course order query with a fixed page size of 100 and order_status "a", using
	 * the current page_no.
	 */
	private void getRequest() {
		datas.clear();
		datas.add(new BasicNameValuePair("order_type", "golfcourse"));
		datas.add(new BasicNameValuePair("page_no", page_no + ""));
		datas.add(new BasicNameValuePair("page_size", "100"));
		datas.add(new BasicNameValuePair("order_status", "a"));
		post = new NetWorkRequest(BpBallFragment.this, datas,Connector.PATH_ORDER_BALLPRA, 0);
		post.PostFragmentAsyncTask();
	}

	/**
	 * Parses text in the "yyyy-MM-dd HH:mm" form; the ParsePosition overload returns null on
	 * unparseable input instead of throwing. A string carrying seconds still parses, because text
	 * after the minutes is left unread.
	 */
	public static Date stringToDate(String dateString) {
		ParsePosition position = new ParsePosition(0);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date dateValue = simpleDateFormat.parse(dateString, position);
		return dateValue;
	}

	@Override
	public void getFragmentHttpsString(String stringRequest, int id) {
		// Ends the refresh indicator before the reply is examined, so it stops on every outcome.
		storedragment_lv.onRefreshComplete();
		if (stringRequest != null && !stringRequest.equals("")) {
			List<RegisterLoginError> ord = new ArrayList<RegisterLoginError>();
			// Error replies are parsed, and only the first error's message is shown, alongside
			// "获取数据错误" in the text view.
			if(ErrorUtils.containsString(stringRequest, "error")){
				ord.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(mActivity, ord.get(0).getError().toString());
				storedragment_tv.setVisibility(View.VISIBLE);
				storedragment_tv.setText("获取数据错误");
			} else if("[]\r\n".equals(stringRequest)){
				storedragment_lv.setVisibility(View.GONE);
				storedragment_tv.setVisibility(View.VISIBLE);
				storedragment_tv.setText("当前无数据");
			}else{
				// Only the latest reply is kept, and rows parsed from it are appended to those
				// already in list.
				ballPay = stringRequest;
				list.addAll(JsonAnalysis.JSONBallOrderLv(stringRequest));
				adapter.notifyDataSetChanged();
			}
		} else {
			// A null or empty reply makes the text view visible but leaves its text unchanged.
			storedragment_tv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position - 1 maps the click to the data index, so position 1 reads list index 0.
		// Integer.parseInt throws NumberFormatException if orderStatus is not numeric.
		int state = Integer.parseInt(list.get(position - 1).get("orderStatus").toString());
		intent = new Intent(mActivity, OrderInfoDetailsTeaching.class);
		intent.putExtra("practicePay", ballPay);
		// placeType 2 marks a play order for the shared detail screen; the practice fragment sends
		// 1.
		intent.putExtra("placeType", 2);// 2打球
		intent.putExtra("ordernumber", list.get(position - 1).get("orderNumber").toString());
		intent.putExtra("PlayName", list.get(position - 1).get("golfCourseName").toString());
		intent.putExtra("key", position - 1);
		intent.putExtra("orderType", 2);
		intent.putExtra("state", state);
		intent.putExtra("practiceOrderTime", list.get(position - 1).get("orderTime").toString());
		intent.putExtra("practicepaymentTypeName", list.get(position - 1).get("paymentTypeName").toString());
		intent.putExtra("practiceorderPrice", list.get(position - 1).get("orderPrice").toString());
		intent.putExtra("practiceteeTime", list.get(position - 1).get("teeTime").toString());
		intent.putExtra("practicepeopleNumber", list.get(position - 1).get("peopleNumber").toString());
		intent.putExtra("practicepaymentTypeId", list.get(position - 1).get("paymentTypeId").toString());
		// This local list shadows the field, so from here on list means the player names, not the
		// orders.
		List<String> list = new ArrayList<String>();
		list.addAll(JsonAnalysis.JSONPersonName(ballPay,
				position - 1));
		StringBuffer person = new StringBuffer();
		// Names are joined with "、" between entries but not after the last, so ["A","B","C"] gives
		// "A、B、C". An empty list gives an empty string.
		for (int i = 0; i < list.size(); i++) {
			person.append(list.get(i).toString());
			if (i == list.size() - 1) {

			} else {
				person.append("、");
			}
		}
		intent.putExtra("practiceperson", person.toString());
		startActivityForResult(intent, REQUESTCODE);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is refetched only for this fragment's request code combined with result code 1;
		// other results leave it unchanged.
		if(requestCode==REQUESTCODE){
			if(resultCode==RESULTCODE){
				list.clear();
				adapter.notifyDataSetChanged();
				getRequest();
			}
		}
	}
	
}
