/*
 * Binds a list of Comment objects to rows inflated from the given layout, filling nickname and
 * content and resetting the avatar to a default picture. When a listener is set and the comment
 * has an avatar URL, an ImageBean naming a cache file and that URL is handed to the listener's
 * onImageRequest, which does the loading. A row tap passes the bound comment to onReply. Without a
 * listener no avatar request is made and taps do nothing.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.Comment;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Comment rows: the author's avatar, name and text. A tap on a row replies to its comment.
 */
public class CommentAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layoutId;
    private final ArrayList<Comment> comments;
    /**
     * Optional and null until setCommentListener is called; it is read both at bind time and at
     * click time.
     */
    private CommentCallback callback;

    public interface CommentCallback {
        void onImageRequest(ImageBean bean, RecyclingImageView imageView);

        void onReply(Comment comment);
    }

    public CommentAdapter(Context context, int layoutId, ArrayList<Comment> comments) {
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.comments = comments;
    }

    public void setCommentListener(CommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        final Comment comment = comments.get(position);
        ((TextView) view.findViewById(R.id.item_name)).setText(comment.nickname);
        ((TextView) view.findViewById(R.id.item_content)).setText(comment.content);
        RecyclingImageView avatar = (RecyclingImageView) view.findViewById(R.id.item_image);
        // Reset first so a recycled row never keeps the previous comment's avatar while the new
        // one loads, or when the comment has none.
        avatar.setImageResource(R.drawable.default_user_icon);
        if (callback != null && comment.avatarUrl != null && comment.avatarUrl.length() > 0) {
            // The cache file is named by the URL's last path segment, for example "b.jpg" for a
            // URL ending in /a/b.jpg, inside the avatar cache directory; String.valueOf turns a
            // missing segment into the text "null".
            ImageBean bean = new ImageBean(new File(FileUtils.getAvatarCacheDir(),
                    String.valueOf(Uri.parse(comment.avatarUrl).getLastPathSegment())));
            bean.setUrl(comment.avatarUrl);
            bean.setLoadingImage(R.drawable.default_user_icon);
            callback.onImageRequest(bean, avatar);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onReply(comment);
                }
            }
        });
        return view;
    }
}
