/*
 * Treats a finger lift inside the 60 px strip at the right edge of the search input as a press of
 * its icon. It hides the keyboard, runs the search and passes the lift to the input with input
 * disabled.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class UserSearchTouchListener implements View.OnTouchListener {
    final UserSearchFragment fragment;

    UserSearchTouchListener(UserSearchFragment owner) {

        fragment = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The action is not masked, so only a single-pointer ACTION_UP is tested; every other
        // event returns false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // x is relative to the input. Example: on a 300 px wide input a lift hits when x
                // is above 240, and an empty input never hits, so an empty query is never sent.
                int x = (int) event.getX();
                // a tap on the icon area at the right edge starts the search
                if ((x > v.getWidth() - 60 && !TextUtils
                        .isEmpty(fragment.searchInput.getText()))) {
                    fragment.hideKeyboard();
                    String query = fragment.searchInput.getText().toString();
                    fragment.onSearch(query, true);
                    // The input type is set to TYPE_NULL while the tap is forwarded, so the tap
                    // does not bring the soft keyboard back. It is restored afterwards.
                    int inType = fragment.searchInput.getInputType();
                    fragment.searchInput.setInputType(InputType.TYPE_NULL);
                    fragment.searchInput.onTouchEvent(event);
                    fragment.searchInput.setInputType(inType);
                    // Consumes the tap; any other touch returns false and is handled by the input
                    // as usual.
                    return true;
                }
                break;
        }

        return false;
    }
}
