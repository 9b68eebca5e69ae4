/*
 * Load-more handler for the user list: it fetches the next page unless the list's tag is "false",
 * which is set after an empty page; otherwise it just ends the loading indicator.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

class SearchLoadListener implements SwipeRefreshLayout.OnLoadListener {
    final UserSearchFragment fragment;

    SearchLoadListener(UserSearchFragment owner) {

        fragment = owner;
    }

    @Override
    public void onLoadMore() {
        if (fragment.listView.getTag() == null
                || !fragment.listView.getTag().equals("false")) {
            fragment.loadUsers(false);
        } else {
            fragment.refreshLayout.setLoading(false);
        }
    }
}
