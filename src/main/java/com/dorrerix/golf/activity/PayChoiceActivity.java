/*
 * Lets the user pick a payment method for one order taken from a JSON order list passed in the
 * launching Intent, then starts that payment. onCreate reads the extras and getStore parses the
 * chosen order and its payment options, preselecting the first option; onItemClick changes the
 * choice and onClickConfirm branches on payment_type_id. Server-backed methods post through
 * NetWorkRequest and answer in getActivityHttpsString, told apart by request id 0 or 10, while the
 * WeChat order request answers in getMyString with id 10000. The confirm button is made
 * unclickable while an id-0 or id-10 request is out.
 */
package com.dorrerix.golf.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.PayChoiceAdapter;
import com.dorrerix.golf.alipay.AliPay;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.HintDialog;
import com.dorrerix.golf.dialogs.TelDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.service.JudgeServiceRunning;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_paychoice)	
public class PayChoiceActivity extends BaseStatisticsActivity implements NetWorkRequest.HttpsActivityCallBack,HintDialog.HintCallback, AdapterView.OnItemClickListener,NetWorkRequest.HttpCallBack{
	@ViewInject(R.id.custom_title_left) private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre) private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right) private TextView coustom_title_right;
	@ViewInject(R.id.paychoice_lv) private ListView paychoice_lv;
	@ViewInject(R.id.paychoice_total) private TextView paychoice_total;
	@ViewInject(R.id.paychoice_confirm) private TextView paychoice_confirm;
	private String teachingPaymentId;
	/**
	 * Key of the selected payment option; 0 means none is chosen, and onClickConfirm then only
	 * asks the user to choose one.
	 */
	private int payment_type_id=0;//支付方式
	private String teachingPayInfo="";
	private int orderType=0;
	private String storePayInfo="";
	/**
	 * Index into the parsed order list that picks which order this screen pays, read from the
	 * "key" extra with default 0.
	 */
	int key;
	/**
	 * These defaults are replaced in getStore by the "price" extra and by the chosen order's
	 * number.
	 */
	private String price="0.01";
	private String orderNumber="0000000000000000000";
	private String orderTime;
	private PayChoiceAdapter adapter;
	private List<Map<String, Object>> listOrderNum;
	private List<Map<String, Object>> listOrderPay;
	private List<Map<String, Object>> listOrderType;
	private List<BasicNameValuePair> datas=null;
	private NetWorkRequest post=null;
	/**
	 * Result code that onClikHint sets when a hint dialog is acknowledged.
	 */
	private int RESULTCODE=1;
	
	/**
	 * Opens the customer service phone dialog with an empty "tel" argument.
	 */
	@OnClick({R.id.service_tel})
	public void onClickTel(View v){
		TelDialog t=new TelDialog();
		Bundle bundle=new Bundle();
		bundle.putString("tel", "");
		t.setArguments(bundle);
		t.show(getSupportFragmentManager(), "t");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		Log.e(getClass().getSimpleName(), "支付界面");
		custom_title_left.setText("返回");
		coustom_title_centre.setText("在线支付");
		coustom_title_right.setText("客服");
		teachingPaymentId=getIntent().getStringExtra("teachingPaymentId");
		// orderType is -1 when the launching Intent has no "orderType" extra.
		orderType=getIntent().getIntExtra("orderType", -1);
		Log.e(getClass().getSimpleName()+"-->orderType", orderType+"");
		
		// datas is cleared and refilled on each confirm; the three lists are filled by getStore.
		datas=new ArrayList<BasicNameValuePair>();
		
		listOrderNum=new ArrayList<Map<String,Object>>();
		listOrderPay=new ArrayList<Map<String,Object>>();
		listOrderType=new ArrayList<Map<String,Object>>();
		// Must run after ViewUtils.inject, because getStore writes to paychoice_total and
		// paychoice_lv.
		getStore(orderType);
	}
	
	/**
	 * Mode string handed with the transaction number to the UnionPay plugin in
	 * doStartUnionPayPlugin.
	 */
	private final String mMode = "00";
	/*订单支付*/
	private void getStore(int orderType) {		
		storePayInfo=getIntent().getStringExtra("storePayInfo");
		key=getIntent().getIntExtra("key", 0);			
		price= getIntent().getStringExtra("price");
			Log.e("支付参数：","storePayInfo:"+storePayInfo+",key"+key+",price"+price);
		// The total label is set only when the "price" extra is present.
		if(!TextUtils.isEmpty(price))
			paychoice_total.setText("   ￥"+price);
		
		listOrderNum.clear();
		// get(key) throws IndexOutOfBoundsException when key is outside the parsed list, e.g. key
		// 2 when only two orders are parsed.
		listOrderNum.addAll(JsonAnalysis.JSONStoreOrder(storePayInfo));
		L.e("解析订单信息",listOrderNum.get(key).toString());
		orderNumber=listOrderNum.get(key).get("orderNumber").toString();
		orderTime=listOrderNum.get(key).get("orderTime").toString();
		
		listOrderPay.clear();
		// addAll returns false when the parsed list is empty, so the toast shows exactly when the
		// order has no payment options.
		if(!listOrderPay.addAll(JsonAnalysis.JSONStoreOrderPay(storePayInfo, key)))
			Toast.makeText(this, "支付列表无数据", Toast.LENGTH_SHORT).show();
	
		// Preselects the first option: if its key is "4", confirming without tapping a row goes
		// straight to the Alipay branch.
		if(!listOrderPay.isEmpty())
			payment_type_id=Integer.parseInt(listOrderPay.get(0).get("key").toString());
		
		L.e("listOrderPay", "listOrderPay:"+listOrderPay);
		adapter=new PayChoiceAdapter(listOrderPay, activity);
		paychoice_lv.setAdapter(adapter);
		paychoice_lv.setOnItemClickListener(this);
		
		for(int i=0;i<listOrderPay.size();i++){
			if("6".equals(listOrderPay.get(0).get("key").toString())){
				break;
			}
		}
			
	}
	/**
	 * 选择支付列表的监听事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Parses the tapped row's "key" into payment_type_id, then marks that row in the adapter
		// and redraws so the highlight moves to it.
		payment_type_id=Integer.parseInt(listOrderPay.get(position).get("key").toString());
		PayChoiceAdapter adapter=(PayChoiceAdapter) parent.getAdapter();
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
	}
	

	/**
	 * 确认按钮点击事件
	 * 如果payment_type_id==1,前台支付
	 * 如果payment_type_id==3,金币支付
	 * 如果payment_type_id==4,支付宝支付
	 * 如果payment_type_id==5,银联快捷支付
	 * 如果payment_type_id==6,微信支付
	 * @param v
	 */
	@OnClick({R.id.paychoice_confirm})
	public void onClickConfirm(View v){
		if(payment_type_id==0){
			Toast.makeText(activity, "请选择支付方式", Toast.LENGTH_SHORT).show();
		}else if(payment_type_id==1){//前台支付
			HintDialog h=HintDialog.newInstance("message", "请于前台支付");
			h.show(getSupportFragmentManager(), "h");
		}else if(payment_type_id==2){
			
			
			
		}
		
		
		
		else if(payment_type_id==3){//金币支付
			// Gold-coin payment posts price, type 3 and order number with request id 0; the button
			// stays disabled until getActivityHttpsString sees an error reply.
			datas.clear();			
			datas.add(new BasicNameValuePair("price",price));
			datas.add(new BasicNameValuePair("payment_type_id","3"));
			datas.add(new BasicNameValuePair("order_number",orderNumber));
			post=new NetWorkRequest(activity, datas, Connector.PATH_GOLDPAY, 0);
			post.PostActivityAsyncTask();
			paychoice_confirm.setClickable(false);
		}else if(payment_type_id==4){//支付宝
			// Alipay is run entirely by AliPay with the price and order number; no server request
			// is sent and the button stays clickable.
			AliPay pay=new AliPay(activity);
			pay.pay(price, orderNumber);
		}
		else if(payment_type_id==5){//银联快捷支付
			// UnionPay posts the order number under "orderNumber" rather than "order_number", with
			// request id 10, whose reply carries the transaction number "tn".
			datas.clear();			
			datas.add(new BasicNameValuePair("price",price));
			datas.add(new BasicNameValuePair("payment_type_id","5"));
			datas.add(new BasicNameValuePair("orderNumber",orderNumber));
			post=new NetWorkRequest(activity, datas, Connector.PATH_PAY_ORDER_BY_UNION, 10);
			post.PostActivityAsyncTask();			
			paychoice_confirm.setClickable(false);
		}
		//微信支付
		else if(payment_type_id==6){
			// The app is registered with the WeChat API on each confirm; if that fails, nothing is
			// requested and only a log entry is written.
			if(msgApi.registerApp(APP_ID)){
				String url=Connector.server("https://pay.shop.example:8443/weixinUser/appWxPay.action");
				RequestParams params=new RequestParams();
				params.addBodyParameter("order_number", orderNumber);
				L.e("微信支付参数：", "订单号:"+orderNumber);
				// The reply comes back to getMyString with id 10000.
				NetWorkRequest.getPostStirngFromNet(this, this,params , url,  10000);
			}else{
				L.e("将该app注册到微信支付", "失败");
			}
		}else if(payment_type_id==7){
			datas.clear();
			// Type 7 sends a fixed price of "1" and uses teachingPaymentId as the payment type
			// when the Intent supplied one, else "7".
			datas.add(new BasicNameValuePair("price","1"));
			if(teachingPaymentId==null)
				datas.add(new BasicNameValuePair("payment_type_id","7"));
			else
				datas.add(new BasicNameValuePair("payment_type_id",teachingPaymentId));
			datas.add(new BasicNameValuePair("order_number",orderNumber));
			post=new NetWorkRequest(activity, datas, Connector.PATH_PAYORDERTEACHING, 0);
			post.PostActivityAsyncTask();
			paychoice_confirm.setClickable(false);
		}else{
			// Keys not matched above are sent as their own number to the same teaching-payment
			// path with id 0, e.g. key 8 posts payment_type_id "8".
			datas.clear();
			datas.add(new BasicNameValuePair("price","1"));
			datas.add(new BasicNameValuePair("payment_type_id",payment_type_id+""));
			datas.add(new BasicNameValuePair("order_number",orderNumber));
			post=new NetWorkRequest(activity, datas, Connector.PATH_PAYORDERTEACHING, 0);
			post.PostActivityAsyncTask();
			paychoice_confirm.setClickable(false);
		}
		// For branches that do not refill datas, such as Alipay, this logs the pairs left from the
		// previous request.
		Log.e(getClass().getSimpleName(), "支付参数："+datas.toString());
		
	}
	
	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		Log.e("支付成功回调", stringRequest);
		// Null or empty replies are ignored.
		if (stringRequest != null && !stringRequest.equals("")) {
			if(id==0){
				if(ErrorUtils.containsString(stringRequest, "error")){//返回问题
					paychoice_confirm.setClickable(true);
					List<RegisterLoginError> errors=new ArrayList<RegisterLoginError>();
					errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
					// Only the first error entry is used: ErrorUtils shows its message, then code
					// 414 opens RechargeActivity and 416 opens CardActivateActivity.
					String error=errors.get(0).getError().toString();
					/**
					 * 如果error=414;跳转到充值金币界面
					 * 如果error=416;跳转到激活卡界面
					 */
					ErrorUtils.LoginResgisterError(activity, error);
					if("414".equals(error)){
						Intent intent=new Intent(this,RechargeActivity.class);
						startActivity(intent);
					}else if("416".equals(error)){
						Intent intent=new Intent(this,CardActivateActivity.class);
						intent.putExtra("use", "use");
						startActivity(intent);
					}
				}else{//成功；若教学service在运行则关闭
					HintDialog h=HintDialog.newInstance("message", "支付成功");
					h.show(getSupportFragmentManager(), "h");
					// The teaching service is stopped only when its Intent is held in Common and
					// the service is running; then a paySuccess broadcast goes out before
					// MainActivity opens with where=Paysuccess.
					if(Common.intentTeachingService!=null&&JudgeServiceRunning.isServiceWork(activity, "com.dorrerix.golf.service.TeachingService"))
						stopService(Common.intentTeachingService);
					sendBroadcast(new Intent("com.dorrerix.golf.activity.PayChoiceActivity.paySuccess"));
					Intent intent=new Intent(this,MainActivity.class);
					intent.putExtra("where", "Paysuccess");
					startActivity(intent);
					
				}
			}else if(id==10){//银联支付返回
				// The button is re-enabled for every UnionPay reply; a parsed map launches the
				// plugin with its "tn".
				paychoice_confirm.setClickable(true);
				if (!ErrorUtils.containsString(stringRequest,"error")) {
					Map<String, Object> map=JsonAnalysis.JSONPayByUnion(stringRequest);
					if(map!=null){
						doStartUnionPayPlugin(this, (String)map.get("tn"), mMode);
					}
				}else{
					ErrorUtils.LoginResgisterError(activity, JsonAnalysis.JSONRegisterLoginError(stringRequest).get(0).getError().toString());
				}
			}
		}
	}



	@Override
	public void onClikHint() {
		Intent intent=new Intent();
		// Sets the result with an empty Intent but does not finish the activity.
		setResult(RESULTCODE, intent);
		
	}
	
	@OnClick({ R.id.custom_title_left })
	public void onClickBack(View v) {
		finish();
	}

	/**
	 * 银联支付控件的返回值
	 */
	public static final int PLUGIN_VALID = 0;
	/**
	 * Return codes compared against UPPayAssistEx.startPay in doStartUnionPayPlugin.
	 */
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;
	public static final String LOG_TAG = "PayByUnion";
	
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode){
		// Starts the plugin from this activity rather than the activity parameter; a return of
		// PLUGIN_NEED_UPGRADE or PLUGIN_NOT_INSTALLED opens the install prompt, and any other
		// value is only logged.
		int ret = UPPayAssistEx.startPay(this, null, null, tn, mode);
		if (ret == PLUGIN_NEED_UPGRADE ||
				ret == PLUGIN_NOT_INSTALLED) {
			Log.e(LOG_TAG, " plugin not found or need upgrade!!!");
			// 需要重新安装控件
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
			// The negative button, labelled "确定", installs the plugin; the positive one, labelled
			// "取消", only closes the dialog.
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UPPayAssistEx.installUPPayPlugin(PayChoiceActivity.this);
					dialog.dismiss();
				}
			});
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
		Log.e(LOG_TAG, ""+ret);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A result without a data Intent ends here.
		if (data == null) {
			return;
		}

		// 银联支付控件返回的结果
		data.getExtras().getString("pay_result");
	}
	
	private final String APP_ID="YOUR_WECHAT_APP_ID";
	/**
	 * Created during field initialization with this activity and APP_ID, before onCreate runs;
	 * onClickConfirm registers it again on every WeChat confirm.
	 */
	final IWXAPI msgApi=WXAPIFactory.createWXAPI(this, APP_ID);
	
	@Override
	public void getMyString(String stringRequest, int id) {
		L.e("微信支付：", "stringRequest:"+stringRequest);
		switch (id) {
		case 10000:
			// Error replies go through ErrorUtils first; code 318 also adds a toast saying the
			// order is already paid.
			if(ErrorUtils.containsString(stringRequest, "error")){//返回问题
				List<RegisterLoginError> errors=new ArrayList<RegisterLoginError>();
				errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				String error=errors.get(0).getError().toString();
				ErrorUtils.LoginResgisterError(activity, error);
				if("318".equals(error))//订单已支付
					Toast.makeText(this, "订单已支付，请返回刷新订单", Toast.LENGTH_SHORT).show();						
			}else{
				List<Map<String, Object>> list=JsonAnalysis.JSONWEIXINOrder(stringRequest);
				L.e("微信统一下单API返回结果", list.toString());				
				// Only the first parsed entry builds the PayReq; each of its six fields must be
				// present, or toString throws NullPointerException.
				if(list.size()>0){
					PayReq request=new PayReq();
					request.appId=APP_ID;
					request.partnerId=list.get(0).get("partnerId").toString();
					request.prepayId=list.get(0).get("prepayId").toString();
					request.packageValue=list.get(0).get("package").toString();
					request.nonceStr=list.get(0).get("nonceStr").toString();
					request.timeStamp=list.get(0).get("timeStamp").toString();
					request.sign=list.get(0).get("sign").toString();
					L.e("调起的参数",
							"appId:"+request.appId+",partnerId:"+request.partnerId+",prepayId:"+request.prepayId+",packageValue:"+request.packageValue
							+ ",nonceStr:"+request.nonceStr+",timeStamp:"+request.timeStamp+",sign:"+request.sign);
					
					// A false return from sendReq shows the same toast as an empty order reply.
					if(msgApi.sendReq(request)){//成功调起
						L.e("调起支付是否成功", "是");												
					}else{
						Toast.makeText(this, "微信支付异常", Toast.LENGTH_SHORT).show();
						L.e("调起支付是否成功", "否");
					}
				}else{
					Toast.makeText(this, "微信支付异常", Toast.LENGTH_SHORT).show();
				}				
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	public void getMyErrorString() {
		// A failed WeChat order request is only logged; nothing else changes on screen.
		L.e("微信支付失败", "支付失败");
		
	}
}
