/*
 * Binds Atlas entries to cells: the description, the bare praise and comment counts, and the cover
 * of the first AtlasItem built by ItemAdapter.coverImage. Cover loading and clicks go to the
 * ItemActionCallback with the bound position and Atlas, and the comment and like clicks also pass
 * the tapped TextView. Without a callback a cell gets its text only.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;

/**
 * Atlas cells: the first image, the text, and the praise and comment counts. Detail mode shows the
 * image only.
 */
public class UploadAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layoutId;
    private final ArrayList<Atlas> items;
    private ItemActionCallback callback;
    /**
     * Read at bind time and hides item_bar when set, so switching it needs the list redrawn to
     * affect rows already shown.
     */
    private boolean detailMode;

    public interface ItemActionCallback {
        void onLoadImage(ImageBean bean, RecyclingImageView imageView);

        void onItemClick(int position, Atlas atlas);

        void onCommentClick(int position, Atlas atlas, TextView commentText);

        void onLikeClick(int position, Atlas atlas, TextView likeText);
    }

    public UploadAdapter(Context context, int layoutId, ArrayList<Atlas> items) {
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items = items;
    }

    public void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }

    public void setOnItemClickListener(ItemActionCallback callback) {
        this.callback = callback;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        final Atlas atlas = items.get(position);
        RecyclingImageView imageView = (RecyclingImageView) view.findViewById(R.id.item_image);
        final TextView likeText = (TextView) view.findViewById(R.id.item_like);
        final TextView commentText = (TextView) view.findViewById(R.id.item_comment);
        ((TextView) view.findViewById(R.id.item_content)).setText(atlas.description);
        likeText.setText(String.valueOf(atlas.count));
        commentText.setText(String.valueOf(atlas.commentCount));
        view.findViewById(R.id.item_bar).setVisibility(detailMode ? View.GONE : View.VISIBLE);
        // Cleared before any load so a recycled cell never shows another atlas's image, even when
        // the early return below skips loading.
        imageView.setImageDrawable(null);
        // Without a callback there is nothing to load images or receive clicks, so binding stops
        // once the text and visibility are set.
        if (callback == null) {
            return view;
        }
        if (atlas.items.size() > 0) {
            callback.onLoadImage(ItemAdapter.coverImage(atlas.items.get(0)), imageView);
        }
        // Listeners capture this bind's position and atlas, and are attached only when a callback
        // exists at bind time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(position, atlas);
            }
        });
        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCommentClick(position, atlas, commentText);
            }
        });
        likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onLikeClick(position, atlas, likeText);
            }
        });
        return view;
    }
}
