/*
 * Lists delivery addresses with name, phone and address text, plus a selection mark that shows
 * which address is chosen. Row 0 always shows a flag label and counts as chosen until a selection
 * is made. In "person" mode the selection mark is hidden entirely.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerix.golf.R;

import java.util.List;
import java.util.Map;

public class ReceiptAddressAdapter extends CustomBaseAdapter<Map<String, Object>> {
	private String person;
	/**
	 * True until the first setSelectedPosition call; while true, row 0 shows as chosen.
	 */
	private boolean flag;
	public ReceiptAddressAdapter(List<Map<String, Object>> list, Context context,
			String person) {
		super(list, context);
		this.person = person;
		flag = true;
	}

	/**
	 * No real row has this index, so no row matches here until setSelectedPosition is called.
	 */
	private int selection =1000000;
	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_receiptadress, parent, false);
			holder = new ViewHolder();
			
			holder.receipaddress_name = (TextView) convertView.findViewById(R.id.receipaddress_name);
			holder.receipaddress_flag = (TextView) convertView.findViewById(R.id.receipaddress_flag);
			holder.receipaddress_tel = (TextView) convertView.findViewById(R.id.receipaddress_tel);
			holder.receipaddress_state = (TextView) convertView.findViewById(R.id.receipaddress_state);
			holder.receipaddress_content = (TextView) convertView.findViewById(R.id.receipaddress_content);
			holder.receipaddress_select = (ImageView) convertView.findViewById(R.id.receipaddress_select_pic);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// Adding to an empty string turns a missing value into the text "null" instead of
		// throwing.
		holder.receipaddress_name.setText(""+list.get(position).get("consignee"));
		holder.receipaddress_tel.setText(""+list.get(position).get("phone"));
		holder.receipaddress_content.setText(""+list.get(position).get("shippingAdress"));
		if (selection ==position) {
			holder.receipaddress_select.setImageResource(R.drawable.icon_choose_hover);
		}else {
			holder.receipaddress_select.setImageResource(R.drawable.icon_choose_nomal);
		}
		// The label is hidden first because recycled views may come from row 0, where it was made
		// visible.
		holder.receipaddress_flag.setVisibility(View.GONE);
		if (position==0) {
			holder.receipaddress_flag.setVisibility(View.VISIBLE);
			if (flag) {
				holder.receipaddress_select.setImageResource(R.drawable.icon_choose_hover);
			}
			
		}
		// When the adapter was built with the value "person", the selection mark is hidden
		// whatever the selection state.
		if ("person".equals(person)) {
			holder.receipaddress_select.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView receipaddress_name,receipaddress_flag,receipaddress_tel,receipaddress_state,receipaddress_content;
        ImageView receipaddress_select;
	}
	/**
	 * Clearing the flag stops row 0 from overriding the mark, so only the given position shows as
	 * chosen. The caller must refresh the list to redraw.
	 */
	public void setSelectedPosition(int position) {
        selection = position;
        flag = false;
    }

}
