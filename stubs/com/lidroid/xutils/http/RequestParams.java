// Stand-in for xUtils 2 (com.lidroid.xutils.http.RequestParams): query-string parameters and form body parameters.
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

	public void addQueryStringParameter(NameValuePair nameValuePair) {
		queryStringParams.add(nameValuePair);
	}

	/**
	 * Takes text values only, while xUtils also accepts a File here for multipart uploads.
	 */
	public void addBodyParameter(String name, String value) {
		bodyParams.add(new BasicNameValuePair(name, value));
	}

	public List<NameValuePair> getQueryStringParams() {
		return queryStringParams;
	}

	public List<NameValuePair> getBodyParams() {
		return bodyParams;
	}
}
