/*
 * Binds UserInfo2 entries to rows showing the nickname and a circular avatar. The avatar starts as
 * the default loading picture. When an image callback is set and the user has a non-empty avatar
 * URL, an ImageBean naming a JPEG file in the avatar cache directory and the URL is handed to the
 * callback, which performs the load.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.fendezo.ixuanzhuang.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageBean;

import java.io.File;
import java.util.ArrayList;

/**
 * User rows: avatar and nickname. The avatar is loaded by the screen through the image callback.
 */
public class UserListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layoutId;
    private final ArrayList<UserInfo2> users;
    private ImageLoadCallback imageLoadCallback;

    public interface ImageLoadCallback {
        void onLoadImage(ImageBean bean, CircularImageView imageView);
    }

    public UserListAdapter(Context context, int layoutId, ArrayList<UserInfo2> users) {
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.users = users;
    }

    public void setImageLoadCallback(ImageLoadCallback imageLoadCallback) {
        this.imageLoadCallback = imageLoadCallback;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        UserInfo2 user = users.get(position);
        ((TextView) view.findViewById(R.id.user_nickname)).setText(user.nickname);
        CircularImageView avatar = (CircularImageView) view.findViewById(R.id.user_icon);
        // Reset on every bind so a recycled row never keeps the previous user's avatar, and users
        // without a URL keep the placeholder.
        avatar.setImageResource(R.drawable.msg_useritem_default_loading);
        // TextUtils.isEmpty treats both null and an empty string as empty, so neither one triggers
        // a request.
        if (imageLoadCallback != null && !TextUtils.isEmpty(user.avatarUrl)) {
            // The cache file name comes from avatarFileName, not from the URL, unlike
            // CommentAdapter, which derives it from the URL's last path segment.
            ImageBean bean = new ImageBean(new File(FileUtils.getAvatarCacheDir(), user.avatarFileName));
            bean.setCompressFormat(Bitmap.CompressFormat.JPEG);
            bean.setUrl(user.avatarUrl);
            bean.setLoadingImage(R.drawable.msg_useritem_default_loading);
            imageLoadCallback.onLoadImage(bean, avatar);
        }
        return view;
    }
}
