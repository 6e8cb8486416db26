/*
 * Lists address suggestion strings, one per row, through CustomBaseAdapter.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerix.golf.R;

import java.util.List;

/**
 * 地址搜索提示: one address per row.
 */
public class AddressAdapter extends CustomBaseAdapter<String> {

	public AddressAdapter(List<String> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of the item_text layout must itself be a TextView, because the inflated or
			// recycled view is cast to one directly.
			convertView = inflater.inflate(R.layout.item_text, parent, false);
		}
		((TextView) convertView).setText(list.get(position));
		return convertView;
	}
}
