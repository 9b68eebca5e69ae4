/*
 * Builds user records from server JSON and writes them back out as a cache string. Every reader
 * goes through from, which copies the fields and fills each group of alias fields from a single
 * key. parse and fromResponse wrap from with the response code. fromJson accepts either a full
 * response or the flat text that serialize writes, and parseList handles a "resp" array. Two
 * helpers map third-party gender values onto "male", "female" or the empty string.
 */
package com.fendezo.ixuanzhuang.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.text.TextUtils;

import com.fendezo.ixuanzhuang.exception.ApiResult;

public class UserInfo2 implements Serializable {

	/**
	 * Set by fromResult from the response; stays 0 for users built by from, by parseList or from
	 * flat fromJson text, and also when the key is absent.
	 */
	public int code;

	/**
	 * from sets userId, id, uid and alias together to the "userId" value. serialize writes only
	 * userId, so a later change made to the other three is lost in the cache.
	 */
	public String userId;

	public String id;

	public String uid;

	public String alias;

	public String token;

	public String userName;

	public String type;

	public String ucode;

	public String role;

	public String nickname;

	public String nickName;

	public String avatarUrl;

	public String iconUrl;

	public String avatarFileName;

	public String iconName;

	public String smallAvatarUrl;

	public String gender;

	public String sex;

	public String signature;

	public int followingCount;

	public int attentionCount;

	public int followCount;

	public int fansCount;

	public boolean followed;

	public boolean isFollowed;

	/**
	 * Missing keys become empty strings, zero or false, so even an empty object yields a user. The
	 * chained assignments keep each alias group equal.
	 */
	static UserInfo2 from(JSONObject o) {
		UserInfo2 user = new UserInfo2();
		user.userId = user.id = user.uid = user.alias = o.optString("userId");
		user.token = o.optString("token");
		user.userName = o.optString("userName");
		user.type = o.optString("type");
		user.ucode = o.optString("ucode");
		user.role = o.optString("role");
		user.nickname = user.nickName = o.optString("nickname");
		user.avatarUrl = user.iconUrl = o.optString("avatarUrl");
		user.avatarFileName = user.iconName = o.optString("avatarFileName");
		user.smallAvatarUrl = o.optString("smallAvatarUrl");
		user.gender = user.sex = o.optString("gender");
		user.signature = o.optString("signature");
		user.followingCount = user.attentionCount = user.followCount = o.optInt("followingCount");
		user.fansCount = o.optInt("fansCount");
		user.followed = user.isFollowed = o.optBoolean("followed");
		return user;
	}

	private static UserInfo2 fromResult(JSONObject result) {
		JSONObject resp = result.optJSONObject("resp");
		// An absent or non-object "resp" still yields a user with empty fields, so the caller gets
		// the code rather than null.
		UserInfo2 user = from(resp != null ? resp : new JSONObject());
		user.code = result.optInt("code");
		return user;
	}

	/**
	 * A response whose code is not 20000 throws ApiResult with that code.
	 */
	public static UserInfo2 parse(String json) throws JSONException, ApiResult {
		JSONObject result = new JSONObject(json);
		int code = result.optInt("code");
		if (code != 20000) {
			throw new ApiResult(code);
		}
		return fromResult(result);
	}

	/**
	 * Keeps the code of any response, so the caller can tell the errors apart.
	 */
	public static UserInfo2 fromResponse(String json) throws JSONException {
		return fromResult(new JSONObject(json));
	}

	/**
	 * Reads a response or the cache that serialize wrote; null for empty or broken text.
	 */
	public static UserInfo2 fromJson(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject o = new JSONObject(json);
			// A "resp" key marks a full response, which is read with its code; anything else is
			// read as the flat object that serialize writes. For example, serialize output has no
			// "resp" key, so it goes straight to from.
			return o.has("resp") ? fromResult(o) : from(o);
		} catch (JSONException e) {
			return null;
		}
	}

	public static ArrayList<UserInfo2> parseList(String json) throws JSONException {
		// getJSONArray throws if "resp" is missing or is not an array; an empty array gives an
		// empty list.
		JSONArray array = new JSONObject(json).getJSONArray("resp");
		ArrayList<UserInfo2> list = new ArrayList<UserInfo2>();
		for (int i = 0; i < array.length(); i++) {
			list.add(from(array.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Writes only the primary field of each alias group, under the keys that from reads, so
	 * fromJson rebuilds every alias from it. org.json's put drops a key whose value is null, and
	 * that key reads back as an empty string.
	 */
	public static String serialize(UserInfo2 user) {
		if (user == null) {
			return null;
		}
		JSONObject o = new JSONObject();
		try {
			o.put("userId", user.userId);
			o.put("token", user.token);
			o.put("userName", user.userName);
			o.put("type", user.type);
			o.put("ucode", user.ucode);
			o.put("role", user.role);
			o.put("nickname", user.nickname);
			o.put("avatarUrl", user.avatarUrl);
			o.put("avatarFileName", user.avatarFileName);
			o.put("smallAvatarUrl", user.smallAvatarUrl);
			o.put("gender", user.gender);
			o.put("signature", user.signature);
			o.put("followingCount", user.followingCount);
			o.put("fansCount", user.fansCount);
			o.put("followed", user.followed);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o.toString();
	}

	/**
	 * QQ reports the gender as "男" or "女".
	 */
	public static String parseQqGender(String gender) {
		if ("男".equals(gender)) {
			return "male";
		}
		// Any other value, including null, gives the empty string.
		return "女".equals(gender) ? "female" : "";
	}

	/**
	 * Weibo reports the gender as "m" or "f".
	 */
	public static String parseSinaGender(String gender) {
		if ("m".equals(gender)) {
			return "male";
		}
		return "f".equals(gender) ? "female" : "";
	}
}
