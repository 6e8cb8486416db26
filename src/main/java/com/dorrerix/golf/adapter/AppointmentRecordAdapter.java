/*
 * Builds each row of an appointment record list from one map per row, showing the practice text
 * given to the constructor, the userName value and the orderTime value. Recycled rows reuse the
 * ViewHolder stored in the view tag. When JudgeTelUtils.getJudge accepts the user name, part of
 * that name is masked before it is shown.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerix.golf.R;
import com.dorrerix.golf.utils.JudgeTelUtils;

import java.util.List;
import java.util.Map;

public class AppointmentRecordAdapter extends CustomBaseAdapter<Map<String, Object>> {
	/**
	 * Every row shows this same text, set once in the constructor.
	 */
	private String practice;
	public AppointmentRecordAdapter(List<Map<String, Object>> list, Context context,String practice) {
		super(list, context);
		this.practice=practice;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.item_praballrecord, null);
			holder=new ViewHolder();
			holder.appointmentrecord_practice=(TextView) convertView.findViewById(R.id.appointmentrecord_practice);
			holder.appointmentrecord_name=(TextView) convertView.findViewById(R.id.appointmentrecord_name);
			holder.appointmentrecord_time=(TextView) convertView.findViewById(R.id.appointmentrecord_time);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.appointmentrecord_practice.setText(practice);
		// A row map without userName or orderTime makes toString throw NullPointerException.
		String username=list.get(position).get("userName").toString();
		if (JudgeTelUtils.getJudge(username)) {
			StringBuffer n=new StringBuffer(username);
			// Only names longer than 7 characters have characters 3 to 6 replaced, so
			// "12345678901" shows as "123****8901". Shorter names are shown as they are.
			if (n.length()>7) {
				n=n.replace(3, 7, "****");
			}
			holder.appointmentrecord_name.setText(n.toString());
		} else {
			holder.appointmentrecord_name.setText(username);
		}
		holder.appointmentrecord_time.setText(list.get(position).get("orderTime").toString());
		return convertView;
	}
	 class ViewHolder {
		 TextView appointmentrecord_practice;
		 TextView appointmentrecord_name;
		 TextView appointmentrecord_time;
	}
}
