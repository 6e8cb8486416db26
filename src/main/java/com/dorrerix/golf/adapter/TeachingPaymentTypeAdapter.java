/*
 * Lists the payment cards of the first user in the given list, one row per card, each with its
 * payment type name and remaining times. The radio button is checked only on the row whose index
 * equals selectedPosition. The caller sets that index and must refresh the list for the check to
 * move.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.activitydetails.UserCardInfos;
import com.dorrerix.golf.bean.userinformation.UserInformation;

import java.util.List;

/**
 * 教学支付方式: one row per card of the first user, the clicked row marked as selected.
 */
public class TeachingPaymentTypeAdapter extends BaseAdapter {
	private List<UserInformation> list;
	private Context context;
	/**
	 * -1 matches no row, so no card is marked until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	public TeachingPaymentTypeAdapter(List<UserInformation> list, Context context) {
		this.list = list;
		this.context = context;
	}

	private List<UserCardInfos> cards() {
		// The card list is read again on every call, so the count and the rows follow the first
		// user's current cards; an empty user list throws here.
		return list.get(0).getUserInfo().getUserCardInfos();
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return cards().size();
	}

	@Override
	public Object getItem(int position) {
		return cards().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_teaching_payment, parent, false);
		}
		UserCardInfos card = cards().get(position);
		((TextView) convertView.findViewById(R.id.teachingpayment_name)).setText(card.getPaymentTypeName());
		((TextView) convertView.findViewById(R.id.teachingpayment_times)).setText("剩余" + card.getRemainingTimes() + "次");
		((RadioButton) convertView.findViewById(R.id.teachingpayment_select)).setChecked(position == selectedPosition);
		return convertView;
	}
}
