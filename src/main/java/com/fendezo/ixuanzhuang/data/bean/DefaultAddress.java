/*
 * Holds a response's code string and the id, name, phone and address of its resp object, exposed
 * through getters only.
 */
package com.fendezo.ixuanzhuang.data.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultAddress {

	private String code;

	private String id;

	private String name;

	private String phone;

	private String address;

	/**
	 * Returns a new instance rather than filling this one, so callers must use the returned
	 * object; the receiver is left unchanged.
	 */
	public DefaultAddress parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		DefaultAddress result = new DefaultAddress();
		result.code = o.optString("code");
		JSONObject resp = o.optJSONObject("resp");
		// Without a resp object only code is set, and the four address fields stay null.
		if (resp != null) {
			result.id = resp.optString("id");
			result.name = resp.optString("name");
			result.phone = resp.optString("phone");
			result.address = resp.optString("address");
		}
		return result;
	}

	public String getCode() {
		return code;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}
}
