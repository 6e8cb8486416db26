/*
 * Shows one product order's details, passed in as intent extras, and lets the user confirm receipt
 * or cancel the order. Both buttons reuse one parameter list and post through NetWorkRequest,
 * tagging the request with id 0 for confirm and 1 for cancel. getActivityHttpsString uses that id
 * to choose the success message. Dismissing that message through onClikHint returns result code 1
 * to the caller and closes the screen.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.HintDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_deliveryservice)
public class DeliveryServiceActivity extends BaseStatisticsFragmentActivity
        implements NetWorkRequest.HttpsActivityCallBack,HintDialog.HintCallback
{
    @ViewInject(R.id.custom_title_left)
    private TextView custom_title_left;
    @ViewInject(R.id.coustom_title_centre)
    private TextView coustom_title_centre;
    @ViewInject(R.id.coustom_title_right)
    private TextView coustom_title_right;

    @ViewInject(R.id.delivery_name)
    private TextView delivery_name;//商品姓名名称
    @ViewInject(R.id.delivery_num)
    private TextView delivery_num;//消费数量
    @ViewInject(R.id.delivery_pic)
    private ImageView delivery_pic;//商品图片
    @ViewInject(R.id.delivery_price)
    private TextView delivery_price;//消费价格
    @ViewInject(R.id.delivery_time)
    private TextView delivery_time;//消费时间
    @ViewInject(R.id.delivery_confirm)
    private TextView delivery_confirm;//确认收货
    @ViewInject(R.id.delivery_cancel)
    private TextView delivery_cancel;//取消订单

    /**
     * Shared request parameters, cleared before each request so that a cancel after a confirm does
     * not also carry the first request's order_number pair.
     */
    private List<BasicNameValuePair> datas = null;


    private NetWorkRequest post;
    private String orderNumber;//订单号

    private String productIcon;//商品logo,
    private String orderTime;//购买时间
    private String productName;//商品姓名
    private String orderPrice;//消费费用
    private String peopleNumber;//消费人数

    /**
     * Result code sent back to the caller in onClikHint.
     */
    private int RESULTCODE = 1;// 返回码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(DeliveryServiceActivity.this);
        custom_title_left.setText("返回");
        coustom_title_centre.setText("用品会籍服务");
        coustom_title_right.setVisibility(View.GONE);
        datas = new ArrayList<>();
        // All six values are read as strings; a missing extra leaves the field null and the
        // matching TextView empty.
        productIcon = getIntent().getStringExtra("productIcon");
        orderTime = getIntent().getStringExtra("orderTime");
        productName= getIntent().getStringExtra("productName");
        orderPrice = getIntent().getStringExtra("orderPrice");
        peopleNumber = getIntent().getStringExtra("peopleNumber");
        orderNumber = getIntent().getStringExtra("orderNumber");
        delivery_name.setText(productName);
        delivery_price.setText(orderPrice);
        delivery_num.setText(peopleNumber);
        delivery_time.setText(orderTime);
        // The person drawable stands in while the icon loads and when loading fails. RGB_565 takes
        // 2 bytes per pixel instead of 4 for ARGB_8888, so a 200×200 icon needs 80,000 bytes
        // rather than 160,000.
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.drawable.person);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.person);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        bitmapUtils.display(delivery_pic,productIcon);
    }

    @OnClick(R.id.custom_title_left)
    public void onClickBack(View v){
        finish();
    }

    //确定收货
    @OnClick(R.id.delivery_confirm)
    public void onClickConfirm(View v)
    {
        // Request id 0 routes the response to the receipt-confirmed message.
        datas.clear();
        datas.add(new BasicNameValuePair("order_number", orderNumber ));
        post = new NetWorkRequest(activity, datas,
                Connector.PATH_GOODSRECIVE, 0);
        post.PostActivityAsyncTask();

    }

    @OnClick(R.id.delivery_cancel)
    public void onClickCancel(View v)
    {
        // Cancel also sends order_type "product", and request id 1 routes the response to the
        // cancellation message.
        datas.clear();
        datas.add(new BasicNameValuePair("order_number", orderNumber ));
        datas.add(new BasicNameValuePair("order_type", "product" ));

        post = new NetWorkRequest(activity, datas,
                Connector.PATH_ORDER_CANCEL, 1);
        post.PostActivityAsyncTask();

    }



    //记录状态码  判断是否是哪个回调接口
    @Override
    public void getActivityHttpsString(String str, int id) {
        // A null or empty response is ignored with no feedback. A response containing "error" is
        // parsed as a list of RegisterLoginError, and only the first entry is shown. Otherwise the
        // id given when the request was made picks the dialog, and ids other than 0 and 1 show
        // nothing.
        if (str != null && !str.equals("")) {
            Log.e("123", str);
            if (ErrorUtils.containsString(str, "error")) {
                List<RegisterLoginError> errors = new ArrayList<>();
                errors.addAll(JsonAnalysis.JSONRegisterLoginError(str));
                ErrorUtils.LoginResgisterError(this,
                        errors.get(0).getError().toString());
            } else {
                switch (id) {
                    case 0:
                       HintDialog  hintDialog=   HintDialog.newInstance("message","已成功确认收货");
                        hintDialog.show(getSupportFragmentManager(), "h");
                        break;
                    case 1:
                       HintDialog  cancelHintDialog=   HintDialog.newInstance("message","已成功取消订单");
                        cancelHintDialog.show(getSupportFragmentManager(), "h");
                        break;
                }
            }
        }
    }
    @Override
    public void onClikHint() {
        // Hands back, unchanged, the intent this activity was started with as the result data.
        Intent intent = getIntent();
        setResult(RESULTCODE, intent);
        finish();
    }
}
