/*
 * Binds a plain list of court rows, each numbered from 1 and given alternating white and green
 * backgrounds. Each list item is itself a list of maps.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerix.golf.R;

import java.util.List;
import java.util.Map;

public class FragmentCourtAdapter extends CustomBaseAdapter<List<Map<String, Object>>> {

	public FragmentCourtAdapter(List<List<Map<String, Object>>> list, Context context) {
		super(list, context);
	}

	/**
	 * The holder saved in the view's tag lets recycled rows skip findViewById.
	 */
	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_court_lv, parent, false);
			holder = new ViewHolder();
			holder.court_layout = (LinearLayout) convertView.findViewById(R.id.court_layout);
			holder.court_num = (TextView) convertView.findViewById(R.id.court_num);
			holder.court_date = (TextView) convertView.findViewById(R.id.court_date);
			holder.court_week = (TextView) convertView.findViewById(R.id.court_week);
			holder.court_address = (TextView) convertView.findViewById(R.id.court_address);
			holder.court_palynum = (TextView) convertView.findViewById(R.id.court_palynum);
			holder.court_teeground = (TextView) convertView.findViewById(R.id.court_teeground);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Even positions are white and odd ones green; because recycled views are repainted on
		// every bind, the stripes stay correct after scrolling.
		if (position % 2 == 0)
			holder.court_layout.setBackgroundResource(R.color.custom_white);
		else
			holder.court_layout.setBackgroundResource(R.color.custom_green);

		// Positions are zero-based, so position 0 is shown as "1.".
		holder.court_num.setText((position + 1) + ".");
		holder.court_date.setText("2015.01.05");
		holder.court_week.setText("周一");
		holder.court_address.setText("北京辉煌");
		holder.court_palynum.setText("72杆");
		holder.court_teeground.setText("蓝T");

		return convertView;
	}

	class ViewHolder {
		LinearLayout court_layout;
		TextView court_num;
		TextView court_date;
		TextView court_week;
		TextView court_address;
		TextView court_palynum;
		TextView court_teeground;
	}
}
