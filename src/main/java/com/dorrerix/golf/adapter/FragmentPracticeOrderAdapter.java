/*
 * Binds each practice-range order map to an item_ballandpracticeorder row. A row shows the range
 * name, payment type name, tee time, people count, and price with a yuan sign. orderStatus is
 * mapped to a status label. Several flag keys are also parsed as integers, so each map must hold
 * numeric strings under all of those keys.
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

public class FragmentPracticeOrderAdapter extends
		CustomBaseAdapter<Map<String, Object>> {

	public FragmentPracticeOrderAdapter(List<Map<String, Object>> list,
			Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_ballandpracticeorder, parent, false);
			holder = new ViewHolder();
			holder.ballandpracticeorder_golfname = (TextView) convertView
					.findViewById(R.id.ballandpracticeorder_golfname);
			holder.ballandpracticeorder_date = (TextView) convertView
					.findViewById(R.id.ballandpracticeorder_date);
			holder.ballandpracticeorder_time = (TextView) convertView
					.findViewById(R.id.ballandpracticeorder_time);
			holder.ballandpracticeorder_personnumber = (TextView) convertView
					.findViewById(R.id.ballandpracticeorder_personnumber);
			holder.ballandpracticeorder_classnumber = (TextView) convertView
					.findViewById(R.id.ballandpracticeorder_classnumber);
			holder.ballandpracticeorder_paystyle = (TextView) convertView
					.findViewById(R.id.ballandpracticeorder_paystyle);
			holder.ballandpracticeorder_paystate = (TextView) convertView
					.findViewById(R.id.ballandpracticeorder_paystate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.ballandpracticeorder_golfname.setText(list.get(position)
				.get("golfDrivingRangeName").toString());
		holder.ballandpracticeorder_paystyle.setText(list.get(position)
				.get("paymentTypeName").toString());
		holder.ballandpracticeorder_date.setText(list.get(position)
				.get("teeTime").toString());
		// The date view already shows teeTime, so the time view is hidden on every bind.
		holder.ballandpracticeorder_time.setVisibility(View.GONE);
		holder.ballandpracticeorder_personnumber.setText(list.get(position)
				.get("peopleNumber").toString());
		holder.ballandpracticeorder_classnumber.setText("￥"
				+ list.get(position).get("orderPrice").toString());
		// A missing key throws NullPointerException from toString and a non-numeric value throws
		// NumberFormatException, so these three flags must be integer strings.
		int confirm = Integer.parseInt(list.get(position)
				.get("orderIsConfirm").toString());
		int pay = Integer.parseInt(list.get(position)
				.get("orderIsPayment").toString());
		int delete = Integer.parseInt(list.get(position)
				.get("orderIsPresent").toString());
		String paystyle = list.get(position).get("paymentTypeName").toString();
		int state = Integer.parseInt(list.get(position)
				.get("orderStatus").toString());
		// Status codes 0 to 4 map to cancelled, created, completed, awaiting confirmation and
		// paid. Any other code sets nothing, so a recycled row keeps its previous label.
		switch (state) {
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
		default:
			break;
		}

		return convertView;
	}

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
