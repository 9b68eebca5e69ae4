/*
 * MessageFragment installs this listener on its tab strip; its three callbacks have empty bodies,
 * so page selection, scrolling and scroll-state changes run no code here.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MessageFragment fragment;

    PageChangeListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
