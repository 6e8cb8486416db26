package com.dorrerix.golf.bean.community;

/**
 * name() and valueOf use these exact mixed-case spellings, so renaming a constant changes them.
 */
public enum SourceType {
	phone, // 电话
	weixin, // 微信
	QQ,
	weibo
}
