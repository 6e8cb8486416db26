package com.dorrerix.golf.bean.activitydetails;

//活动支付类型
public enum ActivityPaymentType {
	//线上线下都支持
	both,
	//只支持线上
	online,
	//只支持线下
	frontDesk;
}
