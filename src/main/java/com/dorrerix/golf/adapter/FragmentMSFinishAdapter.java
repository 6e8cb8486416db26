/*
 * Binds finished membership orders: each row shows a product image, name, order price, people
 * count and order time, with a fixed completed label on a grey background. A missing people count
 * leaves that field blank instead of failing.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Connector;

import java.util.List;
import java.util.Map;

public class FragmentMSFinishAdapter extends CustomBaseAdapter<Map<String, Object>> {

	public FragmentMSFinishAdapter(List<Map<String, Object>> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflates with the parent but attachToRoot false, so the ListView adds the row
			// itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_membership, parent, false);
			holder = new ViewHolder();
			holder.membership_title = (TextView) convertView.findViewById(R.id.membership_title);
			holder.membership_totalmoney = (TextView) convertView.findViewById(R.id.membership_totalmoney);
			holder.membership_totalnum = (TextView) convertView.findViewById(R.id.membership_totalnum);
			holder.membership_date = (TextView) convertView.findViewById(R.id.membership_date);
			holder.membership_paystate = (TextView) convertView.findViewById(R.id.membership_paystate);
			holder.membership_pic = (ImageView) convertView.findViewById(R.id.membership_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Relative icon paths from the data are joined to Connector.PATH_PICTURE to form the full
		// image URL.
		String url = Connector.PATH_PICTURE + list.get(position).get("productIcon").toString();

		// Configured per bind with the same placeholder for loading and for failure, and RGB_565
		// to lower memory per image.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.dorrerix);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.dorrerix);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		bitmapUtils.display(holder.membership_pic, url);

		holder.membership_title.setText(list.get(position).get("productName").toString());
		// A null orderPrice throws NullPointerException here, unlike peopleNumber below.
		holder.membership_totalmoney.setText("￥" + list.get(position).get("orderPrice").toString());
		
		// Concatenation turns a null value into the text "null", so a missing peopleNumber clears
		// the field without throwing.
		String num = list.get(position).get("peopleNumber")+"";
		// A value whose text is literally "null" is also shown blank.
		if (!"null".equals(num)) {
			holder.membership_totalnum.setText(list.get(position).get("peopleNumber").toString());
		} else {
			holder.membership_totalnum.setText("");
		}
		
		holder.membership_date.setText(list.get(position).get("orderTime").toString());

		// Every row in this adapter is labelled completed, whatever the order data says.
		holder.membership_paystate.setText("已完成");
		holder.membership_paystate.setBackgroundResource(R.color.custom_grey);
		return convertView;
	}

	class ViewHolder {
		TextView membership_title;
		TextView membership_totalmoney;
		TextView membership_totalnum;
		TextView membership_date;
		TextView membership_paystate;
		ImageView membership_pic;
	}
}
