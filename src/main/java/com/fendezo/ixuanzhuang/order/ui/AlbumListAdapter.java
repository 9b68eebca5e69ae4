/*
 * Shows the loaded album map as pinned sections. albums fixes the section order from the map's
 * keys, data supplies each section's images, and selectedPaths holds the chosen file paths while
 * rows are recycled. Each child view is redrawn from selectedPaths, and its click handler edits
 * that list up to MultipleImgPickerActivity.maxSelectCount. The context passed in must be an
 * AbstractFragmentActivity, which provides the screen width and the image loader.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MultipleImgPickerActivity;
import com.fendezo.ixuanzhuang.view.fragment.AlbumListFragment;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.model.ImageBean;
import com.hike.libary.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One section per album, headed by its name, with one row per image. Tapping an image selects it
 * or drops it again; the bottom bar shows while something is selected.
 */
public class AlbumListAdapter extends PinnedSectionAdapter {
    private final AbstractFragmentActivity activity;
    private final LayoutInflater inflater;
    private final List<String> albums = new ArrayList<String>();
    private Map<String, List<ImageBean>> data;
    /**
     * Public and kept across setData, so it holds the paths in the order they were chosen even
     * after the albums are reloaded.
     */
    public ArrayList<String> selectedPaths = new ArrayList<String>();

    public AlbumListAdapter(Context context, Map<String, List<ImageBean>> data) {
        // The cast throws ClassCastException when the context is not an AbstractFragmentActivity.
        activity = (AbstractFragmentActivity) context;
        inflater = LayoutInflater.from(context);
        setData(data);
    }

    /**
     * Rebuilds the album order from the map's key order, so a LinkedHashMap keeps albums in the
     * order the loader produced. The caller still has to refresh the list view.
     */
    public void setData(Map<String, List<ImageBean>> data) {
        this.data = data;
        albums.clear();
        albums.addAll(data.keySet());
    }

    @Override
    public int getGroupCount() {
        return albums.size();
    }

    @Override
    public int getChildCount(int groupIndex) {
        return data.get(albums.get(groupIndex)).size();
    }

    @Override
    public Object getChild(int groupIndex, int childIndex) {
        // A negative childIndex asks for the section itself and returns its album name; any other
        // index returns the ImageBean.
        return childIndex < 0 ? albums.get(groupIndex) : data.get(albums.get(groupIndex)).get(childIndex);
    }

    @Override
    public long getChildId(int groupIndex, int childIndex) {
        return childIndex;
    }

    @Override
    public View getGroupView(int groupIndex, View convertView, ViewGroup parent) {
        TextView tv = convertView != null ? (TextView) convertView : new TextView(activity);
        int padding = DimenUtils.dip2px(activity, 8.0F);
        tv.setPadding(padding, padding, padding, padding);
        tv.setBackgroundColor(activity.getResources().getColor(R.color.WHITE));
        tv.setTextColor(activity.getResources().getColor(R.color.mainblack));
        tv.setText(albums.get(groupIndex));
        return tv;
    }

    @Override
    public View getChildView(int groupIndex, int childIndex, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.detail_item, parent, false);
        final ImageBean bean = data.get(albums.get(groupIndex)).get(childIndex);
        final View cover = view.findViewById(R.id.item_layout_cover);
        view.findViewById(R.id.item_label).setVisibility(View.GONE);
        int size = activity.getScreenWidth();
        bean.setSize(size, DimenUtils.dip2px(activity, 100.0F));
        activity.getImageLoader().loadImage(bean, (ImageView) view.findViewById(R.id.item_image));
        // The cover follows selectedPaths rather than the view's state, so a recycled row shows
        // the right selection for its new image.
        cover.setVisibility(selectedPaths.contains(bean.getPath()) ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a chosen image drops it. A new one is added only while fewer than
                // maxSelectCount are chosen, so a tap at the limit changes nothing. For example,
                // with a limit of 9 and 9 chosen, a tenth image is ignored.
                if (selectedPaths.contains(bean.getPath())) {
                    selectedPaths.remove(bean.getPath());
                    cover.setVisibility(View.GONE);
                } else if (selectedPaths.size() < MultipleImgPickerActivity.maxSelectCount) {
                    selectedPaths.add(bean.getPath());
                    cover.setVisibility(View.VISIBLE);
                }
                // Runs after every tap, including an ignored one, so the bar follows whether the
                // list is empty.
                AlbumListFragment.emptyHint.setVisibility(selectedPaths.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        return view;
    }
}
