/*
 * Connects the comment adapter's callbacks to the detail fragment: image requests go to the
 * fragment's image loading, and a reply prepares the input bar for answering one comment.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.order.ui.CommentAdapter;
import com.fendezo.ixuanzhuang.data.bean.Comment;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

class CommentActionListener implements CommentAdapter.CommentCallback {
	final ImageDetailFragment fragment;
	CommentActionListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
		
	}

@Override
public void onImageRequest(ImageBean model, RecyclingImageView view) {
	fragment.loadImageInto(view, model);
	
}

@Override
public void onReply(Comment comment) {
	// Storing the comment makes the next send go out as a reply to its id;
	// SendCommentClickListener clears it afterwards.
	fragment.currentComment = comment;
	fragment.chatEditText.setHint(String.format("回复%s:", comment.userName));
	fragment.chatEditText.requestFocus();
	// The option bar is hidden and the input bar shown before the keyboard is toggled, so the
	// input is visible when typing starts.
	fragment.optionLayout.setVisibility(View.GONE);
	fragment.rootLayout.setVisibility(View.VISIBLE);
	fragment.toggleKeyboard(fragment.chatEditText);
		}
}
