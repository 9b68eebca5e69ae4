/*
 * Drives MainActivity and the screens it opens through Robolectric against the local ApiServer,
 * checking start-up, sign-in, tabs, Back, location headers, push notifications, settings, web
 * pages, video, preview zoom, avatar upload, local databases, file copying and the no-network
 * dialog. Most tests call enter() (launch, dismiss the guide, leave the landing screen), then act
 * through tap, tapText, signIn and back, and assert on fragments, toasts, notifications and files.
 * Helpers deliver push messages straight to CommentNotificationService, replay a notification's
 * intent through controller.newIntent, and call the server directly with api and get. State shared
 * between tests is the push agent's alias set, cleared before each test, and the static Weibo
 * account, Weibo user, location property and update listener, all reset after each test.
 */
package com.fendezo.ixuanzhuang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.fendezo.ixuanzhuang.activity.MainTestActivity;
import com.fendezo.ixuanzhuang.activity.MyWebViewActivity;
import com.fendezo.ixuanzhuang.activity.PreviewActivity;
import com.fendezo.ixuanzhuang.activity.VideoPlayerActivity;
import com.fendezo.ixuanzhuang.activity.WebClient;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.data.bean.AtlasItem;
import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.db.HistoryDatabase;
import com.fendezo.ixuanzhuang.db.LabCacheDatabase;
import com.fendezo.ixuanzhuang.service.CommentNotificationService;
import com.fendezo.ixuanzhuang.task.LabUpdateTask;
import com.fendezo.ixuanzhuang.task.SaveImageTask;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.fendezo.ixuanzhuang.view.fragment.ImageDetailFragment;
import com.fendezo.ixuanzhuang.view.fragment.LoginFragment;
import com.fendezo.ixuanzhuang.view.fragment.MessageFragment;
import com.fendezo.ixuanzhuang.view.fragment.OtherUserCenterFragment;
import com.fendezo.ixuanzhuang.view.fragment.SearchHomeFragment;
import com.fendezo.ixuanzhuang.view.fragment.UserCenterFragment;
import com.fendezo.ixuanzhuang.view.pulltorefresh.PullToRefreshWebView;
import com.fendezo.ixuanzhuang.view.ui.CustomImageView;
import com.hike.libary.prefs.PreferenceStore;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import server.ApiServer;

/** Issue 10: start, tabs, back, location, push, settings, web pages and the system tasks. */
public class StartSystemJobsTest extends AppTestBase {

	/**
	 * Filled on the HTTP server's thread and read on the test thread, which is why a copy-on-write
	 * list is used; each entry holds one request's headers in a case-insensitive map.
	 */
	private final List<Map<String, List<String>>> requests = new CopyOnWriteArrayList<Map<String, List<String>>>();

	@Before
	public void clearPushAliases() {
		// The alias set belongs to the PushAgent singleton, so it outlives each test and would
		// otherwise carry aliases from one test into the next.
		aliases().clear();
	}

	@After
	public void resetDevices() {
		// These settings are static and would otherwise leak a Weibo account, a location fix or an
		// update listener into the next test's run.
		SsoHandler.setAccount(null, null, null);
		com.sina.weibo.sdk.e.f.setUser(null);
		System.clearProperty("ixz.location");
		UmengUpdateAgent.setUpdateListener(null);
	}

	// ---- 1. start

	@Test
	public void guideOnlyOnFirstStartLandingOnlyWithoutTokenStoredSplashImage() throws Exception {
		// launch() is used rather than enter(), because this test has to see the guide and the
		// landing screen before they are dismissed.
		launch();
		run(6000);
		assertNotNull("guide on a first start", findText("欢迎使用"));
		assertNotNull("landing screen without a token", findText("注册"));
		tapText("立即体验");
		assertNull(findText("欢迎使用"));
		back();
		// With no user signed in, the right_item_text tab opens the sign-in form, so signIn can
		// fill it in directly.
		tap(activity.findViewById(R.id.right_item_text));
		signIn("alice");
		// A 50x30 JPEG is written as splash.jpg in the image directory; after the restart, the
		// splash_image view must show a bitmap of exactly that size, which shows the stored file
		// is the one used.
		ImageIO.write(new BufferedImage(50, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(FileUtils.getImageDir(), "splash.jpg"));

		restart();
		Bitmap splash = ((BitmapDrawable) ((ImageView) view(R.id.splash_image)).getDrawable()).getBitmap();
		assertEquals(50, splash.getWidth());
		assertEquals(30, splash.getHeight());
		run(6000);
		// The second start must skip both screens: the guide because it has already been shown
		// once, and the landing screen because a token is now stored.
		assertNull("guide only once per version", findText("欢迎使用"));
		assertNull("no landing screen with a token", findText("注册"));
	}

	// ---- 2. automatic sign-in

	@Test
	public void storedNameAndPasswordSignInAgainAtStart() throws Exception {
		enter();
		tap(activity.findViewById(R.id.right_item_text));
		signIn("alice");
		String token = activity.getApp().getCurrentUser().token;
		// The nickname is changed on the server with the current token, so the new value can only
		// reach the app if it signs in again after the restart; the token comparison below then
		// checks that this sign-in was a fresh one.
		api("user/update/nickname", "nickname=" + URLEncoder.encode("小白二号", "UTF-8"), token, "2");
		restart();
		waitFor("sign-in at start", () -> "小白二号".equals(activity.getApp().getCurrentUser().nickname));
		assertFalse("a fresh sign-in", token.equals(activity.getApp().getCurrentUser().token));
	}

	@Test
	public void storedThirdPartyTokenSignsInAgainARefusedOneChangesNothing() throws Exception {
		// The Weibo account is set to uid 5001, and the user JSON passed next uses the same idstr,
		// so the Weibo sign-in tap completes with that identity.
		SsoHandler.setAccount("5001", "wb-token", "3600");
		com.sina.weibo.sdk.e.f.setUser(new JSONObject().put("idstr", "5001").put("name", "微博用户").put("gender", "m")
				.put("profile_image_url", "").put("description", ""));
		enter();
		tap(activity.findViewById(R.id.right_item_text));
		tap(view(R.id.weibo_layout));
		waitFor("Weibo sign-in", () -> activity.getApp().getCurrentUser() != null);
		settle();
		UserInfo2 user = activity.getApp().getCurrentUser();
		assertEquals("sina", user.type);
		api("user/update/nickname", "nickname=" + URLEncoder.encode("微博新名", "UTF-8"), user.token, user.uid);
		restart();
		waitFor("sign-in at start", () -> "微博新名".equals(activity.getApp().getCurrentUser().nickname));

		// This call registers the same Weibo uid through the server again. The asserts after the
		// next restart expect the stored third-party sign-in to leave the user unchanged: the same
		// nickname and the same token as before.
		api("user/third/register", "uid=5001&type=sina&nickname=" + URLEncoder.encode("别处登录", "UTF-8"), null, null);
		restart();
		// A fixed run(3000) is used instead of waitFor, since the expected outcome is that nothing
		// changes.
		run(3000);
		assertEquals("微博新名", activity.getApp().getCurrentUser().nickname);
		assertEquals(user.token, activity.getApp().getCurrentUser().token);
	}

	// ---- 3. tabs

	@Test
	public void tabsAskForSignInThenShowTheirScreens() {
		enter();
		tap(activity.findViewById(R.id.left_item_expore));
		// The explore tab fills R.id.main, while screens that need a signed-in user go into
		// R.id.main_root over everything else.
		assertTrue(current(R.id.main) instanceof SearchHomeFragment);
		waitForText("品牌");
		tap(activity.findViewById(R.id.left_item_msg));
		assertTrue(current(R.id.main_root) instanceof LoginFragment);
		back();
		tap(activity.findViewById(R.id.right_item_text));
		assertTrue(current(R.id.main_root) instanceof LoginFragment);
		signIn("alice");
		assertTrue(current(R.id.main) instanceof UserCenterFragment);
		assertNotNull(findText("爱街拍"));
		tap(activity.findViewById(R.id.left_item_msg));
		assertTrue(current(R.id.main) instanceof MessageFragment);
		assertNotNull(findText("我的消息"));
		tap(activity.findViewById(R.id.left_item_text));
		// Going back to the first tab selects it and hides whatever fragment sits in R.id.main.
		assertTrue(activity.findViewById(R.id.left_item_text).isSelected());
		assertTrue(current(R.id.main).isHidden());
	}

	// ---- 4. back

	@Test
	public void backGoesToTheScreenFirstThenAsksBeforeLeaving() {
		enter();
		ImageDetailFragment detail = openDetail("新买的帆布鞋");
		tap(detail.getView().findViewById(R.id.tvcomment));
		// The emoticon panel is counted as an extra window, so the count taken here is the
		// baseline for the checks that follow.
		int windows = windows().size();
		tap(detail.getView().findViewById(R.id.emoticons_button));
		assertEquals(windows + 1, windows().size());
		back();
		assertEquals("the screen closes its emoticons first", windows, windows().size());
		assertTrue(detail.isAdded());
		// Up to three more Back presses close the remaining layers of the detail screen; the bound
		// makes the test fail rather than back out of the app if the detail never closes.
		for (int i = 0; i < 3 && detail.isAdded(); i++) {
			back();
		}
		assertFalse(detail.isAdded());
		assertFalse(activity.isFinishing());
		// Once no screen is left to close, the first Back press only shows the exit toast, and
		// only the second one finishes the activity.
		back();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void signingInFromTheMeTabLeavesNoBackStepAndOneSignInForm() {
		enter();
		tap(activity.findViewById(R.id.right_item_text));
		signIn("alice");
		tap(activity.findViewById(R.id.left_item_text));
		// After signing in from the Me tab, a single Back press from the home tab must already
		// show the exit toast; a stale sign-in step left on the back stack would be popped
		// instead.
		back();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		tap(activity.findViewById(R.id.right_item_text));
		tap(view(R.id.title_right_img));
		tapText("退出登录");
		tap(activity.findViewById(R.id.right_item_text));
		// After signing out and reopening the Me tab, exactly one LoginFragment may exist among
		// the manager's fragments; a form left over from the first sign-in would push this count
		// to 2.
		int forms = 0;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			forms += f instanceof LoginFragment ? 1 : 0;
		}
		assertEquals(1, forms);
	}

	// ---- 5. location

	@Test
	public void locationFixGoesIntoLaterRequests() throws Exception {
		// The property holds latitude, longitude and address separated by commas; it is cleared
		// again in resetDevices.
		System.setProperty("ixz.location", "31.2304,121.4737,上海市黄浦区");
		recordRequests();
		enter();
		// Requests made during start-up are dropped, so lastApiRequest only sees requests made
		// after the location fix.
		requests.clear();
		tap(activity.findViewById(R.id.left_item_expore));
		waitForText("品牌");
		Map<String, List<String>> last = lastApiRequest();
		// The fix "31.2304,121.4737" is expected to travel in the Ll header as "31.2304*121.4737",
		// with the address URL-encoded in the Location header.
		assertEquals("31.2304*121.4737", last.get("Ll").get(0));
		// The one-argument URLEncoder.encode uses the platform's default charset, so this
		// expectation matches only when that charset agrees with the app's encoding.
		assertEquals(URLEncoder.encode("上海市黄浦区"), last.get("Location").get(0));
		controller.pause().stop().destroy();
		assertFalse("location stops with the activity", activity.locationClient.f());
	}

	// ---- 6. push

	@Test
	public void pushShowsItsNotificationAndTheTapOpensItsContent() {
		enter();
		tap(activity.findViewById(R.id.right_item_text));
		signIn("alice");
		// Each push returns the text of the newest notification: type 1 and type 4 build it from
		// the sender's nickname, and type 5 uses the nickname as the shop's name.
		assertEquals("阿杰  评论了你的图片，快去看看吧！", push("{\"type\":1,\"nickname\":\"阿杰\",\"comment\":\"好看\",\"atlasId\":\"104\"}"));
		assertEquals("阿杰  回复了你的评论，快去看看吧！", push("{\"type\":4,\"nickname\":\"阿杰\",\"comment\":\"谢谢\",\"atlasId\":\"104\"}"));
		assertEquals("爱炫装商城你的商品有新动态啦，赶紧去看看吧！", push("{\"type\":5,\"nickname\":\"爱炫装商城\",\"atlasId\":\"101\"}"));
		// tapNotification opens the newest notification, here the type 5 message for atlas 101, so
		// the detail screen shows that atlas's text.
		tapNotification();
		waitFor("atlas detail", () -> current(R.id.main_root) instanceof ImageDetailFragment);
		waitForText("双面羊毛，秋冬必备");
		back();
		back();
		// Type 2 carries a userId instead of an atlasId, and tapping its notification leads to the
		// follower list, where the sender's name must appear.
		assertEquals("阿杰  关注了你，赶紧去关注他/她吧！", push("{\"type\":2,\"nickname\":\"阿杰\",\"userId\":\"2\"}"));
		tapNotification();
		waitForText("粉丝列表");
		waitForText("阿杰");
	}

	@Test
	public void pushOfUnknownTypeOrWhileSignedOutShowsNothing() {
		enter();
		// While no user is signed in, even a valid type 1 message must not create a notification.
		push("{\"type\":1,\"nickname\":\"阿杰\",\"comment\":\"好看\",\"atlasId\":\"104\"}");
		assertTrue(notifications().isEmpty());
		tap(activity.findViewById(R.id.right_item_text));
		signIn("alice");
		// Type 3 and a body that is not JSON must also produce no notification, and must not make
		// the service throw.
		push("{\"type\":3,\"nickname\":\"阿杰\",\"atlasId\":\"104\"}");
		push("not json");
		assertTrue(notifications().isEmpty());
	}

	// ---- 7. settings; 6. push alias

	@Test
	public void settingsCheckUpdateAboutUsAndRating() {
		enter();
		tap(activity.findViewById(R.id.right_item_text));
		signIn("alice");
		tap(view(R.id.title_right_img));
		tapText("检查更新");
		// The update check reports no update through a toast.
		assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
		tapText("给我们评分");
		Intent market = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.fendezo.ixuanzhuang", market.getDataString());
		tapText("关于我们");
		assertNotNull(findText("爱炫装  1.0"));
		// title_left closes the about page and returns to the settings list.
		tap(view(R.id.title_left));
		assertNull(findText("爱炫装  1.0"));
		assertNotNull(findText("检查更新"));
	}

	@Test
	public void signInAddsThePushAliasAndSignOutRemovesItAndTheUser() {
		enter();
		tap(activity.findViewById(R.id.right_item_text));
		signIn("alice");
		run(500);
		// The alias has the form SINA_WEIBO:<user id>; the user signed in here has id 2, as the
		// uid "2" in the other tests shows.
		assertTrue(aliases().contains("SINA_WEIBO:2"));
		tap(view(R.id.title_right_img));
		tapText("退出登录");
		run(500);
		assertTrue(aliases().isEmpty());
		assertNull(activity.getApp().getCurrentUser());
		// Signing out clears the stored token, so the next start will not sign in again
		// automatically.
		assertEquals("", PreferenceStore.getInstance().getString(activity, "token", ""));
		assertTrue(activity.findViewById(R.id.left_item_text).isSelected());
		tap(activity.findViewById(R.id.right_item_text));
		assertTrue(current(R.id.main_root) instanceof LoginFragment);
	}

	// ---- 8. web pages

	@Test
	public void bannerOpensTheInAppBrowserWithItsProgress() {
		enter();
		// autoScrollViewPager1 holds the banners, and tapping the first one starts
		// MyWebViewActivity.
		ViewGroup banners = view(R.id.autoScrollViewPager1);
		tap(banners.getChildAt(0));
		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(MyWebViewActivity.class.getName(), started.getComponent().getClassName());
		// Robolectric only records started activities, so the web activity is built from the
		// recorded intent to check what it loads.
		ActivityController<MyWebViewActivity> web = Robolectric.buildActivity(MyWebViewActivity.class, started).setup();
		WebView webView = (WebView) web.get().findViewById(R.id.mywebview);
		assertTrue(shadowOf(webView).getLastLoadedUrl().contains("page?id="));
		View bar = web.get().findViewById(R.id.wbloading);
		// Progress callbacks are fired by hand: at 30 the loading bar must be visible, and at 100
		// it must be hidden.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 30);
		assertEquals(View.VISIBLE, bar.getVisibility());
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.GONE, bar.getVisibility());
		web.get().findViewById(R.id.wbvrefresh).performClick();
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		// Back on the web page finishes the activity when nothing is left to go back to inside the
		// page.
		web.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(web.get().isFinishing());
	}

	@Test
	public void messagePageLoadsForTheUserAndOpensTheUsersItNames() throws Exception {
		enter();
		tap(activity.findViewById(R.id.right_item_text));
		signIn("alice");
		tap(activity.findViewById(R.id.left_item_msg));
		tapText("我的消息");
		WebView webView = ((PullToRefreshWebView) view(R.id.mywebview)).getRefreshableView();
		String url = shadowOf(webView).getLastLoadedUrl();
		// The loaded URL must carry the user id 2 and the current token, and fetching it from the
		// server returns the user's messages.
		assertTrue(url, url.contains("2") && url.contains(activity.getApp().getCurrentUser().token));
		assertTrue(get(url).contains("关注了你"));
		((WebClient) shadowOf(webView).getJavascriptInterface("爱炫装")).openUser("3");
		// The page's JavaScript interface is called by hand; openUser("3") must open
		// OtherUserCenterFragment for user 3.
		waitFor("user page", () -> current(R.id.main_root) instanceof OtherUserCenterFragment);
		waitForText("阿杰");
	}

	// ---- 9. video and preview

	@Test
	public void detailVideoButtonPlaysTheAtlasVideo() {
		enter();
		ImageDetailFragment detail = openDetail("新买的帆布鞋");
		View play = detail.getView().findViewById(R.id.videoplay);
		// The play button is visible only for an atlas that has a video; the one opened here is
		// expected to have one.
		assertEquals(View.VISIBLE, play.getVisibility());
		tap(play);
		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		ActivityController<VideoPlayerActivity> video = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup();
		VideoView videoView = (VideoView) video.get().findViewById(R.id.VideoView);
		// The player must load the atlas's video URI (ending in v106.mp4), start it at once, and
		// finish the activity when playback completes.
		assertTrue(shadowOf(videoView).getVideoURIString().endsWith("v106.mp4"));
		assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
		shadowOf(videoView).getOnCompletionListener().onCompletion(null);
		assertTrue(video.get().isFinishing());
	}

	@Test
	public void previewFitsTheCachedPictureAndZoomsWithinItsLimits() {
		enter();
		ImageDetailFragment detail = openDetail("新买的帆布鞋");
		// The detail screen's arguments hold the Atlas under "key2"; its first item is the picture
		// handed to the preview.
		AtlasItem item = ((Atlas) detail.getArguments().getSerializable("key2")).items.get(0);
		// The preview reads the picture from the image cache, so the test waits until the detail
		// screen has written that file.
		waitFor("cached picture", () -> new File(FileUtils.getImageDir(), item.fileName).isFile());
		Bundle data = new Bundle();
		data.putSerializable("key", item);
		PreviewActivity.start(activity, data);
		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, started).setup().get();
		ImageView image = (ImageView) preview.findViewById(R.id.imag);
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// The cached picture is twice as wide as the screen, so it has to be shrunk to fit.
		assertEquals(2 * preview.getScreenWidth(), bitmap.getWidth());
		// The fit scale is the smaller of the width and height ratios; for example, a 720x1280
		// screen with a 1440x900 picture gives min(0.5, 1.42) = 0.5.
		float fit = scale(image);
		assertEquals(Math.min((float) preview.getResources().getDisplayMetrics().widthPixels / bitmap.getWidth(),
				(float) preview.getResources().getDisplayMetrics().heightPixels / bitmap.getHeight()), fit, 0.001f);
		// The finger distance goes from 100 to 200, which doubles the scale. The next pinch asks
		// for 20x more, and the scale must stay at 2*fit. The last pinch asks for 0.1x, which
		// would give 0.2*fit, and the scale must end at exactly fit.
		pinch(image, 100, 200);
		assertEquals(2 * fit, scale(image), 0.001f);
		pinch(image, 100, 2000);
		assertEquals("beyond 4x is refused", 2 * fit, scale(image), 0.001f);
		pinch(image, 200, 20);
		assertEquals("below the fit is refused", fit, scale(image), 0.001f);
	}

	// ---- 10. avatar

	@Test
	public void changedAvatarIsUploadedAndShown() throws Exception {
		// External storage is reported as mounted, so the avatar flow goes ahead with the pick and
		// crop steps.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		enter();
		tap(activity.findViewById(R.id.right_item_text));
		signIn("alice");
		tap(view(R.id.edit_text));
		tap(view(R.id.icon_layout));
		tapText("从相册选择");
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picked);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The gallery result comes back as a file URI to a 300x200 PNG; the app answers by asking
		// for the crop screen, which the test waits for.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		waitFor("crop screen", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		// The crop screen returns a 250x250 bitmap in the "data" extra, and that bitmap is what
		// gets uploaded.
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		waitFor("upload", () -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject stored = api("user/info", "id=2", null, null).getJSONObject("resp");
		// Before the upload the avatar URL ended in u2.png; after it the server must hold a new
		// URL, and the app's user must have that same URL.
		assertFalse(stored.getString("avatarUrl").endsWith("u2.png"));
		assertEquals(stored.getString("avatarUrl"), activity.getApp().getCurrentUser().avatarUrl);
		// A reference comparison: the icon must show the very bitmap the crop screen returned.
		assertTrue(((BitmapDrawable) ((ImageView) view(R.id.user_icon)).getDrawable()).getBitmap() == cropped);
	}

	// ---- 11. label cache and history

	@Test
	public void labelUpdateFillsTheLabelCache() {
		enter();
		// fetchLabs fills LabCacheDatabase from the server's labels; the test waits until all 10
		// rows are present.
		new LabUpdateTask(activity).fetchLabs();
		final LabCacheDatabase cache = new LabCacheDatabase(activity).open();
		waitFor("cached labels", () -> cache.queryAll().getCount() == 10);
		// A search for a partial name returns the coat label, with its id "21" in column 0.
		Cursor found = cache.queryByName("外");
		assertTrue(found.moveToFirst());
		assertEquals("21", found.getString(0));
		assertEquals("外套", found.getString(found.getColumnIndex("name")));
		// A second fetch must replace the cached rows, so the count stays at 10.
		new LabUpdateTask(activity).fetchLabs();
		run(500);
		assertEquals("a second fetch replaces, not adds", 10, cache.queryAll().getCount());
		cache.close();
		assertFalse(cache.isOpen());
	}

	@Test
	public void labelHistoryKeepsNewestFirstWithoutRepeats() throws Exception {
		launch();
		// The labels come straight from the server's label/all; only the activity from launch() is
		// needed, for opening the database.
		ArrayList<CategoryInfo> labels = CategoryInfo.parseList(get(System.getProperty("ixz.api.base") + "label/all"));
		HistoryDatabase history = new HistoryDatabase(activity).open();
		CategoryInfo coats = null;
		for (CategoryInfo label : labels) {
			// The two brand labels are stored as TYPE_PRIMARY and every other label as
			// TYPE_SECONDARY.
			boolean brand = label.name.equals("Acme") || label.name.equals("Nordic");
			history.insertItem(label, brand ? HistoryDatabase.TYPE_PRIMARY : HistoryDatabase.TYPE_SECONDARY);
			coats = label.name.equals("外套") ? label : coats;
			// The run(100) between inserts spaces them apart, so the order of insertion is
			// distinct for every row.
			run(100);
		}
		// Inserting the coat label again must not add a row, since the total still equals
		// labels.size(); instead it moves that label to the front of the secondary list.
		history.insertItem(coats, HistoryDatabase.TYPE_SECONDARY);
		assertEquals(labels.size(), history.queryAll().getCount());
		assertEquals(2, history.queryByNameAndType(null, HistoryDatabase.TYPE_PRIMARY).getCount());
		Cursor secondary = history.queryByNameAndType(null, HistoryDatabase.TYPE_SECONDARY);
		assertTrue(secondary.moveToFirst());
		assertEquals("the label used again comes first", "外套", secondary.getString(secondary.getColumnIndex("name")));
		// A partial name search that is limited to TYPE_SECONDARY must match exactly one label.
		Cursor shoes = history.queryByNameAndType("鞋", HistoryDatabase.TYPE_SECONDARY);
		assertEquals(1, shoes.getCount());
		history.close();
	}

	// ---- 12. copy a picture to temp.jpg

	@Test
	public void pickedPictureIsCopiedToTempBehindASpinnerThatBackCancels() throws Exception {
		launch();
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picked);
		// SaveImageTask copies the picked file to temp.jpg behind a spinner dialog; the
		// byte-for-byte comparison shows the file is copied unchanged.
		new SaveImageTask(activity, Uri.fromFile(picked)).execute();
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		waitFor("copy", () -> !spinner.isShowing());
		assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(new File(FileUtils.getTempDir(), "temp.jpg").toPath()));

		SaveImageTask again = new SaveImageTask(activity, Uri.fromFile(picked));
		again.execute();
		Dialog second = ShadowDialog.getLatestDialog();
		// Back on the spinner must cancel the task, and after settle() the dialog must be gone.
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isCancelled());
		settle();
		assertFalse(second.isShowing());
	}

	// ---- 13. poster test screen

	@Test
	public void posterScreenDownloadsUnpacksAndShowsThePuzzle() {
		ActivityController<MainTestActivity> test = Robolectric.buildActivity(MainTestActivity.class).setup();
		// MainTestActivity downloads a poster zip and unpacks it; the puzzle fragment appears in
		// R.id.container once that has finished.
		waitFor("puzzle", () -> test.get().getSupportFragmentManager().findFragmentById(R.id.container) != null);
		settle();
		CustomImageView puzzle = (CustomImageView) test.get().findViewById(R.id.custom_image);
		assertEquals(2, puzzle.getChildCount());
		File[] posters = FileUtils.getPosterDir().listFiles();
		// Only the unpacked folder may be left in the poster directory, and it must contain
		// PuzzleInfo.xml.
		assertEquals("the zip is deleted after unpacking", 1, posters.length);
		assertTrue(new File(posters[0], "PuzzleInfo.xml").isFile());
		// A click on the second piece of the puzzle shows a toast with "1".
		puzzle.getChildAt(1).performClick();
		settle();
		assertEquals("1", ShadowToast.getTextOfLatestToast());
	}

	// ---- 14. emoticons

	@Test
	@Config(qualifiers = "xhdpi")
	public void emoticonsLoadAtTheirSize() {
		enter();
		ImageDetailFragment detail = openDetail("新买的帆布鞋");
		tap(detail.getView().findViewById(R.id.tvcomment));
		tap(detail.getView().findViewById(R.id.emoticons_button));
		GridView grid = (GridView) ((ViewPager) view(R.id.emoticons_pager)).getChildAt(0);
		Bitmap first = ((BitmapDrawable) ((ImageView) grid.getChildAt(0)).getDrawable()).getBitmap();
		// Under the xhdpi qualifier, the first emoticon must be decoded at 48x48, and the app must
		// hold 12 emoticon bitmaps.
		assertEquals(48, first.getWidth());
		assertEquals(48, first.getHeight());
		assertEquals(12, activity.getApp().getEmotionBitmaps().size());
	}

	// ---- 15. no network

	@Test
	public void noNetworkDialogShowsAndItsButtonRetries() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network and the server stopped, launching must show the no-network dialog
		// instead of any content.
		shadowOf(manager).setActiveNetworkInfo(null);
		ApiServer.stop();
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("无法链接到网络", shadowOf(dialog).getMessage());
		assertNull(findText("双面羊毛，秋冬必备"));
		// The server is started again before the retry, so the positive button's retry can load
		// the content and close the dialog.
		ApiServer.start();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForText("双面羊毛，秋冬必备");
		assertFalse(dialog.isShowing());
	}

	// ---- helpers

	/** Starts the app, closes the guide and leaves the landing screen with Back. */
	private void enter() {
		launch();
		run(6000);
		// Each step is taken only if its screen is present, because the guide is shown only on a
		// first start and the landing screen only without a token.
		if (findText("立即体验") != null) {
			tapText("立即体验");
		}
		if (findText("注册") != null) {
			back();
		}
	}

	private void restart() {
		// The old activity is taken all the way through destroy before launch() starts a new one,
		// so the restart happens against the same stored files and preferences.
		controller.pause().stop().destroy();
		launch();
	}

	private void signIn(String name) {
		((EditText) view(R.id.user_name_et)).setText(name);
		((EditText) view(R.id.user_pwd_et)).setText("123456");
		// The same password is used for every account name; signIn waits until the app has a
		// current user and then lets remaining work settle.
		tap(view(R.id.login_btn));
		waitFor("sign-in", () -> activity.getApp().getCurrentUser() != null);
		settle();
	}

	private void back() {
		// Back goes through activity.onKeyDown, which is where the app's own handling of Back
		// runs; settle() then lets fragment transactions finish.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
	}

	private Fragment current(int containerId) {
		return activity.getSupportFragmentManager().findFragmentById(containerId);
	}

	private ImageDetailFragment openDetail(String text) {
		tapText(text);
		// Detail screens open in R.id.main_root, above the tabs.
		waitFor("detail", () -> current(R.id.main_root) instanceof ImageDetailFragment);
		settle();
		return (ImageDetailFragment) current(R.id.main_root);
	}

	/** Hands the push service a message as the push base delivers it; returns the notification text. */
	private String push(String resp) {
		Intent intent = new Intent();
		// The body is wrapped twice: resp is placed inside {"resp":...}, and that whole text is
		// then quoted as the string value of "custom". A body that is not JSON therefore stays
		// inside a valid outer JSON.
		intent.putExtra("body", "{\"custom\":" + JSONObject.quote("{\"resp\":" + resp + "}") + "}");
		// handleIntent runs the service's work at once on the test thread, so any notification
		// exists by the time settle() returns.
		Robolectric.buildIntentService(CommentNotificationService.class, intent).create().handleIntent();
		settle();
		List<Notification> shown = notifications();
		// Returns the content text of the newest notification, or null when none has been posted.
		return shown.isEmpty() ? null : shadowOf(shown.get(shown.size() - 1)).getContentText().toString();
	}

	private List<Notification> notifications() {
		List<Notification> shown = new ArrayList<Notification>(
				shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications());
		// Null entries are dropped, so isEmpty() and the newest element refer only to real
		// notifications.
		shown.removeAll(Collections.singleton(null));
		return shown;
	}

	/** The running MainActivity (singleTask) receives the notification's intent. */
	private void tapNotification() {
		List<Notification> shown = notifications();
		// The notification's saved intent goes to the existing activity through newIntent; this is
		// the path a singleTask activity takes when its notification is tapped.
		controller.newIntent(shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent());
		settle();
	}

	private static Set<String> aliases() {
		// Reads the private "aliases" field of the PushAgent singleton; the live set is returned,
		// which is why clear() in clearPushAliases affects the agent itself.
		return ReflectionHelpers.getField(PushAgent.getInstance(null), "aliases");
	}

	/** Keeps the headers of every request the API stand-in serves from now on. */
	private void recordRequests() throws Exception {
		HttpServer server = ReflectionHelpers.getStaticField(ApiServer.class, "server");
		final Method serve = ApiServer.class.getDeclaredMethod("serve", HttpExchange.class);
		serve.setAccessible(true);
		// The root context is replaced with one that records headers and then hands the exchange
		// to ApiServer's private serve method; the server keeps running the whole time.
		server.removeContext("/");
		server.createContext("/", ex -> {
			Map<String, List<String>> headers = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
			headers.putAll(ex.getRequestHeaders());
			requests.add(headers);
			try {
				serve.invoke(null, ex);
			} catch (ReflectiveOperationException e) {
				// HttpHandler.handle may throw only IOException, so reflection failures are
				// wrapped in it.
				throw new IOException(e);
			}
		});
	}

	private Map<String, List<String>> lastApiRequest() {
		for (int i = requests.size() - 1; i >= 0; i--) {
			// Only requests carrying a Brand header are counted as the app's API calls; the test's
			// own api() and get() requests never set that header.
			if (requests.get(i).containsKey("Brand")) {
				return requests.get(i);
			}
		}
		throw new AssertionError("no API request");
	}

	private static float scale(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		// values[0] is the matrix's X scale; this reading is correct only while the image matrix
		// has no rotation.
		return values[0];
	}

	/** Two fingers down at the given distance, moved to the other distance, lifted. */
	private static void pinch(View view, float from, float to) {
		MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		ids[1].id = 1;
		// A pinch needs a first pointer down before the second one; both sit on the same row, so
		// the finger distance is simply the X offset of pointer 1.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
		// The pointer index 1 is shifted into the action bits, so the event marks the second
		// pointer as the one going down.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, from));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, ids, to));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, to));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 400, 0));
	}

	/**
	 * Builds a two-pointer event with pointer 0 at (300,400) and pointer 1 at distance pixels to
	 * its right; the ids are taken from PointerProperties, where index 1 has id 1 and index 0
	 * keeps the default 0.
	 */
	private static MotionEvent touch(int action, MotionEvent.PointerProperties[] ids, float distance) {
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		at[0].x = 300;
		at[0].y = 400;
		at[1].x = 300 + distance;
		at[1].y = 400;
		return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static JSONObject api(String path, String form, String token, String uid) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ixz.api.base") + path).openConnection();
		c.setRequestMethod("POST");
		// The token and uid headers are sent only together, and only when a token is given, which
		// is how the server tells which user is making the call.
		if (token != null) {
			c.setRequestProperty("token", token);
			c.setRequestProperty("uid", uid);
		}
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		// getInputStream throws on an error status, so any call the server refuses fails the test
		// instead of returning JSON.
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	private static String get(String url) throws Exception {
		// A plain GET whose body is read as UTF-8, used for pages and API lists the test needs to
		// inspect directly.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
