// Stand-in for the Umeng community SDK's ErrorCode: the error codes of a community server answer.
package com.umeng.comm.core.constants;

public class ErrorCode {
	public static final int NO_ERROR = 0;
}
