/*
 * Extends the platform grid and fixes its column count at two in the constructor that both
 * constructors reach, after the attributes are applied.
 */
package com.fendezo.ixuanzhuang.view.ui.pla;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A list laid out in two columns.
 */
public class MultiColumnListView extends GridView {

	public MultiColumnListView(Context context) {
		this(context, null);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(2);
	}
}
