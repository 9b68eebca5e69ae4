package com.fendezo.ixuanzhuang.view.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fendezo.ixuanzhuang.activity.MyShowApplication;
import com.fendezo.ixuanzhuang.view.ui.emoticons.EmoticonsAdapter;
import com.fendezo.ixuanzhuang.view.ui.emoticons.listener.EmoticonCallback;

import java.util.ArrayList;

/**
 * An emoticon panel shown in place of the soft keyboard. A picked emoticon's text goes into the
 * edit text at its cursor.
 */
public class SmileyPicker extends LinearLayout implements EmoticonCallback {

	private EditText editText;

	public SmileyPicker(Context context) {
		super(context);
	}

	public SmileyPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Activity activity, LinearLayout rootLayout, EditText editText) {
		this.editText = editText;
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new EmoticonsAdapter(activity, new ArrayList<String>(MyShowApplication
				.getInstance().getEmotionBitmaps().keySet()), this));
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Shows the panel, first closing the soft keyboard if it is showing.
	 */
	public void show(Activity activity, boolean showKeyboard) {
		if (showKeyboard) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		setVisibility(VISIBLE);
	}

	public void hide(Activity activity) {
		setVisibility(GONE);
	}

	@Override
	public void insertEmoticon(String emoticon) {
		int start = Math.max(editText.getSelectionStart(), 0);
		editText.getText().insert(start, emoticon);
	}
}
