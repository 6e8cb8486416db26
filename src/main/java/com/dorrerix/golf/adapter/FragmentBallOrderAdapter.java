/*
 * Binds course-booking order maps to the shared order-row layout: course name, payment type, tee
 * time, player count and price. A state label is taken from the numeric "orderStatus". Views are
 * reused through a ViewHolder stored as the row's tag, and the time view is always hidden.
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

/**
 * Binds the keys "golfCourseName", "teeTime", "peopleNumber" and "orderPrice", not the key names
 * used by the evaluation adapter for the same layout.
 */
public class FragmentBallOrderAdapter extends CustomBaseAdapter<Map<String, Object>>{

	public FragmentBallOrderAdapter(List<Map<String, Object>> list, Context context) {
		super(list, context);
		
	}

	@Override
	public View createView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ballandpracticeorder, parent,false);
			holder = new ViewHolder();
			holder.ballandpracticeorder_golfname = (TextView) 
					convertView.findViewById(R.id.ballandpracticeorder_golfname);
			holder.ballandpracticeorder_date = (TextView) 
					convertView.findViewById(R.id.ballandpracticeorder_date);
			holder.ballandpracticeorder_time = (TextView) 
					convertView.findViewById(R.id.ballandpracticeorder_time);
			holder.ballandpracticeorder_personnumber = (TextView) 
					convertView.findViewById(R.id.ballandpracticeorder_personnumber);
			holder.ballandpracticeorder_classnumber = (TextView) 
					convertView.findViewById(R.id.ballandpracticeorder_classnumber);
			holder.ballandpracticeorder_paystyle = (TextView) 
					convertView.findViewById(R.id.ballandpracticeorder_paystyle);
			holder.ballandpracticeorder_paystate = (TextView) 
					convertView.findViewById(R.id.ballandpracticeorder_paystate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every key read below must be present, because calling toString on an absent value throws
		// NullPointerException.
		holder.ballandpracticeorder_golfname.setText(list.get(position).get("golfCourseName").toString());
		
		holder.ballandpracticeorder_paystyle.setText(list.get(position).get("paymentTypeName").toString());
		
		holder.ballandpracticeorder_date.setText(list.get(position).get("teeTime").toString());
		
		holder.ballandpracticeorder_time.setVisibility(View.GONE);
		
		holder.ballandpracticeorder_personnumber.setText(list.get(position).get("peopleNumber").toString());
		
		// The price is shown after a yuan sign, so an "orderPrice" of 680 is shown as "￥680".
		holder.ballandpracticeorder_classnumber.setText("￥"+list.get(position).get("orderPrice").toString());
		
		/**'支付状态：0.已取消，1.已生成 2.已完成 3.等待确认 4.已支付', */
		int Confirm =Integer.parseInt(list.get(position).get("orderIsConfirm").toString());
		int isPayment =Integer.parseInt(list.get(position).get("orderIsPayment").toString());
		int IsPresent =Integer.parseInt(list.get(position).get("orderIsPresent").toString());
		int status =Integer.parseInt(list.get(position).get("orderStatus").toString());
		String type=list.get(position).get("paymentTypeName").toString();
		
		// Each status from 0 to 4 maps to exactly one fixed label, as the comment above lists.
		switch (status) {
		case 0:
			holder.ballandpracticeorder_paystate.setText("已取消");
			break;
		case 1:
			holder.ballandpracticeorder_paystate.setText("已生成");
			break;
		case 2:
			holder.ballandpracticeorder_paystate.setText("已完成");
			break;
		case 3:
			holder.ballandpracticeorder_paystate.setText("等待确认");
			break;
		case 4:
			holder.ballandpracticeorder_paystate.setText("已支付");
			break;

		// A status outside 0 to 4 sets no text in this call, so the state view keeps whatever it
		// held before.
		default:
			break;
		}
		
		return convertView;
	}
	
	/**
	 * Holds the seven TextViews of one inflated row, looked up once when the row is created.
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
