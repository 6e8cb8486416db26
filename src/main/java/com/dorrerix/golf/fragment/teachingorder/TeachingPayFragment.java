/*
 * Shows teaching orders with order_status "4" and opens OrderInfoDetailsTeaching for a tapped
 * order, reloading when that screen returns result 1. onCreateView builds the list and adapter
 * over one shared backing list and asks for page 1. Pull-down, pull-up and onActivityResult all
 * set page_no and then call getRequest, whose reply arrives in getFragmentHttpsString. That
 * callback appends parsed orders or replaces the list with a coacher_tv message, and the click
 * handler reads its fields from the loaded rows.
 */
package com.dorrerix.golf.fragment.teachingorder;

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

public class TeachingPayFragment extends BaseFragment implements NetWorkRequest.HttpsFragmentCallBack, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{
		
	    private TeachingOrderAdapter adapter;
		private NetWorkRequest post = null;
		private Intent intent;

		private PullToRefreshListView coacher_lv;
		private TextView coacher_tv;

		private List<BasicNameValuePair> datas = null;
		private List<Map<String, Object>> list = null;
		
		private String label;
		private boolean isPrepared;
		
		/**
		 * Codes that onActivityResult compares with the returning request to decide on a reload.
		 */
		private int REQUESTCODE = 0;
		private int RESULTCODE = 1;
		/**
		 * Page sent with each request; must be set before getRequest runs, since getRequest reads
		 * it.
		 */
		private int page_no = 1;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.fragment_coacher, container, false);
			this.coacher_lv = (PullToRefreshListView) v.findViewById(R.id.coacher_lv);
			this.coacher_tv=(TextView) v.findViewById(R.id.coacher_tv);
			list = new ArrayList<Map<String, Object>>();
			datas = new ArrayList<BasicNameValuePair>();
			// Shares list with this fragment, so rows change only after notifyDataSetChanged.
			adapter=new TeachingOrderAdapter(list, mActivity, 4);
			
			this.coacher_lv.setAdapter(adapter);
			this.coacher_lv.getRefreshableView().setDivider(null);
			this.coacher_lv.setOnRefreshListener(this);
			this.coacher_lv.setOnItemClickListener(this);
			// Requests the first page as the view is created.
			getRequest();
			return v;
		}
		
		@Override
		protected void lazyLoad() {
			if(!isPrepared||!isVisible){
				return;
			}
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			this.label = DateUtils
					.formatDateTime(
							mActivity,
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Back to page 1 with the rows cleared, since replies always append.
			page_no=1;
			list.clear();
			adapter.notifyDataSetChanged();
		    getRequest();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			this.label = DateUtils
					.formatDateTime(
							mActivity,
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Next page is requested, e.g. page 2 after the first load, and its rows are added
			// below.
			page_no ++;
			this.coacher_lv.onRefreshComplete();
			getRequest();
		}
		
		public void getRequest() {
			// Rebuilt each call: current page, 100 rows, status "4".
			datas.clear();
			datas.add(new BasicNameValuePair("order_type", "teaching"));
			datas.add(new BasicNameValuePair("page_no", page_no+""));
			datas.add(new BasicNameValuePair("page_size", "100"));
			datas.add(new BasicNameValuePair("order_status", "4"));
			post = new NetWorkRequest(this, datas,Connector.PATH_ORDEREQUIRE, 0);
			post.PostFragmentAsyncTask();
		}

		@Override
		public void getFragmentHttpsString(String stringRequest, int id) {
		    // Stops the pull animation on every reply.
		    this.coacher_lv.onRefreshComplete();
			// A null or empty reply only shows the message view with its current text.
			if (stringRequest == null || stringRequest.equals("")) {
				this.coacher_tv.setVisibility(View.VISIBLE);
			}
			else if (ErrorUtils.containsString(stringRequest, "error")) {
				// A reply containing "error" has its first error message passed to ErrorUtils; the
				// list is hidden and the failure text shown.
				List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
				errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(mActivity,
						errors.get(0).getError().toString());
				this.coacher_tv.setVisibility(View.VISIBLE);
				this.coacher_lv.setVisibility(View.GONE);
				this.coacher_tv.setText("获取信息错误");
			} else if("[]\r\n".equals(stringRequest)){
				// "[]\r\n" must match exactly; the no-data text appears only when the list holds
				// nothing yet.
				if (list.isEmpty()) {
					coacher_lv.setVisibility(View.GONE);
					this.coacher_tv.setVisibility(View.VISIBLE);
					this.coacher_tv.setText("当前无数据");
				}
			}else {
				// Appends the new orders and shows the list again in case an earlier empty or
				// error reply hid it.
				list.addAll(JsonAnalysis.JSONTeachingOrder(stringRequest));
				adapter.notifyDataSetChanged();
				this.coacher_lv.setVisibility(View.VISIBLE);
				this.coacher_tv.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Builds the details request from the tapped row; the click position is one above the
			// list index, so position 1 reads row 0.
			intent = new Intent(mActivity, OrderInfoDetailsTeaching.class);
			/**
			 * 场地类型（1教学）
			 */
			intent.putExtra("placeType", 1);
			/**
			 * 教学订单的类型
			 */
			intent.putExtra("orderType", 0);
			/**
			 * 订单的状态
			 */
			intent.putExtra("state", 4);
			// Each value is read from the row's map with toString, so each of these keys must be
			// present.
			intent.putExtra("coachName", list.get(position-1).get("coachName").toString());
			intent.putExtra("ordernumber", list.get(position-1).get("orderNumber").toString());
			intent.putExtra("practicepaymentTypeName", list.get(position-1).get("paymentTypeName").toString());
			intent.putExtra("practiceteeTime", list.get(position-1).get("teeTime").toString());
			intent.putExtra("practiceOrderTime", list.get(position-1).get("orderTime").toString());
			intent.putExtra("PlayName", list.get(position-1).get("golfDrivingRangeName").toString());
			// Waits for the details screen; its result is handled in onActivityResult.
			startActivityForResult(intent, REQUESTCODE);
		}
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Result 1 for this request empties the rows and fetches page 1 again.
			if(requestCode==REQUESTCODE&& resultCode==RESULTCODE){
					list.clear();
					adapter.notifyDataSetChanged();
					// Reloads from page 1.
					page_no = 1;
					getRequest();
			}
		}
}
