/*
 * Flattens a grouped data set into a single list for a pinned-header list view. Each group takes
 * one header row followed by its children, and positions are mapped back to group and child
 * indices. Subclasses supply counts, items and views, while getCount, getItem, getView and the
 * view-type methods stay final here. Group sizes, the group count, the total and per-position
 * indices are cached lazily. These caches are dropped by notifyDataSetChanged and
 * notifyDataSetInvalidated, so data changes must go through one of those calls.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fendezo.ixuanzhuang.view.ui.TPinnedHeaderListView;

public abstract class PinnedSectionAdapter extends BaseAdapter implements TPinnedHeaderListView.PinnedSectionCallback {
    // 默认的GroupView类型
    private static int defaultGroupViewType = 0;
    // 默认的ChildView类型
    private static int defaultChildViewType = 0;

    // 位置与分组大小缓存
    private SparseArray<Integer> groupIndexCache = new SparseArray<Integer>();
    private SparseArray<Integer> childIndexCache = new SparseArray<Integer>();
    private SparseArray<Integer> groupSizeCache = new SparseArray<Integer>();
    /**
     * A value of -1 means not yet computed. getCount and getCachedGroupCount then recompute the
     * value and store it.
     */
    private int totalCount = -1;
    private int groupCountCache = -1;

    @Override
    public void notifyDataSetChanged() {
        // The caches are cleared before the base notification, so observers that query counts
        // during it see the new data.
        groupIndexCache.clear();
        childIndexCache.clear();
        groupSizeCache.clear();
        totalCount = -1;
        groupCountCache = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        groupIndexCache.clear();
        childIndexCache.clear();
        groupSizeCache.clear();
        totalCount = -1;
        groupCountCache = -1;
        super.notifyDataSetInvalidated();
    }

    @Override
    public final int getCount() {
        // Each group adds one header plus its children. For group sizes 2 and 3, the total is 3 +
        // 4 = 7.
        if (totalCount < 0) {
            int count = 0;
            for(int i = 0; i < getCachedGroupCount(); i++) {
                count += 1 + getGroupSize(i);
            }
            return totalCount = count;
        }
        return totalCount;
    }

    @Override
    public final Object getItem(int position) {
        // For a header position the child index is -1, and that is what getChild and getChildId
        // receive.
        return getChild(getGroupIndex(position), getChildIndex(position));
    }

    @Override
    public final long getItemId(int position) {
        return getChildId(getGroupIndex(position), getChildIndex(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return isGroupPosition(position) ?
            getGroupView(getGroupIndex(position), convertView, parent) :
            getChildView(getGroupIndex(position), getChildIndex(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        // Group types are offset by getGroupViewTypeCount so they sit above child types. With the
        // defaults, headers get type 1 and children type 0, within a view type count of 2.
        return isGroupPosition(position) ?
            getGroupViewTypeCount() + getGroupViewType(getGroupIndex(position)) :
            getChildViewType(getGroupIndex(position), getChildIndex(position));
    }

    @Override
    public final int getViewTypeCount() {
        return getGroupViewTypeCount() + getChildViewTypeCount();
    }

    public abstract int getGroupCount();
    public abstract int getChildCount(int groupIndex);

    @Override
    public final int getGroupIndex(int position) {
        Integer index = groupIndexCache.get(position);
        if (index == null) {
            int current = 0, size = 0;
            for(int i = 0; i < getCachedGroupCount(); i++) {
                size = getGroupSize(i);
                // Group i spans positions current through current + size, header included. With
                // sizes 2 and 3, group 0 spans 0–2 and group 1 spans 3–6, so position 4 maps to
                // group 1.
                if (position >= current && position < current + size + 1) {
                    groupIndexCache.put(position, i);
                    return i;
                }
                current += size + 1;
            }
        } else {
            return index;
        }
        // Positions past the last row fall back to group 0 and are not cached.
        return 0;
    }

    public int getChildIndex(int position) {
        Integer index = childIndexCache.get(position);
        if (index == null) {
            int current = 0, size = 0;
            for(int i = 0; i < getCachedGroupCount(); i++) {
                size = getGroupSize(i);
                if (position >= current && position < current + size + 1) {
                    // A header row yields -1. Position 4, with group 1 starting at 3, yields child
                    // 0.
                    int childIndex = position - current - 1;
                    childIndexCache.put(position, childIndex);
                    return childIndex;
                }
                current += size + 1;
            }
        } else {
            return index;
        }
        // Positions past the last row return 0 and are not cached.
        return 0;
    }

    @Override
    public final boolean isGroupPosition(int position) {
        // The result is not cached. Each call walks the header offsets until it meets or passes
        // the position.
        int count = 0;
        for(int i = 0; i < getCachedGroupCount(); i++) {
            if (position == count) {
                return true;
            } else if (position < count) {
                return false;
            }
            count += getGroupSize(i) + 1;
        }
        return false;
    }

    public abstract Object getChild(int groupIndex, int childIndex);
    public abstract long getChildId(int groupIndex, int childIndex);
    @Override
    public abstract View getGroupView(int groupIndex, View convertView, ViewGroup parent);
    public abstract View getChildView(int groupIndex, int childIndex, View convertView, ViewGroup parent);

    /**
     * Get the type of View to be used by the child item at the given group and child index
     */
    public int getChildViewType(int groupIndex, int childIndex) {
        return defaultChildViewType;
    }

    /**
     * Offset added to the group view types; also part of the view type count
     */
    public int getGroupViewTypeCount() {
        return 1;
    }

    @Override
    public int getGroupViewType(int groupIndex) {
        return defaultGroupViewType;
    }

    /**
     * Added to the group view type count to form the total view type count
     */
    public int getChildViewTypeCount() {
        return 1;
    }

    // Cached number of children in a group
    private int getGroupSize(int groupIndex) {
        Integer size = groupSizeCache.get(groupIndex);
        if (size != null) {
            return size;
        } else {
            // This runs only on a cache miss, so getChildCount is called once per group until the
            // next notification clears the cache.
            int count = getChildCount(groupIndex);
            groupSizeCache.put(groupIndex, count);
            return count;
        }
    }

    private int getCachedGroupCount() {
        // getGroupCount is called once, until a notification resets the cache to -1.
        return groupCountCache >= 0 ?
            groupCountCache :
            (groupCountCache = getGroupCount());
    }
}
