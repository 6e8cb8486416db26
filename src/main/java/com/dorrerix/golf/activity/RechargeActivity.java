/*
 * Lets the user pick a preset recharge amount or type one. It then posts a gold-charge order and
 * opens RechargePayActivity with the returned order number, order time and price. onCheckedChanged
 * sets payMoney and the check flag, and getEditShow uses check to show or hide the custom amount
 * field. onClickNext reads that field when check is true, sends the request and makes the button
 * unclickable until getActivityHttpsString receives the reply. check and payMoney are the state
 * shared between selection, submit and reply handling.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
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
import com.dorrerix.golf.connector.Name;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_recharge)
public class RechargeActivity extends BaseStatisticsActivity implements RadioGroup.OnCheckedChangeListener,NetWorkRequest.HttpsActivityCallBack {

	@ViewInject(R.id.custom_title_left) 
	private TextView custom_title_left;
	
	@ViewInject(R.id.coustom_title_centre) 
	private TextView coustom_title_centre;
	
	@ViewInject(R.id.coustom_title_right) 
	private TextView coustom_title_right;
	
	@ViewInject(R.id.recharge_group) 
	private RadioGroup recharge_group;
	
	@ViewInject(R.id.recharge_one) 
	private RadioButton recharge_one;
	
	@ViewInject(R.id.recharge_two) 
	private RadioButton recharge_two;
	
	@ViewInject(R.id.recharge_three) 
	private RadioButton recharge_three;
	
	@ViewInject(R.id.recharge_four) 
	private RadioButton recharge_four;
	
	@ViewInject(R.id.recharge_five) 
	private RadioButton recharge_five;
	
	@ViewInject(R.id.recharge_other) 
	private RadioButton recharge_other;
	
	@ViewInject(R.id.recharge_edit) 
	private EditText recharge_edit;
	
	@ViewInject(R.id.recharge_next) 
	private Button recharge_next;
	
	@ViewInject(R.id.scrollview)
	private ScrollView scrollView;
	
	private Intent intent;
	/**
	 * True while the custom amount field is in use. It starts true, and onCreate then checks the
	 * first preset through the group listener.
	 */
	private boolean check=true;
	private String money;
	
	/**
	 * Price in whole units sent as "price". Zero means no valid amount, and onClickNext then sends
	 * nothing.
	 */
	private int payMoney=0;
	
	private NetWorkRequest post=null;
	
	private List<BasicNameValuePair> datas=null;
	private List<Map<String, Object>> list=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(activity);
		
		coustom_title_centre.setText("账户充值");
		custom_title_left.setText("返回");
		
		recharge_edit.setHintTextColor(getResources().getColorStateList(R.color.normal_text));
		
		list=new ArrayList<Map<String,Object>>();
		datas=new ArrayList<BasicNameValuePair>();
		
		coustom_title_right.setVisibility(View.GONE);
		recharge_one.setText(Name.PAY_ONE);
		recharge_two.setText(Name.PAY_TWO);
		recharge_three.setText(Name.PAY_THREE);
		recharge_four.setText(Name.PAY_FOUR);
		recharge_five.setText(Name.PAY_FIVE);
		
		recharge_group.setOnCheckedChangeListener(this);
		
		// Checking after the listener is attached routes the first preset through
		// onCheckedChanged, which sets payMoney to 1000. In the other order, payMoney would stay 0
		// until the user tapped a choice.
		recharge_one.setChecked(check);
		
		getEditShow(check);
	}

	/**
	 * True shows the amount field and posts a scroll to the bottom through handler. The scroll
	 * therefore runs in a later message, after the field has become visible.
	 */
	private void getEditShow(boolean check){
		if(check){
			recharge_edit.setVisibility(View.VISIBLE);
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					//滚到底部
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);  
				}
			});
			
			
		}else{
			recharge_edit.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.recharge_one:
			// Each preset stores its amount and hides the custom field. For example,
			// recharge_three gives payMoney 5000.
			payMoney=1000;
			check=false;
			getEditShow(check);
			break;
		case R.id.recharge_two:
			payMoney=2000;
			check=false;
			getEditShow(check);
			break;
		case R.id.recharge_three:
			payMoney=5000;
			check=false;
			getEditShow(check);
			break;
		case R.id.recharge_four:
			payMoney=10000;
			check=false;
			getEditShow(check);
			break;
		case R.id.recharge_five:
			payMoney=20000;
			check=false;
			getEditShow(check);
			break;
		// payMoney keeps the previous preset here; onClickNext overwrites it from the typed text.
		case R.id.recharge_other:
			check=true;
			getEditShow(check);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Created during field initialisation, before onCreate runs, so getEditShow can post to it
	 * from the start.
	 */
	Handler handler = new Handler();
	
	@OnClick(R.id.recharge_next)
	public void onClickNext(View view){
		// In custom mode the typed text decides the amount. Empty text or text Integer.parseInt
		// rejects, such as "12.5", shows the toast and zeroes payMoney, so no order is sent.
		if(check){
			money=recharge_edit.getText().toString();
			if("".equals(money)){
				Toast.makeText(activity, "您需输入或选择您需要的充值金额", Toast.LENGTH_SHORT).show();
				payMoney=0;
			}else{
			   try{
				   payMoney=Integer.parseInt(money);
			   }catch(NumberFormatException e){
				   Toast.makeText(activity, "您需输入或选择您需要的充值金额", Toast.LENGTH_SHORT).show();
				   payMoney=0;
			   }
		    }
		}
		if(payMoney!=0){
		   datas.clear();
		   // goldCount is ten times the price, so a price of 2000 sends goldCount "20000".
		   // paymentTypeId is always sent as "2".
		   datas.add(new BasicNameValuePair("goldCount", payMoney*10+""));//充值数目
		   datas.add(new BasicNameValuePair("paymentTypeId", 2+""));
		   datas.add(new BasicNameValuePair("price", payMoney+""));//支付金额
		   post=new NetWorkRequest(activity, datas, Connector.PATH_GOLDCHARGE, 0);
		   post.PostActivityAsyncTask();
		   // Disabled after sending to block duplicate orders. It is re-enabled when the reply
		   // arrives.
		   recharge_next.setClickable(false);
		}
		
	}

	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		// Re-enabled first, so any reply, even an empty one, makes the button usable again.
		recharge_next.setClickable(true);
		if(stringRequest!=null && !"".equals(stringRequest)){
			// On an error reply the button turns grey and only the first parsed error message is
			// shown.
			if(ErrorUtils.containsString(stringRequest, "error")){
				recharge_next.setBackgroundResource(R.color.custom_grey_light);
				recharge_next.setClickable(true);
				List<RegisterLoginError> list = new ArrayList<RegisterLoginError>();
				list.clear();
				list.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(activity, list.get(0).getError().toString());
			}else if(ErrorUtils.containsString(stringRequest, "orderNumber")){
				recharge_next.setBackgroundResource(R.drawable.layout_selecter_orangegreen);
				recharge_next.setClickable(true);
				list.clear();
				list.addAll(JsonAnalysis.JSONRECHARGEPAY(stringRequest));
				String orderNumber=list.get(0).get("orderNumber").toString();
				String orderTime=list.get(0).get("orderTime").toString();
				Intent intent =new Intent(this,RechargePayActivity.class);
				intent.putExtra("orderNumber",orderNumber);
				intent.putExtra("orderTime",orderTime);
				intent.putExtra("price", payMoney+"");
				startActivity(intent);
			}else{
				// Any other non-empty reply only shows a toast; no order screen opens.
				Toast.makeText(activity, "获取数据有误", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@OnClick(R.id.custom_title_left)
	public void onClick(View v){
		finish();
	}
	
}
