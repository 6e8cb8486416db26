// Stand-in for the Umeng community SDK's CommConfig: holds the logged-in community user (empty until login).
package com.umeng.comm.core.beans;

import com.umeng.comm.core.strategy.logout.InnerLogoutStrategy;

public class CommConfig {
	private static final CommConfig config = new CommConfig();

	public CommUser loginedUser = new CommUser();
	private InnerLogoutStrategy innerLogoutStrategy;

	public static CommConfig getConfig() {
		return config;
	}

	public InnerLogoutStrategy getInnerLogoutStrategy() {
		return innerLogoutStrategy;
	}
}
