/*
 * Full-screen image browser for one atlas: show adds it over main_root with the atlas id in its
 * arguments, onCreate reads the id back, and initData requests the image list, whose handler fills
 * the pager found in initViews. Page images go through displayWhenVisible, which loads them at
 * once while the fragment is visible and otherwise parks them in pendingImages until
 * setUserVisibleHint(true) flushes them. The activity's image loader is shared by those loads, the
 * flush and the cache teardown in onDestroy.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.AbstractActivity;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.view.ui.LisvViewHeadViewpager;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

import java.util.WeakHashMap;

public class AtlasBrowseFragment extends BaseFragment2 {
    private String atlasId;
    /**
     * Builds a new fragment on each call; the id travels under the "id" key that onCreate reads.
     */
    public static void show(AbstractActivity parent, String atlasId) {
        AtlasBrowseFragment fragment = new AtlasBrowseFragment();

        Bundle bundle = new Bundle();
        bundle.putString("id", atlasId);
        fragment.setArguments(bundle);

        parent.addFragment(fragment, R.id.main_root);
    }

    /**
     * Set in initViews and given its adapter later by AtlasListHandler.showAtlasList, so it is
     * usable only once the view exists.
     */
    LisvViewHeadViewpager viewPager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment was built through show, which sets the arguments bundle read
        // here.
        this.atlasId = getArguments().getString("id");
    }

    @Override
    public ApiClient getHttpClient() {
        return this.getMainActivity().getApiClient();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.atlas_browse, container, false);
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void initData() {
        this.loadAtlas(this.atlasId);
    }

    @Override
    public void initViews(View rootView) {
        this.viewPager = (LisvViewHeadViewpager) rootView.findViewById(R.id.imgdetail_pager);
        // Keeps one page on each side of the current one attached, so at most three image views
        // are instantiated at a time.
        this.viewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected void onViewReady(View rootView) {
    }

    private void loadAtlas(String atlasId) {
        // A null or empty id sends no request, and the pager stays without an adapter.
        if(!TextUtils.isEmpty(atlasId)) {
            // The id fills the placeholder in the image-list URL, and the response goes to a new
            // AtlasListHandler tied to this fragment.
            this.getMainActivity().getApiClient().get(this.getMainActivity(), String.format(AppConstants.ApiUrls.getImageListUrl(), atlasId), new AtlasListHandler(this));
        }
    }

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return this.getMainActivity();
    }

    public MainActivity getMainActivity() {
        // Returns null once the fragment is detached; the handler and displayWhenVisible check for
        // that before using it.
        return (MainActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        // The image cache is flushed and closed before super.onDestroy runs.
        getMainActivity().getImageLoader().flushCache();
        getMainActivity().getImageLoader().closeCache();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
    }

    @Override
    public void performAction() {
    }

    @Override
    public void setUserVisibleHint(boolean flush) {
        // Only setUserVisibleHint(true) loads the queued images. false leaves them queued.
        if (flush) {
            this.flushPendingImages();
        }
        super.setUserVisibleHint(flush);
    }

    // Images requested while the fragment is not visible, loaded once it becomes visible
    private final WeakHashMap<RecyclingImageView, ImageBean> pendingImages = new WeakHashMap<>();
    /**
     * Entry point for AtlasPagerAdapter's page views; the visible branch drops calls with a null
     * view, bean or activity, while the hidden branch queues the pair as given.
     */
    final void displayWhenVisible(RecyclingImageView image, ImageBean image1) {
        if (getUserVisibleHint()) {
            if (image1 == null || image == null || this.getMainActivity() == null) {
                return;
            }
            this.getMainActivity().getImageLoader().loadImage(image1, image);
        } else {
            // The view is the map key, so queuing the same view twice keeps only its latest bean.
            pendingImages.put(image, image1);
        }
    }

    private void flushPendingImages() {
        // Loads each queued view's bean; entries whose view was already collected have dropped out
        // of the weak map.
        for (RecyclingImageView i : this.pendingImages.keySet()) {
            this.getMainActivity().getImageLoader().loadImage(this.pendingImages.get(i), i);
        }
        // Cleared after the loop so a later flush does not load the same views again.
        this.pendingImages.clear();
    }
}
