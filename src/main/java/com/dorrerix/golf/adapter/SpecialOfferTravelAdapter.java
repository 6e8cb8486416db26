/*
 * Binds each ActivityStatusList entry to a travel-offer row showing the product name, the
 * subtitle, the actual price prefixed with "￥" and the original price with a strike-through. The
 * picture URL is Connector.PATH_PICTURE followed by the product icon value, and it is loaded
 * through xUtils BitmapUtils with a placeholder. CustomBitmapLoadCallBack passes a finished bitmap
 * to fadeInDisplay, which fades the image in from transparent over one second.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.activitystatus.ActivityStatusList;
import com.dorrerix.golf.connector.Connector;

import java.util.List;

public class SpecialOfferTravelAdapter extends CustomBaseAdapter<ActivityStatusList >
{
	
	public SpecialOfferTravelAdapter(List<ActivityStatusList > list, Context context)
	{
		super(list, context);
	}
	/**
	 * Caches the row's views so that recycled rows skip findViewById.
	 */
	class ViewHolder
	{
		TextView specialoffer_travel_title;// 标题
		TextView specialoffer_travel_content;// 内容
		TextView specialoffer_travel_nowprice;// 现价
		TextView specialoffer_travel_oldprice;// 原价
		ImageView specialoffer_travel_pic;// 图片
	}
	@Override
	public View createView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			// The inflater comes from the superclass. Passing parent with attachToRoot false lets
			// the row's layout params resolve against the list while leaving the list to attach
			// the row.
			convertView = inflater.inflate(
					R.layout.item_specialoffer_travel_lv, parent, false);
			holder = new ViewHolder();
			holder.specialoffer_travel_pic = (ImageView) convertView.findViewById(R.id.specialoffer_travel_pic);
			holder.specialoffer_travel_title = (TextView) convertView.findViewById(R.id.specialoffer_travel_title);
			holder.specialoffer_travel_content = (TextView) convertView.findViewById(R.id.specialoffer_travel_content);
			holder.specialoffer_travel_nowprice = (TextView) convertView.findViewById(R.id.specialoffer_travel_nowprice);
			holder.specialoffer_travel_oldprice = (TextView) convertView.findViewById(R.id.specialoffer_travel_oldprice);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// 初始化数据和控件
		holder.specialoffer_travel_title.setText(list.get(position).getProductName());
		holder.specialoffer_travel_content.setText(list.get(position).getAtSubTitle());
		// Only the actual price gets the currency sign; the original price below is shown exactly
		// as returned.
		holder.specialoffer_travel_nowprice.setText("￥"+list.get(position).getProductActualPrice());
		// The strike-through below is added to the existing paint flags, keeping the others.
		holder.specialoffer_travel_oldprice.setText(list.get(position).getProductOriginalPrice());
		//中划线
		holder.specialoffer_travel_oldprice.getPaint().setFlags(holder.specialoffer_travel_oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
		// 加载图片
		String url = new StringBuilder (String.valueOf(Connector.PATH_PICTURE)).append (list.get(position).getProductIcon ()).toString ();
		// A new BitmapUtils is built on every bind, so the placeholders and config are set again
		// for each row. RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888.
		BitmapUtils bitmapUtils = new BitmapUtils (context);
		bitmapUtils.configDefaultLoadingImage (R.drawable.dorrerix);
		bitmapUtils.configDefaultLoadFailedImage (R.drawable.dorrerix);
		bitmapUtils.configDefaultBitmapConfig (Bitmap.Config.RGB_565);
		// The custom callback takes over what happens when a load completes or fails.
		bitmapUtils.display (holder.specialoffer_travel_pic, url , new CustomBitmapLoadCallBack ());
		return convertView;
	}
	/**
	 * A single instance, created once for the class, is shared by every fade as its starting
	 * layer.
	 */
	private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable (Color.TRANSPARENT);
	/**
	 * Overrides completion, failure and progress handling for the row images.
	 */
	public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {

        @Override
        public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                BitmapDisplayConfig config, BitmapLoadFrom from) {
            super.onLoadCompleted(container, uri, bitmap, config, from);
            // The superclass handles the load first; the fade then replaces the view's drawable
            // with a transition to the same bitmap.
            fadeInDisplay(container,bitmap);
        }
        
        /**
         * Because this does not call super, the superclass's failure handling is skipped.
         */
        @Override
        public void onLoadFailed(ImageView imageView, String uri, Drawable drawable) {
        }
        
        /**
         * Progress updates are ignored.
         */
        @Override
        public void onLoading(ImageView container, String uri, BitmapDisplayConfig config,
                long total, long current) {
        }
    }
	 
	  /**
	   * Layer 0 is transparent and layer 1 is the bitmap; startTransition(1000) cross-fades from
	   * the first to the second over 1000 ms.
	   */
	  private void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		  final TransitionDrawable transitionDrawable = new TransitionDrawable (new Drawable[] { TRANSPARENT_DRAWABLE, new BitmapDrawable(imageView.getResources(), bitmap) });
          imageView.setImageDrawable(transitionDrawable);
          transitionDrawable.startTransition (1000);
		    }
	 
}
