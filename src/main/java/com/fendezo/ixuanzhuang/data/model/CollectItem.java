/*
 * Reads a list of collected entries from a response's "resp" array, attaching the poster as a
 * UserInfo2 and the image as an AtlasItem.
 */
package com.fendezo.ixuanzhuang.data.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fendezo.ixuanzhuang.data.bean.AtlasItem;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;

public class CollectItem {

	public String id;

	public String title;

	public String content;

	public String createTime;

	public String userId;

	public AtlasItem image;

	public UserInfo2 user;

	public static ArrayList<CollectItem> parseList(String json) throws JSONException {
		JSONArray array = new JSONObject(json).getJSONArray("resp");
		ArrayList<CollectItem> list = new ArrayList<CollectItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			CollectItem item = new CollectItem();
			item.id = o.optString("id");
			item.title = o.optString("title");
			item.content = o.optString("content");
			item.createTime = o.optString("createTime");
			item.userId = o.optString("userId");
			// optString turns a nested "user" object into its JSON text, which fromJson reads as a
			// flat user. A missing user gives empty text, so user ends up null.
			item.user = UserInfo2.fromJson(o.optString("user"));
			JSONObject image = o.optJSONObject("image");
			// Without an image object, image stays null.
			if (image != null) {
				item.image = AtlasItem.from(image);
			}
			list.add(item);
		}
		return list;
	}
}
