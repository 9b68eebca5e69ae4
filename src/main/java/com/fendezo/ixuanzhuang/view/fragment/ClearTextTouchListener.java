package com.fendezo.ixuanzhuang.view.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clears the nickname when a tap ends within 60 px of the field's right edge, where the clear icon
 * is drawn. It returns true only when it cleared text, so all other touches reach the field
 * normally.
 */
class ClearTextTouchListener implements View.OnTouchListener {

	final ProfileEditFragment host;

	ClearTextTouchListener(ProfileEditFragment fragment) {
		this.host = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean consumed = false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// A tap on the right edge, where the clear icon sits, empties the field
			if ((int) event.getX() > v.getWidth() - 60) {
				if (!TextUtils.isEmpty(host.nicknameEdit
						.getText())) {
					// Pass the touch on without bringing up the keyboard
					int inputType = host.nicknameEdit
							.getInputType();
					host.nicknameEdit.setInputType(InputType.TYPE_NULL);
					host.nicknameEdit.onTouchEvent(event);
					// The original input type is restored before clearing, so the field stays
					// editable afterwards.
					host.nicknameEdit.setInputType(inputType);
					host.nicknameEdit.setText("");
					consumed = true;
				}
			}
			break;
		default:
			break;
		}
		return consumed;
	}

}
