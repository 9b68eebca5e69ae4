/*
 * Item-click listener for the user search result list; it keeps its owning UserSearchFragment in
 * fragment so the callback can reach the fragment's views.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class UserSearchItemClickListener implements AdapterView.OnItemClickListener {
    final UserSearchFragment fragment;

    UserSearchItemClickListener(UserSearchFragment owner) {

        fragment = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }
}
