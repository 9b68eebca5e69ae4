/*
 * Pull-to-refresh handler that reloads the user list from page 1 by calling
 * UserSearchFragment.loadUsers(true).
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final UserSearchFragment fragment;

    SearchRefreshListener(UserSearchFragment owner) {

        fragment = owner;
    }

    @Override
    public void onRefresh() {
        fragment.loadUsers(true);
    }
}
