package com.dorrerix.golf.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * RadioGroup tabs over fragments: the n-th RadioButton of the group shows fragments.get(n) in the
 * container. It opens on the button checked before it was built; only when none is checked does
 * it check button `index` itself. An optional indicator bar (width = screen / tabs) follows the
 * checked tab.
 */
public class RadioButtonTabAdapter implements RadioGroup.OnCheckedChangeListener {
	private FragmentManager fm;
	private List<Fragment> fragments;
	private int containerViewId;
	private RadioGroup rgs;
	private LinearLayout indicator;
	private int indicatorWidth;
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	public RadioButtonTabAdapter(FragmentManager fm, List<Fragment> fragments, int containerViewId,
			RadioGroup rgs, int index) {
		this(null, fm, fragments, null, containerViewId, rgs, index);
	}

	public RadioButtonTabAdapter(Context context, FragmentManager fm, List<Fragment> fragments,
			LinearLayout indicator, int containerViewId, RadioGroup rgs, int index) {
		this.fm = fm;
		this.fragments = fragments;
		this.containerViewId = containerViewId;
		this.rgs = rgs;
		this.indicator = indicator;
		if (indicator != null) {
			indicatorWidth = context.getResources().getDisplayMetrics().widthPixels / fragments.size();
			indicator.getLayoutParams().width = indicatorWidth;
		}
		rgs.setOnCheckedChangeListener(this);
		int checked = positionOf(rgs.getCheckedRadioButtonId());
		if (checked >= 0) {
			showTab(checked);
		} else {
			buttonAt(index).setChecked(true);
		}
	}

	private int positionOf(int checkedId) {
		int position = 0;
		for (int i = 0; i < rgs.getChildCount(); i++) {
			View child = rgs.getChildAt(i);
			if (child instanceof RadioButton) {
				if (child.getId() == checkedId) {
					return position;
				}
				position++;
			}
		}
		return -1;
	}

	private RadioButton buttonAt(int index) {
		int position = 0;
		for (int i = 0; i < rgs.getChildCount(); i++) {
			View child = rgs.getChildAt(i);
			if (child instanceof RadioButton) {
				if (position == index) {
					return (RadioButton) child;
				}
				position++;
			}
		}
		return null;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int position = positionOf(checkedId);
		if (position < 0) {
			return;
		}
		showTab(position);
		if (onRgsExtraCheckedChangedListener != null) {
			onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(group, checkedId, position);
		}
	}

	private void showTab(int position) {
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (i == position) {
				if (!fragment.isAdded()) {
					ft.add(containerViewId, fragment);
				}
				ft.show(fragment);
			} else if (fragment.isAdded()) {
				ft.hide(fragment);
			}
		}
		ft.commit();
		// Run now, so isAdded() is right for the next switch.
		fm.executePendingTransactions();
		if (indicator != null) {
			((LinearLayout.LayoutParams) indicator.getLayoutParams()).setMargins(indicatorWidth * position, 0, 0, 0);
			indicator.requestLayout();
		}
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
		this.onRgsExtraCheckedChangedListener = listener;
	}

	/** Called after the tab of the checked button is shown, with that tab's position. */
	public interface OnRgsExtraCheckedChangedListener {
		void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int position);
	}
}
