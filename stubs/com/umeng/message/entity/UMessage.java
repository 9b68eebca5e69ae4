// Stand-in for the Umeng push message: r is the app's own payload, the message's "custom" string.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

	public String r;

	public UMessage(JSONObject message) throws JSONException {
		r = message.getString("custom");
	}
}
