/*
 * Binds a list of ImageBeans to grid cells. A bean with an empty path shows the camera label and
 * no picture; any other bean is sized to a third of the screen width and loaded through the
 * activity's image loader. A cover view is shown on cells whose index, counted after the camera
 * cell, is in the shared selectedPositions list, which the caller owns and clearSelection empties.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.model.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of the picker. An image with an empty path is the camera cell; selectedPositions
 * holds indexes into the images after it.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final AbstractFragmentActivity activity;
    private final LayoutInflater inflater;
    private final ArrayList<Integer> selectedPositions;
    private final int layoutId;
    private final List<ImageBean> images;

    public ImageGridAdapter(AbstractFragmentActivity activity, ArrayList<Integer> selectedPositions, int layoutId,
            List<ImageBean> images) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.selectedPositions = selectedPositions;
        this.layoutId = layoutId;
        this.images = images;
    }

    /**
     * Appends to the backing list without notifying, so the caller has to call
     * notifyDataSetChanged for the new images to appear.
     */
    public void addAll(List<ImageBean> list) {
        images.addAll(list);
    }

    public void clearSelection() {
        selectedPositions.clear();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_image);
        TextView cameraView = (TextView) view.findViewById(R.id.item_label);
        ImageBean bean = images.get(position);
        // When the first bean is the camera cell, grid positions run one ahead of photo indexes:
        // position 3 checks selection index 2. Reading images.get(0) needs a non-empty list, which
        // holds whenever the grid asks for a view.
        int offset = images.get(0).getPath().length() == 0 ? 1 : 0;
        if (bean.getPath().length() == 0) {
            imageView.setImageDrawable(null);
            cameraView.setVisibility(View.VISIBLE);
        } else {
            cameraView.setVisibility(View.GONE);
            // For example, a 1080-pixel-wide screen asks the loader for 360 by 360.
            int size = activity.getScreenWidth() / 3;
            bean.setSize(size, size);
            activity.getImageLoader().loadImage(bean, imageView);
        }
        view.findViewById(R.id.item_layout_cover).setVisibility(
                selectedPositions.contains(position - offset) ? View.VISIBLE : View.GONE);
        return view;
    }
}
