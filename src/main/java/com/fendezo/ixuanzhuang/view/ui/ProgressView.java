package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Holds the listener type through which a view reports a number to its screen.
 */
public class ProgressView extends View {

	public interface ProgressListener {
		void onProgress(int progress);
	}

	public ProgressView(Context context) {
		super(context);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
