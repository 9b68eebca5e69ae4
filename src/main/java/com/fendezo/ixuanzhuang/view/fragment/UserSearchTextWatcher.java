/*
 * Toggles the search icon on the fragment's input as its text goes between empty and non-empty. A
 * flag tracks the current state, so the drawable is set only on a change.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Shows the search icon at the right of the input only while the input holds text.
 */
class UserSearchTextWatcher implements TextWatcher {
    final UserSearchFragment fragment;
    // true while no icon is drawn at the right of the search input
    private boolean iconHidden;

    UserSearchTextWatcher(UserSearchFragment owner) {

        fragment = owner;
        // Starts true, so the first non-empty text always installs the icon.
        iconHidden = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The flag limits drawable changes to the switch between empty and non-empty, rather than
        // every keystroke.
        if (TextUtils.isEmpty(s)) {
            if (!iconHidden) {
                // Passing null on all four sides clears every compound drawable of the input, not
                // just the right one.
                fragment.searchInput.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null);
                iconHidden = true;
            }
        } else {
            if (iconHidden) {
                // Intrinsic bounds draw searchIcon at its own size with no setBounds call
                // beforehand; the left, top and bottom slots are cleared as well.
                fragment.searchInput.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, fragment.searchIcon, null);
                iconHidden = false;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
