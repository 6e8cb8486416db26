/*
 * Lists hour slots for a coach on one date, marking each hour that JsonAnalysis reports as
 * bookable. A slot gets the selected icon if the teeTime passed in matches both its hour and
 * datekey, or if its position equals the one given to setSelectedPosition. A list of one item or
 * none skips all per-slot binding and only hides the icon.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.List;

public class TeachingTimeAdapter extends BaseAdapter
{
	// 教练时间及数量
	private List<String> list = null;
	private Context context = null;// 获得主Activity引用
	/**
	 * Raw JSON that is queried for each hour's available count.
	 */
	private String jsonString;
	/**
	 * The date that every lookup and the pre-selection check are tied to.
	 */
	private String datekey;
	/**
	 * A previously chosen time used to pre-select a slot; it may be null.
	 */
	private String teeTime;
	private int positionID = 10000;// 设置不在其内部的position
	class ViewHolder
	{
		TextView teachingdate_lv_date;// 日期
		TextView teachingdate_lv_tee;// 6:00
		TextView teachingdate_lv_time;// 6:00
		LinearLayout teachingdate_lv_select;// 选择
		ImageView teachingdate_lv_pic;// 选中图片

	}

	/**
	 * Keeps references only; nothing is parsed until rows are bound.
	 */
	public TeachingTimeAdapter(List<String> list, Context context, String jsonString, String datekey, String teeTime)
	{
		this.list = list;
		this.context = context;
		this.datekey = datekey;
		this.teeTime = teeTime;
		this.jsonString = jsonString;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			// A null parent means the row root's layout params are not applied against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_teachingdate_lv, null);
			holder = new ViewHolder();
			holder.teachingdate_lv_date = (TextView) convertView.findViewById(R.id.teachingdate_lv_date);
			holder.teachingdate_lv_tee = (TextView) convertView.findViewById(R.id.teachingdate_lv_tee);
			holder.teachingdate_lv_time = (TextView) convertView.findViewById(R.id.teachingdate_lv_time);
			holder.teachingdate_lv_select = (LinearLayout) convertView.findViewById(R.id.teachingdate_lv_select);
			holder.teachingdate_lv_pic = (ImageView) convertView.findViewById(R.id.teachingdate_lv_pic);

			// Set once at inflation, so the time view is visible for every row.
			holder.teachingdate_lv_time.setVisibility(View.VISIBLE);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// With zero or one item, the icon is removed and the hour text and colours are never set.
		if (list.size() <= 1)
		{
			holder.teachingdate_lv_pic.setVisibility(View.GONE);
		} else
		{

			// The icon is reset to unselected and invisible first, so a recycled row does not keep
			// the previous slot's state.
			holder.teachingdate_lv_pic.setVisibility(View.INVISIBLE);
			holder.teachingdate_lv_pic.setBackgroundResource(R.drawable.icon_choose_nomal);// 没选中

			String tee = list.get(position).toString(); // 获取时间
			// For example, the item "6" is shown as "6:00".
			holder.teachingdate_lv_tee.setText(tee + ":00"); // 显示时间

			// 从之前跳转过来的时间有选中属性
			if (teeTime != null && (ErrorUtils.containsString(teeTime, tee + ":00")
					&& (ErrorUtils.containsString(teeTime, datekey))))
			{
				// Pre-selection happens when teeTime, checked with ErrorUtils.containsString,
				// contains both this slot's "tee:00" text and datekey.
				holder.teachingdate_lv_pic.setBackgroundResource(R.drawable.icon_choose_hover);// 选中
			}

			String number = JsonAnalysis.JSONCoacehrtTeachingTee(jsonString, datekey, tee);
			// A count that is not numeric, or null, throws NumberFormatException.
			int num = Integer.parseInt(number);
			// The colours are reset to black before the availability check, so only bookable slots
			// turn green.
			holder.teachingdate_lv_tee.setTextColor(context.getResources().getColor(R.color.custom_black));
			holder.teachingdate_lv_date.setTextColor(context.getResources().getColor(R.color.custom_black));

			holder.teachingdate_lv_date.setText("");
			// A nonzero count makes the icon visible and labels the slot "可预约". With zero, the
			// icon stays invisible even if it was marked selected.
			if (num != 0)
			{

				holder.teachingdate_lv_pic.setVisibility(View.VISIBLE);
				holder.teachingdate_lv_date.setText("可预约");
				holder.teachingdate_lv_tee.setTextColor(context.getResources().getColor(R.color.custom_green_light));
				holder.teachingdate_lv_date.setTextColor(context.getResources().getColor(R.color.custom_green_light));

			} else
			{
				holder.teachingdate_lv_pic.setVisibility(View.INVISIBLE);
			}
			
			// Applied last, so an explicit selection overrides the unselected icon. The icon still
			// shows only when the slot is bookable.
			if (positionID == position)
			{
				holder.teachingdate_lv_pic.setBackgroundResource(R.drawable.icon_choose_hover);// 选中
			}
		}

		return convertView;
	}

	// 设置选择项
	public void setSelectedPosition(int position)
	{
		// Stores the position only; rows show it the next time they are bound, for example after
		// notifyDataSetChanged.
		positionID = position;
	}

}
