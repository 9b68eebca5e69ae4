/*
 * Shows one atlas in detail: a paging image strip, description, author with follow state, labels,
 * tags, price and shop button, a paged comment list, a grid of more items, and a comment input
 * with an emoticon popup. showFragment passes the atlas and options in a bundle that onCreate
 * unpacks. initViews finds and sizes views and builds the emoticon popup, bindListeners wires a
 * few buttons, and initData fills everything from the atlas and starts the network requests. The
 * comments and moreItems lists are shared with their adapters, so data is added to them and the
 * adapters notified. Many small listener and handler classes receive this fragment and reach its
 * package-private fields.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.activity.MyShowApplication;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.data.bean.AtlasItem;
import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.fendezo.ixuanzhuang.data.bean.Comment;
import com.fendezo.ixuanzhuang.data.bean.Label;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.order.ui.AppHandlers;
import com.fendezo.ixuanzhuang.order.ui.CommentAdapter;
import com.fendezo.ixuanzhuang.order.ui.UploadAdapter;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.fendezo.ixuanzhuang.view.shapeimageview.CircularImageView;
import com.fendezo.ixuanzhuang.view.ui.CommentListView;
import com.fendezo.ixuanzhuang.view.ui.FlowLayout;
import com.fendezo.ixuanzhuang.view.ui.MyGridView;
import com.fendezo.ixuanzhuang.view.ui.emoticons.EmoticonsAdapter;
import com.fendezo.ixuanzhuang.view.ui.emoticons.listener.EmoticonCallback;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.util.DimenUtils;
import com.hike.libary.http.ApiClient;
import com.hike.libary.http.RequestParams;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements EmoticonCallback so that the EmoticonsAdapter, which is built with this fragment, can
 * call insertEmoticon when an emoticon is picked.
 */
public class ImageDetailFragment extends BaseFragment2 implements EmoticonCallback {
    public static final int NO_POSITION = -1;
    public static final String DEFAULT_POSITION_KEY = "defaultposition";
    public static final String KEY_ID = "key1";
    public static final String KEY_DETAIL = "key2";
    public static final int MODE_NORMAL = 0;
    public static final int MODE_LOADING = 1;
    /**
     * Read from the arguments under "clickTag". A value of 0 makes initData open straight into
     * commenting; any other value, including this default of -1, leaves the option bar alone.
     */
    private int clickTag = -1;
    /**
     * The next comment page to request. It starts at 1 and advances after each request made from
     * initData.
     */
    int page = 1;
    /**
     * Comments requested per page, passed into the comment list URL together with the page index.
     */
    private int pageSize = 5;
    /**
     * Pager position taken from the arguments and kept current by
     * PageIndicatorListener.onPageSelected.
     */
    int defaultPosition = 0;
    private int itemId = -1;
    /**
     * Backing list of commentAdapter. It is final, so the adapter and appendComments always work
     * on the same instance.
     */
    final ArrayList<Comment> comments = new ArrayList<Comment>();
    Atlas atlas = null;
    private int savedScrollY = 0;
    /**
     * One indicator dot per pager page, indexed by page position; onPageSelected needs at least
     * position + 1 entries.
     */
    ImageView[] dotViews = null;
    ImageView selectedDot = null;
    ViewPager imagePager = null;
    /**
     * Backing list of moreAdapter, which fills the more-items grid.
     */
    ArrayList<Atlas> moreItems = new ArrayList<Atlas>();
    int selectedIndex = 0;
    CommentAdapter commentAdapter;
    UploadAdapter moreAdapter;
    private View rootView;
    private ImageButton backButton;
    private TextView titleText;
    /**
     * Height in pixels of the emoticon area. Only setEmoticonsHeight writes it, and only with
     * values above 100, so it stays 0 until such a value arrives.
     */
    int keyboardHeight;
    int count;
    boolean isLoaded;
    Comment currentComment;
    private LayoutInflater layoutInflater;
    CommentListView commentList;
    Button loadMoreButton;
    /**
     * Load-more visibility captured in onViewDestroyed and put back by initData.
     */
    private int loadMoreVisibility;
    private ScrollView scrollView;
    TextView pageNumberText;
    private ImageButton detailNumButton;
    private FlowLayout urlFlowLayout;
    private FlowLayout tagsLayout;
    private TextView tagTipText;
    private TextView commentCountText;
    private View emoticonsPopupView;
    LinearLayout emoticonsFooter;
    PopupWindow emoticonsPopup;
    FrameLayout listParent;
    EditText chatEditText;
    private ImageView collectImage;
    private TextView contentText;
    TextView praiseText;
    private ImageView commentImage;
    private TextView descText;
    private TextView priceText;
    TextView shopText;
    RelativeLayout optionLayout;
    private ImageView videoPlayImage;
    LinearLayout rootLayout;
    private RelativeLayout shareLayout;
    private TextView shareText;
    private LinearLayout shopLayout;
    private TextView userDescText;
    private CircularImageView userAvatar;
    private ImageView followImage;
    LinearLayout pagerContainer;
    private ImageView leftArrow;
    private ImageView rightArrow;
    /**
     * Set in onCreate to the shared AppHandlers.uiHandler, not to a new Handler.
     */
    Handler handler;
    private MyGridView moreGrid;
    /**
     * Kept so that onViewDestroyed can remove the same listener instance that addLayoutListener
     * registered.
     */
    private KeyboardLayoutListener keyboardListener;

    /**
     * The bundle carries the atlas under KEY_DETAIL, plus DEFAULT_POSITION_KEY, KEY_ID and
     * "clickTag", which onCreate(Bundle) reads.
     */
    public static void showFragment(AbstractFragmentActivity activity, Bundle bundle) {
        Fragment fragment = new ImageDetailFragment();
        fragment.setArguments(bundle);
        // Adds the fragment into R.id.main_root with two push-up and two push-below animations.
        activity.addFragment(fragment, R.id.main_root, R.anim.push_up_in,
                R.anim.push_up_out, R.anim.push_below_in, R.anim.push_below_out);
    }

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every field read below keeps its initial value when there are no arguments. initData
        // reads atlas without a null check, so the bundle must carry KEY_DETAIL.
        Bundle args = getArguments();
        if (args != null) {
            atlas = (Atlas) args.getSerializable(KEY_DETAIL);
            defaultPosition = args.getInt(DEFAULT_POSITION_KEY);
            itemId = args.getInt(KEY_ID);
            clickTag = args.getInt("clickTag");
        }

        // Needs the host activity, which is attached by the time onCreate runs; fillTags and
        // fillLabels inflate their chips with this inflater.
        layoutInflater = getMainActivity().getLayoutInflater();
        handler = AppHandlers.uiHandler;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        // Saved so that initData can restore the load-more button when it runs with viewAlive
        // false.
        savedScrollY = scrollView.getScrollY();
        loadMoreVisibility = loadMoreButton.getVisibility();
        // Pairs with addLayoutListener in initViews; without this removal the listener would stay
        // registered on the view tree after the view is gone.
        listParent.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflates fg_imagedetail_pager without attaching it; the container only supplies layout
        // parameters.
        return inflater.inflate(R.layout.fg_imagedetail_pager, container, false);
    }

    @Override
    public void onStop() {
        // Dismisses the emoticon popup so that it does not stay on screen once the fragment stops.
        if (emoticonsPopup != null && emoticonsPopup.isShowing()) {
            emoticonsPopup.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onViewReady(View rootView) {

    }

    /**
     * Each call replaces the click listener, so icon and action stay matched: followed users get
     * the selected drawable and ContentLikeClickListener, others the normal drawable and
     * ContentFollowClickListener.
     */
    void setAttentionIcon(ImageView v, boolean isAttention) {
        if (isAttention) {
            v.setImageResource(R.drawable.home_item_attention_selected);
            v.setOnClickListener(new ContentLikeClickListener(this, v));
        } else {
            v.setImageResource(R.drawable.home_item_attention_normal);
            v.setOnClickListener(new ContentFollowClickListener(this, v));
        }
    }

    @Override
    public void initViews(View rootView) {
        scrollView = (ScrollView) rootView.findViewById(R.id.parallax_scrollView);
        commentList = (CommentListView) rootView
                .findViewById(R.id.fd_commentlist);
        this.rootView = rootView;
        imagePager = (ViewPager) this.rootView.findViewById(R.id.imgdetail_pager);
        // Keeps one page on each side of the current one alive; pages further away are handed to
        // destroyItem.
        imagePager.setOffscreenPageLimit(1);
        pagerContainer = (LinearLayout) rootView.findViewById(R.id.vb);
        urlFlowLayout = (FlowLayout) this.rootView.findViewById(R.id.home_item_url);
        leftArrow = (ImageView) this.rootView.findViewById(R.id.toleft);
        // Both arrows start hidden; initData only gives them click listeners.
        leftArrow.setVisibility(View.GONE);
        rightArrow = (ImageView) this.rootView.findViewById(R.id.toright);
        rightArrow.setVisibility(View.GONE);
        tagsLayout = (FlowLayout) this.rootView.findViewById(R.id.home_item_tags);
        tagTipText = (TextView) this.rootView.findViewById(R.id.tag_tip);
        commentCountText = (TextView) this.rootView.findViewById(R.id.comment_number);
        descText = (TextView) this.rootView
                .findViewById(R.id.imagedetail_desc);
        priceText = (TextView) this.rootView
                .findViewById(R.id.item_price);
        contentText = (TextView) this.rootView
                .findViewById(R.id.imagedetail_content);
        userAvatar = (CircularImageView) this.rootView.findViewById(R.id.imgdetail_item_userico);

        userDescText = (TextView) this.rootView
                .findViewById(R.id.imgdetail_item_userdesc);
        followImage = (ImageView) this.rootView
                .findViewById(R.id.imgdetail_follower);
        shareText = (TextView) this.rootView.findViewById(R.id.share_btn);
        Drawable share = getMainActivity().getResources().getDrawable(R.drawable.fms_detail_share);
        // setCompoundDrawables draws a drawable with the bounds it already has, so they are set to
        // its minimum size first; without bounds the icon would not appear.
        share.setBounds(0, 0, share.getMinimumWidth(),
                share.getMinimumHeight());
        shareText.setCompoundDrawables(share, null, null, null);
        loadMoreButton = (Button) rootView.findViewById(R.id.loadMore);
        // Starts hidden; initData restores the saved visibility when viewAlive is false.
        loadMoreButton.setVisibility(View.GONE);
        optionLayout = (RelativeLayout) rootView.findViewById(R.id.detail_opt);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.root_layout);
        // Starts hidden; initData shows it when clickTag is 0.
        rootLayout.setVisibility(View.GONE);
        commentImage = (ImageView) rootView.findViewById(R.id.tvcomment);
        collectImage = (ImageView) rootView.findViewById(R.id.tvcollect);
        praiseText = (TextView) rootView.findViewById(R.id.tvpraise);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.share_btn_layout);
        shopText = (TextView) rootView.findViewById(R.id.tvshop);
        shopLayout = (LinearLayout) rootView.findViewById(R.id.tvshoplayout);
        titleText = (TextView) rootView.findViewById(R.id.title_txt);
        backButton = (ImageButton) rootView.findViewById(R.id.title_left);
        backButton.setImageResource(R.drawable.fms_title_back);
        detailNumButton = (ImageButton) rootView.findViewById(R.id.d_num);
        pageNumberText = (TextView) rootView.findViewById(R.id.fg_imagedatail_num);
        titleText.setTextColor(getResources().getColor(R.color.WHITE));
        /**********keyboard***********/
        listParent = (FrameLayout) rootView.findViewById(R.id.list_parent);
        emoticonsFooter = (LinearLayout) rootView.findViewById(R.id
                .footer_for_emoticons);
        emoticonsPopupView = getMainActivity().getLayoutInflater().inflate
                (R.layout.emoticons_popup, null);
        videoPlayImage = (ImageView) rootView.findViewById(R.id.videoplay);
        // Must run after emoticonsFooter is found and before setupEmoticonsPopup, which sizes the
        // popup from keyboardHeight.
        setEmoticonsHeight((int) getResources().getDimension
                (R.dimen.keyboard_height));
        ((ImageView) rootView.findViewById(R.id.emoticons_button)).setOnClickListener(new
                ContentPopupClickListener
                (this));
        setupEmoticonsPopup();
        // Registers the keyboard layout listener on listParent; onViewDestroyed removes it again.
        addLayoutListener(listParent);
        initInputBar(rootView);
        moreGrid = (MyGridView) rootView.findViewById(R.id.imageDetails_loadMore);
    }

    @Override
    public void bindListeners() {
        loadMoreButton.setOnClickListener(new ContentLoadMoreClickListener(this));
        backButton.setOnClickListener(new ContentToolbarClickListener(this));
        // initData sets another listener on commentImage, replacing this one whenever it runs
        // afterwards.
        commentImage.setOnClickListener(new ContentPanelClickListener(this));
    }

    /**
     * Comments that arrive before initData creates commentAdapter are not kept. New comments go
     * into the same list the adapter reads.
     */
    public void appendComments(ArrayList<Comment> newComments) {
        if (commentAdapter != null) {
            this.comments.addAll(newComments);
            commentAdapter.notifyDataSetChanged();
            // Scrolls the list to the last entry, which is the newest appended comment.
            commentList.setSelection(commentAdapter.getCount() - 1);
        }
    }


    /**
     * Picks the icon from atlas.collected and does nothing while the fragment is detached.
     */
    public void updateFavoriteIcon(Atlas atlas, ImageView imageView, boolean showToast) {
        if (getMainActivity() != null) {
            if (atlas.collected) {
                setCollectedIcon(imageView);
            } else {
                setUncollectedIcon(imageView);
            }
        }
    }

    /**
     * Picks the left drawable from atlas.liked and does nothing while the fragment is detached.
     */
    public void updateLikeText(Atlas atlas, TextView textView, boolean showToast) {
        if (getMainActivity() != null) {
            if (atlas.liked) {
                setLikedDrawable(textView);
            } else {
                setUnlikedDrawable(textView);
            }
        }
    }

    private void setCollectedIcon(ImageView imageView) {
        imageView.setImageResource(R.drawable.detail_bottom_collection_click);
    }

    private void setUncollectedIcon(ImageView imageView) {
        imageView.setImageResource(R.drawable.detail_bottom_collection_normal);
    }

    private void setLikedDrawable(TextView textView) {
        if (getMainActivity() != null) {
            // Bounds are set to the drawable's minimum size so that setCompoundDrawables can show
            // it on the left.
            Drawable drawableTop = getMainActivity().getResources().getDrawable(R.drawable.detail_bottom_like_selected);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            textView.setCompoundDrawables(drawableTop, null, null, null);
        }
    }

    private void setUnlikedDrawable(TextView textView) {
        if (getMainActivity() != null) {
            Drawable drawableTop = getMainActivity().getResources().getDrawable(R.drawable.detail_bottom_like_normal);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            textView.setCompoundDrawables(drawableTop, null, null, null);
        }
    }

    /**
     * Does nothing without a user. The local flag and icon change before the request is sent, so
     * the screen shows the new state at once.
     */
    void toggleFavorite(UserInfo2 user, Atlas atlas, ImageView imageView) {
        if (user != null) {
            atlas.collected = !atlas.collected;
            updateFavoriteIcon(atlas, imageView, true);
            RequestParams params = new RequestParams();
            params.put("atlasId", atlas.id);
            params.put("userId", user.id);
            String collectPath = AppConstants.ApiUrls.getCollectAddUrl();
            // The endpoint follows the new state: a false-to-true flip posts to the add URL, a
            // true-to-false flip posts to the cancel URL.
            if (!atlas.collected) {
                collectPath = AppConstants.ApiUrls.getCollectCancelUrl();
            }
            ApiClient client = getMainActivity().getApiClient();
            MainActivity host = getMainActivity();
            // ContentDetailResponseHandler receives the atlas, the icon and the user to handle the
            // reply.
            client.post(host, collectPath, params, new ContentDetailResponseHandler(this, atlas, imageView, user));
        }
    }

    final void loadImageInto(RecyclingImageView imageView, ImageBean bean) {
        // Delegates to the host's image loader, so the fragment must be attached.
        getMainActivity().getImageLoader().loadImage(bean, imageView);
    }

    private void loadUserDetail(String atlasId) {
        // Formats the image list URL with the atlas id and hands the reply to
        // ImageListResponseHandler.
        String url = String.format(AppConstants.ApiUrls.getImageListUrl(), atlasId);
        getMainActivity().getApiClient().get(getMainActivity(), url, new ImageListResponseHandler(this));
    }

    void loadComments(int pageIndex) {
        // The page index and pageSize go into the URL; the handler also receives pageIndex, so it
        // knows which page a reply belongs to.
        String url = String.format(AppConstants.ApiUrls.getAtlasCommentListUrl(), atlas.id, pageIndex, pageSize);
        getMainActivity().getApiClient().get(getMainActivity(), url, new CommentListResponseHandler(this, pageIndex));
    }

    /**
     * Replaces the layout's children with one chip per category, each clicking through
     * ContentCategoryClickListener for its category. Returns the layout, or null when the layout
     * or the list is null.
     */
    public View fillTags(FlowLayout flowLayout, List<CategoryInfo> tags) {
        if (flowLayout != null && tags != null) {
            // Clearing first means a repeated call shows the new list instead of adding to the old
            // chips.
            flowLayout.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                final CategoryInfo info = tags.get(i);
                // Formatting with "%s" turns a null name into the text "null" instead of throwing.
                String content = String.format("%s", info.name);
                TextView view = (TextView) layoutInflater
                        .inflate(R.layout.detail_tag_lay, null);
                view.setText(content);
                flowLayout.addView(view);
                view.setOnClickListener(new ContentCategoryClickListener(this, info));
            }
        } else {
            flowLayout = null;
        }
        return flowLayout;
    }

    @Override
    public ApiClient getHttpClient() {
        return getMainActivity().getApiClient();
    }

    public MainActivity getMainActivity() {
        // A cast of getActivity(): it yields null while detached, which is why several methods
        // check it, and throws ClassCastException if the host is any other activity.
        return (MainActivity) getActivity();
    }

    /**
     * Works like fillTags for labels: each row comes from fg_label_item and clicks go to
     * ContentLinkClickListener for that label; returns null for a null layout or list.
     */
    public View fillLabels(FlowLayout flowLayout, List<Label> labels) {
        if (flowLayout != null && labels != null) {
            flowLayout.removeAllViews();
            for (int i = 0; i < labels.size(); i++) {
                Label label = labels.get(i);
                String display = label.name;
                LinearLayout root = (LinearLayout) layoutInflater.inflate(R.layout.fg_label_item, null);
                TextView textView = (TextView) root.findViewById(R.id.lag_txt);
                textView.setText(display);
                flowLayout.addView(root);
                root.setOnClickListener(new ContentLinkClickListener(this, label));
            }
        } else {
            flowLayout = null;
        }
        return flowLayout;
    }

    @Override
    public void initData() {
        // 36 dp converted to pixels, used both for the avatar view size and for the requested
        // avatar bitmap size.
        int size36 = DimenUtils.dip2px(getMainActivity(), 36.0F);
        // The description wins for descText. Without one, the content moves into descText in
        // normal style and contentText is hidden; with neither, descText is hidden.
        if (descText != null && !TextUtils.isEmpty(atlas.description)) {
            descText.setText(atlas.description);
        } else {
            if (!TextUtils.isEmpty(atlas.content)) {
                descText.setText(atlas.content);
                descText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                contentText.setVisibility(View.GONE);
            } else {
                descText.setVisibility(View.GONE);
            }
        }
        // When content exists but there was no description, this sets text on a view the previous
        // block already hid, so it stays hidden.
        if (contentText != null && !TextUtils.isEmpty(atlas.content)) {
            contentText.setText(atlas.content);
        } else {
            contentText.setVisibility(View.GONE);
        }
        // Starts the image list request for this atlas.
        loadUserDetail(atlas.id);
        // atlas.user must be non-null; its nickname becomes both the title and the user
        // description.
        titleText.setText(atlas.user.nickName);
        RelativeLayout.LayoutParams userParams = (RelativeLayout.LayoutParams) userAvatar.getLayoutParams();
        userParams.width = size36;
        userParams.height = size36;
        userAvatar.setLayoutParams(userParams);
        // The avatar is cached in the image directory under avatarFileName and fetched from
        // avatarUrl, with default_user_icon shown while it loads.
        ImageBean userBean = new ImageBean(new File(FileUtils.getImageDir(), atlas.user.avatarFileName));
        userBean.setSize(size36, size36);
        userBean.setCompressFormat(Bitmap.CompressFormat.JPEG);
        userBean.setUrl(atlas.user.avatarUrl);
        userBean.setLoadingImage(R.drawable.default_user_icon);
        getMainActivity().getImageLoader().loadImage(userBean, userAvatar);

        if (userDescText != null) {
            userDescText.setText(atlas.user.nickName);
        }

        if (atlas.user.followed) {
            setAttentionIcon(followImage, true);
        } else {
            setAttentionIcon(followImage, false);
        }
        // atlas.items needs at least one entry, since get(0) throws IndexOutOfBoundsException on
        // an empty list. For a 540-pixel-wide item on a 1080-pixel screen, delta is 2.0.
        AtlasItem firstItem = atlas.items.get(0);
        int w = getMainActivity().getScreenWidth();
        float delta = w / (float) firstItem.width;
        int h = (int) (firstItem.height * delta);

        // The pager is made square, screen width by screen width, whatever the first item's
        // proportions.
        LinearLayout.LayoutParams pageContainerParams = (LinearLayout.LayoutParams) imagePager.getLayoutParams();
        pageContainerParams.width = w;
        pageContainerParams.height = w;
        imagePager.setLayoutParams(pageContainerParams);

        // Both adapters read the shared lists directly, so items added later appear after
        // notifyDataSetChanged.
        commentAdapter = new CommentAdapter(context, R.layout.fg_comment_item, comments);
        commentAdapter.setCommentListener(new CommentActionListener(this));
        commentList.setAdapter(commentAdapter);
        moreAdapter = new UploadAdapter(context, R.layout.usercenter_upload_item, moreItems);
        moreAdapter.setDetailMode(true);
        moreGrid.setAdapter(moreAdapter);
        // Hides the option bar 1.5 seconds from now.
        scheduleDelayedTask();
        // When viewAlive is false, the load-more visibility saved in onViewDestroyed() is restored
        // and no request is made. Otherwise the current page is requested and then advanced, so the
        // first call asks for page 1 and leaves page at 2.
        if (!viewAlive) {
            loadMoreButton.setVisibility(loadMoreVisibility);
        } else {
            loadComments(page++);
            new ImageDetailHomeFragmentListener(this).load();
        }

        // Labels and tags are each shown only for a non-empty list; a missing or empty tag list
        // also hides the tag tip.
        if (atlas.labels != null && atlas.labels.size() > 0) {
            urlFlowLayout.setVisibility(View.VISIBLE);
            fillLabels(urlFlowLayout, atlas.labels);
        } else {
            urlFlowLayout.setVisibility(View.GONE);
        }
        // A zero count hides the counter instead of showing 0.
        if (atlas.commentCount != 0) {//评论总数
            commentCountText.setText("" + atlas.commentCount);
        } else {
            commentCountText.setVisibility(View.GONE);
        }
        if (atlas.tags != null && atlas.tags.size() > 0) {
            tagsLayout.setVisibility(View.VISIBLE);
            fillTags(tagsLayout, atlas.tags);
        } else {
            tagsLayout.setVisibility(View.GONE);
            tagTipText.setVisibility(View.GONE);
        }

        // A price of exactly 0.0 means no price: the price text is hidden and the shop button is
        // shown disabled on the unclickable background. Otherwise, for a price of 99.0, the text
        // reads "￥ 99.0".
        if (atlas.price != 0.0) {//商品的价钱
            priceText.setText("￥ " + atlas.price);
            shopText.setVisibility(View.VISIBLE);
            shopLayout.setBackgroundResource(R.drawable.home_item_btn_shop);
        } else {
            priceText.setVisibility(View.GONE);
            shopText.setVisibility(View.VISIBLE);
            shopLayout.setVisibility(View.VISIBLE);
            shopLayout.setBackgroundResource(R.drawable.home_item_btn_shop_unclick);
            shopLayout.setEnabled(false);
            shopText.setEnabled(false);
        }

        // Sets the like and favourite icons from the atlas flags before their click listeners are
        // attached.
        updateLikeText(atlas, praiseText, false);

        updateFavoriteIcon(atlas, collectImage, false);
        collectImage.setOnClickListener(new UserActionClickListener(this, collectImage));
        praiseText.setOnClickListener(new FavoriteToggleListener(this));
        // Replaces the listener that bindListeners put on commentImage; the performClick below
        // fires this one.
        commentImage.setOnClickListener(new ToggleInputClickListener(this));
        // clickTag 0 opens straight into commenting: the option bar is hidden, the root layout is
        // shown and the input is toggled by a simulated click.
        if (clickTag == 0) {
            optionLayout.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
            commentImage.performClick();
        }
        detailNumButton.setOnClickListener(new ShareClickListener(this));
        shopText.setOnClickListener(new BuyClickListener(this));

        leftArrow.setOnClickListener(new PreviousPageClickListener(this));
        rightArrow.setOnClickListener(new ContentNextPageClickListener(this));

        // The play icon shows only when videoUrl is non-empty; its click listener is set either
        // way.
        if (videoPlayImage != null && !TextUtils.isEmpty(atlas.videoUrl)) {
            videoPlayImage.setVisibility(View.VISIBLE);
        } else {
            videoPlayImage.setVisibility(View.GONE);
        }
        videoPlayImage.setOnClickListener(new ContentVideoClickListener(this));
        moreAdapter.setOnItemClickListener(new ContentAdapterListener(this));
    }

    private void scheduleDelayedTask() {
        // Posts through a new Handler on the calling thread's looper rather than the shared
        // handler field; the runnable only hides optionLayout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                optionLayout.setVisibility(View.GONE);
            }
        }, 1500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(int scrollState) {

    }

    @Override
    public void performAction() {
    }

    private void initInputBar(View rootView) {
        // A tap on the input goes to DismissPopupClickListener and a tap on the post button to
        // SendCommentClickListener.
        chatEditText = (EditText) rootView.findViewById(R.id.chat_content);
        chatEditText.setOnClickListener(new DismissPopupClickListener(this));
        Button postBtn = (Button) rootView.findViewById(R.id.post_button);
        postBtn.setOnClickListener(new SendCommentClickListener(this));
    }

    void sendComment(String replyId, String content) {
        UserInfo2 currentUser = getMainActivity().getApp().getCurrentUser();
        // Without a logged-in user the login screen is shown and nothing is posted.
        if (currentUser != null) {
            RequestParams params = new RequestParams();
            params.put("atlasId", atlas.id);
            params.put("content", content);
            // replyId is optional: null or empty sends no replyId parameter at all.
            if (!TextUtils.isEmpty(replyId)) {
                params.put("replyId", replyId);
            }
            Map<String, String> headers = getHttpClient().getHeaders();
            Iterator<Map.Entry<String, String>> iter = headers.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                entry.getKey();
                entry.getValue();
            }
            // PostCommentResponseHandler handles the server's reply.
            getHttpClient().post(getMainActivity(), AppConstants.ApiUrls.getUserCommentAtlasAddUrl(),
                    params, new PostCommentResponseHandler(this));
        } else {
            LoginHelper.show(getMainActivity());
        }
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        // Returns true when the key was consumed. An open emoticon popup is dismissed first;
        // otherwise a hidden option bar is shown again. Only when neither applies is false
        // returned.
        boolean ret = false;
        if (emoticonsPopup != null && emoticonsPopup.isShowing()) {
            emoticonsPopup.dismiss();
            ret = true;
        } else if (optionLayout.getVisibility() == View.GONE) {
            optionLayout.setVisibility(View.VISIBLE);
            ret = true;
        }
        return ret;
    }

    @Override
    public String getPageName() {
        return null;
    }

    //keyboard
    private void addLayoutListener(final View content) {
        // The listener gets this fragment and the watched view; the instance is stored so it can
        // be removed later.
        keyboardListener = new KeyboardLayoutListener(this, content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    void setEmoticonsHeight(int height) {
        // Heights of 100 or less are ignored and leave keyboardHeight and the footer unchanged; a
        // height of 600, for example, makes the footer 600 px tall.
        if (height > 100) {
            keyboardHeight = height;
            LinearLayout.LayoutParams emoticonsParams = new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    keyboardHeight);
            emoticonsFooter.setLayoutParams(emoticonsParams);
        }
    }

    private void setupEmoticonsPopup() {
        ViewPager emoticonsPager = (ViewPager) emoticonsPopupView.findViewById(R.id.emoticons_pager);
        // Keeps up to three emoticon pages built on each side of the current one.
        emoticonsPager.setOffscreenPageLimit(3);
        // Emoticon texts are the keys of the application's emotion bitmap map, copied into a list
        // in the set's iteration order.
        Set<String> emoticonTexts = MyShowApplication.getInstance().getEmotionBitmaps().keySet();
        ArrayList<String> list = new ArrayList<String>();
        list.addAll(emoticonTexts);
        EmoticonsAdapter emoticonsAdapter = new EmoticonsAdapter(getMainActivity(), list, this);
        emoticonsPager.setAdapter(emoticonsAdapter);

        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full width and keyboardHeight tall, so setEmoticonsHeight must have run first; the false
        // argument makes it non-focusable, which leaves focus with the chat input.
        emoticonsPopup = new PopupWindow(emoticonsPopupView, w,
                keyboardHeight, false);
        TextView backSpaceView = (TextView) emoticonsPopupView.findViewById(R.id.back);
        backSpaceView.setOnClickListener(new BackspaceClickListener(this));
        // PopupDismissListener reacts whenever the popup closes, whether through the back key,
        // onStop or any other path.
        emoticonsPopup.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * Opens emotion/<faceName> from the app assets and decodes it. If opening fails, the error is
     * printed and a null stream is decoded, which yields null.
     */
    private Bitmap loadEmoticonBitmap(String faceName) {

        InputStream is = null;
        AssetManager amanager = getMainActivity().getAssets();
        try {
            is = amanager.open("emotion" + "/" + faceName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(is, null, null);
    }

    @Override
    public void insertEmoticon(String emotionText) {
        HtmlImageGetter imageGetter = new HtmlImageGetter(this, emotionText);
        String content = chatEditText.getText().toString();
        int cursorPosition = chatEditText.getSelectionStart();
        StringBuilder builder = new StringBuilder(content);
        builder.insert(cursorPosition, emotionText);
        // Setting the whole text resets the cursor, so it is placed again explicitly on the next
        // line.
        chatEditText.setText(builder.toString());
        chatEditText.setSelection(cursorPosition + emotionText.length());
    }

    /**
     * Toggles the soft keyboard for the window; HIDE_NOT_ALWAYS makes the toggle hide only a
     * keyboard that was not shown with SHOW_FORCED.
     */
    public void toggleKeyboard(View focusView) {
        InputMethodManager imm = (InputMethodManager) getMainActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    final void hideKeyboard() {
        // Skipped while detached; hides the keyboard using the chat input's window token.
        if (getMainActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
        }
    }

    /**
     * ViewPager indicator
     */
    final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Stores the position and updates the counter: position 2 with 5 pictures shows "3/5". The
         * modulo keeps the number in range if position ever reaches the picture count.
         */
        @Override
        public void onPageSelected(int position) {

            defaultPosition = position;
            pageNumberText
                    .setText(String.format("%s/%s",
                                    position % atlas.pictures.size() + 1,
                                    atlas.pictures.size()
                            )
                    );

            // Every pass marks dotViews[position] focused and resets each other dot to normal, so
            // only the selected dot ends up highlighted.
            for (int i = 0; i < dotViews.length; i++) {
                dotViews[position].setBackgroundResource(R.drawable.dot_focused);// 来回转换不同的点的背景图片,切换被选中的点
                if (position != i) {
                    dotViews[i].setBackgroundResource(R.drawable.dot_normal);
                }
            }
        }

    }

    /**
     * Serves pre-built views from pageViews, one per AtlasItem at the same index, so the two lists
     * must line up.
     */
    final class ImagePagerAdapter extends PagerAdapter {

        final ImageDetailFragment fragment = ImageDetailFragment.this;
        private List<View> pageViews = null;
        private ArrayList<AtlasItem> items;
        private int screenSize;

        public ImagePagerAdapter(ArrayList<AtlasItem> items, List<View> list) {
            pageViews = list;
            this.items = items;
            screenSize = getMainActivity().getScreenWidth();
        }

        @Override
        public int getCount() {
            // The page count comes from items, so pageViews needs at least that many views.
            return items.size();
        }

        // 判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity comparison is enough.
            return view == object;
        }

        // 使从ViewGroup中移出当前View
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {

        }

        //返回一个对象，这个对象表明了PagerAdapter适配器选择哪个对象放在当前的ViewPager中
        @Override
        public Object instantiateItem(View container, int position) {

            // Views are reused from the list, not created, so each one sits in the pager only
            // while its page is alive and destroyItem removes it again.
            RecyclingImageView imageView = (RecyclingImageView) pageViews.get(position);
            ((ViewGroup) container).addView(imageView, 0);
            // While detached the view is still returned, but without sizing or loading.
            if (getMainActivity() != null) {
                final AtlasItem currentItem = items.get(position);
                // Example: on a 1080-pixel screen, an item 800 high and 600 wide gets width 1080 /
                // 800 * 600 = 810 and height 1080.
                int w = getMainActivity().getScreenWidth();
                // width scaled so that the image height matches the screen width
                int imageWidth = (int) ((float) w / currentItem.height * currentItem.width);
                // AtlasActionClickListener receives the adapter, not the fragment.
                imageView.setOnClickListener(new AtlasActionClickListener(this));
                ImageBean bean = new ImageBean(new File(FileUtils.getImageDir(), currentItem.fileName));
                // Requests the bitmap at the page size, 810 by 1080 in the example; it is cached
                // in the image directory under the item's file name and fetched from its url.
                bean.setSize(imageWidth, w);
                ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = w;
                imageView.setLayoutParams(layoutParams);
                bean.setCompressFormat(Bitmap.CompressFormat.JPEG);
                bean.setUrl(currentItem.url);
                getMainActivity().getImageLoader().loadImage(bean, imageView);
            }
            return imageView;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, so nothing is restored after recreation.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }
}
