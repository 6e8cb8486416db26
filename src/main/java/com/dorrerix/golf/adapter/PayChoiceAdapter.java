/*
 * Renders a list of payment methods, each row with an icon, a name, a description and a chosen or
 * not-chosen mark. Each item map holds a numeric "key" that picks the description and icon from
 * two parallel arrays and names the map entry holding the row's title. One position is marked as
 * chosen; it starts at the first row.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerix.golf.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayChoiceAdapter extends BaseAdapter {
	private List<Map<String,Object>> list=new ArrayList<>();
	/**
	 * Parallel to pic: entry k-1 of each array belongs to key k, and the last entry also serves
	 * every key above 8.
	 */
	String[] content={"请于前台支付","使用充值的金额支付","可替代部分现金","推荐开通了支付宝的用户使用","支付存储卡和信用卡,无需网银","推荐开通了微信支付的用户使用","支付教学用户使用","用来支付畅打练习场"};
	int[] pic={R.drawable.deskpay,R.drawable.deskpay,R.drawable.goldpay,R.drawable.zhifubao,R.drawable.yinlian,R.drawable.weixinz,R.drawable.cardpay,R.drawable.experiencecard};
	/**
	 * Starts at 0 so the first row shows as chosen before any selection is made.
	 */
	private int selectPosition = 0;
	private Context context;
	public PayChoiceAdapter(List<Map<String, Object>> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView paychoice_iv,paychoice_isselect;
		TextView paychoice_name,paychoice_content;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new row inflates the layout and stores its view lookups in a holder
		// tag, and a reused row reads them back.
		ViewHolder holder = null;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_paychoice, parent, false);
			holder.paychoice_iv = (ImageView) convertView.findViewById(R.id.paychoice_iv);
			holder.paychoice_name = (TextView) convertView.findViewById(R.id.paychoice_name);
			holder.paychoice_content = (TextView) convertView.findViewById(R.id.paychoice_content);
			holder.paychoice_isselect = (ImageView) convertView.findViewById(R.id.paychoice_isselect);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (selectPosition==position) {
			holder.paychoice_isselect.setImageResource(R.drawable.icon_choose_hover);
		}else {
			holder.paychoice_isselect.setImageResource(R.drawable.icon_choose_nomal);
		}
		// A non-numeric key throws NumberFormatException, and a missing key throws
		// NullPointerException.
		int key = Integer.parseInt(list.get(position).get("key").toString());
		// The title is stored under the key's own text: key 4 reads the entry named "4".
		holder.paychoice_name.setText(list.get(position).get(""+key).toString());
		// Keys above 8 use the last array entry; e.g. key 10 gets index 7. Keys of 0 or below give
		// a negative index and throw.
		if (key>8) {
			holder.paychoice_content.setText(content[7]);
			holder.paychoice_iv.setImageResource(pic[7]);
		}else {

			holder.paychoice_content.setText(content[key-1]);
			holder.paychoice_iv.setImageResource(pic[key-1]);
		}
		return convertView;
	}

	/**
	 * Only stores the position; the caller must refresh the list (e.g. notifyDataSetChanged) for
	 * the mark to move.
	 */
	public void setSelectedPosition(int position) {
        selectPosition = position;
    }
}
