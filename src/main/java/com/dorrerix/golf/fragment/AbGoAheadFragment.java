package com.dorrerix.golf.fragment;

/**
 * Account records, tab "进行中": the orders in progress (order_status p).
 */
public class AbGoAheadFragment extends AbAllFragment {

	@Override
	protected String getOrderStatus() {
		return "p";
	}
}
