/*
 * Serializable model of an atlas, built from one JSON object by from and from a response's resp
 * array by parseList. Several fields are aliases filled with the same value. images and pictures
 * are the very list object that items points to, so adding to one changes all three. Missing keys
 * leave numbers and booleans at zero or false, and leave labels and tags null.
 */
package com.fendezo.ixuanzhuang.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Atlas implements Serializable {

	public String id;

	public String title;

	public String name;

	public String description;

	public String summary;

	public String content;

	public String createTime;

	public String userId;

	public String orderId;

	public long timestamp;

	public double price;

	public String videoUrl;

	public int commentCount;

	public int count;

	public int imageCount;

	public boolean liked;

	public boolean favorite;

	public boolean collected;

	public boolean favorited;

	public UserInfo2 user;

	public Cover cover = new Cover();

	public ArrayList<AtlasItem> items = new ArrayList<AtlasItem>();

	/**
	 * This is the same list object as items, not a copy, and a later reassignment of items would
	 * not carry over to it.
	 */
	public ArrayList<AtlasItem> images = items;

	public ArrayList<AtlasItem> pictures = items;

	public ArrayList<Label> labels;

	public ArrayList<CategoryInfo> tags;

	public static class Cover implements Serializable {

		public String coverUrl;
	}

	/**
	 * A JSONException comes from getJSONObject when an entry of items or labels is not an object,
	 * or from the helpers it calls.
	 */
	static Atlas from(JSONObject o) throws JSONException {
		Atlas atlas = new Atlas();
		atlas.id = o.optString("id");
		atlas.title = o.optString("title");
		atlas.name = o.optString("name");
		// description and summary share one value, as do liked with favorite and collected with
		// favorited below.
		atlas.description = atlas.summary = o.optString("description");
		atlas.content = o.optString("content");
		atlas.createTime = o.optString("createTime");
		atlas.userId = o.optString("userId");
		atlas.orderId = o.optString("orderId");
		atlas.timestamp = o.optLong("timestamp");
		atlas.price = o.optDouble("price", 0);
		atlas.videoUrl = o.optString("videoUrl");
		atlas.commentCount = o.optInt("commentCount");
		atlas.count = o.optInt("count");
		atlas.imageCount = o.optInt("imageCount");
		atlas.liked = atlas.favorite = o.optBoolean("liked");
		atlas.collected = atlas.favorited = o.optBoolean("collected");
		JSONObject user = o.optJSONObject("user");
		if (user != null) {
			atlas.user = UserInfo2.from(user);
		}
		// Without a cover object the default Cover stays, with coverUrl null.
		JSONObject cover = o.optJSONObject("cover");
		if (cover != null) {
			atlas.cover.coverUrl = cover.optString("coverUrl");
		}
		// A missing items array adds nothing, because fromArray treats null as empty.
		atlas.items.addAll(AtlasItem.fromArray(o.optJSONArray("items")));
		JSONArray labels = o.optJSONArray("labels");
		// labels stays null when the key is absent, but an empty array gives an empty list, so
		// readers must check for both.
		if (labels != null) {
			atlas.labels = new ArrayList<Label>();
			for (int i = 0; i < labels.length(); i++) {
				atlas.labels.add(Label.from(labels.getJSONObject(i)));
			}
		}
		JSONArray tags = o.optJSONArray("tags");
		if (tags != null) {
			atlas.tags = CategoryInfo.fromArray(tags);
		}
		return atlas;
	}

	/**
	 * Requires a top-level resp array, and getJSONArray throws if it is missing; for example
	 * {"resp":[]} gives an empty list.
	 */
	public static ArrayList<Atlas> parseList(String json) throws JSONException {
		JSONArray array = new JSONObject(json).getJSONArray("resp");
		ArrayList<Atlas> list = new ArrayList<Atlas>();
		for (int i = 0; i < array.length(); i++) {
			list.add(from(array.getJSONObject(i)));
		}
		return list;
	}
}
