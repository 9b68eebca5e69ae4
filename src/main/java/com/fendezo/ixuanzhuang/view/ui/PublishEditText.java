package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text input of a new post.
 */
public class PublishEditText extends EditText {

	public PublishEditText(Context context) {
		super(context);
	}

	public PublishEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
