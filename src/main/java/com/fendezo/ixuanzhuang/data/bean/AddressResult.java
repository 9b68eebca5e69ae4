/*
 * Reads a response's integer code and its resp value as an int, both 0 when missing; isSuccess
 * holds only when code equals 20000.
 */
package com.fendezo.ixuanzhuang.data.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressResult {

	public int code;

	public int data;

	public static AddressResult parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		AddressResult result = new AddressResult();
		result.code = o.optInt("code");
		result.data = o.optInt("resp");
		return result;
	}

	public boolean isSuccess() {
		return code == 20000;
	}
}
