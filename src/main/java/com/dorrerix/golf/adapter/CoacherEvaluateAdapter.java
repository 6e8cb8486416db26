/*
 * Shows one coach evaluation per map, with a masked user name, the time value in the date view,
 * the comment text and a round avatar. The avatar is loaded from Connector.PATH_PICTURE joined
 * with user_icon. The evaluate_time view is hidden on every bind, and recycled rows reuse the
 * ViewHolder stored in the view tag.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.view.CircleImageView;

import java.util.List;
import java.util.Map;

public class CoacherEvaluateAdapter extends CustomBaseAdapter<Map<String, Object>> {
	public CoacherEvaluateAdapter(List<Map<String, Object>> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_coacherevaluate_lv, parent, false);
			holder = new ViewHolder();
			holder.evaluate_pic = (CircleImageView) convertView.findViewById(R.id.evaluate_pic);
			holder.evaluate_name = (TextView) convertView.findViewById(R.id.evaluate_name);
			holder.evaluate_date = (TextView) convertView.findViewById(R.id.evaluate_date);
			holder.evaluate_time = (TextView) convertView.findViewById(R.id.evaluate_time);
			holder.evaluate_content = (TextView) convertView.findViewById(R.id.evaluate_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Joining with "" turns a missing value into the text "null" instead of throwing, and the
		// same holds for time and comment below.
		String name=""+list.get(position).get("user_name");
		StringBuffer n=new StringBuffer(name);
		// StringBuffer.replace changes n in place. Names longer than 7 characters lose characters
		// 3 to 6, so "abcdefghij" becomes "abc****hij".
		if (n.length()>7) {
			n.replace(3, 7, "****");
		}
		holder.evaluate_name.setText(n);
		holder.evaluate_date.setText(""+list.get(position).get("time"));
		holder.evaluate_time.setVisibility(View.GONE);
		holder.evaluate_content.setText(""+list.get(position).get("comment"));
		
		// A new BitmapUtils is built each time a row is bound. The same drawable shows while the
		// avatar loads and if it fails, and RGB_565 stores two bytes per pixel instead of four.
		BitmapUtils bitmapUtils=new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yigaoicon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yigaoicon);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// A missing user_icon gives a path that ends in "null".
		bitmapUtils.display(holder.evaluate_pic, Connector.PATH_PICTURE+list.get(position).get("user_icon"));
		
		return convertView;
	}
	
	class ViewHolder {
		CircleImageView evaluate_pic;
		TextView evaluate_name;
		TextView evaluate_date;
		TextView evaluate_time;
		TextView evaluate_content;
		
	}
}
