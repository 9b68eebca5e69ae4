package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A bar that slides out of sight upwards as the list under it is pushed up, and back as it is
 * pulled down.
 */
public class MainLayout extends LinearLayout {

	public MainLayout(Context context) {
		super(context);
	}

	public MainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Moves the bar by the finger's vertical move, between hidden above and fully shown.
	 */
	public void slide(float distance) {
		setTranslationY(Math.max(-getHeight(), Math.min(0f, getTranslationY() + distance)));
	}
}
