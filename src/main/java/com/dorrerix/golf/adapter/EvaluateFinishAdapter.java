/*
 * Shows finished, already evaluated orders, one map per row, all in the ball and practice order
 * layout. The orderType value decides which map keys fill the row. Activity and product rows read
 * name, orderTime and num, while golfdrivingrange and teaching rows read fieldName, teeTime and
 * peopleNumer. Each matched row hides the time view, shows the price and marks the pay-state view
 * as evaluated on a grey background.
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

public class EvaluateFinishAdapter extends CustomBaseAdapter<Map<String, Object>> {
	public EvaluateFinishAdapter(List<Map<String, Object>> list,Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		// The holder is kept in the view tag, so a recycled row skips the findViewById lookups.
		ViewHolder	holder ;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_ballandpracticeorder, parent, false);
			holder=new ViewHolder();
			holder.ballandpracticeorder_golfname=(TextView) convertView.findViewById(R.id.ballandpracticeorder_golfname);
			holder.ballandpracticeorder_date=(TextView) convertView.findViewById(R.id.ballandpracticeorder_date);
			holder.ballandpracticeorder_time=(TextView) convertView.findViewById(R.id.ballandpracticeorder_time);
			holder.ballandpracticeorder_personnumber=(TextView) convertView.findViewById(R.id.ballandpracticeorder_personnumber);
			holder.ballandpracticeorder_classnumber=(TextView) convertView.findViewById(R.id.ballandpracticeorder_classnumber);
			holder.ballandpracticeorder_paystyle=(TextView) convertView.findViewById(R.id.ballandpracticeorder_paystyle);
			holder.ballandpracticeorder_paystate=(TextView) convertView.findViewById(R.id.ballandpracticeorder_paystate);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		// A row without orderType, or without any key that its branch reads, makes toString throw
		// NullPointerException.
		String orderType = list.get(position).get("orderType").toString();
		// An orderType that matches no branch leaves every view unchanged, so a recycled view
		// keeps the previous row's text.
		if ("activity".equals(orderType)) {
			holder.ballandpracticeorder_golfname.setText(list.get(position).get("name").toString());
			holder.ballandpracticeorder_paystyle.setText(list.get(position).get("paymentTypeName").toString());
			holder.ballandpracticeorder_date.setText(list.get(position).get("orderTime").toString());
			// The time view is hidden in every branch and never made visible again, so recycled
			// rows need no reset for it.
			holder.ballandpracticeorder_time.setVisibility(View.GONE);
			holder.ballandpracticeorder_personnumber.setText(list.get(position).get("num").toString());
			holder.ballandpracticeorder_classnumber.setText("￥"+list.get(position).get("price").toString());
			holder.ballandpracticeorder_paystate.setText("已评价");
			holder.ballandpracticeorder_paystate.setBackgroundColor(context.getResources().getColor(R.color.custom_grey));
		} else if("product".equals(orderType)){
			holder.ballandpracticeorder_paystyle.setText(list.get(position).get("paymentTypeName").toString());
			holder.ballandpracticeorder_golfname.setText(list.get(position).get("name").toString());
			holder.ballandpracticeorder_date.setText(list.get(position).get("orderTime").toString());
			holder.ballandpracticeorder_time.setVisibility(View.GONE);
			holder.ballandpracticeorder_personnumber.setText(list.get(position).get("num").toString());
			holder.ballandpracticeorder_classnumber.setText("￥"+list.get(position).get("price").toString());
			holder.ballandpracticeorder_paystate.setText("已评价");
			holder.ballandpracticeorder_paystate.setBackgroundColor(context.getResources().getColor(R.color.custom_grey));
		}else if ("golfdrivingrange".equals(orderType)) {
			holder.ballandpracticeorder_golfname.setText(list.get(position).get("fieldName").toString());
			holder.ballandpracticeorder_paystyle.setText(list.get(position).get("paymentTypeName").toString());
			holder.ballandpracticeorder_date.setText(list.get(position).get("teeTime").toString());
			holder.ballandpracticeorder_time.setVisibility(View.GONE);
			holder.ballandpracticeorder_personnumber.setText(list.get(position).get("peopleNumer").toString());
			holder.ballandpracticeorder_classnumber.setText("￥"+list.get(position).get("price").toString());
			holder.ballandpracticeorder_paystate.setText("已评价");
			holder.ballandpracticeorder_paystate.setBackgroundColor(context.getResources().getColor(R.color.custom_grey));
		}else if ("teaching".equals(orderType)) {
			holder.ballandpracticeorder_golfname.setText(list.get(position).get("fieldName").toString());
			holder.ballandpracticeorder_paystyle.setText(list.get(position).get("paymentTypeName").toString());
			holder.ballandpracticeorder_date.setText(list.get(position).get("teeTime").toString());
			holder.ballandpracticeorder_time.setVisibility(View.GONE);
			holder.ballandpracticeorder_personnumber.setText(list.get(position).get("peopleNumer").toString());
			// The price is compared as text. For example, "0" shows 1课时, while "120" shows ￥120.
			if ("0".equals(list.get(position).get("price").toString())) {
				holder.ballandpracticeorder_classnumber.setText("1课时");
			}else {
				holder.ballandpracticeorder_classnumber.setText("￥"+list.get(position).get("price").toString());
			}
			holder.ballandpracticeorder_paystate.setText("已评价");
			// Each matched branch sets the custom_grey background with the evaluated text.
			holder.ballandpracticeorder_paystate.setBackgroundColor(context.getResources().getColor(R.color.custom_grey));
		}
		return convertView;
	}
	
	/**
	 * Holds the seven views of one order row.
	 */
	class ViewHolder {
		TextView ballandpracticeorder_golfname;
		TextView ballandpracticeorder_date;
		TextView ballandpracticeorder_time;
		TextView ballandpracticeorder_personnumber;
		TextView ballandpracticeorder_classnumber;
		TextView ballandpracticeorder_paystyle;
		TextView ballandpracticeorder_paystate;
	}

}
