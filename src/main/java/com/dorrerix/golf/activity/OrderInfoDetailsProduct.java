/*
 * Shows a shop order whose details arrive as Intent extras, and lets the user pay for it or cancel
 * it. onCreate fills the fields from the extras and uses the state code to choose which actions to
 * show. It then posts the order number to the order-info path with request id 1. Replies come back
 * through getActivityHttpsString, which sends id 1 to getdata and getProductOrder to fill the
 * phone, remark and cancellation text, and id 2 to getCancelResult. A successful cancel shows a
 * HintDialog whose callback finishes the activity.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.HintDialog;
import com.dorrerix.golf.dialogs.TelDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * @Name OrderInfoDetailsProduct
 * @Desc 商城订单详情
 */
@ContentView(R.layout.orderinfodetails_produce)
public class OrderInfoDetailsProduct extends BaseStatisticsActivity implements NetWorkRequest.HttpsActivityCallBack,
		HintDialog.HintCallback {

	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;

	@ViewInject(R.id.orderdetails_ordernum)
	private TextView orderdetails_ordernum;
	@ViewInject(R.id.orderdetails_paystyle)
	private TextView orderdetails_paystyle;
	@ViewInject(R.id.orderdetails_state)
	private TextView orderdetails_state;
	@ViewInject(R.id.orderdetails_storetel)
	private TextView orderdetails_storetel;
	@ViewInject(R.id.orderdetails_storeothers)
	private TextView orderdetails_storeothers;

	/**
	 * 订单信息：订单类型
	 */
	private int orderType;
	/**
	 * 订单信息：订单号
	 */
	private String orderNumber;
	/**
	 * 订单信息：状态 0：已取消，1：未支付，2：已完成，3：等待确认，4：已支付
	 */
	private int state;
	/**
	 * 订单信息：支付方式Id
	 */
	private String payStyleId;
	/**
	 * 订单信息：支付方式名称
	 */
	private String payStyleName;
	/**
	 * 订单信息：价格
	 */
	private String storePrice;
	/**
	 * 订单信息：商品名
	 */
	private String storeName;
	/**
	 * 订单信息：商品数量
	 */
	private String storeNum;
	/**
	 * 订单信息：订单时间
	 */
	private String storeTime;

	/**
	 * 支付
	 */
	@ViewInject(R.id.orderdetails_pay)
	private TextView orderdetails_pay;
	/**
	 * 订单信息
	 */
	private String orderInfo;

	/**
	 * 取消订单
	 */
	@ViewInject(R.id.orderdetails_cancel)
	private LinearLayout orderdetails_cancel;
	@ViewInject(R.id.orderdetails_canceltoast)
	private TextView orderdetails_canceltoast;
	@ViewInject(R.id.orderdetails_storename)
	private TextView orderdetails_storename;
	@ViewInject(R.id.orderdetails_storeprice)
	private TextView orderdetails_storeprice;
	@ViewInject(R.id.orderdetails_storenum)
	private TextView orderdetails_storenum;
	@ViewInject(R.id.orderdetails_storetime)
	private TextView orderdetails_storetime;

	/**
	 * Request parameters shared by the info request and every cancel request; onCreate creates the
	 * list at its end, and each cancel clears it first so only that call's pairs are posted.
	 */
	private List<BasicNameValuePair> datas = null;
	private NetWorkRequest post = null;

	/**
	 * Rows parsed from the order-info reply; only the first map is ever read.
	 */
	private List<Map<String, Object>> listProductInfo = null;

	/**
	 * 取消订单的提示语
	 */
	private String cancelToast = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the annotated views and @OnClick handlers, so every view access below must come
		// after this call.
		ViewUtils.inject(activity);

		custom_title_left.setText("返回");
		coustom_title_centre.setText("订单详情");
		coustom_title_right.setText("客服");
		orderInfo = getIntent().getStringExtra("orderInfo");
		Log.e("商品订单信息：", orderInfo);
		// A missing orderType reads as 0, which skips the whole display block yet still sends the
		// info request; getdata then ignores the reply because it only handles types 1 and 2.
		orderType = getIntent().getIntExtra("orderType", 0);
		orderNumber = getIntent().getStringExtra("orderNumber");
		// A missing state reads as 0 and is shown as cancelled.
		state = getIntent().getIntExtra("state", 0);
		payStyleId = getIntent().getStringExtra("payStyleId");
		Log.e("商品订单信息：", payStyleId+"");
		payStyleName = getIntent().getStringExtra("payStyleName");
		storePrice = getIntent().getStringExtra("storePrice");
		storeName = getIntent().getStringExtra("storeName");
		storeNum = getIntent().getStringExtra("storeNum");
		storeTime = getIntent().getStringExtra("storeTime");

		listProductInfo = new ArrayList<Map<String, Object>>();

		if (orderType == 1
				|| orderType == 2) {
			orderdetails_ordernum.setText(orderNumber);
			orderdetails_paystyle.setText(payStyleName);
			orderdetails_storeprice.setText("￥" + storePrice);
			orderdetails_storename.setText(storeName);
			orderdetails_storenum.setText(storeNum);
			orderdetails_storetime.setText(storeTime);
			// The state code picks the label and the visible actions, and only state 1 shows pay
			// and cancel; a code outside 0 to 4 matches no case and leaves the label and buttons
			// as the layout sets them.
			switch (state) {
			case 0:
				orderdetails_state.setText("已取消");
				orderdetails_pay.setVisibility(View.GONE);
				orderdetails_cancel.setVisibility(View.GONE);
				break;
			case 1:
				orderdetails_state.setText("未支付");
				orderdetails_cancel.setVisibility(View.VISIBLE);
				orderdetails_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Posts the order number with type "product" to the cancel path under
						// request id 2, so getActivityHttpsString routes the reply to
						// getCancelResult.
						datas.clear();
						datas.add(new BasicNameValuePair("order_number",
								orderNumber));
						datas.add(new BasicNameValuePair("order_type",
								"product"));
						post = new NetWorkRequest(activity, datas,
								Connector.PATH_ORDER_CANCEL,
								2);
						post.PostActivityAsyncTask();
					}
				});
				orderdetails_pay.setVisibility(View.VISIBLE);
				// Calling equals on the literals keeps a null payStyleId from throwing. Id "1"
				// hides the button, "2" opens PayChoiceActivity, and "7" only sets the label, its
				// click just logging; any other id leaves the button visible with its layout text.
				if ("1".equals(payStyleId)) {
					orderdetails_pay.setVisibility(View.GONE);
				} else if ("2".equals(payStyleId)) {
					orderdetails_pay.setText("立即支付");
					orderdetails_pay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.e(getClass().getSimpleName(),"点击了立即支付");
							Intent intent = new Intent(
									OrderInfoDetailsProduct.this,
									PayChoiceActivity.class);
							// The payment screen always receives orderType 1, whatever this
							// order's type is, together with the raw orderInfo extra and the price
							// text.
							intent.putExtra("orderType", 1);
							intent.putExtra("storePayInfo", orderInfo);
							intent.putExtra("price", storePrice + "");
							Log.e("TYPE_PRODUCT-->参数", intent.getExtras().toString());
							startActivity(intent);
						}
					});
				} else if ("7".equals(payStyleId)) {
					orderdetails_pay.setText("立即支付");
					Log.e(getClass().getSimpleName(),"显示为立即支付");
					orderdetails_pay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.e(getClass().getSimpleName(),"点击了立即支付");

						}
					});
				}
				break;
			case 2:
				orderdetails_state.setText("已完成");
				orderdetails_cancel.setVisibility(View.GONE);
				orderdetails_pay.setVisibility(View.GONE);
				break;
			case 3:
				orderdetails_state.setText("等待确认");
				orderdetails_cancel.setVisibility(View.GONE);
				orderdetails_pay.setVisibility(View.GONE);
				break;
			case 4:
				orderdetails_state.setText("已支付");
				orderdetails_cancel.setVisibility(View.GONE);
				orderdetails_pay.setVisibility(View.GONE);
				break;
			}
		}
		// This list is created only after the listeners above are attached, but they read it only
		// when clicked, which happens after onCreate returns.
		datas = new ArrayList<BasicNameValuePair>();
		datas.add(new BasicNameValuePair("order_number", orderNumber));
		post = new NetWorkRequest(activity, datas,
				Connector.PATH_OEDERINFO, 1);
		post.PostActivityAsyncTask();
	}

	@Override
	public void getActivityHttpsString(String string, int id) {
		Log.e(getClass().getSimpleName(), "订单详情：" + string + ",id:"
				+ id);
		// Ids here match the ones given to NetWorkRequest: 1 for the order-info request and 2 for
		// cancel.
		switch (id) {
		case 1:
			getdata(string);
			break;
		case 2:
			getCancelResult(string);
			break;
		default:
			break;
		}
	}

	public void getdata(String string) {
		// A null or empty reply, or any reply containing "error", is dropped without feedback.
		if (string != null && !string.equals("") && !ErrorUtils.containsString(string, "error")) {
			switch (orderType) {
			case 1:
			case 2:
				getProductOrder(string);
				break;
			}
		}
	}

	/**
	 * 商品订单
	 * 
	 * @param string
	 */
	private void getProductOrder(String string) {
		Log.e("OrderInfoDetailsProduct", string);
		// addAll appends to the list; this is called once per onCreate, so index 0 is this order's
		// row.
		listProductInfo.addAll(JsonAnalysis
				.JSONTeachingOrderInfo(string));
		ErrorUtils.containsString(string, "courseId");
		orderdetails_storetel.setText(listProductInfo.get(0)
				.get("contactsPhone").toString());
		// An empty remark is shown as "暂无" so the field is never blank.
		if (!"".equals(listProductInfo.get(0).get("remark").toString())) {
			orderdetails_storeothers.setText(listProductInfo.get(0)
					.get("remark").toString());
		} else {
			orderdetails_storeothers.setText("暂无");
		}
		// The cancellation text is cancelPolicy followed by notice, and either may be missing.
		if(listProductInfo.get(0).get("cancelPolicy")!=null){
			cancelToast=listProductInfo.get(0)
					.get("cancelPolicy").toString();
		}
		if(listProductInfo.get(0).get("notice")!=null){
			cancelToast=cancelToast+listProductInfo.get(0)
					.get("notice").toString().replaceAll("[/ \t\r\n]", "");
		}
		// The text is "暂无" only when both parts are absent or empty after stripping.
		if ("".equals(cancelToast)) {
			cancelToast = "暂无";
		}
		orderdetails_canceltoast.setText(cancelToast);
	}

	public void getCancelResult(String string) {
		// An error reply is parsed into error objects, and the first one's message is handed to
		// ErrorUtils for display.
		if (ErrorUtils.containsString(string, "error")) {
			List<RegisterLoginError> listError = new ArrayList<RegisterLoginError>();
			listError.addAll(JsonAnalysis
					.JSONRegisterLoginError(string));
			ErrorUtils.LoginResgisterError(
					OrderInfoDetailsProduct.this, listError.get(0)
							.getError().toString());
		} else {
			// On success the user sees a hint dialog, and a broadcast with this action is sent so
			// receivers registered for it can react to the cancellation.
			HintDialog h = HintDialog.newInstance("message", "取消订单成功");
			h.show(getSupportFragmentManager(), "h");
			sendBroadcast(new Intent("com.dorrerix.golf.activity.OrderInfoDetails.cancelOrder"));
		}
	}

	@Override
	public void onClikHint() {
		finish();
	}

	/**
	 * 拨打客服
	 * 
	 * @param v
	 */
	@OnClick(R.id.coustom_title_right)
	public void onClickTelService(View v) {
		TelDialog t = new TelDialog();
		Bundle bundle = new Bundle();
		bundle.putString("tel", "");
		t.setArguments(bundle);
		t.show(getSupportFragmentManager(), "t");
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	@OnClick(R.id.custom_title_left)
	public void onClickBack(View v) {
		finish();
	}

	/**
	 * 取消订单
	 * 
	 * @param v
	 */
	@OnClick(R.id.orderdetails_cancel)
	public void onClickCancelOrder(View v) {
		// Sends the same cancel request as the listener attached in onCreate, again under id 2.
		datas.clear();
		datas.add(new BasicNameValuePair("order_number", orderNumber));
		datas.add(new BasicNameValuePair("order_type", "product"));
		post = new NetWorkRequest(activity, datas,
				Connector.PATH_ORDER_CANCEL, 2);
		post.PostActivityAsyncTask();
	}
}
