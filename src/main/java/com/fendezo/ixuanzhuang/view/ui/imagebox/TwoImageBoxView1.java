/*
 * Shows two images side by side in a support GridLayout half as tall as it is wide. setLayoutW
 * stores a width, and applyLayout turns it into the grid and cell sizes. setImageFiles copies each
 * grid child's size into its ImageBean. bindImages then loads bean i into view i and reports
 * clicks by index, so it needs setImageFiles to have run.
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

public class TwoImageBoxView1 extends InterfaceGridlayout {

    public TwoImageBoxView1(Context context) {
        this(context, null);
    }

    public TwoImageBoxView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageViews = new ArrayList<>();
        // The context must be a MainActivity, which supplies the image loader; any other context
        // makes this cast throw ClassCastException.
        mainActivity = (MainActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.two_imageview_box_view1, this, true);
        gridLayout = (GridLayout) view.findViewById(R.id.my_gridlayout);
        // image view ids are consecutive, starting at image1
        for (int i = R.id.image1; i < R.id.image3; i++) {
            // With consecutive ids, the range from image1 up to but excluding image3 yields two
            // views, the count applyLayout indexes.
            imageViews.add((TopCropImageView) view.findViewById(i));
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
        // W = 720 makes the grid 720 by 360 and each cell 360 by 360; with odd W, integer division
        // drops a pixel from the height and each half.
        layoutParams.height = layoutWidth / 2;
        gridLayout.setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams) imageViews.get(0).getLayoutParams();
        layoutParams.width = layoutWidth / 2;
        layoutParams.height = layoutWidth / 2;
        imageViews.get(0).setLayoutParams(layoutParams);

        layoutParams = (GridLayout.LayoutParams) imageViews.get(1).getLayoutParams();
        layoutParams.width = layoutWidth / 2;
        layoutParams.height = layoutWidth / 2;
        imageViews.get(1).setLayoutParams(layoutParams);
    }
}
