/*
 * Turns a click into a delete key press on the fragment's chat input, so a button erases text the
 * way a soft keyboard backspace does.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.KeyEvent;
import android.view.View;

class BackspaceClickListener implements View.OnClickListener {
	    
	     final ImageDetailFragment fragment;

		BackspaceClickListener(ImageDetailFragment fragment) {
			this.fragment = fragment;
		
		}

		@Override
		public void onClick(View v) {
			// Only a down event is sent, and its flags mark it as coming from a soft keyboard and
			// keep touch mode.
			KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
					KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
			fragment.chatEditText.dispatchKeyEvent(event);
		}
	}
