/*
 * Shows each FilterItem's name in a row inflated from the given layout, reusing the recycled row
 * when the list supplies one; item ids are simply positions.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.order.model.FilterItem;

import java.util.List;

/**
 * The names of the filters offered on the filter screen.
 */
public class FilterAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layoutId;
    /**
     * Read on every call, so changes show once the list's owner notifies the adapter.
     */
    private final List<FilterItem> items;

    public FilterAdapter(Context context, int layoutId, List<FilterItem> items) {
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is used as is and only the filter_name text is rewritten, so any other view
        // state in the layout carries over between items.
        View view = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        ((TextView) view.findViewById(R.id.filter_name)).setText(items.get(position).name);
        return view;
    }
}
