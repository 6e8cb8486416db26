/*
 * Binds each paid goods-order map to a recycled item_membership row. A view holder caches the six
 * child views when a row is first inflated. Each bind then reloads the product image and fills the
 * title, price, people count and order time from the map's keys. The status label always gets the
 * same paid text.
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

/**
 * 物品订单已支付的Adapter
 */
public class FragmentMSPayAdapter extends CustomBaseAdapter<Map<String, Object>> {

	/**
	 * The list and context go to CustomBaseAdapter, which supplies the list and context fields
	 * that createView reads.
	 */
	public FragmentMSPayAdapter(List<Map<String, Object>> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to reuse, so one is inflated and its holder is
		// stored in the tag; later binds of a reused row read that tag instead of calling
		// findViewById again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_membership, parent, false);
			holder = new ViewHolder();
			holder.membership_title = (TextView) convertView
					.findViewById(R.id.membership_title);
			holder.membership_totalmoney = (TextView) convertView
					.findViewById(R.id.membership_totalmoney);
			holder.membership_totalnum = (TextView) convertView
					.findViewById(R.id.membership_totalnum);
			holder.membership_date = (TextView) convertView
					.findViewById(R.id.membership_date);
			holder.membership_paystate = (TextView) convertView
					.findViewById(R.id.membership_paystate);
			holder.membership_pic = (ImageView) convertView
					.findViewById(R.id.membership_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String uri = Connector.PATH_PICTURE
				+ list.get(position).get("productIcon").toString();
		// A new BitmapUtils is built on every bind. The logo drawable shows while loading and on
		// failure, and RGB_565 keeps two bytes per pixel with no alpha.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.dorrerix);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.dorrerix);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.display(holder.membership_pic, uri);

		holder.membership_title.setText(list.get(position).get("productName")
				.toString());
		holder.membership_totalmoney.setText("￥"
				+ list.get(position).get("orderPrice").toString());
		// Appending to an empty string turns a missing key or null value into the text "null"
		// instead of throwing, and that case shows an empty count.
		String peopleNumber = list.get(position).get("peopleNumber") + "";
		if (!"null".equals(peopleNumber)) {
			holder.membership_totalnum.setText(list.get(position)
					.get("peopleNumber").toString());
		} else {
			holder.membership_totalnum.setText("");
		}
		holder.membership_date.setText(list.get(position).get("orderTime")
				.toString());
		// Every row here is marked paid, whatever the map holds.
		holder.membership_paystate.setText("已支付");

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
