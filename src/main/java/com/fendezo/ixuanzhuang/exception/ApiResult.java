/*
 * An exception that carries a server response code; its message is "code " followed by that code.
 */
package com.fendezo.ixuanzhuang.exception;

public class ApiResult extends Exception {

	public int code;

	public ApiResult(int code) {
		super("code " + code);
		this.code = code;
	}
}
