/*
 * Drives the app under Robolectric through the atlas detail screen, its comments, collect, praise
 * and follow buttons, sharing, user centres and the in-app web pages. Each test starts with
 * start(), may sign in with signIn(), and then opens an atlas from the home feed with open().
 * Screen lookups such as d() and inDetail() always search the topmost fragment, so after every tap
 * they follow whichever screen is now on top. Alongside the taps, static helpers call the server's
 * HTTP API at the base URL in the ixz.api.base system property. They seed data before the app
 * starts, or read server state back as JSON to confirm what a tap changed.
 */
package com.fendezo.ixuanzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.activity.MyWebViewActivity;
import com.fendezo.ixuanzhuang.activity.VideoPlayerActivity;
import com.fendezo.ixuanzhuang.activity.WebClient;
import com.fendezo.ixuanzhuang.task.SaveImageTask;
import com.fendezo.ixuanzhuang.view.fragment.AtlasBrowseFragment;
import com.fendezo.ixuanzhuang.view.fragment.ImageDetailFragment;
import com.fendezo.ixuanzhuang.view.fragment.LoginFragment;
import com.fendezo.ixuanzhuang.view.fragment.MyWebFragment;
import com.fendezo.ixuanzhuang.view.fragment.SearchTagFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.ApiServer;

/** Atlas detail, comments, collections and sharing, from the app's start. */
public class ContentJobsTest extends AppTestBase {

	// ---- jobs

	@Test
	public void detailShowsTheAtlas() {
		start();
		open("双面羊毛，秋冬必备");
		assertTrue(top() instanceof ImageDetailFragment);
		// Each string must appear in a shown TextView of the detail screen; passing the text as
		// the assertion message names the missing one when it fails.
		for (String text : new String[] {"1/2", "双面羊毛大衣，两色可选", "￥ 599.0", "Acme", "外套", "复古", "Carol", "有现货吗？"}) {
			assertNotNull(text, inDetail(text));
		}
		assertEquals("爱炫装商城", ((TextView) d(R.id.imgdetail_item_userdesc)).getText().toString());
		assertEquals("1", ((TextView) d(R.id.comment_number)).getText().toString());
		// Two pages in the pager agree with the "1/2" counter checked above.
		assertEquals(2, ((ViewPager) d(R.id.imgdetail_pager)).getAdapter().getCount());
		// the "more" grid holds the author's atlases and opens them
		AdapterView<?> more = (AdapterView<?>) d(R.id.imageDetails_loadMore);
		assertEquals(3, more.getAdapter().getCount());
		Fragment first = top();
		// The second row of the "more" grid is tapped, and a new ImageDetailFragment instance must
		// land on top rather than the old one being reused.
		tap(more.getChildAt(1));
		assertTrue(top() instanceof ImageDetailFragment && top() != first);
		assertNotNull(inDetail("经典低帮帆布鞋"));
	}

	@Test
	public void browseImagesFullScreen() {
		start();
		open("周末街拍，大衣配帆布鞋");
		ViewPager pager = (ViewPager) d(R.id.imgdetail_pager);
		// Item 2 is the third page, counting from zero; the counter shows index + 1 over the page
		// count, so it reads "3/3" once settle() has let the page change go through.
		pager.setCurrentItem(2);
		settle();
		assertEquals("3/3", ((TextView) d(R.id.fg_imagedatail_num)).getText().toString());
		tap(pager.getChildAt(0));
		assertTrue(top() instanceof AtlasBrowseFragment);
		// The full-screen browser reuses the pager id, and d() now resolves it inside the new top
		// fragment.
		ViewPager browse = (ViewPager) d(R.id.imgdetail_pager);
		assertEquals(3, browse.getAdapter().getCount());
		tap(browse.getChildAt(0));
		assertTrue(top() instanceof ImageDetailFragment);
	}

	@Test
	public void commentsLoadMore() throws Exception {
		// The four comments are posted through the API before launch, so the atlas holds six
		// comments when its detail opens.
		String token = apiLogin("carol");
		for (int i = 1; i <= 4; i++) {
			api("comment/add", token, "atlasId=104&content=c" + i);
		}
		start();
		open("周末街拍，大衣配帆布鞋");
		// Five rows come from the first page; the load-more tap fetches the sixth, the newest
		// "c4", after which no further page exists and the button hides.
		assertEquals(5, shownComments());
		View loadMore = d(R.id.loadMore);
		assertTrue(loadMore.isShown());
		tap(loadMore);
		assertEquals(6, shownComments());
		assertNotNull(inDetail("c4"));
		assertFalse(loadMore.isShown());
	}

	@Test
	public void postAndReplyToComments() throws Exception {
		start();
		signIn("bob");
		open("周末街拍，大衣配帆布鞋");
		showOptions();
		// The comment option shows the input bar; the same EditText is reused below for the reply.
		tap(d(R.id.tvcomment));
		assertTrue(d(R.id.root_layout).isShown());
		EditText input = (EditText) d(R.id.chat_content);
		input.setText("不错");
		tap(d(R.id.post_button));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(inDetail("不错"));
		// a tap on a comment replies to it
		tap(commentRow("好看！"));
		assertEquals("回复阿杰:", input.getHint().toString());
		input.setText("同意");
		tap(d(R.id.post_button));
		JSONObject reply = lastComment("104");
		assertEquals("同意", reply.getString("content"));
		// The server stores the tapped comment's id, 501, as the reply target. Reading the last
		// entry of the list checks that the reply went to the server, not just to the screen.
		assertEquals("501", reply.getString("replyId"));
		assertNotNull(inDetail("同意"));
	}

	@Test
	public void emoticonGoesIntoTheComment() {
		start();
		// tapText opens the detail without any sign-in, so the emoticon path is exercised while
		// signed out.
		tapText("周末街拍，大衣配帆布鞋");
		settle();
		tap(d(R.id.emoticons_button));
		// The emoticon popup is taken to be the newest window, the last one in windows().
		View popup = windows().get(windows().size() - 1);
		AdapterView<?> grid = find(popup, AdapterView.class);
		assertNotNull(grid);
		grid.performItemClick(null, 0, 0);
		// The input was empty, so after the click it holds exactly the code of grid item 0.
		String code = (String) grid.getAdapter().getItem(0);
		assertEquals(code, ((EditText) d(R.id.chat_content)).getText().toString());
	}

	@Test
	public void collectPraiseAndFollow() throws Exception {
		start();
		signIn("bob");
		open("新买的帆布鞋");
		showOptions();
		tap(d(R.id.tvcollect));
		// res() reports which drawable resource the view was given, so each toggle is checked by
		// its icon id.
		assertEquals(R.drawable.detail_bottom_collection_click, res(d(R.id.tvcollect)));
		// The signed-in user has userId 3 and the opened atlas is 106; the server's collect list
		// must now contain it.
		assertTrue(ids("atlas/collect/list?userId=3").contains("106"));
		tap(d(R.id.tvpraise));
		assertEquals(R.drawable.detail_bottom_like_selected, res(d(R.id.tvpraise)));
		assertTrue(ids("atlas/praise/list?userId=3").contains("106"));
		tap(d(R.id.imgdetail_follower));
		assertEquals(R.drawable.home_item_attention_selected, res(d(R.id.imgdetail_follower)));
		// Following adds the atlas author, user 4, to the attention list.
		assertTrue(ids("user/attention/list?userId=3").contains("4"));

		// The option bar hid itself again, so it is reopened before the second round of taps
		// toggles all three back.
		showOptions();
		tap(d(R.id.tvcollect));
		tap(d(R.id.tvpraise));
		tap(d(R.id.imgdetail_follower));
		assertEquals(R.drawable.detail_bottom_collection_normal, res(d(R.id.tvcollect)));
		assertEquals(R.drawable.detail_bottom_like_normal, res(d(R.id.tvpraise)));
		assertEquals(R.drawable.home_item_attention_normal, res(d(R.id.imgdetail_follower)));
		assertFalse(ids("atlas/collect/list?userId=3").contains("106"));
		assertFalse(ids("atlas/praise/list?userId=3").contains("106"));
		assertFalse(ids("user/attention/list?userId=3").contains("4"));
	}

	@Test
	public void tagAndLabelOpen() {
		start();
		open("复古风外套");
		tap(((ViewGroup) d(R.id.home_item_url)).getChildAt(0));
		// Robolectric records the started intent instead of launching MyWebViewActivity, so the
		// url extra can be read directly.
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("/page?label=32"));
		tap(((ViewGroup) d(R.id.home_item_tags)).getChildAt(1));
		assertTrue(top() instanceof SearchTagFragment);
		// The tag's results arrive asynchronously, so the test waits for a known atlas to show up.
		waitFor("the tag's atlases", () -> inDetail("双面羊毛，秋冬必备") != null);
	}

	@Test
	public void playTheVideo() {
		start();
		open("周末街拍，大衣配帆布鞋");
		// The first atlas has no video, so its play button stays hidden; back and settle() return
		// to the feed before the second atlas opens.
		assertFalse(d(R.id.videoplay).isShown());
		activity.onBackPressed();
		settle();
		open("复古风外套");
		tap(d(R.id.videoplay));
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
		assertTrue(video.getStringExtra("url").endsWith("/v105.mp4"));
	}

	@Test
	public void buyOpensThePurchaseSheet() {
		start();
		signIn("bob");
		open("双面羊毛，秋冬必备");
		showOptions();
		tap(d(R.id.tvshop));
		waitForText("尺码");
		assertNotNull(findText("驼色"));
	}

	@Test
	public void shareToEachChannel() throws Exception {
		start();
		open("周末街拍，大衣配帆布鞋");
		// Each pass opens the share sheet and picks one channel, and every pick must close the
		// sheet and raise the server's shareCount by one. After index 4 the count is 5.
		String[] channels = {"微信", "朋友圈", "微博", "QQ", "QQ空间"};
		for (int i = 0; i < channels.length; i++) {
			tap(d(R.id.d_num));
			assertTrue(activity.findViewById(R.id.share_layout_bg).isShown());
			tapText(channels[i]);
			assertNull(findText("取消"));
			assertFalse(activity.findViewById(R.id.share_layout_bg).isShown());
			assertEquals(i + 1, atlas("104").getInt("shareCount"));
		}
		// QQ and Qzone are not installed; Weibo's authorisation is cancelled
		assertEquals("QQ is not installed", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.weibosdk_demo_toast_share_canceled)));
		// Cancelling closes the sheet without sharing, so the count stays at 5.
		tap(d(R.id.d_num));
		tapText("取消");
		assertNull(findText("微信"));
		assertEquals(5, atlas("104").getInt("shareCount"));
	}

	@Test
	public void myUploadsCollectionsAndLikes() {
		start();
		signIn("alice");
		// The right-hand title item opens the signed-in user's own centre.
		tap(activity.findViewById(R.id.right_item_text));
		tapText("收藏");
		waitForText("经典低帮帆布鞋");
		tapText("经典低帮帆布鞋");
		assertTrue(top() instanceof ImageDetailFragment);
		assertEquals("爱炫装商城", ((TextView) d(R.id.imgdetail_item_userdesc)).getText().toString());
		// The image count loads after the screen opens, so the test waits for "1/1".
		waitFor("the collected atlas's image", () -> "1/1".contentEquals(((TextView) d(R.id.fg_imagedatail_num)).getText()));
		activity.onBackPressed();
		settle();
		tapText("喜欢");
		tap(findText("双面羊毛，秋冬必备"));
		assertEquals("Carol", ((TextView) commentRow("有现货吗？").findViewById(R.id.item_name)).getText().toString());
	}

	@Test
	public void myUploadsLoadTheNextPageOnPull() throws Exception {
		// Eleven uploads plus the one atlas the user already has make twelve, which spans two
		// pages of ten.
		String token = apiLogin("alice");
		for (int i = 1; i <= 11; i++) {
			upload(token, "p" + i);
		}
		start();
		signIn("alice");
		tap(activity.findViewById(R.id.right_item_text));
		// The first child fragment is taken to be the uploads tab.
		Fragment uploads = top().getChildFragmentManager().getFragments().get(0);
		AbsListView list = (AbsListView) uploads.getView().findViewById(R.id.homeloadMoreListView);
		assertEquals(10, list.getAdapter().getCount());
		View pull = uploads.getView().findViewById(R.id.swipeRefreshLayout);
		// Up to three pulls scroll the list; canScrollList(1) turns false once the list can scroll
		// down no further.
		for (int i = 0; i < 3 && list.canScrollList(1); i++) {
			pullUp(pull); // scrolls the list to its end
		}
		// A pull at the list's end asks for the next page, bringing the count from 10 to 12.
		pullUp(pull);
		assertEquals(12, list.getAdapter().getCount());
	}

	@Test
	public void anotherUsersUploadsAndLikes() throws Exception {
		start();
		signIn("alice");
		tap(activity.findViewById(R.id.left_item_msg));
		tapText("我的消息");
		android.webkit.WebView web = find(activity.getWindow().getDecorView(), android.webkit.WebView.class);
		// the page links bob (3), who commented; its script opens his centre through the app's bridge
		String page = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
		assertTrue(page.contains("javascript:爱炫装.openUser('3')"));
		((WebClient) shadowOf(web).getJavascriptInterface("爱炫装")).openUser("3");
		waitForText("Ta的");
		assertNotNull(findText("复古风外套"));
		tapText("喜欢");
		tap(findText("双面羊毛，秋冬必备"));
		assertTrue(top() instanceof ImageDetailFragment);
		assertEquals("爱炫装商城", ((TextView) d(R.id.imgdetail_item_userdesc)).getText().toString());
	}

	@Test
	public void webPagesGetTheBridgeOnlyFromTheAppsServer() {
		start();
		open("复古风外套");
		tap(((ViewGroup) d(R.id.home_item_url)).getChildAt(0));
		Intent own = shadowOf(activity).getNextStartedActivity();
		// The intent captured above is replayed to build the web activity for real.
		WebView web = Robolectric.buildActivity(MyWebViewActivity.class, own).setup().get().findViewById(R.id.mywebview);
		assertNotNull(shadowOf(web).getJavascriptInterface("Android"));
		// a banner may link to a shop elsewhere: the page opens, without the bridge
		Intent other = new Intent(own).putExtra("url", "https://shop.example.com/item?id=7");
		web = Robolectric.buildActivity(MyWebViewActivity.class, other).setup().get().findViewById(R.id.mywebview);
		assertEquals("https://shop.example.com/item?id=7", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(web).getJavascriptInterface("Android"));
	}

	@Test
	public void messagePageKeepsTheTokenOutOfTheLogAndSurvivesItsEnd() throws Exception {
		start();
		signIn("alice");
		tap(activity.findViewById(R.id.left_item_msg));
		tapText("我的消息");
		// The signed-in user's token has to be in the loaded URL, yet none of the log messages
		// gathered by ShadowLog may contain it.
		String token = activity.getApp().getCurrentUser().token;
		WebView web = find(activity.getWindow().getDecorView(), WebView.class);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains(token));
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains(token));
		}
		// an empty answer to an atlas link opens nothing
		MyWebFragment page = null;
		// Scans the child fragments for the web page; if several match, the last one wins.
		for (Fragment f : top().getChildFragmentManager().getFragments()) {
			if (f instanceof MyWebFragment) {
				page = (MyWebFragment) f;
			}
		}
		// FirstItemHandler is built by reflection around the page fragment. Its success callback
		// is then fed a 20000 answer with an empty resp array.
		Object handler = ReflectionHelpers.callConstructor(Class.forName("com.fendezo.ixuanzhuang.view.fragment.FirstItemHandler"),
				ClassParameter.from(MyWebFragment.class, page));
		ReflectionHelpers.callInstanceMethod(handler, "onListSuccess", ClassParameter.from(int.class, 200),
				ClassParameter.from(Header[].class, null), ClassParameter.from(String.class, "{\"code\":20000,\"resp\":[]}"),
				ClassParameter.from(ArrayList.class, null));
		settle();
		// With nothing in the answer, no detail screen may be pushed.
		assertFalse(top() instanceof ImageDetailFragment);
		// the page may still report its progress after the user has left the app
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		activity.finish();
		// The controller carries the activity through pause, stop and destroy, so the fragment
		// ends up detached.
		controller.pause().stop().destroy();
		assertNull(page.getActivity());
		// A progress report arriving after the page is detached must not throw, and the test
		// passes only if it returns normally.
		chrome.onProgressChanged(web, 100);
	}

	@Test
	public void closedDetailLeavesNoLayoutListener() {
		start();
		// Two open-and-close rounds: each open adds one keyboard listener and each close must
		// remove it. A leak would leave a count of 2 at the end.
		for (int i = 0; i < 2; i++) {
			open("周末街拍，大衣配帆布鞋");
			assertEquals(1, keyboardListeners());
			activity.onBackPressed();
			settle();
		}
		assertEquals(0, keyboardListeners());
	}

	@Test
	public void savingAnImageClosesItsSpinner() throws Exception {
		start();
		// A three-byte temporary file is enough to act as the picture to save.
		File picture = File.createTempFile("pick", ".jpg");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(new byte[] {1, 2, 3});
		out.close();
		new SaveImageTask(activity, Uri.fromFile(picture)).start();
		// The spinner is the newest dialog right after the task starts, and the test waits for the
		// task to dismiss it.
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		waitFor("the spinner to close", () -> !spinner.isShowing());
	}

	// ---- rules and error paths

	@Test
	public void signedOutCollectAsksForSignInThenCollects() throws Exception {
		start();
		open("周末街拍，大衣配帆布鞋");
		showOptions();
		// Following while signed out pushes the sign-in screen. Back dismisses it, and collect is
		// then tried the same way.
		tap(d(R.id.imgdetail_follower));
		assertTrue(top() instanceof LoginFragment);
		activity.onBackPressed();
		settle();
		showOptions();
		tap(d(R.id.tvcollect));
		assertTrue(top() instanceof LoginFragment);
		// After sign-in the detail returns and the collect goes through with no further tap.
		login("bob");
		assertTrue(top() instanceof ImageDetailFragment);
		assertEquals(R.drawable.detail_bottom_collection_click, res(d(R.id.tvcollect)));
		assertTrue(ids("atlas/collect/list?userId=3").contains("104"));
	}

	@Test
	public void signedOutCommentAsksForSignIn() {
		start();
		tapText("周末街拍，大衣配帆布鞋");
		settle();
		// The empty-content check runs before the sign-in check, so a signed-out user sees that
		// toast first.
		tap(d(R.id.post_button));
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) d(R.id.chat_content)).setText("不错");
		tap(d(R.id.post_button));
		assertTrue(top() instanceof LoginFragment);
	}

	@Test
	public void refusedTokenAsksForSignInAgain() throws Exception {
		start();
		signIn("bob");
		open("周末街拍，大衣配帆布鞋");
		// The app's next request carries the old token, gets refused, and the login screen
		// appears. After login the same collect is carried out.
		apiLogin("bob"); // signed in elsewhere: the app's token is refused
		showOptions();
		tap(d(R.id.tvcollect));
		assertTrue(top() instanceof LoginFragment);
		login("bob");
		assertEquals(R.drawable.detail_bottom_collection_click, res(d(R.id.tvcollect)));
		assertTrue(ids("atlas/collect/list?userId=3").contains("104"));
	}

	@Test
	public void failedRequestsLeaveTheIconsAsTheyWere() {
		start();
		signIn("bob");
		open("新买的帆布鞋");
		// With the server stopped, every toggle fails, and each icon must keep its normal state.
		ApiServer.stop();
		showOptions();
		tap(d(R.id.tvcollect));
		tap(d(R.id.tvpraise));
		tap(d(R.id.imgdetail_follower));
		assertEquals(R.drawable.detail_bottom_collection_normal, res(d(R.id.tvcollect)));
		assertEquals(R.drawable.detail_bottom_like_normal, res(d(R.id.tvpraise)));
		assertEquals(R.drawable.home_item_attention_normal, res(d(R.id.imgdetail_follower)));
	}

	// ---- helpers


	private void start() {
		launch();
		// run(6000) lets the opening screens pass before the start button is tapped.
		run(6000);
		tapText("立即体验");
	}

	private void signIn(String name) {
		tapText("登录");
		login(name);
	}

	private void login(String name) {
		((EditText) d(R.id.user_name_et)).setText(name);
		((EditText) d(R.id.user_pwd_et)).setText("123456");
		tap(d(R.id.login_btn));
	}

	/** Opens an atlas from the home feed by tapping its picture. */
	private void open(String description) {
		// The description's TextView sits directly in its feed row, and that row holds the picture
		// to tap.
		View row = (View) findText(description).getParent();
		tap(row.findViewById(R.id.item_image));
	}

	private Fragment top() {
		// The last fragment the support manager lists is treated as the visible screen.
		List<Fragment> all = activity.getSupportFragmentManager().getFragments();
		return all.get(all.size() - 1);
	}

	private View d(int id) {
		// Lookups are confined to the top fragment's view, so one id resolves to the current
		// screen's copy.
		return top().getView().findViewById(id);
	}

	/** The option bar hides itself; the title's back button shows it again. */
	private void showOptions() {
		if (!d(R.id.detail_opt).isShown()) {
			tap(d(R.id.title_left));
		}
	}

	private TextView inDetail(String text) {
		return findIn(top().getView(), text);
	}

	private int shownComments() {
		return ((ListView) d(R.id.fd_commentlist)).getChildCount();
	}

	private View commentRow(String content) {
		// Climbs from the matching text up to the direct child of the ListView, which is the row.
		// If no shown text matches, view is null and the loop throws.
		View view = inDetail(content);
		while (!(view.getParent() instanceof ListView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/**
	 * Depth-first search in child order that returns the first shown TextView whose text equals
	 * the given text. Hidden views never match.
	 */
	private static TextView findIn(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findIn(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return (T) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void pullUp(View layout) {
		long t = android.os.SystemClock.uptimeMillis();
		// Starts 10 px above the bottom edge. Thirty moves of 40 px, 20 ms apart, drag upward 1200
		// px over 600 ms, and the finger lifts at 620 ms at y - 1200.
		float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 30; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 620, MotionEvent.ACTION_UP, x, y - 1200, 0));
		settle();
	}

	/** The detail screen's keyboard watchers on the window. */
	private int keyboardListeners() {
		ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
		int n = 0;
		// Reads the observer's private listener list by reflection and counts entries whose simple
		// class name is KeyboardLayoutListener.
		for (Object l : (List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(observer, "mOnGlobalLayoutListeners"), "mData")) {
			n += l.getClass().getSimpleName().equals("KeyboardLayoutListener") ? 1 : 0;
		}
		return n;
	}

	private static int res(View view) {
		// ImageView icons use their drawable; for TextViews, index 0 of getCompoundDrawables() is
		// the left drawable.
		Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable()
				: ((TextView) view).getCompoundDrawables()[0];
		return shadowOf(drawable).getCreatedFromResId();
	}

	// ---- the server's own API

	private static String apiLogin(String name) throws Exception {
		// Sends the fixed password value, form-encoded, and returns the session token from resp.
		return api("user/login", null, "username=" + name + "&password=e14fcd72fc01736928c70c08a0328de5")
				.getJSONObject("resp").getString("token");
	}

	private static JSONObject atlas(String id) throws Exception {
		// The detail endpoint answers with an array, and its first element is the atlas.
		return api("atlas/detail?id=" + id, null, null).getJSONArray("resp").getJSONObject(0);
	}

	private static JSONObject lastComment(String atlasId) throws Exception {
		// Asks for up to 100 comments and takes the last, which the tests treat as the newest.
		JSONArray page = api("comment/list?size=100&atlasId=" + atlasId, null, null).getJSONArray("resp");
		return page.getJSONObject(page.length() - 1);
	}

	/** The ids of a list, users' or atlases'. */
	private static List<String> ids(String path) throws Exception {
		JSONArray list = api(path, null, null).getJSONArray("resp");
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject row = list.getJSONObject(i);
			// Atlas rows carry an "items" field and give their id; other rows are users and give
			// their userId.
			ids.add(row.has("items") ? row.getString("id") : row.getString("userId"));
		}
		return ids;
	}

	/** Publishes an atlas of one picture, as the app's upload does. */
	private static void upload(String token, String content) throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream entries = new ZipOutputStream(zip);
		// The zip holds one single-byte entry named 1.png.
		entries.putNextEntry(new ZipEntry("1.png"));
		entries.write(new byte[] {1});
		entries.close();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// A hand-built multipart body with boundary "b": a "content" text part, then the zip as
		// the "imageFiles" file part.
		body.write(("--b\r\nContent-Disposition: form-data; name=\"content\"\r\n\r\n" + content
				+ "\r\n--b\r\nContent-Disposition: form-data; name=\"imageFiles\"; filename=\"p.zip\"\r\n\r\n").getBytes("UTF-8"));
		body.write(zip.toByteArray());
		body.write("\r\n--b--\r\n".getBytes("UTF-8"));
		api("atlas/add", token, body.toByteArray(), "multipart/form-data; boundary=b");
	}

	private static JSONObject api(String path, String token, String form) throws Exception {
		// A null form sends no body, so the request stays a plain GET.
		return api(path, token, form == null ? null : form.getBytes("UTF-8"), "application/x-www-form-urlencoded");
	}

	private static JSONObject api(String path, String token, byte[] body, String type) throws Exception {
		// The path is appended as-is to the base URL from the ixz.api.base system property.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ixz.api.base") + path).openConnection();
		if (token != null) {
			c.setRequestProperty("token", token);
		}
		if (body != null) {
			// Writing a body turns the connection into a POST carrying the given content type.
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", type);
			OutputStream out = c.getOutputStream();
			out.write(body);
			out.close();
		}
		// An HTTP error status makes getInputStream() throw, so a failing call fails the test
		// instead of returning JSON.
		return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}
}
