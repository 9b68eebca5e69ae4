/*
 * Lets the user compose a post of up to maxImages images plus text checked against a 140 limit.
 * selectedImages holds the image paths: it starts from the CUSTOM_IMAGES_KEY argument, grows
 * through onActivityResult from the multi-picker, the camera and the crop screen, and is cut back
 * by trimToMaxImages, which also sets the grid adapter's full flag. initViews must run before
 * initData and bindListeners, which use the views it finds. The listener classes read the
 * package-private fields and call the package-private helpers, and the image loader is paused,
 * flushed, cleared and closed across the fragment lifecycle.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.activity.MultipleImgPickerActivity;
import com.fendezo.ixuanzhuang.crop.CropUtils;
import com.fendezo.ixuanzhuang.order.ui.UploadGridAdapter;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.fendezo.ixuanzhuang.util.TextLengthUtils;
import com.fendezo.ixuanzhuang.view.ui.PublishEditText;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.cache.ImageCacheParams;
import com.hike.libary.cache.ImageFetcher;
import com.hike.libary.http.ApiClient;
import com.hike.libary.util.DimenUtils;

import java.io.File;
import java.util.ArrayList;

public class UploadImgFragment extends BaseFragment2 {

    /**
     * Takes {@code List<String>} of image paths as an argument to show already
     * selected images
     */
    public static final String CUSTOM_IMAGES_KEY = "custom_images";

    private ImageFetcher imageLoader;
    private GridView imageGrid;
    /**
     * Static: UploadGridItemClickListener reads it through the class, and every initData
     * replaces it.
     */
    static UploadGridAdapter adapter;
    /**
     * Image paths in grid order; onCreate replaces this empty default with the argument list.
     */
    ArrayList<String> selectedImages = new ArrayList<String>();
    public static final int maxImages = 6;
    /**
     * Written only by createCaptureUri.
     */
    private String capturedImagePath;
    private static final int REQUEST_CAMERA = 0x1;
    /**
     * 0xffffffff is -1 as an int, the same value as Activity.RESULT_OK.
     */
    public static final int resultOk = 0xffffffff;
    private static final int REQUEST_PICK_IMAGES = 0x2;
    PublishEditText contentEdit;

    private ImageButton backButton;
    private TextView publishButton;
    private TextView titleText;
    /**
     * Optional; UploadTask calls it after a successful upload if it is set.
     */
    public UploadCallback uploadCallback;

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    @Override
    public String getPageName() {
        return null;
    }


    public interface UploadCallback {
        public void onUploadSuccess();

    }

    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are required: the list under CUSTOM_IMAGES_KEY replaces the empty default, and
        // a missing key leaves selectedImages null.
        selectedImages = getArguments().getStringArrayList(CUSTOM_IMAGES_KEY);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.activity_uploadimg, container, false);
    }

    @Override
    public ApiClient getHttpClient() {
        return getMainActivity().getApiClient();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }


    @Override
    @SuppressLint("ResourceAsColor")
    public void initViews(View contentView) {
        contentEdit = (PublishEditText) contentView
                .findViewById(R.id.publish_et);
        imageGrid = (GridView) contentView.findViewById(R.id.au_grid);

        publishButton = (TextView) contentView.findViewById(R.id.title_right);
        publishButton.setText("发布");
        backButton = (ImageButton) contentView.findViewById(R.id.title_left);
        backButton.setImageResource(R.drawable.fms_title_back);
        titleText = (TextView) contentView.findViewById(R.id.title_txt);
        titleText.setText("上传动态");
        // Focus goes to the text box before the keyboard is toggled, so typing lands there.
        contentEdit.requestFocus();
        showSoftKeyboard();
    }

    @Override
    public void initData() {
        // The loader must exist before the adapter is given it.
        initImageLoader();
        adapter = new UploadGridAdapter(context, R.layout.fg_upload_grid_item, selectedImages);

        adapter.setImageLoader(imageLoader);
        // Trim after the adapter exists, since trimming may set its full flag; seven argument
        // paths become six and the grid shows as full.
        trimToMaxImages();

        // Four columns across the screen minus 32 dp; at 1080 px wide and density 3 that is (1080
        // - 96) / 4 = 246 px per cell.
        int itemWidth = (getMainActivity().getScreenWidth() - DimenUtils.dip2px(context, 32.0F)) / 4;
        adapter.setItemWidth(itemWidth);
        imageGrid.setAdapter(adapter);

    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(new UploadBackClickListener(this));
        imageGrid.setOnItemClickListener(new UploadGridItemClickListener(this));

        publishButton.setOnClickListener(new PublishClickListener(this));

    }

    /**
     * Opens the multiple image picker
     */
    public void openImagePicker() {
        // The result returns to onActivityResult under REQUEST_PICK_IMAGES.
        Intent intent = new Intent(getMainActivity(), MultipleImgPickerActivity.class);
        startActivityForResult(intent, REQUEST_PICK_IMAGES);

    }


    /**
     * 打开相机
     */
    public void openCamera() {
        // The camera writes its image to the fixed temp.jpg path, which onActivityResult checks
        // afterwards; each capture overwrites the previous one.
        Uri imageUri = Uri.fromFile(new File(getCameraTempPath()));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        try {
            // Without a camera app the launch throws ActivityNotFoundException, caught here to
            // show the no_camera toast.
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (android.content.ActivityNotFoundException ex) {

            ex.printStackTrace();
            Toast.makeText(context,
                    R.string.no_camera,
                    Toast.LENGTH_LONG).show();

        }
    }

    public void replaceImage(int imagePosition, String path) {
        // The count is unchanged, so the full flag stays as it is; the index must lie within the
        // list.
        selectedImages.set(imagePosition, path);
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes the image at the requested position
     *
     * @param index - position of image to be removed
     */
    public void removeImage(int index) {
        selectedImages.remove(index);
        // After a removal the list is below the limit, so the cell after the last image opens the
        // picker again.
        adapter.setFull(false);
        adapter.notifyDataSetChanged();
    }

    private void initImageLoader() {
        // Builds an ImageFetcher over a cache rooted at the disk cache directory; initData calls
        // it before creating the adapter.
        String DISKCACHEDIR = FileUtils
                .getDiskCacheDir();
        ImageCacheParams cacheParams = new ImageCacheParams(
                DISKCACHEDIR);
        cacheParams.setMemCacheSizePercent(.2f);
        imageLoader = new ImageFetcher<>(getMainActivity());
        imageLoader.addImageCache(cacheParams);
    }


    @Override
    public void onResume() {
        super.onResume();
        // imageLoader is only created in initData, so each lifecycle callback checks for
        // null.
        if (imageLoader != null) {
            imageLoader.setExitTasksEarly(false);
        }
    }

    @Override
    public void onPause() {
        // Sets exit-early, clears pause and flushes the cache before the screen is left; onResume
        // clears exit-early again.
        if (imageLoader != null) {
            imageLoader.setPauseWork(false);
            imageLoader.setExitTasksEarly(true);
            imageLoader.flushCache();
        }
        super.onPause();

    }

    @Override
    public void onScrollStateChanged(int scrollState) {
    }

    @Override
    public void onStop() {
        super.onStop();
        if (imageLoader != null) {
            imageLoader.clearCache();
        }
    }

    @Override
    public void onDestroy() {
        if (imageLoader != null) {
            imageLoader.closeCache();
        }
        super.onDestroy();
    }


    /**
     * Routes results by request code: picker results add paths or open a crop screen, the picker's
     * camera result opens the camera, a camera result opens a preview, and crop output under 6709
     * adds the cropped file. Each branch that adds images trims to maxImages and refreshes the
     * grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == resultOk && requestCode == REQUEST_PICK_IMAGES) {
            if (data != null) {
                ArrayList<String> pathList = data.getStringArrayListExtra(CUSTOM_IMAGES_KEY);
                // Several paths are added directly; 4 current plus 3 picked makes 7, trimmed to 6
                // with the 7th dropped. An empty list does nothing.
                if (pathList.size() > 1) {
                    selectedImages.addAll(pathList);
                    trimToMaxImages();
                    adapter.notifyDataSetChanged();
                } else if (pathList.size() == 1) {
                    // A single pick goes through the crop screen first, with the current list
                    // attached and the picker request code as its target request code.
                    CropNewImageFragment PathListCropImageFragment = new CropNewImageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", pathList.get(0));
                    bundle.putStringArrayList("pathList", selectedImages);
                    PathListCropImageFragment.setArguments(bundle);
                    PathListCropImageFragment.setTargetFragment(this, REQUEST_PICK_IMAGES);
                    getMainActivity().addFragment(PathListCropImageFragment, R.id.main_root);
                }
            }
        } else if (requestCode == REQUEST_PICK_IMAGES && resultCode == MultipleImgPickerActivity.maxSelectCount) {
            // The picker's camera cell.
            openCamera();
        } else if (requestCode == REQUEST_CAMERA && resultCode == resultOk) {
            // Preview opens only if temp.jpg exists.
            if (getCameraTempPath() != null) {
                File file = new File(getCameraTempPath());
                if (file.exists()) {
                    openImagePreview(Uri.fromFile(file));
                }
            }

        } else if (requestCode == 6709 && data != null) {
            // result of the crop screen
            String path = CropUtils.getOutput(data).getPath();
            File f = new File(path);
            // A missing output file is ignored, so a failed crop adds nothing.
            if (f.exists()) {
                selectedImages.add(f.getAbsolutePath());
                trimToMaxImages();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads the "_data" column of the first row the resolver returns; the query must yield at
     * least one row, and the cursor is closed before returning.
     */
    public String getRealPathFromUri(Uri contentUri, ContentResolver contentResolver) {
        String mediaUriString = "_data";
        String[] proj = {mediaUriString};
        Cursor cursor = contentResolver.query(contentUri, proj, null, null,
                null);
        cursor.moveToFirst();
        int column_index = cursor.getColumnIndex(mediaUriString);
        String thePath = cursor.getString(column_index);
        cursor.close();
        return thePath;
    }


    /**
     * Opens the crop screen for a camera photo, with REQUEST_CAMERA as target request code so it
     * differs from the single-pick case.
     */
    private void openImagePreview(Uri imageUrl) {
        CropNewImageFragment customCropImageFragment = new CropNewImageFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("path", imageUrl.getPath());
        arg.putStringArrayList("pathList", selectedImages);
        customCropImageFragment.setArguments(arg);
        customCropImageFragment.setTargetFragment(this, REQUEST_CAMERA);
        getMainActivity().addFragment(customCropImageFragment,
                R.id.main_root);
    }


    private String getCameraTempPath() {
        File dir = FileUtils.getImageDir();

        // Always the same file, <image dir>/temp.jpg, so this never returns null.
        return String.format("%s%s%s", dir.getAbsolutePath(), File.separator,
                "temp.jpg");
    }
    /**
     * Creates a Uri for a new timestamped image file
     *
     * @return Uri for new image
     */
    private Uri createCaptureUri() {
        // Returns null when there is no image dir; otherwise names the file after the current
        // millisecond time, as <millis>.jpg, and records the path in capturedImagePath.
        File root = FileUtils.getImageDir();
        if (root == null) {
            return null;
        }
        String filename = String.format("%s%s%s.jpg", root.getAbsolutePath(), File.separator, System.currentTimeMillis());
        Uri uri = Uri.fromFile(new File(filename));
        capturedImagePath = filename;
        return uri;
    }

    /**
     * The auto-cancel flag is set on a legacy Notification, which recoverBuilder then rebuilds
     * with ticker as title, bigStr as body and no tap intent; PublishClickListener's call shows
     * "正在上传中" as the title.
     */
    Notification buildUploadNotification(int drawableId, String bigStr, String ticker) {
        Notification n = new Notification(drawableId, ticker, System.currentTimeMillis());
        n.flags = Notification.FLAG_AUTO_CANCEL;
        n = Notification.Builder.recoverBuilder(context, n).setContentTitle(ticker).setContentText(bigStr)
                .setContentIntent(null).build();
        return n;
    }

    @Override
    public void performAction() {
        // Re-applies the image limit and full flag; initData must have created the adapter first.
        trimToMaxImages();
    }

    /**
     * Drops from the end. Example: 8 paths become 6, and the 7th and 8th are lost. The full flag
     * is set here and cleared by removeImage.
     */
    private void trimToMaxImages() {
        while (selectedImages.size() > maxImages)
            selectedImages.remove(selectedImages.size() - 1);

        if (selectedImages.size() == maxImages)
            adapter.setFull(true);
    }

    public void showSoftKeyboard() {
        InputMethodManager inputMgr = (InputMethodManager) getMainActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so it shows the keyboard only if it was
        // hidden.
        inputMgr.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    final void hideSoftKeyboard() {
        // Any exception, for example when getActivity returns null after detach, is printed
        // instead of thrown, so publishing continues.
        try {
            InputMethodManager inputMgr = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMgr.isActive()) {
                inputMgr.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    final boolean validateContentLength() {
        boolean isCanSubmit = true;
        // Remaining allowance of 140 as counted by TextLengthUtils; text counted as 150 gives -10,
        // which blocks publishing with a toast.
        int leftCount = 140 - TextLengthUtils
                .getLength(contentEdit.getText().toString());
        if (leftCount < 0) {
            isCanSubmit = false;
            Toast.makeText(getMainActivity(), "不能超过" + 140 + "个字", Toast.LENGTH_SHORT)
                    .show();
        }
        return isCanSubmit;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
