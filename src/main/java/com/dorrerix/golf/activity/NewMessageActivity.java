/*
 * Lists the latest news messages and opens one in a web view when it is tapped. onCreate starts an
 * async POST with no parameters to Connector.PATH_NEWMESSAGE and binds the still-empty list to the
 * adapter. The reply arrives in getActivityHttpsString, which either shows the newmessage_tv
 * placeholder or parses, sorts and appends messages to list and refreshes the adapter. onItemClick
 * reads the tapped message's "id" from that list to build the detail URL.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.NewMessageAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 最新消息
 */
@ContentView(R.layout.activity_newmessage)
public class NewMessageActivity extends BaseStatisticsActivity implements
		NetWorkRequest.HttpsActivityCallBack, AdapterView.OnItemClickListener {
	private Intent intent ;
	@ViewInject(R.id.newmessage_lv)
	private ListView newmessage_lv;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	@ViewInject(R.id.newmessage_tv)
	private TextView newmessage_tv;
	private List<BasicNameValuePair> datas = null;// 传递的参数
	private NetWorkRequest post = null;// 网络请求
	private List<Map<String, Object>> list = null;
	private NewMessageAdapter adapter = null;// 适配器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("最新消息");
		coustom_title_right.setVisibility(View.GONE);
		list = new ArrayList<>();
		datas = new ArrayList<>();
		// The request is async, so the adapter created below starts with an empty list and only
		// fills when the callback runs.
		post = new NetWorkRequest(activity, datas, Connector.PATH_NEWMESSAGE, 0);
		post.PostActivityAsyncTask();
		adapter = new NewMessageAdapter(list, this);
		newmessage_lv.setAdapter(adapter);
		newmessage_lv.setOnItemClickListener(this);// 消息列表点击事件

	}

	@Override
	public void getActivityHttpsString(String stringRequest, int requestId) {
		// Three cases show the placeholder instead of rows: no body at all, a body containing
		// "error" (which is also reported through ErrorUtils), and an array holding one empty
		// object.
		if (stringRequest == null || "".equals(stringRequest)) {
			newmessage_tv.setVisibility(View.VISIBLE);
		} else if (ErrorUtils.containsString(stringRequest, "error")){
			newmessage_tv.setVisibility(View.VISIBLE);
			newmessage_tv.setText("获取数据错误");
			List<RegisterLoginError> errors = new ArrayList<>();
			errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
			// Only the first parsed error is used, so the parse must yield at least one entry or
			// get(0) throws.
			ErrorUtils.LoginResgisterError(activity, errors.get(0).getError().toString());
		}else if ("[{}]\r\n".equals(stringRequest)) {
			newmessage_tv.setVisibility(View.VISIBLE);
		} else {
			list.addAll(JsonAnalysis.JSONNewMessage(stringRequest));
			// 按 key 升序排列消息
			Collections.sort(list, new Comparator<Map<String, Object>>() {
				
				@Override
				public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
					// Keys are parsed as ints, so a missing or non-numeric "key" throws here. For
					// example, keys 3, 1, 2 end up ordered 1, 2, 3.
					int s1 = Integer.parseInt(lhs.get("key").toString());
					int s2 = Integer.parseInt(rhs.get("key").toString());
					// An explicit three-way compare is used rather than subtraction, which avoids
					// int overflow when keys are far apart.
					return s1 < s2 ? -1 : (s1 == s2 ? 0 : 1);
				}
			});
			adapter.notifyDataSetChanged();

		}
	}

	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		intent = new Intent(this, WebviewActivity.class);
		// position is used directly as an index into list in its sorted order. The message id is
		// appended to the detail path, so id 42 gives PATH_NEWMESSAGEDETAIL + "42".
		String ntId = list.get(position).get("id").toString();
		intent.putExtra("url", Connector.PATH_NEWMESSAGEDETAIL+ntId);
		intent.putExtra("title", "最新消息");
		startActivity(intent);
		
	}

}
