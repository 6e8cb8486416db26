/*
 * Shows a fixed two-choice list with a text label and a chosen or not-chosen icon on each row. The
 * selected index starts at 0, so the first entry shows as chosen at first. setSex moves the
 * selection and redraws the list.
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

public class SexAdapter extends BaseAdapter {

	public Context context;

	private String sex[] = { "男", "女" };

	public SexAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {

		return sex.length;
	}

	@Override
	public Object getItem(int position) {

		// The item is the label string itself; a position outside 0–1 throws
		// ArrayIndexOutOfBoundsException.
		return sex[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	int selection = 0;

	/**
	 * Kept as a field but reset at the start of every getView, so no holder carries over between
	 * calls.
	 */
	ViewHolder holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		int myPosition = position;
		holder = null;
		if (convertView == null) {
			// Inflating with a null parent means the root's layout parameters from the XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_teachingdate_lv, null);
			holder = new ViewHolder();
			holder.teachingdate_lv_date = (TextView) convertView
					.findViewById(R.id.teachingdate_lv_date);

			holder.teachingdate_lv_pic = (ImageView) convertView
					.findViewById(R.id.teachingdate_lv_pic);

			holder.teachingdate_lv_select = (LinearLayout) convertView
					.findViewById(R.id.teachingdate_lv_select);
			holder.teachingdate_lv_select.setTag(myPosition);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.teachingdate_lv_date.setText(sex[position] + "");
		// Only the row equal to selection gets the chosen icon; every other row is reset to the
		// normal icon, because recycled rows may carry the old one.
		if (selection == position) {
			holder.teachingdate_lv_pic
					.setImageResource(R.drawable.icon_choose_hover);

		} else {

			holder.teachingdate_lv_pic
					.setImageResource(R.drawable.icon_choose_nomal);

		}
		return convertView;
	}

	class ViewHolder {

		TextView teachingdate_lv_date;

		ImageView teachingdate_lv_pic;

		LinearLayout teachingdate_lv_select;

	}

	// 选中的状态
	public void setSex(int position) {

		// Unlike the other adapters' setters, this one redraws the list itself.
		selection = position;
		notifyDataSetChanged();
	}

}
