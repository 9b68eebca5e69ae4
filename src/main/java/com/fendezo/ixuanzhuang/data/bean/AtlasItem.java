/*
 * Serializable picture of an atlas, read from JSON by from, with url copied into imageUrl and
 * fileName into key. fromArray and parseList build lists from an array or from a response's resp
 * array.
 */
package com.fendezo.ixuanzhuang.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtlasItem implements Serializable {

	public String id;

	public String url;

	public String imageUrl;

	public String fileName;

	public String key;

	public int width;

	public int height;

	public static AtlasItem from(JSONObject o) {
		AtlasItem item = new AtlasItem();
		item.id = o.optString("id");
		item.url = item.imageUrl = o.optString("url");
		item.fileName = item.key = o.optString("fileName");
		item.width = o.optInt("width");
		item.height = o.optInt("height");
		return item;
	}

	static ArrayList<AtlasItem> fromArray(JSONArray array) throws JSONException {
		ArrayList<AtlasItem> list = new ArrayList<AtlasItem>();
		// Keeping the null check in the loop condition makes a null array yield an empty list
		// instead of throwing.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(from(array.getJSONObject(i)));
		}
		return list;
	}

	public static ArrayList<AtlasItem> parseList(String json) throws JSONException {
		// Throws JSONException when the response has no resp array.
		return fromArray(new JSONObject(json).getJSONArray("resp"));
	}
}
