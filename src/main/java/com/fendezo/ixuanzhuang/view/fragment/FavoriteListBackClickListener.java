/*
 * On the title back button, leaves the screen with goBack, then tells the optional callback that
 * closing was requested.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class FavoriteListBackClickListener implements View.OnClickListener {
  final FavoriteListFragment fragment;

  FavoriteListBackClickListener(FavoriteListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.getMainActivity().goBack();

    if (fragment.callback != null) {
      fragment.callback.onCloseRequested();
    }
  }
}
