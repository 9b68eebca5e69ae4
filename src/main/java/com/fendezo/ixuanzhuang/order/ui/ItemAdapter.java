/*
 * Binds Atlas entries to cards inflated from the given layout: the description, the praise and
 * comment counts as labelled text, and the first AtlasItem as cover image. Image loading and every
 * click are delegated to the Callback, which receives the position and Atlas bound at that time
 * and, for the count clicks, the tapped TextView. The static coverImage builds the ImageBean for
 * an AtlasItem and is reused by UploadAdapter.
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
import com.fendezo.ixuanzhuang.data.bean.AtlasItem;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Atlas cards: the first picture, the text and the praise and comment counts. Clicks and image
 * loads go to the Callback.
 */
public class ItemAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layoutId;
    private final ArrayList<Atlas> items;
    /**
     * Optional. Each click checks it when it fires, so a callback set after binding still receives
     * clicks, while cover loading only happens for rows bound after it is set.
     */
    private Callback callback;
    private boolean uploadMode;

    public interface Callback {
        void onItemClick(int position, Atlas atlas);

        void onLoadImage(ImageBean imageBean, RecyclingImageView imageView);

        void onCommentClick(int position, Atlas atlas, TextView view);

        void onFavoriteClick(int position, Atlas atlas, TextView view);
    }

    public ItemAdapter(Context context, int layoutId, ArrayList<Atlas> items) {
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items = items;
    }

    public void setUploadMode(boolean uploadMode) {
        this.uploadMode = uploadMode;
    }

    public void setItemListener(Callback callback) {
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
        final TextView praiseText = (TextView) view.findViewById(R.id.tvpraise);
        final TextView commentText = (TextView) view.findViewById(R.id.tvcomment);
        ((TextView) view.findViewById(R.id.item_label)).setText(atlas.description);
        praiseText.setText("赞 " + atlas.count);
        commentText.setText("评论 " + atlas.commentCount);
        RecyclingImageView imageView = (RecyclingImageView) view.findViewById(R.id.item_image);
        // Cleared before loading so a recycled card never shows the previous atlas's cover; an
        // atlas with no items keeps an empty image.
        imageView.setImageDrawable(null);
        if (callback != null && !atlas.items.isEmpty()) {
            callback.onLoadImage(coverImage(atlas.items.get(0)), imageView);
        }
        // Listeners are replaced on every bind, so a recycled card's clicks always report the
        // position and atlas bound last.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemClick(position, atlas);
                }
            }
        });
        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCommentClick(position, atlas, commentText);
                }
            }
        });
        praiseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFavoriteClick(position, atlas, praiseText);
                }
            }
        });
        return view;
    }

    /**
     * Builds the bean only; no size or loading image is set here, so the caller decides how it is
     * loaded.
     */
    public static ImageBean coverImage(AtlasItem item) {
        // Cached under the item's file name in the image directory and fetched from its URL.
        ImageBean bean = new ImageBean(new File(FileUtils.getImageDir(), item.fileName));
        bean.setUrl(item.imageUrl);
        return bean;
    }
}
