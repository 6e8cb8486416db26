/*
 * Binds each unpaid goods-order map to an item_membership row and turns the status label into a
 * payment button chosen by paymentTypeId. Type 1 only shows a toast. Type 2 calls
 * MSProduceFragment.Msdata with this adapter as the callback, whose getdata stores a string in
 * storePayInfo. It then starts PayChoiceActivity with that field, the row position, the price and
 * order type 4. All rows share the one storePayInfo field, which holds whatever getdata last
 * delivered.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.PayChoiceActivity;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.fragment.msorder.MSProduceFragment;

import java.util.List;
import java.util.Map;

/**
 * 物品订单未支付的Adapter
 */
public class FragmentMSProduceAdapter extends
		CustomBaseAdapter<Map<String, Object>> implements MSProduceFragment.MSProduceFragmentCallback {
	/**
	 * Written only by getdata and read when a type-2 row is tapped; it stays null until getdata
	 * has run once.
	 */
	private String storePayInfo;

	public FragmentMSProduceAdapter(List<Map<String, Object>> list,
			Context context) {
		super(list, context);
	}

	@Override
	public View createView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_membership, parent, false);
			holder = new ViewHolder();
			holder.membership_title = (TextView) convertView
					.findViewById(R.id.membership_title);
			holder.membership_totalmoney = (TextView) convertView
					.findViewById(R.id.membership_totalmoney);
			holder.membership_totalnum = (TextView) convertView
					.findViewById(R.id.membership_totalnum);
			holder.membership_date = (TextView) convertView
					.findViewById(R.id.membership_date);
			holder.membership_paystate = (TextView) convertView
					.findViewById(R.id.membership_paystate);
			holder.membership_pic = (ImageView) convertView
					.findViewById(R.id.membership_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String uri = Connector.PATH_PICTURE
				+ list.get(position).get("productIcon").toString();
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.dorrerix);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.dorrerix);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.display(holder.membership_pic, uri);

		holder.membership_title.setText(list.get(position).get("productName")
				.toString());
		holder.membership_totalmoney.setText("￥"
				+ list.get(position).get("orderPrice").toString());
		// Concatenation turns a missing or null peopleNumber into the text "null", which this
		// adapter shows as "0" rather than throwing.
		String peopleNumber = list.get(position).get("peopleNumber") + "";
		if (!"null".equals(peopleNumber)) {
			holder.membership_totalnum.setText(list.get(position)
					.get("peopleNumber").toString());
		} else {
			holder.membership_totalnum.setText("0");
		}

		holder.membership_date.setText(list.get(position).get("orderTime")
				.toString());
		// paymentTypeId must be an integer string, since parseInt throws NumberFormatException
		// otherwise. It is final so the click listener below can read it.
		final int paymentTypeId = Integer.parseInt(list.get(position)
				.get("paymentTypeId").toString());
		// Text and background are reset first because the row may be recycled from one with a
		// different payment type; ids other than 1 and 2 keep this generic label.
		holder.membership_paystate.setText("支付");
		holder.membership_paystate.setBackgroundResource(R.drawable.layout_selecter_greenorange);
		if (paymentTypeId == 1) {
			holder.membership_paystate.setText("前台支付");
			holder.membership_paystate.setBackgroundResource(R.drawable.layout_selecter_greenorange);
		}else if(paymentTypeId ==2){
			holder.membership_paystate.setText("立即支付");
			holder.membership_paystate.setBackgroundResource(R.drawable.layout_selecter_orangegreen);
		}
		// A new listener is set on every bind and replaces the one a recycled row carried, so a
		// tap always uses this row's position and payment type.
		holder.membership_paystate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (paymentTypeId) {
				case 1:
					Toast.makeText(context, "您的订单类型为前台支付", Toast.LENGTH_SHORT)
							.show();
					break;
				case 2:

					MSProduceFragment.Msdata(FragmentMSProduceAdapter.this, context);
					Intent intent = new Intent(context,
							PayChoiceActivity.class);
					// Sends whatever storePayInfo holds at the moment of the tap.
					intent.putExtra("storePayInfo", storePayInfo);
					intent.putExtra("key", position);
					intent.putExtra("price", list.get(position)
							.get("orderPrice").toString());
					intent.putExtra("orderType", 4);
					context.startActivity(intent);
				default:
					break;
				}

			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView membership_title;
		TextView membership_totalmoney;
		TextView membership_totalnum;
		TextView membership_date;
		TextView membership_paystate;
		ImageView membership_pic;
	}

	/**
	 * Callback from MSProduceFragment; it overwrites the shared storePayInfo with the latest
	 * string.
	 */
	@Override
	public void getdata(String data) {
		storePayInfo = data;
	}
}
