/*
 * Shows one product: values from the launching Intent fill the header at once, then a POST
 * carrying productId fetches details that decide the description text, whether the agreement row
 * shows, and the picture carousel. onCreate leaves the confirm button unclickable and grey;
 * getActivityHttpsString enables it for the response shapes it recognizes, and isAgreeDeal ties it
 * to the agreement checkbox. The raw response is kept in jsonstring for the full-screen picture
 * view, and confirm forwards the Intent values plus orderType 1 to the order form. onPageSelected
 * keeps the carousel dots in step with the pager.
 */
package com.dorrerix.golf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.sso.UMSsoHandler;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.MyApplication;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.ViewPagerAdaper;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.HintFragmentDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.share.Share;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.L;
import com.dorrerix.golf.view.LetterSpacingTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 商品详情的Activity
 * 
 */
@ContentView(R.layout.activity_storedetails)
public class StoreDetailsActivity extends BaseStatisticsActivity implements
		NetWorkRequest.HttpsActivityCallBack, ViewPager.OnPageChangeListener,CompoundButton.OnCheckedChangeListener {

	// 左上返回按钮
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	// 标题
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	// 右上按钮
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;

	@ViewInject(R.id.storedetails_name)
	private TextView storedetails_name;
	@ViewInject(R.id.storedetails_nowprice)
	private TextView storedetails_nowprice;
	@ViewInject(R.id.storedetails_originalPrice)
	private TextView storedetails_originalPrice;
	@ViewInject(R.id.storedetails_discount)
	private TextView storedetails_discount;
	@ViewInject(R.id.storedetails_freightPrice)
	private TextView storedetails_freightPrice;
	@ViewInject(R.id.storedetails_sales)
	private TextView storedetails_sales;
	@ViewInject(R.id.storedetails_evaluateInfo)
	private TextView storedetails_evaluateInfo;
	@ViewInject(R.id.storedetails_wellevaluate)
	private TextView storedetails_wellevaluate;
	
	@ViewInject(R.id.storedetails_intro)
	private LetterSpacingTextView storedetails_intro;
	@ViewInject(R.id.storedetails_interests)
	private LetterSpacingTextView storedetails_interests;
	
	@ViewInject(R.id.storedetails_picdetails)
	private TextView storedetails_picdetails;
	@ViewInject(R.id.storedetails_remark)
	private TextView storedetails_remark;
	@ViewInject(R.id.storedetails_confirm)
	private TextView storedetails_confirm;
	
	@ViewInject(R.id.storedetails_tvview)
	private TextView storedetails_tvview;
	@ViewInject(R.id.storedetails_ground)
	private LinearLayout storedetails_ground;
	@ViewInject(R.id.storedetails_pager)
	private ViewPager storedetails_pager;
	// 图片的点的容器LL
	@ViewInject(R.id.storeinfo_dot)
	private LinearLayout information_dot;
	// 点的视图数组
	private ImageView[] dotViews;

	// 隐藏布局
	@ViewInject(R.id.store_agreeshow)
	private LinearLayout store_agreeshow;
	//同意协议ToggleButton
	@ViewInject(R.id.store_agree)
	private ToggleButton store_agree;
	//同意服务协议
	@ViewInject(R.id.store_deal)
	private TextView store_deal;
	
	// 跳转意图
	private Intent intent;
	private NetWorkRequest post = null;
	/**
	 * Form parameters for the details request; only productId is added.
	 */
	private List<BasicNameValuePair> datas = null;
	/**
	 * Parsed commodity rows; only the first row is read.
	 */
	private List<Map<String, Object>> list = null;
	/**
	 * Picture rows from the response, sorted by numeric key, one carousel page each.
	 */
	private List<Map<String, Object>> listPic = null;
	// 布局合集
	private List<View> views = null;
	// 保存后台响应的Json格式对象
	private String jsonstring = null;

	private BitmapUtils bitmapUtils;

	/**
	 * Taken from the Intent and reused for the request, the evaluation list, the web detail page
	 * and the order form.
	 */
	private String productId;
	private String name;
	private String picPath;
	private String nowPrice;
	private String freightPrice;
	private String discount;
	// 已售几件
	private String sales;

	private String originalPrice;
	// 支付方式，paymentType
	private String paymentType;

	/**
	 * Not shown on screen; only passed on to the order form.
	 */
	private String isFreeShipping;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @ViewInject fields, so it must run before any of them is used.
		ViewUtils.inject(activity);

		custom_title_left.setText("返回");
		coustom_title_centre.setText("商品详情");
		coustom_title_right.setText("分享");

		int width = getResources().getDisplayMetrics().widthPixels;
		int heightPixels = getResources().getDisplayMetrics().heightPixels;
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) storedetails_ground
				.getLayoutParams();
		linearParams.width = width;
		// Keeps the picture area at 16:9 using integer division, e.g. 1080 px wide gives 1080 / 16
		// = 67, times 9 = 603 px high.
		linearParams.height = (width / 16) * 9;
		storedetails_ground.setLayoutParams(linearParams);

		datas = new ArrayList<BasicNameValuePair>();
		list = new ArrayList<Map<String, Object>>();
		listPic = new ArrayList<Map<String, Object>>();
		
		// Confirm stays disabled and grey until a response enables it.
		storedetails_confirm.setClickable(false);
		storedetails_confirm.setBackgroundResource(R.drawable.text_view_bordervertical_grey);
		
		store_agree.setOnCheckedChangeListener(this);
		
		productId = getIntent().getStringExtra("productId");
		picPath = getIntent().getStringExtra("picPath");
		name = getIntent().getStringExtra("name");
		nowPrice = getIntent().getStringExtra("nowPrice");
		freightPrice = getIntent().getStringExtra("freightPrice");
		discount = getIntent().getStringExtra("discount");
		sales = getIntent().getStringExtra("sales");
		
		originalPrice = getIntent().getStringExtra("originalPrice");
		paymentType = getIntent().getStringExtra("paymentType");
		isFreeShipping = getIntent().getStringExtra("isFreeShipping");
	    
		// The agreement row is shown until the response decides otherwise.
		store_agreeshow.setVisibility(View.VISIBLE);
		
		storedetails_name.setText(name);
		storedetails_nowprice.setText("￥" + nowPrice);
		storedetails_originalPrice.setText("￥" + originalPrice);
		// ORs in the strike-through flag so the paint's other flags are kept.
		storedetails_originalPrice.getPaint().setFlags(
				storedetails_originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		storedetails_discount.setText(discount);
		storedetails_freightPrice.setText(freightPrice);
		storedetails_sales.setText("已售" + sales + "件");
		storedetails_wellevaluate.setText("好评率80%");
		
		// The detail link stays inert until data arrives; the response handler makes it clickable.
		storedetails_interests.setClickable(false);
		
		datas.add(new BasicNameValuePair("productId", productId));
		
		post = new NetWorkRequest(activity, datas,
				Connector.PATH_STOREDETAILS, 0);
		// The result arrives in getActivityHttpsString with id 0.
		post.PostActivityAsyncTask();

		storedetails_intro.setLetterSpacing(5);
		storedetails_intro.setLineSpacing(10, 1);
		// 字体间距
		storedetails_interests.setLetterSpacing(5);
		// 行间距
		storedetails_interests.setLineSpacing(10, 1);
	}

	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		L.e("StoreDetailsActivity--->", "stringRequest:" + stringRequest
				+ ",id:" + id);
		// An empty response returns silently; a response containing "error" anywhere shows a
		// dialog and stops before any parsing.
		if (!TextUtils.isEmpty(stringRequest)) {
			if (ErrorUtils.containsString(stringRequest, "error")) {
				HintFragmentDialog h = HintFragmentDialog.newInstance("message",
						"请求数据错误");
				h.show(getSupportFragmentManager(), "h");
				return;
			}
		} else {
			return;
		}
		storedetails_interests.setClickable(true);
		
		// Kept so a picture tap can hand the whole response to PagerDetailsActivity.
		jsonstring = stringRequest;
		list.clear();
		list.addAll(JsonAnalysis.JSONcommodity(stringRequest));

		// The list must be non-empty; concatenating with "" turns a missing entry into the text
		// "null".
		String benefit = list.get(0).get("benefit") + "";
		String remark = list.get(0).get("remark") + "";
		String intro = list.get(0).get("intro") + "";
		String notice = list.get(0).get("notice") + "";
		String cardNeedERPA = list.get(0).get("cardNeedERPA") + "";
		
		// A plain substring test on the raw response; if both "intro" and "benefit" appear, both
		// branches run and the second one's text wins.
		if (ErrorUtils.containsString(stringRequest, "intro")) {
			storedetails_intro.setText(intro);
			storedetails_remark.setText("用户须知");
			storedetails_interests.setText(notice);
			store_agreeshow.setVisibility(View.GONE);
			storedetails_confirm.setClickable(true);
			storedetails_confirm.setBackgroundResource(R.drawable.btn_3);
		}
		// This branch hides the picture-details entry and shows benefit and remark instead.
		if (ErrorUtils.containsString(stringRequest, "benefit")) {
			storedetails_intro.setText(benefit);
			storedetails_remark.setText("备注");
			storedetails_interests.setText(remark);

			// 隐藏图文详情
			storedetails_picdetails.setVisibility(View.GONE);
			storedetails_tvview.setVisibility(View.GONE);
			storedetails_picdetails.setVisibility(View.GONE);
			
			// Only the exact text "true" shows the agreement row, pre-checked, with confirm
			// enabled and green; anything else hides the row and enables confirm.
			if("true".equals(cardNeedERPA)){
				store_agreeshow.setVisibility(View.VISIBLE);
				store_agree.setChecked(true);
				storedetails_confirm.setClickable(true);
				storedetails_confirm.setBackgroundResource(R.drawable.text_view_bordervertical_green);
			}else {
				store_agreeshow.setVisibility(View.GONE);
				storedetails_confirm.setClickable(true);
				storedetails_confirm.setBackgroundResource(R.drawable.btn_3);
			}
		}

		listPic.addAll(JsonAnalysis.JSONcommodityPic(stringRequest));
		/**
		 * 升序排列
		 */
		Collections.sort(listPic, new Comparator<Map<String, Object>>() {

			@Override
			public int compare(Map<String, Object> lhs,
					Map<String, Object> rhs) {
				// Keys compare as integers and equal keys return 0; a non-numeric key throws
				// NumberFormatException.
				int s1 = Integer.parseInt(lhs.get("key").toString());
				int s2 = Integer.parseInt(rhs.get("key").toString());
				if (s1 > s2) {
					return 1;
				} else {
					return s1 == s2 ? 0 : -1;
				}
			}
		});
		// Shows the placeholder while loading and on failure; RGB_565 uses 2 bytes per pixel
		// instead of 4.
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.dorrerix);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.dorrerix);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Runs after the sort so page order follows the picture keys.
		initView();

	}

	/**
	 * Builds one ImageView page and one dot per picture, so dot index and page index match for
	 * onPageSelected.
	 */
	private void initView() {
		views = new ArrayList<View>();
		// 描画布局，将数据填充在里面
		for (int i = 0; i < listPic.size(); i++) {
			final ImageView imageView = new ImageView(this);
			// The image URL is Connector.PATH_PICTURE followed by the row's "pic" value.
			bitmapUtils.display(
					imageView,
					new StringBuilder().append(Connector.PATH_PICTURE)
							.append(listPic.get(i).get("pic").toString()).toString());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intent = new Intent(StoreDetailsActivity.this,
							PagerDetailsActivity.class);
					intent.putExtra("type", "storedetails");
					intent.putExtra("jsonstring", jsonstring);
					startActivity(intent);
				}
			});
			views.add(imageView);
		}
		// 描画上方点的容器View--和图片数量一致
		information_dot.removeAllViews();
		dotViews = new ImageView[listPic.size()];
		for (int i = 0; i < listPic.size(); i++) {
			ImageView iv = new ImageView(activity);
			// Dots are 15 by 15 raw pixels with a 10 px left gap.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15,
					15);
			params.setMargins(10, 0, 0, 0);
			iv.setLayoutParams(params);
			dotViews[i] = iv;
			if (i == 0) {// 如果是第一个图片，显示的是下面这个图片
				iv.setImageResource(R.drawable.mark_point_hover);
			} else {// 否则显示的是这个图片
				iv.setImageResource(R.drawable.mark_point_nomal);
			}
			information_dot.addView(dotViews[i]);
		}
		new ViewPagerAdaper(views);
		ViewPagerAdaper adapter = new ViewPagerAdaper(views);
		// Registers this activity as page listener so the dots follow swipes.
		storedetails_pager.setAdapter(adapter);
		storedetails_pager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// 页面状态改变时回调
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// 当前页面被滑动时回调
	}

	@Override
	public void onPageSelected(int position) {
		// Only the dot at the selected position gets the hover image; all others get the normal
		// one.
		for (int i = 0; i < dotViews.length; i++) {
			if (position == i) {
				dotViews[i].setImageResource(R.drawable.mark_point_hover);
			} else {
				dotViews[i].setImageResource(R.drawable.mark_point_nomal);
			}
		}
	}

	@OnClick(R.id.storedetails_evaluateInfo)
	public void onClickEvaluateInfo(View v) {
		intent = new Intent(this, EvaluateLvActivity.class);
		intent.putExtra("productId", productId);
		// "product" tells the evaluation list what productId refers to.
		intent.putExtra("type", "product");
		startActivity(intent);
	}

	@OnClick(R.id.custom_title_left)
	public void onClickBack(View v) {
		finish();
	}

	@OnClick(R.id.coustom_title_right)
	public void onClickShare(View v) {
		// Opens the share flow; a login result returns through onActivityResult.
		Share.goShare(activity);
	}
	
	@OnClick(R.id.store_deal)
	public void onClickDeal(View v) {
		intent = new Intent(this, WebviewActivity.class);
		intent.putExtra("title", "用户协议");
		intent.putExtra("url", Connector.PATH_USERDEAL);
		startActivity(intent);
	}

	/**
	 * Both the agreement row and the LLStore_Agree view toggle the same state.
	 */
	@OnClick(R.id.store_agreeshow)
	public void onClickLLStoreAgree(View v) {
		isAgreeDeal();
	}
	
	@OnClick(R.id.LLStore_Agree)
	public void onClickLLStore_Agree(View v) {
		isAgreeDeal();
	}

	/**
	 * Starts true to match the checkbox being preset to checked; each toggle flips it, sets the
	 * checkbox, then enables or disables confirm from the checkbox state.
	 */
	private boolean isChecked = true;
	
	// 是否同意协议
	private void isAgreeDeal(){
		//取反
		isChecked = !isChecked;
		if(isChecked){
			store_agree.setChecked(true);
		}else{
			store_agree.setChecked(false);
		}
		// The button state is read back from the checkbox, so the checkbox decides it.
		if (store_agree.isChecked()) {
			storedetails_confirm.setClickable(true);
			storedetails_confirm.setBackgroundResource(R.drawable.text_view_bordervertical_green);
		}else{
			storedetails_confirm.setClickable(false);
			storedetails_confirm.setBackgroundResource(R.drawable.text_view_bordervertical_grey);
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
	
	@OnClick(R.id.storedetails_confirm)
	public void onClickConfirm(View v) {
		intent = new Intent(this, WriteOrderStoreActivity.class);
		
		intent.putExtra("isFreeShipping", isFreeShipping);
		intent.putExtra("productId", productId);
		intent.putExtra("picPath", picPath);
		intent.putExtra("name", name);
		intent.putExtra("nowPrice", nowPrice);
		intent.putExtra("originalPrice", originalPrice);
		intent.putExtra("freightPrice", freightPrice);
		intent.putExtra("discount", discount);
		intent.putExtra("sales", sales);

		intent.putExtra("picPath", picPath);
		intent.putExtra("paymentType", paymentType);
		// Passed as an int, unlike the other string extras.
		intent.putExtra("orderType", 1);

		startActivity(intent);
	}

	@OnClick(R.id.storedetails_interests)
	public void onClickInterests(View v) {
		// 跳转到图文详情页面
		intent = new Intent(this, WebviewActivity.class);
		// The page URL is Connector.PATH_STOREDETAILSPIC with productId appended.
		intent.putExtra("url", new StringBuilder().append(
				Connector.PATH_STOREDETAILSPIC).append(productId).toString());
		intent.putExtra("title", "图文详情");
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

			// Hands the result to the Umeng SSO handler registered for this request code, which
			// completes a share login; codes with no handler are ignored.
			UMSsoHandler ssoHandler = MyApplication
					.getUMSocialServiceShare().getConfig().getSsoHandler(
							requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
	}

}
