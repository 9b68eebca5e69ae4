/*
 * Turns an order response into an OrderRequest: parse reads the object under "resp", copies its
 * six text fields, then builds one Item per entry of the "items" array, keeping array order.
 */
package com.fendezo.ixuanzhuang.data.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderRequest {

	public String name;

	public String orderNo;

	public String phone;

	public String address;

	public String countPrice;

	public String remark;

	public ArrayList<Item> items = new ArrayList<Item>();

	public static class Item {

		public String orderId;

		public String coverUrl;

		public String url;

		public String fileName;

		public String price;

		public String attribute;
	}

	/**
	 * Throws JSONException when the text is not JSON or has no "resp" object. A missing text field
	 * becomes the empty string through optString, and a missing "items" array leaves items empty.
	 */
	public static OrderRequest parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json).getJSONObject("resp");
		OrderRequest request = new OrderRequest();
		request.name = o.optString("name");
		request.orderNo = o.optString("orderNo");
		request.phone = o.optString("phone");
		request.address = o.optString("address");
		request.countPrice = o.optString("countPrice");
		request.remark = o.optString("remark");
		JSONArray array = o.optJSONArray("items");
		for (int i = 0; array != null && i < array.length(); i++) {
			// An entry that is not an object throws here, so the whole parse fails rather than
			// skipping that entry.
			JSONObject itemObject = array.getJSONObject(i);
			Item item = new Item();
			item.orderId = itemObject.optString("orderId");
			item.coverUrl = itemObject.optString("coverUrl");
			item.url = itemObject.optString("url");
			item.fileName = itemObject.optString("fileName");
			item.price = itemObject.optString("price");
			item.attribute = itemObject.optString("attribute");
			request.items.add(item);
		}
		return request;
	}
}
