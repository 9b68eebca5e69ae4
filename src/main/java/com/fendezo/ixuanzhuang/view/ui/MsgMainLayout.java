package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sliding bar of the message tab.
 */
public class MsgMainLayout extends MainLayout {

	public MsgMainLayout(Context context) {
		super(context);
	}

	public MsgMainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
