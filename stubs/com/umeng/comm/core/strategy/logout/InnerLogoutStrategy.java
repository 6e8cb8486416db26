// Stand-in for the Umeng community SDK's InnerLogoutStrategy: what to do after a logout.
package com.umeng.comm.core.strategy.logout;

import android.app.Activity;

public interface InnerLogoutStrategy {
	void afterLogout(Activity activity, Class<?> next);
}
