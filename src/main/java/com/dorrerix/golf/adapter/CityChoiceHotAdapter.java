/*
 * Shows a list of city strings and makes the check image visible on one row only: the row whose
 * position equals the stored selection. setSelectedPosition changes that stored position, and the
 * mark moves when the rows are next drawn.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerix.golf.R;

import java.util.List;

public class CityChoiceHotAdapter extends CustomBaseAdapter<String> {
	/**
	 * Starts at 0, so the first row is marked until another position is set.
	 */
	private int id=0;
	public CityChoiceHotAdapter(List<String> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.item_citychoice_hot, parent,false);
			holder=new ViewHolder();
			holder.citychoice_hot=(TextView) convertView.findViewById(R.id.citychoice_hot);
			holder.citychoice_select=(ImageView) convertView.findViewById(R.id.citychoice_select);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.citychoice_select.setVisibility(View.INVISIBLE);
		// Visibility is set on every bind because a recycled view may still show the mark from the
		// row it held before.
		if (id==position) {
			holder.citychoice_select.setVisibility(View.VISIBLE);
		}else {
			holder.citychoice_select.setVisibility(View.INVISIBLE);;
		}
		holder.citychoice_hot.setText(list.get(position));
		return convertView;
	}
	
	/**
	 * @param id
	 * 供外部调用的方法，设置选中的item
	 */
	public void setSelectedPosition(int id){
		this.id=id;
	}
	
	class ViewHolder{
		TextView citychoice_hot;
		ImageView citychoice_select;
	}

}
