// Stand-in for xUtils 2 (com.lidroid.xutils.http.client.multipart.MultipartEntity): a multipart/form-data HttpEntity,
// handed on to httpmime; addPart(String, ContentBody) is inherited.
package com.lidroid.xutils.http.client.multipart;

public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
