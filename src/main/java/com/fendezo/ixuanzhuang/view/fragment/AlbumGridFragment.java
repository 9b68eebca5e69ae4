/*
 * Shows the images from AlbumLoader in a grid and lets the user pick up to six, then hands the
 * chosen paths back to the host picker activity. initData builds the adapter over imageList, with
 * a placeholder first entry when the list is empty, gives it the shared selectedPositions list and
 * starts the loader. onCreateLoader shows the spinner and returns the loader made in onCreate, and
 * onLoadFinished hides the spinner and adds the loaded images. Taps toggle entries in
 * selectedPaths and selectedPositions, which ClearSelectionListener empties and
 * ConfirmSelectionListener returns as the result, while the grid's first cell ends the activity at
 * once.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MultipleImgPickerActivity;
import com.fendezo.ixuanzhuang.loader.AlbumLoader;
import com.fendezo.ixuanzhuang.order.ui.ImageGridAdapter;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.model.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class AlbumGridFragment extends BaseFragment2 implements
        LoaderManager.LoaderCallbacks<List<ImageBean>>, AdapterView.OnItemClickListener {

    /**
     * Intent extra key under which ConfirmSelectionListener returns the selected paths.
     */
    public static final String EXTRA_CUSTOM_IMAGES = "custom_images";
    public static final String FOLDER_DIR = "floderDir";
    /**
     * Cap on the selection; once six paths are held, onItemClick ignores taps on unselected
     * images.
     */
    private static final int MAX_SELECTION = 6;
    //图片列表
    private List<ImageBean> imageList = new ArrayList<ImageBean>();

    private GridView gridView;
    //相册加载器
    private AlbumLoader albumLoader;
    ImageGridAdapter imageAdapter = null;

    private TextView titleText;
    private ImageButton backButton;
    private TextView rightTitle;
    private ProgressBar progressBar;
    /**
     * Paths of the chosen images in tap order; package-private so the clear and confirm listeners
     * can reach it.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * imageList indexes of the chosen images, kept in step with selectedPaths; the same list
     * object is given to the adapter, so it is cleared in place rather than replaced.
     */
    ArrayList<Integer> selectedPositions = new ArrayList<>();
    private ImageButton cancelButton;
    private ImageButton okButton;
    RelativeLayout selectedLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment instance; onCreateLoader returns this same object every time the
        // loader is created.
        albumLoader = new AlbumLoader(context, null);
    }

    @Override
    public void findViews(View v) {
        gridView = (GridView) v.findViewById(R.id.grid_view);
        progressBar = (ProgressBar) v.findViewById(R.id.mainprogressBar1);
        backButton = (ImageButton) v.findViewById(R.id.title_left);
        backButton.setImageResource(R.drawable.fms_title_back);
        rightTitle = (TextView) v.findViewById(R.id.title_right);
        rightTitle.setText("相册");
        titleText = (TextView) v.findViewById(R.id.title_txt);
        titleText.setText("照片库");
        selectedLayout = (RelativeLayout) v.findViewById(R.id.selected_layout);
        cancelButton = (ImageButton) v.findViewById(R.id.selected_cancel);
        okButton = (ImageButton) v.findViewById(R.id.selected_ok);
    }

    @Override
    protected void initViews(View v) {
    }

    @Override
    public void bindListeners() {
        gridView.setOnItemClickListener(this);
        backButton.setOnClickListener(new AlbumGridBackClickListener(this));
        rightTitle.setOnClickListener(new ShowAlbumsListener(this));
        cancelButton.setOnClickListener(new ClearSelectionListener(this));
        okButton.setOnClickListener(new ConfirmSelectionListener(this));
    }

    @Override
    public void initData() {
        // An empty list gets a placeholder ImageBean so the grid has a first cell before any image
        // loads; onItemClick treats position 0 as that cell.
        if (imageList == null || imageList.size() < 1) {
            imageList.add(new ImageBean("", ""));
        }
        //适配器初始化
        imageAdapter = new ImageGridAdapter(getHostActivity(), selectedPositions, R.layout.detail_item, imageList);
        gridView.setAdapter(imageAdapter);
        // The id is scoped to this fragment's LoaderManager, so AlbumListFragment using the same
        // id does not clash; if a loader with this id already exists, initLoader reuses it and
        // redelivers its data.
        getLoaderManager().initLoader(987654321, null, this);
        //清空已选择元素
        selectedPaths.clear();
        selectedPositions.clear();
    }

    @Override
    public AbstractFragmentActivity getHostActivity() {
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MultipleImgPickerActivity.
        return (MultipleImgPickerActivity) getActivity();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_localalbum_grid, container, false);
    }

    @Override
    public Loader<List<ImageBean>> onCreateLoader(int id, Bundle args) {
        // The spinner shown here is hidden again in onLoadFinished or onLoaderReset.
        progressBar.setVisibility(View.VISIBLE);
        Log.i("albumloader", this + "   onCreateLoader");
        return albumLoader;
    }

    @Override
    public void onLoadFinished(Loader<List<ImageBean>> loader, List<ImageBean> data) {
        progressBar.setVisibility(View.GONE);
        // imageList is replaced by the loaded list; onItemClick compares its size with the
        // adapter's count to tell whether the adapter also holds the placeholder entry.
        imageList = data;
        imageAdapter.addAll(imageList);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<List<ImageBean>> loader) {
        progressBar.setVisibility(View.GONE);
        // Detaching the adapter keeps the grid from drawing data the loader has released.
        gridView.setAdapter(null);
    }

    @Override
    public ApiClient getHttpClient() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        //点击第一项直接返回
        if (position == 0) {
            intent = new Intent();
            getHostActivity().setResult(MultipleImgPickerActivity.maxSelectCount, intent);
            getHostActivity().finish();
        } else {
            //适配器多出首项时修正下标
            if (imageList.size() < imageAdapter.getCount()) {
                position--;
            }
            FrameLayout layout = (FrameLayout) view
                    .findViewById(R.id.item_layout_cover);
            // Selection is keyed by path: a path that is already selected is deselected, and a new
            // one is added only while fewer than MAX_SELECTION are held.
            if (selectedPaths.size() != 0) {
                if (selectedPaths.contains(imageList.get(position).getPath())) {
                    selectedPaths.remove(imageList.get(position).getPath());
                    // The Integer cast calls List.remove(Object) and removes the stored index
                    // value; a plain int would remove by list position instead.
                    selectedPositions.remove((Integer) position);
                    layout.setVisibility(View.GONE);
                } else if (selectedPaths.size() >= MAX_SELECTION) {
                    return;
                } else {
                    selectedPaths.add(imageList.get(position).getPath());
                    selectedPositions.add(position);
                    layout.setVisibility(View.VISIBLE);
                }
            } else {
                // With nothing selected yet the cap cannot be reached, so the image is added
                // directly.
                layout.setVisibility(View.VISIBLE);
                selectedPaths.add(imageList.get(position).getPath());
                selectedPositions.add(position);
            }
            // The bottom bar with the clear and confirm buttons is shown exactly while at least
            // one image is selected.
            if (selectedPaths.size() == 0) {
                selectedLayout.setVisibility(View.GONE);
            } else {
                selectedLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int scrollState) {

    }

    @Override
    public void performAction() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
