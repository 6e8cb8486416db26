/*
 * Lists the user's orders for one tab, page by page, and lets rows be cancelled, paid, deleted,
 * confirmed or evaluated. The int given to the constructor picks the query in getRequest, which
 * posts page_no and a page size of 10 through NetWorkRequest. The reply comes back to
 * getFragmentHttpsString with id 0, which appends the parsed rows to list and keeps the matching
 * raw JSON in stringRequest in the same order. MyAdapter draws each row with one of three layouts,
 * chosen by the row's orderType text, and tags every button with the row position. Cancel and
 * delete go through OrderDialog, which has this fragment as its OrderHandle, while confirm posts
 * at once; those replies arrive as ids 1 to 3 and send a broadcast on success. An adapter must be
 * bound, by onCreateView or setUserVisibleHint, before a page reply arrives, and the broadcast
 * callbacks, activity results and pull-down reload from page 1.
 */
package com.dorrerix.golf.fragment.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorrerix.golf.BroadcastReceiver.BroadcastCallback;
import com.dorrerix.golf.BroadcastReceiver.LoginOutBroadcastCallback;
import com.dorrerix.golf.BroadcastReceiver.MyLoginOutBroadcastReceiver;
import com.dorrerix.golf.BroadcastReceiver.MyOrderBroadcastReceiver;
import com.dorrerix.golf.BroadcastReceiver.MyPayBroadcastReceiver;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.EvaluateMembershipActivity;
import com.dorrerix.golf.activity.EvaluateTeachingActivity;
import com.dorrerix.golf.activity.OrderInfoDetailsProduct;
import com.dorrerix.golf.activity.OrderInfoDetailsTeaching;
import com.dorrerix.golf.activity.PayChoiceActivity;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.OrderDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment extends Fragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
		NetWorkRequest.HttpsFragmentCallBack,BroadcastCallback,LoginOutBroadcastCallback,OrderDialog.OrderHandle {
	/**
	 * Set in onAttach from the attaching context. It serves as the Context for toasts, the
	 * adapter, image loading and broadcasts.
	 */
	private Activity mActivity;
	/**
	 * Each request builds a new NetWorkRequest and keeps it here. Only the newest one is
	 * referenced.
	 */
	private NetWorkRequest post = null;
	/**
	 * One parameter list shared by getRequest, handleOrder and the confirm button. Each of them
	 * clears it and refills it just before posting, so two requests never build on each other's
	 * pairs.
	 */
	private List<BasicNameValuePair> datas = null;
	/**
	 * The plain ListView inside the pull-to-refresh wrapper. onItemClick uses its header count to
	 * turn a click position into a list index.
	 */
	private ListView mRefreshListView;
	private PullToRefreshListView listView;
	/**
	 * One-based page requested next. Pull-down sets it to 1 and pull-up adds 1. An error reply
	 * sets it to 0, so the next pull-up asks for page 1 again.
	 */
	private int page_no = 1;
	private TextView tv_tip;
	private ImageView imageViewTips;
	/**
	 * Last-updated text shown on the pull-to-refresh header, rebuilt on every pull.
	 */
	private String label;
	/**
	 * Both BitmapUtils fields are replaced by a new instance each time a product or activity row
	 * is bound.
	 */
	private BitmapUtils bitmapUtilsProduct ;
	private BitmapUtils bitmapUtilsActivity;
	private String imageUrl;
	/**
	 * getItemViewType returns getOrderTypeId, so TYPE_TEACHING, TYPE_PRODUCT and TYPE_ACTIVITY (0
	 * to 2) must stay below this count. TYPE_ERROR matches the -1 that getOrderTypeId gives for an
	 * unknown name. Rows with such a name are removed when a page loads.
	 */
	final int VIEW_TYPE_COUNT=3;
	final int TYPE_ERROR=-1;
	final int TYPE_TEACHING = 0;
	final int TYPE_PRODUCT = 1;
	final int TYPE_ACTIVITY = 2;
	/**
	 * array and orderInfo are scratch values for onItemClick, which reparses stringRequest on each
	 * click to pick out one row's raw JSON.
	 */
	JSONArray array;
	String orderInfo="";
	/**
	 * Null until the first non-empty page has loaded. The response parameter of
	 * getFragmentHttpsString has the same name, so that method reaches this field through
	 * this.stringRequest.
	 */
	private String stringRequest;
	/**
	 * Holds this instance so that requests started from the adapter and from handleOrder report
	 * back to getFragmentHttpsString.
	 */
	private Fragment fragment;
	/**
	 * Tab index given to the constructor: 0 asks for all statuses, 1 for status "p", 2 for
	 * unevaluated orders. It is not the per-row orderType text ("teaching", "product" or
	 * "activity"), which chooses the row layout.
	 */
	private int orderType;
	private MyAdapter adapter;
	/**
	 * The same list instance is handed to every MyAdapter, so clearing or filling it here changes
	 * what the adapter shows once notifyDataSetChanged runs. Each map is one order, read by keys
	 * such as orderType, orderStatus and orderNumber.
	 */
	private List<Map<String, Object>> list;
	/**
	 * True until setUserVisibleHint has started this tab's first load. onBroadcastCallback also
	 * reads it for tab 1.
	 */
	private boolean isVisibleflag;
	/**
	 * A single dialog reused for cancel and delete. Its arguments are replaced before every show.
	 */
	private OrderDialog orderDialog;
	/**
	 * Delete button most recently pressed. handleOrder disables it once the delete request is
	 * posted.
	 */
	private View view;

	/**
	 * Sets nothing up. list, orderDialog, fragment and the receiver callbacks are prepared only by
	 * the int constructor.
	 */
	public OrderListFragment() {
	}

	/**
	 * Stores the tab type and creates the empty shared list. It also passes this instance to the
	 * static setters of the three broadcast receivers and to the dialog, so broadcasts reach
	 * onBroadcastCallback or onLoginOutBroadcastCallback, and dialog choices reach handleOrder.
	 */
	public OrderListFragment(int type) {
		fragment=this;
		orderType = type;
		list=new ArrayList<Map<String,Object>>();
		isVisibleflag=true;
		MyOrderBroadcastReceiver.setBroadcastCallbackListener(OrderListFragment.this);
		MyPayBroadcastReceiver.setBroadcastCallbackListener(OrderListFragment.this);
		MyLoginOutBroadcastReceiver.setBroadcastCallbackListener(OrderListFragment.this);
		orderDialog = new OrderDialog();
		orderDialog.setOrderHandleListener(OrderListFragment.this);
	}
	
	/**
	 * Starts the first load the first time the tab becomes visible, apart from tab 0. For example,
	 * tab 1 shown for the first time binds a new adapter, posts page 1 and clears the flag, so
	 * showing it again does nothing. listView is used here, so onCreateView must already have run.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.e("setUserVisibleHint", "orderType="+orderType+",isVisibleToUser="+isVisibleToUser+",flag="+isVisibleflag);
		if (isVisibleToUser&&isVisibleflag&&orderType!=0) {
		adapter = new MyAdapter(list,mActivity,orderType);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		getRequest();
		isVisibleflag=false;
		}
	}
	

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The context is cast to Activity, so this fragment expects to be attached to an Activity.
		mActivity = (Activity) context;
	}

	/**
	 * Inflates the list layout and wires the pull-to-refresh callbacks. If the tab is visible when
	 * its view is built, it binds the adapter and loads at once. Otherwise, if an adapter already
	 * exists, it rebinds a new adapter over the rows still held in list onto the new view, without
	 * fetching again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("onCreateView", orderType+"");
		View v = inflater.inflate(R.layout.orderlistinfo, container, false);
		tv_tip = (TextView) v.findViewById(R.id.tv_tip);
		imageViewTips=(ImageView) v.findViewById(R.id.imageViewTips);
		tv_tip.setText("努力加载中");
		listView = (PullToRefreshListView) v.findViewById(R.id.lv);
		// BOTH turns on the pull-down callback (reload from page 1) and the pull-up callback (next
		// page).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView = listView.getRefreshableView();
		listView.setOnRefreshListener(this);
		datas = new ArrayList<BasicNameValuePair>();
		// Fragment's user-visible hint is true by default, so a tab created without being told
		// otherwise loads here.
		if (getUserVisibleHint()) {
			adapter = new MyAdapter(list, mActivity,orderType);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			getRequest();
		} else if (adapter != null) {
			adapter = new MyAdapter(list, mActivity,orderType);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
		return v;
	}

	/**
	 * Dispatches on the request id: 0 is a page of orders, 1 a cancel, 2 a delete and 3 a receipt
	 * confirmation. Every caller in this class builds its NetWorkRequest with one of these ids.
	 */
	@Override
	public void getFragmentHttpsString(String stringRequest, int id) {
		Log.e(getClass().getSimpleName(), "Fragment："+orderType);
		switch (id) {
		case 0:
			Log.e(getClass().getSimpleName(), "获取订单反馈数据："+stringRequest);
			// Stops the refresh spinner first, whichever branch follows.
			listView.onRefreshComplete();
			listView.setVisibility(View.VISIBLE);
			// A null or empty reply hides the list and shows an error tip. The rows already held
			// stay in list.
			if (stringRequest==null||stringRequest.equals("")) {
				listView.setVisibility(View.GONE);
				tv_tip.setText("获取信息错误");
				Log.e("订单数据", "获取信未知错误");
				break;
			}else if (ErrorUtils.containsString(stringRequest, "error")) {
				List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
				errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(mActivity,
						errors.get(0).getError().toString());
				tv_tip.setVisibility(View.GONE);
				imageViewTips.setVisibility(View.VISIBLE);
				Log.e("订单数据", "获取信息错误:"+stringRequest);
				page_no=0;
				break;
			}else if (!"[]\r\n".equals(stringRequest)&&!"[{}]\r\n".equals(stringRequest)) {
				// this.stringRequest holds the raw rows of every page loaded, as one array, so item
				// clicks and the pay button read the entry at the row's list position.
				com.alibaba.fastjson.JSONArray raw=com.alibaba.fastjson.JSON.parseArray(!list.isEmpty()&&this.stringRequest!=null?this.stringRequest:"[]");
				raw.addAll(com.alibaba.fastjson.JSON.parseArray(stringRequest));
				// The parser is named for teaching orders but fills list with rows of all three
				// kinds. The filter below drops any row it cannot show.
				list.addAll(JsonAnalysis.JSONTeachingOrder(stringRequest));
				Log.e(getClass().getSimpleName(), "对象解析："+list.toString());
				if (list!=null) {
					// Walks backwards so removing an entry does not shift the next unchecked one.
					// Rows whose orderType is not teaching, product or activity are dropped, from
					// the raw text too, which keeps getItemViewType within 0..2 and the positions
					// of both alike.
					for (int i=list.size()-1;i>=0;i--) {
						if (!"teaching".equals(list.get(i).get("orderType"))&&!"product".equals(list.get(i).get("orderType"))&&!"activity".equals(list.get(i).get("orderType"))) {
							list.remove(i);
							raw.remove(i);
						}
					}
					this.stringRequest=raw.toJSONString();
				}
				// A page with rows hides both the tip text and the tip image.
				tv_tip.setVisibility(View.GONE);
				imageViewTips.setVisibility(View.GONE);
				if (adapter == null) {
					L.e("异常:" + orderType, "adapter is null");
				}
				adapter.notifyDataSetChanged();
				Log.e("网络数据加载状况", "页面"+orderType+"数据填充完毕");
				
				break;
			}
			// Reached only when the reply is exactly "[]\r\n" or "[{}]\r\n", with the CRLF
			// included. The list keeps its rows and page_no keeps its value, while the tip image
			// and a short toast show that no more rows came.
			adapter.notifyDataSetChanged();
			tv_tip.setVisibility(View.GONE);
			imageViewTips.setVisibility(View.VISIBLE);
			Toast.makeText(mActivity, "没有更多数据", Toast.LENGTH_SHORT).show();
			break;
		// A failed cancel shows the first error and changes nothing. A successful one only sends
		// the broadcast and a toast; list is not edited here.
		case 1:
			Log.e(getClass().getSimpleName(), "取消订单反馈数据："+stringRequest);
			if (ErrorUtils.containsString(stringRequest, "error")) {
				List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
				errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(mActivity,errors.get(0).getError().toString());
				break;
			}
			mActivity.sendBroadcast(new Intent("com.dorrerix.golf.activity.OrderInfoDetails.cancelOrder"));
			Toast.makeText(mActivity, "取消订单成功", Toast.LENGTH_SHORT).show();
			break;
		// Same handling as cancel, with the delete reply and its own toast.
		case 2:
			Log.e(getClass().getSimpleName(), "删除订单反馈数据："+stringRequest);
			if (ErrorUtils.containsString(stringRequest, "error")) {
				List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
				errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(mActivity,errors.get(0).getError().toString());
				break;
			}
			mActivity.sendBroadcast(new Intent("com.dorrerix.golf.activity.OrderInfoDetails.cancelOrder"));
			Toast.makeText(mActivity, "删除订单成功", Toast.LENGTH_SHORT).show();
			break;
		// Same handling for the confirm reply posted by the confirm button.
		case 3:
			Log.e(getClass().getSimpleName(), "确认订单返回数据："+stringRequest);
			if (ErrorUtils.containsString(stringRequest, "error")) {
				List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
				errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(mActivity,errors.get(0).getError().toString());
				break;
			}
			mActivity.sendBroadcast(new Intent("com.dorrerix.golf.activity.OrderInfoDetails.cancelOrder"));
			Toast.makeText(mActivity, "订单确认成功", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the paging query for this tab and posts it with id 0, so every reply lands in the
	 * page-load branch. Tabs 0 and 1 differ only in order_status ("a" or "p") and post to the same
	 * path. Tab 2 sends is_evaluated=0 to another path. Any other orderType posts nothing.
	 */
	public void getRequest() {
		if (datas == null) {
			datas = new ArrayList<BasicNameValuePair>();
		}
		// datas is shared with the other request builders, so it is emptied before the pairs for
		// this call are added.
		datas.clear();
		Log.e(mActivity.getClass().getSimpleName()+"-->getRequest", orderType+"");
		switch (orderType) {
		case 0:
			datas.add(new BasicNameValuePair("order_status", "a"));
			datas.add(new BasicNameValuePair("order_type","all"));
			datas.add(new BasicNameValuePair("page_no", page_no + ""));
			// page_size is fixed at 10. The pull-up paging assumes the server counts pages in this
			// size.
			datas.add(new BasicNameValuePair("page_size", "10"));
			post = new NetWorkRequest(this, datas,Connector.PATH_ORDEREQUIRE, 0);
			post.PostFragmentAsyncTask();
			Log.e("订单请求参数", "orderType:"+orderType+","+datas.toString());
			break;
		case 1:
			datas.add(new BasicNameValuePair("order_status", "p"));
			datas.add(new BasicNameValuePair("order_type","all"));
			datas.add(new BasicNameValuePair("page_no", page_no + ""));
			datas.add(new BasicNameValuePair("page_size", "10"));
			post = new NetWorkRequest(this, datas,Connector.PATH_ORDEREQUIRE, 0);
			post.PostFragmentAsyncTask();
			Log.e("订单请求参数", "orderType:"+orderType+","+datas.toString());
			break;
		case 2:
			datas.add(new BasicNameValuePair("is_evaluated", "0"));
			datas.add(new BasicNameValuePair("page_no", page_no + ""));
			datas.add(new BasicNameValuePair("page_size", "10"));
			post = new NetWorkRequest(this, datas,
					Connector.PATH_EVALUATEORDER, 0);
			post.PostFragmentAsyncTask();
			Log.e("订单请求参数", "orderType:"+orderType+","+datas.toString());
			break;
		default:
			break;
		}

	}

	/**
	 * Order map of the most recent click, written by both onItemClick and the adapter's onClick.
	 */
	Map<String, Object> orderMap;
	/**
	 * Opens the detail screen for the tapped order, chosen by the row's orderType text. Teaching
	 * rows open the teaching detail screen. Product and activity rows both open the product detail
	 * screen; activity rows pass subTitle as the name and a fixed quantity of "1".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Click positions count the header views added by the pull-to-refresh list. With one
		// header, a tap on the first order arrives as 1 and becomes index 0 here.
		position = position - mRefreshListView.getHeaderViewsCount();
		orderMap = list.get(position);
		Log.e("OrderListFragment", orderMap.toString()+"\n"+"position:"+position);
		// orderStatus must hold a numeric string, or parseInt throws before any screen opens.
		int state=Integer.parseInt(orderMap.get("orderStatus").toString());

		switch (getOrderTypeId(orderMap.get("orderType").toString())) {
		case TYPE_TEACHING://教学订单
			Intent intent=new Intent(mActivity, OrderInfoDetailsTeaching.class);
			try {
				// Takes the raw entry at the same index as the map. This depends on list and
				// stringRequest being filtered together on load. A parse failure is only printed.
				array=new JSONArray(stringRequest);
				orderInfo=array.get(position).toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The raw entry is wrapped in brackets so the detail screen receives a one-element
			// JSON array.
			intent.putExtra(
					"orderInfo","["+ orderInfo+"]"
					);
			intent.putExtra("orderType",
					 getOrderTypeId(orderMap.get("orderType").toString()));
			intent.putExtra("state",
					state
					);
			intent.putExtra("ordernumber",orderMap.get("orderNumber").toString());
			intent.putExtra("coachName",orderMap.get("coachName").toString());
			intent.putExtra("PlayName",orderMap.get("golfDrivingRangeName").toString());
			intent.putExtra("practiceOrderTime",orderMap.get("orderTime").toString());
			intent.putExtra("practiceteeTime",orderMap.get("teeTime").toString());
			intent.putExtra("practicepaymentTypeName",orderMap.get("paymentTypeName").toString());
			intent.putExtra("practicepaymentTypeId",orderMap.get("paymentTypeId").toString());
			
			Log.e(mActivity.getClass().getSimpleName()+"-->教学订单", intent.getExtras().toString());
			startActivity(intent);
			break;
		case TYPE_PRODUCT://会员卡订单
			Intent intent2=new Intent(mActivity, OrderInfoDetailsProduct.class);
			try {
				array=new JSONArray(stringRequest);
				orderInfo=array.get(position).toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent2.putExtra(
					"orderInfo", "[" + orderInfo + "]"
					);
			intent2.putExtra("orderType",
					getOrderTypeId(orderMap.get("orderType").toString()));
			intent2.putExtra("orderNumber", orderMap.get("orderNumber").toString());
			intent2.putExtra("state", state);
			intent2.putExtra("payStyleId", orderMap.get("paymentTypeId").toString());
			intent2.putExtra("payStyleName", orderMap.get("paymentTypeName").toString());
			intent2.putExtra("storePrice", orderMap.get("orderPrice").toString());
			intent2.putExtra("storeName", orderMap.get("productName").toString());
			intent2.putExtra("storeNum", orderMap.get("orderQuantity").toString());
			intent2.putExtra("storeTime", orderMap.get("orderTime").toString());
			Log.e(mActivity.getClass().getSimpleName()+"商品详情", intent2.getExtras().toString());
			startActivity(intent2);
			break;
		case TYPE_ACTIVITY://活动订单
			Intent intent3=new Intent(mActivity, OrderInfoDetailsProduct.class);
			try {
				array=new JSONArray(stringRequest);
				orderInfo=array.get(position).toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent3.putExtra(
					"orderInfo", "[" + orderInfo + "]"
					);
			intent3.putExtra("orderType",
					getOrderTypeId(orderMap.get("orderType").toString()));
			intent3.putExtra("orderNumber", orderMap.get("orderNumber").toString());
			intent3.putExtra("state", state);
			intent3.putExtra("payStyleId", orderMap.get("paymentTypeId").toString());
			intent3.putExtra("payStyleName", orderMap.get("paymentTypeName").toString());
			intent3.putExtra("storePrice", orderMap.get("orderPrice").toString());
			intent3.putExtra("storeName", orderMap.get("subTitle").toString());
			intent3.putExtra("storeNum", "1");
			intent3.putExtra("storeTime", orderMap.get("orderTime").toString());
			Log.e(mActivity.getClass().getSimpleName()+"商品详情", intent3.getExtras().toString());
			startActivity(intent3);
			break;

		default:
			break;
		}

	}
	/**
	 * After any activity result, rows already shown are dropped and page 1 is fetched again. With
	 * an empty list, nothing is reloaded.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (list.size()>0) {
			list.removeAll(list);
			adapter.notifyDataSetChanged();
			page_no=1;
			getRequest();
		}
	}
	/**
	 * Binds order maps to three row layouts and handles every button on them. The holder fields
	 * belong to the adapter and are reassigned on each getView call. The set...ButtonLayout
	 * helpers act on whichever holder the current getView has set, so they are called only from
	 * inside getView.
	 */
	class MyAdapter extends BaseAdapter implements View.OnClickListener {

		private List<Map<String, Object>> list;
		private Context context;
		private Map<String, Object> map;
		ViewHolderTeaching holderTeaching = null;
		ViewHolderProduct holderProduct = null;
		ViewHolderActivity holderActivity = null;
		private String orderTypeName;
		int type;

		/**
		 * Stores the list and context. The list is the fragment's own instance, so getCount
		 * follows it directly.
		 */
		public MyAdapter(List<Map<String, Object>> list, Context context,int type) {
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null or empty list gives 0 rows.
			return list != null && !list.isEmpty() ? list.size() : 0;
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE_COUNT;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return  position;
		}
		/**
		 * Uses the same mapping as the row filter on load, so every row that is kept has a type
		 * from 0 to 2. ListView hands getView only a recycled view of the same type, which keeps
		 * the holder casts in getView valid.
		 */
		@Override
		public int getItemViewType(int position) {
			orderTypeName = list.get(position).get("orderType").toString();
			return getOrderTypeId(orderTypeName);
		}

		/**
		 * Works in three steps: inflate a view and build its holder, or take the holder from a
		 * recycled view; fill the texts, image and buttons from the row's map; then tag each
		 * button with the position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// All three holders are cleared first, so only the holder for this row's type is
			// non-null in the binding step.
			holderTeaching = null;
			holderProduct = null;
			holderActivity = null;
			type=getItemViewType(position);
			if (convertView == null) {
				switch (type) {
				case TYPE_TEACHING:// 教学订单
					convertView = LayoutInflater.from(context).inflate(
							R.layout.item_order_teaching, parent, false);
					holderTeaching = new ViewHolderTeaching();
					holderTeaching.coacherPersonName = (TextView) convertView.findViewById(R.id.teachingorder_personname);
					holderTeaching.orderState= (TextView) convertView.findViewById(R.id.bt_order_state);
					holderTeaching.golfPlaceName= (TextView) convertView.findViewById(R.id.tv_golf_changdi);
					
					holderTeaching.preOrdertime= (TextView) convertView.findViewById(R.id.orderTime);
					holderTeaching.personNumber= (TextView) convertView.findViewById(R.id.personnumber);
					holderTeaching.validateCode = (TextView) convertView.findViewById(R.id.validateCode);
					holderTeaching.classNumber= (TextView) convertView.findViewById(R.id.classNumber);
					holderTeaching.classPayStyle= (TextView) convertView.findViewById(R.id.classPayStyle);
					holderTeaching.ballNumber= (TextView) convertView.findViewById(R.id.ballNumber);
					holderTeaching.ballPayStyle= (TextView) convertView.findViewById(R.id.ballPayStyle);
					holderTeaching.studyContent = (TextView) convertView.findViewById(R.id.studyContent);
					
					holderTeaching.ll_cancel_pay = (LinearLayout) convertView.findViewById(R.id.ll_cancel_pay);
					holderTeaching.ll_del_evalute = (LinearLayout) convertView.findViewById(R.id.ll_del_evalute);
					holderTeaching.bt_cancel_order = (Button) convertView.findViewById(R.id.bt_order_cancelorder);
					holderTeaching.bt_pay_order = (Button) convertView.findViewById(R.id.bt_order_immediatepay);
					holderTeaching.bt_del_order = (Button) convertView.findViewById(R.id.bt_order_immediatedel);
					holderTeaching.bt_evaluate_order = (Button) convertView
							.findViewById(R.id.bt_order_Evaluate);

					// Listeners are attached once, when the view is inflated. Recycled views keep
					// them, and only the position tags are refreshed later.
					holderTeaching.bt_cancel_order.setOnClickListener(this);
					holderTeaching.bt_pay_order.setOnClickListener(this);
					holderTeaching.bt_del_order.setOnClickListener(this);
					holderTeaching.bt_evaluate_order.setOnClickListener(this);

					convertView.setTag(holderTeaching);
					break;

				case TYPE_PRODUCT:

					// 会员卡订单
					convertView = LayoutInflater.from(context).inflate(
							R.layout.item_order_product, parent, false);
					holderProduct = new ViewHolderProduct();
					holderProduct.tv_orderState = (TextView) convertView
							.findViewById(R.id.order_state);
					holderProduct.imageView = (ImageView) convertView
							.findViewById(R.id.imageView);
					holderProduct.tv_ProductName = (TextView) convertView
							.findViewById(R.id.tvProductName);
					
					holderProduct.tv_Orderprice = (TextView) convertView
							.findViewById(R.id.orderprice);
					holderProduct.tv_Produce_num = (TextView) convertView
							.findViewById(R.id.produce_num);
					holderProduct.tv_order_time = (TextView) convertView
							.findViewById(R.id.order_time);
					
					holderProduct.ll_del_evaluate = (LinearLayout) convertView
							.findViewById(R.id.ll_del_evaluate);
					holderProduct.ll_cancel_pay_confirm = (LinearLayout) convertView
							.findViewById(R.id.ll_cancel_pay_confirm);
					holderProduct.bt_cancel_order = (Button) convertView.findViewById(R.id.bt_order_cancelorder);
					holderProduct.bt_pay_order = (Button) convertView.findViewById(R.id.bt_order_immediatepay);
					holderProduct.bt_del_order = (Button) convertView.findViewById(R.id.bt_order_immediatedel);
					holderProduct.bt_confirm_order = (Button) convertView.findViewById(R.id.bt_order_confirm);
					holderProduct.bt_evaluate_order = (Button) convertView.findViewById(R.id.bt_order_Evaluate);
					
					holderProduct.bt_cancel_order.setOnClickListener(this);
					holderProduct.bt_pay_order.setOnClickListener(this);
					holderProduct.bt_del_order.setOnClickListener(this);
					holderProduct.bt_confirm_order.setOnClickListener(this);
					holderProduct.bt_evaluate_order.setOnClickListener(this);
					convertView.setTag(holderProduct);
					break;

				case TYPE_ACTIVITY:

					// 活动订单
					convertView = LayoutInflater.from(context).inflate(
							R.layout.item_order_activity, parent, false);
					holderActivity = new ViewHolderActivity();
					holderActivity.orderState = (TextView) convertView
							.findViewById(R.id.order_state);
					holderActivity.imageView = (ImageView) convertView
							.findViewById(R.id.imageView);
					holderActivity.tv_ActivityName = (TextView) convertView
							.findViewById(R.id.tvActivityName);
					
					holderActivity.tv_Orderprice = (TextView) convertView
							.findViewById(R.id.orderprice);
					
					holderActivity.tv_order_time = (TextView) convertView
							.findViewById(R.id.order_time);
										
					holderActivity.ll_cancel_pay = (LinearLayout) convertView.findViewById(R.id.ll_cancel_pay);
					holderActivity.ll_del_evalute = (LinearLayout) convertView.findViewById(R.id.ll_del_evalute);
					
					holderActivity.bt_cancel_order = (Button) convertView.findViewById(R.id.bt_order_cancelorder);
					holderActivity.bt_pay_order = (Button) convertView.findViewById(R.id.bt_order_immediatepay);
					holderActivity.bt_del_order = (Button) convertView.findViewById(R.id.bt_order_immediatedel);
					holderActivity.bt_evaluate_order = (Button) convertView.findViewById(R.id.bt_order_Evaluate);
					
					holderActivity.bt_cancel_order.setOnClickListener(this);
					holderActivity.bt_pay_order.setOnClickListener(this);
					holderActivity.bt_del_order.setOnClickListener(this);
					holderActivity.bt_evaluate_order.setOnClickListener(this);
					convertView.setTag(holderActivity);
					break;

				default:
					break;
				}
			} else {
				// A recycled view carries the holder stored in its tag when it was inflated, and
				// its type matches the current row.
				switch (type) {
				case TYPE_TEACHING:

					holderTeaching=(ViewHolderTeaching) convertView.getTag();
					break;
				case TYPE_PRODUCT:
					holderProduct=(ViewHolderProduct) convertView.getTag();
					break;

				case TYPE_ACTIVITY:
					holderActivity=(ViewHolderActivity) convertView.getTag();
					break;

				default:
					break;
				}
			}
			switch (type) {
			case TYPE_TEACHING:
				if (holderTeaching.coacherPersonName != null) {
					map = list.get(position);
					
					holderTeaching.coacherPersonName.setText(map.get("coachName").toString());
					
					holderTeaching.golfPlaceName.setText(map.get("golfDrivingRangeName").toString());
					
					holderTeaching.preOrdertime.setText(map.get("teeTime").toString());
					// validateCode may be missing from the map. It is then shown as empty text, so
					// a recycled view does not keep another row's code.
					if (map.get("validateCode")!=null) {
						holderTeaching.validateCode.setText(map.get("validateCode").toString());
					}else{
						holderTeaching.validateCode.setText("");
					}
					holderTeaching.classPayStyle.setText(map.get("paymentTypeName").toString());
					// "{}" means no course content. Otherwise the text must hold objects couse1
					// and couse2, each with couseTitle and courseContent. A missing key throws
					// JSONException, which is only logged.
					if (!map.get("teachingContent").toString().equals("{}")) {
						try {
							JSONObject jsonObject=new JSONObject(map.get("teachingContent").toString());
							JSONObject joCouse1=jsonObject.getJSONObject("couse1");
							JSONObject joCouse2=jsonObject.getJSONObject("couse2");
							StringBuffer sb=new StringBuffer();
							sb.append("课程题目：" + joCouse1.getString("couseTitle")).append("\n"); 
							sb.append("课程内容：" + joCouse1.getString("courseContent")).append("\n");
							sb.append("课程题目：" + joCouse2.getString("couseTitle")).append("\n");
							sb.append("课程内容：" + joCouse2.getString("courseContent")).append("\n");
							holderTeaching.studyContent.setText(sb.toString());
						} catch (JSONException e) {
							Log.e(getClass().getSimpleName(),
									"课程解析异常:" + e.getMessage());
							e.printStackTrace();
						}
					}else{
						holderTeaching.studyContent.setText("暂无");
					}
					// A paymentTypeId of 1 puts the pay-on-delivery label on the pay button. Any
					// other number gets the pay-now label, and a non-numeric id throws.
					switch (Integer.parseInt(list.get(position).get("paymentTypeId").toString())) {
					case 1:
						holderTeaching.bt_pay_order.setText("货到付款");
						break;
					default:
						holderTeaching.bt_pay_order.setText("立即支付");
						break;
					}
					// Maps orderStatus to a label, a colour and a button layout: 0 to layout 0
					// (delete), 1 to layout 1 (cancel and pay), 2 to layout 3 (delete, with
					// evaluate while orderIsEvaluated is "0"), and 4 to layout 2 (cancel). Status
					// 5 hides all four buttons without touching the two containers. Other values
					// leave the view as it was.
					int orderStatusTeaching=Integer.parseInt(list.get(position).get("orderStatus").toString());
					switch (orderStatusTeaching) {
					case 0  :
						holderTeaching.orderState.setText("订单取消");
						holderTeaching.orderState.setTextColor(getResources().getColorStateList(R.color.normal_text));
						setholderTeachingButtonLayout(0,false);
						// Each status sets the buttons clickable again, because a recycled view
						// may carry a button that an earlier click disabled.
						setClickable(holderTeaching.bt_cancel_order, holderTeaching.bt_pay_order, holderTeaching.bt_del_order, holderTeaching.bt_evaluate_order, null, true);
						break;
					case 1  :
						holderTeaching.orderState.setText("等待支付");
						holderTeaching.orderState.setTextColor(getResources().getColorStateList(R.color.bg_orange));
						setholderTeachingButtonLayout(1,false);
						setClickable(holderTeaching.bt_cancel_order, holderTeaching.bt_pay_order, holderTeaching.bt_del_order, holderTeaching.bt_evaluate_order, null, true);
						break;
					case 2  :
						holderTeaching.orderState.setText("订单完成");
						holderTeaching.orderState.setTextColor(getResources().getColorStateList(R.color.bg_green));
						// If orderIsEvaluated is neither "0" nor "1", the button layout is not
						// changed for this row.
						if ("0".equals(list.get(position).get("orderIsEvaluated").toString())) {
							setholderTeachingButtonLayout(3, false);
						}else if ("1".equals(list.get(position).get("orderIsEvaluated").toString())) {
							setholderTeachingButtonLayout(3, true);
						}
						setClickable(holderTeaching.bt_cancel_order, holderTeaching.bt_pay_order, holderTeaching.bt_del_order, holderTeaching.bt_evaluate_order, null, true);
						break;
					case 4  :
						holderTeaching.orderState.setText("支付完成");
						holderTeaching.orderState.setTextColor(getResources().getColorStateList(R.color.bg_green));
						setholderTeachingButtonLayout(2,false);
						setClickable(holderTeaching.bt_cancel_order, holderTeaching.bt_pay_order, holderTeaching.bt_del_order, holderTeaching.bt_evaluate_order, null, true);
						break;
					case 5  :
						holderTeaching.orderState.setText("已删除");
						holderTeaching.bt_cancel_order.setVisibility(View.GONE);
						holderTeaching.bt_pay_order.setVisibility(View.GONE);
						holderTeaching.bt_del_order.setVisibility(View.GONE);
						holderTeaching.bt_evaluate_order.setVisibility(View.GONE);
						break;
					default:
						break;
					}
				}
				// Tags are set on every bind, because a recycled view's buttons still hold the
				// position of the row they showed before.
				holderTeaching.bt_cancel_order.setTag(position);
				holderTeaching.bt_pay_order.setTag(position);
				holderTeaching.bt_del_order.setTag(position);
				holderTeaching.bt_evaluate_order.setTag(position);
				break;

			case TYPE_PRODUCT:
				map = list.get(position);
				// A non-empty icon name is loaded from Connector.PATH_PICTURE plus the name, with
				// the placeholder drawable shown while loading and on failure. An empty name shows
				// only the placeholder as background.
				imageUrl = map.get("productIcon").toString();
				if (imageUrl != null & !"".equals(imageUrl)) {
					bitmapUtilsProduct = new BitmapUtils(mActivity);
					bitmapUtilsProduct.configDefaultLoadFailedImage(
							R.drawable.dorrerix);
					bitmapUtilsProduct.configDefaultLoadingImage(
							R.drawable.dorrerix);
					bitmapUtilsProduct
							.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
					bitmapUtilsProduct.display(holderProduct.imageView, Connector.PATH_PICTURE + imageUrl);
				}else{
					holderProduct.imageView.setImageDrawable(null);
					holderProduct.imageView.setBackgroundResource(R.drawable.dorrerix);
				}
				
				holderProduct.tv_ProductName.setText(map.get("productName").toString());
				
				holderProduct.tv_Orderprice.setText("￥" + map.get("orderPrice").toString());
				
				holderProduct.tv_Produce_num.setText(map.get("orderQuantity").toString());
				
				holderProduct.tv_order_time.setText(map.get("orderTime").toString());
				
				switch (Integer.parseInt(list.get(position).get("paymentTypeId").toString())) {
				case 1:
					holderProduct.bt_pay_order.setText("货到付款");
					break;
				default:
					holderProduct.bt_pay_order.setText("立即支付");
					break;
				}
				int orderStatusProduct=Integer.parseInt(list.get(position).get("orderStatus").toString());
				// Product rows treat status 3 like status 1. Status 4 uses layout 2, which for
				// products shows only the confirm button. Status 2 shows evaluate while
				// orderIsEvaluated is "0".
				switch (orderStatusProduct) {
				case 0  :
					holderProduct.tv_orderState.setText("订单取消");
					holderProduct.tv_orderState.setTextColor(getResources().getColorStateList(R.color.normal_text));
					setholderProductButtonLayout(0,false);
					setClickable(holderProduct.bt_cancel_order, holderProduct.bt_pay_order, holderProduct.bt_del_order, holderProduct.bt_confirm_order, holderProduct.bt_evaluate_order, true);
					break;
				case 3 :
				case 1 :
					holderProduct.tv_orderState.setText("等待支付");
					holderProduct.tv_orderState.setTextColor(getResources().getColorStateList(R.color.bg_orange));
					setholderProductButtonLayout(1,false);
					setClickable(holderProduct.bt_cancel_order, holderProduct.bt_pay_order, holderProduct.bt_del_order, holderProduct.bt_confirm_order, holderProduct.bt_evaluate_order, true);
					break;
				case 2  :
					holderProduct.tv_orderState.setText("订单完成");
					holderProduct.tv_orderState.setTextColor(getResources().getColorStateList(R.color.bg_green));
					if ("0".equals(list.get(position).get("orderIsEvaluated").toString())) {
						setholderProductButtonLayout(3, false);
					}else if ("1".equals(list.get(position).get("orderIsEvaluated").toString())) {
						setholderProductButtonLayout(3, true);
					}
					setClickable(holderProduct.bt_cancel_order, holderProduct.bt_pay_order, holderProduct.bt_del_order, holderProduct.bt_confirm_order, holderProduct.bt_evaluate_order, true);
					break;
				case 4  :
					holderProduct.tv_orderState.setText("支付完成");
					holderProduct.tv_orderState.setTextColor(getResources().getColorStateList(R.color.bg_green));
					setholderProductButtonLayout(2,false);
					setClickable(holderProduct.bt_cancel_order, holderProduct.bt_pay_order, holderProduct.bt_del_order, holderProduct.bt_confirm_order, holderProduct.bt_evaluate_order, true);
					break;
				case 5  :
					holderProduct.tv_orderState.setText("已删除");
					holderProduct.bt_cancel_order.setVisibility(View.GONE);
					holderProduct.bt_pay_order.setVisibility(View.GONE);
					holderProduct.bt_del_order.setVisibility(View.GONE);
					holderProduct.bt_confirm_order.setVisibility(View.GONE);
					holderProduct.bt_evaluate_order.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				
				// Product rows also tag the confirm button, the only holder that has one.
				holderProduct.bt_cancel_order.setTag(position);
				holderProduct.bt_pay_order.setTag(position);
				holderProduct.bt_del_order.setTag(position);
				holderProduct.bt_confirm_order.setTag(position);
				holderProduct.bt_evaluate_order.setTag(position);
				
				
				break;

			case TYPE_ACTIVITY:

				// Activity rows follow the product image rules but show subTitle as the name and
				// have no quantity field.
				map = list.get(position);
				imageUrl = map.get("productIcon").toString();
				if (imageUrl != null & !"".equals(imageUrl)) {
					bitmapUtilsActivity = new BitmapUtils(mActivity);
					bitmapUtilsActivity.configDefaultLoadFailedImage(
							R.drawable.dorrerix);
					bitmapUtilsActivity.configDefaultLoadingImage(
							R.drawable.dorrerix);
					bitmapUtilsActivity
							.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
					bitmapUtilsActivity.display(holderActivity.imageView, Connector.PATH_PICTURE + imageUrl);
				}else{
					holderActivity.imageView.setImageDrawable(null);
					holderActivity.imageView.setBackgroundResource(R.drawable.dorrerix);
				}
				
				holderActivity.tv_ActivityName.setText(map.get("subTitle").toString());
				
				holderActivity.tv_Orderprice.setText("￥" + map.get("orderPrice").toString());
				
				holderActivity.tv_order_time.setText(map.get("orderTime").toString());
			
				switch (Integer.parseInt(list.get(position).get("paymentTypeId").toString())) {
				case 1:
					holderActivity.bt_pay_order.setText("货到付款");
					break;
				default:
					holderActivity.bt_pay_order.setText("立即支付");
					break;
				}
				int orderStatusActivity=Integer.parseInt(list.get(position).get("orderStatus").toString());
				// Same mapping as teaching rows, except that status 2 always passes true, so the
				// evaluate button stays hidden for activity orders.
				switch (orderStatusActivity) {
				case 0 :
					holderActivity.orderState.setText("订单取消");
					holderActivity.orderState.setTextColor(getResources().getColorStateList(R.color.normal_text));
					setholderActivityButtonLayout(0,false);
					setClickable(holderActivity.bt_cancel_order, holderActivity.bt_pay_order, holderActivity.bt_del_order, holderActivity.bt_evaluate_order, null, true);
					break;
				case 1  :
					holderActivity.orderState.setText("等待支付");
					holderActivity.orderState.setTextColor(getResources().getColorStateList(R.color.bg_orange));
					setholderActivityButtonLayout(1,false);
					setClickable(holderActivity.bt_cancel_order, holderActivity.bt_pay_order, holderActivity.bt_del_order, holderActivity.bt_evaluate_order, null, true);
					break;
				case 2  :
					holderActivity.orderState.setText("订单完成");
					holderActivity.orderState.setTextColor(getResources().getColorStateList(R.color.bg_green));
					setholderActivityButtonLayout(3, true);
					setClickable(holderActivity.bt_cancel_order, holderActivity.bt_pay_order, holderActivity.bt_del_order, holderActivity.bt_evaluate_order, null, true);
					break;
				case 4  :
					holderActivity.orderState.setText("支付完成");
					holderActivity.orderState.setTextColor(getResources().getColorStateList(R.color.bg_green));
					setholderActivityButtonLayout(2,false);
					setClickable(holderActivity.bt_cancel_order, holderActivity.bt_pay_order, holderActivity.bt_del_order, holderActivity.bt_evaluate_order, null, true);
					break;
				case 5  :
					holderActivity.orderState.setText("已删除");
					holderActivity.bt_cancel_order.setVisibility(View.GONE);
					holderActivity.bt_pay_order.setVisibility(View.GONE);
					holderActivity.bt_del_order.setVisibility(View.GONE);
					holderActivity.bt_evaluate_order.setVisibility(View.GONE);
					
					break;
				default:
					break;
				}
				holderActivity.bt_cancel_order.setTag(position);
				holderActivity.bt_pay_order.setTag(position);
				holderActivity.bt_del_order.setTag(position);
				holderActivity.bt_evaluate_order.setTag(position);

				
				
				break;

			default:
				break;
			}
			return convertView;
		}
		
		/**
		 * Sets which of the two button groups and which buttons a teaching row shows: 0 shows
		 * delete only, 1 shows cancel and pay, 2 shows cancel only, and 3 shows delete plus
		 * evaluate unless isEvaluate is true. Case 3 runs on into default, which only breaks.
		 * Other values change nothing.
		 */
		private void setholderTeachingButtonLayout(int type,boolean isEvaluate){
			switch (type) {
			case 0:
				holderTeaching.ll_cancel_pay.setVisibility(View.GONE);
				holderTeaching.ll_del_evalute.setVisibility(View.VISIBLE);
				holderTeaching.bt_cancel_order.setVisibility(View.GONE);
				holderTeaching.bt_pay_order.setVisibility(View.GONE);
				holderTeaching.bt_del_order.setVisibility(View.VISIBLE);
				holderTeaching.bt_evaluate_order.setVisibility(View.GONE);
				break;
			case 1:
				holderTeaching.ll_cancel_pay.setVisibility(View.VISIBLE);
				holderTeaching.ll_del_evalute.setVisibility(View.GONE);
				holderTeaching.bt_cancel_order.setVisibility(View.VISIBLE);
				holderTeaching.bt_pay_order.setVisibility(View.VISIBLE);
				holderTeaching.bt_del_order.setVisibility(View.GONE);
				holderTeaching.bt_evaluate_order.setVisibility(View.GONE);
				break;
			case 2:
				holderTeaching.ll_cancel_pay.setVisibility(View.VISIBLE);
				holderTeaching.ll_del_evalute.setVisibility(View.GONE);
				holderTeaching.bt_cancel_order.setVisibility(View.VISIBLE);
				holderTeaching.bt_pay_order.setVisibility(View.GONE);
				holderTeaching.bt_del_order.setVisibility(View.GONE);
				holderTeaching.bt_evaluate_order.setVisibility(View.GONE);
				break;
			case 3:
				holderTeaching.ll_cancel_pay.setVisibility(View.GONE);
				holderTeaching.ll_del_evalute.setVisibility(View.VISIBLE);
				holderTeaching.bt_cancel_order.setVisibility(View.GONE);
				holderTeaching.bt_pay_order.setVisibility(View.GONE);
				holderTeaching.bt_del_order.setVisibility(View.VISIBLE);
				if (isEvaluate) {
					holderTeaching.bt_evaluate_order.setVisibility(View.GONE);
				}else{
					holderTeaching.bt_evaluate_order.setVisibility(View.VISIBLE);
				}
			default:
				break;
			}
		}
		/**
		 * Same table as the teaching version, applied to the current activity holder.
		 */
		private void setholderActivityButtonLayout(int type,boolean isEvaluate){
			switch (type) {
			case 0:
				holderActivity.ll_cancel_pay.setVisibility(View.GONE);
				holderActivity.ll_del_evalute.setVisibility(View.VISIBLE);
				holderActivity.bt_cancel_order.setVisibility(View.GONE);
				holderActivity.bt_pay_order.setVisibility(View.GONE);
				holderActivity.bt_del_order.setVisibility(View.VISIBLE);
				holderActivity.bt_evaluate_order.setVisibility(View.GONE);
				break;
			case 1:
				holderActivity.ll_cancel_pay.setVisibility(View.VISIBLE);
				holderActivity.ll_del_evalute.setVisibility(View.GONE);
				holderActivity.bt_cancel_order.setVisibility(View.VISIBLE);
				holderActivity.bt_pay_order.setVisibility(View.VISIBLE);
				holderActivity.bt_del_order.setVisibility(View.GONE);
				holderActivity.bt_evaluate_order.setVisibility(View.GONE);
				break;
			case 2:
				holderActivity.ll_cancel_pay.setVisibility(View.VISIBLE);
				holderActivity.ll_del_evalute.setVisibility(View.GONE);
				holderActivity.bt_cancel_order.setVisibility(View.VISIBLE);
				holderActivity.bt_pay_order.setVisibility(View.GONE);
				holderActivity.bt_del_order.setVisibility(View.GONE);
				holderActivity.bt_evaluate_order.setVisibility(View.GONE);
				break;
			case 3:
				holderActivity.ll_cancel_pay.setVisibility(View.GONE);
				holderActivity.ll_del_evalute.setVisibility(View.VISIBLE);
				holderActivity.bt_cancel_order.setVisibility(View.GONE);
				holderActivity.bt_pay_order.setVisibility(View.GONE);
				holderActivity.bt_del_order.setVisibility(View.VISIBLE);
				if (isEvaluate) {
					holderActivity.bt_evaluate_order.setVisibility(View.GONE);
				}else{
					holderActivity.bt_evaluate_order.setVisibility(View.VISIBLE);
				}
			default:
				break;
			}
		}
		/**
		 * Product version of the table: 0 shows delete only, 1 shows cancel and pay, 2 shows
		 * confirm only, and 3 shows delete plus evaluate unless isEvaluate is true.
		 */
		private void setholderProductButtonLayout(int type,boolean isEvaluate){
			switch (type) {
			case 0:
				holderProduct.ll_del_evaluate.setVisibility(View.VISIBLE);
				holderProduct.ll_cancel_pay_confirm.setVisibility(View.GONE);
				holderProduct.bt_cancel_order.setVisibility(View.GONE);
				holderProduct.bt_pay_order.setVisibility(View.GONE);
				holderProduct.bt_confirm_order.setVisibility(View.GONE);
				holderProduct.bt_del_order.setVisibility(View.VISIBLE);
				holderProduct.bt_evaluate_order.setVisibility(View.GONE);
				break;
			case 1:
				holderProduct.ll_del_evaluate.setVisibility(View.GONE);
				holderProduct.ll_cancel_pay_confirm.setVisibility(View.VISIBLE);
				holderProduct.bt_cancel_order.setVisibility(View.VISIBLE);
				holderProduct.bt_pay_order.setVisibility(View.VISIBLE);
				holderProduct.bt_confirm_order.setVisibility(View.GONE);
				holderProduct.bt_del_order.setVisibility(View.GONE);
				holderProduct.bt_evaluate_order.setVisibility(View.GONE);
				break;
			case 2:
				holderProduct.ll_del_evaluate.setVisibility(View.GONE);
				holderProduct.ll_cancel_pay_confirm.setVisibility(View.VISIBLE);
				holderProduct.bt_cancel_order.setVisibility(View.GONE);
				holderProduct.bt_pay_order.setVisibility(View.GONE);
				holderProduct.bt_confirm_order.setVisibility(View.VISIBLE);
				holderProduct.bt_del_order.setVisibility(View.GONE);
				holderProduct.bt_evaluate_order.setVisibility(View.GONE);
				break;
			case 3:
				holderProduct.ll_del_evaluate.setVisibility(View.VISIBLE);
				holderProduct.ll_cancel_pay_confirm.setVisibility(View.GONE);
				holderProduct.bt_cancel_order.setVisibility(View.GONE);
				holderProduct.bt_pay_order.setVisibility(View.GONE);
				holderProduct.bt_confirm_order.setVisibility(View.GONE);
				holderProduct.bt_del_order.setVisibility(View.VISIBLE);
				if (isEvaluate) {
					holderProduct.bt_evaluate_order.setVisibility(View.GONE);
				}else{
					holderProduct.bt_evaluate_order.setVisibility(View.VISIBLE);
				}
			default:
				break;
			}
		}
		

		
		/**
		 * Applies one flag to up to five buttons in order and skips null slots. Teaching and
		 * activity rows have no confirm button, so they pass their evaluate button in the fourth
		 * slot and null in the fifth.
		 */
		private void setClickable(Button bt_cancel,Button bt_pay_order,Button bt_del_order,Button bt_confirm_order,Button bt_evaluate_order,boolean clickable){
			if (bt_cancel!=null) {
				bt_cancel.setClickable(clickable);
			}
			if (bt_pay_order!=null) {
				bt_pay_order.setClickable(clickable);
			}
			if (bt_del_order!=null) {
				bt_del_order.setClickable(clickable);
			}
			if (bt_confirm_order!=null) {
				bt_confirm_order.setClickable(clickable);
			}
			if (bt_evaluate_order!=null) {
				bt_evaluate_order.setClickable(clickable);
			}
		}
		

		

		/**
		 * The tag holds the row position set in getView, so the map is looked up again on every
		 * click. The view id tells which button was pressed, because all rows share this one
		 * listener.
		 */
		@Override
		public void onClick(View v) {
			
			orderMap = list.get((int) v.getTag());
			Log.e("orderMap", orderMap.toString());
			switch (v.getId()) {
			case R.id.bt_order_cancelorder:
				// 取消订单
				Log.e("按钮", "取消订单");
				
				// The dialog receives the prompt, handleType 0 and the position. handleOrder gets
				// them back when the user confirms.
				Bundle bundle =new Bundle();
				bundle.putString("content", "您确定取消该订单？");
				bundle.putInt("handleType", 0);
				bundle.putInt("position", (int) v.getTag());
				orderDialog.setArguments(bundle);
				orderDialog.show(getFragmentManager(), "cancelorder");
				
				
				break;
			case R.id.bt_order_immediatepay:
				// 立即支付or货到付款
				Log.e("按钮", "立即支付/货到付款");
				
				// The map value is compared with the String "1" directly, so only a String "1"
				// takes the toast path. Everything else opens the payment choice screen.
				if (orderMap.get("paymentTypeId").equals("1")) {
					Toast.makeText(mActivity, "您已选择货到付款", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(mActivity, PayChoiceActivity.class);
					// Teaching rows send a fixed lesson text as the price. Activity rows are sent
					// with TYPE_PRODUCT as their orderType. All three send the row position as
					// key, which indexes into storePayInfo.
					switch (getItemViewType((int) v.getTag())) {
					case TYPE_TEACHING:
						intent.putExtra("orderType", TYPE_TEACHING);
						// The text of every page loaded is passed, with the row position as key.
						intent.putExtra("storePayInfo", stringRequest);
						intent.putExtra("key", (int) v.getTag());
						intent.putExtra("price", "1课时");
						Log.e("TYPE_PRODUCT-->参数", intent.getExtras().toString());
						break;
					case TYPE_PRODUCT:
						intent.putExtra("orderType", TYPE_PRODUCT);
						intent.putExtra("storePayInfo", stringRequest);
						intent.putExtra("key", (int) v.getTag());
						intent.putExtra("price", orderMap.get("orderPrice").toString());
						Log.e("TYPE_PRODUCT-->参数", intent.getExtras().toString());
						break;
					case TYPE_ACTIVITY:
						intent.putExtra("orderType", TYPE_PRODUCT);
						intent.putExtra("storePayInfo", stringRequest);
						intent.putExtra("key", (int) v.getTag());
						intent.putExtra("price", orderMap.get("orderPrice").toString());
						Log.e("TYPE_PRODUCT-->参数", intent.getExtras().toString());
						break;
						
					default:
						break;
					}
					
					startActivity(intent);
				}
				
				break;
			case R.id.bt_order_immediatedel:
				// 删除订单
				Log.e("按钮", "删除订单");
				// The pressed button is kept so handleOrder can disable it once the delete request
				// has been posted.
				view = v;
				Bundle bundle2 =new Bundle();
				bundle2.putString("content", "您确定删除该订单？");
				bundle2.putInt("handleType", 1);
				bundle2.putInt("position", (int) v.getTag());
				orderDialog.setArguments(bundle2);
				orderDialog.show(getFragmentManager(), "delorder");
				
				break;
			// Teaching rows open the teaching evaluation screen and product rows open the
			// membership evaluation screen. Activity rows fall to default, where nothing happens.
			case R.id.bt_order_Evaluate:
				// 立即评价
				switch (getItemViewType((int) v.getTag())) {
				case TYPE_TEACHING:
					Intent intentTamp = new Intent(mActivity,
							EvaluateTeachingActivity.class);
					intentTamp.putExtra("coachName",orderMap.get("coachName").toString());
					intentTamp.putExtra("fieldName",orderMap.get("golfDrivingRangeName").toString());
					intentTamp.putExtra("orderNumber",orderMap.get("orderNumber").toString());
					intentTamp.putExtra("orderType",orderMap.get("orderType").toString());
					intentTamp.putExtra("paymentTypeId", orderMap.get("paymentTypeId").toString());
					intentTamp.putExtra("paymentTypeName", orderMap.get("paymentTypeName").toString());
					// The map is turned into JSON and the teachingCourseMap text is parsed as an
					// object. Quotes next to its braces are removed first, so "{...}" stored as a
					// quoted string becomes a bare object. If parsing fails, the course extras are
					// left out and the screen still opens.
					JSONObject jsonObject=new JSONObject(orderMap);
					try {
						JSONObject jsonObjectTemp=new JSONObject(jsonObject.getString("teachingCourseMap").replace("\"{", "{").replace("}\"", "}"));
						intentTamp.putExtra("couseId", jsonObjectTemp.getString("couseId"));
						intentTamp.putExtra("couseTitle", jsonObjectTemp.getString("couseTitle"));
						intentTamp.putExtra("courseContent", jsonObjectTemp.getString("courseContent"));
					} catch (JSONException e) {
						Log.e("JSONException:", e.getMessage());
						e.printStackTrace();
					}
					intentTamp.putExtra("teeTime", orderMap.get("teeTime").toString());
					
					startActivity(intentTamp);
					
					break;
				case TYPE_PRODUCT:
					Intent intentTamp2 = new Intent(mActivity,
							EvaluateMembershipActivity.class);
						//商品评价
					intentTamp2.putExtra("icon",orderMap.get("productIcon").toString());
					intentTamp2.putExtra("name",orderMap.get("productName").toString());
					intentTamp2.putExtra("num", orderMap.get("orderQuantity").toString());
					intentTamp2.putExtra("price",orderMap.get("orderPrice").toString());
					intentTamp2.putExtra("orderNumber",orderMap.get("orderNumber").toString());
					intentTamp2.putExtra("orderTime", orderMap.get("orderTime").toString());
					intentTamp2.putExtra("paymentTypeName", orderMap.get("paymentTypeName").toString());
					startActivity(intentTamp2);
					break;
				default:
					break;
				}
				
				break;
			case R.id.bt_order_confirm:
				//确认订单
				
				Log.e("按钮", "确认订单");
				// Confirm posts straight away with id 3, without a dialog. The button stays
				// disabled until getView binds a row to it again.
				datas.clear();
				datas.add(new BasicNameValuePair("order_number", orderMap.get("orderNumber").toString()));
				post=new NetWorkRequest(fragment, datas, Connector.PATH_GOODSRECIVE, 3);
				post.PostFragmentAsyncTask();
				v.setClickable(false);
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Maps "teaching", "product" and "activity" to 0, 1 and 2, and any other text to -1. The
	 * argument must not be null.
	 */
	private int getOrderTypeId(String orderTrpeName) {
		return orderTrpeName.equals("teaching") ? 0 : (orderTrpeName
				.equals("product") ? 1 :(orderTrpeName
						.equals("activity") ? 2:-1));
	}
	
	/**
	 * Holder classes, one per row layout, kept in the inflated view's tag so that binding does not
	 * look up views again.
	 */
	class ViewHolderTeaching {
		// teaching
		TextView coacherPersonName;
		TextView orderState;
		TextView golfPlaceName;
		TextView preOrdertime;
		TextView personNumber;
		TextView validateCode;
		TextView classNumber;
		TextView classPayStyle;
		TextView ballNumber;
		TextView ballPayStyle;
		TextView studyContent;
		
		LinearLayout ll_cancel_pay;
		LinearLayout ll_del_evalute;
		Button bt_cancel_order;
		Button bt_pay_order;
		Button bt_del_order;
		Button bt_evaluate_order;
	}

	class ViewHolderProduct {
		// product
		TextView tv_orderState;
		ImageView imageView;
		TextView tv_ProductName;
		TextView tv_Orderprice;
		TextView tv_Produce_num;
		TextView tv_order_time;
		
		LinearLayout ll_del_evaluate;
		LinearLayout ll_cancel_pay_confirm;
		Button bt_cancel_order;
		Button bt_pay_order;
		Button bt_del_order;
		Button bt_confirm_order;
		Button bt_evaluate_order;
	}

	class ViewHolderActivity {
		// activity
		TextView orderState;
		ImageView imageView;
		TextView tv_ActivityName;
		TextView tv_Orderprice;
		TextView tv_order_time;
		
		LinearLayout ll_cancel_pay;
		LinearLayout ll_del_evalute;
		Button bt_cancel_order;
		Button bt_pay_order;
		Button bt_del_order;
		Button bt_evaluate_order;
	}

	/**
	 * Empties the rows before asking for page 1. This also makes the next page reply rebuild
	 * stringRequest from "[]" and not append to the old text.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		list.clear();
		adapter.notifyDataSetChanged();
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		tv_tip.setText("努力加载中");
		page_no = 1;
		Log.e(getClass().getSimpleName(), "分页加载数据之第" + page_no + "页");
		getRequest();
	}

	/**
	 * Asks for the next page. Its reply is appended to list, and its raw rows to stringRequest.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		tv_tip.setText("努力加载中");
		page_no += 1;
		Log.e(getClass().getSimpleName(), "分页加载数据之第" + page_no + "页");
		getRequest();
	}
	

	/**
	 * Analytics page names are the class name plus the tab number, for example
	 * "OrderListFragment1". onResume and onPause open and close the same name.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName()+orderType);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName()+orderType);
	}
	/**
	 * Called through the receivers registered in the constructor. If rows are shown, they are
	 * cleared and page 1 is fetched. If the list is empty, tab 0 always fetches page 1, tab 1
	 * fetches only once its first load has started, and tab 2 does nothing.
	 */
	@Override
	public void onBroadcastCallback() {
		Log.e("OrderListFragment--->BroadCastCallBack", "广播回调："+orderType);
		if (list.size()>0) {
			Log.e("OrderListFragment--->BroadCastCallBack", "广播回调：True");
			list.removeAll(list);
			adapter.notifyDataSetChanged();
			page_no=1;
			getRequest();
		}else{
			switch (orderType) {
			case 0:
				Log.e("OrderListFragment--->BroadCastCallBack", "广播回调0：False");
				page_no=1;
				getRequest();
				break;
			case 1:
				if (!isVisibleflag) {
					page_no=1;
					getRequest();
					Log.e("OrderListFragment--->BroadCastCallBack", "广播回调1：False");
				}
				
				break;

			default:
				break;
			}
			
		}
		
	}
	/**
	 * Clears shown rows and resets paging without making a request. The next pull or broadcast
	 * fetches again.
	 */
	@Override
	public void onLoginOutBroadcastCallback() {
		if (list.size()>0) {
			list.removeAll(list);
			page_no=1;
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Called with the handleType and position that onClick put in the dialog's arguments. Cancel
	 * posts id 1 with order_type "product" for every row kind. Delete posts id 2 and disables the
	 * saved delete button. Both dismiss the dialog, and their replies are handled in
	 * getFragmentHttpsString.
	 */
	@Override
	public void handleOrder(OrderDialog orderDialog ,int handleType,int position) {
		switch (handleType) {
		case 0:
			// 取消订单
			datas.clear();
			datas.add(new BasicNameValuePair("order_number", list.get(position).get("orderNumber").toString()));
			datas.add(new BasicNameValuePair("order_type", "product"));
			post = new NetWorkRequest(fragment,datas, Connector.PATH_ORDER_CANCEL, 1);
			post.PostFragmentAsyncTask();
			orderDialog.dismiss();
			
			break;
		case 1:
			// 删除订单
			datas.clear();
			datas.add(new BasicNameValuePair("order_number", list.get(position).get("orderNumber").toString()));
			post = new NetWorkRequest(fragment,datas, Connector.PATH_ORDER_DEL, 2);
			post.PostFragmentAsyncTask();
			view.setClickable(false);
			orderDialog.dismiss();
			
			break;
		default:
			break;
		}
		
	}

}
