/*
 * Binds order maps to account-record rows and reuses recycled rows through a ViewHolder kept as
 * the view's tag. orderType decides which keys fill the name and price: teaching rows show
 * coachName and a fixed one-lesson label, activity rows show subTitle, and every other type shows
 * productName with a yuan-prefixed orderPrice.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerix.golf.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the account records (AbAllFragment, AbGoAheadFragment): one order each, as parsed by
 * JsonAnalysis.JSONTeachingOrder. A teaching order costs one lesson hour, the others their price.
 */
public class AccountDetailsConsumeAdapter extends CustomBaseAdapter<Map<String, Object>> {

	public AccountDetailsConsumeAdapter(List<Map<String, Object>> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row looks up its four TextViews; a recycled row takes them from
		// its tag, so every field must be set again below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_accountdetails_consume, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.accountconsume_name);
			holder.time = (TextView) convertView.findViewById(R.id.accountconsume_time);
			holder.price = (TextView) convertView.findViewById(R.id.accountconsume_price);
			holder.paystyle = (TextView) convertView.findViewById(R.id.accountconsume_paystyle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> map = list.get(position);
		// String.valueOf turns a missing key into "null". That text matches no type, so such a row
		// falls to the product branch, and any missing field shows as "null".
		String type = String.valueOf(map.get("orderType"));
		if ("teaching".equals(type)) {
			holder.name.setText(String.valueOf(map.get("coachName")));
			holder.price.setText("1课时");
		} else {
			holder.name.setText(String.valueOf(map.get("activity".equals(type) ? "subTitle" : "productName")));
			holder.price.setText("￥" + map.get("orderPrice"));
		}
		holder.time.setText(String.valueOf(map.get("orderTime")));
		holder.paystyle.setText(String.valueOf(map.get("paymentTypeName")));
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView time;
		TextView price;
		TextView paystyle;
	}
}
