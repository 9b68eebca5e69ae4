/*
 * Serializable comment. parseList builds one for each object of a response's resp array, reading
 * id, nickname, content and avatarUrl, and throws JSONException if resp is missing.
 */
package com.fendezo.ixuanzhuang.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment implements Serializable {

	public String id;

	public String nickname;

	public String userName;

	public String content;

	public String avatarUrl;

	public static ArrayList<Comment> parseList(String json) throws JSONException {
		JSONArray array = new JSONObject(json).getJSONArray("resp");
		ArrayList<Comment> list = new ArrayList<Comment>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			Comment comment = new Comment();
			comment.id = o.optString("id");
			// nickname is copied into userName as well, so the two fields always match after
			// parsing.
			comment.nickname = comment.userName = o.optString("nickname");
			comment.content = o.optString("content");
			comment.avatarUrl = o.optString("avatarUrl");
			list.add(comment);
		}
		return list;
	}
}
