/*
 * Messages screen with two tabs, 好友动态 and 我的消息, shown as child-fragment pages in a ViewPager bound
 * to a HomePagerSlidingTabStrip. findViews styles the title and hides both title buttons. initData
 * then sets a zero page margin, attaches MessagePagerAdapter, binds the strip and applies the
 * indicator color. The adapter builds each page on demand and records it by position in
 * pageFragments, which performAction uses to forward the action to the page on screen.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.fendezo.ixuanzhuang.view.ui.HomePagerSlidingTabStrip;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.HeaderScrollCallback;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.PageScrollListener;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;

import java.util.WeakHashMap;

public class MessageFragment extends BaseFragment2 implements HeaderScrollCallback {

    private HomePagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private MessagePagerAdapter pagerAdapter;
    private String tabTitles[] = {"好友动态", "我的消息"};

    /**
     * Holds a color resource id, not a color value; applyIndicatorColor updates it and
     * onSaveInstanceState stores it under currentColor.
     */
    private int indicatorColor = R.color.BLACK;
    /**
     * Page fragments keyed by position and filled by getItem; a rebuilt page replaces the earlier
     * entry for its position.
     */
    private WeakHashMap<Integer, BaseFragment2> pageFragments = new WeakHashMap<>();

    protected static final int DEFAULT_COLOR_TAG = 50;


    private ImageButton leftButton;
    private ImageButton rightButton;
    private TextView titleText;


    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    @Override
    public ApiClient getHttpClient() {
        // Returns MainActivity's client, so this also needs the host to be MainActivity.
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
        return layoutInflater.inflate(R.layout.fg_msg, container, false);
    }


    @Override
    public void initData() {
        // Converts 0 dp to pixels, which is 0 at any density, so the pages sit with no gap.
        int pageMargin = (int) TypedValue
                .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        0, getResources()
                                .getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        pagerAdapter = new MessagePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        applyIndicatorColor(indicatorColor);
    }

    private void applyIndicatorColor(int color) {

        // Takes a resource id, whereas onColorTagClick sets a parsed color value directly.
        tabStrip.setIndicatorColorResource(color);
        tabStrip.setPositionTag("msgPosition");
        int sdkVersion = Build.VERSION.SDK_INT;
        // Recorded so the current color goes into the saved instance state.
        this.indicatorColor = color;
    }

    public void onColorTagClick(View v) {
        // The clicked view's tag must be a color string that Color.parseColor accepts, such as
        // #FF0000, or it throws IllegalArgumentException.
        tabStrip.setIndicatorColor(Color.parseColor(v.getTag().toString()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentColor", indicatorColor);
    }

    @Override
    protected void initViews(View v) {

    }

    @Override
    public void bindListeners() {
        // Page changes are reported to PageChangeListener, whose callbacks have empty bodies.
        tabStrip.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void findViews(View v) {
        titleText = (TextView) v.findViewById(R.id.title_txt);
        titleText.setText("消息");
        titleText.setTextColor(getResources().getColor(R.color.WHITE));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        leftButton = (ImageButton) v.findViewById(R.id.title_left);
        rightButton = (ImageButton) v.findViewById(R.id.title_right);
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);

        tabStrip = (HomePagerSlidingTabStrip) v.findViewById(R.id.home_msgtabs);
        viewPager = (ViewPager) v.findViewById(R.id.home_msgpager);
        // ViewPager raises any limit below 1 to its default of 1, so one page on each side of the
        // current one stays built.
        viewPager.setOffscreenPageLimit(0);

    }

    @Override
    public void onScrollStateChanged(int scrollState) {

    }

    @Override
    public void performAction() {
        // Looks up the page on screen; if getItem has not built it or its entry is gone, nothing
        // happens.
        BaseFragment2 fragment2 = pageFragments.get(viewPager.getCurrentItem());
        if (fragment2 != null) {
            fragment2.performAction();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onFragmentAttached(PageScrollListener fragment, int index) {
    }

    @Override
    public void onFragmentDetached(PageScrollListener fragment, int index) {
    }
    /**
     * The page count comes from tabTitles, so the positions are 0 and 1, and each maps to one
     * switch case.
     */
    public class MessagePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];

        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment2 fragment2 = null;
            switch (position) {
                case 0:
                    fragment2 = AttentionFragment.newInstance(new CategoryInfo(), position);
                    break;
                case 1:
                    fragment2 = new MyWebFragment();

                    break;
            }

            // Recording the page here lets performAction reach it; FragmentStatePagerAdapter calls
            // getItem again whenever a page is recreated, which refreshes the entry.
            pageFragments.put(position, fragment2);
            return fragment2;
        }

        /**
         * With POSITION_NONE every rebuild goes back through getItem, which also re-records the
         * page in pageFragments.
         */
        @Override
        public int getItemPosition(Object object) {
            // refresh all fragments when data set changed
            return PagerAdapter.POSITION_NONE;
        }
    }

}
