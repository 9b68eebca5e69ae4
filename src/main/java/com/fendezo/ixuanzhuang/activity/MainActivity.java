/*
 * Main screen that hosts the four bottom tabs, the splash screen, location tracking, notification
 * links and the share popup. onCreate enables push and adds device, brand, version and
 * signature-derived headers to the shared API client. It then starts location, restores the cached
 * user, runs autoLogin and routes any notification intent. Tab clicks run selectTabView and then
 * switchToTab, which creates each tab's fragment on first use in tabFragments and later shows only
 * that one through showOnlyTab. The message and user tabs switch between a LoginFragment and their
 * real screen depending on whether a current user is set, and LocationHandler keeps the "location"
 * and "ll" headers current as fixes arrive.
 */
package com.fendezo.ixuanzhuang.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.service.CommentNotificationService;
import com.fendezo.ixuanzhuang.task.CheckDirTask;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.util.AppStateManager;
import com.fendezo.ixuanzhuang.util.BackPressHelper;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.fendezo.ixuanzhuang.view.fragment.BaseFragment2;
import com.fendezo.ixuanzhuang.view.fragment.HomeFragment;
import com.fendezo.ixuanzhuang.view.fragment.MessageFragment;
import com.fendezo.ixuanzhuang.view.fragment.SearchHomeFragment;
import com.fendezo.ixuanzhuang.view.fragment.SplashFragment;
import com.fendezo.ixuanzhuang.view.fragment.UserCenterFragment;
import com.fendezo.ixuanzhuang.view.fragment.LoginFragment;
import com.fendezo.ixuanzhuang.view.ui.MainLayout;
import com.fendezo.ixuanzhuang.view.ui.MsgMainLayout;
import com.fendezo.ixuanzhuang.view.ui.SearchMainLayout;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hike.libary.prefs.PreferenceStore;
import com.hike.libary.util.BitmapDecoder;
import com.hike.libary.util.DeviceUtils;
import com.hike.libary.util.Logger;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * 程序主界面
 * 
 */
public class MainActivity extends AbstractActivity {

	/** tab 标识：首页 */
	private static final int TAB_HOME = 0;
	/** tab 标识：探索 */
	private static final int TAB_EXPO = 1;
	/** tab 标识：消息 */
	private static final int TAB_MSG = 2;
	/** tab 标识：个人中心 */
	private static final int TAB_USER = 3;

	/**
	 * Bundle key under which savedRequestCode is written in onSaveInstanceState and read back in
	 * onCreate when the activity is recreated.
	 */
	private static final String OLD_REQUEST_CODE_KEY = "oldRequestCode";

	/**
	 * Starts at -1 and only takes another value when a saved-state bundle is present in onCreate.
	 */
	private int savedRequestCode = -1;

	/**
	 * Created in initView and also stored in tabFragments[TAB_HOME], so it is null until initView
	 * has run and refreshHome depends on it.
	 */
	private HomeFragment homeFragment;

	private String pendingUrl;

	/**
	 * Created in startLocation; onDestroy unregisters locationListener and then stops it.
	 */
	public LocationClient locationClient = null;

	/**
	 * A single listener instance, so the object registered in startLocation is the same one
	 * onDestroy unregisters.
	 */
	public BDLocationListener locationListener = new LocationHandler();

	/**
	 * Set by configureLocationClient: true only when applying the client options did not throw.
	 */
	private boolean locationInitialized;
	private ImageView customBtn;
	/**
	 * Background overlay that showSharePopup makes visible when the share popup opens.
	 */
	LinearLayout shareLayoutBg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any setContentView call, which is why this
		// precedes super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Logger.setDebug(true);
		// The agent is enabled first and then stored on the application object, so later in this
		// method the notification service class can be set through getApp().pushAgent.
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		super.onCreate(savedInstanceState);
		AppStateManager.getInstance().register(this);
		app.setPushAgent(mPushAgent);
		String deviceToken = UmengRegistrar.getRegistrationId(this);
		System.out.println("token----->" + deviceToken);
		// These headers are added once to the shared API client, so every later request made
		// through it carries them. URL-encoding keeps the brand valid in a header; for example, a
		// brand "my brand" is sent as "my+brand".
		getApiClient().addHeader("did", DeviceUtils.getDeviceId(MainActivity.this));
		String decode = URLEncoder.encode(Build.BRAND);
		getApiClient().addHeader("brand", decode);
		getApiClient().addHeader("versionCode", DeviceUtils.getVersionCode(context) + "");
		// Adds the "node-ui" and "starttime" headers, or neither if anything in the signature
		// lookup throws.
		addSignatureHeaders();
		// A recreated activity restores the code saved by onSaveInstanceState.
		if (savedInstanceState != null) {
			savedRequestCode = savedInstanceState.getInt(OLD_REQUEST_CODE_KEY);
		}
		Intent intent = getIntent();
		new CheckDirTask().start();
		startLocation();
		UmengUpdateAgent.c(this);
		// Restores the current user from the JSON cached in preferences under "user-cache" before
		// autoLogin runs. switchToTab checks this user to choose between login and content
		// screens.
		getApp().setCurrentUser(UserInfo2.fromJson(PreferenceStore.getInstance().getString(context, "user-cache", "")));
		autoLogin();
		getApp().pushAgent.setPushIntentServiceClass(CommentNotificationService.class);
		// Uses the isNotification field, which initView and onNewIntent set from the intent's
		// "isNotification" extra.
		handleNotificationIntent(isNotification, intent);
	}

	/**
	 * The header value is the MD5 hex of a string joined from three parts: the MD5 hex of the
	 * first signing certificate's public key text, the package name, and startTime minus 1000.
	 * startTime itself goes out as "starttime". Any exception is printed and the method returns
	 * without adding headers.
	 */
	private void addSignatureHeaders() {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Only the first signature of the package is used.
			Signature sign = packageInfo.signatures[0];
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(sign.toByteArray()));
			// The key's toString text, not its encoded bytes, is what gets hashed.
			String pubKey = cert.getPublicKey().toString();
			long startTime = System.currentTimeMillis();
			// With a startTime of 5000, for example, the inner string is the key hash followed by
			// the package name and then "4000"; that whole string is hashed again.
			getApiClient().addHeader("node-ui", buildTextObject(String.format("%s%s%s", buildTextObject(pubKey), packageInfo.packageName, (startTime - 1000))));
			getApiClient().addHeader("starttime", startTime + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the lowercase 32-character hex MD5 of the text's bytes in the platform default
	 * charset, or "" if hashing throws.
	 */
	private String buildTextObject(String text) {
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(text.getBytes());
			byte b[] = md.digest();

			int i;

			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed; adding 256 maps -1 to 255, so toHexString yields "ff"
				// rather than "ffffffff".
				i = b[offset];
				if (i < 0)
					i += 256;
				// Pads values below 16, so 10 becomes "0a" and each byte always contributes two
				// characters.
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			result = buf.toString();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Re-reads the notification flag from each newly delivered intent into the field and routes it
	 * the same way onCreate does.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		weiboShareApi.a(intent, this);
		isNotification = intent.getBooleanExtra("isNotification", false);
		handleNotificationIntent(isNotification, intent);
	}

	/**
	 * Types 1, 4 and 5 request the atlas detail for the "atlasId" extra, and type 2 requests page
	 * 1 of the follower list for "userId". Any other type, a missing type (which defaults to 0),
	 * or a non-notification intent does nothing. Each response goes to a callback built with this
	 * activity.
	 */
	private void handleNotificationIntent(boolean isNotification, Intent intent) {
		if (isNotification) {
			int type = intent.getIntExtra("type", 0);
			switch (type) {
			case 1:
			case 4:
			case 5:
				String atlasId = intent.getStringExtra("atlasId");
				// The id is appended as-is, so a missing extra produces "?id=null".
				String detailsUrl = AppConstants.ApiUrls.getAtlasDetailUrl() + "?id=" + atlasId;
				getApiClient().get(context, detailsUrl, new AtlasDetailCallback(this));
				break;
			case 2:
				String userid = intent.getStringExtra("userId");
				// The URL template is filled with the user id and page number 1.
				String newFollowUrl = String.format(AppConstants.ApiUrls.getFollowerListUrl(), userid, 1);
				getApiClient().get(context, newFollowUrl, new FollowerListCallback(this));
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved after super so the value travels with the rest of the activity state.
		outState.putInt(OLD_REQUEST_CODE_KEY, savedRequestCode);
	}

	@Override
	protected void onDestroy() {
		// The listener is removed before the client is stopped.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * Returns true without adding items, so the menu is empty.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public int getContainerId() {
		return R.id.main;
	}

	@Override
	public File getCacheDir() {
		return FileUtils.getCacheDirectory();
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void afterInit() {
	}

	/**
	 * For each non-null result, stores d() and e() on the application through setLatitude and
	 * setLongitude and refreshes the "ll" header. For result code 161 it also stores the address
	 * and sends it URL-encoded as "location".
	 */
	public class LocationHandler implements BDLocationListener {

		@Override
		public void a(BDLocation result) {
			if (result == null)
				return;

			// Assumes the application object is a MyShowApplication; any other type would throw
			// ClassCastException here.
			MyShowApplication application = (MyShowApplication) getApplication();
			application.setLatitude(result.d());
			application.setLongitude(result.e());

			// 161：网络定位结果
			if (result.m() == 161) {
				application.setAddress(result.w());
				getApiClient().addHeader("location", URLEncoder.encode(getApp().getAddress()));
			}
			// "ll" is refreshed on every fix, while "location" changes only on 161 results.
			getApiClient().addHeader("ll", getApp().formatLocation());
		}

		@Override
		public void b(BDLocation result) {
		}
	}

	/**
	 * Compares by identity, so exactly the passed view ends up selected and the other three are
	 * cleared.
	 */
	private void selectTabView(final ImageView tabView) {
		for (ImageView iv : tabViews) {
			if (iv == tabView) {
				iv.setSelected(true);
			} else {
				iv.setSelected(false);
			}
		}
	}

	/**
	 * The order must match the TAB_ constants, because those constants index tabViews and
	 * tabFragments.
	 */
	private int[] tabIds = new int[] { R.id.left_item_text, R.id.left_item_expore, R.id.left_item_msg, R.id.right_item_text };
	ImageView[] tabViews = new ImageView[tabIds.length];

	/**
	 * The home and explore tabs add their fragment on the first visit and call showOnlyTab
	 * afterwards. The message and user tabs, with no current user, put a new LoginFragment over
	 * R.id.main_root with slide animations on every click. If the slot held the real screen, that
	 * screen is removed first. With a user set, a LoginFragment slot is removed and replaced by
	 * the real screen.
	 */
	private void switchToTab(final int position) {
		switch (position) {
		case TAB_HOME:
			if (tabFragments[position] == null) {
				tabFragments[position] = new HomeFragment();
				addFragment(tabFragments[position]);
			} else {
				showOnlyTab(position);
			}
			break;
		case TAB_EXPO:
			if (tabFragments[position] == null) {
				tabFragments[position] = new SearchHomeFragment();
				addFragment(tabFragments[position]);
			} else {
				showOnlyTab(position);
			}
			break;
		case TAB_MSG:
			if (getApp().getCurrentUser() == null) {
				// instanceof is false for null, so this branch runs only when the messages screen
				// was already shown and the user has since logged out.
				if (tabFragments[position] != null && tabFragments[position] instanceof MessageFragment) {
					removeFragment(tabFragments[position]);
					tabFragments[position] = new LoginFragment();
					addFragment(tabFragments[position], R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft,
							R.anim.out_lefttoright);
				} else {
					tabFragments[position] = new LoginFragment();
					addFragment(tabFragments[position], R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft,
							R.anim.out_lefttoright);
				}
			} else {
				if (tabFragments[position] == null) {
					tabFragments[position] = new MessageFragment();
					addFragment(tabFragments[position]);
				} else if (tabFragments[position] instanceof LoginFragment) {
					removeFragment(tabFragments[position]);
					tabFragments[position] = new MessageFragment();
					addFragment(tabFragments[position]);
				} else {
					showOnlyTab(position);
				}
			}
			break;
		case TAB_USER:
			if (getApp().getCurrentUser() == null) {
				// This mirrors the message tab: the user-center screen is dropped when no user is
				// set.
				if (tabFragments[position] != null && tabFragments[position] instanceof UserCenterFragment) {
					removeFragment(tabFragments[position]);
					tabFragments[position] = new LoginFragment();
					addFragment(tabFragments[position], R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft,
							R.anim.out_lefttoright);
				} else {
					tabFragments[position] = new LoginFragment();
					addFragment(tabFragments[position], R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft,
							R.anim.out_lefttoright);
				}
			} else {
				if (tabFragments[position] == null) {
					tabFragments[position] = new UserCenterFragment();
					addFragment(tabFragments[position]);
				} else {
					if (tabFragments[position] instanceof LoginFragment) {
						removeFragment(tabFragments[position]);
						tabFragments[position] = new UserCenterFragment();
						addFragment(tabFragments[position]);
					} else {
						showOnlyTab(position);
					}
				}
			}
			break;
		}
	}

	/**
	 * All hide and show changes go into one transaction committed at the end. Empty slots are
	 * skipped; the chosen tab gets onShown or onReselected depending on isHidden(), every other tab gets
	 * onHidden.
	 */
	private void showOnlyTab(int tabIndex) {
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// tabViews and tabFragments are both sized from tabIds.length, so this bound covers every
		// slot.
		for (int i = 0; i < tabViews.length; i++) {
			if (tabFragments[i] != null) {
				if (i == tabIndex) {
					if (tabFragments[i].isHidden()) {
						ft.show(tabFragments[i]);
						// The callbacks run before commit, and commit applies the transaction
						// asynchronously, so fragments are notified before the view change takes
						// effect.
						tabFragments[i].onShown();
					} else {
						tabFragments[i].onReselected();
					}
				} else {
					// 隐藏
					ft.hide(tabFragments[i]);
					tabFragments[i].onHidden();
				}
			}
		}
		ft.commit();
	}

	/**
	 * One slot per tab, indexed by the TAB_ constants; slots stay null until visited, except home,
	 * which initView fills.
	 */
	private BaseFragment2[] tabFragments = new BaseFragment2[tabIds.length];

	@Override
	protected void initListener() {
		for (int i = 0; i < tabViews.length; i++) {
			// A per-iteration final copy lets each anonymous listener keep its own tab index.
			final int position = i;
			tabViews[i].setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					selectTabView(tabViews[position]);
					switchToTab(position);
				}
			});
		}
	}

	/**
	 * Goes back two levels with goBack and then switches to the user tab through its click
	 * listener.
	 */
	public void backToUserTab() {
		goBack();
		goBack();
		selectUserTab();
	}

	public void selectUserTab() {
		// performClick runs the tab listener, so highlight and fragment switch stay in step.
		tabViews[TAB_USER].performClick();
	}

	public void selectHomeTab() {
		tabViews[TAB_HOME].performClick();
	}

	/**
	 * Throws NullPointerException if called before initView has set homeFragment.
	 */
	public void refreshHome() {
		homeFragment.performAction();
	}

	public void backToHome() {
		// A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry before the home
		// tab is selected.
		getSupportFragmentManager().popBackStack(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
		selectHomeTab();
	}

	private com.fendezo.ixuanzhuang.view.fragment.UploadImgFragment.UploadCallback uploadCallback;

	public com.fendezo.ixuanzhuang.view.fragment.UploadImgFragment.UploadCallback getUploadCallback() {
		return uploadCallback;
	}

	@Override
	public void refreshData() {
		refreshHome();
	}

	/**
	 * The user is set before the click, so switchToTab sees a logged-in user and can replace a
	 * LoginFragment in the user slot with UserCenterFragment.
	 */
	public void applyUserInfo(final UserInfo2 user) {
		getApp().setCurrentUser(user);
		tabViews[TAB_USER].performClick();
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		// A shared item in EXTRA_STREAM marks a share launch, which together with a notification
		// launch suppresses the splash screen below.
		Parcelable streamParcelable = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		setContentView(R.layout.activity_main);
		// Each tab view is looked up by the id at the same index, so tabViews[TAB_USER] is the
		// view for R.id.right_item_text.
		for (int i = 0; i < tabIds.length; i++) {
			tabViews[i] = (ImageView) findViewById(tabIds[i]);
		}
		isNotification = intent.getBooleanExtra("isNotification", false);
		if (!isNotification && streamParcelable == null) {
			SplashFragment.show(this);
		}
		// Home is added at startup and stored in its slot, so the home tab's first click calls
		// showOnlyTab instead of creating a second HomeFragment.
		homeFragment = new HomeFragment();
		addFragment(homeFragment);
		tabFragments[TAB_HOME] = homeFragment;
		customBtn = (ImageView) findViewById(R.id.custom_btn);
		shareLayoutBg = (LinearLayout) findViewById(R.id.share_layout_bg);
		// Highlights the home tab so the tab state matches the fragment that was just added.
		selectTabView(tabViews[TAB_HOME]);
	}

	/**
	 * Back is offered to each attached fragment in list order, and the first that returns true
	 * consumes it; fragments that are not BaseFragment2 screens are skipped. Back is always
	 * reported handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			for (int index = 0; index < fragments.size(); index++) {
				// instanceof is false for null entries, so nulls in the fragment list are skipped
				// as well.
				BaseFragment2 fragment = fragments.get(index) instanceof BaseFragment2 ? (BaseFragment2) fragments.get(index) : null;
				if (fragment != null) {
					if (fragment.onKeyDown(keyCode, event)) {
						return true;
					}
				}
			}
			// Back runs this only when no fragment consumed it; BackPressHelper is used when the
			// back stack is empty.
			if (!getSupportFragmentManager().popBackStackImmediate()) {
				BackPressHelper.handleBackPress(this);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Registers the listener before configuring the client. i() is called only when configuration
	 * succeeded, and d() only when f() returns true.
	 */
	private void startLocation() {
		locationClient = new LocationClient(getApplicationContext());
		locationClient.b(this.locationListener);
		configureLocationClient();
		if (locationInitialized) {
			locationClient.i();
		}
		if (locationClient != null && locationClient.f()) {
			locationClient.d();
		}
	}

	/**
	 * Applies Battery_Saving mode, coordinate type "bd09ll" and the other options. An exception
	 * leaves locationInitialized false, so startLocation skips i().
	 */
	private void configureLocationClient() {
		try {
			LocationClientOption locOption = new LocationClientOption();
			locOption.a(LocationClientOption.LocationMode.Battery_Saving);
			locOption.a("bd09ll");
			locOption.a(3000);
			locOption.a(true);
			locOption.d(true);
			locationClient.a(locOption);
			locationInitialized = true;
		} catch (Exception e) {
			e.printStackTrace();
			locationInitialized = false;
		}
	}

	public MainLayout getMainLayout() {
		return mainLayout;
	}

	public void setMainLayout(MainLayout mainLayout) {
		this.mainLayout = mainLayout;
	}

	/**
	 * Does nothing until a layout has been registered through setMainLayout; the same holds for
	 * the search and message slide methods.
	 */
	public void slideMainLayout(final float percentage) {
		if (mainLayout != null) {
			mainLayout.slide(percentage);
		}
	}

	public SearchMainLayout getSearchLayout() {
		return searchLayout;
	}

	public void setSearchLayout(SearchMainLayout searchLayout) {
		this.searchLayout = searchLayout;
	}

	public void slideSearchLayout(final float percentage) {
		if (searchLayout != null) {
			searchLayout.slide(percentage);
		}
	}

	/**
	 * Calls slide exactly as slideSearchLayout does.
	 */
	public void dragSearchLayout(final float percentage) {
		if (searchLayout != null) {
			searchLayout.slide(percentage);
		}
	}

	public MsgMainLayout getMsgLayout() {
		return msgLayout;
	}

	public void setMsgLayout(final MsgMainLayout msgLayout) {
		this.msgLayout = msgLayout;
	}

	public void slideMsgLayout(final float percentage) {
		if (msgLayout != null) {
			msgLayout.slide(percentage);
		}
	}

	/**
	 * Builds com.sina.weibo.sdk.e.d from weiboSsoAuth and passes a WeiboLogoutListener bound to
	 * this activity to its a method.
	 */
	public void weiboLogout() {
		com.sina.weibo.sdk.e.d logoutApi = new com.sina.weibo.sdk.e.d(weiboSsoAuth);
		logoutApi.a(new WeiboLogoutListener(this));
	}

	private MainLayout mainLayout;
	private SearchMainLayout searchLayout;
	private MsgMainLayout msgLayout;
	/**
	 * Public and replaced on each showSharePopup call, so only the most recent popup is held here.
	 */
	public PopupWindow sharePopup;
	private boolean isNotification = false;

	/**
	 * Shows the overlay and a full-width popup at the bottom of R.id.main_root. Each of the six
	 * buttons gets a listener bound to this activity plus the atlas, bitmap or URL that share
	 * target needs. Dismissal goes to PopupDismissListener.
	 */
	public void showSharePopup(View parent, Atlas atlas, Bitmap scaleBitmap, String atlasUrl) {
		final View popupView = LayoutInflater.from(this).inflate(R.layout.fg_share_pager_popview, null);
		sharePopup = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		sharePopup.setOutsideTouchable(true);
		sharePopup.setFocusable(true);
		shareLayoutBg.setVisibility(View.VISIBLE);
		sharePopup.setAnimationStyle(R.style.ShareAnim);
		// A non-null background drawable is what lets a PopupWindow close on outside touches on
		// older Android versions.
		Bitmap bmp = BitmapDecoder.decodeResource(context, R.drawable.transparent_bg);
		BitmapDrawable dw = new BitmapDrawable(bmp);
		sharePopup.setBackgroundDrawable(dw);
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		sharePopup.showAtLocation((View) findViewById(R.id.main_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		sharePopup.setOnDismissListener(new PopupDismissListener(this));
		popupView.findViewById(R.id.weixin_share).setOnClickListener(new WeChatShareClickListener(this, scaleBitmap, atlas));
		popupView.findViewById(R.id.pengyouquan_share).setOnClickListener(new MomentsShareClickListener(this, scaleBitmap, atlas));
		popupView.findViewById(R.id.weibo_share).setOnClickListener(new WeiboShareClickListener(this, atlasUrl, atlas, scaleBitmap));
		popupView.findViewById(R.id.qq_share).setOnClickListener(new QqShareClickListener(this, scaleBitmap, atlas, atlasUrl));
		popupView.findViewById(R.id.qq_zone_share).setOnClickListener(new QzoneShareClickListener(this, atlasUrl, atlas));
		popupView.findViewById(R.id.share_cancel).setOnClickListener(new ShareCancelClickListener(this));
	}
}
