/*
 * Shows each ActivityStatusList entry as a row of item_specialoffer_practice_lv, using the list
 * and context held by CustomBaseAdapter. A ViewHolder stored in the row's tag lets recycled rows
 * skip the view lookups, and every call rewrites the row's text.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.activitystatus.ActivityStatusList;

import java.util.List;

public class SpecialOfferPracticeAdapter extends CustomBaseAdapter <ActivityStatusList >
{
	
	public SpecialOfferPracticeAdapter(List<ActivityStatusList > list, Context context)
	{
		super(list, context);
	}
	/**
	 * Holds the row's TextViews so findViewById runs once per inflated row, not on every bind.
	 */
	class ViewHolder
	{
		TextView specialoffer_practice_date;// 日期
		TextView specialoffer_practice_week;// 星期
		TextView specialoffer_practice_time;// 时间
		TextView specialoffer_practice_practice;
		TextView specialoffer_practice_club;// 会所

	}
	@Override
	public View createView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			// With a null parent, the layout params of the row's root view are not applied against
			// the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_specialoffer_practice_lv, null);
			holder = new ViewHolder();
			holder.specialoffer_practice_date = (TextView) convertView.findViewById(R.id.specialoffer_practice_date);
			holder.specialoffer_practice_week = (TextView) convertView.findViewById(R.id.specialoffer_practice_week);
			holder.specialoffer_practice_time = (TextView) convertView.findViewById(R.id.specialoffer_practice_time);
			holder.specialoffer_practice_practice = (TextView) convertView.findViewById(R.id.specialoffer_practice_practice);
			holder.specialoffer_practice_club = (TextView) convertView.findViewById(R.id.specialoffer_practice_club);
			// Tagging here is what makes the cast in the else branch valid for every recycled row.
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// 初始化数据和控件
		holder.specialoffer_practice_date.setText(list.get(position).getAtActivityDate());
		// Every bind rewrites the text, because a recycled row still shows the previous item's
		// values.
		holder.specialoffer_practice_week.setText(list.get(position).getAtSubTitle());
		holder.specialoffer_practice_time.setText(list.get(position).getProductName());
		// The practice view gets the product icon value as plain text.
		holder.specialoffer_practice_practice.setText(list.get(position).getProductIcon());
		return convertView;
	}

}
