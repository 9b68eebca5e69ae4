/*
 * Serializable name and url pair that Atlas.from builds for each entry of an atlas's labels array.
 */
package com.fendezo.ixuanzhuang.data.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class Label implements Serializable {

	public String name;

	public String url;

	static Label from(JSONObject o) {
		Label label = new Label();
		label.name = o.optString("name");
		label.url = o.optString("url");
		return label;
	}
}
