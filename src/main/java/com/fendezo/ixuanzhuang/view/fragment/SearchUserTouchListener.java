/*
 * Runs the search when a finger lifts over the icon zone at the right edge of the fragment's
 * search box. It then feeds that same lift to the box with input disabled, so the keyboard stays
 * hidden.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

/**
 * A finger lift near the right edge of the search box counts as a tap on its icon.
 */
class SearchUserTouchListener implements View.OnTouchListener{

	final SearchUserFragment fragment;
	
	SearchUserTouchListener(SearchUserFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The event is consumed only when the icon area is hit and the box has text. Any other
		// touch is left to the edit box.
		boolean result = true;
		// getAction is compared unmasked, so only a plain single-pointer ACTION_UP reaches the hit
		// test; every other action takes the default branch.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			int upX = (int) event.getX();
			// The margin is in raw pixels. Example: on a 400 px wide box, a lift past x = 340 hits
			// the icon.
			int rightX = v.getWidth() - 60;
			if (upX > rightX && !TextUtils.isEmpty(fragment.searchEdit.getText())) {
				fragment.hideKeyboard();
				String query = fragment.searchEdit.getText().toString();
				fragment.onSearch(query, true);
				// 临时清空输入类型，让编辑框处理触摸事件而不弹出软键盘
				int inputType = fragment.searchEdit.getInputType();
				fragment.searchEdit.setInputType(InputType.TYPE_NULL);
				fragment.searchEdit.onTouchEvent(event);
				fragment.searchEdit.setInputType(inputType);
				// Breaking here skips the default branch, so result stays true.
				break;
			}
			// 未点中右侧图标时不消费事件
		default:
			result = false;
		}
		return result;
	}
}
