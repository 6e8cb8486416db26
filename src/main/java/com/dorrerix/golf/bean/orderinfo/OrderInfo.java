/*
 * Plain holder for one placed order. Number, time and total price are all kept as text, so nothing
 * here parses the time or does arithmetic on the price.
 */
package com.dorrerix.golf.bean.orderinfo;

/**
 * 下单成功返回的订单信息.
 */
public class OrderInfo {

	private String orderNumber;
	private String orderTime;
	private String totalPrice;

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
}
