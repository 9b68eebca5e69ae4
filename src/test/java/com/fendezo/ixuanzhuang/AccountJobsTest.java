/*
 * Drives the app under Robolectric through its account screens and checks each flow two ways:
 * against what the UI shows and against what server.ApiServer holds afterwards. Each test starts
 * with start or signIn, acts through taps, typed text and synthesized touch events, then reads
 * back toasts, visible texts, fragments and server records fetched with call. The helpers look
 * only at views that are shown, searching the top-most window first, so assertions see what a user
 * would see. Some tests stop the server to make requests fail and start it again before retrying;
 * since a restarted server has only its seed data, they add their fixtures again first.
 */
package com.fendezo.ixuanzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.fendezo.ixuanzhuang.activity.WebClient;
import com.fendezo.ixuanzhuang.view.fragment.FavUserListFragment;
import com.fendezo.ixuanzhuang.view.fragment.LoginMainFragment;
import com.fendezo.ixuanzhuang.view.fragment.ProfileFragment;
import com.hike.libary.prefs.PreferenceStore;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The jobs of accounts and people: sign-in, registration, profiles, follows, user lists, messages. */
public class AccountJobsTest extends AppTestBase {

	/**
	 * After every test, passes null to the static setters of Tencent, UserInfo, SsoHandler and
	 * com.sina.weibo.sdk.e.f and marks external storage as removed. These values are static and
	 * would otherwise carry into the next test.
	 */
	@After
	public void resetSignInStandIns() {
		Tencent.setAccount(null, null, null);
		UserInfo.setUserInfo(null);
		SsoHandler.setAccount(null, null, null);
		com.sina.weibo.sdk.e.f.setUser(null);
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_REMOVED);
	}

	@Test
	public void landingSignInLeavesHomeAndMeTabShowsUser() {
		start();
		assertNotNull(fragment(LoginMainFragment.class));
		tapText("登录");
		typeLogin("alice", "123456");
		assertNull(fragment(LoginMainFragment.class));
		assertNull(findText("先逛逛"));
		assertNotNull(findText("热门"));
		tap(view(R.id.right_item_text));
		assertShown("个人主页", "小白", "爱街拍", "关注（1）", "粉丝（2）");
		assertEquals("2", PreferenceStore.getInstance().getString(activity, "uid", ""));
	}

	@Test
	public void signInRefusesEmptyFieldsAndWrongPassword() {
		start();
		tapText("登录");
		typeLogin("alice", "");
		assertEquals("登录信息不完善！", ShadowToast.getTextOfLatestToast());
		typeLogin("alice", "654321");
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("", ShadowToast.getTextOfLatestToast());
		server.ApiServer.stop();
		typeLogin("alice", "123456");
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(activity.getApp().getCurrentUser());
		assertNotNull(findText("先逛逛"));
		assertNull(shown(R.id.person_progressBar));
	}

	@Test
	public void landingCoversTheFeedAndTakesItsTaps() {
		start();
		View landing = fragment(LoginMainFragment.class).getView();
		// An alpha of 255 means the landing's background is fully opaque over the feed.
		assertEquals(255, ((ColorDrawable) landing.getBackground()).getAlpha());
		View root = activity.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		// A tap in the lower left of the window, which the landing covers, must not reach the
		// feed: no ImageDetailFragment opens and '注册' stays shown.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, root.getWidth() / 4, root.getHeight() * 2 / 3, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, root.getWidth() / 4, root.getHeight() * 2 / 3, 0));
		settle();
		assertNull(fragment(com.fendezo.ixuanzhuang.view.fragment.ImageDetailFragment.class));
		assertNotNull(findText("注册"));
	}

	@Test
	public void registerFromLandingSignsInTheNewAccount() throws Exception {
		start();
		tapText("注册");
		fillRegister("dave", "大卫", "abc123", "abc123");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertNull(fragment(LoginMainFragment.class));
		assertEquals("大卫", activity.getApp().getCurrentUser().nickname);
		tap(view(R.id.right_item_text));
		assertShown("大卫", "关注（0）", "粉丝（0）");
		// The account must also work outside the app: a direct login with its username and md5 of
		// its password must answer code 20000.
		assertEquals(20000, call("user/login", null, "username", "dave", "password", md5("abc123")).getInt("code"));
	}

	@Test
	public void registerFromTheMeTabFormShowsTheNewUserCentre() {
		start();
		tapText("登录");
		tapText("先逛逛");
		tap(view(R.id.right_item_text));
		tapText("注册");
		fillRegister("frank_88", "弗兰克", "secret99", "secret99");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("弗兰克", activity.getApp().getCurrentUser().nickname);
		assertShown("个人主页", "弗兰克", "关注（0）");
	}

	@Test
	public void registerChecksFieldsThenTakenNames() {
		start();
		tapText("登录");
		tapText("注册");
		// Each row holds username, nickname, password, confirmation and the expected toast. The
		// short password, the mismatch and the 19-character nickname are each refused. The last
		// two rows need the server's data, because alice's username and the nickname '小白' are
		// already taken.
		String[][] cases = {
				{"dave", "", "abc123", "abc123", "注册信息不完善，请完善后注册！"},
				{"dave", "大卫", "abc", "abc", "请输入6到16位密码！"},
				{"dave", "大卫", "abc123", "abc124", "两次密码不一致，请确认！"},
				{"dave", "一二三四五六七八九十一二三四五六七八九", "abc123", "abc123", "你的昵称过长哦，请重新输入！"},
				{"alice", "大卫", "abc123", "abc123", "账号已存在，请重新注册"},
				{"dave", "小白", "abc123", "abc123", "昵称已存在，请重新注册"}};
		for (String[] c : cases) {
			fillRegister(c[0], c[1], c[2], c[3]);
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		// With the server stopped, a valid form fails with '注册失败', nobody is signed in and the
		// register button stays up for another try.
		server.ApiServer.stop();
		fillRegister("dave", "大卫", "abc123", "abc123");
		assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
		assertNull(activity.getApp().getCurrentUser());
		assertNotNull(shown(R.id.register_btn));
	}

	@Test
	public void qqSaysCancelledThenSignsInWithAnAccount() throws Exception {
		start();
		tap(view(R.id.right_item_text));
		// Before Tencent has an account, the QQ button must end like a cancelled sign-in: one
		// toast with empty text, no user, and the login button still shown.
		tap(shown(R.id.qq_layout));
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("", ShadowToast.getTextOfLatestToast());
		assertNull(activity.getApp().getCurrentUser());
		assertNotNull(shown(R.id.login_btn));

		// Once Tencent and UserInfo hold an account and a profile, the same tap signs in with type
		// "qq", and the gender '男' is stored on the server as "male".
		Tencent.setAccount("qq-open-1", "qq-token", "3600");
		UserInfo.setUserInfo(new JSONObject().put("nickname", "企鹅").put("gender", "男").put("figureurl_qq_2", ""));
		tap(shown(R.id.qq_layout));
		assertShown("个人主页", "企鹅");
		assertEquals("qq", activity.getApp().getCurrentUser().type);
		assertEquals("male", call("user/info?id=" + activity.getApp().getCurrentUser().userId, null).getJSONObject("resp").getString("gender"));
	}

	@Test
	public void weiboSaysCancelledThenSignsInWithAnAccount() throws Exception {
		start();
		tap(view(R.id.right_item_text));
		tap(shown(R.id.weibo_layout));
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("", ShadowToast.getTextOfLatestToast());
		assertNull(activity.getApp().getCurrentUser());

		// With SsoHandler and the Weibo user set, the tap signs in with type "sina", and the
		// profile shows the description '来自微博'.
		SsoHandler.setAccount("5566", "wb-token", "3600");
		com.sina.weibo.sdk.e.f.setUser(new JSONObject().put("idstr", "5566").put("name", "微博客").put("gender", "f")
				.put("profile_image_url", "").put("description", "来自微博"));
		tap(shown(R.id.weibo_layout));
		assertShown("个人主页", "微博客", "来自微博");
		assertEquals("sina", activity.getApp().getCurrentUser().type);
	}

	@Test
	public void meTabShowsProfileItsPagesAndOrders() {
		signIn("alice");
		tap(view(R.id.right_item_text));
		assertShown("个人主页", "小白", "关注（1）", "粉丝（2）", "我的", "收藏", "喜欢");
		// Each of the pager's three pages is checked by one title; settle after each page change
		// lets the page load before its texts are read. The order button opens the order list.
		ViewPager pager = shown(R.id.pager);
		assertTrue(texts(pager).contains("周末街拍，大衣配帆布鞋"));
		pager.setCurrentItem(1);
		settle();
		assertTrue(texts(pager).contains("经典低帮帆布鞋"));
		pager.setCurrentItem(2);
		settle();
		assertTrue(texts(pager).toString(), texts(pager).contains("双面羊毛，秋冬必备"));
		tap(shown(R.id.order_btn_layout));
		assertNotNull(fragment(com.fendezo.ixuanzhuang.view.fragment.OrderListFragment.class));
	}

	@Test
	public void otherUsersPageFromMessagesFollowAndLists() throws Exception {
		signIn("alice");
		// Carol, user 4, is opened through the message page's openUser link. The first follow tap
		// raises her fansCount on the server to 1 while her label still reads '粉丝（0）', and her fan
		// list then shows '小白'. A second tap unfollows and brings the count back to 0, and
		// title_left closes her page.
		openMessageLink("openUser", "4");
		assertShown("Carol", "复古控", "关注（1）", "粉丝（0）", "Ta的");
		tap(shown(R.id.follower));
		assertEquals(1, call("user/info?id=4", null).getJSONObject("resp").getInt("fansCount"));
		tapText("粉丝（0）");
		assertShown("粉丝列表", "小白");
		back();
		tapText("关注（1）");
		assertShown("已关注 1 人", "小白");
		back();
		tap(shown(R.id.follower));
		assertEquals(0, call("user/info?id=4", null).getJSONObject("resp").getInt("fansCount"));
		tap(shown(R.id.title_left));
		assertNull(fragment(com.fendezo.ixuanzhuang.view.fragment.OtherUserCenterFragment.class));
	}

	@Test
	public void followingAndFansListsLoadTheNextPage() throws Exception {
		// addFans gives alice 22 more fans and 22 more follows, so she has 24 fans and 23 follows.
		// A page holds 20 rows, so each list first shows 20. The pull with the server stopped
		// keeps 20, and the retry loads the remaining 4 or 3; the last pull on the 23-row list
		// finds nothing more.
		addFans();
		signIn("alice");
		tap(view(R.id.right_item_text));
		tapText("粉丝（24）");
		ListView list = shown(R.id.fd_favlist);
		assertEquals(20, list.getAdapter().getCount());
		// a page that fails is asked for again
		server.ApiServer.stop();
		pullUp(list);
		server.ApiServer.start();
		// The restarted server has lost the fans added earlier, so they are added again before the
		// retry asks for page two.
		addFans();
		pullUp(list);
		assertEquals(24, list.getAdapter().getCount());
		back();
		tapText("关注（23）");
		list = shown(R.id.fd_favlist);
		assertEquals(20, list.getAdapter().getCount());
		server.ApiServer.stop();
		pullUp(list);
		server.ApiServer.start();
		addFans();
		pullUp(list);
		assertEquals(23, list.getAdapter().getCount());
		pullUp(list);
		assertEquals(23, list.getAdapter().getCount());
	}

	/** With storage mounted, opens the avatar choices from bob's profile editing. */
	private void openBobsAvatarChoices() {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		signIn("bob");
		tap(view(R.id.right_item_text));
		tap(shown(R.id.edit_text));
		tap(shown(R.id.icon_layout));
	}

	/** 22 new users follow alice, and she follows them back. */
	private static void addFans() throws Exception {
		// alice's token from a direct login lets her follow each fan back. Each fan, fan0 to
		// fan21, uses the token from its own register answer to follow user 2, who is alice.
		String alice = call("user/login", null, "username", "alice", "password", md5("123456")).getJSONObject("resp").getString("token");
		for (int i = 0; i < 22; i++) {
			JSONObject fan = call("user/register", null, "username", "fan" + i, "nickname", "粉丝" + i, "password", md5("123456"))
					.getJSONObject("resp");
			call("user/attention/add", fan.getString("token"), "userId", "2");
			call("user/attention/add", alice, "userId", fan.getString("userId"));
		}
	}

	@Test
	public void editProfileReachesTheServerAndTheScreens() throws Exception {
		signIn("bob");
		tap(view(R.id.right_item_text));
		tap(shown(R.id.edit_text));
		// Each of the three edits is saved with title_right and then checked on the server. The
		// address row opens '管理收货地址', and leaving the editor with title_left must show the new
		// nickname and signature in the user centre's header.
		assertShown("编辑资料", "阿杰", "男", "这个人很懒什么都没留下");
		tap(shown(R.id.nickname_layout));
		((EditText) shown(R.id.nickname_et)).setText("杰哥");
		tap(shown(R.id.title_right));
		assertEquals("昵称修改成功！", ShadowToast.getTextOfLatestToast());
		tap(shown(R.id.sex_layout));
		tap(shown(R.id.female_layout));
		tap(shown(R.id.title_right));
		assertEquals("性别修改成功！", ShadowToast.getTextOfLatestToast());
		tap(shown(R.id.signature_layout));
		((EditText) shown(R.id.signature_et)).setText("新签名");
		tap(shown(R.id.title_right));
		assertShown("编辑资料", "杰哥", "女", "新签名");
		JSONObject bob = call("user/info?id=3", null).getJSONObject("resp");
		assertEquals("杰哥", bob.getString("nickname"));
		assertEquals("female", bob.getString("gender"));
		assertEquals("新签名", bob.getString("signature"));
		tap(shown(R.id.address_layout));
		assertShown("管理收货地址");
		back();
		tap(shown(R.id.title_left));
		assertTrue(texts(shown(R.id.header)).containsAll(java.util.Arrays.asList("杰哥", "新签名")));
	}

	@Test
	public void editProfileRefusesTakenOrEmptyValues() throws Exception {
		signIn("bob");
		tap(view(R.id.right_item_text));
		tap(shown(R.id.edit_text));
		tap(shown(R.id.nickname_layout));
		((EditText) shown(R.id.nickname_et)).setText(" ");
		tap(shown(R.id.title_right));
		assertEquals("请输入您的新昵称！", ShadowToast.getTextOfLatestToast());
		((EditText) shown(R.id.nickname_et)).setText("小白");
		tap(shown(R.id.title_right));
		assertEquals("昵称重复啦，重新输入吧！", ShadowToast.getTextOfLatestToast());
		assertNotNull(shown(R.id.nickname_et));
		back();
		tap(shown(R.id.signature_layout));
		((EditText) shown(R.id.signature_et)).setText("");
		tap(shown(R.id.title_right));
		assertEquals("请输入您的个性签名！", ShadowToast.getTextOfLatestToast());
		assertEquals("阿杰", call("user/info?id=3", null).getJSONObject("resp").getString("nickname"));
	}

	@Test
	public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
		openBobsAvatarChoices();
		tap(shown(R.id.template_ablum));
		// The picked file is written before the pick result is delivered, so the app can read it.
		// The test waits for the crop request before answering it with a 250×250 bitmap under
		// "data". The upload must end with '头像修改成功' and a new avatarUrl of the form
		// u3_<digits>.jpg.
		java.io.File picked = new java.io.File(activity.getCacheDir(), "picked.png");
		Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(picked));
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
		waitFor("the crop screen", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(activity).receiveResult(crop, android.app.Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
		waitFor("the upload", () -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(call("user/info?id=3", null).getJSONObject("resp").getString("avatarUrl").matches(".*/image/u3_\\d+\\.jpg"));
	}

	/** Nothing in the app calls showIfLoggedIn, the form's only entry. */
	@Test
	public void vipFormChecksSubmitsAndSaysSubmitted() throws Exception {
		start();
		ProfileFragment.showIfLoggedIn(activity);
		settle();
		// Called while signed out, showIfLoggedIn only toasts '你还没登录呢！'; typeLogin then fills the
		// sign-in form on screen.
		assertEquals("你还没登录呢！", ShadowToast.getTextOfLatestToast());
		typeLogin("bob", "123456");
		ProfileFragment.showIfLoggedIn(activity);
		settle();
		assertShown("VIP");
		tap(shown(R.id.submit_btn));
		assertEquals("请完善信息...", ShadowToast.getTextOfLatestToast());
		((EditText) shown(R.id.vip_name_text)).setText("阿杰");
		((EditText) shown(R.id.vip_email_text)).setText("bob@example.com");
		((EditText) shown(R.id.vip_phone_text)).setText("13900000000");
		((EditText) shown(R.id.vip_address_text)).setText("杭州");
		tap(shown(R.id.vip_birth_text));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertShown("1990-01-01");
		android.widget.Spinner sex = shown(R.id.vip_sex_text);
		assertEquals(2, sex.getCount());
		assertEquals("女", sex.getItemAtPosition(1));
		// Choosing '女' at spinner position 1 is stored as sex "0" in the "vips" record with userId
		// "3", which is read back through ReflectionHelpers.
		sex.setSelection(1);
		settle();
		tap(shown(R.id.submit_btn));
		tap(shown(R.id.sure));
		assertEquals("0", ((JSONObject) ReflectionHelpers.callStaticMethod(server.ApiServer.class, "one", ReflectionHelpers.ClassParameter.from(String.class, "vips"),
				ReflectionHelpers.ClassParameter.from(String.class, "userId"), ReflectionHelpers.ClassParameter.from(Object.class, "3"))).getString("sex"));
		assertNull(shown(R.id.sure));
		// A second submit, after the confirmation dialog has closed, is refused with a toast.
		tap(shown(R.id.submit_btn));
		assertEquals("已经申请国VIP了！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeLikePageShowsAtlasesOfFollowedUsers() {
		signIn("bob");
		tapText("喜欢");
		java.util.List<String> page = texts(homePage(com.fendezo.ixuanzhuang.view.fragment.AttentionFragment.class).getView());
		assertTrue(page.toString(), page.contains("周末街拍，大衣配帆布鞋"));
		assertTrue(page.contains("大容量通勤包"));
		// '新买的帆布鞋' must be absent here; browseAndSearchUsersFromTheEmptyLikePage shows that it
		// appears once user 4 is followed.
		assertFalse(page.contains("新买的帆布鞋"));
	}

	@Test
	public void browseAndSearchUsersFromTheEmptyLikePage() throws Exception {
		signIn("shop");
		tapText("喜欢");
		// shop's like page starts empty, and '刷新' opens a list of the three seeded users in this
		// order.
		assertShown("还没有喜欢的内容");
		tapText("刷新");
		ListView list = shown(R.id.fd_favlist);
		assertEquals(java.util.Arrays.asList("小白", "阿杰", "Carol"), texts(list));
		EditText search = shown(R.id.sedit);
		search.setText("阿");
		long t = SystemClock.uptimeMillis();
		// A tap 10 px inside the search box's right edge hits its search icon; only '阿杰' matches
		// '阿'.
		search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, search.getWidth() - 10, 5, 0));
		search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, search.getWidth() - 10, 5, 0));
		settle();
		assertEquals(java.util.Arrays.asList("阿杰"), texts(list));
		String token = activity.getApp().getCurrentUser().token;
		// Following user 4 directly on the server and then going back must reload the like page
		// with that user's '新买的帆布鞋'.
		call("user/attention/add", token, "userId", "4");
		back();
		assertTrue(texts(homePage(com.fendezo.ixuanzhuang.view.fragment.AttentionFragment.class).getView()).contains("新买的帆布鞋"));
	}

	@Test
	public void messagesTabShowsFriendNewsAndMyMessagePage() throws Exception {
		signIn("alice");
		tap(view(R.id.left_item_msg));
		assertShown("消息", "好友动态", "我的消息");
		assertTrue(texts(fragment(com.fendezo.ixuanzhuang.view.fragment.MessageFragment.class).getView()).contains("大容量通勤包"));
		openMessageLink("openAtlas", "104");
		// The message page's URL carries alice's userId 2 and her current token, and its openAtlas
		// link opens atlas 104.
		assertTrue(shadowOf(messagePage()).getLastLoadedUrl().endsWith("message?userId=2&token=" + activity.getApp().getCurrentUser().token));
		assertNotNull(fragment(com.fendezo.ixuanzhuang.view.fragment.ImageDetailFragment.class));
	}

	/** Nothing in the app opens this list; it is opened as its factory builds it. */
	@Test
	public void usersWhoPraisedAnAtlas() {
		start();
		// Added over main_root as the factory builds it for atlas 104; its list shows the users
		// who praised that atlas, Carol before 阿杰.
		activity.addFragment(FavUserListFragment.newInstance("104"), R.id.main_root);
		settle();
		assertShown("赞过的用户");
		assertEquals(java.util.Arrays.asList("Carol", "阿杰"), texts(shown(R.id.fd_favlist)));
	}

	@Test
	public void collectAskedWhileSignedOutGoesThroughAfterSignIn() throws Exception {
		start();
		back();
		tapText("周末街拍，大衣配帆布鞋");
		back();
		// Tapping collect while signed out leads to the sign-in form. After bob signs in, the
		// detail page is still open and his collect list on the server holds exactly atlas 104, so
		// the collect asked for before sign-in was carried out.
		tap(shown(R.id.tvcollect));
		typeLogin("bob", "123456");
		assertNotNull(fragment(com.fendezo.ixuanzhuang.view.fragment.ImageDetailFragment.class));
		JSONArray collected = call("atlas/collect/list?userId=3&page=1", null).getJSONArray("resp");
		assertEquals(1, collected.length());
		assertEquals("104", collected.getJSONObject(0).getString("id"));
	}

	@Test
	public void signOutClearsTheUserAndTabsAskForSignInAgain() {
		signIn("alice");
		tap(view(R.id.right_item_text));
		// Signing out clears the current user and removes "uid", so the null default comes back.
		// It also selects the home tab, and both the messages tab and the me tab show the login
		// form again.
		tap(shown(R.id.title_right_img));
		tapText("退出登录");
		assertNull(activity.getApp().getCurrentUser());
		assertNull(PreferenceStore.getInstance().getString(activity, "uid", null));
		assertTrue(view(R.id.left_item_text).isSelected());
		tap(view(R.id.left_item_msg));
		assertNotNull(shown(R.id.login_btn));
		tap(view(R.id.right_item_text));
		assertNotNull(shown(R.id.login_btn));
		assertNull(findText("个人主页"));
	}

	private Fragment homePage(Class<? extends Fragment> type) {
		// Home's pages are searched in HomeFragment's child fragment manager, because fragment()
		// looks only in the activity's manager. Returns the first page of the type, or null.
		for (Fragment f : fragment(com.fendezo.ixuanzhuang.view.fragment.HomeFragment.class).getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		return null;
	}

	private void pullUp(AbsListView list) {
		// Scrolls to the last row, then drags on the list's parent from y 400 up to 60 over 60 ms.
		// This 340-pixel upward pull makes the lists in these tests ask for their next page.
		list.setSelection(list.getCount() - 1);
		settle();
		View layout = (View) list.getParent();
		long t = SystemClock.uptimeMillis();
		float[] ys = {400, 380, 60};
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, ys[2], 0));
		settle();
	}

	// ---- helpers

	private void start() {
		launch();
		run(6000);
		// '立即体验' is tapped only when it is on screen, so start ends at the same place either way.
		if (findText("立即体验") != null) {
			tapText("立即体验");
		}
	}

	private void signIn(String name) {
		start();
		tapText("登录");
		// Every seeded account used with signIn has the password 123456.
		typeLogin(name, "123456");
	}

	private void typeLogin(String name, String password) {
		((EditText) shown(R.id.user_name_et)).setText(name);
		((EditText) shown(R.id.user_pwd_et)).setText(password);
		// Fills and submits whichever sign-in form is shown, then calls settle before returning.
		tap(shown(R.id.login_btn));
		settle();
	}

	private void fillRegister(String name, String nickname, String password, String confirm) {
		((EditText) shown(R.id.user_name_et)).setText(name);
		((EditText) shown(R.id.user_nickname_et)).setText(nickname);
		((EditText) shown(R.id.user_pwd_et)).setText(password);
		((EditText) shown(R.id.user_confirm_pwd_et)).setText(confirm);
		tap(shown(R.id.register_btn));
		settle();
	}

	private void back() {
		// Back goes through the activity's onKeyDown, which is how the shown fragment receives it.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
	}

	private void assertShown(String... texts) {
		for (String text : texts) {
			// The failure message lists every text on screen, to show what was there instead.
			assertNotNull("no \"" + text + "\" on screen: " + screenTexts(), findText(text));
		}
	}

	private <F extends Fragment> F fragment(Class<F> type) {
		// Returns the first fragment of the type in the activity's fragment manager, or null;
		// child fragments are not searched.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (F) f;
			}
		}
		return null;
	}

	/** The shown view with the id in the top-most window, or null. */
	private <V extends View> V shown(int id) {
		java.util.List<View> roots = windows();
		// Windows are tried from last to first, so a dialog above the activity wins over a view
		// with the same id underneath.
		for (int i = roots.size() - 1; i >= 0; i--) {
			View found = find(roots.get(i), id);
			if (found != null) {
				return (V) found;
			}
		}
		return null;
	}

	/** The texts shown inside the view. */
	private static java.util.List<String> texts(View view) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		// A hidden view adds nothing and its children are skipped, so only text on screen counts.
		// Texts are collected depth-first in child order.
		if (view.isShown() && view instanceof android.widget.TextView) {
			out.add(((android.widget.TextView) view).getText().toString());
		}
		for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out;
	}

	private static View find(View view, int id) {
		if (!view.isShown()) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		if (view instanceof ViewGroup) {
			// Children are tried from last to first, so among siblings with the same id the one
			// drawn on top is returned.
			for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
				View found = find(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Opens Messages, then "我的消息", and follows the page's link for the call with the id as the page's script does. */
	private void openMessageLink(String call, String id) throws Exception {
		tap(view(R.id.left_item_msg));
		ViewPager pager = shown(R.id.home_msgpager);
		pager.setCurrentItem(1);
		settle();
		WebView web = messagePage();
		// The page's HTML is fetched again from the URL the WebView last loaded. It must contain
		// the javascript: link for this call and id, and the interface registered as '爱炫装' is then
		// called as that link would call it. The id is placed into the pattern as it is, which
		// works for the numeric ids used here.
		String url = shadowOf(web).getLastLoadedUrl();
		String page = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
		Matcher m = Pattern.compile("javascript:爱炫装\\." + call + "\\('" + id + "'\\)").matcher(page);
		assertTrue(page, m.find());
		WebClient bridge = (WebClient) shadowOf(web).getJavascriptInterface("爱炫装");
		if (call.equals("openUser")) {
			bridge.openUser(id);
		} else {
			bridge.openAtlas(id);
		}
		settle();
	}

	private WebView messagePage() {
		View page = find(fragment(com.fendezo.ixuanzhuang.view.fragment.MessageFragment.class).getView(), R.id.mywebview);
		return ((com.fendezo.ixuanzhuang.view.pulltorefresh.PullToRefreshWebView) page).getRefreshableView();
	}

	/** A request to the API stand-in, as another client would send it. */
	static JSONObject call(String path, String token, String... form) {
		try {
			// The base URL comes from the ixz.api.base system property, and a token goes in a
			// "token" header.
			HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ixz.api.base") + path).openConnection();
			if (token != null) {
				c.setRequestProperty("token", token);
			}
			// form holds names and values in turn, and only the values are URL-encoded. With no
			// form the request is sent as a GET without a body.
			if (form.length > 0) {
				StringBuilder body = new StringBuilder();
				for (int i = 0; i < form.length; i += 2) {
					body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
				}
				c.setDoOutput(true);
				try (OutputStream out = c.getOutputStream()) {
					out.write(body.toString().getBytes("UTF-8"));
				}
			}
			return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
		} catch (Exception e) {
			// Any failure, including a status of 400 or more, for which getInputStream throws,
			// becomes an AssertionError, so the test fails at the call.
			throw new AssertionError(e);
		}
	}

	static String md5(String s) {
		return com.sina.weibo.sdk.f.d.a(s);
	}

	@Test
	public void signOutEndsTheWeiboSessionOfThatSignIn() throws Exception {
		start();
		tap(view(R.id.right_item_text));
		SsoHandler.setAccount("5566", "wb-token", "3600");
		com.sina.weibo.sdk.e.f.setUser(new JSONObject().put("idstr", "5566").put("name", "微博客").put("gender", "f")
				.put("profile_image_url", "").put("description", ""));
		tap(shown(R.id.weibo_layout));
		assertShown("个人主页", "微博客");
		tap(shown(R.id.title_right_img));
		tapText("退出登录");
		// After a Weibo sign-in, signing out must leave the token read by AccessTokenKeeper
		// invalid.
		assertFalse(com.fendezo.ixuanzhuang.activity.AccessTokenKeeper.readAccessToken(activity).isSessionValid());
	}

	@Test
	public void avatarCancelledUnreadableOrUnsavableLeavesTheEditorUp() throws Exception {
		openBobsAvatarChoices();
		tap(shown(R.id.template_camear));
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		// A cancelled camera result starts nothing further and shows no '修改中'.
		shadowOf(activity).receiveResult(camera, android.app.Activity.RESULT_CANCELED, null);
		settle();
		assertNull(findText("修改中"));
		assertNull(shadowOf(activity).peekNextStartedActivityForResult());

		tap(shown(R.id.icon_layout));
		tap(shown(R.id.template_ablum));
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		// the album answers without a picture that can be read
		shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent());
		// An album answer with no picture fails with '修改失败', and no crop is started.
		waitFor("the failure", () -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(findText("修改中"));
		assertNull(shadowOf(activity).peekNextStartedActivityForResult());

		// a folder stands where the icon file is written
		new java.io.File(android.os.Environment.getExternalStorageDirectory(), "tjia/user_icon/icon.jpg").mkdirs();
		tap(shown(R.id.icon_layout));
		tap(shown(R.id.template_ablum));
		java.io.File picked = new java.io.File(activity.getCacheDir(), "picked.png");
		Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(picked));
		pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
		waitFor("the crop screen", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Clears earlier toasts so that the wait below sees this attempt's '修改失败' and not the
		// previous one.
		ShadowToast.reset();
		shadowOf(activity).receiveResult(crop, android.app.Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
		waitFor("the failure", () -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
		assertShown("编辑资料");
		// The server still holds bob's seeded u3.png avatar, and the editor stays up.
		assertTrue(call("user/info?id=3", null).getJSONObject("resp").getString("avatarUrl").endsWith("/image/u3.png"));
	}

	/** No tab switch shows a hidden sign-in form again; the form left under the signed-in user is told it is shown. */
	@Test
	public void signInFormShownAgainWhileSignedIn() {
		start();
		tapText("登录");
		tapText("先逛逛");
		tap(view(R.id.left_item_msg));
		tap(view(R.id.right_item_text));
		typeLogin("alice", "123456");
		com.fendezo.ixuanzhuang.view.fragment.LoginFragment form = fragment(com.fendezo.ixuanzhuang.view.fragment.LoginFragment.class);
		assertNotNull(form);
		// Tells the form it is shown again although alice is signed in; switching to messages
		// afterwards must still show the messages page and not the form.
		form.onHiddenChanged(false);
		tap(view(R.id.left_item_msg));
		assertShown("消息", "好友动态");
	}

	@Test
	public void colourSwatchesTintTheSelectedTabOfBothUserCentres() throws Exception {
		signIn("alice");
		tap(view(R.id.right_item_text));
		// A swatch is a view whose tag is a colour string. Each user centre's handler must tint
		// its selected tab's text: red on '我的', then green on 'Ta的'.
		View swatch = new View(activity);
		swatch.setTag("#FF0000");
		fragment(com.fendezo.ixuanzhuang.view.fragment.UserCenterFragment.class).onColorPicked(swatch);
		assertEquals(android.graphics.Color.RED, findText("我的").getCurrentTextColor());
		openMessageLink("openUser", "4");
		swatch.setTag("#00FF00");
		fragment(com.fendezo.ixuanzhuang.view.fragment.OtherUserCenterFragment.class).onColorClick(swatch);
		assertEquals(android.graphics.Color.GREEN, findText("Ta的").getCurrentTextColor());
	}

	@Test
	public void userCentreShowsTheNicknameTheServerHolds() throws Exception {
		signIn("bob");
		tap(view(R.id.right_item_text));
		assertShown("阿杰");
		// The nickname is changed on the server without the app's involvement. Opening the
		// following list ('关注（2）') and going back must refresh the header with '杰哥'.
		String token = call("user/login", null, "username", "bob", "password", md5("123456")).getJSONObject("resp").getString("token");
		call("user/update/nickname", token, "nickname", "杰哥");
		tapText("关注（2）");
		back();
		assertTrue(texts(shown(R.id.header)).contains("杰哥"));
	}

	@Test
	public void otherUsersUploadsAskAgainForAPageThatFailed() throws Exception {
		// User 4 gets atlases 901 to 911. The first page shows 10, and the pull with the server
		// stopped keeps 10. After the restart the atlases are added again, and the retried page
		// brings the list to 12.
		addAtlases(4, 11);
		signIn("alice");
		openMessageLink("openUser", "4");
		AbsListView list = null;
		for (Fragment f : fragment(com.fendezo.ixuanzhuang.view.fragment.OtherUserCenterFragment.class).getChildFragmentManager().getFragments()) {
			if (f instanceof com.fendezo.ixuanzhuang.view.fragment.OtherUserUploadFragment) {
				list = (AbsListView) f.getView().findViewById(R.id.homeloadMoreListView);
			}
		}
		assertEquals(10, list.getAdapter().getCount());
		server.ApiServer.stop();
		pullUp(list);
		assertEquals(10, list.getAdapter().getCount());
		server.ApiServer.start(); // a fresh server holds its seed only
		addAtlases(4, 11);
		pullUp(list);
		assertEquals(12, list.getAdapter().getCount());
	}

	@Test
	public void userSearchSendsReservedCharactersAsTyped() throws Exception {
		// The nickname 'R&B' contains '&', which would split a query string if sent raw, so a
		// search that finds exactly 'R&B' shows it reached the server encoded. The home screen's
		// search path is then checked the same way, starting from a list that includes Carol.
		call("user/register", null, "username", "rnb", "nickname", "R&B", "password", md5("123456"));
		signIn("shop");
		tapText("喜欢");
		tapText("刷新");
		searchFor("R&B");
		assertEquals(java.util.Arrays.asList("R&B"), texts(shown(R.id.fd_favlist)));
		back();
		// the home screen's search button, which the home screen hides
		fragment(com.fendezo.ixuanzhuang.view.fragment.HomeFragment.class).getView().findViewById(R.id.title_right).performClick();
		settle();
		assertTrue(texts(shown(R.id.fd_favlist)).contains("Carol"));
		searchFor("R&B");
		java.util.List<String> found = texts(shown(R.id.fd_favlist));
		assertTrue(found.toString(), found.contains("R&B") && !found.contains("Carol"));
	}

	/** Types the text into the search box and taps its search icon. */
	private void searchFor(String text) {
		EditText search = shown(R.id.sedit);
		search.setText(text);
		long t = SystemClock.uptimeMillis();
		search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, search.getWidth() - 10, 5, 0));
		search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, search.getWidth() - 10, 5, 0));
		settle();
	}

	@Test
	public void pullingDownAScrolledLastPageScrollsItsListNotTheHeader() throws Exception {
		// alice praises five atlases so that her third page, '喜欢', has a grid long enough to
		// scroll, as canScrollVertically(-1) checks.
		String token = call("user/login", null, "username", "alice", "password", md5("123456")).getJSONObject("resp").getString("token");
		for (String id : new String[] {"102", "103", "104", "105", "106"}) {
			call("atlas/praise/add", token, "atlasId", id);
		}
		signIn("alice");
		tap(view(R.id.right_item_text));
		ViewPager pager = shown(R.id.pager);
		pager.setCurrentItem(2);
		settle();
		AbsListView grid = null;
		for (Fragment f : fragment(com.fendezo.ixuanzhuang.view.fragment.UserCenterFragment.class).getChildFragmentManager().getFragments()) {
			if (f instanceof com.fendezo.ixuanzhuang.view.fragment.UserFavFragment) {
				grid = (AbsListView) f.getView().findViewById(R.id.homeloadMoreListView);
			}
		}
		View header = shown(R.id.header);
		View root = shown(R.id.user_center_root);
		// Dragging up by the header's height collapses the header. After the grid is scrolled to
		// its end, a 300-pixel downward drag from near the bottom must scroll the grid and leave
		// the header's translation within 0.5 px of where it was.
		drag(root, header.getHeight() / 2, -header.getHeight());
		grid.setSelection(grid.getCount() - 1);
		settle();
		assertTrue(grid.canScrollVertically(-1));
		float collapsed = header.getTranslationY();
		assertTrue(collapsed < 0);
		drag(root, root.getHeight() - 50, 300);
		assertEquals(collapsed, header.getTranslationY(), 0.5f);
	}

	/** A finger put down at y and moved by dy in small steps, then lifted. */
	private void drag(View view, float y, float dy) {
		long t = SystemClock.uptimeMillis();
		// Sends ten ACTION_MOVE events of dy/10 each, 30 ms apart, then ACTION_UP at 330 ms; for a
		// dy of 300, each step moves 30 px down.
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x, y + dy, 0));
		settle();
	}

	/** Puts atlases of the user into the server's store, as if the user had published them. */
	private static void addAtlases(int userId, int count) throws Exception {
		// Entries are appended directly to the list returned for "atlases", without a request. Ids
		// run from 901 to 900 + count on channel 4, and createTime rises by one per atlas.
		java.util.List<JSONObject> atlases = ReflectionHelpers.callStaticMethod(server.ApiServer.class, "t",
				ReflectionHelpers.ClassParameter.from(String.class, "atlases"));
		for (int i = 1; i <= count; i++) {
			atlases.add(new JSONObject().put("id", 900 + i).put("userId", userId).put("channel", 4).put("title", "新作" + i)
					.put("description", "新作" + i).put("createTime", 1900000000000L + i));
		}
	}

	@Test
	public void followingListTellsTheMeTabOnlyWhenBackLeavesIt() {
		signIn("alice");
		tap(view(R.id.right_item_text));
		tapText("关注（1）");
		// alice follows user 4 on the server while her following list is open.
		call("user/attention/add", activity.getApp().getCurrentUser().token, "userId", "4");
		android.widget.TextView following = fragment(com.fendezo.ixuanzhuang.view.fragment.UserCenterFragment.class).getView().findViewById(R.id.attention_num);
		// a volume key, handed to the shown list as the activity hands it Back
		fragment(com.fendezo.ixuanzhuang.view.fragment.FavoriteFragment.class)
				.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		settle();
		// After the volume key the me tab still reads '关注（1）'; only Back makes it read '关注（2）'.
		assertEquals("关注（1）", following.getText().toString());
		back();
		assertEquals("关注（2）", following.getText().toString());
	}
}
