/*
 * Shows three images in a square support GridLayout: a one-third square and a two-thirds-wide cell
 * above a full-width band two thirds high. setLayoutW stores a width, and applyLayout turns it
 * into cell sizes. setImageFiles copies each grid child's size into its ImageBean. bindImages
 * loads bean i into view i and reports clicks by index, so it needs setImageFiles first.
 */
package com.fendezo.ixuanzhuang.view.ui.imagebox;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.view.ui.TopCropImageView;
import com.hike.libary.model.ImageBean;

import java.util.ArrayList;

public class ThreeImageBoxView8 extends InterfaceGridlayout {

    public ThreeImageBoxView8(Context context) {
        this(context, null);
    }

    public ThreeImageBoxView8(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageViews = new ArrayList<>();
        // The context must be a MainActivity, which supplies the image loader; any other context
        // makes this cast throw ClassCastException.
        mainActivity = (MainActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.three_imageview_box_view8, this, true);
        gridLayout = (GridLayout) view.findViewById(R.id.my_gridlayout);
        // image view ids are consecutive, starting at image1
        for (int i = R.id.image1; i < 2131624387; i++) {
            // Views are added in id order, so list index i is the i-th id from image1; applyLayout
            // reads indexes 0 to 2 and needs at least three entries.
            imageViews.add((TopCropImageView) view.findViewById(i));
        }
    }

    @Override
    public void bindImages() {
        // The listener field is read at click time, not here, so it may be set after binding.
        for (int i = 0; i < imageViews.size(); i++) {
            mainActivity.getImageLoader().loadImage(getImageFiles().get(i), imageViews.get(i));
            final int finalI = i;
            imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(finalI);
                    }
                }
            });
        }
    }

    @Override
    public ArrayList<ImageBean> getImageFiles() {
        return imageFiles;
    }

    @Override
    public void setImageFiles(ArrayList<ImageBean> imageFiles) {
        // Reads layout params as they stand, so the beans get applyLayout's sizes only if it ran
        // first; the list needs an entry per grid child or get(i) throws.
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            imageFiles.get(i).setSize(gridLayout.getChildAt(i).getLayoutParams().width, gridLayout.getChildAt(i).getLayoutParams().height);
        }
        this.imageFiles = imageFiles;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setLayoutW(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    @Override
    public void applyLayout() {
        GridLayout.LayoutParams layoutParams;
        layoutParams = (GridLayout.LayoutParams) gridLayout.getLayoutParams();
        layoutParams.width = layoutWidth;
        layoutParams.height = layoutWidth;
        gridLayout.setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams) imageViews.get(0).getLayoutParams();
        // W = 900 gives 300 by 300, then 600 by 300 and 900 by 600, areas summing to 900 squared.
        // W * 2 / 3 multiplies first, so W = 100 gives 33 plus 66, one pixel short.
        layoutParams.width = layoutWidth / 3;
        layoutParams.height = layoutWidth / 3;
        imageViews.get(0).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams) imageViews.get(1).getLayoutParams();
        layoutParams.width = layoutWidth * 2 / 3;
        layoutParams.height = layoutWidth / 3;
        imageViews.get(1).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams) imageViews.get(2).getLayoutParams();
        layoutParams.width = layoutWidth;
        layoutParams.height = layoutWidth * 2 / 3;
        imageViews.get(2).setLayoutParams(layoutParams);
    }
}
