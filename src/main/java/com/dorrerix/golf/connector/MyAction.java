/*
 * Defines six constant action names, one for each event that the existing comments call a
 * broadcast: login, logout, order submission, profile change, payment success and booking
 * cancellation.
 */
package com.dorrerix.golf.connector;

/**
 * Has only static final String fields with constant values, so the compiler inlines them into any
 * class that reads them, and a changed value reaches that class only when it is recompiled.
 */
public class MyAction {
	// 登录广播
	public static final String LOGINIn = "com.dorrerix.golf.activity.Loginstatus.loginin";
	// 登出广播
	public static final String LOGINOUT = "com.dorrerix.golf.activity.Loginstatus.loginout";
	// 提交订单广播
	public static final String SUBMITORDER = "com.dorrerix.golf.activity.OrderInfoDetails.submitOrder";
	// 修改用户信息广播
	public static final String MODIFYPERSONINFO = "com.dorrerix.golf.activity.UserDataActivity.modifyPersonInfo";
	// 支付成功广播
	public static final String PAYSUCCESS = "com.dorrerix.golf.activity.PayChoiceActivity.paySuccess";
	// 取消预约广播
	public static final String CANCELORDER = "com.dorrerix.golf.activity.OrderInfoDetails.cancelOrder";
}
