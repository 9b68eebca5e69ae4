/*
 * Sends the chat input text as a comment on click, or as a reply when a comment was picked for
 * reply. It then clears the reply target, the text and the hint. An empty input shows a toast
 * instead.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class SendCommentClickListener implements View.OnClickListener {
	       final ImageDetailFragment fragment; 

		SendCommentClickListener(ImageDetailFragment fragment) {
			this.fragment = fragment;
		
		}

		@Override
		public void onClick(View v) {

			if (fragment.chatEditText.getText().toString().length() > 0) {

				 String data = fragment.chatEditText.getText().toString();
				if (!TextUtils.isEmpty(data)) {
					if(  fragment.currentComment!=null)
					    fragment.sendComment(fragment.currentComment.id, data.toString());
					else
						fragment.sendComment(null, data.toString());
				}
				
			
				   // The reply target is cleared after each send, so the next message is top-level
				   // unless a reply is chosen again.
				   fragment. currentComment = null;
			
				    fragment.chatEditText.setText("");
				    fragment.chatEditText.setHint("");
			} else {
				Toast.makeText(fragment.getMainActivity(), "评论内容不能为空",
						Toast.LENGTH_SHORT).show();
			}

		}
	}
