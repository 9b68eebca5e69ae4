/*
 * Supplies empty refresh and load-more hooks that subclasses override as needed.
 */
package com.fendezo.ixuanzhuang.view.fragment;

public abstract class LoadableFragment extends BaseFragment2 {

    /**
     * 刷新
     */
    public void onRefresh() {
    }

    /**
     * 加载更多
     */
    public void onLoadMore() {
    }


}
