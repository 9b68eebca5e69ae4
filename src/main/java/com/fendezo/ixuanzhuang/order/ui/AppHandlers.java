/*
 * Feeds atlas entries to a pinned-section list, one section per Atlas with a single card row.
 * getChildView fills the card text, clears the image and asks the listener to load the first
 * item's cover, then wires four click handlers that report the section index and atlas back to the
 * listener. With a null listener every click and load does nothing. The list belongs to the caller
 * and is read on each call.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DimenUtils;

import java.util.ArrayList;

/**
 * One section per atlas: its author's name as the pinned header, then the atlas card. Clicks and
 * image loads go to the ItemClickListener.
 */
public class AppHandlers extends PinnedSectionAdapter {
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    public static final Handler uiHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<Atlas> items;
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int position, Atlas atlas);

        void onImageClick(int position, Atlas atlas, ImageView view);

        void onDetailClick(int position, Atlas atlas, TextView view);

        void onLikeClick(int position, Atlas atlas, TextView view);

        void onCommentClick(int position, Atlas atlas, TextView view);

        void onShareClick(int position, Atlas atlas, TextView view);

        void onLoadImage(ImageBean image, RecyclingImageView view);
    }

    public AppHandlers(Context context, ArrayList<Atlas> items, String categoryId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildCount(int groupIndex) {
        // Each section has exactly one child, the atlas card, so a child is addressed by its
        // section index alone; getChild and getChildId ignore childIndex.
        return 1;
    }

    @Override
    public Object getChild(int groupIndex, int childIndex) {
        return items.get(groupIndex);
    }

    @Override
    public long getChildId(int groupIndex, int childIndex) {
        return groupIndex;
    }

    @Override
    public View getGroupView(int groupIndex, View convertView, ViewGroup parent) {
        // Only a newly created header is styled; a recycled one keeps its padding and colors and
        // just gets new text.
        TextView header = (TextView) convertView;
        if (header == null) {
            header = new TextView(context);
            int padding = DimenUtils.dip2px(context, 8);
            header.setPadding(padding, padding, padding, padding);
            header.setBackgroundColor(context.getResources().getColor(R.color.WHITE));
            header.setTextColor(context.getResources().getColor(R.color.mainblack));
        }
        Atlas atlas = items.get(groupIndex);
        // An atlas with no user shows an empty header rather than throwing.
        header.setText(atlas.user == null ? "" : atlas.user.nickname);
        return header;
    }

    @Override
    public View getChildView(final int groupIndex, int childIndex, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.home_show_item, parent, false);
        final Atlas atlas = items.get(groupIndex);
        final TextView detailText = (TextView) view.findViewById(R.id.item_label);
        final TextView likeText = (TextView) view.findViewById(R.id.tvpraise);
        final TextView commentText = (TextView) view.findViewById(R.id.tvcomment);
        detailText.setText(atlas.description);
        likeText.setText("赞 " + atlas.count);
        commentText.setText("评论 " + atlas.commentCount);
        RecyclingImageView imageView = (RecyclingImageView) view.findViewById(R.id.item_image);
        // Clearing the drawable first stops a recycled row from showing the previous atlas's
        // picture while the listener loads the new one. An atlas with no items keeps the blank
        // image.
        imageView.setImageDrawable(null);
        if (listener != null && !atlas.items.isEmpty()) {
            listener.onLoadImage(ItemAdapter.coverImage(atlas.items.get(0)), imageView);
        }
        // The handlers are replaced on every bind and capture groupIndex and atlas as finals, so a
        // recycled row reports its current section, not the one it was first made for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read at click time, so a listener set after binding still receives
                // clicks.
                if (listener != null) {
                    listener.onItemClick(groupIndex, atlas);
                }
            }
        });
        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(groupIndex, atlas, detailText);
                }
            }
        });
        likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLikeClick(groupIndex, atlas, likeText);
                }
            }
        });
        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(groupIndex, atlas, commentText);
                }
            }
        });
        return view;
    }
}
