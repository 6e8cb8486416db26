/*
 * Fills item_fragment_practica_lv rows, but only the position is used. Rows alternate white and
 * green and show their 1-based number beside fixed date, weekday, address and distance text.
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

public class FragmentPracticeAdapter extends
		CustomBaseAdapter<List<Map<String, Object>>> {

	/**
	 * Each element is itself a list of maps, but createView reads none of the elements.
	 */
	public FragmentPracticeAdapter(List<List<Map<String, Object>>> list,
			Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_fragment_practica_lv, parent, false);
			holder = new ViewHolder();
			holder.practice_layout = (LinearLayout) convertView
					.findViewById(R.id.practice_layout);
			holder.practice_num = (TextView) convertView
					.findViewById(R.id.practice_num);
			holder.practice_date = (TextView) convertView
					.findViewById(R.id.practice_date);
			holder.practice_week = (TextView) convertView
					.findViewById(R.id.practice_week);
			holder.practice_address = (TextView) convertView
					.findViewById(R.id.practice_address);
			holder.practice_diatance = (TextView) convertView
					.findViewById(R.id.practice_diatance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Even positions get white and odd ones green. The colour is set on every bind so a
		// recycled row takes its new position's colour.
		if(position % 2 == 0){
			holder.practice_layout.setBackgroundResource(R.color.custom_white);    
			}else{ 
				holder.practice_layout.setBackgroundResource(R.color.custom_green);  
				 }
		// Numbering starts at 1: position 0 shows "1." and position 4 shows "5.".
		holder.practice_num.setText((position + 1) + ".");
		holder.practice_date.setText("2015.01.05");
		holder.practice_week.setText("周一");
		holder.practice_address.setText("北京海鹏");
		holder.practice_diatance.setText("250码");
		return convertView;
	}

	class ViewHolder {
		TextView practice_num;
		TextView practice_date;
		TextView practice_week;
		TextView practice_address;
		TextView practice_diatance;
		LinearLayout practice_layout;
	}
}
