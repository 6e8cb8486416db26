// Stand-in for the Umeng community SDK's Loginable: the app's own login implementation.
package com.umeng.comm.core.login;

import android.content.Context;

public interface Loginable {
	void login(Context context, LoginListener listener);

	void logout(Context context, LoginListener listener);

	boolean isLogined(Context context);
}
