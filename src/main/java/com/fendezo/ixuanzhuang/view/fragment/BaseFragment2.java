/*
 * Shared base for the app's fragments. It reports each page's start and end to Umeng analytics
 * under the class's simple name, and it clears viewAlive and calls the onViewDestroyed hook before
 * the framework tears the view down. It also remembers which image each RecyclingImageView shows,
 * so images can be reloaded or dropped in bulk. Subclasses get no-op defaults for the key, action,
 * page-shown and scroll callbacks.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.AbsListView;

import com.fendezo.ixuanzhuang.view.ui.TabScrollListener;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.base.AbstractFragment;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.WeakHashMap;

public abstract class BaseFragment2 extends AbstractFragment<AbstractFragmentActivity> implements TabScrollListener {


    protected TabScrollListener listener;
    public boolean viewAlive = true;
    /**
     * Weak keys let views be garbage-collected without this map keeping them alive; putting a view
     * again replaces its earlier bean, so each view maps to the last image requested for it.
     */
    protected final WeakHashMap<RecyclingImageView, ImageBean> imageOwners = new WeakHashMap<>();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    public boolean isImageCacheEnabled() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        Log.i("search ", this + "    onDestroyView()");
        // Set before onViewDestroyed runs, so code in that hook already sees viewAlive as false.
        viewAlive = false;
        onViewDestroyed();

        super.onDestroyView();
    }

    public void setListener(TabScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int scrollState) {

    }

    public void onViewDestroyed() {

    }

    //加载图片
    public void displayImage(RecyclingImageView ownerView, ImageBean imageBean) {
        // Does nothing when the bean, the view or the host activity is null; otherwise it loads
        // through the host's image loader and records the pair for reloadImages.
        if (imageBean != null && ownerView != null && getHostActivity()!=null) {
            getHostActivity().getImageLoader().loadImage(imageBean, ownerView);
            rememberImage(ownerView, imageBean);
        }
    }

    public void rememberImage(RecyclingImageView ownerView, ImageBean imageBean) {
        if (imageBean != null && ownerView != null) {
            imageOwners.put(ownerView, imageBean);
        }

    }

    public void reloadImages() {
        if (getHostActivity() != null) {
            for (RecyclingImageView o : imageOwners.keySet()) {
                getHostActivity().getImageLoader().loadImage(imageOwners.get(o), o);
            }
        }

    }

    public void recycleImages() {
        if (getHostActivity() != null) {
            // Drawables are cleared on every remembered view before the loader cache is emptied;
            // the entries remain, so reloadImages can restore them later.
            for (RecyclingImageView o : imageOwners.keySet()) {
                o.setImageDrawable(null);
            }

            if (getHostActivity() != null) {
                getHostActivity().getImageLoader().clearCache();
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void performAction() {
    }

    public void onPageShown() {
    }
}
