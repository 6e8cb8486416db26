/*
 * Shows read-only appointment records, one row per map. Each row shows the driving range name, tee
 * time, coach name and address. Every row is reported as disabled, so rows cannot be clicked or
 * selected. The list and context used here are inherited from CustomBaseAdapter.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerix.golf.R;

import java.util.List;
import java.util.Map;

public class PromissRecordAdapter extends CustomBaseAdapter<Map<String, Object>> {

	public PromissRecordAdapter(List<Map<String, Object>> list, Context context) {
		super(list, context);
	}

	/**
	 * Returning false here and in isEnabled turns every row into display-only content with no
	 * click or selection feedback.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	class ViewHolder {
		TextView promiss_tv_cityarea, promiss_tv_date, promiss_tv_person,
				promiss_tv_address;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflating once and caching the view lookups in a tag keeps scrolling from repeating
		// findViewById on recycled rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_promiss_record, parent, false);
			holder = new ViewHolder();

			holder.promiss_tv_cityarea = (TextView) convertView
					.findViewById(R.id.promiss_tv_cityarea);
			holder.promiss_tv_date = (TextView) convertView
					.findViewById(R.id.promiss_tv_date);
			holder.promiss_tv_person = (TextView) convertView
					.findViewById(R.id.promiss_tv_person);
			holder.promiss_tv_address = (TextView) convertView
					.findViewById(R.id.promiss_tv_address);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each of the four keys must be present and non-null, because toString on a missing value
		// throws NullPointerException.
		holder.promiss_tv_cityarea.setText(list.get(position).get("golfDrivingRangeName")
				.toString());
		holder.promiss_tv_date.setText(list.get(position).get("teeTime")
				.toString());
		holder.promiss_tv_person.setText(list.get(position).get("coachName")
				.toString());
		holder.promiss_tv_address.setText(list.get(position).get("address")
				.toString());
		return convertView;
	}

}
