/*
 * Binds a list of Atlas to cells inflated from a layout chosen by the caller, which must contain
 * item_image and item_content. The description is set on every bind, while the cover image and the
 * cell click go to one OnItemActionListener that getView reads afresh each time. The list is held
 * rather than copied, so changes the caller makes to it show after the adapter is notified.
 */
package com.fendezo.ixuanzhuang.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.order.ui.ItemAdapter;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;

/**
 * Grid cells of praised atlases: the first image and the text.
 */
public class FavAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layoutId;
    private final ArrayList<Atlas> items;
    private OnItemActionListener listener;

    public interface OnItemActionListener {
        void onLoadImage(ImageBean bean, RecyclingImageView imageView);

        void onItemClick(int position, Atlas atlas);
    }

    public FavAdapter(Context context, int layoutId, ArrayList<Atlas> items) {
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemActionListener listener) {
        this.listener = listener;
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is, and the steps below overwrite what it showed.
        View view = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        final Atlas atlas = items.get(position);
        RecyclingImageView imageView = (RecyclingImageView) view.findViewById(R.id.item_image);
        ((TextView) view.findViewById(R.id.item_content)).setText(atlas.description);
        // Clearing the drawable first stops a recycled cell from showing the previous atlas's
        // picture.
        imageView.setImageDrawable(null);
        // Without a listener the cell shows text only and keeps any click handler a recycled view
        // carried.
        if (listener == null) {
            return view;
        }
        // An atlas without items gets no load request and stays blank.
        if (atlas.items.size() > 0) {
            // ItemAdapter.coverImage turns the first AtlasItem into the ImageBean to load.
            listener.onLoadImage(ItemAdapter.coverImage(atlas.items.get(0)), imageView);
        }
        // The new handler replaces a recycled view's handler and captures this bind's position and
        // atlas.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, atlas);
            }
        });
        return view;
    }
}
