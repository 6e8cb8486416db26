/*
 * Shows the total of a recharge order passed in from RechargeActivity, lets the user choose a
 * payment route and starts the payment. onClick records the choice in flag and swaps the selection
 * icons. MakeConfirm then branches on flag: 0 asks for a choice, 6 shows a hint dialog, 4 hands
 * price and order number to AliPay, and 5 posts the order to the server with request id 10.
 * getActivityHttpsString takes that id 10 reply and passes its "tn" value to the UnionPay plugin
 * through doStartUnionPayPlugin. The plugin path offers an install dialog when startPay reports
 * the plugin missing or needing an upgrade.
 */
package com.dorrerix.golf.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.unionpay.UPPayAssistEx;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.alipay.AliPay;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.HintFragmentDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_rechargepay)
public class RechargePayActivity extends BaseStatisticsActivity implements View.OnClickListener, NetWorkRequest.HttpsActivityCallBack {

	@ViewInject(R.id.custom_title_left) 
	private TextView custom_title_left;
	
	@ViewInject(R.id.coustom_title_centre) 
	private TextView coustom_title_centre;
	
	@ViewInject(R.id.coustom_title_right) 
	private TextView coustom_title_right;
	
	@ViewInject(R.id.rechargepay_total) 
	private TextView rechargepay_total;
	
	@ViewInject(R.id.rechargepay_layout_weixin) 
	private LinearLayout rechargepay_layout_weixin;
	
	@ViewInject(R.id.rechargepay_layout_zhifubao) 
	private LinearLayout rechargepay_layout_zhifubao;
	
	@ViewInject(R.id.rechargepay_layout_yinlian) 
	private LinearLayout rechargepay_layout_yinlian;
	
	@ViewInject(R.id.rechargepay_weinxin) 
	private ImageView rechargepay_weinxin;
	
	@ViewInject(R.id.rechargepay_zhifubao) 
	private ImageView rechargepay_zhifubao;
	
	@ViewInject(R.id.rechargepay_yinlian) 
	private ImageView rechargepay_yinlian;
	
	@ViewInject(R.id.rechargepay_confirm) 
	private TextView rechargepay_confirm;
	
	private String orderNumber;
	
	/**
	 * String extra from RechargeActivity, for example "1000". It is shown in the total, passed to
	 * AliPay and sent in the union order request.
	 */
	private String price;
    
	/**
	 * Stays 0 until a row is tapped; each tap overwrites it, so only the last choice counts.
	 */
	private int flag=0;//6表示选择微信，4表示支付宝，5表示银联
	
	private List<BasicNameValuePair> datas=null;
	

	public static final String LOG_TAG 						= "PayByUnion";
	/**
	 * Values compared with what UPPayAssistEx.startPay returns in doStartUnionPayPlugin.
	 */
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;
	private final String mMode = "00"; // 设置测试模式:"00"为生产模式默认，"01"为测试模式
	
	private NetWorkRequest post=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(activity);
		
		custom_title_left.setText("返回");
		coustom_title_centre.setText("金币充值");
		coustom_title_right.setVisibility(View.GONE);
		datas=new ArrayList<BasicNameValuePair>();
		
		// Both values come straight from RechargeActivity's extras; a missing extra leaves the
		// field null.
		orderNumber=getIntent().getStringExtra("orderNumber");
		price=getIntent().getStringExtra("price");
		
		rechargepay_total.setText("    ￥"+price);
		
		// All five listeners route to onClick, which switches on the view id.
		custom_title_left.setOnClickListener(this);
		rechargepay_layout_weixin.setOnClickListener(this);
		rechargepay_layout_zhifubao.setOnClickListener(this);
		rechargepay_layout_yinlian.setOnClickListener(this);
		rechargepay_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rechargepay_layout_weixin:
			// Each payment row marks its own icon with the hover image and resets the other two,
			// so exactly one row looks chosen.
			rechargepay_weinxin.setImageResource(R.drawable.icon_choose_hover);
			rechargepay_zhifubao.setImageResource(R.drawable.icon_choose_nomal);
			rechargepay_yinlian.setImageResource(R.drawable.icon_choose_nomal);
			flag=6;
			break;
		case R.id.rechargepay_layout_zhifubao:
			rechargepay_weinxin.setImageResource(R.drawable.icon_choose_nomal);
			rechargepay_zhifubao.setImageResource(R.drawable.icon_choose_hover);
			rechargepay_yinlian.setImageResource(R.drawable.icon_choose_nomal);
			flag=4;
			break;
		case R.id.rechargepay_layout_yinlian:
			rechargepay_weinxin.setImageResource(R.drawable.icon_choose_nomal);
			rechargepay_zhifubao.setImageResource(R.drawable.icon_choose_nomal);
			rechargepay_yinlian.setImageResource(R.drawable.icon_choose_hover);
			flag=5;
			break;
		case R.id.rechargepay_confirm:
			MakeConfirm();
			break;
		case R.id.custom_title_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	public void MakeConfirm(){
		switch (flag) {
		// 0 means no row has been tapped yet, so nothing is paid.
		case 0:  
			Toast.makeText(activity, "请选择付款方式", Toast.LENGTH_SHORT).show();
			break;
		case 6:  
			HintFragmentDialog h=HintFragmentDialog.newInstance("message", "暂不支持微信支付");
			h.show(getSupportFragmentManager(), "h");
			break;
		case 4:  
			//支付宝
			AliPay pay=new AliPay(activity);
			Log.e("123", price);
			Log.e("123", orderNumber);
			// Price is passed first and the order number second; the rest of this route is handled
			// inside AliPay.
			pay.pay(price, orderNumber);
			break;
        case 5:    //银联
        	// Cleared on each confirm, so a repeated tap sends only these three parameters. Id 10
        	// tags the reply for getActivityHttpsString.
        	datas.clear();
        	datas.add(new BasicNameValuePair("price", price));
        	datas.add(new BasicNameValuePair("payment_type_id", 5+""));
        	datas.add(new BasicNameValuePair("orderNumber", orderNumber));//订单号
        	post=new NetWorkRequest(activity, datas, Connector.PATH_PAY_ORDER_BY_UNION, 10);
        	post.PostActivityAsyncTask();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		if(stringRequest!=null && !"".equals(stringRequest)){
			// Only id 10 replies without "error" start a payment; an id 10 reply with "error" shows a
			// toast. A null parse result starts no payment.
			if(id==10 && !ErrorUtils.containsString(stringRequest, "error")){
				// A null map from JSONPayByUnion starts no payment; otherwise the value under "tn"
				// is handed to the plugin.
				Map<String,Object> map=JsonAnalysis.JSONPayByUnion(stringRequest);
				if(map!=null)
					doStartUnionPayPlugin(this, (String)map.get("tn"), mMode);
			}else if(id==10){
				// Only the first parsed error is shown. Replies with any other id are ignored.
				ErrorUtils.LoginResgisterError(activity, JsonAnalysis.JSONRegisterLoginError(stringRequest).get(0).getError().toString());
			}
		}
	}
	
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) 
	{
		int ret = UPPayAssistEx.startPay(this, null, null, tn, mode);
		// Either of these two codes opens the install prompt. Any other return value only reaches
		// the log line below.
		if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) 
		{
			Log.e(LOG_TAG, " plugin not found or need upgrade!!!");
			// 需要重新安装控件
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
			
			// The button labelled 确定 starts the plugin install; the one labelled 取消 only closes
			// the dialog.
			builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UPPayAssistEx.installUPPayPlugin(RechargePayActivity.this);
						dialog.dismiss();
					}

			});
			builder.setPositiveButton("取消",	
					new DialogInterface.OnClickListener() {
				@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
			}

			});
			builder.create().show();

		}
		// Logged on every call, whether or not the install prompt was shown.
		Log.e(LOG_TAG, "" + ret);
	}
	// 接收支付结果回调函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Reads "pay_result" only when a result intent is present. A null intent returns without
		// doing anything.
		if (data != null) 
		{
			data.getExtras().getString("pay_result");
		}
	}
	
}
