/*
 * Lets the user pick an address. Typing in the edit box fetches place suggestions for the current
 * city into a list below it, and tapping a suggestion copies it into the box. The confirm button
 * sends the box text for a location lookup. Both lookups go through
 * NetWorkRequest.getStirngFromNet and return to getMyString, id 1 for suggestions and id 0 for the
 * confirm lookup. On a successful confirm, the coordinates and text go out as a local broadcast
 * and the screen finishes with the address set as its result.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.AddressAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.dialogs.LoadingDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.net.NetWorkRequest.HttpCallBack;
import com.dorrerix.golf.utils.L;
import com.dorrerix.golf.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_reseravation)
public class ReservationAreaActivity extends BaseStatisticsActivity implements HttpCallBack, OnItemClickListener
{
    @ViewInject(R.id.custom_title_left) 
    private TextView custom_title_left;
    @ViewInject(R.id.coustom_title_centre) 
    private TextView coustom_title_centre;
    @ViewInject(R.id.coustom_title_right)
    private TextView coustom_title_right;
    @ViewInject(R.id.reservation_choiceaddr)
    private LinearLayout reservation_choiceaddr;
    @ViewInject(R.id.reservation_confirm) 
    private Button reservation_confirm;
    @ViewInject(R.id.reservation_edit)
    private EditText reservation_edit;
    @ViewInject(R.id.reservation_lv)
    private CustomListView reservation_lv;
    private List<String> listAddress;
    private AddressAdapter adapter;
   

    private String shippingAdress; // 详细地址
    private String shippingAdressId;// 地址Id
    private String consignee;// 收件人姓名
    private String phone;
    private String region;
    private String address;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        
        custom_title_left.setText("返回");
        coustom_title_centre.setText("预约区域");
    
        // The optional "address" extra prefills the box.
        address = getIntent().getStringExtra("address"); // 取得传入的地址
        
        listAddress = new ArrayList<String>();
        adapter = new AddressAdapter(listAddress, this);

        reservation_lv.setAdapter(adapter);
        reservation_lv.setOnItemClickListener(this);
        
        // The prefill happens before the TextWatcher is attached, so it does not start a
        // suggestion request. Only later edits do.
        if(address!=null&&!"".equals(address)){
            reservation_edit.setText(address); // 显示地址
        }
        
        

        
        reservation_edit.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                

                // Each edit shows the list again, even if it was hidden after a pick.
                reservation_lv.setVisibility(View.VISIBLE);
                shippingAdress = reservation_edit.getText().toString();

                // Uses Common.currentCity when it is set, otherwise a fixed default city name.
                if (!TextUtils.isEmpty(Common.currentCity))
                {
                    region = Common.currentCity;
                }
                else
                {
                    region = "北京市";
                }

                // Uri.encode already escapes spaces in the query and region, so removing
                // whitespace from the whole string only affects the parts that are not encoded.
                String url = (com.dorrerix.golf.connector.Connector.server("http://api.map.baidu.com/place/v2/suggestion?query=") + Uri.encode(shippingAdress) + "&region=" + Uri.encode(region) + "&output=json&ak=YOUR_BAIDU_AK").replaceAll("\\s", "");
                // One request is sent per text change. Replies come back to getMyString case 1 and
                // replace the list contents.
                NetWorkRequest.getStirngFromNet(activity, ReservationAreaActivity.this, url, 1);

            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // setText fires the TextWatcher above, which shows the list and sends a new suggestion
        // request. The next lines then clear and hide the list. When that reply arrives, case 1
        // refills the adapter while the list stays hidden until the next edit.
        reservation_edit.setText(listAddress.get(position).toString());
        listAddress.clear();
        adapter.notifyDataSetChanged();
        reservation_lv.setVisibility(View.GONE);
    }

    @OnClick(R.id.custom_title_left)
    public void onClickBack(View view)
    {
        finish();
        // Called after finish so the slide-right animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @OnClick(R.id.reservation_confirm)
    public void onClickConfirm(View view)
    {

        shippingAdress = reservation_edit.getText().toString();
        // The loading sheet is dismissed in getMyString or getMyErrorString.
        LoadingDialog.ShowSheet(activity);

        String url = (com.dorrerix.golf.connector.Connector.server("http://api.map.baidu.com/place/v2/suggestion?query=") + Uri.encode(shippingAdress) + "&region=131&output=json&ak=YOUR_BAIDU_AK").replaceAll("\\s", "");
        NetWorkRequest.getStirngFromNet(activity, this, url, 0);

    }

    @Override
    public void getMyString(String stringRequest, int i)
    {
        // The sheet is dismissed for both ids, although only the confirm path shows it.
        LoadingDialog.DisminssSheet(activity);
        switch (i)
        {
        case 0:
            if (stringRequest == null || "".equals(stringRequest))
            {
                Toast.makeText(activity, "未能获取输入位置坐标", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // The parsed list is read as latitude at index 0 and longitude at index 1.
                List<String> list = JsonAnalysis.JSONAdressLocate(stringRequest);

                if (list == null || list.size() == 0)
                {    
                    Toast.makeText(activity, "未能获取您所输入地址", Toast.LENGTH_SHORT).show();
                    

            
                }
                else
                {

                    String lat = list.get(0);
                    String lng = list.get(1);

                    // The broadcast carries the coordinates, an empty city code and the typed
                    // text. It goes through LocalBroadcastManager, so only receivers inside this
                    // app get it.
                    Intent intent = new Intent(BroadCastTag.LOCATE_SERVICE);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lng", lng);
                    intent.putExtra("cityCode", "");
                    intent.putExtra("desc", shippingAdress);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                    if (null == shippingAdress || "".equals(shippingAdress))
                    {

                        Toast.makeText(activity, "请选择或填写地址", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // The result extras are written onto the Intent this screen was started
                        // with, which is returned to the caller with BroadCastTag.RESULTCODE.
                        Intent intent1 = getIntent();
                        intent1.putExtra("shippingAdressId", shippingAdressId);
                        intent1.putExtra("consignee", consignee);
                        intent1.putExtra("shippingAdress", shippingAdress);
                        intent1.putExtra("phone", phone);
                        setResult(BroadCastTag.RESULTCODE, intent1);

                        finish();
                    }
                }

            }

            break;
        case 1:
            // An empty reply leaves the current suggestions unchanged.
            if (stringRequest != null && !"".equals(stringRequest))
            {
                listAddress.clear();
                if (listAddress == null)
                {
                    listAddress = new ArrayList<String>();
                }
                listAddress.addAll(JsonAnalysis.JSONAdressList(stringRequest));
                L.e("搜索城市列表", stringRequest);
                L.e("搜索城市列表", listAddress.toString());
                adapter.notifyDataSetChanged();
            }

            break;
        }

    }

    @Override
    public void getMyErrorString()
    {
        // Every request failure lands here with the location message, including failed suggestion
        // requests.
        LoadingDialog.DisminssSheet(activity);
        Toast.makeText(activity, "未能获取输入位置坐标", Toast.LENGTH_SHORT).show();
    }
}
