/*
 * Drives three UI pieces that no screen opens, each on an activity set up by launch() and reached
 * through the entry point its caller uses. The dialog test collects listener callbacks in a list
 * and then scans the fragment manager. The grid test writes real JPEGs through the content
 * resolver and compares their stored paths with the adapter's items. The layout test swaps in a
 * main layout of fixed size and sends finger drags through the window's decor view.
 */
package com.fendezo.ixuanzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.fendezo.ixuanzhuang.view.fragment.HomeFragment;
import com.fendezo.ixuanzhuang.view.fragment.SelectPicDialogFragment;
import com.fendezo.ixuanzhuang.view.fragment.UploadGridFragment;
import com.fendezo.ixuanzhuang.view.ui.MainLayout;

import org.junit.Test;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The parts that no screen of the app opens, each started through its public entry as its caller
 * would: the "album or camera?" dialog, the grid of local images and the main layout that slides
 * while a home list scrolls.
 */
public class PickerAndLayoutTest extends AppTestBase {

	@Test
	public void albumOrCameraDialogReportsTheChoiceAndCloses() {
		launch();
		// Callbacks are recorded in order, so the exact list checked at the end proves the order
		// of the two choices and that the outside tap added nothing.
		final List<String> chosen = new ArrayList<String>();
		SelectPicDialogFragment.PickListener listener = new SelectPicDialogFragment.PickListener() {
			@Override
			public void onAlbumClick() {
				chosen.add("album");
			}

			@Override
			public void onCameraClick() {
				chosen.add("camera");
			}
		};
		// The dialog is shown afresh before each tap because every tap ends the current one.
		SelectPicDialogFragment.show(activity, listener);
		settle();
		tap(view(R.id.template_ablum));
		SelectPicDialogFragment.show(activity, listener);
		settle();
		tap(view(R.id.template_camear));
		// A tap beside the choices closes it without one.
		SelectPicDialogFragment.show(activity, listener);
		settle();
		tap(view(R.id.poproot));
		assertEquals(Arrays.asList("album", "camera"), chosen);
		// Any remaining instance would count, so false means all three dialogs have gone.
		assertFalse(dialogShown());
	}

	/**
	 * Counts a dialog of this type even when hidden; only its presence in the activity's fragment
	 * manager matters.
	 */
	private boolean dialogShown() {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof SelectPicDialogFragment) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void gridOfLocalImagesListsThePhonesPictures() throws Exception {
		launch();
		// Two photos saved to the phone's pictures, as a camera app saves them.
		ContentResolver resolver = activity.getContentResolver();
		Set<String> saved = new HashSet<String>();
		for (int i = 0; i < 2; i++) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + i + ".jpg");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			// insert returns the new row's uri, and the stream writes a 40x30 JPEG at quality 90,
			// so the row points at real image data.
			Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			OutputStream out = resolver.openOutputStream(uri);
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			// The DATA column holds the file path the media store assigned; the grid's items are
			// compared against these paths.
			Cursor row = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			row.moveToFirst();
			saved.add(row.getString(0));
			row.close();
		}
		activity.addFragment(new UploadGridFragment(), R.id.main_root);
		settle();
		GridView grid = view(R.id.au_grid);
		// The pictures, then the add cell.
		assertEquals(3, grid.getAdapter().getCount());
		// A set comparison, so either order of the two photos passes.
		assertEquals(saved, new HashSet<Object>(Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1))));
		// Two columns: the second picture stands beside the first.
		assertTrue(grid.getChildAt(1).getLeft() >= grid.getChildAt(0).getRight());
		assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
	}

	@Test
	public void mainLayoutSlidesWhileAHomeListScrolls() {
		launch();
		run(6000);
		tapText("立即体验");
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
		// The bar is laid out 100 pixels tall, and the translation of -100 expected below is
		// exactly that height.
		MainLayout bar = new MainLayout(activity);
		bar.layout(0, 0, 480, 100);
		activity.setMainLayout(bar);
		View list = null;
		// Takes the list from the home fragment's first child fragment; if no home fragment
		// exists, list stays null and drag throws.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeFragment) {
				list = f.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.homeloadMoreListView);
			}
		}
		// The first drag up folds the home header away; the next one scrolls the list.
		drag(list, -150);
		drag(list, -150);
		assertEquals(-100f, bar.getTranslationY(), 0.5f);
		drag(list, 150);
		assertEquals(0f, bar.getTranslationY(), 0.5f);
	}

	/** A finger drag over the view, dy pixels down (negative: up), through the window. */
	private void drag(View on, float dy) {
		// Window coordinates are needed because the events go to the decor view, which routes them
		// down by position.
		int[] at = new int[2];
		on.getLocationInWindow(at);
		float x = at[0] + on.getWidth() / 2f, y = at[1] + on.getHeight() / 2f;
		View root = activity.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves 20 ms apart, each adding a tenth of dy: for dy = -150 the finger is at y-15,
		// y-30 and so on up to y-150.
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
		// run(500) comes before the caller reads the bar's translation.
		run(500);
	}
}
