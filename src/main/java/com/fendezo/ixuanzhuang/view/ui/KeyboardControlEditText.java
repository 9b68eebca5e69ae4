package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The comment input, whose soft keyboard its screen shows and hides.
 */
public class KeyboardControlEditText extends EditText {

	public KeyboardControlEditText(Context context) {
		super(context);
	}

	public KeyboardControlEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
