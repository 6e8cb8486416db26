package com.dorrerix.golf.net;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The one HttpClient of the app. Its cookie store keeps the session cookie the server sets at
 * login, so later requests are sent as that user. Thread-safe: requests come from the pool,
 * AsyncTasks and plain threads at once.
 */
@SuppressWarnings("deprecation")
public class HttpClientHelper {

	private static HttpClient httpClient;

	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			PoolingClientConnectionManager cm = new PoolingClientConnectionManager(registry);
			// NetWorkRequest's pool of 5 plus AsyncTasks and upload threads all use one server.
			cm.setDefaultMaxPerRoute(10);
			httpClient = new DefaultHttpClient(cm, params);
		}
		return httpClient;
	}
}
