/*
 * Holds a single OrderAdapter reference, set once at construction and never replaced.
 */
package com.fendezo.ixuanzhuang.order.ui;

/**
 * Keeps the order list's adapter, which AdapterRefreshListener redraws.
 */
class OrderListHolder {

    final OrderAdapter adapter;

    OrderListHolder(OrderAdapter adapter) {
        this.adapter = adapter;
    }
}
