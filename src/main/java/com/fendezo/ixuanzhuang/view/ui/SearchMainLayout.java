package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sliding bar of the discover tab.
 */
public class SearchMainLayout extends MainLayout {

	public SearchMainLayout(Context context) {
		super(context);
	}

	public SearchMainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
