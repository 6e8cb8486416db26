/*
 * Binds coach rows: each row shows the coach's name, gender icon, level, teaching age, age,
 * booking and praise counts, address and photo. It also sets the booking button according to the
 * coach's status. An optional CoacherConfirm set from outside is called last for each row, so it
 * can change the button and the right-hand image after the defaults are applied. createView
 * configures the shared bitmapUtils field before makeImage uses it.
 */
package com.dorrerix.golf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.view.CircleImageView;

import java.util.List;
import java.util.Map;

public class FragmentCoacherAdapter extends CustomBaseAdapter<Map<String, Object>> {

	/**
	 * Overwritten on each bind; it only carries the current row's name to the title view.
	 */
	private String name;
	/**
	 * Created and configured in createView; makeImage uses it, so makeImage must not run before
	 * the first createView.
	 */
	private BitmapUtils bitmapUtils;
	/**
	 * Optional; when null the defaults set in createView are final.
	 */
	private CoacherConfirm confirmVisible;

	public FragmentCoacherAdapter(List<Map<String, Object>> list, Context context) {
		super(list, context);
	}

	public CoacherConfirm getConfirmVisible() {
		return confirmVisible;
	}

	public void setConfirmVisible(CoacherConfirm confirmVisible) {
		this.confirmVisible = confirmVisible;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_coacher_lv, parent, false);
			holder = new ViewHolder();
			holder.coacher_icon = (CircleImageView) convertView.findViewById(R.id.coacher_icon);
			holder.coacher_name = (TextView) convertView.findViewById(R.id.coacher_name);
			holder.coacher_star = (TextView) convertView.findViewById(R.id.coacher_star);
			holder.coacher_teachingage = (TextView) convertView.findViewById(R.id.coacher_teachingage);
			holder.coacher_old = (TextView) convertView.findViewById(R.id.coacher_old);
			holder.coacher_sex = (ImageView) convertView.findViewById(R.id.coacher_sex);
			holder.coacher_order = (TextView) convertView.findViewById(R.id.coacher_order);
			holder.coacher_well = (TextView) convertView.findViewById(R.id.coacher_well);
			holder.coacher_city = (TextView) convertView.findViewById(R.id.coacher_city);
			holder.coacher_confirm = (TextView) convertView.findViewById(R.id.coacher_confirm);
			holder.coacher_rightpic = (ImageView) convertView.findViewById(R.id.coacher_rightpic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		name = list.get(position).get("name").toString();
		// Gender 1 picks the male icon and any other number the female one; a non-numeric value
		// throws NumberFormatException.
		if (Integer.parseInt(list.get(position).get("gender").toString()) == 1)
			holder.coacher_sex.setImageResource(R.drawable.icon_sex_male);
		else
			holder.coacher_sex.setImageResource(R.drawable.icon_sex_female);

		Drawable drawable = holder.coacher_sex.getDrawable();
		// mutate gives this drawable its own state, so the color filter below does not spread to
		// other views showing the same resource.
		drawable.mutate();
		ColorMatrix cm = new ColorMatrix();
		// Saturation 1 is the identity matrix, so the filter leaves the icon's colors as they are.
		cm.setSaturation(1);
		ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
		drawable.setColorFilter(cf);
		holder.coacher_sex.setImageDrawable(drawable);

		holder.coacher_name.setText(name);
		holder.coacher_star.setText(" " + list.get(position).get("levelName").toString() + " ");
		holder.coacher_teachingage.setText("教龄" + list.get(position).get("teachingAge").toString() + "年");
		holder.coacher_old.setText(list.get(position).get("age").toString() + "岁");
		holder.coacher_order.setText(list.get(position).get("appointedPeopleNumber").toString() + "人预约");
		holder.coacher_well.setText(list.get(position).get("buyerPraisesCount").toString() + "人好评");

		String url = Connector.PATH_PICTURE + list.get(position).get("icon").toString();

		// Reassigned per bind, so it always carries the loading and failure placeholder and
		// RGB_565 config set on the next lines.
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yigaoicon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yigaoicon);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		// Order matters: the longer prefix is stripped first, so "中国北京市朝阳区" becomes "朝阳区" while
		// "北京市海淀区" becomes "北京海淀区".
		String add = list.get(position).get("address").toString().replace("中国北京市", "").replace("北京市", "北京");
		holder.coacher_city.setText(add);

		String status = list.get(position).get("status").toString();

		// Defaults are reset on each bind because a recycled view may still show another coach's
		// busy or grey state.
		holder.coacher_confirm.setClickable(true);
		holder.coacher_confirm.setBackgroundResource(R.drawable.layout_selecter_greenorange);
		holder.coacher_confirm.setText("可预约");

		// Status "4" makes the button unclickable and grey; "0" shows the busy text in red but
		// leaves it clickable; any other status keeps the green available button.
		if ("4".equals(status)) {
			holder.coacher_confirm.setClickable(false);
			holder.coacher_confirm.setText("认证中");
			holder.coacher_confirm.setBackgroundResource(R.drawable.text_view_border_grey);
		} else if ("0".equals(status)) {
			holder.coacher_confirm.setText("繁忙");
			holder.coacher_confirm.setBackgroundResource(R.drawable.text_view_border_redchoice);
		} else {
			holder.coacher_confirm.setBackgroundResource(R.drawable.layout_selecter_greenorange);
		}

		makeImage(holder.coacher_icon, status, url);

		// Called after the defaults so the callback's changes win.
		if (confirmVisible != null) {
			confirmVisible.getViewConfirm(holder.coacher_confirm, holder.coacher_rightpic, position, status);
		}

		return convertView;
	}

	public void makeImage(ImageView coacher_icon, String status, String uri) {
		bitmapUtils.display(coacher_icon, uri, new DefaultBitmapLoadCallBack<ImageView>() {
			@Override
			public void onLoadCompleted(ImageView imageView, String uri, Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				super.onLoadCompleted(imageView, uri, bitmap, config, from);
			}

			@Override
			public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {

			}

			@Override
			public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

			}
		});
	}

	class ViewHolder {
		CircleImageView coacher_icon;
		TextView coacher_name;
		TextView coacher_star;
		TextView coacher_teachingage;
		TextView coacher_old;
		ImageView coacher_sex;
		TextView coacher_order;
		TextView coacher_well;
		TextView coacher_city;
		TextView coacher_confirm;
		ImageView coacher_rightpic;
	}

	/**
	 * Implemented outside the adapter; receives the row's button, right image, position and raw
	 * status string.
	 */
	public interface CoacherConfirm {
		public void getViewConfirm(TextView coacher_confirm, ImageView coacher_rightpic, int position, String status);
	}
}
