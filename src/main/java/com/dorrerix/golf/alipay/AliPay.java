/*
 * Starts an Alipay payment for one order and reacts to its result. pay builds the order string and
 * runs PayTask.pay on a new thread. The raw result goes to a main-looper Handler as message
 * SDK_PAY_FLAG, which extracts resultStatus and picks a toast. On success it also broadcasts and
 * opens MainActivity with "where" set to "Paysuccess".
 */
package com.dorrerix.golf.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.utils.L;

/**
 * 支付宝支付：拼订单信息，在子线程里调用PayTask.pay，主线程按resultStatus处理结果。
 * 9000成功(与微信支付一样发送paySuccess广播并回到主页)，8000确认中，6001取消，其余失败。
 * 订单信息未签名：这里没有商户私钥。
 */
public class AliPay {
	private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	private static final String SELLER = "YOUR_ALIPAY_SELLER";
	private static final int SDK_PAY_FLAG = 1;
	private Activity activity;

	/**
	 * The handler is bound to the main looper so that toasts and activity starts run on the UI
	 * thread, even though the message comes from the payment thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != SDK_PAY_FLAG) {
				return;
			}
			String resultStatus = getResultStatus((String) msg.obj);
			if ("9000".equals(resultStatus)) {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				activity.sendBroadcast(new Intent("com.dorrerix.golf.activity.PayChoiceActivity.paySuccess"));
				Intent intent = new Intent(activity, MainActivity.class);
				intent.putExtra("where", "Paysuccess");
				activity.startActivity(intent);
			} else if ("8000".equals(resultStatus)) {
				Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
			} else if ("6001".equals(resultStatus)) {
				Toast.makeText(activity, "取消支付", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	public AliPay(Activity activity) {
		this.activity = activity;
	}

	public void pay(String price, String orderNumber) {
		final String orderInfo = getOrderInfo("示例俱乐部订单", "订单号:" + orderNumber, price, orderNumber);
		L.e("支付宝订单信息", orderInfo);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the payment flow ends, so it has to stay off the main
				// thread.
				String result = new PayTask(activity).pay(orderInfo, true);
				L.e("支付宝支付结果", result);
				mHandler.sendMessage(mHandler.obtainMessage(SDK_PAY_FLAG, result));
			}
		}).start();
	}

	private String getOrderInfo(String subject, String body, String price, String orderNumber) {
		return "partner=\"" + PARTNER + "\"&seller_id=\"" + SELLER + "\"&out_trade_no=\"" + orderNumber
				+ "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}

	/**
	 * 结果形如 resultStatus={9000};memo={...};result={...}
	 */
	private static String getResultStatus(String result) {
		for (String part : result.split(";")) {
			if (part.startsWith("resultStatus={")) {
				// Strips the prefix and the closing brace, so "resultStatus={9000}" yields "9000".
				return part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
		// A missing status gives the empty string, which matches no case in the handler and leads
		// to the failure toast.
		return "";
	}
}
