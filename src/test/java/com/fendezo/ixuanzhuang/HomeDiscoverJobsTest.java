/*
 * Exercises the home feeds, the banner, the discover label pages and keyword and user search end
 * to end, through touches and key events sent into the activity's window. The server's store is
 * edited through table(), addLabel() and addAtlas() before start(), because the screens load their
 * data when the app first shows them. fragment() and find() locate screens through nested fragment
 * managers, findIn() looks for text among the views that exist, and cells() and sections() count
 * adapter items. Most steps are followed by settle(), run() or frames(), so that requests and
 * animations finish before anything is checked.
 */
package com.fendezo.ixuanzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.fendezo.ixuanzhuang.activity.MyWebViewActivity;
import com.fendezo.ixuanzhuang.view.fragment.AttentionFragment;
import com.fendezo.ixuanzhuang.view.fragment.BrandLabelFragment;
import com.fendezo.ixuanzhuang.view.fragment.HomeShowFragment;
import com.fendezo.ixuanzhuang.view.fragment.ImageDetailFragment;
import com.fendezo.ixuanzhuang.view.fragment.KindLabelFragment;
import com.fendezo.ixuanzhuang.view.fragment.LabelGridFragment;
import com.fendezo.ixuanzhuang.view.fragment.NewHomeScrollPagerFragment;
import com.fendezo.ixuanzhuang.view.fragment.SearchHomeFragment;
import com.fendezo.ixuanzhuang.view.fragment.SearchInputFragment;
import com.fendezo.ixuanzhuang.view.fragment.SearchResultFragment;
import com.fendezo.ixuanzhuang.view.fragment.SearchTagFragment;
import com.fendezo.ixuanzhuang.view.fragment.UserSearchFragment;
import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

import server.ApiServer;

public class HomeDiscoverJobsTest extends AppTestBase {

	@Test
	public void homeShowsTitleTabsAndHeaderThatFollowsTheList() {
		start();
		View header = activity.findViewById(R.id.header);
		assertNotNull(view(R.id.title_txt).getBackground());
		for (String tab : new String[] {"热门", "互动秀", "喜欢"}) {
			assertNotNull(tab, findText(tab));
		}
		View list = fragment(NewHomeScrollPagerFragment.class).getView().findViewById(R.id.homeloadMoreListView);
		// A finger moving up 150 px scrolls the list on and pushes the header above the top; the
		// same drag downwards brings it back to 0, within half a pixel.
		drag(list, -150);
		run(500);
		assertTrue(header.getTranslationY() < 0);
		drag(list, 150);
		run(500);
		assertEquals(0f, header.getTranslationY(), 0.5f);
	}

	@Test
	public void feedsRefreshAndLoadMoreUntilAnEmptyPage() {
		// Seven more channel-4 atlases, ids 201 to 207; with the 6 seeded ones the hot feed holds
		// 13, so its first page of 10 is full.
		for (int i = 1; i <= 7; i++) {
			addAtlas(200 + i, 4, "帖子" + i);
		}
		start();
		NewHomeScrollPagerFragment hot = fragment(NewHomeScrollPagerFragment.class);
		AbsListView list = (AbsListView) hot.getView().findViewById(R.id.homeloadMoreListView);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) hot.getView().findViewById(R.id.swipeRefreshLayout);
		assertEquals(10, sections(list));

		// Added after the first load, so only a pull-down refresh can bring it in; the page still
		// holds 10.
		addAtlas(300, 3, "新帖子");
		drag(list, 400);
		settle();
		assertEquals(10, sections(list));
		// Scrolled so that its rows are laid out, since findIn only sees the rows the list has
		// created.
		list.setSelection(4);
		run(100);
		assertNotNull(findIn(list, "新帖子"));

		drag(list, -150);
		run(500);
		// Load-more: there are 14 atlases in all now (13 + 1), so the second page brings the
		// remaining 4.
		pullUpAtEnd(list);
		assertTrue(swipe.isLoading());
		settle();
		assertEquals(14, sections(list));
		pullUpAtEnd(list);
		settle();
		// The third page is empty and the count stays at 14; after that the list sends no further
		// request.
		assertEquals(14, sections(list));
		pullUpAtEnd(list);
		assertFalse("no request after the empty page", swipe.isLoading());

		tapText("互动秀");
		frames();
		AbsListView show = (AbsListView) fragment(HomeShowFragment.class).getView().findViewById(R.id.homeloadMoreListView);
		// The show feed is counted in cells; its first page holds 10 and load-more adds the one
		// remaining.
		assertEquals(10, cells(show));
		pullUpAtEnd(show);
		settle();
		assertEquals(11, cells(show));
	}

	@Test
	public void bannerShowsTheServersBannersTurnsAndOpensItsPage() {
		start();
		ViewPager banner = (ViewPager) activity.findViewById(R.id.autoScrollViewPager1);
		// Two banners come from the server, each with its own indicator child in vb.
		assertEquals(2, banner.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.vb)).getChildCount());
		// The banner turns on its own; frames() lets the turn finish before the tap, so the tap
		// lands on page 1.
		waitFor("the banner to turn", () -> banner.getCurrentItem() == 1);
		frames();
		touch(banner);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyWebViewActivity.class.getName(), opened.getComponent().getClassName());
		// The page address is built from the server.port property, 8765 when it isn't set.
		assertEquals("http://localhost:" + System.getProperty("server.port", "8765") + "/page?id=2", opened.getStringExtra("url"));
	}

	@Test
	public void atlasDetailOpensFromTheHotAndShowFeeds() {
		start();
		View hot = fragment(NewHomeScrollPagerFragment.class).getView();
		// The title's parent is its row, and that row's item_image is what opens the detail.
		tap(((View) findIn(hot, "双面羊毛，秋冬必备").getParent()).findViewById(R.id.item_image));
		assertNotNull(findIn(fragment(ImageDetailFragment.class).getView(), "双面羊毛大衣，两色可选"));
		// Back is pressed at most three times, until no detail screen is left, so the loop is
		// bounded even if back stops working.
		for (int i = 0; i < 3 && find(activity.getSupportFragmentManager(), ImageDetailFragment.class) != null; i++) {
			back();
		}
		assertNull(find(activity.getSupportFragmentManager(), ImageDetailFragment.class));
		tapText("互动秀");
		View show = fragment(HomeShowFragment.class).getView();
		tap(findIn(show, "复古风外套"));
		assertNotNull(findIn(fragment(ImageDetailFragment.class).getView(), "阿杰"));
	}

	@Test
	public void afterSignInTheHomePagesReload() {
		start();
		tapText("喜欢");
		View likes = fragment(AttentionFragment.class).getView();
		// While signed out, the likes list has no rows.
		assertEquals(0, ((AbsListView) likes.findViewById(R.id.homeloadMoreListView)).getCount());
		signIn("alice");
		// Returning to the home tab after signing in is what reloads the pages.
		tap(activity.findViewById(R.id.left_item_text));
		assertTrue(likes.isShown());
		for (String text : new String[] {"大容量通勤包", "轻便百搭"}) {
			assertNotNull(text, findIn(likes, text));
		}
		// An atlas that the show feed lists is absent here, so this page is not a copy of that
		// feed.
		assertNull(findIn(likes, "复古风外套"));
	}

	@Test
	public void usersAreSearchedFromAnEmptyLikesPage() {
		start();
		signIn("shop");
		tap(activity.findViewById(R.id.left_item_text));
		tapText("喜欢");
		View likes = fragment(AttentionFragment.class).getView();
		// User shop has an empty likes page, which shows the tip and its button.
		assertTrue(likes.findViewById(R.id.tip_lay).isShown());
		tap(likes.findViewById(R.id.tip_btn));
		View search = fragment(UserSearchFragment.class).getView();
		for (String user : new String[] {"小白", "阿杰", "Carol"}) {
			assertNotNull(user, findIn(search, user));
		}
		EditText input = (EditText) search.findViewById(R.id.sedit);
		input.setText("car");
		// The tap lands 10 px inside the field's right end, and that tap, not a key, starts the
		// search; lower-case "car" finds "Carol".
		touch(input, input.getWidth() - 10);
		assertNotNull(findIn(search, "Carol"));
		assertNull(findIn(search, "小白"));
	}

	@Test
	public void discoverHasOneTabPerTopLevelLabel() {
		// A level-1 label with no parent becomes a fourth tab, after the three seeded ones.
		addLabel(4, "专题", 1, null, "topic_label");
		start();
		tap(activity.findViewById(R.id.left_item_expore));
		ViewGroup tabs = (ViewGroup) fragment(SearchHomeFragment.class).getView().findViewById(R.id.search_tabs);
		for (String tab : new String[] {"品牌", "分类", "风格", "专题"}) {
			assertNotNull(tab, findIn(tabs, tab));
		}
	}

	@Test
	public void brandKindAndOtherLabelPages() {
		start();
		tap(activity.findViewById(R.id.left_item_expore));
		BrandLabelFragment brands = fragment(BrandLabelFragment.class);
		View header = brands.getView().findViewById(R.id.homeloadMoreListView);
		// The list's first child is its header, which holds four brands; the fifth seeded brand,
		// Orbit, is the grid's one cell.
		ViewGroup head = (ViewGroup) ((ViewGroup) header).getChildAt(0);
		for (String brand : new String[] {"Acme", "Nordic", "Lumen", "Kite"}) {
			assertNotNull(brand, findIn(head, brand));
		}
		assertNull(findIn(head, "Orbit"));
		assertEquals(1, cells((AbsListView) header));
		assertNotNull(findIn(header, "Orbit"));
		tapText("分类");
		View kinds = fragment(LabelGridFragment.class).getView();
		for (String kind : new String[] {"外套", "鞋履", "包袋"}) {
			assertNotNull(kind, findIn(kinds, kind));
		}
		tapText("风格");
		View styles = fragment(KindLabelFragment.class).getView();
		assertNotNull(findIn(styles, "街头"));
		// Style and kind labels are kept apart: the style page does not show the kind 外套.
		assertNull(findIn(styles, "外套"));
	}

	@Test
	public void labelGridsLoadMorePagesUntilAnEmptyPage() {
		// Twenty more labels of each sort fill the first pages and leave a second page to load.
		for (int i = 0; i < 20; i++) {
			addLabel(400 + i, "分类" + i, 2, "kind_label", null);
			addLabel(500 + i, "风格" + i, 2, "style_label", null);
			addLabel(600 + i, "品牌" + i, 2, "brand_label", "1");
		}
		start();
		tap(activity.findViewById(R.id.left_item_expore));
		AbsListView brands = (AbsListView) fragment(BrandLabelFragment.class).getView().findViewById(R.id.homeloadMoreListView);
		// Brands: 5 seeded + 20 = 25; the first page of 20 puts 4 in the header and 16 in the
		// grid, and the second page adds 5, giving 21.
		assertEquals(16, cells(brands));
		pullUpAtEnd(brands);
		settle();
		assertEquals(21, cells(brands));
		tapText("分类");
		frames();
		AbsListView kinds = (AbsListView) fragment(LabelGridFragment.class).getView().findViewById(R.id.homeloadMoreListView);
		// Kinds: 3 seeded + 20 = 23, so 20 and then 23; the next page is empty, and the pull after
		// it sends nothing.
		assertEquals(20, cells(kinds));
		pullUpAtEnd(kinds);
		settle();
		assertEquals(23, cells(kinds));
		pullUpAtEnd(kinds);
		settle();
		pullUpAtEnd(kinds);
		// The grid's direct parent is the refresh layout whose loading flag is checked.
		assertFalse(((SwipeRefreshLayout) kinds.getParent()).isLoading());
		assertEquals(23, cells(kinds));
		tapText("风格");
		frames();
		AbsListView styles = (AbsListView) fragment(KindLabelFragment.class).getView().findViewById(R.id.homeloadMoreListView);
		// Styles: 2 seeded + 20 = 22.
		assertEquals(20, cells(styles));
		pullUpAtEnd(styles);
		settle();
		assertEquals(22, cells(styles));
	}

	@Test
	public void brandHeaderOpensTheLabelsAtlases() {
		start();
		tap(activity.findViewById(R.id.left_item_expore));
		// Tapping a header brand opens its atlas page, titled with the label and showing the count
		// line and its two atlases.
		tap(findIn(fragment(BrandLabelFragment.class).getView(), "Acme"));
		View page = fragment(SearchTagFragment.class).getView();
		assertEquals("Acme", ((TextView) page.findViewById(R.id.title_txt)).getText().toString());
		assertNotNull(findIn(page, "共2相关"));
		assertNotNull(findIn(page, "大容量通勤包"));
		assertEquals(2, sections((AbsListView) page.findViewById(R.id.homeloadMoreListView)));
		tap(page.findViewById(R.id.title_left));
		// The title's left button closes the page.
		assertNull(find(activity.getSupportFragmentManager(), SearchTagFragment.class));
	}

	@Test
	public void labelGridCellsOpenTheirLabelsAtlases() {
		start();
		tap(activity.findViewById(R.id.left_item_expore));
		tapText("分类");
		tap(findIn(fragment(LabelGridFragment.class).getView(), "外套"));
		View page = fragment(SearchTagFragment.class).getView();
		assertEquals("外套", ((TextView) page.findViewById(R.id.title_txt)).getText().toString());
		assertNotNull(findIn(page, "复古风外套"));
		// The page is closed through its title button before the style tab is opened.
		tap(page.findViewById(R.id.title_left));
		tapText("风格");
		tap(findIn(fragment(KindLabelFragment.class).getView(), "街头"));
		page = fragment(SearchTagFragment.class).getView();
		assertEquals("街头", ((TextView) page.findViewById(R.id.title_txt)).getText().toString());
		assertNotNull(findIn(page, "轻便百搭"));
	}

	@Test
	public void keywordSearchListsTheMatchingAtlases() {
		start();
		tap(activity.findViewById(R.id.left_item_expore));
		tap(fragment(SearchHomeFragment.class).getView().findViewById(R.id.title_right));
		SearchInputFragment input = fragment(SearchInputFragment.class);
		tap(input.getView().findViewById(R.id.search_iv));
		// An empty keyword gives a toast and opens no result page.
		assertEquals("请输入关键字哦！", ShadowToast.getTextOfLatestToast());
		assertNull(find(activity.getSupportFragmentManager(), SearchResultFragment.class));
		((EditText) input.getView().findViewById(R.id.textView2)).setText("帆布");
		tap(input.getView().findViewById(R.id.search_iv));
		// A search with text replaces the input screen with the results, titled by the keyword;
		// three atlases match, and no zero-count line shows.
		assertFalse(input.isAdded());
		View results = fragment(SearchResultFragment.class).getView();
		assertEquals("帆布", ((TextView) results.findViewById(R.id.title_txt)).getText().toString());
		assertNotNull(findIn(results, "新买的帆布鞋"));
		assertNull(findIn(results, "共0相关"));
		assertEquals(3, sections((AbsListView) results.findViewById(R.id.homeloadMoreListView)));
	}

	@Test
	public void failedLoadsKeepWhatIsShownAndStopTheirSpinners() {
		start();
		NewHomeScrollPagerFragment hot = fragment(NewHomeScrollPagerFragment.class);
		AbsListView list = (AbsListView) hot.getView().findViewById(R.id.homeloadMoreListView);
		assertEquals(6, sections(list));
		// With the server stopped, the pull-down refresh fails; the 6 atlases stay, and the
		// refresh layout's private refreshing field, read by reflection, is back to false.
		ApiServer.stop();
		drag(list, 400);
		settle();
		assertEquals(6, sections(list));
		assertEquals(Boolean.FALSE, ReflectionHelpers.getField(hot.getView().findViewById(R.id.swipeRefreshLayout), "refreshing"));
		assertFalse(hot.getView().findViewById(R.id.default_loading).isShown());
		tap(activity.findViewById(R.id.left_item_expore));
		View discover = fragment(SearchHomeFragment.class).getView();
		// The discover labels can't load either, so its pager has no pages and no loading view is
		// left showing.
		assertEquals(0, ((ViewPager) discover.findViewById(R.id.search_pager)).getChildCount());
		assertFalse(discover.findViewById(R.id.default_loading).isShown());
	}

	@Test
	public void emptyShowFeedShowsItsTip() {
		List<JSONObject> atlases = table("atlases");
		// Walking backwards lets remove(i) drop items without shifting those still to be checked;
		// every channel-4 atlas goes, which leaves the show feed empty.
		for (int i = atlases.size() - 1; i >= 0; i--) {
			if (atlases.get(i).optInt("channel") == 4) {
				atlases.remove(i);
			}
		}
		start();
		View show = fragment(HomeShowFragment.class).getView();
		// An empty show feed hides its list and shows the no-data tip.
		assertEquals(View.VISIBLE, show.findViewById(R.id.nodata_tip_layout).getVisibility());
		assertEquals(View.GONE, show.findViewById(R.id.homeloadMoreListView).getVisibility());
	}

	@Test
	public void brandPageWithFewLabelsKeepsThemAllInTheGrid() {
		// Three brands, ids 13 to 15, are removed and two are left; the header then holds none,
		// and both are in the grid.
		table("labels").removeIf(label -> label.optInt("id") >= 13 && label.optInt("id") <= 15);
		start();
		tap(activity.findViewById(R.id.left_item_expore));
		AbsListView grid = (AbsListView) fragment(BrandLabelFragment.class).getView().findViewById(R.id.homeloadMoreListView);
		assertNull(findIn(((ViewGroup) grid).getChildAt(0), "Acme"));
		assertEquals(2, cells(grid));
		assertNotNull(findIn(grid, "Acme"));
	}

	// ---- helpers

	/** Starts the app as a user does: splash, guide, then back out of the landing screen. */
	private void start() {
		launch();
		run(6000);
		tapText("立即体验");
		back();
	}

	/** Signs in from the "me" tab with the seed password. */
	private void signIn(String user) {
		tap(activity.findViewById(R.id.right_item_text));
		((EditText) view(R.id.user_name_et)).setText(user);
		((EditText) view(R.id.user_pwd_et)).setText("123456");
		tap(view(R.id.login_btn));
	}

	/** Lets what moves frame by frame, such as a pager turning to a page, run to its end. */
	private void frames() {
		// Twenty steps of 50 ms make one second; computeScroll is normally called while drawing,
		// so here every view in the window gets it by hand to move its scrollers on.
		for (int i = 0; i < 20; i++) {
			run(50);
			computeScroll(activity.getWindow().getDecorView());
		}
	}

	private static void computeScroll(View view) {
		view.computeScroll();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				computeScroll(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** A tap at the middle of the view, through the window. */
	private void touch(View on) {
		touch(on, on.getWidth() / 2f);
	}

	private void touch(View on, float left) {
		int[] at = new int[2];
		on.getLocationInWindow(at);
		// Coordinates are in window space, as the decor view expects: the touch is at the view's
		// vertical middle, left px from its left edge.
		float x = at[0] + left, y = at[1] + on.getHeight() / 2f;
		View root = activity.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		// A down and an up at one point, 50 ms apart, make a tap that goes through the full
		// dispatch, including any parent's interception.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	private void back() {
		// Both a down and an up are sent, since back handling can react to either.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** A finger drag over the view, dy pixels down (negative: up), through the window. */
	private void drag(View on, float dy) {
		int[] at = new int[2];
		on.getLocationInWindow(at);
		float x = at[0] + on.getWidth() / 2f, y = at[1] + on.getHeight() / 2f;
		View root = activity.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves 20 ms apart each add a tenth of dy; for dy = -400 the finger goes up 40 px a
		// step and lifts at 220 ms. No settling follows, so callers run or settle afterwards.
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	private void pullUpAtEnd(AbsListView list) {
		// Selecting the last item puts the list at its end, and the 100 ms let that layout happen
		// before the upward drag asks for more.
		list.setSelection(list.getCount() - 1);
		run(100);
		drag(list, -400);
	}

	/** Atlases in an atlas list (each has its author's row above it). */
	private static int sections(AbsListView list) {
		// Every atlas takes two rows, so 20 rows are 10 atlases.
		return cells(list) / 2;
	}

	private static TextView findIn(View root, String text) {
		// contentEquals needs the whole text to match, so a longer text that contains the words
		// doesn't count; lists hold views only for the rows they have laid out, so rows off screen
		// are never found.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = findIn(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The newest added fragment of the type, in the activity or inside its fragments. */
	private <T extends Fragment> T fragment(Class<T> type) {
		T found = find(activity.getSupportFragmentManager(), type);
		// The type's simple name is the failure message.
		assertNotNull(type.getSimpleName(), found);
		return found;
	}

	private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
		T found = null;
		for (Fragment f : manager.getFragments()) {
			// The list may hold null slots, and fragments that are not added are skipped too.
			if (f == null || !f.isAdded()) {
				continue;
			}
			// A later match, or one inside a fragment's own child manager, replaces an earlier
			// one, so the last match in manager order wins.
			if (type.isInstance(f)) {
				found = type.cast(f);
			}
			T inner = find(f.getChildFragmentManager(), type);
			if (inner != null) {
				found = inner;
			}
		}
		return found;
	}

	/** Items of a list or grid, its header rows left out. */
	private static int cells(AbsListView list) {
		android.widget.Adapter adapter = list.getAdapter();
		// Header and footer rows live in the wrapping adapter, so counting the wrapped one leaves
		// them out, for example the brand header.
		return (adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter).getCount();
	}

	/** A table of the server's store. */
	private static List<JSONObject> table(String name) {
		// Calls ApiServer's static method t by reflection; the tests change the returned list in
		// place to shape what the server answers.
		return ReflectionHelpers.callStaticMethod(ApiServer.class, "t", ClassParameter.from(String.class, name));
	}

	/** Puts a label (with a seed picture) into the server's store. */
	private static void addLabel(int id, String name, int level, String parent, String type) {
		try {
			// type defaults to "2", and every label gets the same 200 by 200 picture.
			table("labels").add(new JSONObject().put("id", id).put("name", name).put("level", level).put("parent", parent)
					.put("type", type == null ? "2" : type).put("image", "l21.png").put("w", 200).put("h", 200));
		} catch (Exception e) {
			// JSON errors are rethrown unchecked, so the tests need not declare them.
			throw new IllegalStateException(e);
		}
	}

	/** Puts an atlas without pictures into the server's store, as if a user had just published it. */
	private static void addAtlas(int id, int userId, String text) {
		try {
			// Channel 4; createTime is now plus the id, so each added atlas gets its own time and
			// a higher id is later.
			table("atlases").add(new JSONObject().put("id", id).put("userId", userId).put("channel", 4).put("title", text)
					.put("description", text).put("createTime", System.currentTimeMillis() + id));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void brandGridSearchKeepsTheNewKeywordsResults() {
		for (int i = 0; i < 20; i++) {
			addLabel(600 + i, "品牌" + i, 2, "brand_label", "1");
		}
		start();
		tap(activity.findViewById(R.id.left_item_expore));
		BrandLabelFragment brands = fragment(BrandLabelFragment.class);
		AbsListView grid = (AbsListView) brands.getView().findViewById(R.id.homeloadMoreListView);
		// A new search for Nordic shows the matching label.
		brands.onSearch("Nordic", true);
		settle();
		assertNotNull(findIn(grid, "Nordic 帆布鞋"));
		// the old keyword's load-more answers after the new search
		brands.onSearch("", false);
		settle();
		assertNotNull(findIn(grid, "Nordic 帆布鞋"));
		assertEquals(1, cells(grid));
		// A keyword with no match empties the grid, and a refresh after it keeps the grid empty
		// instead of bringing back all brands.
		brands.onSearch("无此关键字", true);
		settle();
		assertEquals(0, cells(grid));
		assertNull(findIn(grid, "Nordic 帆布鞋"));
		brands.performAction();
		settle();
		assertEquals(0, cells(grid));
	}

	@Test
	public void kindGridLoadMoreKeepsTheSearchedLabels() {
		for (int i = 0; i < 20; i++) {
			addLabel(400 + i, "分类" + i, 2, "kind_label", null);
			addLabel(600 + i, "品牌" + i, 2, "brand_label", "1");
		}
		start();
		tap(activity.findViewById(R.id.left_item_expore));
		tapText("分类");
		frames();
		LabelGridFragment kinds = fragment(LabelGridFragment.class);
		AbsListView grid = (AbsListView) kinds.getView().findViewById(R.id.homeloadMoreListView);
		// After a search for Acme, a load-more must keep that label at the top of the grid.
		kinds.onSearch("Acme", true);
		settle();
		assertNotNull(findIn(grid, "Acme"));
		pullUpAtEnd(grid);
		settle();
		grid.setSelection(0);
		run(100);
		assertNotNull(findIn(grid, "Acme"));
	}

	@Test
	public void discoverTabsTakeATagColourAndRefresh() {
		start();
		tap(activity.findViewById(R.id.left_item_expore));
		SearchHomeFragment discover = fragment(SearchHomeFragment.class);
		ViewGroup tabs = (ViewGroup) discover.getView().findViewById(R.id.search_tabs);
		View swatch = new View(activity);
		// The colour is read from the view's tag, and the selected tab's text takes it.
		swatch.setTag("#FF0000");
		discover.onColorTagClick(swatch);
		assertEquals(0xFFFF0000, findIn(tabs, "品牌").getCurrentTextColor());
		addLabel(4, "专题", 1, null, "topic_label");
		// performAction reloads the labels, so the newly added level-1 label becomes a tab.
		discover.performAction();
		settle();
		assertNotNull(findIn(tabs, "专题"));
	}

	@Test
	public void anEmptyKeywordOpensNoResults() {
		start();
		tap(activity.findViewById(R.id.left_item_expore));
		tap(fragment(SearchHomeFragment.class).getView().findViewById(R.id.title_right));
		SearchInputFragment input = fragment(SearchInputFragment.class);
		// startSearch is private, so it is called by reflection to hand it an empty keyword
		// directly; its own check then shows a different toast and opens nothing.
		ReflectionHelpers.callInstanceMethod(input, "startSearch", ClassParameter.from(String.class, ""),
				ClassParameter.from(boolean.class, true));
		settle();
		assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(find(activity.getSupportFragmentManager(), SearchResultFragment.class));
	}

	@Test
	public void userRecommendPageSearchesFromTheIcon() {
		start();
		// The fragment is added straight onto main_root rather than reached through a tab.
		activity.addFragment(new com.fendezo.ixuanzhuang.view.fragment.SearchUserFragment(), R.id.main_root);
		settle();
		View page = fragment(com.fendezo.ixuanzhuang.view.fragment.SearchUserFragment.class).getView();
		assertNotNull(findIn(page, "小白"));
		EditText input = (EditText) page.findViewById(R.id.sedit);
		input.setText("car");
		touch(input, input.getWidth() - 10);
		assertNotNull(findIn(page, "Carol"));
		assertNull(findIn(page, "小白"));
	}

	@Test
	public void colourTagsColourTheSelectedTabOfHomeAndMessages() {
		start();
		View tag = new View(activity);
		tag.setTag("#FF0000");
		com.fendezo.ixuanzhuang.view.fragment.HomeFragment home = fragment(com.fendezo.ixuanzhuang.view.fragment.HomeFragment.class);
		// The tag's colour goes to the selected tab of home and, after sign-in, to the selected
		// tab of messages.
		home.onColorTagClick(tag);
		assertEquals(android.graphics.Color.RED, findIn(home.getView().findViewById(R.id.home_tabs), "热门").getCurrentTextColor());
		signIn("alice");
		tap(activity.findViewById(R.id.left_item_msg));
		com.fendezo.ixuanzhuang.view.fragment.MessageFragment messages = fragment(com.fendezo.ixuanzhuang.view.fragment.MessageFragment.class);
		messages.onColorTagClick(tag);
		assertEquals(android.graphics.Color.RED, findIn(messages.getView().findViewById(R.id.home_msgtabs), "好友动态").getCurrentTextColor());
	}

	@Test
	public void signInFromTheLandingKeepsOneLoginReceiver() {
		launch();
		run(6000);
		tapText("立即体验");
		tapText("登录");
		// After a sign-in from the landing screen, exactly one receiver waits for the login
		// broadcast, and destroying the activity unregisters it.
		Intent login = new Intent(com.fendezo.ixuanzhuang.view.fragment.HomeFragment.LOGIN_SUCC_ACTION);
		assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(login).size());
		controller.pause().stop().destroy();
		assertEquals(0, shadowOf(activity.getApplication()).getReceiversForIntent(login).size());
	}

	@Test
	public void failedLoadMoreOfTheFeedsIsAskedForAgain() {
		// Eight atlases: 6 seeded + 8 = 14, which makes a full first page of 10 and four more.
		Runnable addAtlases = () -> {
			for (int i = 1; i <= 8; i++) {
				addAtlas(200 + i, 4, "帖子" + i);
			}
		};
		addAtlases.run();
		start();
		AbsListView hot = (AbsListView) fragment(NewHomeScrollPagerFragment.class).getView().findViewById(R.id.homeloadMoreListView);
		assertEquals(10, sections(hot));
		drag(hot, -150);
		run(500);
		// The load-more sent while the server is stopped fails and keeps 10; after the restart,
		// the same pull must ask again and reach 14.
		ApiServer.stop();
		pullUpAtEnd(hot);
		settle();
		assertEquals(10, sections(hot));
		ApiServer.start();
		addAtlases.run();
		pullUpAtEnd(hot);
		settle();
		assertEquals(14, sections(hot));

		tapText("互动秀");
		frames();
		AbsListView show = (AbsListView) fragment(HomeShowFragment.class).getView().findViewById(R.id.homeloadMoreListView);
		assertEquals(10, cells(show));
		// The show feed keeps 10 cells after a failed load-more and gets its next cell once the
		// server is back.
		ApiServer.stop();
		pullUpAtEnd(show);
		settle();
		assertEquals(10, cells(show));
		ApiServer.start();
		addAtlases.run();
		pullUpAtEnd(show);
		settle();
		assertEquals(11, cells(show));
	}
}
