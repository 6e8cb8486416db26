// Stand-in for the Umeng community SDK's Listeners: the callback types the app implements.
package com.umeng.comm.core.listeners;

import com.umeng.comm.core.nets.Response;

public class Listeners {
	public interface CommListener {
		void onStart();

		void onComplete(Response response);
	}

	public static abstract class SimpleFetchListener<T> {
		public abstract void onComplete(T response);
	}
}
