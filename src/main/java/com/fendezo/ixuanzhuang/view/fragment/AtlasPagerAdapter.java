/*
 * Pager adapter that makes one image view per atlas item, sized to the screen width, and hands its
 * image to the fragment's displayWhenVisible instead of loading it directly. Views are created in
 * instantiateItem and serve as their own page keys, which isViewFromObject compares by identity;
 * destroyItem releases the drawable and detaches the view.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fendezo.ixuanzhuang.data.bean.AtlasItem;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;

class AtlasPagerAdapter extends PagerAdapter {
    final AtlasListHandler owner;
    /**
     * Raw list whose elements instantiateItem casts to AtlasItem.
     */
    private final ArrayList items;
    private final int imageWidth;
    private final View.OnClickListener clickListener;
    AtlasPagerAdapter(AtlasListHandler owner, ArrayList atlasList, int imageWidth, View.OnClickListener clickListener) {
        this.owner = owner;
        this.items = atlasList;
        this.imageWidth = imageWidth;
        this.clickListener = clickListener;

    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the match.
        return view == object;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((RecyclingImageView) object).setImageDrawable(null);
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AtlasItem item = (AtlasItem) items.get(position);
        RecyclingImageView atlasImage = new RecyclingImageView(this.owner.owner.getMainActivity());
        // scale the height to the screen width, keeping the image's aspect ratio
        int height = (int) ((float) this.imageWidth / item.width * item.height);
        // Pairs a local file under the image directory, named by item.fileName, with the remote
        // URL set below.
        ImageBean bean = new ImageBean(new File(FileUtils.getImageDir(), item.fileName));
        // Example: imageWidth 1080 with an 800 by 600 item gives height 1080 / 800 * 600 = 810;
        // the float division keeps the 1.35 ratio that integer division would cut to 1.
        bean.setSize(this.imageWidth, height);
        bean.setCompressFormat(Bitmap.CompressFormat.JPEG);
        bean.setUrl(item.imageUrl);
        atlasImage.setOnClickListener(this.clickListener);
        // Goes through displayWhenVisible, so the load may be queued rather than started now.
        this.owner.owner.displayWhenVisible(atlasImage, bean);
        container.addView(atlasImage);
        return atlasImage;
    }
}
