/*
 * Relays each scroll amount reported by the fragment's ScroolListView to the main activity's
 * slideSearchLayout, unchanged and with no filtering by direction or size.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.MotionEvent;

import com.fendezo.ixuanzhuang.view.ui.ScroolListView;

class UserSearchScrollListener implements ScroolListView.ScrollListener {
    final UserSearchFragment fragment;

    UserSearchScrollListener(UserSearchFragment owner) {
        fragment = owner;
    }

    @Override
    public void onTouchScroll(MotionEvent event, float velocityX) {
    }

    @Override
    public void onScroll(float value) {
        // Every scroll amount is passed on to the activity; touch scrolls are ignored.
        fragment.getMainActivity().slideSearchLayout(value);
    }
}
