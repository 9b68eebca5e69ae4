/*
 * Forwards item-change callbacks from the order list fragment to the holder's adapter, so every
 * row is redrawn whenever any item changes.
 */
package com.fendezo.ixuanzhuang.order.ui;

import com.fendezo.ixuanzhuang.view.fragment.OrderListFragment;

class AdapterRefreshListener implements OrderListFragment.ItemChangeListener {

    final OrderListHolder owner;

    AdapterRefreshListener(OrderListHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onItemChanged(int latestNotifiedTime) {
        // The time argument is ignored, and the whole list is refreshed instead of a single row.
        owner.adapter.notifyDataSetChanged();
    }
}
