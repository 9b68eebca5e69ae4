/*
 * Builds share content for the clicked order row and opens the activity's share popup. The row's
 * content view is snapshotted through its drawing cache. The order's name, atlas id, summary and
 * image URL are packed into an Atlas holding a single item.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.data.bean.AtlasItem;
import com.fendezo.ixuanzhuang.data.bean.Order;
import com.hike.libary.util.BitmapDecoder;

class ShareOrderClickListener implements View.OnClickListener {

    final OrderAdapter adapter;
    private final int position;
    private final OrderAdapter.OrderViewHolder holder;

    ShareOrderClickListener(OrderAdapter adapter, int position, OrderAdapter.OrderViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        final Order order = adapter.orders.get(position);

        // The drawing cache is enabled on the row view and stays enabled after the click.
        holder.contentView.setDrawingCacheEnabled(true);
        holder.contentView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        Bitmap bitmap = holder.contentView.getDrawingCache();

        // Construct atlas
        Atlas atlas = new Atlas();

        atlas.name = order.getName();

        atlas.id = order.getAtlasId();

        AtlasItem item = new AtlasItem();
        item.imageUrl = order.getImageUrl();
        // The item key is the image URL's String.hashCode written as decimal text.
        item.key = String.valueOf(order
                .getImageUrl()
                .hashCode());

        atlas.items.add(item);

        atlas.description = order.getSummary();

        String key = new StringBuilder(String.valueOf(adapter.currentOrder
                .getImageUrl()
                .hashCode()))
                .toString();

        // getDrawingCache can return null, for instance when the view has not been laid out with a
        // size.
        if (bitmap == null) {
            // No drawing cache: fall back to the launcher icon
            bitmap = BitmapDecoder.decodeResource(adapter.activity, R.drawable.ic_launcher);
        }

        // The raw image URL is passed along with the snapshot and the atlas.
        adapter.activity.showSharePopup(v, atlas, bitmap, order.getImageUrl());
    }
}
