/*
 * Serializable category or label read from JSON, with several alias fields. fromArray and
 * parseList build lists the same way AtlasItem does, and Atlas.from uses fromArray for its tags.
 * Missing keys leave numbers at zero.
 */
package com.fendezo.ixuanzhuang.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryInfo implements Serializable {

	public String id;

	public String labelId;

	public String categoryId;

	public String name;

	public String title;

	public String type;

	public int count;

	public int weight;

	public String cacheKey;

	public String imgUrl;

	public String imageUrl;

	public String imgSize;

	public String suffix;

	public String imageName;

	public int imageWidth;

	public int imageHeight;

	static CategoryInfo from(JSONObject o) {
		CategoryInfo info = new CategoryInfo();
		// One id fills id, labelId and categoryId, so reading any of the three gives the same
		// value.
		info.id = info.labelId = info.categoryId = o.optString("id");
		info.name = o.optString("name");
		info.title = o.optString("title");
		info.type = o.optString("type");
		info.count = o.optInt("count");
		info.weight = o.optInt("weight");
		info.cacheKey = o.optString("cacheKey");
		// imgUrl and imageUrl always hold the same value after parsing.
		info.imgUrl = info.imageUrl = o.optString("imgUrl");
		info.imgSize = o.optString("imgSize");
		info.suffix = o.optString("suffix");
		info.imageName = o.optString("imageName");
		info.imageWidth = o.optInt("imageWidth");
		info.imageHeight = o.optInt("imageHeight");
		return info;
	}

	static ArrayList<CategoryInfo> fromArray(JSONArray array) throws JSONException {
		ArrayList<CategoryInfo> list = new ArrayList<CategoryInfo>();
		// A null array yields an empty list instead of throwing.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(from(array.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Throws JSONException when the response has no resp array.
	 */
	public static ArrayList<CategoryInfo> parseList(String json) throws JSONException {
		return fromArray(new JSONObject(json).getJSONArray("resp"));
	}
}
