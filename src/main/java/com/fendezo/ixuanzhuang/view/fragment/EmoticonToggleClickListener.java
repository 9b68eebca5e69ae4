/*
 * Click handler for the comment text field: it calls toggleSmileyPicker(true), which swaps a
 * visible picker back to the keyboard.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class EmoticonToggleClickListener implements View.OnClickListener {
    final CommentFragment fragment;

    EmoticonToggleClickListener(CommentFragment commentFragment) {
        this.fragment = commentFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleSmileyPicker(true);
    }
}
