/*
 * Wraps OrderData.parseList, copying its addresses into a fresh list; its parse errors pass
 * straight through as JSONException.
 */
package com.fendezo.ixuanzhuang.order.model;

import java.util.ArrayList;

import org.json.JSONException;

import com.fendezo.ixuanzhuang.data.model.OrderData;

public class AddressListResponse {

	public ArrayList<OrderData> addresses = new ArrayList<OrderData>();

	public static AddressListResponse parse(String json) throws JSONException {
		AddressListResponse response = new AddressListResponse();
		response.addresses.addAll(OrderData.parseList(json));
		return response;
	}
}
