// Stand-in for xUtils 2 (com.lidroid.xutils.bitmap.callback.BitmapLoadFrom): where a displayed bitmap came from.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	URI
}
