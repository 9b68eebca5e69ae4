/*
 * A filter list entry: a display name plus the FilterSamples type that createFilter takes.
 */
package com.fendezo.ixuanzhuang.order.model;

public class FilterItem {

	public String name;

	public int type;
}
