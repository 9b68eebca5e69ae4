/*
 * Binds a list of CollectItem to cells inflated from a layout chosen by the caller, which must
 * contain item_image, item_like, item_comment and item_content. Text is set on every bind, while
 * image loading and all clicks go to one OnItemActionListener that getView reads afresh each time.
 * A listener set later therefore takes effect only as cells are rebound. The list is held rather
 * than copied, so changes the caller makes to it show after the adapter is notified.
 */
package com.fendezo.ixuanzhuang.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.model.CollectItem;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid cells of collected items: the image, the title, and praise and comment actions.
 */
public class CollectAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layoutId;
    private final ArrayList<CollectItem> items;
    private OnItemActionListener listener;

    /**
     * Each callback gets the position and item, and the image, like and comment callbacks also get
     * the view concerned, so the listener can fill that image view or update that TextView
     * directly.
     */
    public interface OnItemActionListener {
        void onLoadImage(ImageBean bean, RecyclingImageView imageView);

        void onLikeClick(int position, CollectItem item, TextView likeText);

        void onCommentClick(int position, CollectItem item, TextView commentText);

        void onItemClick(int position, CollectItem item);
    }

    public CollectAdapter(Context context, int layoutId, ArrayList<CollectItem> items) {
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
        final CollectItem item = items.get(position);
        RecyclingImageView imageView = (RecyclingImageView) view.findViewById(R.id.item_image);
        final TextView likeText = (TextView) view.findViewById(R.id.item_like);
        final TextView commentText = (TextView) view.findViewById(R.id.item_comment);
        ((TextView) view.findViewById(R.id.item_content)).setText(item.content);
        // Clearing the drawable first stops a recycled cell from showing the previous item's
        // picture while, or instead of, this item's image loading.
        imageView.setImageDrawable(null);
        // Without a listener the cell shows its text only and keeps whatever click handlers a
        // recycled view already carried.
        if (listener == null) {
            return view;
        }
        // An item without an image gets no load request and keeps the blank drawable.
        if (item.image != null) {
            // The ImageBean names a file under FileUtils.getImageDir with the image's fileName,
            // and also carries its url.
            ImageBean bean = new ImageBean(new File(FileUtils.getImageDir(), item.image.fileName));
            bean.setUrl(item.image.url);
            listener.onLoadImage(bean, imageView);
        }
        // New click handlers replace those of a recycled view and capture this bind's position and
        // item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, item);
            }
        });
        likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLikeClick(position, item, likeText);
            }
        });
        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentClick(position, item, commentText);
            }
        });
        return view;
    }
}
