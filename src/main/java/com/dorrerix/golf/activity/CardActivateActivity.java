/*
 * Activates a teaching card. The user enters a phone number, the same number again and a card
 * code; these are checked on the device and then phone and cardPass are posted to
 * Connector.PATH_TEACHINGCARD through NetWorkRequest. The reply arrives in getActivityHttpsString.
 * A reply containing "error" shows a failure dialog and hands the parsed error to ErrorUtils.
 * Otherwise the first parsed card record becomes a UserCardInfos placed at the front of the card
 * list of the first entry in Common.userInfoList. isActivate is set only on success, so onClikHint
 * closes the page only after a successful activation.
 */
package com.dorrerix.golf.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.activitydetails.UserCardInfos;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.HintDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.JudgeTelUtils;
import com.dorrerix.golf.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 功能 : 教学卡激活页面
 */
@ContentView(R.layout.activity_cardactivate)
public class CardActivateActivity extends BaseStatisticsActivity implements NetWorkRequest.HttpsActivityCallBack, HintDialog.HintCallback{
	//顶部样式
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;

	//标识码
	@ViewInject(R.id.cardactivate_code)
	private EditText cardactivate_code;
	//手机号
	@ViewInject(R.id.cardactivate_tel)
	private EditText cardactivate_tel;
	//重复手机号
	@ViewInject(R.id.cardactivate_repeat_tel)
	private EditText cardactivate_repeat_tel;
	//确认
	@ViewInject(R.id.cardactivate_confirm)
	private TextView cardactivate_confirm;
	//存储多个参数
	private List<BasicNameValuePair> datas = null;
	/**
	 * getInfo refreshes these three values from the input fields before each validation; onCreate
	 * also loads tel from spo for the prefill.
	 */
	private String code,tel,repeattel;
	//网络请求
	private NetWorkRequest post = null;

	//网络请求成功的参数
	private List<Map<String, Object>> list =null;

	/**
	 * Holds the card method read from spo: "telcard" fills the phone field with the saved tel, and
	 * "thirdcard" empties it.
	 */
	private String card;
	/**
	 * Becomes true only in the success branch of getActivityHttpsString, and onClikHint reads it
	 * to decide whether to close the page.
	 */
	boolean isActivate = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ViewUtils.inject(activity);

		custom_title_left.setText("返回");
		coustom_title_centre.setText("激活教学卡");
		coustom_title_right.setVisibility(View.INVISIBLE);

		cardactivate_tel.requestFocus();
		
		cardactivate_tel.setHintTextColor(getResources().getColorStateList(R.color.normal_text));
		// The order-user phone is written here first, and the telcard/thirdcard checks below may
		// overwrite it, so the card method decides the final prefill.
		if (!TextUtils.isEmpty(spo.ReadOrderUserTel())) {
			cardactivate_tel.setText(spo.ReadOrderUserTel());
		}
		cardactivate_repeat_tel.setHintTextColor(getResources().getColorStateList(R.color.normal_text));
		cardactivate_code.setHintTextColor(getResources().getColorStateList(R.color.normal_text));

		// datas is created once and reused for every confirm tap; onClickConfirm clears it before
		// filling it.
		list = new ArrayList<Map<String, Object>>();
		datas = new ArrayList<BasicNameValuePair>();
		card = spo.ReadCardMethod();
		tel = spo.ReadTel();
		if("telcard".equals(card)){
			cardactivate_tel.setText(tel);
		}
		if("thirdcard".equals(card)){
			cardactivate_tel.setText("");
		}
	}
	
	private void getInfo(){
		tel = cardactivate_tel.getText().toString();
		code = cardactivate_code.getText().toString();
		repeattel = cardactivate_repeat_tel.getText().toString();
	}
	@OnClick(R.id.custom_title_left)
	public void onClickBack(View v){
		finish();
	}

	@OnClick(R.id.cardactivate_confirm)
	public void onClickConfirm(View v){
		//判断输入的数据
		getInfo();
		// Checks run in a fixed order: empty phone, format via JudgeTelUtils, empty code, empty
		// repeat, mismatch. Only the first failing check shows a toast and no request is sent. For
		// example, "13800000000" with a repeat of "13800000001" passes the first four checks and
		// stops at the mismatch.
		if(tel.equals("")){
			Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
		}else if(!JudgeTelUtils.getJudge(tel)){
			Toast.makeText(activity, "手机号码有误，请检查", Toast.LENGTH_SHORT).show();
		}else if(code == null || code.equals("")){
			Toast.makeText(activity, "标识码不能为空", Toast.LENGTH_SHORT).show();
		}else if("".equals(repeattel)){
			Toast.makeText(activity, "请重新确认手机号", Toast.LENGTH_SHORT).show();
		}else if(!repeattel.equals(tel)){
			Toast.makeText(activity, "两次输入手机号不同，请检查", Toast.LENGTH_SHORT).show();
		}else{
			//把数据放到参数里面
			datas.clear();
			// Because datas was cleared just before this, each request carries exactly these two
			// pairs, even after repeated taps.
			datas.add(new BasicNameValuePair("phone",tel));
			datas.add(new BasicNameValuePair("cardPass",code));

			//教学卡激活
			post = new NetWorkRequest(activity,datas,Connector.PATH_TEACHINGCARD,0);//网络连接
			// The request uses id 0, and its reply comes back through getActivityHttpsString.
			post.PostActivityAsyncTask();
		}
	}
	@Override
	public void getActivityHttpsString(String stringRequest, int id) {

			L.e("教学卡激活", "stringRequest:"+stringRequest);
			// A null or empty reply is ignored with no dialog, and isActivate stays false.
			if(stringRequest!=null&&!stringRequest.equals("")){
				//判断网络请求的错误信息
				if(ErrorUtils.containsString(stringRequest, "error")){
					// Any reply containing the substring "error" counts as a failure. The dialog
					// is shown before the error is parsed, and only the first parsed error's text
					// goes to ErrorUtils.
					HintDialog h = HintDialog.newInstance("message", "教学卡激活失败");
					h.show(getSupportFragmentManager(), "h");
					List<RegisterLoginError> list = new ArrayList<RegisterLoginError>();
					list.clear();
					list.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
					String string = list.get(0).getError().toString();
					ErrorUtils.LoginResgisterError(activity, string);
				}else{
					//网络请求解析成功参数
					list.clear();
					// The constructor below reads only index 0 and calls toString on seven keys,
					// so the parsed record must contain each of them.
					list.addAll(JsonAnalysis.JSONCard(stringRequest));

					HintDialog h = HintDialog.newInstance("message", "教学卡激活成功");
					h.show(getSupportFragmentManager(), "h");
					// Once this is set, dismissing the success dialog through onClikHint finishes
					// the activity.
					isActivate = true;
					cardactivate_tel.setText("");

					L.e((getClass().getSimpleName()+"--->激活卡信息"), list.toString());
					L.e((getClass().getSimpleName()+"--->持卡信息"),String.valueOf(Common.userInfoList.get(0).getUserInfo().getUserCardInfos()));
					
					List<UserCardInfos> userCardInfos = new ArrayList<UserCardInfos>();
							
					// The sixth constructor argument is always passed as an empty string.
					UserCardInfos userCardInfo2 = new UserCardInfos((list.get(0).get("cardBenefit").toString()),
										list.get(0).get("cardId").toString(),
										list.get(0).get("cardName").toString(),
										list.get(0).get("userTotalGoldComsumption").toString(),
										list.get(0).get("ucRemainingTimes").toString(),
										"",
										list.get(0).get("paymentTypeId").toString(),
										list.get(0).get("paymentTypeName").toString());
					
					userCardInfos.add(userCardInfo2);
					
					// Existing cards count as none when the list is null or prints as "[]".
					// Otherwise they are appended after the new card, so existing [A, B] becomes
					// [new, A, B].
					if(Common.userInfoList.get(0).getUserInfo().getUserCardInfos()==null||"[]".equals(Common.userInfoList.get(0).getUserInfo().getUserCardInfos().toString())){
						L.e(this.getClass().getSimpleName(),"没卡");
					}else{
						L.e(this.getClass().getSimpleName(),"有卡");
						userCardInfos.addAll(Common.userInfoList.get(0).getUserInfo().getUserCardInfos());
						
					}
					
					// Replaces the card list held by the first entry of Common.userInfoList with
					// the merged list.
					Common.userInfoList.get(0).getUserInfo().setUserCardInfos(userCardInfos);
					L.e("UserCardInfos()",Common.userInfoList.get(0).getUserInfo().getUserCardInfos().toString());
				}
			}
		
	}

	@Override
	public void onClikHint() {
		// This callback also fires after the failure dialog, where isActivate is still false and
		// the page stays open.
		if(isActivate){
			finish();
		}
	}
}
