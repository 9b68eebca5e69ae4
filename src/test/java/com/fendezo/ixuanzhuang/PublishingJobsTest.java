/*
 * Exercises the publish flow of a signed-in user against a fake media store and a local API
 * server. Before each test, eight JPEGs are written to external storage, listed in a static list,
 * and served by a content provider registered under the media store authority; a GL ES 2.0 device
 * configuration is also faked. Helpers walk the flow: openPicker builds the activity the app
 * started for a result, pick taps cells and confirms, and closePicker destroys the picker and
 * feeds its result back to the main activity. crop, composed and publish act on whichever fragment
 * sits in main_root. Server-side checks read JSON from the port in server.port, 8765 by default.
 */
package com.fendezo.ixuanzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.fendezo.ixuanzhuang.activity.MultipleImgPickerActivity;
import com.fendezo.ixuanzhuang.view.fragment.CropImageFragment;
import com.fendezo.ixuanzhuang.view.fragment.CropNewImageFragment;
import com.fendezo.ixuanzhuang.view.fragment.HomeFragment;
import com.fendezo.ixuanzhuang.view.fragment.ImagePagerFragment;
import com.fendezo.ixuanzhuang.view.fragment.LoginFragment;
import com.fendezo.ixuanzhuang.view.fragment.UploadGridFragment;
import com.fendezo.ixuanzhuang.view.fragment.UploadImgFragment;
import com.fendezo.ixuanzhuang.view.fragment.UserCenterFragment;
import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;
import com.fendezo.ixuanzhuang.view.ui.TopCropImageView;
import com.fendezo.ixuanzhuang.view.ui.imagebox.*;
import com.hike.libary.model.ImageBean;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

import server.ApiServer;

/**
 * Publishing a post: picking pictures from the phone, the camera, cropping, composing, previewing,
 * filtering and uploading, from the me tab of a signed-in user.
 */
public class PublishingJobsTest extends AppTestBase {

	/** The phone's pictures as its media store lists them, newest first: path and album. */
	static final List<String[]> pictures = new ArrayList<String[]>();

	/**
	 * Ignores the uri, selection and sort order and returns one row per picture, in list order,
	 * under the caller's projection. MatrixCursor.addRow requires one value per column, so a query
	 * must ask for exactly two columns, which receive path and album in that order. Writes change
	 * nothing: insert returns null, and delete and update return 0.
	 */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] picture : pictures) {
				cursor.addRow(picture);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Set by openPicker and read by closePicker, so every closePicker call must follow an
	 * openPicker.
	 */
	private ShadowActivity.IntentForResult pickerRequest;

	@Before
	public void phoneWithPictures() throws Exception {
		// The list is static and shared across tests; clearing it stops rows from piling up from
		// one test to the next.
		pictures.clear();
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		for (int i = 0; i < 8; i++) {
			// Indexes 0 to 4 go to the Camera album and 5 to 7 to Screenshots. Widths run from
			// 1000 to 1700 in steps of 100, all 800 high, so picture 0 is 1000x800 and picture 7
			// is 1700x800.
			String album = i < 5 ? "Camera" : "Screenshots";
			File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album + "/IMG_" + i + ".jpg");
			file.getParentFile().mkdirs();
			writePhoto(file, 1000 + 100 * i, 800);
			pictures.add(new String[] { file.getAbsolutePath(), album });
		}
		// The filter pages need OpenGL ES 2.0, as every phone reports it.
		ConfigurationInfo gl = new ConfigurationInfo();
		gl.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
	}

	private static void writePhoto(File file, int width, int height) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		// The fill colour follows from the width: 1000 gives 977000 and 1100 gives 1074700, so the
		// eight pictures differ in content as well as size.
		g.setColor(new java.awt.Color(width * 977 % 0xffffff));
		g.fillRect(0, 0, width, height);
		ImageIO.write(image, "jpg", file);
	}

	/** Signs in through the landing screen and opens the me tab. */
	private void signInToMeTab() {
		launch();
		run(6000);
		tapText("登录");
		((EditText) view(R.id.user_name_et)).setText("alice");
		((EditText) view(R.id.user_pwd_et)).setText("123456");
		tap(view(R.id.login_btn));
		// A 3000 ms run lets the sign-in finish before the tab is tapped.
		run(3000);
		tap(view(R.id.right_item_text));
	}

	private Fragment topScreen() {
		// Returns null when nothing has been added to main_root, as after publishing returns to
		// the home tab.
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_root);
	}

	/** A view of the screen on top of the tabs. */
	private <V extends View> V top(int id) {
		// An unchecked cast; throws a NullPointerException when there is no top screen.
		return (V) topScreen().getView().findViewById(id);
	}

	/** Opens the picker that the app started for a result. */
	private ActivityController<MultipleImgPickerActivity> openPicker() {
		// Consumes the next intent started for a result and asserts that it targets the picker.
		// The picker is then built from that intent, so its extras reach the picker.
		pickerRequest = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MultipleImgPickerActivity.class.getName(), pickerRequest.intent.getComponent().getClassName());
		ActivityController<MultipleImgPickerActivity> picker = Robolectric.buildActivity(MultipleImgPickerActivity.class,
				pickerRequest.intent).setup();
		settle();
		return picker;
	}

	/** Closes the picker and hands its result to the app. */
	private void closePicker(ActivityController<MultipleImgPickerActivity> picker) {
		ShadowActivity shadow = shadowOf((Activity) picker.get());
		// The picker must already have finished itself through confirm, back or the camera cell;
		// otherwise there is no result to hand back.
		assertTrue(picker.get().isFinishing());
		picker.pause().stop().destroy();
		// Passing the original intent lets Robolectric match the request code, so the main
		// activity's onActivityResult gets the picker's code and data.
		shadowOf(activity).receiveResult(pickerRequest.intent, shadow.getResultCode(), shadow.getResultIntent());
		settle();
	}

	private static void tapCell(GridView grid, int position) {
		// Turns an adapter position into a child index by subtracting the first visible position,
		// and passes the position again as the item id.
		grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
	}

	private static boolean covered(GridView grid, int position) {
		// Indexes children by adapter position directly, so it holds only while the grid is
		// scrolled to the top.
		return grid.getChildAt(position).findViewById(R.id.item_layout_cover).getVisibility() == View.VISIBLE;
	}

	/** Picks the given cells of the picker's grid (1 is the newest picture) and confirms. */
	private void pick(int... cells) {
		ActivityController<MultipleImgPickerActivity> picker = openPicker();
		GridView grid = (GridView) picker.get().findViewById(R.id.grid_view);
		for (int cell : cells) {
			tapCell(grid, cell);
		}
		picker.get().findViewById(R.id.selected_ok).performClick();
		closePicker(picker);
	}

	/** Takes the crop that the crop screen shows. */
	private void crop() {
		run(1500);
		tap(top(R.id.select_crop));
	}

	/** The pictures of the compose screen, as its grid shows them. */
	private List<String> composed() {
		ListAdapter adapter = ((GridView) top(R.id.au_grid)).getAdapter();
		List<String> paths = new ArrayList<String>();
		// The add cell's item is null, so the loop stops at the first null and returns only the
		// pictures before it.
		for (int i = 0; i < adapter.getCount() && adapter.getItem(i) != null; i++) {
			paths.add((String) adapter.getItem(i));
		}
		return paths;
	}

	private boolean addCellShown() {
		// True when the adapter has one more entry than there are pictures.
		return ((GridView) top(R.id.au_grid)).getAdapter().getCount() > composed().size();
	}

	private void tapComposeCell(int position) {
		GridView grid = top(R.id.au_grid);
		tapCell(grid, position);
		settle();
	}

	private void takePhotoWithCamera() throws Exception {
		// The next started-for-result intent must be a capture request; a 1200x1600 photo is
		// written to the file path of its output uri.
		Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writePhoto(new File(output.getPath()), 1200, 1600);
		// A camera app that writes to EXTRA_OUTPUT may answer without an intent.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		settle();
	}

	private void deleteShownPicture() {
		tapText("删除");
		// The delete confirmation is the latest dialog; its positive button confirms.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	private void pressBack() {
		// Calls onKeyDown directly rather than dispatching, so only the activity's own back
		// handling runs.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
	}

	private int screens(Class<?> type) {
		int n = 0;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			// Counts hidden fragments as well, so a count of 0 means the screen was removed, not
			// merely hidden.
			n += type.isInstance(f) ? 1 : 0;
		}
		return n;
	}

	private boolean tabShown(Class<?> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			// A tab counts as shown only if some fragment of that type exists and is not hidden.
			if (type.isInstance(f) && !f.isHidden()) {
				return true;
			}
		}
		return false;
	}

	private NotificationManager notifications() {
		return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private String notificationTitle(int id) {
		Notification n = shadowOf(notifications()).getNotification(id);
		// Returns null when no notification with this id is posted; otherwise it returns the title
		// from the notification's extras.
		return n == null ? null : n.extras.getString(Notification.EXTRA_TITLE);
	}

	private void publish(String text) {
		((EditText) top(R.id.publish_et)).setText(text);
		tap(top(R.id.title_right));
	}

	private static JSONArray api(String path) throws Exception {
		// The \A delimiter makes next() return the whole response body, whose resp array is
		// returned.
		InputStream in = new URL("http://localhost:" + Integer.getInteger("server.port", 8765) + "/" + path).openStream();
		return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("resp");
	}

	@Test
	public void pickPhotosFromTheAlbumGrid() {
		signInToMeTab();
		tapText("发布");
		ActivityController<MultipleImgPickerActivity> picker = openPicker();
		assertNotNull(findText("照片库"));
		GridView grid = (GridView) picker.get().findViewById(R.id.grid_view);
		// Nine cells: the camera cell plus the eight pictures.
		assertEquals(9, grid.getCount());
		assertNotNull(findText("拍照"));
		tapCell(grid, 1);
		tapCell(grid, 3);
		tapCell(grid, 6);
		assertTrue(covered(grid, 3));
		assertTrue(picker.get().findViewById(R.id.selected_layout).isShown());
		picker.get().findViewById(R.id.selected_ok).performClick();
		closePicker(picker);

		assertTrue(topScreen() instanceof UploadImgFragment);
		assertNotNull(findText("上传动态"));
		assertEquals(3, composed().size());
		// Tap order is kept: cell 1 became pictures.get(0) and cell 6 became pictures.get(5).
		// Three pictures skip the crop screen.
		assertEquals(pictures.get(0)[0], composed().get(0));
		assertEquals(pictures.get(5)[0], composed().get(2));
		assertTrue(addCellShown());
	}

	@Test
	public void pickPhotosAlbumByAlbum() {
		signInToMeTab();
		tapText("发布");
		ActivityController<MultipleImgPickerActivity> picker = openPicker();
		tapText("相册");
		AbsListView list = (AbsListView) picker.get().findViewById(R.id.grid_view);
		// Each album heads its own pictures: Camera's five, then the three screenshots.
		assertEquals(10, list.getCount());
		assertEquals("Camera", list.getAdapter().getItem(0));
		assertEquals("Screenshots", list.getAdapter().getItem(6));
		// Cancel drops the selection and its bar.
		list.getChildAt(2).performClick();
		picker.get().findViewById(R.id.selected_cancel).performClick();
		settle();
		assertFalse(picker.get().findViewById(R.id.selected_layout).isShown());
		assertFalse(list.getChildAt(2).findViewById(R.id.item_layout_cover).isShown());
		// Child 3 is pictures.get(2) and child 1 is pictures.get(0); the composed list keeps this
		// tap order.
		list.getChildAt(3).performClick();
		list.getChildAt(1).performClick();
		assertTrue(picker.get().findViewById(R.id.selected_layout).isShown());
		picker.get().findViewById(R.id.selected_ok).performClick();
		closePicker(picker);

		assertTrue(topScreen() instanceof UploadImgFragment);
		assertEquals(Arrays.asList(pictures.get(2)[0], pictures.get(0)[0]), composed());
	}

	@Test
	public void pickerSelectsAtMostSixAndCancelsAndBacksOut() {
		signInToMeTab();
		tapText("发布");
		ActivityController<MultipleImgPickerActivity> picker = openPicker();
		GridView grid = (GridView) picker.get().findViewById(R.id.grid_view);
		// Seven taps with a limit of six: the seventh is ignored until tapping cell 2 again frees
		// a slot.
		for (int cell = 1; cell <= 7; cell++) {
			tapCell(grid, cell);
		}
		assertTrue(covered(grid, 6));
		assertFalse(covered(grid, 7));
		tapCell(grid, 2);
		assertFalse(covered(grid, 2));
		tapCell(grid, 7);
		assertTrue(covered(grid, 7));
		// Clearing hides the bar; back then closes the picker with nothing picked.
		picker.get().findViewById(R.id.selected_cancel).performClick();
		assertFalse(picker.get().findViewById(R.id.selected_layout).isShown());
		// The title bar's left button closes the picker without a result, so neither compose nor
		// crop opens.
		picker.get().findViewById(R.id.title_left).performClick();
		closePicker(picker);
		assertFalse(topScreen() instanceof UploadImgFragment || topScreen() instanceof CropImageFragment);
	}

	@Test
	public void takePhotoForAPost() throws Exception {
		signInToMeTab();
		tapText("发布");
		ActivityController<MultipleImgPickerActivity> picker = openPicker();
		// Cell 0 is the camera cell; the picker finishes and the app then starts the capture
		// request.
		tapCell((GridView) picker.get().findViewById(R.id.grid_view), 0);
		closePicker(picker);
		takePhotoWithCamera();

		// A single picture goes to the crop screen first.
		assertTrue(topScreen() instanceof CropImageFragment);
		crop();
		assertTrue(topScreen() instanceof UploadImgFragment);
		assertEquals(1, composed().size());
		// The cropped picture exists as a non-empty file.
		assertTrue(new File(composed().get(0)).length() > 0);
		publish("刚拍的");
		// Notification 1 is the upload's result notification, so its appearance means the upload
		// has ended.
		waitFor("the upload", () -> notificationTitle(1) != null);
		tap(view(R.id.right_item_text));
		assertNotNull(findText("刚拍的"));
	}

	@Test
	public void cropOnePhotoThenCropOneMoreFromTheComposeScreen() {
		signInToMeTab();
		tapText("发布");
		// With one picture, cell 1 of the compose grid is the add cell; a single pick from there
		// opens a separate crop screen that returns to the same compose fragment.
		pick(2);
		assertTrue(topScreen() instanceof CropImageFragment);
		crop();
		assertTrue(topScreen() instanceof UploadImgFragment);
		UploadImgFragment compose = (UploadImgFragment) topScreen();
		assertEquals(1, composed().size());

		tapComposeCell(1);
		pick(4);
		assertTrue(topScreen() instanceof CropNewImageFragment);
		crop();
		// Back on the same compose screen, which now holds both crops.
		assertTrue(topScreen() == compose);
		assertEquals(2, composed().size());
		assertFalse(composed().get(0).equals(composed().get(1)));
		assertEquals(1, screens(UploadImgFragment.class));
		assertEquals(0, screens(CropImageFragment.class) + screens(CropNewImageFragment.class));

		// Its back button leaves the post for the me tab.
		tap(top(R.id.title_left));
		assertEquals(0, screens(UploadImgFragment.class));
		assertTrue(tabShown(UserCenterFragment.class));
	}

	@Test
	public void previewAPictureAndDeleteIt() {
		signInToMeTab();
		tapText("发布");
		pick(1, 2, 3);
		// The second path is recorded before tapping cell 1 opens the pager on it.
		String second = composed().get(1);
		tapComposeCell(1);
		assertTrue(topScreen() instanceof ImagePagerFragment);
		deleteShownPicture();
		pressBack();
		assertTrue(topScreen() instanceof UploadImgFragment);
		assertEquals(2, composed().size());
		assertFalse(composed().contains(second));
	}

	@Test
	public void aPostHoldsAtMostSixPicturesAndNoMoreThan140Characters() {
		signInToMeTab();
		tapText("发布");
		// Five pictures skip cropping, which puts the add cell at 5; the sixth, picked alone, goes
		// through crop.
		pick(1, 2, 3, 4, 5);
		tapComposeCell(5);
		pick(6);
		crop();
		assertEquals(6, composed().size());
		assertFalse(addCellShown());

		// Deleting one brings the add cell back; adding more than fits keeps the first six.
		tapComposeCell(0);
		deleteShownPicture();
		pressBack();
		assertEquals(5, composed().size());
		assertTrue(addCellShown());
		tapComposeCell(5);
		// Only one slot is free, so of cells 7 and 8 only pictures.get(6) is kept.
		pick(7, 8);
		assertEquals(6, composed().size());
		assertEquals(pictures.get(6)[0], composed().get(5));

		// 141 Chinese characters are refused before anything is sent.
		StringBuilder text = new StringBuilder();
		// 141 characters is one over the limit of 140.
		for (int i = 0; i < 141; i++) {
			text.append('字');
		}
		publish(text.toString());
		assertEquals("不能超过140个字", ShadowToast.getTextOfLatestToast());
		assertTrue(topScreen() instanceof UploadImgFragment);
		assertNull(notificationTitle(0));
	}

	@Test
	public void publishUploadsThePicturesAndShowsThePostInMyUploads() throws Exception {
		signInToMeTab();
		tapText("发布");
		pick(1, 2);
		((EditText) top(R.id.publish_et)).setText("周末 #新帽子#");
		top(R.id.title_right).performClick();
		// Notification 0 shows progress during the upload; when it ends, notification 1 takes its
		// place and is cleared again within the following 3000 ms.
		assertEquals("正在上传中", notificationTitle(0));
		waitFor("the upload", () -> notificationTitle(1) != null);
		assertNull(notificationTitle(0));
		assertEquals("图集上传成功", notificationTitle(1));
		settle();
		// The app went back to the home tab.
		assertNull(topScreen());
		assertTrue(tabShown(HomeFragment.class));
		assertFalse(tabShown(UserCenterFragment.class));
		run(3000);
		assertNull(notificationTitle(1));

		// Index 0 of the first page of the current user's posts is expected to be this post.
		JSONObject post = api("atlas/user/list?userId=" + activity.getApp().getCurrentUser().userId
				+ "&page=1").getJSONObject(0);
		assertEquals("周末 #新帽子#", post.getString("content"));
		// Both pictures arrived, scaled to 720 wide: 1000x800 became 720x576.
		JSONArray stored = api("atlas/image/list?atlasId=" + post.getString("id"));
		assertEquals(2, stored.length());
		assertEquals(720, stored.getJSONObject(0).getInt("width"));
		assertEquals(576, stored.getJSONObject(0).getInt("height"));
		tap(view(R.id.right_item_text));
		assertNotNull(findText("周末 #新帽子#"));
	}

	@Test
	public void aFailedUploadSaysSo() {
		signInToMeTab();
		tapText("发布");
		pick(1, 2);
		// With the server stopped, the upload ends in the failure notification and the progress
		// notification is removed.
		ApiServer.stop();
		publish("断网了");
		waitFor("the result", () -> notificationTitle(1) != null);
		assertEquals("上传失败", notificationTitle(1));
		assertNull(notificationTitle(0));
	}

	@Test
	public void aRefusedTokenAsksToSignInAgain() {
		signInToMeTab();
		tapText("发布");
		pick(1, 2);
		// A fresh server knows no token.
		ApiServer.stop();
		ApiServer.start();
		publish("再登录");
		waitFor("the sign-in screen", () -> topScreen() instanceof LoginFragment);
		assertNull(notificationTitle(0));
		assertNull(notificationTitle(1));
	}

	@Test
	public void theCameraCellOfThePickerFromTheComposeScreen() throws Exception {
		signInToMeTab();
		tapText("发布");
		pick(1, 2);
		UploadImgFragment compose = (UploadImgFragment) topScreen();
		// With two pictures, cell 2 is the add cell.
		tapComposeCell(2);
		ActivityController<MultipleImgPickerActivity> picker = openPicker();
		tapCell((GridView) picker.get().findViewById(R.id.grid_view), 0);
		closePicker(picker);
		takePhotoWithCamera();
		assertTrue(topScreen() instanceof CropNewImageFragment);
		crop();
		assertTrue(topScreen() == compose);
		assertEquals(3, composed().size());
	}

	@Test
	public void applyAColourFilterToAPhoto() {
		signInToMeTab();
		tapText("发布");
		pick(1, 2);
		tapComposeCell(1);
		ImagePagerFragment gallery = (ImagePagerFragment) topScreen();
		// The shown page is taken to be the last child fragment the pager holds.
		Fragment page = gallery.getChildFragmentManager().getFragments().get(gallery.getChildFragmentManager().getFragments().size() - 1);
		assertNotNull(findText("黑白"));
		tapText("黑白");
		GPUImageView image = (GPUImageView) page.getView().findViewById(R.id.gpuimage);
		// Tapping the filter's label sets a GPUImageGrayscaleFilter on that page's GPUImageView.
		assertTrue(image.getFilter() instanceof GPUImageGrayscaleFilter);
	}

	@Test
	public void theLocalPictureGridListsEachPictureOnceAfterLeavingAndReturning() {
		launch();
		// The grid is opened directly, without signing in; its adapter appears only once the
		// pictures have loaded, hence the wait.
		activity.addFragment(new UploadGridFragment(), R.id.main_root);
		settle();
		waitFor("the pictures", () -> ((GridView) top(R.id.au_grid)).getAdapter() != null);
		assertEquals(8, composed().size());
		// The user leaves the app and comes back: the loader hands its pictures over again.
		controller.pause().stop().restart().resume();
		settle();
		assertEquals(8, composed().size());
		// After the restart, the last entry still matches the provider's last row, so the pictures
		// are neither doubled nor reordered.
		assertEquals(pictures.get(7)[0], composed().get(7));
	}

	/** Bob posts through the server's own API, as another phone would. */
	private static void postAsBob(String text) throws Exception {
		// Signs in with a form post and reads the token from resp, then zips one 40x40 JPEG as
		// a.jpg. The zip goes to atlas/add as a multipart upload, with the token in a header and
		// the text URL-encoded as UTF-8.
		String base = "http://localhost:" + Integer.getInteger("server.port", 8765) + "/";
		DefaultHttpClient http = new DefaultHttpClient();
		HttpPost login = new HttpPost(base + "user/login");
		login.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("username", "bob"),
				new BasicNameValuePair("password", "e14fcd72fc01736928c70c08a0328de5"))));
		String token = new JSONObject(EntityUtils.toString(http.execute(login).getEntity())).getJSONObject("resp")
				.getString("token");
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		out.putNextEntry(new ZipEntry("a.jpg"));
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", out);
		out.close();
		HttpPost add = new HttpPost(base + "atlas/add");
		add.addHeader("token", token);
		MultipartEntity entity = new MultipartEntity();
		entity.addPart("content", new StringBody(URLEncoder.encode(text, "utf-8")));
		entity.addPart("imageFiles", new ByteArrayBody(zip.toByteArray(), "upload.zip"));
		add.setEntity(entity);
		// The response body is consumed so the client's connection is released.
		EntityUtils.consume(http.execute(add).getEntity());
	}

	private static void drag(View layout, float fromY, float toY) {
		// Events go straight to the layout in its own coordinates at x = 100. Ten moves 10 ms
		// apart: 50 to 450 moves 40 pixels a step. Callers settle afterwards.
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void pullToRefreshAndPullUpToLoadMore() throws Exception {
		launch();
		run(6000);
		Fragment hot = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeFragment) {
				// hot is the first child fragment of the home fragment; the test uses it without
				// signing in.
				hot = f.getChildFragmentManager().getFragments().get(0);
			}
		}
		SwipeRefreshLayout layout = (SwipeRefreshLayout) hot.getView().findViewById(R.id.swipeRefreshLayout);
		AbsListView list = (AbsListView) hot.getView().findViewById(R.id.homeloadMoreListView);
		int shown = list.getCount();
		// Pulling down reloads: a post made meanwhile shows.
		postAsBob("刚刚发的帖子");
		drag(layout, 50, 450);
		settle();
		assertTrue(list.getCount() > shown);
		assertFalse(layout.isLoading());

		// Pulling up at the end of a full page loads the next one; past the last page nothing comes.
		for (int i = 0; i < 10; i++) {
			postAsBob("第" + i + "篇");
		}
		// A pull-down first loads the ten new posts. Each pull-up starts with the last item
		// selected; the second pull-up must add nothing and leave the layout not loading.
		drag(layout, 50, 450);
		settle();
		shown = list.getCount();
		list.setSelection(shown - 1);
		settle();
		drag(layout, 450, 50);
		settle();
		assertTrue(list.getCount() > shown);
		shown = list.getCount();
		list.setSelection(shown - 1);
		settle();
		drag(layout, 450, 50);
		settle();
		assertEquals(shown, list.getCount());
		assertFalse(layout.isLoading());
	}

	@Test
	public void pictureBoxesLayOutTheirPicturesAndReportTheTappedOne() throws Exception {
		launch();
		Class<?>[] boxes = { TwoImageBoxView1.class, ThreeImageBoxView1.class, ThreeImageBoxView2.class, ThreeImageBoxView6.class,
				ThreeImageBoxView7.class, ThreeImageBoxView8.class, FourImageBoxView1.class, FourImageBoxView2.class,
				FourImageBoxView5.class, FourImageBoxView6.class, FourImageBoxView7.class, FourImageBoxView8.class,
				FourImageBoxView9.class, FiveImageBoxView1.class, FiveImageBoxView2.class, FiveImageBoxView6.class,
				FiveImageBoxView7.class, FiveImageBoxView8.class, FiveImageBoxView10.class };
		// counts[b] is the number of pictures that box class boxes[b] lays out; the two arrays
		// must stay aligned.
		int[] counts = { 2, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5 };
		final int side = 600;
		for (int b = 0; b < boxes.length; b++) {
			InterfaceGridlayout box = (InterfaceGridlayout) boxes[b].getConstructor(Context.class).newInstance(activity);
			ArrayList<ImageBean> images = new ArrayList<ImageBean>();
			for (int i = 0; i < counts[b]; i++) {
				images.add(new ImageBean(new File(pictures.get(i)[0])));
			}
			// Setup order: the width is set and the layout applied before the images are set and
			// bound; measuring then fixes the width at 600 and leaves the height unbounded.
			box.setLayoutW(side);
			box.applyLayout();
			box.setImageFiles(images);
			box.bindImages();
			final List<Integer> tapped = new ArrayList<Integer>();
			box.onItemClickListener = new InterfaceGridlayout.OnItemClickListener() {
				@Override
				public void onItemClick(int position) {
					tapped.add(position);
				}
			};
			box.measure(View.MeasureSpec.makeMeasureSpec(side, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			box.layout(0, 0, box.getMeasuredWidth(), box.getMeasuredHeight());
			String name = boxes[b].getSimpleName();
			assertEquals(name, side, box.getWidth());

			// The pictures tile the box: inside it, apart from one another, filling it.
			List<View> views = new ArrayList<View>();
			List<Rect> cells = new ArrayList<Rect>();
			collectPictures(box, 0, 0, views, cells);
			assertEquals(name, counts[b], cells.size());
			int area = 0;
			for (int i = 0; i < cells.size(); i++) {
				Rect cell = cells.get(i);
				// Each cell must be non-empty and inside the box's bounds, 600 by its measured
				// height.
				assertTrue(name + cell, cell.width() > 0 && cell.height() > 0 && new Rect(0, 0, side, box.getHeight()).contains(cell));
				for (int j = 0; j < i; j++) {
					assertFalse(name + cell + cells.get(j), Rect.intersects(cell, cells.get(j)));
				}
				area += cell.width() * cell.height();
			}
			// The cells' areas must sum to the box's area within side * 4: for a height of 600,
			// that is 360000 plus or minus 2400, which allows thin gaps and rounding.
			assertEquals(name, side * box.getHeight(), area, side * 4);

			List<Integer> expected = new ArrayList<Integer>();
			// Clicks go in reverse order, so the match proves each view reports its own index and
			// not how many clicks came before it.
			for (int i = counts[b] - 1; i >= 0; i--) {
				views.get(i).performClick();
				expected.add(i);
			}
			assertEquals(name, expected, tapped);
		}
	}

	/**
	 * Walks the tree depth first and adds each parent's offset, so the rects are in the box's
	 * coordinates and the views keep child order, which the click check relies on.
	 */
	private static void collectPictures(View view, int left, int top, List<View> views, List<Rect> cells) {
		if (view instanceof TopCropImageView) {
			views.add(view);
			cells.add(new Rect(left + view.getLeft(), top + view.getTop(), left + view.getRight(), top + view.getBottom()));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectPictures(((ViewGroup) view).getChildAt(i), left + view.getLeft(), top + view.getTop(), views, cells);
			}
		}
	}
}
