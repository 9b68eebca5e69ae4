/*
 * Builds the search home screen as a tab strip over a pager of label pages. initData requests the
 * first level of labels. HomeResponseHandler copies them into labels and installs a new
 * TabPagerAdapter, which creates one page fragment per label and picks its class from the label's
 * type. Each created page is stored by position in fragmentCache, so performAction can refresh the
 * visible page and then request the tab list again. The indicator color resource is kept in
 * currentColor and saved with the instance state.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.view.ui.HomePagerSlidingTabStrip;
import com.fendezo.ixuanzhuang.view.ui.TabScrollListener;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * 搜索首页界面
 */
public class SearchHomeFragment extends BaseFragment2 {
    protected static final int TAB_LIMIT = 50;
    ImageView loadingView;
    HomePagerSlidingTabStrip tabStrip;
    ViewPager pager;
    TabPagerAdapter pagerAdapter;
    /**
     * A color resource id, not a color value. HomeResponseHandler reapplies it after each tab
     * rebuild, and onSaveInstanceState stores it.
     */
    int currentColor = R.color.BLACK;

    private TextView titleView;
    private ImageButton leftButton, rightButton;

    /**
     * Tab source that TabPagerAdapter reads for the count, titles and pages. HomeResponseHandler
     * clears and refills it.
     */
    ArrayList<CategoryInfo> labels = new ArrayList<CategoryInfo>();
    /**
     * Maps a pager position to the page fragment that getItem created. Entries can be dropped, so
     * a lookup may return null.
     */
    private WeakHashMap<Integer, BaseFragment2> fragmentCache = new WeakHashMap<Integer, BaseFragment2>();
    private WeakHashMap<Integer, SearchTabListener> listenerCache = new WeakHashMap<Integer, SearchTabListener>();

    @Override
    public ApiClient getHttpClient() {
        return getMainActivity().getApiClient();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fg_search_newhome_fragment, container, false);
    }

    @Override
    public void initData() {
        // Sends the tab list request, whose reply goes to HomeResponseHandler.
        getMainActivity().getApiClient().get(
                getMainActivity(),
                String.format(AppConstants.ApiUrls.getLabelListByLevelUrl(), 1,
                        1), new HomeResponseHandler(this));

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentColor", currentColor);
    }

    @Override
    public void bindListeners() {
        rightButton.setOnClickListener(new OpenSearchInputClickListener(this));
    }

    @Override
    public void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.title_txt);
        titleView.setText("发现");
        titleView.setTextColor(getResources().getColor(R.color.WHITE));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        leftButton = (ImageButton) view.findViewById(R.id.title_left);
        leftButton.setVisibility(View.GONE);
        rightButton = (ImageButton) view.findViewById(R.id.title_right);
        rightButton.setImageResource(R.drawable.fms_title_search);
        tabStrip = (HomePagerSlidingTabStrip) view
                .findViewById(R.id.search_tabs);
        pager = (ViewPager) view.findViewById(R.id.search_pager);
        loadingView = (ImageView) view.findViewById(R.id.default_loading);
    }

    public class TabPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        private TabScrollListener listener;

        public TabPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }


        public void setListener(TabScrollListener listener) {
            this.listener = listener;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return labels.get(position).name;
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as removed when the data
            // changes, so pages are recreated rather than reused.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            final CategoryInfo item = labels.get(position);
            BaseFragment2 fragment = null;
            // "brand_label" gets a BrandLabelFragment, "kind_label" gets a LabelGridFragment and
            // any other type gets a KindLabelFragment. A null type throws NullPointerException.
            if (item.type.equals("brand_label")) {
                fragment = new BrandLabelFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key", item);
                fragment.setArguments(bundle);

            } else if (item.type.equals("kind_label")) {
                fragment = new LabelGridFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key", item);
                fragment.setArguments(bundle);
            } else {
                fragment = new KindLabelFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key", item);
                fragment.setArguments(bundle);
            }
            if (fragment != null) {
                // Each page shares the adapter's listener, which HomeResponseHandler sets to this
                // fragment.
                fragment.setListener(listener);
                // Overwrites any earlier page stored at the same position.
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }
    }

    // lets the response handler apply the indicator color
    static void setIndicatorColor(SearchHomeFragment fragment, int color) {
        fragment.applyIndicatorColor(color);
    }

    /**
     * Stores the resource id as currentColor so that a later rebuild and the saved state reuse it.
     */
    private void applyIndicatorColor(int color) {
        tabStrip.setIndicatorColorResource(color);
        tabStrip.setPositionTag("searchPosition");
        int sdkInt = Build.VERSION.SDK_INT;
        currentColor = color;
    }

    public void onColorTagClick(View v) {
        // The view's tag must be a color string that Color.parseColor accepts, such as "#RRGGBB".
        // Otherwise it throws IllegalArgumentException, and a null tag throws
        // NullPointerException. The parsed value is a color, not a resource id, so it goes to the
        // strip directly and currentColor keeps its resource id.
        int color = Color.parseColor(v.getTag().toString());
        tabStrip.setIndicatorColor(color);
    }

    @Override
    public void onScrollStateChanged(int scrollState) {

    }

    @Override
    public void performAction() {
        if (fragmentCache == null || pager == null)
            return;

        // Looks up the page created for the visible position. It is null if no page was created
        // there or the entry was dropped.
        BaseFragment2 temp = (BaseFragment2) fragmentCache.get(pager
                .getCurrentItem());
        if (temp != null) {
            temp.performAction();
            // Refreshes the visible page, then requests the tab list again. A non-empty reply
            // installs a new adapter and recreates the pages.
            initData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Implemented by BrandLabelFragment and KindLabelFragment. onSearch loads page 1 when refresh
     * is true and the next page otherwise; onRefreshRequested repeats the last keyword as a
     * refresh.
     */
    public interface SearchTabListener {
        void onSearch(String keyword, boolean refresh);

        void onRefreshRequested();
    }

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    @Override
    protected void onViewReady(View v) {

    }

}
