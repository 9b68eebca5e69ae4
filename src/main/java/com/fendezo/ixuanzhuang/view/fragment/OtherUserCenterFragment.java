/*
 * Shows another user's profile as a header (avatar, nickname, sex, follow toggle, following and
 * fan counts, signature) above a tabbed ViewPager, where dragging moves header and pager together.
 * onCreateView reads the UserInfo2 passed in the arguments; initData fetches the full profile,
 * whose callback builds the pager adapter, and loads the avatar; bindListeners wires touch, tap
 * and layout listeners. TouchCallbackLayout forwards touches here, HeaderScroller turns them into
 * onHeaderDrag and onHeaderRelease, and these keep the header within -maxHeaderOffset to 0 with
 * the pager maxHeaderOffset below it. The helper listener classes read and update the
 * package-visible fields directly.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.fendezo.ixuanzhuang.view.shapeimageview.CircularImageView;
import com.fendezo.ixuanzhuang.view.ui.TabScrollListener;
import com.fendezo.ixuanzhuang.view.ui.UserCenterPagerSlidingTabStrip;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.HeaderScrollCallback;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.HeaderScroller;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.PageScrollListener;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.TouchCallbackLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.http.RequestParams;
import com.hike.libary.model.ImageBean;
import com.hike.libary.util.DimenUtils;

import java.io.File;
import java.util.WeakHashMap;

public class OtherUserCenterFragment extends BaseFragment2 implements
        TouchCallbackLayout.TouchEventListener, HeaderScrollCallback,
        HeaderScroller.HeaderScrollerListener {
    /**
     * Bundle key for the serialized UserInfo2 that the caller of show must supply; onCreateView
     * reads it.
     */
    public static final String ARG_USER_INFO = "bundle-key";
    /**
     * Single title for the admin layout; its length sets UploadPagerAdapter's page count.
     */
    private static final String[] UPLOAD_TITLES = { "发布"};
    /**
     * Titles of the three content tabs; the array's length is ContentPagerAdapter's page count,
     * and each index is a page position.
     */
    private static final String[] TAB_TITLES = { "Ta的", "收藏", "喜欢"};
    /**
     * Upper bound, in milliseconds, on any expand or collapse animation.
     */
    private static final long ANIM_DURATION_MS = 300;
    /**
     * Multiplies the time a fling would need at its release speed, so the snap runs 1.5 times
     * slower than the finger.
     */
    private static final float SCROLL_FACTOR = 1.5f;

    /**
     * Keyed by page position. Both adapters write from position 0, so performAction reaches the page
     * created most recently for that position.
     */
    private WeakHashMap<Integer, BaseFragment2> fragmentMap = new WeakHashMap<Integer, BaseFragment2>();
    /**
     * Keyed by page index. onFragmentAttached and onFragmentDetached keep it current, and
     * dispatchTouch reads it at the pager's current item.
     */
    private android.support.v4.util.SparseArrayCompat<PageScrollListener> fragmentCache = new android.support.v4.util.SparseArrayCompat<PageScrollListener>();
    /**
     * Shared by expandHeader and collapseHeader so both snaps ease out the same way.
     */
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * Both adapters are rebuilt on each profile response; only one is set on viewPager, chosen by
     * role.
     */
    ContentPagerAdapter contentAdapter;
    UploadPagerAdapter uploadAdapter;
    /**
     * Comes from the arguments. UserInfoRequestCallback and the follow callbacks then overwrite
     * id, attentionCount and isFollowed in place, and the helper listeners read it.
     */
    UserInfo2 userInfo;
    View headerView;
    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    ImageView followerImage; //关注
    ImageView sexImage;
    TextView titleText;
    private ImageView titleLeftImage;
	TextView nicknameText;
	TextView attentionNumText;
	TextView followNumText;
	TextView signatureText;
    private CircularImageView avatarView;
    UserCenterPagerSlidingTabStrip tabStrip;
    ViewPager viewPager;

    /**
     * Minimum finger travel in pixels that onHeaderRelease counts as a deliberate up or down drag.
     */
    private int touchSlop;
    /**
     * Height of header that stays visible when collapsed: the bar height plus 8 dp.
     */
    int minHeaderOffset;
    /**
     * How far the header can slide up. It is zero until HeaderLayoutListener measures the header,
     * so a drag before that snaps straight to one end.
     */
    int maxHeaderOffset;
    private TouchCallbackLayout rootLayout;
    private HeaderScroller scrollHelper;
    /**
     * Header and pager translations captured in onViewDestroyed and reapplied by
     * UserInfoRequestCallback when viewAlive is false.
     */
    float savedHeaderY;
    float savedPagerY;
    /**
     * Resource id of the tab indicator color; applyIndicatorColor updates it and
     * onSaveInstanceState writes it under "currentColor".
     */
    int currentColor = R.color.newasscolor;

    /**
     * Empties and flushes the image loader's cache, then pushes a new profile fragment onto
     * main_root with push-up animations. The bundle must hold a UserInfo2 under ARG_USER_INFO.
     */
    public static void show(AbstractFragmentActivity activity, Bundle bundle) {
        activity.getImageLoader().clearMemoryCache();
        activity.getImageLoader().flushCache();
        OtherUserCenterFragment fragment = new OtherUserCenterFragment();
        fragment.setArguments(bundle);
        activity.addFragment(fragment, R.id.main_root,
                R.anim.push_up_in, R.anim.push_up_out, R.anim.push_below_in, R.anim.push_below_out);
    }



    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        // Platform touch slop for this display, used as the drag threshold in onHeaderRelease.
        touchSlop = ViewConfiguration.get(getMainActivity()).getScaledTouchSlop();
        // For example, a 96 px bar on a density-2 screen gives 96 + 16 = 112 px.
        minHeaderOffset = getResources().getDimensionPixelSize(R.dimen.crop__bar_height) + DimenUtils.dip2px(getMainActivity(), 8.0f);
        scrollHelper = new HeaderScroller(getMainActivity(), this);
    }


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container) {
        Bundle args = getArguments();
        // There is no null check here: initData and requestUserInfo dereference userInfo, so
        // arguments without this key fail there.
        userInfo = (UserInfo2) args.getSerializable(ARG_USER_INFO);
        return layoutInflater.inflate(R.layout.fg_other_center_pager, container, false);
    }


    @Override
    public void initViews(View view) {
        headerView = view.findViewById(R.id.header);
        rootLayout = (TouchCallbackLayout) view.findViewById(R.id.other_user_center_root);
        titleLeftImage = (ImageView) view.findViewById(R.id.title_left);
        nicknameText = (TextView) view.findViewById(R.id.nickname_txt);
        attentionNumText = (TextView) view.findViewById(R.id.attention_num);
        followNumText = (TextView) view.findViewById(R.id.follow_num);
        followerImage = (ImageView) view.findViewById(R.id.follower);
        avatarView = (CircularImageView) view.findViewById(R.id.center_userico);
        signatureText = (TextView) view.findViewById(R.id.signature_txt);
        tabStrip = (UserCenterPagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // With limit 1 only the neighbours of the current tab stay alive; farther pages are
        // destroyed and later rebuilt through getItem.
        viewPager.setOffscreenPageLimit(1);

        sexImage = (ImageView) view.findViewById(R.id.sex_img);
        titleText = (TextView) view.findViewById(R.id.title_txt);

    }

    @Override
    public void initData() {
        // The request completes later, so the avatar and follow icon below start from the argument
        // data and are replaced when the response arrives.
        requestUserInfo();
        // 设置头像
        final int width = DimenUtils.dip2px(context, 80.0f);
        // The bean names a file under the image directory by avatarFileName and carries avatarUrl
        // as its remote source, decoded to an 80 dp square as JPEG.
        final ImageBean bean = new ImageBean(new File(FileUtils.getImageDir(), userInfo.avatarFileName));
        bean.setSize(width, width);
        bean.setCompressFormat(Bitmap.CompressFormat.JPEG);
        bean.setUrl(userInfo.avatarUrl);
        bean.setLoadingImage(R.drawable.msg_useritem_default_loading);
        getMainActivity().getImageLoader().loadImage(bean, avatarView);
        // true就是已经关注， 否则是没有关注
        if (userInfo.isFollowed) {
            setAttentionIcon(followerImage, true);
        } else {
            setAttentionIcon(followerImage, false);
        }
    }

    @Override
    public void onViewDestroyed() {
        // Captured before super tears the view down, so a recreated view can resume the same
        // header position.
        savedHeaderY = headerView.getTranslationY();
        savedPagerY = viewPager.getTranslationY();
        super.onViewDestroyed();
    }

    private void requestUserInfo() {
        RequestParams params = new RequestParams();
        // The id sent is the one from the arguments; the callback writes back the id the server
        // returns.
        params.put("id", userInfo.id);
        getMainActivity().getApiClient().get(getMainActivity(), ApiUrls.getInfoUrl(), params, new UserInfoRequestCallback(this));
    }

     /**
      * Three-tab adapter for non-admin users. Each page is built for userInfo.id, recorded in
      * fragmentMap for performAction, and handed whatever scroll listener is set at that moment.
      */
     public class ContentPagerAdapter extends FragmentStatePagerAdapter {
         private TabScrollListener scrollListener;
         public ContentPagerAdapter(FragmentManager fm) {
             super(fm);
         }

         public void setScrollListener(TabScrollListener scrollListener) {
             this.scrollListener = scrollListener;
         }


         @Override
         public CharSequence getPageTitle(int position) {
             // position must be 0 to 2.
             return TAB_TITLES[position];
         }

         @Override
         public int getCount() {
             return TAB_TITLES.length;
         }

         // POSITION_NONE: pages are always recreated
         @Override
         public int getItemPosition(Object object) {
             return -2;
         }

         @Override
         public Fragment getItem(int position) {
             switch (position) {
                 case 0:
                     OtherUserUploadFragment infoFragment = OtherUserUploadFragment.newInstance(userInfo.id, position);
                     fragmentMap.put(position, infoFragment);
                     infoFragment.setListener(scrollListener);
                     return infoFragment;

                 case 1: // "收藏"
                     UserCollectFragment collectFragment = UserCollectFragment.newInstance(userInfo.id, position);
                     fragmentMap.put(position, collectFragment);
                     collectFragment.setListener(scrollListener);
                     return collectFragment;

                 case 2: // "喜欢"
                     UserFavFragment favFragment = UserFavFragment.newInstance(userInfo.id, position);
                     fragmentMap.put(position, favFragment);
                     favFragment.setListener(scrollListener);
                     return favFragment;
             }
             // Positions outside 0 to 2 yield null.
             return null;
         }
     }


     /**
      * Single-tab adapter used when the profile's role is admin; its only page is the same upload
      * list as the content adapter's first tab.
      */
     public class UploadPagerAdapter extends FragmentStatePagerAdapter {
         private TabScrollListener scrollListener;

         public UploadPagerAdapter(FragmentManager fm) {
             super(fm);
         }

         public void setScrollListener(TabScrollListener scrollListener) {
             this.scrollListener = scrollListener;
         }


         @Override
         public CharSequence getPageTitle(int position) {
             // Only position 0 is valid here.
             return UPLOAD_TITLES[position];
         }

         @Override
         public int getCount() {
             return UPLOAD_TITLES.length;
         }

         // POSITION_NONE: pages are always recreated
         @Override
         public int getItemPosition(Object object) {
             return -2;
         }

         @Override
         public Fragment getItem(int position) {
             switch (position) {
                 case 0:
                     OtherUserUploadFragment infoFragment = OtherUserUploadFragment.newInstance(userInfo.id, position);
                     fragmentMap.put(position, infoFragment);
                     infoFragment.setListener(scrollListener);
                     return infoFragment;
             }
             return null;
         }
     }


     /**
      * Keeps the icon and the tap behaviour in step. Followed shows the selected drawable and
      * attaches AttentionOnClickListener, which posts to the cancel URL; not followed shows the
      * normal drawable with UnfollowOnClickListener, which posts to the add URL. Each call
      * replaces the previous listener, and nothing happens once the fragment has no activity.
      */
     void setAttentionIcon(ImageView followerImage, boolean isFollower) {
         if (getMainActivity() == null)
             return;
         if (isFollower) {
             followerImage.setImageResource(R.drawable.home_item_attention_selected);
             followerImage.setOnClickListener(new AttentionOnClickListener(this, followerImage));
         } else {
             followerImage.setImageResource(R.drawable.home_item_attention_normal);
             followerImage.setOnClickListener(new UnfollowOnClickListener(this, followerImage));
         }
     }


     /**
      * Sets the tab indicator from a color resource, tags the strip with "otherUserPosition" and
      * records the resource so onSaveInstanceState can store it.
      */
     void applyIndicatorColor(int resId) {
         tabStrip.setIndicatorColorResource(resId);
         tabStrip.setPositionTag("otherUserPosition");
         int sdkInt = Build.VERSION.SDK_INT;
         currentColor = resId;
     }

    /**
     * The tapped view's tag must be a color string that Color.parseColor accepts, such as
     * "#FF0000", or it throws. The raw color is not recorded in currentColor, so it isn't saved.
     */
    public void onColorClick(View v) {
        int red = Color.parseColor(v.getTag().toString());
        tabStrip.setIndicatorColor(red);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentColor", currentColor);
    }



    @Override
    protected void onViewReady(View view) {

    }

    @Override
    public ApiClient getHttpClient() {
        return getMainActivity().getApiClient();
    }


    /**
     * Returns null once the fragment is detached; setAttentionIcon and the response callbacks test
     * for that.
     */
    public MainActivity getMainActivity() {
        return ((MainActivity) getActivity());
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Forwards the action to the page showing now, then reloads the profile and avatar. If no page
     * has been recorded for the current position, nothing happens, not even the reload.
     */
    @Override
    public void performAction() {

        if (fragmentMap != null && viewPager != null) {
            BaseFragment2 fragment = fragmentMap.get(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.performAction();
                initData();
            }
        }
    }

    /**
     * Registers this fragment for touch events, plus the back tap, the following and fans taps,
     * and the one-shot header layout listener that sets maxHeaderOffset.
     */
    @Override
    public void bindListeners() {

        rootLayout.setTouchEventListener(this);
        titleLeftImage.setOnClickListener(new OtherUserCenterBackClickListener(this));
        attentionNumText.setOnClickListener(new FollowingClickListener(this));
        followNumText.setOnClickListener(new FansClickListener(this));
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new HeaderLayoutListener(this));
    }

    @Override
    public void onScrollStateChanged(int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount, int pageIndex) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return false;
    }

    /**
     * Example: with maxHeaderOffset 450 and the header at -100, dragging up 50 gives futureY -150,
     * so the header moves to -150 and the pager to 300. Past 0 or -450 it snaps to that end with
     * no animation.
     */
    @Override
    public void onHeaderDrag(float deltaX, float deltaY) {
        // 上滑deltaY为负，下滑deltaY为正
        float headerTranslationY = ViewCompat.getTranslationY(headerView);
        float futureY = headerTranslationY + deltaY;
        if (futureY >= 0) {
            expandHeader(0);
        } else if (futureY <= -maxHeaderOffset) {
            collapseHeader(0);
        } else {
            // 移动要显示的page
            ViewCompat.animate(headerView).translationY(futureY).setDuration(0L).start();
            // The pager sits maxHeaderOffset below the header's translation so it stays directly
            // under it.
            ViewCompat.animate(viewPager).translationY(futureY + maxHeaderOffset).setDuration(0L).start();
        }
    }

    @Override
    public void onScrollStart(float velocityY) {

    }

    /**
     * Settles the header after the finger lifts, unless it already rests at an end.
     */
    @Override
    public void onHeaderRelease(boolean isFling, float velocityY) {
        float headerTranslationY = ViewCompat.getTranslationY(headerView);
        if (headerTranslationY == 0 || headerTranslationY == -maxHeaderOffset) {
            return;
        }
        // initialY minus lastY below -touchSlop means the finger moved down by more than the slop,
        // so the header opens; above touchSlop means it moved up, so the header closes.
        if (scrollHelper.getInitialY() - scrollHelper.getLastY() < -touchSlop) {
            expandHeader(computeScrollDuration(true, headerTranslationY,
                    isFling, velocityY));
        } else if (scrollHelper.getInitialY() - scrollHelper.getLastY() > touchSlop) {
            collapseHeader(computeScrollDuration(false, headerTranslationY,
                    isFling, velocityY));
        } else {
            // A short drag settles by position. With maxHeaderOffset 450 the midpoint is -225, so
            // a header at -100 expands and one at -300 collapses.
            if (headerTranslationY > -maxHeaderOffset / 2f) {
                expandHeader(computeScrollDuration(true, headerTranslationY,
                        isFling, velocityY));
            } else {
                collapseHeader(computeScrollDuration(false,
                        headerTranslationY, isFling, velocityY));
            }
        }
    }

    @Override
    public void onFragmentAttached(PageScrollListener fragment, int index) {
        fragmentCache.put(index, fragment);
    }

    @Override
    public void onFragmentDetached(PageScrollListener fragment, int index) {

        fragmentCache.remove(index);
    }

    @Override
    public boolean onInterceptTouch(MotionEvent ev) {
        // The sum of min and max offset equals the header's measured height once
        // HeaderLayoutListener has run.
        return scrollHelper.onInterceptTouchEvent(ev, minHeaderOffset + maxHeaderOffset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollHelper.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouch(MotionEvent ev) {
        // The current page must have registered through onFragmentAttached; for a missing index
        // get returns null and the call throws.
        return fragmentCache.get(viewPager.getCurrentItem()).handleTouchEvent(ev);
    }

    /**
     * Moves the header back to 0 and the pager to maxHeaderOffset, and tells the scroller the
     * header is open so its touch handling matches.
     */
    private void expandHeader(long duration) {
        ViewCompat.animate(headerView).translationY(0.0f).setDuration(duration)
                .setInterpolator(decelerateInterpolator).start();
        ViewCompat.animate(viewPager).translationY(maxHeaderOffset).setDuration(duration)
                .setInterpolator(decelerateInterpolator).start();
        scrollHelper.setHeaderExpanded(true);
    }

    /**
     * Mirror of expandHeader: the header moves up by maxHeaderOffset and the pager to 0.
     */
    private void collapseHeader(long duration) {
        ViewCompat.animate(headerView).translationY(-maxHeaderOffset)
                .setDuration(duration).setInterpolator(decelerateInterpolator).start();
        ViewCompat.animate(viewPager).translationY(0.0f).setDuration(duration).setInterpolator(decelerateInterpolator)
                .start();
        scrollHelper.setHeaderExpanded(false);
    }

    /**
     * A fling uses the time needed to cover the remaining distance at release speed, times
     * SCROLL_FACTOR, capped at ANIM_DURATION_MS; any other release takes the full 300 ms.
     */
    private long computeScrollDuration(boolean isExpand, float curTranslationY,
                                       boolean isFling, float velocityY) {
        long duration = ANIM_DURATION_MS;
        if (isFling) {
            float distance = isExpand ? Math.abs(curTranslationY)
                    : Math.abs(maxHeaderOffset) - Math.abs(curTranslationY);
            // Example: collapsing from -150 with maxHeaderOffset 450 leaves 300 px. At 3000 px/s
            // that is 300 / 3 = 100 ms, times 1.5 gives 150 ms. At 500 px/s it would be 900 ms and
            // is capped to 300. A zero velocity with a nonzero distance divides to infinity and
            // also ends at 300.
            duration = (long) (distance / (Math.abs(velocityY) / 1000f) * SCROLL_FACTOR);
            if (duration > ANIM_DURATION_MS) {
                duration = ANIM_DURATION_MS;
            }
        }
        return duration;
    }


}
