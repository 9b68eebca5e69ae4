/*
 * Reads a product's spec groups from a response: each entry of "resp.specs" carries a name and a
 * list of options, each with an id and a value.
 */
package com.fendezo.ixuanzhuang.data.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetail {

	/**
	 * Static, so it holds the code from the most recent parse, shared by all instances.
	 */
	public static String code;

	public ArrayList<Spec> specs = new ArrayList<Spec>();

	public static class Spec {

		public String name;

		public ArrayList<Option> values = new ArrayList<Option>();
	}

	public static class Option {

		public String id;

		public String value;
	}

	/**
	 * Also sets the static code from the response.
	 */
	public static ProductDetail parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		code = o.optString("code");
		ProductDetail detail = new ProductDetail();
		JSONObject resp = o.optJSONObject("resp");
		// A missing resp or specs array gives a detail with no specs rather than an error; a spec
		// without values gets an empty option list.
		JSONArray specs = resp != null ? resp.optJSONArray("specs") : null;
		for (int i = 0; specs != null && i < specs.length(); i++) {
			JSONObject specObject = specs.getJSONObject(i);
			Spec spec = new Spec();
			spec.name = specObject.optString("name");
			JSONArray values = specObject.optJSONArray("values");
			for (int j = 0; values != null && j < values.length(); j++) {
				Option option = new Option();
				option.id = values.getJSONObject(j).optString("id");
				option.value = values.getJSONObject(j).optString("value");
				spec.values.add(option);
			}
			detail.specs.add(spec);
		}
		return detail;
	}
}
