/*
 * Drives the comment editor and the single-image viewer directly and checks what they show and
 * hand on, using data fetched from the same API the app reads. get() builds each request from the
 * ixz.api.base property, and find() digs the emoticon grid out of the picker's view tree.
 */
package com.fendezo.ixuanzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.data.bean.AtlasItem;
import com.fendezo.ixuanzhuang.data.bean.Comment;
import com.fendezo.ixuanzhuang.view.fragment.CommentFragment;
import com.fendezo.ixuanzhuang.view.fragment.ImageDisplayFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The comment editor and the single-image viewer. Nothing in the app opens them, so each is
 * started through its own public entry, as its caller would start it.
 */
public class ContentScreensTest extends AppTestBase {

	@Test
	public void commentEditorTakesTextAndEmoticonsAndHandsThemOn() throws Exception {
		start();
		// The first comment listed for atlas 104 is the one replied to; its nickname makes up the
		// input's hint.
		Comment target = Comment.parseList(get("comment/list?atlasId=104")).get(0);
		List<String> sent = new ArrayList<String>();
		// Whatever the editor sends goes into sent, so an empty list shows that nothing was handed
		// on.
		CommentFragment.show(activity, sent::add, target);
		settle();
		EditText input = view(R.id.status_new_content);
		assertEquals("写评论", ((TextView) view(R.id.title_txt)).getText().toString());
		assertEquals("回复" + target.nickname + ":", input.getHint().toString());
		// an empty comment is refused
		assertFalse(view(R.id.menu_send).isEnabled());
		tap(view(R.id.menu_send));
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(sent.isEmpty());

		tap(view(R.id.menu_emoticon));
		// The grid sits somewhere inside the picker, so find searches the picker's whole tree.
		GridView grid = (GridView) find(view(R.id.smiley_picker));
		assertEquals(12, grid.getCount()); // every emoticon of assets/emotion
		// Clicking the first cell writes that emoticon's bracketed code into the input as text.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals("[微笑]", input.getText().toString());
		tap(input); // back to the keyboard
		assertFalse(input.getRootView().findViewById(R.id.smiley_picker).isShown());
		input.append("好看");
		assertTrue(view(R.id.menu_send).isEnabled());
		tap(view(R.id.menu_send));
		// The code and the typed text go on as one string, after which the editor's fragment is
		// gone.
		assertEquals(Arrays.asList("[微笑]好看"), sent);
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("CommentFragment"));
	}

	@Test
	public void imageViewerShowsTheItemAtScreenWidth() throws Exception {
		start();
		AtlasItem item = AtlasItem.parseList(get("atlas/image/list?atlasId=102")).get(0);
		Bundle args = new Bundle();
		// The viewer takes its item from the "key" argument.
		args.putSerializable("key", item);
		Fragment viewer = new ImageDisplayFragment();
		viewer.setArguments(args);
		activity.addFragment(viewer, R.id.main_root);
		settle();
		ImageView photo = view(R.id.dt_img);
		// The picture arrives asynchronously, so the check waits until the drawable is a decoded
		// bitmap.
		waitFor("the picture", () -> photo.getDrawable() instanceof BitmapDrawable);
		// the 640 px picture is decoded for the screen's width, not at its own
		assertEquals(activity.getScreenWidth(), ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		assertFalse(viewer.isAdded());
	}

	private void start() {
		launch();
		run(6000);
	}

	/** The emoticon grid inside the picker. */
	private static View find(View view) {
		// A grid ends the search with itself; any other view that is not a group ends it with
		// null.
		if (view instanceof GridView || !(view instanceof ViewGroup)) {
			return view instanceof GridView ? view : null;
		}
		// Children are tried in order, so the first grid met depth first is the one returned.
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String get(String path) throws Exception {
		// The path is appended to the ixz.api.base property, and the whole body is read and
		// decoded as UTF-8; without the property the text "null" leads the address and the URL
		// cannot be built.
		return new String(new URL(System.getProperty("ixz.api.base") + path).openStream().readAllBytes(), "UTF-8");
	}
}
