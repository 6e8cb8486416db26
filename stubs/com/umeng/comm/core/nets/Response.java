// Stand-in for the Umeng community SDK's Response: a community server answer.
package com.umeng.comm.core.nets;

public class Response {
	public int errCode;
}
