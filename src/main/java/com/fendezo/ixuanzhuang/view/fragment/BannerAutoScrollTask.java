/*
 * Runs on a separate thread: while bannerRunning is set, it sends the current banner index to the
 * fragment's handler and then calls advanceBanner, which moves the index on and sleeps.
 */
package com.fendezo.ixuanzhuang.view.fragment;

class BannerAutoScrollTask implements Runnable {

    final HomeFragment homeFragment;

    BannerAutoScrollTask(final HomeFragment pHomeFragment) {

        homeFragment = pHomeFragment;
    }

    @Override
    public void run() {
        while (true) {
            if (homeFragment.bannerRunning) {
                homeFragment.handler.sendEmptyMessage(homeFragment.bannerIndex.get());
                homeFragment.advanceBanner();
            }
        }
    }
}
