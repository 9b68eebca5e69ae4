/*
 * Recomputes the header's scroll range as the header's height minus headerMinHeight, stores it on
 * the fragment when it changed, and moves the content pager down by that range.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.support.v4.view.ViewCompat;

class HeaderHeightUpdater implements Runnable {

    final HomeFragmentListHandler listHandler;

    HeaderHeightUpdater(final HomeFragmentListHandler pListHandler) {

        listHandler = pListHandler;
    }

    @Override
    public void run() {
        if (listHandler.homeFragment.headerScrollRange != listHandler.homeFragment.headerView.getHeight()
                - listHandler.homeFragment.headerMinHeight) {
            // For example, a 300 px header with a 100 px minimum gives a range of 200, so the
            // pager is placed 200 px lower, just below the expanded header.
            listHandler.homeFragment.headerScrollRange = listHandler.homeFragment.headerView.getHeight()
                    - listHandler.homeFragment.headerMinHeight;
            ViewCompat.setTranslationY(listHandler.homeFragment.pager, listHandler.homeFragment.headerScrollRange);

        }
    }
}
