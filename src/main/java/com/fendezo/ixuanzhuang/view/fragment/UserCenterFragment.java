/*
 * Shows the current user's profile header above a three-tab pager, loads fresh profile data from
 * the server, routes image-pick, camera and contact-photo results into upload or crop screens, and
 * lets the header collapse under the finger. onCreateView takes userInfo from the app or from
 * saved state; initData shows the avatar and sends the request, and UserInfoResponseHandler then
 * fills the texts and builds the pager adapter. Page fragments register through onFragmentAttached
 * so that dispatchTouch can forward touches to the current page. onHeaderDrag and onHeaderRelease
 * move headerView and viewPager together. initViews must run before initData and bindListeners,
 * which read the views it finds.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.activity.MultipleImgPickerActivity;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.fendezo.ixuanzhuang.view.shapeimageview.CircularImageView;
import com.fendezo.ixuanzhuang.view.ui.TabScrollListener;
import com.fendezo.ixuanzhuang.view.ui.UserCenterPagerSlidingTabStrip;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.HeaderScrollCallback;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.HeaderScroller;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.PageScrollListener;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.TouchCallbackLayout;
import com.hike.libary.util.DimenUtils;
import com.hike.libary.http.ApiClient;
import com.hike.libary.http.RequestParams;
import com.hike.libary.model.ImageBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.WeakHashMap;

public class UserCenterFragment extends BaseMainFragment implements TouchCallbackLayout.TouchEventListener, HeaderScrollCallback, HeaderScroller.HeaderScrollerListener {

    /**
     * Request codes for onActivityResult. REQUEST_CONTACT_PHOTO + 1, that is 5, is the code
     * matched for writing a cropped image into a contact, so 5 must not be reused for another
     * request.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PICK_IMAGES = 2;
    private static final int REQUEST_CONTACT_PHOTO = 4;
    /**
     * Same value as Activity.RESULT_OK, so picker and camera results can be compared against it
     * directly.
     */
    public static final int RESULT_OK = -1;
    public static final String BUNDLE_KEY = "bundle-key";

    ImageView sexImage;
    private ImageView titleRightImage;
    TextView nicknameText;
    TextView attentionCountText;
    TextView followCountText;
    TextView titleText;
    private ImageView editButton;
    /**
     * A color resource id, not a color value; applyTabColor sets it and onSaveInstanceState stores
     * it under "currentColor".
     */
    int currentColor = R.color.newasscolor;
    TextView signatureText;
    private CircularImageView avatarView;
    UserCenterPagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    UserCenterPagerAdapter pagerAdapter;
    UserInfo2 userInfo;
    /**
     * Drives both getCount and getPageTitle; a fourth title would also need a case in getItem,
     * which otherwise returns null for that position.
     */
    private static final String[] TAB_TITLES = new String[]{"我的", "收藏", "喜欢"};
    View headerView;
    int titleBarHeight;
    /**
     * Distance the header travels: translationY 0 is fully expanded and -headerHeight fully
     * collapsed, and the pager is offset by headerHeight plus the header's translation so it stays
     * just below the header.
     */
    int headerHeight;
    private ImageView titleLeftImage;
    private TextView cameraButton;
    private TextView orderButton;
    private RelativeLayout cameraButtonLayout;
    private RelativeLayout orderButtonLayout;
    private TouchCallbackLayout rootLayout;
    private String tempImagePath;
    private HeaderScroller headerScroller;
    /**
     * Slop in pixels from ViewConfiguration; onHeaderRelease treats a drag within it as having no
     * direction.
     */
    private int touchSlop;

    /**
     * Page fragments by position, filled in getItem; recycleImages, reloadImages and performAction
     * skip positions that have no entry.
     */
    private WeakHashMap<Integer, BaseFragment2> pageFragments = new WeakHashMap<>();
    /**
     * PageScrollListener of each attached page by position, kept by onFragmentAttached and
     * onFragmentDetached; dispatchTouch sends touches to the current page's entry.
     */
    private android.support.v4.util.SparseArrayCompat<PageScrollListener> pageTouchListeners = new android.support.v4.util.SparseArrayCompat<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        touchSlop = ViewConfiguration.get(getMainActivity()).getScaledTouchSlop();
        // Title bar height plus an 8dp margin. onInterceptTouch adds this to headerHeight to
        // get the touch region handed to HeaderScroller.
        titleBarHeight = getResources().getDimensionPixelSize(R.dimen.crop__bar_height) + DimenUtils.dip2px(getMainActivity(), 8.0f);
        // The scroller gets this fragment as its listener, and expandHeader and collapseHeader
        // later tell it the header state.
        headerScroller = new HeaderScroller(getMainActivity(), this);
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The app's current user wins; the copy saved by onSaveInstanceState is used only when the
        // app has none, and userInfo stays null if neither exists.
        userInfo = this.getMainActivity().getApp().getCurrentUser();
        if (userInfo == null && savedInstanceState != null) {
            userInfo = (UserInfo2) savedInstanceState.getSerializable(BUNDLE_KEY);
        }

        return super.onCreateView(inflater, parent, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fg_center_pager, container, false);
    }

    @Override
	public void initViews(View view) {
        headerView = view.findViewById(R.id.header);
        rootLayout = (TouchCallbackLayout) view.findViewById(R.id.user_center_root);

        titleLeftImage = (ImageView) view.findViewById(R.id.title_left);
        // Only the right title image is shown here, with the more icon; OpenSettingsClickListener
        // is bound to it.
        titleLeftImage.setVisibility(View.GONE);
        nicknameText = (TextView) view.findViewById(R.id.nickname_txt);
        titleText = (TextView) view.findViewById(R.id.title_txt);
        attentionCountText = (TextView) view.findViewById(R.id.attention_num);
        followCountText = (TextView) view.findViewById(R.id.follow_num);
        editButton = (ImageView) view.findViewById(R.id.edit_text);
        titleRightImage = (ImageView) view.findViewById(R.id.title_right_img);
        titleRightImage.setVisibility(View.VISIBLE);
        titleRightImage.setImageResource(R.drawable.topbar_more_normal);
        avatarView = (CircularImageView) view.findViewById(R.id.center_userico);
        sexImage = (ImageView) view.findViewById(R.id.sex_img);
        signatureText = (TextView) view.findViewById(R.id.signature_txt);
        tabStrip = (UserCenterPagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // ViewPager treats any limit below 1 as 1, so one page on each side of the current one is
        // still kept alive.
        viewPager.setOffscreenPageLimit(0);
        cameraButtonLayout = (RelativeLayout) view.findViewById(R.id.camera_btn_layout);
        cameraButton = (TextView) view.findViewById(R.id.camera_btn);
        orderButtonLayout = (RelativeLayout) view.findViewById(R.id.order_btn_layout);
        orderButton = (TextView) view.findViewById(R.id.order_btn);
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Re-sends the profile request. Because getItemPosition returns POSITION_NONE, it also makes
     * the current adapter drop and recreate every page.
     */
    public void reloadData() {
        initData();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }
	@Override
    public void initData() {
		titleText.setText("个人主页");
		// The avatar is shown as an 80dp square JPEG; ImageBean pairs the cache file named
		// userInfo.avatarFileName with avatarUrl.
		int size = DimenUtils.dip2px(context, 80);
		ImageBean icon = new ImageBean(new File(FileUtils.getAvatarCacheDir(),userInfo.avatarFileName));
		icon.setSize(size,size);
		icon.setCompressFormat(Bitmap.CompressFormat.JPEG);
		icon.setUrl(userInfo.avatarUrl);
		icon.setLoadingImage(R.drawable.msg_useritem_default_loading);
		displayImage(avatarView, icon);
        // The nickname from the stored userInfo is shown right away; UserInfoResponseHandler
        // replaces it when the response arrives.
        requestUserInfo();
        nicknameText.setText(userInfo.nickname);
	}
	
	private void requestUserInfo() {
        RequestParams params = new RequestParams();
        params.put("id", userInfo.userId);
        // The server is asked by user id only; the handler checks that the activity is still
        // attached before touching any view.
        getMainActivity().getApiClient().get(getMainActivity(), AppConstants.ApiUrls.getInfoUrl(), params, new UserInfoResponseHandler(this));
    }

    /**
     * Called by UserInfoResponseHandler after each new adapter is attached, reapplying the
     * remembered indicator color.
     */
    void applyTabColor(int color) {
        tabStrip.setIndicatorColorResource(color);
        tabStrip.setPositionTag("UserCenterPosition");

        int sdkVersion = Build.VERSION.SDK_INT;

        currentColor = color;
    }

    /**
     * The view's tag must be a color string that Color.parseColor accepts, such as "#FF0000"; any
     * other string throws IllegalArgumentException.
     */
    public void onColorPicked(View view) {
        tabStrip.setIndicatorColor(Color.parseColor(view.getTag().toString()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentColor", currentColor);
        // userInfo is saved so that onCreateView can restore it when the app has no current user.
        outState.putSerializable(BUNDLE_KEY, userInfo);
    }
    
    @Override
	protected void onViewReady(View view) {
    }
    @Override
	public void bindListeners() {
        // Click wiring: the camera layout picks images, the order layout opens orders, the right
        // title image opens MoreFragment, and the attention count opens FavoriteFragment, which
        // reloads this fragment on return.
        cameraButtonLayout.setOnClickListener(new PickImageClickListener(this));
        orderButtonLayout.setOnClickListener(new OpenOrderListClickListener(this));
		// This fragment becomes the root layout's touch listener, so its onInterceptTouch and
		// onTouchEvent feed HeaderScroller.
		rootLayout.setTouchEventListener(this);
        titleRightImage.setOnClickListener(new OpenSettingsClickListener(this));
        attentionCountText.setOnClickListener(new EditProfileClickListener(this));
        followCountText.setOnClickListener(new FansClickListener(this));
        editButton.setOnClickListener(new EditButtonClickListener(this));
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderGlobalLayoutListener(this));
    }

    /**
     * The capture goes to the fixed path from getCameraImagePath, which the REQUEST_CAMERA branch
     * reads back, so each photo overwrites the last one. If no app handles the capture intent, a
     * toast is shown instead.
     */
    public void takePhoto(){
        Uri uri = Uri.fromFile(new File(getCameraImagePath()));
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        try{
            startActivityForResult(intent, REQUEST_CAMERA);
        }
        catch(ActivityNotFoundException e){
            e.printStackTrace();
            Toast.makeText(context, R.string.no_camera, Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Both image loaders are unpaused before any result is handled, whatever the request code.
        getMainActivity().getThumbLoader().setPauseWork(false);
        getMainActivity().getImageLoader().setPauseWork(false);
        if(requestCode == REQUEST_PICK_IMAGES){
            if(resultCode == RESULT_OK && data != null) {
                // More than one path opens the upload screen with the whole list, and exactly one
                // opens the crop screen; an empty list does nothing. Both screens get a
                // PagerRefreshCallback that refreshes the visible page and the header.
                ArrayList<String> imagePaths = data.getStringArrayListExtra(CUSTOM_IMAGES_EXTRA_KEY);
                if (imagePaths.size() > 1) {
                    UploadImgFragment fragment = new UploadImgFragment();
                    fragment.setUploadCallback(new PagerRefreshCallback(this));
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList(CUSTOM_IMAGES_EXTRA_KEY, imagePaths);
                    fragment.setArguments(bundle);
                    getMainActivity().addFragment(fragment, R.id.main_root);
                } else if (imagePaths.size() == 1) {
                    CropImageFragment customCropImageFragment = new CropImageFragment();
                    customCropImageFragment.setListener(new PagerRefreshCallback(this));
                    Bundle args = new Bundle();
                    args.putString("path", imagePaths.get(0));
                    customCropImageFragment.setArguments(args);
                    getMainActivity().addFragment(customCropImageFragment, R.id.main_root);
                }
            }
            // This is checked separately from the RESULT_OK branch: a result code equal to the
            // picker's maxSelectCount starts the camera instead.
            if (resultCode == MultipleImgPickerActivity.maxSelectCount) {
                takePhoto();
            }
        }
        else if(requestCode == REQUEST_CAMERA && resultCode == RESULT_OK){
                // Reads back the same temp.jpg that takePhoto asked the camera to write, and opens
                // it in the crop screen only if the file exists.
                if(getCameraImagePath() != null){
                    File imageFile = new File(getCameraImagePath());
                    if(imageFile.exists()){
                        showImageEditor(Uri.fromFile(imageFile));
                    }
                }
        }
        else if(resultCode == RESULT_OK && requestCode == REQUEST_CONTACT_PHOTO){
            // Reads photo_id and _id of the chosen contact, then the id of a raw contact belonging
            // to it. A null, unparsable or missing value becomes 0, and a photo id of 0 makes
            // saveContactPhoto insert rather than update.
            Uri contactUri = data.getData();

            ContentResolver cr = getMainActivity().getContentResolver();
            //查询联系人数据
            Cursor c = cr.query(contactUri, null, null, null, null);
            c.moveToFirst();

            String photoId = c.getString(c.getColumnIndex("photo_id"));
            String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
            try {
                contactPhotoId = Long.parseLong(photoId);
            } catch (Exception e) {
                contactPhotoId = 0;
            }
            Cursor raw = cr.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID },
                    ContactsContract.RawContacts.CONTACT_ID + "=?", new String[] { contactId }, null);
            try {
                raw.moveToFirst();
                contactRawId = raw.getLong(0);
            } catch (Exception e) {
                contactRawId = 0;
            }
            raw.close();
            c.close();
            // The image edited is a fixed contact_photo.jpg in the photo dir; nothing opens if it
            // is absent.
            File imageFile = new File(FileUtils.getPhotoDir(), "contact_photo.jpg");
            if(imageFile.exists()){
                showImageEditor(Uri.fromFile(imageFile));
            }
        }
        else if(resultCode == RESULT_OK && requestCode == REQUEST_CONTACT_PHOTO + 1){
            // The crop result is re-encoded as PNG, where quality 100 has no effect because PNG is
            // lossless. contactRawId comes from an earlier REQUEST_CONTACT_PHOTO result in this
            // same instance, since neither contact field is saved in onSaveInstanceState;
            // otherwise it is 0.
            Bitmap photo = BitmapFactory.decodeFile(FileUtils.getCroppedImageFile().getAbsolutePath());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byte_arr = stream.toByteArray();

            saveContactPhoto(contactRawId, byte_arr);
            // The bitmap is recycled only after its bytes have been copied into byte_arr.
            if (photo != null && !photo.isRecycled()){
                photo.recycle();
            }
        }
    }
    private long contactPhotoId;
    private long contactRawId;
    /**
     * id is the raw contact id. The branch depends on contactPhotoId from the earlier contact
     * query, not on id: a positive photo id updates the existing photo data row for that raw
     * contact, while 0 inserts a new one.
     */
    private void saveContactPhoto(Long id,byte[] photo){
        if (contactPhotoId > 0) {//如果原先已经保存过,但用户想要修改
            //更新联系人照片，数据要写入的结构是一个byte数组，
            ContentValues values = new ContentValues();
            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo);
            //第二个参数是条件，第三个是条件的参数,很明显的一个联系人的照片是由mimetype作为区分的。
            String where = ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.RawContacts.Data.MIMETYPE + "=?";
            String[] args = new String[] { Long.toString(id), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE };
            ContentResolver cr = getMainActivity().getContentResolver();
            cr.update(ContactsContract.Data.CONTENT_URI, values, where, args);
        } else {//如果之前没有保存过
            ContentValues values = new ContentValues();
            values.put(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID, id);
            values.put(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo);
            ContentResolver cr = getMainActivity().getContentResolver();
            cr.insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }
    public String getPathFromUri(Uri uri, ContentResolver cr) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = cr.query(uri, proj, null, null, null);
        String absolutePath;
        if (cursor == null) {
            absolutePath = new File(uri.toString()).getAbsolutePath().replace("/file:", "");
        } else {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            absolutePath = cursor.getString(column_index);
            cursor.close();
        }
        return absolutePath;
    }


    public static final String CUSTOM_IMAGES_KEY = "custom_images";
    /**
     * Both keys hold "custom_images"; this one names the picker's result extra and the upload
     * screen's argument list.
     */
    public static final String CUSTOM_IMAGES_EXTRA_KEY = "custom_images";

    /**
     * Always the same temp.jpg inside the camera dir, so takePhoto and the REQUEST_CAMERA branch
     * agree on the path.
     */
    private String getCameraImagePath(){
        return String.format("%s%s%s", FileUtils.getCameraDir().getAbsolutePath(), File.separator, "temp" + ".jpg");
    }
    /**
     * Unlike getCameraImagePath, this gives each call a name from the current time in
     * milliseconds, keeps it in tempImagePath, and returns null when there is no camera dir.
     */
    private Uri createCameraUri(){
        File file = FileUtils.getCameraDir();
        if(file == null){
            return null;
        }
        tempImagePath = String.format("%s%s%s.jpg", file.getAbsolutePath(), File.separator, System.currentTimeMillis());
        return Uri.fromFile(new File(tempImagePath));
    }
    /**
     * Stores the path as a Serializable String under "path"; the single-pick branch uses putString
     * with the same key, and both read back as a String.
     */
    private void showImageEditor(Uri uri){
        CropImageFragment customCropImageFragment = new CropImageFragment();
        customCropImageFragment.setListener(new PagerRefreshCallback(this));
        Bundle args = new Bundle();
        args.putSerializable("path", uri.getPath());
        customCropImageFragment.setArguments(args);
        getMainActivity().addFragment(customCropImageFragment, R.id.main_root);
    }
    @Override
    public MainActivity getMainActivity() {
        // getActivity can return null after detach, which is why UserInfoResponseHandler checks
        // this before using any view.
        return (MainActivity) getActivity();
    }
    @Override
    public ApiClient getHttpClient() {
		return getMainActivity().getApiClient();
	}

    @Override
    public void recycleImages() {
        // Positions with no page entry are skipped before the fragment's own images are recycled.
        for (Integer key : pageFragments.keySet()) {
            BaseFragment2 f = pageFragments.get(key);
            if (f != null)
                f.recycleImages();
        }

        super.recycleImages();
    }

    @Override
    public void reloadImages() {
        for (Integer key : pageFragments.keySet()) {
            BaseFragment2 f = pageFragments.get(key);
            if (f != null)
                f.reloadImages();
        }

        super.reloadImages();
    }

    /**
     * Returning POSITION_NONE from getItemPosition makes notifyDataSetChanged destroy and rebuild
     * every page, which reloadData relies on.
     */
    public class UserCenterPagerAdapter extends FragmentStatePagerAdapter {
        public UserCenterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Handed to each page in getItem; a page created before setScrollListener is called gets
         * null.
         */
        private TabScrollListener scrollListener;

        public void setScrollListener(TabScrollListener l) {
            scrollListener = l;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0, 1 and 2 give the upload, collect and fav pages for userInfo.userId, and
            // each is recorded in pageFragments; any other position returns null.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = UserUploadFragment.newInstance(userInfo.userId, position);
                    ((UserUploadFragment) fragment).setListener(scrollListener);
                    pageFragments.put(position, fragment);
                    break;
                case 1:
                    fragment = UserCollectFragment.newInstance(userInfo.userId, position);
                    ((UserCollectFragment) fragment).setListener(scrollListener);
                    pageFragments.put(position, fragment);
                    break;
                case 2:
                    fragment = UserFavFragment.newInstance(userInfo.userId, position);
                    ((UserFavFragment) fragment).setListener(scrollListener);
                    pageFragments.put(position, fragment);
                    break;
            }
            return fragment;
        }
    }
    @Override
    public void performAction() {
        // Acts only when the current page is known: that page runs its own action first, then
        // initData re-sends the profile request.
        if (pageFragments != null && viewPager != null) {
            BaseFragment2 fragment = pageFragments.get(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.performAction();
                initData();
            }
        }
    }

    @Override
    public void onScrollStateChanged(int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount, int offset) {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onTouchMoveDelta(MotionEvent event, float delta) {

    }

    @Override
    public boolean dispatchTouch(MotionEvent event) {
        // Forwards to the current page's listener; returns false when none is registered, for
        // example before the page attaches.
        if (pageTouchListeners != null && viewPager != null && pageTouchListeners.get(viewPager.getCurrentItem()) != null) {
            return pageTouchListeners.get(viewPager.getCurrentItem()).handleTouchEvent(event);
        }
        return false;
    }

    @Override
    public void onScrollStart(float headerY) {

    }

    @Override
    public void onHeaderDrag(float rawY, float deltaY) {
        // Adds the finger delta to the header's current offset and clamps at both ends. With
        // headerHeight 300, offset -100 and delta -50 give -150, so the header moves to -150 and
        // the pager to 150. A result of 20 expands fully and -320 collapses fully, both with zero
        // duration.
        float realDelta = ViewCompat.getTranslationY(headerView) + deltaY;
        if (realDelta >= 0) {
            expandHeader(0);
        } else if (realDelta <= -headerHeight) {
            collapseHeader(0);
        } else {
            ViewCompat.animate(headerView).translationY(realDelta).setDuration(0).start();
            ViewCompat.animate(viewPager).translationY(realDelta + headerHeight).setDuration(0).start();
        }
    }



    @Override
    public void onHeaderRelease(boolean expriedTouch, float velocity) {
        // A header that is already fully open or closed is left alone. Otherwise initialY minus
        // lastY picks the direction: below -touchSlop expands and above touchSlop collapses.
        // Within the slop the header snaps to the nearer end; for example -120 with headerHeight
        // 300 is above -150, so it expands.
        float currentHeaderY = ViewCompat.getTranslationY(headerView);
        if (currentHeaderY == 0 || currentHeaderY == -headerHeight) {
            return;
        }

        if (headerScroller.getInitialY() - headerScroller.getLastY() < -touchSlop) {
            expandHeader(computeAnimDuration(true, currentHeaderY, expriedTouch, velocity));
        } else if (headerScroller.getInitialY() - headerScroller.getLastY() > touchSlop) {
            collapseHeader(computeAnimDuration(false, currentHeaderY, expriedTouch, velocity));
        } else {
            if (currentHeaderY > -headerHeight / 2.0f) {
                expandHeader(computeAnimDuration(true, currentHeaderY, expriedTouch, velocity));
            } else {
                collapseHeader(computeAnimDuration(false, currentHeaderY, expriedTouch, velocity));
            }
        }
    }

    @Override
    public void onFragmentAttached(PageScrollListener l, int position) {
        pageTouchListeners.put(position, l);
    }

    @Override
    public void onFragmentDetached(PageScrollListener l, int position) {
        pageTouchListeners.remove(position);
    }

    @Override
    public boolean onInterceptTouch(MotionEvent event) {
        // The touch area handed to HeaderScroller covers the header plus the title bar.
        return headerScroller.onInterceptTouchEvent(event, headerHeight + titleBarHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return headerScroller.onTouchEvent(event);
    }

    /**
     * Moves the header back to 0 and the pager to headerHeight, then tells the scroller the new
     * state so its later decisions match.
     */
    private void expandHeader(long duration) {
        ViewCompat.animate(headerView).translationY(0).setDuration(duration).setInterpolator(decelerateInterpolator).start();
        ViewCompat.animate(viewPager).translationY(headerHeight).setDuration(duration).setInterpolator(decelerateInterpolator).start();
        headerScroller.setHeaderExpanded(true);
    }

    private void collapseHeader(long duration) {
        ViewCompat.animate(headerView).translationY(-headerHeight).setDuration(duration).setInterpolator(decelerateInterpolator).start();
        ViewCompat.animate(viewPager).translationY(0).setDuration(duration).setInterpolator(decelerateInterpolator).start();
        headerScroller.setHeaderExpanded(false);
    }

    /**
     * With expriedTouch, the time is the remaining distance divided by |velocity|/1000, times 1.5,
     * capped at 300 ms; otherwise it is always 300. Expanding from -200 at velocity 2000 gives 200
     * / 2 * 1.5 = 150. A velocity of 0 divides to infinity, whose long cast exceeds the cap, so
     * 300 is used.
     */
    private long computeAnimDuration(boolean expand, float currentHeaderY, boolean expriedTouch, float velocity) {
        long duration;

        if (expriedTouch) {
            if (expand) {
                float delta = Math.abs(currentHeaderY);
                duration = (long) (delta / (Math.abs(velocity) / 1000) * DURATION_FACTOR);
            } else {
                // Collapsing covers what is left of headerHeight; for example 300 - 100 = 200 from
                // offset -100.
                float delta = Math.abs(headerHeight) - Math.abs(currentHeaderY);
                duration = (long) (delta / (Math.abs(velocity) / 1000) * DURATION_FACTOR);
            }

            if (duration > ANIMATION_MAX_DURATION) {
                duration = ANIMATION_MAX_DURATION;
            }
        } else {
            duration = ANIMATION_MAX_DURATION;
        }

        return duration;
    }

    private static final long ANIMATION_MAX_DURATION = 300;
    private static final float DURATION_FACTOR = 1.5f;
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
}
