/*
 * Shows teaching orders with order_status "2" in a pull-to-refresh list, loaded in pages of 100
 * from Connector.PATH_ORDEREQUIRE. The view, adapter and backing list are set up together in
 * onCreateView, which also asks for page 1. Both pull gestures adjust page_no and call getRequest,
 * and NetWorkRequest hands the reply to getFragmentHttpsString. That callback appends parsed
 * orders to the list the adapter reads, or shows a message in coacher_tv instead.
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

public class TeachingFinishFragment extends BaseFragment implements NetWorkRequest.HttpsFragmentCallBack, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{
		
	    /**
	     * Reads the same list object this fragment appends to, so notifyDataSetChanged must follow
	     * each change.
	     */
	    private TeachingOrderAdapter adapter;
		private NetWorkRequest post = null;

		private PullToRefreshListView coacher_lv;

		private List<BasicNameValuePair> datas = null;
		private List<Map<String, Object>> list = null;
		private TextView coacher_tv;
		/**
		 * Current page; pull-down sets it to 1, pull-up adds 1 before the request.
		 */
		private int page_no=1;
		
		private String label;
		
		private boolean isPrepared;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.fragment_coacher, container, false);
			this.coacher_lv = (PullToRefreshListView) v.findViewById(R.id.coacher_lv);
			this.coacher_tv=(TextView)v.findViewById(R.id.coacher_tv);
			
			// Created here rather than at declaration, so the handlers below work only after the
			// view exists.
			list = new ArrayList<Map<String, Object>>();
			datas = new ArrayList<BasicNameValuePair>();
			adapter=new TeachingOrderAdapter(list, mActivity, 2);
			
			this.coacher_lv.setAdapter(adapter);
			this.coacher_lv.getRefreshableView().setDivider(null);
			this.coacher_lv.setOnRefreshListener(this);
			this.coacher_lv.setOnItemClickListener(this);
			// Loads the first page right away.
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
			// Resetting the page and emptying the rows come first because the reply handler
			// appends, never replaces.
			this.page_no=1;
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
			// E.g. three pull-ups after the first load ask for pages 2, 3 and 4 in turn, each
			// appended below the last.
			this.page_no ++;
			this.coacher_lv.onRefreshComplete();
			getRequest();
		}
		
		public void getRequest() {
			// Cleared each time so exactly one set of paging parameters goes out.
			datas.clear();
			datas.add(new BasicNameValuePair("order_type", "teaching"));
			datas.add(new BasicNameValuePair("page_no", page_no+""));
			datas.add(new BasicNameValuePair("page_size", "100"));
			datas.add(new BasicNameValuePair("order_status", "2"));
			post = new NetWorkRequest(this, datas,Connector.PATH_ORDEREQUIRE, 0);
			post.PostFragmentAsyncTask();
		}

		@Override
		public void getFragmentHttpsString(String stringRequest, int id) {
		    // Stops the refresh animation before the reply is examined.
		    this.coacher_lv.onRefreshComplete();
			// No reply text: only the message view is shown, with its existing text.
			if (stringRequest == null || stringRequest.equals("")) {
				this.coacher_tv.setVisibility(View.VISIBLE);
			}
			else if (ErrorUtils.containsString(stringRequest, "error")) {
				// Reply text containing "error" is read as errors and the first message is passed
				// to ErrorUtils before the failure text is shown.
				List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
				errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(mActivity,
						errors.get(0).getError().toString());
				this.coacher_tv.setVisibility(View.VISIBLE);
				this.coacher_tv.setText("获取信息错误");
			} else if("[]\r\n".equals(stringRequest)){
				// The no-data text appears only when nothing is loaded, e.g. page 1 after a
				// pull-down clear; an empty page 2 after 100 loaded rows changes nothing.
				if (list.isEmpty()) {
					coacher_lv.setVisibility(View.GONE);
					this.coacher_tv.setVisibility(View.VISIBLE);
					this.coacher_tv.setText("当前无数据");
				}
			}else {
				// New orders are added after the existing ones and the message view is hidden.
				list.addAll(JsonAnalysis.JSONTeachingOrder(stringRequest));
				adapter.notifyDataSetChanged();
				this.coacher_tv.setVisibility(View.GONE);
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	
}
