/*
 * A plain holder for an id and a url, filled through its two setters.
 */
package com.fendezo.ixuanzhuang.data.bean;

public class PuzzleItem {

	private String id;

	private String url;

	public void setId(String id) {
		this.id = id;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
