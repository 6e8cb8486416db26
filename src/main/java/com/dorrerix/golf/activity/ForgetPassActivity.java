/*
 * Runs a two-step password reset against one endpoint. Step one sends the validated phone number
 * as "user" with request id 0; a reply containing "userId" opens a dialog where the user enters a
 * verification code and new password, sent as "identifying_code" and "new_pass" with id 1.
 * getActivityHttpsString routes replies by that id and re-enables the matching button on failure.
 * The form list, request and dialog confirm button are static so the static dialog builder and its
 * listeners can reach them, and onDestroy clears the button reference.
 */
package com.dorrerix.golf.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.EncryptUtil;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.JudgeTelUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_forgetpwd)
public class ForgetPassActivity extends BaseStatisticsFragmentActivity implements NetWorkRequest.HttpsActivityCallBack{
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	@ViewInject(R.id.forget_confirm)
	private Button forget_confirm;
	@ViewInject(R.id.forget_tel)
	private EditText forget_tel;
	private String tel;
	/**
	 * Shared by both steps; onCreate allocates it, and each send clears it first.
	 */
	private static List<BasicNameValuePair> datas = null;
	private static NetWorkRequest post = null;
	/**
	 * Set by showPass; while it is null, replies with id 1 are skipped.
	 */
	private static Button forget_confirmmodification;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		datas = new ArrayList<BasicNameValuePair>();
		custom_title_left.setText("返回");
		coustom_title_centre.setText("忘记密码");
		coustom_title_right.setVisibility(View.INVISIBLE);
		
	}
	
	@Override
	protected void onDestroy() {
		// Nulling the static button here makes any late id-1 reply fall through the null check in
		// getActivityHttpsString.
		forget_confirmmodification = null;
		super.onDestroy();
	}
	
	
	@OnClick({R.id.custom_title_left})
	public void onClickLeft(View v){
		finish();
	}
	
	
	@OnClick({R.id.forget_confirm})
	public void onClickConfirm(View v){
		
		tel = forget_tel.getText().toString();
		
		if (JudgeTelUtils.getJudge(tel)) {
			datas.clear();
			datas.add(new BasicNameValuePair("user", tel));
			post = new NetWorkRequest(ForgetPassActivity.this, datas, Connector.PATH_FINDPASS, 0);
			post.PostActivityAsyncTask();
			
			// Disabled while the request is in flight; the reply handler re-enables it only on
			// failure, so after success it stays grey.
			forget_confirm.setClickable(false);
			forget_confirm.setBackgroundResource(R.color.custom_grey);
		}else {
			Toast.makeText(ForgetPassActivity.this, "您输入手机号码有误，请检查", Toast.LENGTH_SHORT).show();
		}
	}

	
	
	
	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		
		Log.e("123", stringRequest);
		
		if (id == 0) {
			// Only an exact match of this empty-object array followed by CRLF counts as this
			// failure; other text goes on to the substring tests, and a reply matching none of the
			// three branches leaves the button disabled.
			if ("[{}]\r\n".equals(stringRequest)) {
				Toast.makeText(ForgetPassActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
				forget_confirm.setClickable(true);
				forget_confirm.setBackgroundResource(R.drawable.btn_selecter_orangegreen);
			} else if(ErrorUtils.containsString(stringRequest, "error")){
				List<RegisterLoginError> list = new ArrayList<RegisterLoginError>();
				list.clear();
				list.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(ForgetPassActivity.this, list.get(0).getError().toString());
				forget_confirm.setClickable(true);
				forget_confirm.setBackgroundResource(R.drawable.btn_selecter_orangegreen);
			}
			else if (ErrorUtils.containsString(stringRequest, "userId")) {
				showPass(ForgetPassActivity.this);
				
			}
		}
		else if(id == 1 && forget_confirmmodification != null){
			if ("[{}]\r\n".equals(stringRequest)) {
				Toast.makeText(ForgetPassActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
				forget_confirmmodification.setClickable(true);
				forget_confirmmodification.setBackgroundResource(R.drawable.btn_selecter_orangegreen);
			} else if(ErrorUtils.containsString(stringRequest, "error")){
				List<RegisterLoginError> list = new ArrayList<RegisterLoginError>();
				list.clear();
				list.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(ForgetPassActivity.this, list.get(0).getError().toString());
				forget_confirmmodification.setClickable(true);
				forget_confirmmodification.setBackgroundResource(R.drawable.btn_selecter_orangegreen);
				
			} else if(ErrorUtils.containsString(stringRequest, "userId")){
				// On success the dialog stays open with its button disabled and relabelled.
				forget_confirmmodification.setText("修改成功");
				Toast.makeText(ForgetPassActivity.this, "修改成功", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Builds and shows the reset dialog centred in the window; its two text fields are read only
	 * when confirm is tapped.
	 */
	private static Dialog showPass(final Activity context){
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_repairpass, null);
		
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();

		int width = context.getResources().getDisplayMetrics().widthPixels;
		// Integer division runs first, so a 1080-pixel-wide screen gives 1080 / 6 * 5 = 900
		// pixels.
		final int cFullFillWidth = width / 6 * 5;
		layout.setMinimumWidth(cFullFillWidth);
		
		final TextView forget_verification = (TextView) layout.findViewById(R.id.forget_verification);
		final TextView  forget_newpass = (TextView) layout.findViewById(R.id.forget_newpass);
		// Stored in the static field so getActivityHttpsString can re-enable or relabel it when
		// the id-1 reply arrives.
		forget_confirmmodification = (Button) layout.findViewById(R.id.forget_confirmmodification);
		Button forget_cancelmodification = (Button) layout.findViewById(R.id.forget_cancelmodification);
		forget_confirmmodification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String verification = forget_verification.getText().toString();
				String newpass = forget_newpass.getText().toString();
				// The new password goes through EncryptUtil.encryptBASE64 before sending, while
				// the code is sent as typed.
				String encryptionPassword = EncryptUtil.encryptBASE64(newpass);
				datas.clear();
				
				datas.add(new BasicNameValuePair("identifying_code", verification));
				datas.add(new BasicNameValuePair("new_pass", encryptionPassword));
				// Same endpoint as step one; id 1 routes the reply to the second branch.
				post = new NetWorkRequest(context, datas, Connector.PATH_FINDPASS, 1);
				post.PostActivityAsyncTask();
				
				forget_confirmmodification.setClickable(false);
				forget_confirmmodification.setBackgroundResource(R.color.custom_grey);
				
			}
		});
		forget_cancelmodification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		
		
		lp.x = 0;
		lp.y = 0;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);
		// Touches outside the dialog do not close it, so the cancel button is the way to dismiss
		// it.
		dlg.setCanceledOnTouchOutside(false);
		
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
		
		
		
		
		
		
}
