/*
 * Supplies icon-over-label grid cells from parallel arrays of drawable ids and strings. Each cell
 * is a plain TextView with a top compound drawable scaled to a 50 dp square.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.hike.libary.util.DimenUtils;

public class IconTextAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final int[] iconIds;
    private final String[] labels;
    private int iconSize = 0;

    public IconTextAdapter(Context context, int[] iconIds, String[] labels) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.labels = labels;
        this.iconIds = iconIds;
        iconSize = DimenUtils.dip2px(this.context, 50.0F);
    }

    @Override
    public int getCount() {
        // The count comes from iconIds alone, so labels needs at least as many entries, or getView
        // throws ArrayIndexOutOfBoundsException.
        return iconIds.length;
    }

    @Override
    public Object getItem(int position) {
        // No data object is exposed; getItemId simply returns the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // Styling is applied only to newly built views. Recycled TextViews keep that styling, and
        // only the icon and text below change per position.
        if (convertView == null) {
            tv = new TextView(context);
            tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            tv.setPadding(0, DimenUtils.dip2px(context, 12.0F), 0, 0);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setTextColor(context.getResources().getColor(R.color.rbm_item_text_color));
            tv.setTextSize(14);
        } else {
            tv = (TextView) convertView;
        }
        Drawable top = context.getResources().getDrawable(iconIds[position]);
        // Bounds must be set by hand because setCompoundDrawables draws with the drawable's
        // existing bounds. Without this call, the icon would have no size.
        top.setBounds(0, 0, iconSize, iconSize);
        tv.setCompoundDrawables(null, top, null, null);
        tv.setText(labels[position]);
        return tv;
    }
}
