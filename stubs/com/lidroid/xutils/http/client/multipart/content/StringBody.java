// Stand-in for xUtils 2 (com.lidroid.xutils.http.client.multipart.content.StringBody): a UTF-8 text part, by httpmime.
package com.lidroid.xutils.http.client.multipart.content;

import org.apache.http.entity.ContentType;

public class StringBody extends org.apache.http.entity.mime.content.StringBody implements ContentBody {
	public StringBody(String text) {
		super(text, ContentType.create("text/plain", org.apache.http.Consts.UTF_8));
	}
}
