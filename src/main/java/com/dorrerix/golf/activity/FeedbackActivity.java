/*
 * Collects a feedback text and a phone number and posts them as "content" and "phone" with request
 * id 0. A text watcher on the opinion field switches the confirm button between a grey,
 * unclickable state and a green, clickable one. The click handler re-reads and validates both
 * fields before sending. A reply without "error" thanks the user and closes the screen, while an
 * error reply is parsed and its first entry shown through ErrorUtils.
 */
package com.dorrerix.golf.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.JudgeTelUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends BaseStatisticsActivity implements NetWorkRequest.HttpsActivityCallBack{
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	@ViewInject(R.id.feedback_confirm)
	private TextView feedback_confirm;
	@ViewInject(R.id.feedback_tel)
	private EditText feedback_tel;
	@ViewInject(R.id.feedback_opinion)
	private EditText feedback_opinion;
	
	private String tel;
	private String opinion;
	/**
	 * Both are reused per submission; datas is allocated in onCreate and cleared before each fill.
	 */
	NetWorkRequest post = null;
	List<BasicNameValuePair> datas = null;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("意见反馈");
		coustom_title_right.setVisibility(View.GONE);
		
		datas = new ArrayList<BasicNameValuePair>();
		
		// Starts disabled, and only edits to the opinion field re-enable it because the phone
		// field has no watcher.
		feedback_confirm.setClickable(false);
		feedback_confirm.setBackgroundResource(R.drawable.bg_grey_radius);
		feedback_opinion.addTextChangedListener(new TextWatcher() {
			
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Refreshes both fields on each keystroke, but only the trimmed opinion decides
				// the button state, so spaces alone keep it grey.
				getData();
				if (opinion != null && !opinion.equals("")) {
					feedback_confirm.setBackgroundResource(R.drawable.bg_green_radius);
					feedback_confirm.setClickable(true);
				} else {
					feedback_confirm.setBackgroundResource(R.drawable.bg_grey_radius);
					feedback_confirm.setClickable(false);
				}
			}
			
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	
	public void getData(){
		opinion = feedback_opinion.getText().toString().trim();
		tel = feedback_tel.getText().toString().trim();
	}
	
	@OnClick({R.id.feedback_confirm})
	public void onClick(View v){
		getData();
		
		// Validation repeats here rather than relying on the button state; an empty opinion or a
		// phone rejected by JudgeTelUtils.getJudge both end in the same phone-number toast and
		// nothing is sent.
		if (opinion == null || "".equals(opinion) || tel == null || !JudgeTelUtils.getJudge(tel)) {
			Toast.makeText(FeedbackActivity.this, "请检查手机号码是否正确", Toast.LENGTH_SHORT).show();
			return;
		}
		
		datas.clear();
		datas.add(new BasicNameValuePair("phone", tel));
		datas.add(new BasicNameValuePair("content", opinion));
		
		post = new NetWorkRequest(FeedbackActivity.this, datas, Connector.PATH_FEEDBACK,0);
		post.PostActivityAsyncTask();
		
	}
	
	
	
	
	@OnClick({R.id.custom_title_left})
	public void onClickBack(View v){
		FeedbackActivity.this.finish();
	}



	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		
		Log.e(this.getClass().getSimpleName() + "|网络请求结果：", stringRequest + id);
		
		// Null or empty replies are ignored and the screen stays open.
		if (stringRequest != null && !"".equals(stringRequest)) {
			
			if (ErrorUtils.containsString(stringRequest, "error")) {
				List<RegisterLoginError> list = new ArrayList<RegisterLoginError>();
				list.clear();
				// Relies on the parsed error list having at least one entry, and only the first
				// entry's message is shown.
				list.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(this, list.get(0).getError().toString());
			}
			else {
				Toast.makeText(this, "谢谢你的反馈，祝您生活愉快", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
	
	
	
}
