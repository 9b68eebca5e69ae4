/*
 * Shows image lists grouped under string keys, as loaded by AlbumMapLoader, in a
 * PinnedHeaderListView, with a bottom bar to clear or confirm a selection. initData attaches an
 * AlbumListAdapter over an empty map and starts the loader, and onLoadFinished hands the loaded
 * map to the adapter and hides the spinner. The selected paths live in the adapter's
 * selectedPaths, which ClearAlbumListener empties and ConfirmAlbumListener returns to the host
 * activity. The back button finishes the activity with no result.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MultipleImgPickerActivity;
import com.fendezo.ixuanzhuang.loader.AlbumMapLoader;
import com.fendezo.ixuanzhuang.order.ui.AlbumListAdapter;
import com.fendezo.ixuanzhuang.view.ui.PinnedHeaderListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.cache.ImageCacheManager;
import com.hike.libary.http.ApiClient;
import com.hike.libary.model.ImageBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlbumListFragment extends BaseFragment2 implements
        LoaderManager.LoaderCallbacks<Map<String, List<ImageBean>>>, AdapterView.OnItemClickListener {

    /**
     * Extra key under which ConfirmAlbumListener returns the adapter's selected paths.
     */
    public static final String EXTRA_CUSTOM_IMAGES = "custom_images";
    private static final int PAGE_COLUMNS = 2;

    private int checkedIndex = -1;
    private TextView titleText;
    PinnedHeaderListView listView;
    //相册加载器
    private AlbumMapLoader albumLoader;
    private ImageCacheManager cacheManager;
    private ProgressBar progressBar;
    private ImageButton backButton;
    private ImageButton rightButton;
    private ProgressBar headerProgressBar;
    AlbumListAdapter albumAdapter;
    /**
     * Starts empty and in insertion order so the adapter has a map before loading; onLoadFinished
     * replaces it with the loader's map.
     */
    Map<String, List<ImageBean>> albumMap = new LinkedHashMap<>();
    private ImageView headerImage;
    private ImageButton confirmButton;
    private ImageButton clearButton;
    /**
     * Static, so ClearAlbumListener reaches it through the class; it holds the bar found by
     * whichever instance ran findViews last.
     */
    public static RelativeLayout emptyHint;
    public static TextView emptyTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumLoader = new AlbumMapLoader(context);
    }

    @Override
    public void findViews(View v) {
        listView = (PinnedHeaderListView) v.findViewById(R.id.grid_view);
        progressBar = (ProgressBar) v.findViewById(R.id.mainprogressBar1);
        backButton = (ImageButton) v.findViewById(R.id.title_left);
        backButton.setImageResource(R.drawable.top_back_iv);
        rightButton = (ImageButton) v.findViewById(R.id.title_right);
        rightButton.setVisibility(View.GONE);
        titleText = (TextView) v.findViewById(R.id.title_txt);
        titleText.setText("相册");
        titleText.setTextColor(getResources().getColor(R.color.mainblack));
        // Looked up with the same id as progressBar, so both fields refer to the same view.
        headerProgressBar = (ProgressBar) v.findViewById(R.id.mainprogressBar1);
        emptyHint=(RelativeLayout) v.findViewById(R.id.selected_layout);
        clearButton=(ImageButton) v.findViewById(R.id.selected_cancel);
        confirmButton=(ImageButton) v.findViewById(R.id.selected_ok);
    }

    @Override
    protected void initViews(View v) {
    }

    @Override
    public void bindListeners() {
        listView.setOnItemClickListener(this);
        backButton.setOnClickListener(new AlbumBackListener(this));
        listView.setOnLoadMoreListener(new AlbumListLoadMoreListener(this));
        // Both selection listeners read albumAdapter only when clicked, so the adapter from
        // initData has to exist by then, not when the listeners are bound.
        clearButton.setOnClickListener(new ClearAlbumListener(this));
        confirmButton.setOnClickListener(new ConfirmAlbumListener(this));
    }

    @Override
    public void initData() {
        //适配器初始化
        albumAdapter = new AlbumListAdapter(context, albumMap);
        listView.setAdapter(albumAdapter);

        // Same id as AlbumGridFragment, but each fragment has its own LoaderManager, so the two do
        // not clash.
        getLoaderManager().initLoader(987654321, null, this);
    }

    @Override
    public AbstractFragmentActivity getHostActivity() {
        // The cast throws ClassCastException unless the host is MultipleImgPickerActivity.
        return (MultipleImgPickerActivity) getActivity();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_localalbum_list, container, false);
    }


    @Override
    public Loader<Map<String, List<ImageBean>>> onCreateLoader(int id, Bundle args) {
        // Returns the single loader made in onCreate; the spinner shown here is hidden in
        // onLoadFinished or onLoaderReset.
        progressBar.setVisibility(View.VISIBLE);
        Log.i("albumloader", this + "   onCreateLoader");
        return albumLoader;
    }

    @Override
    public void onLoadFinished(Loader<Map<String, List<ImageBean>>> loader, Map<String, List<ImageBean>> data) {
        progressBar.setVisibility(View.GONE);
        // The adapter gets the loaded map object itself, and the earlier empty map is dropped.
        albumMap = data;
        albumAdapter.setData(albumMap);
        albumAdapter.notifyDataSetChanged();
        headerProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<Map<String, List<ImageBean>>> loader) {
        progressBar.setVisibility(View.GONE);
        // Detaching the adapter keeps the list from drawing data the loader has released.
        listView.setAdapter(null);
    }

    @Override
    public ApiClient getHttpClient() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
