// Stand-in for xUtils 2 (com.lidroid.xutils.http.client.multipart.content.ContentBody): a part, handed on to httpmime.
package com.lidroid.xutils.http.client.multipart.content;

public interface ContentBody extends org.apache.http.entity.mime.content.ContentBody {
}
