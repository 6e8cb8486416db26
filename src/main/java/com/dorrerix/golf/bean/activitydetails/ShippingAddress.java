package com.dorrerix.golf.bean.activitydetails;

/**
 * 收货地址
 * 
 *
 */
public class ShippingAddress {
}
