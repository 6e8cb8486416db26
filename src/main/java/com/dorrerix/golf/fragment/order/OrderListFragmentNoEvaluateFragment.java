package com.dorrerix.golf.fragment.order;

/**
 * Order tab "待评价": OrderListFragment's type 2, the orders not yet evaluated.
 */
public class OrderListFragmentNoEvaluateFragment extends OrderListFragment {

	public OrderListFragmentNoEvaluateFragment() {
		super(2);
	}
}
