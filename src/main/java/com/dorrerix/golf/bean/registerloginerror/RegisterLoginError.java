package com.dorrerix.golf.bean.registerloginerror;

/**
 * 错误返回 [{"error":code}]; the code is kept as text.
 */
public class RegisterLoginError {

	private String error;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
