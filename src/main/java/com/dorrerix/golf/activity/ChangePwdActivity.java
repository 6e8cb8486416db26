/*
 * Changes the logged-in user's password. Both fields must be 6–16 characters long. Each password
 * is then Base64-encoded with EncryptUtil and posted with the stored phone number to
 * Connector.PATH_AMENDMSD. A reply with id 0 is handled in getActivityHttpsString: a reply
 * containing "error" goes to ErrorUtils, and any other reply is parsed as user information, after
 * which spo is cleared and rewritten with the new token, userId and phone. spo is created in
 * onCreate, and both the click handler and the callback depend on it.
 */
package com.dorrerix.golf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.dorrerix.golf.bean.userinformation.UserInformation;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.EncryptUtil;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.SpoSaveReadUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 功能 : 修改密码页面
 */
@ContentView(R.layout.activity_changepwd)
public class ChangePwdActivity extends BaseStatisticsFragmentActivity implements  NetWorkRequest.HttpsActivityCallBack{
	//顶部样式
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	//旧密码
	@ViewInject(R.id.changeped_oldpwd)
	private EditText changeped_oldpwd;
	//新密码
	@ViewInject(R.id.changeped_newpwd)
	private EditText changeped_newpwd;
	//确认修改
	@ViewInject(R.id.changeped_confirm)
	private Button changeped_confirm;
	//旧密码,新密码
	private String oldpwd,newpwd;
	//持卡人信息集合
	private List<UserInformation> infoList;
	//电话号码
	private String user;
	//工具类对象
	private SpoSaveReadUtils spo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(activity);
		
		custom_title_left.setText("返回");
		coustom_title_centre.setText("修改密码");
		coustom_title_right.setVisibility(View.INVISIBLE);
		//创建工具类对象
		spo = new SpoSaveReadUtils(activity);
		// The phone is read once here; it is sent as the "user" parameter and later written back
		// by SaveAll.
		user = spo.ReadTel();
		
	}
	//获取输入框数据
	private void getInput(){
		// Both values are read fresh on every tap, so edits made after a failed attempt are used.
		oldpwd = changeped_oldpwd.getText().toString();
		newpwd = changeped_newpwd.getText().toString();
	}
	
	//点击修改密码
	@OnClick(R.id.changeped_confirm)
	public void onClickConfirm(View v){
		//判断
		getInput();
		// The bounds are inclusive: lengths of 6 and 16 pass, while 5 and 17 fail. The old
		// password is checked first, so only one toast appears.
		if(oldpwd.length()<6||oldpwd.length()>16){
			Toast.makeText(activity, "旧密码必须在6-16位之间", Toast.LENGTH_SHORT).show();
		}else if(newpwd.length()<6||newpwd.length()>16){
			Toast.makeText(activity, "新密码必须在6-16位之间", Toast.LENGTH_SHORT).show();
		}else{
		//修改密码网络请求
			List<BasicNameValuePair> datas = new ArrayList<BasicNameValuePair>();
			datas.add(new BasicNameValuePair("user",user));
			// The old and new passwords are each Base64-encoded separately before being sent.
			datas.add(new BasicNameValuePair("old_pass",EncryptUtil.encryptBASE64(oldpwd)));
			datas.add(new BasicNameValuePair("new_pass",EncryptUtil.encryptBASE64(newpwd)));
			// Id 0 here matches the id checked in getActivityHttpsString.
			NetWorkRequest post = new NetWorkRequest(activity,datas,Connector.PATH_AMENDMSD,0);
			post.PostActivityAsyncTask();
		}
	}

	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		// Replies with any other id are ignored, as are null or empty bodies.
		if(id==0){
			//判断网络返回
			if(stringRequest!=null&&!stringRequest.equals("")){
				//判断网络请求的错误信息
				if(ErrorUtils.containsString(stringRequest, "error")){
					// Only the first parsed error entry is passed on for display.
					List<RegisterLoginError> list = new ArrayList<RegisterLoginError>();
					list.clear();
					list.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
					String string = list.get(0).getError().toString();
					
					ErrorUtils.LoginResgisterError(activity, string);
					
				}else{
					//用户信息存入内存
					Toast.makeText(activity, "修改密码成功", Toast.LENGTH_LONG).show();
					// The success toast appears before the reply is parsed, as soon as no "error"
					// text is found.
					infoList = new ArrayList<UserInformation>();
					infoList.clear();
					infoList.addAll(JsonAnalysis.JSONUserInformation(stringRequest));
					//清除文件
					spo.Clear();
					//写入参数
					String token = infoList.get(0).getToken().toString();
					String userId = infoList.get(0).getUserInfo().getUserId();
					// Clear runs first, so only these values remain stored. token and userId come
					// from the first parsed record, the phone is the one used for the request, and
					// the fourth argument is an empty string.
					spo.SaveAll(token, userId, user,"");
				}
			}
		}
	}
	
	/**
	 * Closes the page without returning a result.
	 */
	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
		finish();
	}
}
