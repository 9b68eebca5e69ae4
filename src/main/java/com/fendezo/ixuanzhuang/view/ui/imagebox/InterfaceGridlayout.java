/*
 * A subclass constructor calls buildGrid with its unit count and cell table, and buildGrid adds an
 * inner GridLayout holding one TopCropImageView per cell. A caller then sets the side with
 * setLayoutW and calls applyLayout, which sizes the inner grid and each view from its spans. Next,
 * setImageFiles stamps each picture with its view's size, and bindImages loads them last.
 * applyLayout and setImageFiles both read the table and views that buildGrid stored, so buildGrid
 * must run before either.
 */
package com.fendezo.ixuanzhuang.view.ui.imagebox;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.View;

import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.view.ui.TopCropImageView;
import com.hike.libary.model.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A square box of a post's pictures laid out on a grid of side layoutWidth. A box whose grid is
 * built in code gives each picture a cell {row, rowSpan, column, columnSpan} on a square of
 * units × units.
 */
public abstract class InterfaceGridlayout extends GridLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected List<TopCropImageView> imageViews;
    protected MainActivity mainActivity;
    protected GridLayout gridLayout;
    protected ArrayList<ImageBean> imageFiles;
    protected int layoutWidth;
    public OnItemClickListener onItemClickListener;
    private int units;
    private int[][] cells;

    public InterfaceGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void buildGrid(Context context, int units, int[][] cells) {
        this.units = units;
        this.cells = cells;
        imageViews = new ArrayList<TopCropImageView>();
        // The context must be a MainActivity, which provides the image loader.
        mainActivity = (MainActivity) context;
        // The pictures live in this inner grid; the outer layout holds only that grid.
        gridLayout = new GridLayout(context);
        addView(gridLayout);
        for (int[] cell : cells) {
            TopCropImageView image = new TopCropImageView(context);
            // The row spec comes from cell[0] and cell[1], and the column spec from cell[2] and
            // cell[3].
            gridLayout.addView(image, new LayoutParams(spec(cell[0], cell[1]), spec(cell[2], cell[3])));
            imageViews.add(image);
        }
    }

    /**
     * Loads one picture into each view; needs at least as many pictures as views.
     */
    public abstract void bindImages();

    public ArrayList<ImageBean> getImageFiles() {
        return imageFiles;
    }

    /**
     * Each picture is requested at the size of its view, so applyLayout must run first.
     */
    public void setImageFiles(ArrayList<ImageBean> imageFiles) {
        for (int i = 0; i < imageViews.size(); i++) {
            // Reads the sizes applyLayout set; before that, the views still carry the default
            // params from buildGrid. The list needs at least one picture per view.
            imageFiles.get(i).setSize(imageViews.get(i).getLayoutParams().width,
                    imageViews.get(i).getLayoutParams().height);
        }
        this.imageFiles = imageFiles;
    }

    public View getView() {
        return this;
    }

    public void setLayoutW(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    public void applyLayout() {
        // The inner grid was added to this GridLayout, so its params are GridLayout params.
        LayoutParams layoutParams = (LayoutParams) gridLayout.getLayoutParams();
        // The inner grid is a layoutWidth square.
        layoutParams.width = layoutWidth;
        layoutParams.height = layoutWidth;
        gridLayout.setLayoutParams(layoutParams);
        for (int i = 0; i < cells.length; i++) {
            layoutParams = (LayoutParams) imageViews.get(i).getLayoutParams();
            // Width comes from the column span and height from the row span. With layoutWidth 600
            // and 6 units, the cell {3, 3, 0, 2} is 600*2/6 = 200 wide and 600*3/6 = 300 high;
            // integer division rounds down.
            layoutParams.width = layoutWidth * cells[i][3] / units;
            layoutParams.height = layoutWidth * cells[i][1] / units;
            imageViews.get(i).setLayoutParams(layoutParams);
        }
    }
}
