/*
 * Reads the code and the new avatar URLs from an update response. When "resp" is missing, the URLs
 * stay null rather than empty, and a missing code reads as 0.
 */
package com.fendezo.ixuanzhuang.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateResult {

	public int code;

	public String avatarUrl;

	public String smallAvatarUrl;

	public static UpdateResult parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		UpdateResult result = new UpdateResult();
		result.code = o.optInt("code");
		JSONObject resp = o.optJSONObject("resp");
		if (resp != null) {
			result.avatarUrl = resp.optString("avatarUrl");
			result.smallAvatarUrl = resp.optString("smallAvatarUrl");
		}
		return result;
	}
}
