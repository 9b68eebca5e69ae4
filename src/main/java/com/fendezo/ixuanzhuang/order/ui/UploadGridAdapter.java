/*
 * Shows a grid of local image files from a path list plus a trailing add cell, unless the adapter
 * is marked full. Each image cell is sized to an itemWidth square and loaded from its file through
 * the image loader. The loader is taken from the context when it is an AbstractFragmentActivity,
 * or set later through setImageLoader. The full flag is only what the caller sets; nothing here
 * compares it with the number of paths.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.view.fragment.UploadImgFragment;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.cache.ImageLoader;
import com.hike.libary.model.ImageBean;

import java.io.File;
import java.util.ArrayList;

/**
 * Square cells of the given image paths, then one "add" cell while the list is not full.
 */
public class UploadGridAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layoutId;
    private final ArrayList<String> paths;
    private ImageLoader imageLoader;
    private UploadImgFragment.UploadCallback callback;
    /**
     * Zero until set. While it is zero, the inflated layout keeps its own size and the loader is
     * asked for a 0 by 0 bean.
     */
    private int itemWidth;
    private boolean full;

    public UploadGridAdapter(Context context, int layoutId, ArrayList<String> paths) {
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.paths = paths;
        if (context instanceof AbstractFragmentActivity) {
            imageLoader = ((AbstractFragmentActivity) context).getImageLoader();
        }
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setCallback(UploadImgFragment.UploadCallback callback) {
        this.callback = callback;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public boolean isFull() {
        return full;
    }

    @Override
    public int getCount() {
        // For example, three paths give four cells when not full, the fourth being the add cell,
        // and three cells when full.
        return full ? paths.size() : paths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no path, so it yields null.
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        if (itemWidth > 0) {
            view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.item_image);
        TextView addView = (TextView) view.findViewById(R.id.item_label);
        if (position < paths.size()) {
            addView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            ImageBean bean = new ImageBean(new File(paths.get(position)));
            bean.setSize(itemWidth, itemWidth);
            // imageLoader is assigned only from an AbstractFragmentActivity context or by
            // setImageLoader, so one of these must happen before an image cell is bound.
            imageLoader.loadImage(bean, imageView);
        } else {
            imageView.setVisibility(View.GONE);
            addView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
