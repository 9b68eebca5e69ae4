/*
 * Binds CategoryInfo labels to grid cells: the name goes into the title view and the label image
 * is loaded through the activity's image loader. A tap on a cell is handled by a
 * LabelItemClickListener built from the activity and the bound label.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.fendezo.ixuanzhuang.view.fragment.LabelItemClickListener;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Label covers: each label's image above its name.
 */
public class LabelGridAdapter extends BaseAdapter {
    private final AbstractFragmentActivity activity;
    private final int layoutId;
    private final ArrayList<CategoryInfo> labels;

    public LabelGridAdapter(AbstractFragmentActivity activity, int layoutId, ArrayList<CategoryInfo> labels) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation uses the activity's own inflater, so no separate inflater is held.
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(layoutId, parent, false);
        CategoryInfo label = labels.get(position);
        ((TextView) view.findViewById(R.id.ctitle)).setText(label.name);
        // Cached under the label's image name in the image directory and fetched from its URL.
        ImageBean bean = new ImageBean(new File(FileUtils.getImageDir(), label.imageName));
        bean.setUrl(label.imageUrl);
        // A load is started on every bind, recycled cells included, and no target size is set on
        // the bean.
        activity.getImageLoader().loadImage(bean, (RecyclingImageView) view.findViewById(R.id.cimage));
        // Replacing the listener on each bind keeps a recycled cell's tap tied to the label it now
        // shows.
        view.setOnClickListener(new LabelItemClickListener(activity, label));
        return view;
    }
}
