/*
 * Binds each course map to an item_coursebooking row. Each row shows the play type, score, booking
 * count, trimmed address, distance in kilometres, today's weekday price, and an icon that fades in
 * once loaded. A host can register PCAdapterConfimCallback to receive each row's confirm view,
 * price view and position on every bind. Calling setIsUseRecommed(true) makes the recommend badge
 * follow isRecommend. The price and uri fields are rewritten on each bind, so they only hold the
 * last bound row's values.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.utils.DateUtil;

import java.util.List;
import java.util.Map;

public class FragmentPcRecommedAdapter extends CustomBaseAdapter<Map<String, Object>> {
	/**
	 * One shared transparent start layer for every fade-in transition.
	 */
	private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(
			android.graphics.Color.TRANSPARENT);
    private PCAdapterConfimCallback pCAdapterConfimCallback;
    /**
     * Set by setIsUseRecommed; while it is false, createView leaves the recommend badge's
     * visibility untouched.
     */
    private boolean flag=false;
    private String price;
   private  String uri;
	
	public FragmentPcRecommedAdapter(List<Map<String, Object>> list,
			Context context) {
		super(list, context);
	}

	public PCAdapterConfimCallback getpCAdapterConfimCallback() {
		return pCAdapterConfimCallback;
	}

	public void setpCAdapterConfimCallback(
			PCAdapterConfimCallback pCAdapterConfimCallback) {
		this.pCAdapterConfimCallback = pCAdapterConfimCallback;
	}


	@Override
	public View createView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_coursebooking, parent, false);
			holder = new ViewHolder();
			holder.course_item_title = (TextView) convertView
					.findViewById(R.id.course_item_title);
			holder.course_item_adress = (TextView) convertView
					.findViewById(R.id.course_item_adress);
			holder.course_item_num = (TextView) convertView
					.findViewById(R.id.course_item_num);
			holder.course_item_instance = (TextView) convertView
					.findViewById(R.id.course_item_instance);
			holder.course_item_score = (TextView) convertView
			.findViewById(R.id.course_item_score);
			holder.course_item_area = (TextView) convertView
					.findViewById(R.id.course_item_area);
			holder.course_item_money = (TextView) convertView
					.findViewById(R.id.course_item_money);
			holder.course_item_icon = (ImageView) convertView
					.findViewById(R.id.course_item_icon);
			holder.course_item_confirm = (TextView) convertView
					.findViewById(R.id.course_item_confirm);
			holder.recommendFlag = (TextView) convertView
					.findViewById(R.id.tvRecommendFlag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The callback runs before the price text is set below, so any text it writes to the price
		// view is replaced, while listeners or state it attaches remain.
		if (pCAdapterConfimCallback != null) {
			pCAdapterConfimCallback.confirmClick(holder.course_item_confirm,
					holder.course_item_money, position);
		}
		holder.course_item_title.setText(list.get(position).get("name")
				.toString());
		
		String isUnlimited=list.get(position).get("isUnlimited")
				.toString();
		// isUnlimited must be an integer string. A value of 1 gives the unlimited-play label in
		// orange; any other number gives the pay-per-round label in black.
		int isUnlimitednum=0;
		isUnlimitednum=Integer.parseInt(isUnlimited);
		if(isUnlimitednum==1){
			holder.course_item_adress.setText("无限畅打");
			holder.course_item_adress.setTextColor(context.getResources().getColor(R.color.custom_orange));
		}else{
			holder.course_item_adress.setText("消费打球");
			holder.course_item_adress.setTextColor(context.getResources().getColor(R.color.custom_black));
		}
		
		String s=list.get(position).get("evaluationAverageScore")
				.toString();
		// The average score is scaled by 100 and truncated to an int: "0.5" gives 50.0, shown as "
		// 50 ".
		double ss=Double.parseDouble(s);
		holder.course_item_score.setText(" "+(int) (100 * ss)+" ");
		holder.course_item_num.setText(list.get(position).get("orderCount")
				.toString()+"人预约");
		StringBuilder stringbuilder=new StringBuilder();
		stringbuilder.append(list.get(position).get("address").toString());
		// Strips the city prefix in two passes: "中国北京市海淀区" loses "中国北京市" and becomes "海淀区", and a
		// bare "北京市" is removed by the second replace.
		String addre=stringbuilder.toString().replace("中国北京市", "");
		String addr=addre.replace("北京市", "");
		holder.course_item_area.setText(addr);
		float dis=0;
		// distance is taken in metres and rounded to one decimal kilometre: "12345" gives 12.345,
		// times 10 rounds to 123, and divided by 10 it shows as "12.3公里".
		dis = (float) (Double.parseDouble(list.get(position)
				.get("distance").toString()) / 1000.0);
		float a= Math.round(dis*10)/(float)10;
		holder.course_item_instance.setText(a
				+ "公里");
		// The weekday name picks price key "1" for 星期一 through "7" for 星期日; any other string falls
		// back to the "prices" key.
		String dates = DateUtil.getStrDate(DateUtil.getDateday());
		if ("星期一".equals(dates)) {
			price = list.get(position).get("1").toString();
		} else if ("星期二".equals(dates)) {
			price = list.get(position).get("2").toString();
		} else if ("星期三".equals(dates)) {
			price = list.get(position).get("3").toString();
		} else if ("星期四".equals(dates)) {
			price = list.get(position).get("4").toString();
		} else if ("星期五".equals(dates)) {
			price = list.get(position).get("5").toString();
		} else if ("星期六".equals(dates)) {
			price = list.get(position).get("6").toString();
		} else if ("星期日".equals(dates)) {
			price = list.get(position).get("7").toString();
		} else {
			price = list.get(position).get("prices").toString();
		}
		holder.course_item_money.setText("￥"+price);
	     
	        uri = Connector.PATH_PICTURE+ list.get(position).get("icon").toString();
	        
		// A fresh BitmapUtils per bind, with the logo as loading and failure image; the custom
		// callback replaces the finished image with a fade-in.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.dorrerix);  
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.dorrerix);  
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);  
		bitmapUtils.display(holder.course_item_icon, uri,new CustomBitmapLoadCallBack());
		// Only when enabled is the badge shown for isRecommend "1" and hidden otherwise; when
		// disabled, a recycled row keeps its earlier visibility.
		if(flag){
			if("1".equals(list.get(position).get("isRecommend")
					.toString())){
				holder.recommendFlag.setVisibility(View.VISIBLE);
			}else{
				holder.recommendFlag.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Cross-fades from the shared transparent layer to the loaded bitmap over 500 ms, replacing
	 * what the default completion handling put into the view.
	 */
	private void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		final TransitionDrawable transitionDrawable = new TransitionDrawable(
				new Drawable[] { TRANSPARENT_DRAWABLE,
						new BitmapDrawable(imageView.getResources(), bitmap) });
		imageView.setImageDrawable(transitionDrawable);
		transitionDrawable.startTransition(500);
	}

	class ViewHolder {
		TextView course_item_title;
		TextView course_item_adress;
		TextView course_item_num;
		TextView course_item_instance;
		TextView course_item_area;
		TextView course_item_money;
		ImageView course_item_icon;
		TextView course_item_confirm;
		TextView course_item_score;
		TextView recommendFlag;
	}
	public void setIsUseRecommed(boolean flag){
		this.flag=flag;
	}

	/**
	 * Load callback for course icons. Completion runs the default handling and then the fade-in,
	 * while the failure and progress hooks are overridden with empty bodies.
	 */
	public class CustomBitmapLoadCallBack extends
	DefaultBitmapLoadCallBack<ImageView> {

@Override
public void onLoadCompleted(ImageView imageView, String uri,
		Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
	super.onLoadCompleted(imageView, uri, bitmap, config, from);
	fadeInDisplay(imageView, bitmap);
}

@Override
public void onLoadFailed(ImageView imageView, String uri, Drawable d) {
	}

@Override
public void onLoading(ImageView imageView, String uri,
		BitmapDisplayConfig config, long total, long current) {
	}
}

	/**
	 * Receives a row's confirm view, price view and position on every bind, so a host can wire up
	 * booking per row.
	 */
	public  interface PCAdapterConfimCallback{
		public void confirmClick(TextView textview,TextView price,int i);
	}

}
