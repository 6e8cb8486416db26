// Stand-in for the Umeng push SDK's PushAgent: accepts the start call; no push service is here, so push is not enabled.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void onAppStart() {
	}

	public boolean isEnabled() {
		return false;
	}
}
