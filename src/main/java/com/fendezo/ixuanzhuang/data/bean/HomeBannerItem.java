/*
 * Banner entry with a file name, image url and link url, built in array order from every object of
 * a response's resp array.
 */
package com.fendezo.ixuanzhuang.data.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeBannerItem {

	public String fileName;

	public String imageUrl;

	public String linkUrl;

	public static ArrayList<HomeBannerItem> parseList(String json) throws JSONException {
		// getJSONArray throws JSONException if resp is missing, while a key missing inside an
		// entry only gives optString's default.
		JSONArray array = new JSONObject(json).getJSONArray("resp");
		ArrayList<HomeBannerItem> list = new ArrayList<HomeBannerItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			HomeBannerItem item = new HomeBannerItem();
			item.fileName = o.optString("fileName");
			item.imageUrl = o.optString("imageUrl");
			item.linkUrl = o.optString("linkUrl");
			list.add(item);
		}
		return list;
	}
}
