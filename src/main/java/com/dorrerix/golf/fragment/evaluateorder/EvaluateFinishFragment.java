/*
 * Reuses EvaluateNotFragment and changes only two hooks: the adapter that draws the list it is
 * handed, and the evaluated flag it returns.
 */
package com.dorrerix.golf.fragment.evaluateorder;

import android.widget.BaseAdapter;

import com.dorrerix.golf.adapter.EvaluateFinishAdapter;

import java.util.List;
import java.util.Map;

/**
 * 评价服务 tab "已评价": orders already evaluated (is_evaluated 1).
 */
public class EvaluateFinishFragment extends EvaluateNotFragment {

	@Override
	protected BaseAdapter createAdapter(List<Map<String, Object>> list) {
		return new EvaluateFinishAdapter(list, mActivity);
	}

	@Override
	protected String getIsEvaluated() {
		return "1";
	}
}
