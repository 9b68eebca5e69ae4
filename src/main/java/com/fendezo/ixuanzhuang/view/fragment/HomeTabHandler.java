/*
 * Moves HomeFragment's bannerPager to the page index carried in each message's what value.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Handler;
import android.os.Message;

class HomeTabHandler extends Handler {
  final HomeFragment fragment;

  HomeTabHandler(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    fragment.bannerPager.setCurrentItem(msg.what);
    super.handleMessage(msg);
  }
}
