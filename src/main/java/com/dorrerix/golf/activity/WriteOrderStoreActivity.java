/*
 * Lets a signed-in user order a quantity of one product, choose how to pay and where to ship, and
 * submit the order. onCreate fills the screen from Intent extras, preselects a payment button
 * according to paymentType and requests the address list; the first address returned becomes the
 * default. The +/- buttons change quantity and recompute the total, while the address picker,
 * reached through startActivityForResult, can replace the default. Confirm checks the payment
 * method, the address and the login token in that order, then posts the order. Both network
 * replies come back through getActivityHttpsString, told apart by id: 0 for the order and 1 for
 * addresses.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.orderinfo.OrderInfo;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.HintDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.L;
import com.dorrerix.golf.utils.ViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * @description: 商品订单页面
 */
@ContentView(R.layout.activity_writeorderstore)
public class WriteOrderStoreActivity extends BaseStatisticsActivity implements
        RadioGroup.OnCheckedChangeListener,
        NetWorkRequest.HttpsActivityCallBack,
        HintDialog.HintCallback,
        ViewUtils.ViewUtilsCallBack {
    @ViewInject(R.id.coustom_title_centre)
    private TextView coustom_title_centre; // 中间标题
    @ViewInject(R.id.coustom_title_right)
    private TextView coustom_title_right; // 最右边标题
    @ViewInject(R.id.custom_title_left)
    private TextView custom_title_left; //  最左边标题

    @ViewInject(R.id.writeorderstore_pic)
    private ImageView writeorderstore_pic;
    @ViewInject(R.id.writeorderstore_name)
    private TextView writeorderstore_name;
    @ViewInject(R.id.writeorderstore_content)
    private TextView writeorderstore_content;
    @ViewInject(R.id.writeorderstore_address)
    private TextView writeorderstore_address;
    @ViewInject(R.id.writeorderstore_tv_address)
    private TextView writeorderstore_tv_address;
    @ViewInject(R.id.writeorderstore_group)
    private RadioGroup writeorderstore_group;
    @ViewInject(R.id.writeorderstore_money)
    private TextView writeorderstore_money;
    @ViewInject(R.id.writeorderstore_freightmoney)
    private TextView writeorderstore_freightmoney;
    @ViewInject(R.id.writeorderstore_num)
    private TextView writeorderstore_num;
    @ViewInject(R.id.writeorderstore_add)
    private Button writeorderstore_add;
    @ViewInject(R.id.writeorderstore_sub)
    private Button writeorderstore_sub;
    @ViewInject(R.id.writeorderstore_allprice)
    private TextView writeorderstore_allprice;
    @ViewInject(R.id.writeorderstore_others)
    private EditText writeorderstore_others;
    @ViewInject(R.id.writeorderstore_confirm)
    private TextView writeorderstore_confirm;
    @ViewInject(R.id.writeorderstore_online)
    private RadioButton writeorderstore_online;
    @ViewInject(R.id.writeorderstore_arrivepay)
    private RadioButton writeorderstore_arrivepay;
    @ViewInject(R.id.receipaddress_view)
    private LinearLayout receipaddress_view;
    @ViewInject(R.id.receipaddress_name)
    private TextView receipaddress_name;
    @ViewInject(R.id.receipaddress_tel)
    private TextView receipaddress_tel;
    @ViewInject(R.id.receipaddress_state)
    private TextView receipaddress_state;
    @ViewInject(R.id.receipaddress_line)
    private TextView receipaddress_line;
    @ViewInject(R.id.receipaddress_content)
    private TextView receipaddress_content;
    @ViewInject(R.id.receipaddress_select_pic)
    private ImageView receipaddress_select;

    private String picPath; // 图片路径
    private String name; // 商品名称
    private String price; // 商品价格
    private String freightPrice; // 商品运费
    private String paymentType; // 支付方式
    private int orderType; // 商品订单类型

    /**
     * Unit price times quantity; it is shown on screen but not sent with the order.
     */
    private double priceAll; // 商品总价格
    private int quantity = 1; // 商品数量
    /**
     * 0 means no method chosen yet and blocks confirm; 1 is pay on arrival and 2 is online
     * payment.
     */
    private int paymentTypeId = 0; // 支付方式ID
    private String remark; // 备注信息
    private String shippingAddressId; // 地址ID

    private Intent intent;
    private NetWorkRequest post = null;
    private List<BasicNameValuePair> datas = null;
    /**
     * REQUESTCODE and RESULTCODE must match what the address picker uses, or onActivityResult
     * ignores the picked address.
     */
    private int REQUESTCODE = 1; // 请求码
    private int RESULTCODE = 2; // 结果码
    private List<OrderInfo> orderInfoList; //订单信息
    private List<Map<String, Object>> list = null;  // 收货地址列表

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.lidroid.xutils.ViewUtils.inject(activity);
        // 设置标题
        custom_title_left.setText("返回");
        coustom_title_centre.setText("填写订单");
        coustom_title_right.setVisibility(View.GONE);
        
        receipaddress_select.setVisibility(View.GONE);
        writeorderstore_num.setText(quantity + "");
        // Quantity starts at 1, so the minus button starts grey; it stays clickable until
        // onClickSub first runs.
        writeorderstore_sub.setBackgroundResource(R.color.custom_grey);
        // The listener is registered before the setChecked calls below, so the preselected button
        // already sets paymentTypeId.
        writeorderstore_group.setOnCheckedChangeListener(this);
        receipaddress_view.setVisibility(View.GONE);
        datas = new ArrayList<BasicNameValuePair>();
        orderInfoList = new ArrayList<OrderInfo>();

        picPath = getIntent().getStringExtra("picPath");
        name = getIntent().getStringExtra("name");
        price = getIntent().getStringExtra("nowPrice");
        // Throws unless the "nowPrice" extra is a numeric string.
        priceAll = Double.parseDouble(price);
        freightPrice = getIntent().getStringExtra("freightPrice");
        paymentType = getIntent().getStringExtra("paymentType");
        orderType = getIntent().getIntExtra("orderType", -1);

        writeorderstore_freightmoney.setText(freightPrice);
        writeorderstore_allprice.setText("￥" + Double.parseDouble(price));
        // An unrecognised paymentType checks neither button, so paymentTypeId stays 0 until the
        // user picks one.
        if("both".equals(paymentType)){
        	// 支付方式都有
        	writeorderstore_arrivepay.setVisibility(View.VISIBLE);
        	writeorderstore_online.setVisibility(View.VISIBLE);
    		writeorderstore_arrivepay.setChecked(true);
        }else if("online".equals(paymentType)){
        	// 支付方式只有线上支付
        	writeorderstore_arrivepay.setVisibility(View.GONE);
        	writeorderstore_online.setVisibility(View.VISIBLE);
        	writeorderstore_online.setChecked(true);
        }else if("frontDesk".equals(paymentType)){
        	// 支付方式只有到店支付
        	writeorderstore_arrivepay.setVisibility(View.VISIBLE);
        	writeorderstore_online.setVisibility(View.GONE);
        	writeorderstore_arrivepay.setChecked(true);
        }

        BitmapUtils bitmapUtils = new BitmapUtils(activity);
        bitmapUtils.configDefaultLoadingImage(R.drawable.person);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.person);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        bitmapUtils.display(writeorderstore_pic, picPath);
        writeorderstore_name.setText(name);
        writeorderstore_money.setText("￥" + price);
        // Makes the plus and minus buttons square, with each side equal to the button's natural
        // height.
        this.measureView(writeorderstore_add); // 测量加号
        this.measureView(writeorderstore_sub); // 测量减号
        ViewUtils.measureView(writeorderstore_num,this);
        
		this.list = new ArrayList<Map<String, Object>>();
		 // Replaces the list created above; the same list object is later cleared and refilled for
		 // the order request.
		 datas = new ArrayList<BasicNameValuePair>();
		// Id 1 sends the reply to the address branch of getActivityHttpsString.
		post = new NetWorkRequest(activity, datas, Connector.PATH_ADDRESSLIST, 1); //1 代表获取收货地址列表
	    post.PostActivityAsyncTask();
	}

    /** 设置宽高相等的正方形 */
    private void measureView(View mView) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs let the view report its natural size, which is then used for both
        // sides.
        mView.measure(w, h);// 先测量控件的大小
        // Requires the view to sit in a LinearLayout, because the cast fails otherwise.
        LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) mView.getLayoutParams();
        linearLayout.width = mView.getMeasuredHeight();
        linearLayout.height = linearLayout.width;
        L.e("数量", "width:" + linearLayout.width + ",height:" + linearLayout.height);
        mView.setLayoutParams(linearLayout);
    }
    
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.writeorderstore_arrivepay:
			paymentTypeId = 1; // 货到付款-线下
			break;
		case R.id.writeorderstore_online:
			paymentTypeId = 2; // 线上支付
			break;

		default:
			break;
		}
	}
    
	@OnClick(R.id.writeorderstore_add)
	public void onClickAdd(View v){
		// No upper limit applies; each tap enables minus again and recomputes the total.
		quantity += 1;
		writeorderstore_num.setText(quantity + "");
		writeorderstore_sub.setBackgroundResource(R.drawable.btn_selecter_greenorange);
		getPriceAll();
		if (!writeorderstore_sub.isClickable()) {
			writeorderstore_sub.setClickable(true);
		}
	}
	
	@OnClick(R.id.writeorderstore_sub)
	public void onClickSub(View v){
		// At 2 it drops to 1 and disables minus; at 1 it only keeps minus disabled, so quantity
		// never goes below 1; at 3 or more it just drops by one.
		if (quantity <= 2) {
			writeorderstore_sub.setBackgroundResource(R.color.custom_grey);
			writeorderstore_sub.setClickable(false);
			if (quantity == 2) {
				quantity -= 1;
			}
		} else {
			writeorderstore_sub.setBackgroundResource(R.drawable.btn_selecter_greenorange);
			writeorderstore_sub.setClickable(true);
			quantity -= 1;
		}
		writeorderstore_num.setText(quantity + "");
		getPriceAll();
	}
	
	private void getPriceAll() {
		// BigDecimal avoids double error in the product, e.g. "12.5" times 3 gives 37.5; price is
		// trimmed first because BigDecimal rejects surrounding spaces.
		priceAll = new BigDecimal(price.trim()).multiply(BigDecimal.valueOf(quantity)).doubleValue();
		writeorderstore_allprice.setText("￥" + priceAll);
	}
	
	@OnClick(R.id.custom_title_left)
	public void onClickBack(View v){
		this.finish();
	}
	
	private void getCommodity() {
		// Reads the count back from the text view, which always holds quantity as digits.
		quantity = Integer.parseInt(writeorderstore_num.getText().toString());
		remark = writeorderstore_others.getText().toString();
	}
	
	@OnClick(R.id.writeorderstore_address)
	public void onClickAddress(View v){
		// An empty token means not logged in; login opens instead of the picker, and the screen is
		// not told the result.
		if ("".equals(spo.ReadToken())) {
			intent = new Intent(this,LoginActivity.class);
			intent.putExtra("use", "true");
			startActivity(intent);
		} else {
			intent = new Intent(this,ReceiptAdressActivity.class);
			intent.putExtra("source", "WriteOrderStoreActivity");
			startActivityForResult(intent,REQUESTCODE);
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked address replaces the default chosen from the address list reply.
        if (requestCode == REQUESTCODE && resultCode == RESULTCODE) {
        	writeorderstore_tv_address.setVisibility(View.GONE);
        	receipaddress_view.setVisibility(View.VISIBLE);
        	receipaddress_line.setVisibility(View.GONE);
        	shippingAddressId = data.getStringExtra("shippingAdressId");
			receipaddress_name.setText(data.getStringExtra("consignee"));
			receipaddress_tel.setText(data.getStringExtra("phone"));
			receipaddress_state.setVisibility(View.GONE);
			receipaddress_content.setText(data.getStringExtra("shippingAdress"));
        }
    }
	
	@OnClick(R.id.writeorderstore_confirm)
	public void onClickConfirm(View v){
		getCommodity();
		if (paymentTypeId == 0) {
			Toast.makeText(activity, "请选择支付方式", Toast.LENGTH_SHORT).show();
		} else {
			// The address id is set either by the address list reply or by the picker.
			if ("".equals(shippingAddressId) || shippingAddressId == null) {
            	Toast.makeText(activity, "请选择收货地址", Toast.LENGTH_SHORT).show();
			} else {
	            if ("".equals(spo.ReadToken())) {
	            	Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
	            	startActivity(new Intent(this,LoginActivity.class));
	            } else {
	                // The shared list is cleared so the address request's parameters are not sent
	                // again; price is the unit price and the server gets quantity separately.
	                datas.clear();
	                datas.add(new BasicNameValuePair("remark", remark));
	                datas.add(new BasicNameValuePair("price", price));
	                datas.add(new BasicNameValuePair("shippingAddressId", shippingAddressId));
	                datas.add(new BasicNameValuePair("quantity", quantity + ""));
	                datas.add(new BasicNameValuePair("paymentTypeId", paymentTypeId + ""));
	                // Id 0 sends the reply to the order branch of the callback.
	                post = new NetWorkRequest(activity, datas, Connector.PATH_COMMODITYORDER, 0);
	                Log.e(getClass().getSimpleName(),"提交订单的参数" + datas.toString());
	                post.PostActivityAsyncTask();
	            }
			}
		}
	}

	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		Log.e(getClass().getSimpleName(),"商品订单数据：" + stringRequest);
		// A null or empty reply is ignored silently.
		if (stringRequest != null && !stringRequest.equals("")) {
            // **判断是否含有错误信息, 并且做统一处理操作**
            if (ErrorUtils.containsString(stringRequest, "error")) {
                List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
                errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
                // Only the first error is reported; code "317" also shows an out-of-stock toast.
                ErrorUtils.LoginResgisterError(activity, errors.get(0).getError().toString());
                if ("317".equals(errors.get(0).getError())) {
					Toast.makeText(activity, "库存不足", Toast.LENGTH_SHORT).show();
				}
            } else {
                switch (id) {
                	case 0:
                        orderInfoList.clear();
                        orderInfoList.addAll(JsonAnalysis.JSONAcitivityOrderSuccess(stringRequest));
                        // For pay on arrival the order is complete, so a hint dialog confirms it
                        // and its click handler, onClikHint, continues.
                        if(paymentTypeId == 1){
                    		HintDialog h = HintDialog.newInstance("message","订单提交成功");
            				h.show(getSupportFragmentManager(), "h");
            			}
                        if(paymentTypeId == 2) {
							// 在线支付
							intent = new Intent(this,PayChoiceActivity.class);
							// The payment screen gets the server's total for the first order, not
							// the locally computed priceAll, plus the whole reply.
							String totalPrice = orderInfoList.get(0).getTotalPrice();
							intent.putExtra("orderType", orderType);
							intent.putExtra("price", totalPrice);
							intent.putExtra("storePayInfo", stringRequest);
							Log.e(getClass().getSimpleName(), "向支付界面传参数：" + intent.getExtras().toString());
							startActivity(intent);
						}
                        // 发送广播
						sendBroadcast(new Intent("com.dorrerix.golf.activity.OrderInfoDetails.submitOrder"));
						Log.e(this.getClass().getSimpleName() + "-->MyBroadcastReceiver", "提交订单成功，发送广播");
                        break;
                	case 1: // 收货地址列表
                		 this.list.clear();
                         this.list.addAll(JsonAnalysis.JSONAddressLv(stringRequest));
                         // The first address returned becomes the default; an empty list leaves
                         // the "choose address" text showing.
                         if (list.size() > 0) {
                        	writeorderstore_tv_address.setVisibility(View.GONE);
                         	receipaddress_view.setVisibility(View.VISIBLE);
                         	receipaddress_line.setVisibility(View.GONE);
                         	shippingAddressId = list.get(0).get("shippingAdressId").toString();
             				receipaddress_name.setText(list.get(0).get("consignee").toString());
             				receipaddress_tel.setText(list.get(0).get("phone").toString());
             				receipaddress_state.setVisibility(View.GONE);
             				receipaddress_content.setText(list.get(0).get("shippingAdress").toString());
						}
                		break;
                    default:
                        break;
                }
            }

        }
    }
	
	@Override
	public void onClikHint() {
		// Runs after the pay-on-arrival dialog: it announces payment success and returns to the
		// main screen with "where" set to "Paysuccess".
		sendBroadcast(new Intent("com.dorrerix.golf.activity.PayChoiceActivity.paySuccess"));
		Intent intent = new Intent(this,MainActivity.class);
		intent.putExtra("where", "Paysuccess");
		startActivity(intent);
	}

	@Override
	public void callBack(View mView, int width, int height) {
		// Called back by ViewUtils.measureView with the measured size; the count view is made
		// square using its height, like the plus and minus buttons.
		switch (mView.getId()) {
        case R.id.writeorderstore_num:
            LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) writeorderstore_num.getLayoutParams();
            linearLayout.width = height;
            linearLayout.height = height;
            writeorderstore_num.setLayoutParams(linearLayout);
            break;

        default:
            break;
	}
	}
}
