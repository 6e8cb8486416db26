// Stand-in for the Umeng community SDK's ResFinder: a string resource by name (the name itself when the app has none).
package com.umeng.comm.core.utils;

import android.content.Context;

public class ResFinder {
	private static Context context;

	public static void initContext(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static String getString(String name) {
		return getString(context, name);
	}

	static String getString(Context ctx, String name) {
		int id = ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
		return id == 0 ? name : ctx.getString(id);
	}
}
