// Stand-in for the Umeng community SDK's MessageCount: the unread message count.
package com.umeng.comm.core.beans;

public class MessageCount {
	private static final MessageCount instance = new MessageCount();

	public int unReadTotal;

	public static MessageCount obtainSingleInstance() {
		return instance;
	}

	public void clear() {
		unReadTotal = 0;
	}
}
