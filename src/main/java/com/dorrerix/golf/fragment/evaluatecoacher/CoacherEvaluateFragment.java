/*
 * Shows one category of a coach's evaluations in a paged, pull-to-refresh list. The fragment
 * arguments give the coach id and a "key"; keys 0, 1 and 2 map to scores 3, 2 and 1, which are
 * sent with the page number and a page size of 10. Each response is parsed into the scratch list.
 * Rows whose "score" text matches the category are copied into listPerson, the adapter's data, and
 * the scratch list is then cleared. onResume and onPause report the page to analytics under the
 * category's name.
 */
package com.dorrerix.golf.fragment.evaluatecoacher;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.umeng.analytics.MobclickAgent;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.CoacherEvaluateAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.item_store_view)
public class CoacherEvaluateFragment extends Fragment implements NetWorkRequest.HttpsFragmentCallBack,PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView store_lv_information;
	//所在Activity
	private Activity mActivity;
	//列表适配器
	private CoacherEvaluateAdapter adapter;
	//传进list
	private List<Map<String,Object>> listPerson=null,list=null;
	//无数据提示
	private TextView store_tv_view;
	//评价类型及对应分数
	private int key,score;
	//请求入参
	private List<BasicNameValuePair> datas=null;
	//请求
	private NetWorkRequest post=null;
	//最近更新时间
	private String label;
	//请求页数
	private int page=1;
	//教练id
	private String  coachId="";
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.mActivity = (Activity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.item_store_view, container, false);
		store_lv_information = (PullToRefreshListView) v.findViewById(R.id.store_lv_information);
		store_tv_view = (TextView) v.findViewById(R.id.store_tv_view);
		datas=new ArrayList<BasicNameValuePair>();
		listPerson=new ArrayList<Map<String,Object>>();
		list=new ArrayList<Map<String,Object>>();
		// getArguments must not be null. A missing "key" reads as 0 and so selects the score-3
		// category.
		coachId=getArguments().getString("coachId");
		key=getArguments().getInt("key");
		adapter = new CoacherEvaluateAdapter(listPerson, mActivity);
		store_lv_information.setAdapter(adapter);
		store_lv_information.getRefreshableView().setDivider(null);
		store_lv_information.setMode(PullToRefreshBase.Mode.BOTH);
		store_lv_information.setOnRefreshListener(this);
		// Any key other than 0 to 2 leaves score at 0, and no rows pass the filter in
		// getFragmentHttpsString.
		switch (key) {
		case 0:
			score = 3;
			break;
		case 1:
			score = 2;
			break;
		case 2:
			score = 1;
			break;
		default:
			break;
		}
		getRequest();
		return v;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		listPerson.clear();
		adapter.notifyDataSetChanged();
		// The rows are cleared before page 1 is fetched, because new results are always appended
		// to listPerson.
		page=1;
		getRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		page++;
		getRequest();
	}
	/**
	 * 请求网络的参数设置
	 */
	private void getRequest() {
		// datas is reused across requests, so it is cleared each time to keep only the current
		// page's parameters.
		datas.clear();
		datas.add(new BasicNameValuePair("page_no", page+""));
		datas.add(new BasicNameValuePair("page_size", "10"));
		datas.add(new BasicNameValuePair("coach_id", coachId));
		datas.add(new BasicNameValuePair("score", String.valueOf(score)));
		// A new request object is built for each call and tagged with id 1.
		post = new NetWorkRequest(this, datas, Connector.PATH_EVALUATE_COACHER_PERSON, 1);
		post.PostFragmentAsyncTask();
		Log.e(mActivity.getClass().getSimpleName(), "教练评价数据请求参数："+datas.toString());
	}

	@Override
	public void getFragmentHttpsString(String stringRequest, int id) {
		store_lv_information.onRefreshComplete();
		// Any response containing "error" shows only the first parsed error and leaves the rows
		// untouched.
		if (ErrorUtils.containsString(stringRequest, "error")) {
			List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
			errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
			ErrorUtils.LoginResgisterError(mActivity, errors.get(0).getError().toString());
		} else {
			// Only this exact text, "[{}]" followed by a CRLF, counts as no data. It shows a toast
			// and leaves listPerson and the empty-state text as they were.
			if("[{}]\r\n".equals(stringRequest)){
				//当前无数据
				Toast.makeText(mActivity, "当前无数据", Toast.LENGTH_SHORT).show();
			}else{
				list.addAll(JsonAnalysis.JSONCOACHEREVALUATEPERSON(stringRequest));
				switch (key) {
				case 0:
					// For example, with key 1 and parsed scores "3", "2" and "2", the two
					// score-"2" rows are appended. The loop's local key shadows the field only
					// inside the loop.
					for (int i = 0; i < list.size(); i++) {
						String key=list.get(i).get("score").toString();
						if("3".equals(key)){
							listPerson.add(list.get(i));
						}
					}
					// The scratch list is cleared so the next page does not re-add these rows.
					list.clear();
					break;
				case 1:
					for (int i = 0; i < list.size(); i++) {
						String key=list.get(i).get("score").toString();
						if("2".equals(key)){
							listPerson.add(list.get(i));
						}
					}
					// The empty-state text is set only for keys 1 and 2; for key 0 store_tv_view
					// is never changed.
					if(listPerson.size()==0){
						store_tv_view.setVisibility(View.VISIBLE);
						store_tv_view.setText("没有中评");
					}else{
						store_tv_view.setVisibility(View.GONE);
					}
					list.clear();
					break;
				case 2:
					for (int i = 0; i < list.size(); i++) {
						String key=list.get(i).get("score").toString();
						if("1".equals(key)){
							listPerson.add(list.get(i));
						}
					}
					if(listPerson.size()==0){
						store_tv_view.setVisibility(View.VISIBLE);
						store_tv_view.setText("没有差评");
					}else{
						store_tv_view.setVisibility(View.GONE);
					}
					list.clear();
					break;
				default:
					break;
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page name is the class name plus the category label; an unknown key gives an empty
		// label.
		MobclickAgent.onPageStart(this.getClass().getSimpleName()+"--->"+getTypeName(key));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName()+"--->"+getTypeName(key));
	}

	/**
	 * 获得评论类型
	 */
	private String getTypeName(int type){
		String result = "";
		switch (type) {
		case 0:
			result = "好评";
			break;
		case 1:
			result = "中评";
			break;
		case 2:
			result = "差评";
			break;
		default:
			break;
		}
		return result;
	}
};
