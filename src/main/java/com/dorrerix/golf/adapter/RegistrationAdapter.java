/*
 * Builds registration rows whose text is fixed in code; no value is read from the item maps. Row 1
 * shows one event type, title and price, and every other row shows the second set. Every row
 * shares the same date, length and highlights. Tapping a row's confirm button opens
 * ActivityDetailsActivity.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.ActivityDetailsActivity;

import java.util.List;
import java.util.Map;

public class RegistrationAdapter extends CustomBaseAdapter<Map<String, Object>>{
	private Intent intent;

	public RegistrationAdapter(List<Map<String, Object>> list, Context context) {
		super(list, context);
	}

	class ViewHolder {

		ImageView registration_pic ;
		TextView registration_title,registration_type,registration_date,registration_timelength,registration_emphasis,registration_price;
		TextView registration_confirm;
	}


	/**
	 * Rows are recycled through the holder tag, so every field that differs by position is set on
	 * each call; otherwise a reused row would keep old text.
	 */
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_registration_lv, parent, false);
			holder = new ViewHolder();
			holder.registration_pic = (ImageView) convertView.findViewById(R.id.registration_pic);
			holder.registration_title = (TextView) convertView.findViewById(R.id.registration_title);
			holder.registration_date = (TextView) convertView.findViewById(R.id.registration_date);
			holder.registration_timelength = (TextView) convertView.findViewById(R.id.registration_timelength);
			holder.registration_emphasis = (TextView) convertView.findViewById(R.id.registration_emphasis);
			holder.registration_price = (TextView) convertView.findViewById(R.id.registration_price);
			holder.registration_confirm = (TextView) convertView.findViewById(R.id.registration_confirm);
			holder.registration_type = (TextView) convertView.findViewById(R.id.registration_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only position 1 gets the first set of texts; positions 0, 2, 3 and so on all get the
		// second set.
		if (position==1) {
			holder.registration_type.setText("赛事报名");
			holder.registration_title.setText("亿天杯15届会员杯北高站");
			holder.registration_price.setText("￥1000000");
		}else {
			holder.registration_type.setText("活动报名");
			holder.registration_title.setText("夏威夷高尔夫训练营");
			holder.registration_price.setText("￥39980");
		}
		holder.registration_date.setText("1月12日—2月10日");
		holder.registration_timelength.setText("28天27晚");
		holder.registration_emphasis.setText("3场球，明星见面，参观经典球场");
		// A new listener is set on each bind, replacing the one a recycled row carried before.
		holder.registration_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The intent carries no extras, so the details screen gets no data about which row
				// was tapped.
				intent = new Intent(context, ActivityDetailsActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}


}
