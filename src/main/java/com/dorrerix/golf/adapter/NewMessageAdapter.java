/*
 * Binds each news map to an item_newmessage row. A row shows the title, view count and publish
 * date, plus a title image loaded through BitmapUtils with a background placeholder. The share
 * area on each row calls the same Share.goShare with the adapter's context, without reading the
 * row's data.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.share.Share;

import java.util.List;
import java.util.Map;

/**
 * 最新资讯中的Adapter
 */
public class NewMessageAdapter extends CustomBaseAdapter<Map<String, Object>> {

	public NewMessageAdapter(List<Map<String, Object>> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_newmessage, parent, false);
			holder = new ViewHolder();
			holder.newmessage_title = (TextView) convertView
					.findViewById(R.id.newmessage_title);
			holder.newmessage_person = (TextView) convertView
					.findViewById(R.id.newmessage_person);
			holder.newmessage_date = (TextView) convertView
					.findViewById(R.id.newmessage_date);
			holder.newmessage_details = (TextView) convertView
					.findViewById(R.id.newmessage_details);
			holder.newmessage_share = (LinearLayout) convertView
					.findViewById(R.id.newmessage_share);
			holder.newmessage_pic = (ImageView) convertView
					.findViewById(R.id.newmessage_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.newmessage_title.setText(list.get(position).get("title").toString());
		// pageViews is joined by concatenation rather than toString, so a missing count prints as
		// "null" before the suffix instead of throwing.
		holder.newmessage_person.setText(list.get(position).get("pageViews")
				+ "人浏览");
		holder.newmessage_date.setText(list.get(position).get("pubDate").toString());
		String uri = Connector.PATH_PICTURE
				+ list.get(position).get("titleIcon").toString();
		// A new BitmapUtils per bind uses the perbackground drawable while loading and on failure,
		// with RGB_565 at two bytes per pixel.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.perbackground);  
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.perbackground);  
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);  
		bitmapUtils.display(holder.newmessage_pic, uri);
		// The listener is set on each bind and replaces the one a recycled row held.
		holder.newmessage_share
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Share.goShare(context);
					}
				});
		return convertView;
	}

	class ViewHolder {
		TextView newmessage_title;
		TextView newmessage_person;
		TextView newmessage_date;
		TextView newmessage_details;
		LinearLayout newmessage_share;
		ImageView newmessage_pic;
	}
}
