/*
 * Reads shipping addresses from a response's "resp" array, one OrderData per entry, in array
 * order.
 */
package com.fendezo.ixuanzhuang.data.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderData {

	public String id;

	public String addressId;

	public String name;

	public String consignee;

	public String phone;

	public String address;

	public String region;

	public String city;

	public String county;

	public String postcode;

	public String street;

	public static ArrayList<OrderData> parseList(String json) throws JSONException {
		// Throws if "resp" is missing or is not an array; fields missing from an entry become
		// empty strings.
		JSONArray array = new JSONObject(json).getJSONArray("resp");
		ArrayList<OrderData> list = new ArrayList<OrderData>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			OrderData data = new OrderData();
			// id and addressId share the "id" value, and name and consignee share "name", so both
			// spellings read the same after parsing.
			data.id = data.addressId = o.optString("id");
			data.name = data.consignee = o.optString("name");
			data.phone = o.optString("phone");
			data.address = o.optString("address");
			data.region = o.optString("region");
			data.city = o.optString("city");
			data.county = o.optString("county");
			data.postcode = o.optString("postcode");
			data.street = o.optString("street");
			list.add(data);
		}
		return list;
	}
}
