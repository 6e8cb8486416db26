/*
 * Shows the signed-in user's shipping addresses fetched from the server. When opened with a
 * "source" extra of "WriteOrderStoreActivity", it also lets the user pick one address and returns
 * it to the caller. onCreate binds the adapter to the shared list field, then either posts the
 * address-list request through NetWorkRequest or opens LoginActivity when the stored token is
 * empty. getActivityHttpsString refills the list or shows the server error. The add-address
 * buttons start NewReceiptAddressActivity for a result, and onActivityResult requests the list
 * again when it returns.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.ReceiptAddressAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_receiptaddress)
public class ReceiptAdressActivity extends BaseStatisticsFragmentActivity implements NetWorkRequest.HttpsActivityCallBack,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	
	@ViewInject(R.id.custom_title_left) 
	private TextView custom_title_left;
	
	@ViewInject(R.id.coustom_title_centre) 
	private TextView coustom_title_centre;
	
	@ViewInject(R.id.coustom_title_right) 
	private TextView coustom_title_right;
	
	@ViewInject(R.id.receiptaddress_lv) 
	private ListView receiptaddress_lv;
	
	@ViewInject(R.id.receipaddress_newaddress) 
	private TextView receipaddress_newaddress;
	
	/**
	 * Shared by the adapter and onItemClick. Replies replace its contents in place, so the adapter
	 * keeps seeing the same object; assigning a new list here would leave the adapter showing the
	 * old one.
	 */
	private List<Map<String, Object>> list=null;
	private ReceiptAddressAdapter adapter=null;
	private NetWorkRequest post=null;
	private List<BasicNameValuePair> datas=null;
	private int REQUESTCODE=1;
	/**
	 * Result code handed back to the caller by setResult when onItemClick picks an address.
	 */
	private int RESULTCODE=2;
	private Intent intent;
	/**
	 * Paired with resultcode: onActivityResult reloads only when both come back.
	 */
	private int requestCode=0;
	private int resultcode=1;
	private String person;
	private String shippingAdressId;
	private String  consignee;
	private String  shippingAdress;
	private String  phone;
	private int lvItemCount;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("管理收货地址");
		coustom_title_right.setVisibility(View.GONE);
		
		// The caller's "person" extra is passed unchanged to the adapter.
		person=getIntent().getStringExtra("person");
		
		datas=new ArrayList<BasicNameValuePair>();
		list=new ArrayList<Map<String,Object>>();
		adapter=new ReceiptAddressAdapter(list,this,person);
		
		receiptaddress_lv.setAdapter(adapter);
		
		receiptaddress_lv.setOnItemClickListener(this);
		
		receiptaddress_lv.setOnItemLongClickListener(this);
		
		// An empty stored token means no login, so LoginActivity is opened with use=true instead
		// of requesting the list.
		if(!"".equals(spo.ReadToken())){
			getNetApply();
		}else{
			intent=new Intent(this,LoginActivity.class);
			intent.putExtra("use", "true");
			startActivity(intent);
		}
		
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	/**
	 * Posts an empty parameter list to PATH_ADDRESSLIST with id 0; the reply arrives later in
	 * getActivityHttpsString.
	 */
	public void getNetApply(){
		datas.clear();
		datas=new ArrayList<BasicNameValuePair>();
		post=new NetWorkRequest(activity, datas, Connector.PATH_ADDRESSLIST, 0);
		post.PostActivityAsyncTask();
	}
	
	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		Log.e("收货地址：","stringRequest:"+stringRequest+",id:"+id);
		// Null or empty replies are ignored and the current rows stay on screen.
		if(stringRequest!=null && !stringRequest.equals("")){
			// A reply containing "error" anywhere is parsed as an error list. Only the first
			// entry's message is shown, and the address rows are left unchanged.
			if(ErrorUtils.containsString(stringRequest, "error")){
				List<RegisterLoginError> list = new ArrayList<RegisterLoginError>();
				list.clear();
				list.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(activity, list.get(0).getError().toString());
			}else{
				// Clear then addAll keeps the adapter's list reference, and notifyDataSetChanged
				// redraws the rows from it.
				this.list.clear();
				this.list.addAll(JsonAnalysis.JSONAddressLv(stringRequest));
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
		finish();
	}
	
	@OnClick(R.id.receipaddress_newaddress)
	public void onClickNewAddress(View v){
		intent=new Intent(this,NewReceiptAddressActivity.class);
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Uses request code 0. onActivityResult reloads the list only for that code together with
	 * result code 1.
	 */
	@OnClick(R.id.custom_list_confirm)
	public void onClickConfirm(View v){
		intent=new Intent(this,NewReceiptAddressActivity.class);
		startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match. Any other result, including a cancel, leaves the list as it is.
		if(requestCode==this.requestCode && resultCode==resultcode){
			if(!"".equals(spo.ReadToken())){
				getNetApply();
			}else{
				Intent intent=new Intent(this,LoginActivity.class);
				startActivity(intent);
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// Selection happens only for the "WriteOrderStoreActivity" source. From any other caller a
		// tap changes nothing.
		String flag=getIntent().getStringExtra("source");
		if(flag!=null && flag.equals("WriteOrderStoreActivity")){
			ReceiptAddressAdapter adapter=(ReceiptAddressAdapter) parent.getAdapter();
			adapter.setSelectedPosition(position);
			adapter.notifyDataSetChanged();
			
			// toString is called directly on each value, so every row map from JSONAddressLv must
			// hold all four keys.
			shippingAdressId=	list.get(position).get("shippingAdressId").toString();
			consignee=list.get(position).get("consignee").toString();
			shippingAdress=list.get(position).get("shippingAdress").toString();
			phone=list.get(position).get("phone").toString();
		
			// The launching intent is reused as the result, so the caller gets its own extras back
			// plus the four address fields.
			Intent intent=getIntent();
			intent.putExtra("shippingAdressId", shippingAdressId);
			intent.putExtra("consignee", consignee);
			intent.putExtra("shippingAdress", shippingAdress);
			intent.putExtra("phone", phone);
			Log.e(this.getClass().getSimpleName(), intent.getExtras().toString());
			setResult(RESULTCODE, intent);
			finish();
		}
	}


	/**
	 * Returning false leaves the long press unconsumed, so it triggers nothing here.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		return false;
	}
	
}
