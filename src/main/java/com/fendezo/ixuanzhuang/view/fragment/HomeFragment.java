/*
 * Hosts three tabbed list pages under a collapsible header, with an image banner above them that
 * advances on its own. Touches go to onInterceptTouch and onTouchEvent, which hand them to a
 * HeaderScroller. Its drag and release callbacks move headerView and pager together, so the
 * pager's translation equals the header's plus headerScrollRange. dispatchTouch sends other
 * gestures to the current page's PageScrollListener. initData fills channels, attaches the pager
 * adapter, requests the banner list and registers a login receiver. populateBanner then builds the
 * banner and starts a thread that cycles bannerIndex through advanceBanner. A login broadcast
 * makes each page created so far reload.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.fendezo.ixuanzhuang.data.bean.HomeBannerItem;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.fendezo.ixuanzhuang.view.ui.HomePagerSlidingTabStrip;
import com.fendezo.ixuanzhuang.view.ui.TabScrollListener;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.HeaderScroller;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.HeaderScrollCallback;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.PageScrollListener;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.TouchCallbackLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DimenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 首页模块<br>
 * 描述：<br>
 * 包含三个子板块：热门，互动秀，喜欢
 */
public class HomeFragment extends BaseFragment2 implements
        TouchCallbackLayout.TouchEventListener,
        HeaderScrollCallback, HeaderScroller.HeaderScrollerListener {
    // 登录成功广播
    public static final String LOGIN_SUCC_ACTION = "userlogin-succ-fresh";
    /**
     * Upper limit, in milliseconds, for header snap animations; it is also the whole duration when
     * a release carries no velocity.
     */
    private static final long ANIM_DURATION_MAX = 300;
    /**
     * Multiplies the distance-over-velocity time in computeSnapDuration, so a snap runs 1.5 times
     * longer than the fling speed alone would take.
     */
    private static final float SPEED_FACTOR = 1.5f;
    protected static final int PULL_THRESHOLD = 50;

    private TouchCallbackLayout homeMainLayout;
    private HomePagerSlidingTabStrip tabStrip; // 标题导航
    /*View pager*/
    ViewPager pager;
    private HomePagerAdapter pagerAdapter;
    /*各个子模块名称*/
    String[] titles = new String[]{"热门",
            "互动秀", "喜欢"};

    /**
     * Its translation runs from 0 (fully shown) to -headerScrollRange (collapsed to
     * headerMinHeight).
     */
    View headerView;

    /**
     * One indicator per banner page; its length is also the wrap-around count in advanceBanner.
     */
    private ImageView[] dotViews = null;

    private ImageView dotView = null;

    ViewPager bannerPager = null;
    /**
     * Atomic because the auto-scroll thread advances it while BannerPageListener sets it on the UI
     * thread after a swipe.
     */
    AtomicInteger bannerIndex = new AtomicInteger(0);
    /**
     * Read on every pass of the auto-scroll loop; while it is false, nothing is sent and the index
     * does not move.
     */
    boolean bannerRunning = true;

    private ImageButton rightButton;    //右上角按钮
    private ImageButton leftButton; //左上角按钮
    private ImageView titleImage;  //中间按钮

    private int indicatorColor = R.color.WHITE;

    private ArrayList<CategoryInfo> channels = new ArrayList<>();

    /**
     * Keyed by tab position and filled as the pager adapter creates pages. performAction and
     * refreshFragments reach only pages created so far.
     */
    private WeakHashMap<Integer, BaseFragment2> fragmentsByPosition = new WeakHashMap<>();

    /**
     * Keyed by page position; pages add and remove themselves through onFragmentAttached and
     * onFragmentDetached.
     */
    private SparseArrayCompat<PageScrollListener> scrollListeners = new SparseArrayCompat<>();

    private Interpolator decelerateInterpolator = new DecelerateInterpolator();

    private int touchSlop;
    private LinearLayout dotContainer;
    protected ReceiveBroadCast receiver;
    /**
     * How far the header can slide up. HeaderHeightUpdater sets it to the header height minus
     * headerMinHeight.
     */
    int headerScrollRange;
    /**
     * Receives messages from BannerAutoScrollTask whose what field is the banner index to show.
     */
    final Handler handler = new HomeTabHandler(this);
    private HeaderScroller headerScroller;
    /**
     * The strip of header that stays visible when collapsed.
     */
    int headerMinHeight;

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Used in onHeaderRelease to tell a deliberate up or down drag from a small movement.
        touchSlop = ViewConfiguration.get(getMainActivity()).getScaledTouchSlop();
        // The bar height plus 8 dp; for example, a 96 px bar on a density-2 screen gives 96 + 16 =
        // 112 px.
        headerMinHeight = getResources().getDimensionPixelSize(R.dimen.crop__bar_height) + DimenUtils.dip2px(getMainActivity(), 8);
        // Built here, before any view exists, with this fragment as its listener; the drag and
        // release callbacks below come from it.
        headerScroller = new HeaderScroller(getMainActivity(), this);
    }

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
        return layoutInflater.inflate(
                R.layout.fg_home, container,
                false);
    }

    @Override
    public void initViews(View rootView) {
        homeMainLayout = (TouchCallbackLayout)rootView.findViewById(R.id.home_main);
        // 标题栏
        headerView = rootView.findViewById(R.id.header);
        // 子模板导航
        tabStrip = (HomePagerSlidingTabStrip) rootView
                .findViewById(R.id.home_tabs);
        // 子模板容器
        pager = (ViewPager) rootView.findViewById(R.id.home_pager);
        // With three tabs, keeping one page on each side alive means every page survives while the
        // middle tab is shown.
        pager.setOffscreenPageLimit(1);

        rightButton = (ImageButton) rootView.findViewById(R.id.title_right);
        leftButton = (ImageButton) rootView.findViewById(R.id.title_left);
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);  //隐藏左边，右边按钮

        titleImage = (ImageView) rootView.findViewById(R.id.title_txt);

        bannerPager = (ViewPager) rootView
                .findViewById(R.id.autoScrollViewPager1);

        // Keeps up to two banner pages on each side of the current one attached.
        bannerPager.setOffscreenPageLimit(2);

        dotContainer = (LinearLayout) rootView.findViewById(R.id.vb);
    }

    @Override
    public void initData() {
        titleImage.setBackgroundResource(R.drawable.home_title_fms);

        // Paired by index with titles, so channels entry i becomes tab i; getItem reads channels
        // by that position.
        final String[] types = {"3", "4", "-4"};
        for (int i = 0; i < types.length; i++) {
            CategoryInfo channel = new CategoryInfo();
            channel.title = titles[i];
            channel.type = types[i];
            channels.add(channel);
        }

        // margin between pages
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
                        .getDisplayMetrics());

        pager.setPageMargin(pageMargin);
        // Created only after channels is filled, because getItem reads channels by position. It
        // uses the child fragment manager so the pages are nested in this fragment.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(pager);
        // Set after the adapter is attached; getItem passes the listener to each page as it is
        // created.
        pagerAdapter.setTabListener(this);
        applyIndicatorColor(this.indicatorColor);
        // 请求横幅
        getMainActivity().getApiClient().get(
                getMainActivity(),
                ApiUrls.getBannerListUrl(),
                new HomeFragmentListHandler(this));

        // 用戶登录成功后，刷新
        receiver = new ReceiveBroadCast();
        final IntentFilter ff = new IntentFilter();
        // Matches only LOGIN_SUCC_ACTION; on receipt, ReceiveBroadCast calls refreshFragments.
        ff.addAction(LOGIN_SUCC_ACTION);
        // If registration throws, the error is only printed. onDestroyView() still tries to unregister and
        // catches what that throws.
        try {
            getMainActivity().registerReceiver(receiver, ff);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更改选中项颜色
     */
    private void applyIndicatorColor(int color) {
        tabStrip.setIndicatorColorResource(color);
        tabStrip.setPositionTag("homePosition");
        int sdkVersion = Build.VERSION.SDK_INT;
        // Kept so that onSaveInstanceState can write out the colour currently applied.
        this.indicatorColor = color;
    }

    public void onColorTagClick(View v) {
        // The tag must be a colour string that Color.parseColor accepts, such as "#FF0000"; other
        // strings make parseColor throw IllegalArgumentException.
        String colorTag = v.getTag().toString();
        tabStrip.setIndicatorColor(Color.parseColor(colorTag));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "currentColor" next to whatever super.onSaveInstanceState wrote.
        outState.putInt("currentColor", indicatorColor);
    }

    @Override
    public void bindListeners() {
        //设置事件侦听
        homeMainLayout.setTouchEventListener(this);
        // The left and right buttons are hidden in initViews, so these listeners only matter if
        // the buttons are shown again.
        leftButton
                .setOnClickListener(new HomeFragmentEmptyClickListener(this));
        rightButton
                .setOnClickListener(new HomeFragmentOpenClickListener(this));

        // Runs after each layout pass of the header view.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HomeFragmentLayoutListener(this));

    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount, int pageIndex) {
    }

    @Override
    public void performAction() {
        // Only the page currently shown is reloaded, and initData reruns only when that page was
        // recorded in fragmentsByPosition. initData registers a new login receiver, so the
        // current one is unregistered first.
        if (fragmentsByPosition == null || pager == null) return;
        // The position is autoboxed to an Integer key; a page the adapter has not created yet
        // yields null and nothing happens.
        BaseFragment2 fragment = fragmentsByPosition.get(pager.getCurrentItem());
        if (fragment != null) {
            fragment.performAction();
            unregisterLoginReceiver();
            initData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onTouchMove(MotionEvent event, float yOff) {

    }

    @Override
    public boolean dispatchTouch(MotionEvent event) {
        // Routes the event to the listener registered through onFragmentAttached for the current
        // page position.
        return scrollListeners.get(pager.getCurrentItem()).handleTouchEvent(event);
    }

    @Override
    public void onScrollStart(float velocity) {
    }

    @Override
    public void onHeaderDrag(float velocity, float yOff) {
        // Adds the drag offset to the header's current translation, then clamps at either end. For
        // example, with a range of 200, a translation of -50 and yOff -30, the header moves to -80
        // and the pager to 120.
        float newTranslationY = ViewCompat.getTranslationY(headerView) + yOff;
        if (newTranslationY >= 0) {
            // Dragged past fully shown: snap there with no animation.
            showHeader(0);
        } else if (newTranslationY <= -headerScrollRange) {
            // Dragged past fully collapsed: snap there with no animation.
            hideHeader(0);
        } else {
            // Zero-duration animations place both views at once; the pager follows at the header's
            // offset plus the range.
            ViewCompat.animate(headerView).translationY(newTranslationY).setDuration(0).start();
            ViewCompat.animate(pager).translationY(newTranslationY + headerScrollRange).setDuration(0).start();
        }
    }

    @Override
    public void onHeaderRelease(boolean hasVelocity, float velocity) {
        float currentTranslation = ViewCompat.getTranslationY(headerView);
        // Already resting at one end, so there is nothing to settle.
        if (currentTranslation == 0 || currentTranslation == -headerScrollRange) {
            return;
        }
        // initialY - lastY below -touchSlop means the finger ended lower than it started by more
        // than the slop, so the header opens.
        if (headerScroller.getInitialY() - headerScroller.getLastY() < -touchSlop) {
            showHeader(computeSnapDuration(true, currentTranslation,
                    hasVelocity, velocity));
        } else if (headerScroller.getInitialY() - headerScroller.getLastY() > touchSlop) {
            hideHeader(computeSnapDuration(false, currentTranslation,
                    hasVelocity, velocity));
        } else {
            // Small movement: snap to the nearer end. With a range of 200, a translation of -90 is
            // above -100 and shows, while -120 hides.
            if (currentTranslation > -headerScrollRange / 2.0f) {
                showHeader(computeSnapDuration(true, currentTranslation,
                        hasVelocity, velocity));
            } else {
                hideHeader(computeSnapDuration(false, currentTranslation,
                        hasVelocity, velocity));
            }
        }
    }

    @Override
    public boolean onInterceptTouch(MotionEvent event) {
        // The bound passed is headerMinHeight + headerScrollRange, which is the header's full
        // height once HeaderHeightUpdater has set the range.
        return headerScroller.onInterceptTouchEvent(event, headerMinHeight + headerScrollRange);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return headerScroller.onTouchEvent(event);
    }

    @Override
    public void onFragmentAttached(PageScrollListener listener, int position) {
        // A page attached again at the same position replaces the earlier listener.
        scrollListeners.put(position, listener);
    }

    @Override
    public void onFragmentDetached(PageScrollListener listener, int position) {
        scrollListeners.remove(position);
    }

    /**
     * Header back to 0 and pager to headerScrollRange, and the scroller is told the header is
     * expanded so later gestures start from that state.
     */
    private void showHeader(long duration) {
        ViewCompat.animate(headerView).translationY(0).setDuration(duration)
                .setInterpolator(decelerateInterpolator).start();
        ViewCompat.animate(pager).translationY(headerScrollRange).setDuration(duration)
                .setInterpolator(decelerateInterpolator).start();
        headerScroller.setHeaderExpanded(true);
    }

    /**
     * Header up by the full range and pager to 0, which leaves only headerMinHeight of header
     * above the pages.
     */
    private void hideHeader(long duration) {
        ViewCompat.animate(headerView).translationY(-headerScrollRange).setDuration(duration)
                .setInterpolator(decelerateInterpolator).start();
        ViewCompat.animate(pager).translationY(0).setDuration(duration)
                .setInterpolator(decelerateInterpolator).start();
        headerScroller.setHeaderExpanded(false);
    }

    /**
     * The remaining distance is range - |translation| when showing and |translation| when hiding,
     * divided by velocity/1000 and scaled by SPEED_FACTOR. For example, with range 200,
     * translation -50 and velocity 1000, hiding takes 50 / 1 * 1.5 = 75 ms and showing takes 150 /
     * 1 * 1.5 = 225 ms.
     */
    private long computeSnapDuration(boolean show, float currentTranslation,
                                     boolean hasVelocity, float velocity) {
        long duration;
        if (hasVelocity) {
            float distance = show ? Math.abs(headerScrollRange)
                    - Math.abs(currentTranslation) : Math.abs(currentTranslation);
            // A zero velocity gives an infinite quotient; the long cast turns it into
            // Long.MAX_VALUE, and the cap below brings it back to 300.
            duration = (long) (distance / (Math.abs(velocity) / 1000) * SPEED_FACTOR);
            if (duration > ANIM_DURATION_MAX) {
                duration = ANIM_DURATION_MAX;
            }
        } else {
            duration = ANIM_DURATION_MAX;
        }
        return duration;
    }

    // 填充Banner
    void populateBanner(ArrayList<HomeBannerItem> items) {

        // One RecyclingImageView per item. The images are requested later, in
        // ImagePagerAdapter.instantiateItem.
        List<View> pageViews = new ArrayList<View>();

        int width = getMainActivity().getScreenWidth();
        // Height is 300/720 of the screen width: 720 px gives 300 px, and 1080 px gives 450 px.
        bannerPager.setLayoutParams(new LinearLayout.LayoutParams(width,
                (int) (300.0f / 720.0f * width)));
        for (int i = 0; i < items.size(); i++) {
            RecyclingImageView imageView = new RecyclingImageView(
                    getMainActivity());

            pageViews.add(imageView);

        }

        // Replaces the previous dots; there is one per page, and its length bounds the index in
        // advanceBanner.
        dotViews = new ImageView[pageViews.size()];

        dotContainer.removeAllViews();

        // 热点个数与图片特殊相等

        for (int i = 0; i < pageViews.size(); i++) {
            dotView = new ImageView(getMainActivity());
            // Sizes and margins are raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
            params.setMargins(5, 0, 5, 0);
            dotView.setLayoutParams(params);
            dotViews[i] = dotView;
            // The first dot starts focused, to match the pager's initial page 0.
            if (i == 0) {
                dotViews[i].setBackgroundResource(R.drawable.dot_focused);
            } else {

                dotViews[i].setBackgroundResource(R.drawable.dot_normal);

            }

            dotContainer.addView(dotViews[i]);

        }

        // The adapter receives the same items and views, so getCount and the view list line up
        // index for index.
        bannerPager.setAdapter(new ImagePagerAdapter(items, pageViews));
        bannerPager.setOnPageChangeListener(new BannerPageListener());
        bannerPager.setOnTouchListener(new HomeFragmentTouchListener(this));
        // dotViews must already be set here, because the thread reaches it through advanceBanner.
        new Thread(new BannerAutoScrollTask(this)).start();

    }

    /**
     * 切换到下一张热点图并等待3秒
     */
    final void advanceBanner() {
        // Wraps past the last page. For example, with 4 dots, 3 becomes 4, which exceeds 3, and
        // subtracting 4 gives 0.
        bannerIndex.incrementAndGet();
        if (bannerIndex.get() > dotViews.length - 1) {

            bannerIndex.getAndAdd(-dotViews.length);
        }
        try {
            // Sleeps on the auto-scroll thread, which sets the 3-second pace; an interrupt is
            // swallowed and the loop carries on.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Keeps bannerIndex and the dots in step with the page actually shown, including pages the
     * user swipes to.
     */
    private final class BannerPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                      int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Auto-scroll then continues from the page the user selected rather than from its own
            // count.
            bannerIndex.getAndSet(position);

            // On every pass the selected dot is focused and any other dot is reset, so exactly one
            // dot stays focused.
            for (int i = 0; i < dotViews.length; i++) {
                dotViews[position].setBackgroundResource(R.drawable.dot_focused);
                if (position != i) {

                    dotViews[i].setBackgroundResource(R.drawable.dot_normal);
                }

            }

        }
    }

    /**
     * Serves the prebuilt views from populateBanner, adding and removing them from the pager as
     * pages come and go; itemSize is the screen width.
     */
    final class ImagePagerAdapter extends PagerAdapter {

        final HomeFragment homeFragment = HomeFragment.this;
        private List<View> pageViews = null;
        private ArrayList<HomeBannerItem> items;
        private int itemSize;

        public ImagePagerAdapter(ArrayList<HomeBannerItem> items,
                                 List<View> pageViews) {
            this.pageViews = pageViews;
            this.items = items;
            itemSize = getMainActivity().getScreenWidth();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {

            // One page per banner item, matching the one view per item built in populateBanner.
            return items.size();
        }

        /**
         * Adds the prebuilt view at index 0 and returns the view itself, so the identity test in
         * isViewFromObject(View, Object) matches it.
         */
        @Override
        public Object instantiateItem(View container, int position) {

            RecyclingImageView view = (RecyclingImageView) pageViews
                    .get(position);
            ((ViewGroup) container).addView(view, 0);

            // If the fragment is detached, the view is still added but no click listener or image
            // is set.
            if (getMainActivity() != null) {

                HomeBannerItem item = items.get(position);

                // Same 300:720 ratio as the banner pager itself.
                final float height = itemSize * (300.0f / 720.0f);

                view.setOnClickListener(new HomeBannerClickListener(this, item));

                // The request carries both a local file in the image directory and the remote url,
                // sized to the page.
                final ImageBean imgReq = new ImageBean(new File(
                        FileUtils.getImageDir(), item.fileName));

                imgReq.setSize(itemSize, (int) height);
                ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
                lp.width = itemSize;
                lp.height = (int) height;
                view.setLayoutParams(lp);
                imgReq.setCompressFormat(Bitmap.CompressFormat.JPEG);
                imgReq.setUrl(item.imageUrl);
                getMainActivity().getImageLoader().loadImage(imgReq, view);
            }

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {

            // Returns null, so the banner pager keeps no adapter state of its own.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

    }

    /**
     * Builds the tab pages on demand and records each one in fragmentsByPosition; its count comes
     * from titles.
     */
    public class HomePagerAdapter extends FragmentStatePagerAdapter {

        private TabScrollListener tabListener;

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setTabListener(TabScrollListener tabListener) {
            this.tabListener = tabListener;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every page is
            // dropped and rebuilt through getItem.
            return -2;
        }

        @Override
        public Fragment getItem(int pos) {
            // Each page gets the channel at its position, its index and the tab listener, and is
            // recorded by position for performAction and refreshFragments.
            BaseFragment2 fragment = null;
            switch (pos) {
                case 0://热门
                    NewHomeScrollPagerFragment hot = NewHomeScrollPagerFragment.newInstance(channels.get(pos), pos);
                    fragment = hot;
                    hot.setListener(tabListener);
                    fragmentsByPosition.put(pos, fragment);
                    break;
                case 1:  //互动秀
                    HomeShowFragment atlas = HomeShowFragment.newInstance(
                            channels.get(pos), pos);
                    fragment = atlas;
                    atlas.setListener(tabListener);
                    fragmentsByPosition.put(pos, fragment);
                    break;
                case 2://喜欢
                    AttentionFragment att = AttentionFragment.newInstance(
                            channels.get(pos), pos);
                    fragment = att;
                    att.setListener(tabListener);
                    fragmentsByPosition.put(pos, fragment);
                    break;
                case 3:
                    HomeShowFragment atlas1 = HomeShowFragment.newInstance(
                            channels.get(pos), pos);
                    fragment = atlas1;
                    ((HomeShowFragment) fragment).setListener(tabListener);
                    fragmentsByPosition.put(pos, fragment);
                    break;
            }
            return fragment;
        }
    }

    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Then reloads each page created so far.
            System.out.println("----接受广告");
            refreshFragments();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super.onDestroyView().
        unregisterLoginReceiver();
        // The login receiver is removed before the view hierarchy is torn down.
        super.onDestroyView();
    }

    /**
     * An exception, such as when registration had failed, is printed and ignored.
     */
    private void unregisterLoginReceiver() {
        try {
            if (receiver != null) {
                // receiver stays null until initData has run once, so nothing is unregistered
                // before then.
                getMainActivity().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshFragments() {
        final Set<Map.Entry<Integer, BaseFragment2>> entries = fragmentsByPosition
                .entrySet();
        for (final Map.Entry<Integer, BaseFragment2> entry : entries) {
            final BaseFragment2 item = entry.getValue();
            // A page whose entry holds null is skipped.
            if (item != null) {
                item.performAction();
            }

        }
    }
}
