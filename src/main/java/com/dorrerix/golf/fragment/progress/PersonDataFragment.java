/*
 * Shows the signed-in user's profile details. onCreateView binds the text views, shows the level
 * name from the fragment arguments, and posts a request to the user detail endpoint.
 * getFragmentHttpsString fills the views from the first parsed record. The fragment registers
 * itself as the profile-modified callback, so after a profile edit onBroadcastCallback sends the
 * same request again to refresh the shown data.
 */
package com.dorrerix.golf.fragment.progress;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerix.golf.BaseStatisticsFragment;
import com.dorrerix.golf.BroadcastReceiver.MofidyPersonInfoBroadcastCallback;
import com.dorrerix.golf.BroadcastReceiver.MyModifyPersonInfoBroadcastReceiver;
import com.dorrerix.golf.R;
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
 * 成就——个人页面
 * 
 * 
 */
public class PersonDataFragment extends BaseStatisticsFragment implements NetWorkRequest.HttpsFragmentCallBack,MofidyPersonInfoBroadcastCallback
{

	/**
	 * An empty parameter list, reused unchanged for every detail request.
	 */
	private List<BasicNameValuePair> datas = null;

	/**
	 * Holds the most recent request; each refresh replaces it.
	 */
	private NetWorkRequest post = null;

	/**
	 * Parsed user records; only the first entry is shown.
	 */
	private List<Map<String, Object>> list = null;

	private TextView persondata_name; // 用户名

	private TextView persondata_sex; // 性别

	private TextView persondata_age; // 年龄

	private TextView persondata_text; // 签名

	private TextView persondata_address; // 所在地

	private TextView persondata_little; // 练习场

	private TextView persondata_level; // 等级

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_persondata, container,
				false);
		
		// Registers this fragment as the receiver's callback, so profile edits reach
		// onBroadcastCallback.
		MyModifyPersonInfoBroadcastReceiver.setBroadcastCallbackListener(this);
		
		persondata_name = (TextView) v.findViewById(R.id.persondata_name);
		persondata_sex = (TextView) v.findViewById(R.id.persondata_sex);
		persondata_age = (TextView) v.findViewById(R.id.persondata_age);
		persondata_text = (TextView) v.findViewById(R.id.persondata_text);
		persondata_address = (TextView) v.findViewById(R.id.persondata_address);
		persondata_little = (TextView) v.findViewById(R.id.persondata_little);
		persondata_level = (TextView) v.findViewById(R.id.persondata_level);

		// Requires arguments carrying levelName; getArguments returns null if none were set.
		persondata_level.setText(getArguments().getString("levelName"));

		list = new ArrayList<Map<String, Object>>();
		datas = new ArrayList<BasicNameValuePair>();

		post = new NetWorkRequest(PersonDataFragment.this, datas,
				Connector.PATH_USERINFODETAIL, 0);
		// The response is delivered to getFragmentHttpsString with id 0.
		post.PostFragmentAsyncTask();

	
		return v;
	}

	@Override
	public void getFragmentHttpsString(String stringRequest, int id)
	{
		L.e("PersonDataFragment", stringRequest);
		if(stringRequest == null || "".equals(stringRequest))
		{
			return;
		}
		// A response containing "error" shows the first parsed error message, and the views keep
		// their current text.
		if (ErrorUtils.containsString(stringRequest, "error"))
		{
			List<RegisterLoginError> list = new ArrayList<RegisterLoginError>();
			list.clear();
			list.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
			ErrorUtils.LoginResgisterError(mActivity, list.get(0).getError()
					.toString());
		}
		else
		{
			// Only responses containing "uiAge" are treated as user details; any other non-error
			// response is ignored.
			if (ErrorUtils.containsString(stringRequest, "uiAge"))
			{
				this.list.clear();
				this.list.addAll(JsonAnalysis.JSONUserDetailInfo(stringRequest));
				if(this.list != null)
				{
					// Empty fields keep what the view already shows; for example, an empty
					// uiSignature leaves the earlier signature on screen.
					if(!TextUtils.isEmpty(this.list.get(0).get("uiName").toString()))
					{
						persondata_name.setText(this.list.get(0).get("uiName")
								.toString());
					}
					String sex = this.list.get(0).get("uiGender").toString();
					// Gender "1" shows 男 (male); any other value, including empty, shows 女
					// (female).
					if("1".equals(sex))
					{
						persondata_sex.setText("男");
					}
					else
					{
						persondata_sex.setText("女");
					}
					if(!TextUtils.isEmpty(this.list.get(0).get("uiAge").toString()))
					{
						persondata_age.setText(this.list.get(0).get("uiAge")
								.toString());
					}
					if(!TextUtils.isEmpty(this.list.get(0).get("uiSignature").toString()))
					{
						persondata_text.setText(this.list.get(0)
								.get("uiSignature").toString());
					}
					if(!TextUtils.isEmpty(this.list.get(0).get("uiAddress").toString()))
					{
						persondata_address.setText(this.list.get(0)
								.get("uiAddress").toString());
					}
					persondata_little.setText("");
				}
			}
		}
	}

	@Override
	public void onBroadcastCallback(String userIcon, int sex)
	{
		// Broadcasts can arrive while the fragment is detached; in that case no request is sent.
		if (!isAdded())
		{
			return;
		}
		// 修改个人信息以后，重新获取一个用户信息，获取最新数据
		post = new NetWorkRequest(PersonDataFragment.this, datas,
				Connector.PATH_USERINFODETAIL, 0);
		post.PostFragmentAsyncTask();
	}
	
	

}
