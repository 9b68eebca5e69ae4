/*
 * Home channel tab built on ScrollableFragment: newInstance stores the CategoryInfo and the tab
 * index in the arguments, buildPageParam supplies the next home-list URL, and touches are
 * forwarded to HeaderScrollHelper together with this fragment's list.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.view.MotionEvent;

import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.HeaderScrollHelper;

/**
 * The "热门" home tab: the paged home list of its channel type, under the home header.
 */
public class NewHomeScrollPagerFragment extends ScrollableFragment {

    private HeaderScrollHelper scrollHelper = new HeaderScrollHelper();

    public static NewHomeScrollPagerFragment newInstance(CategoryInfo item, int index) {
        NewHomeScrollPagerFragment fg = new NewHomeScrollPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY, item);
        args.putInt(FRAGMENT_INDEX_KEY, index);
        fg.setArguments(args);
        return fg;
    }

    @Override
    public String buildPageParam() {
        // The home channels carry their type, not a category id.
        pageLabel = String.format(AppConstants.ApiUrls.getHomeListUrl(), page++, pageInfo.type);
        return pageLabel;
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        return scrollHelper.handleTouch(event, listView);
    }
}
