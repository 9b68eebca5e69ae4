/*
 * Order model read from JSON. parse reads the resp object of a single-order response and keeps the
 * top-level code, while parseList reads every entry of a resp array and leaves code null. When an
 * entry has a payParam object, from turns it into a WeChat PayReq filled with the six values
 * unchanged. Fields are read only through getters, some of which return the same field under two
 * names.
 */
package com.fendezo.ixuanzhuang.data.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.mm.sdk.modelpay.PayReq;

public class Order {

	private String code;

	private String orderId;

	private String orderNo;

	private String atlasId;

	private String name;

	private String title;

	private String summary;

	private String imageUrl;

	private String price;

	private String orderDate;

	private int state;

	/**
	 * Null unless the JSON entry had a payParam object.
	 */
	private PayReq payReq;

	/**
	 * Every other key is read with opt methods, so only payParam can make this throw.
	 */
	private static Order from(JSONObject o) throws JSONException {
		Order order = new Order();
		order.orderId = o.optString("orderId");
		order.orderNo = o.optString("orderNo");
		order.atlasId = o.optString("atlasId");
		order.name = o.optString("name");
		order.title = o.optString("title");
		order.summary = o.optString("summary");
		order.imageUrl = o.optString("imageUrl");
		order.price = o.optString("price");
		order.orderDate = o.optString("orderDate");
		order.state = o.optInt("state");
		JSONObject payParam = o.optJSONObject("payParam");
		if (payParam != null) {
			order.payReq = new PayReq();
			// These keys use getString, so a payParam missing any of the six makes the whole parse
			// throw JSONException instead of producing a partial request.
			order.payReq.packageValue = payParam.getString("package");
			order.payReq.partnerId = payParam.getString("partnerid");
			order.payReq.timeStamp = payParam.getString("timestamp");
			order.payReq.nonceStr = payParam.getString("noncestr");
			order.payReq.prepayId = payParam.getString("prepayid");
			order.payReq.sign = payParam.getString("sign");
		}
		return order;
	}

	/**
	 * The order just placed; its code tells whether it may be paid.
	 */
	public Order parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		JSONObject resp = o.optJSONObject("resp");
		// A missing resp is read as an empty object, giving an order with default fields that
		// still carries the response code.
		Order order = from(resp != null ? resp : new JSONObject());
		order.code = o.optString("code");
		return order;
	}

	/**
	 * Orders keep the array's order, and code stays null for each of them.
	 */
	public static List<Order> parseList(String json) throws JSONException {
		JSONArray array = new JSONObject(json).getJSONArray("resp");
		List<Order> list = new ArrayList<Order>();
		for (int i = 0; i < array.length(); i++) {
			list.add(from(array.getJSONObject(i)));
		}
		return list;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Same value as getOrderId.
	 */
	public String getId() {
		return orderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getAtlasId() {
		return atlasId;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * Same value as getOrderDate.
	 */
	public String getDate() {
		return orderDate;
	}

	public String getOrderDate() {
		return orderDate;
	}

	/**
	 * 1 unpaid, 2 paid, 3 received, 4 cancelled.
	 */
	public int getState() {
		return state;
	}

	public PayReq getPayReq() {
		return payReq;
	}
}
