/*
 * Keeps sendButton's enabled state in step with the text of the field it watches.
 */
package com.fendezo.ixuanzhuang.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Enables the send button only while the text has something besides blanks.
 */
public class SendButtonWatcher implements TextWatcher {

	private final TextView sendButton;

	public SendButtonWatcher(TextView sendButton, EditText editText, Context context) {
		this.sendButton = sendButton;
		// Sets the starting state from the existing text, because afterTextChanged runs only after
		// an edit. The constructor does not add itself to editText; the caller registers it.
		sendButton.setEnabled(editText.getText().toString().trim().length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// trim drops spaces and control characters, so text made only of spaces or newlines leaves
		// the button disabled.
		sendButton.setEnabled(s.toString().trim().length() > 0);
	}
}
