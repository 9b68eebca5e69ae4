/*
 * Shows and edits a user's profile (avatar, nickname, sex, signature) from a UserInfo2 passed in
 * the fragment arguments, filling the views in initData after initViews has found them. Changing
 * the avatar runs in order: the album or camera activity returns an image, onActivityResult passes
 * its URI to CropImageTask, which decodes, shrinks and inserts it into MediaStore in the
 * background, then launches a 1:1 crop activity. The cropped bitmap returned under REQUEST_CROP is
 * shown, written to iconFile and handed with the user's token to AvatarUpdateTask. progressDialog
 * is shared by the crop task and onDestroyView, while iconFile and tempCaptureFile carry paths
 * between the steps.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.fendezo.ixuanzhuang.view.shapeimageview.CircularImageView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.util.DimenUtils;
import com.hike.libary.http.ApiClient;
import com.hike.libary.model.ImageBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class EditProfileFragment extends BaseFragment2 {

    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView titleText;

    /**
     * Notified from onKeyDown and isImageCacheEnabled; both check for null first, so leaving it
     * unset is allowed.
     */
    public interface OnBackListener {
        public void onBack();
    }

    OnBackListener backListener;

    public OnBackListener getListener() {
        return backListener;
    }

    public void setListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    TextView nicknameText;
    TextView sexText;
    TextView signatureText;

    private RelativeLayout iconLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout signatureLayout;
    private RelativeLayout addressLayout;

    /**
     * Supplied through the arguments bundle under EXTRA_KEY; initData reads its fields and
     * uploadIcon sends its token.
     */
    UserInfo2 userInfo;

    /**
     * Set by saveIconToFile to the written JPEG; uploadIcon sends its absolute path, or null when
     * it was never set.
     */
    private File iconFile;
    /**
     * Camera output file chosen in captureFromCamera, read back for cropping and deleted once a
     * crop result arrives.
     */
    private File tempCaptureFile;
    private CircularImageView userIcon;

    /**
     * Created by each CropImageTask and dismissed in onPostExecute or onDestroyView; it stays null
     * until a crop task has been built.
     */
    private ProgressDialog progressDialog;
    public static final String EXTRA_KEY = "AKEY";
    /**
     * Request codes route onActivityResult: 1 for album, 16 (0x10) for camera, 17 (0x11) for crop,
     * so they must stay distinct.
     */
    public static int REQUEST_PICK = 0x0001;
    public static int REQUEST_CAMERA = 0x0010;
    public static int REQUEST_CROP = 0x0011;

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ApiClient getHttpClient() {
        return getMainActivity().getApiClient();
    }

    /**
     * Casts the host, so this fragment must be attached to a MainActivity or the cast throws;
     * getHostActivity and getHttpClient go through here.
     */
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.change_info_view, container, false);
    }

    @Override
    public void initData() {
        // Requires arguments holding a UserInfo2 under EXTRA_KEY, and initViews must already have
        // run because userIcon and the text views are used here.
        userInfo = (UserInfo2) getArguments().get(EXTRA_KEY);
        // The icon is requested as a 40 dp square JPEG, cached under iconName and fetched from
        // avatarUrl.
        int iconSize = DimenUtils.dip2px(context, 40.0F);
        ImageBean icbean = new ImageBean(new File(FileUtils.getImageDir(), userInfo.iconName));
        icbean.setSize(iconSize, iconSize);
        icbean.setCompressFormat(Bitmap.CompressFormat.JPEG);
        icbean.setUrl(userInfo.avatarUrl);
        getMainActivity().getImageLoader().loadImage(icbean, userIcon);
        nicknameText.setText(userInfo.nickname);

        String gendervalue;

        // sex and signature must be non-null because equals is called on them; "male" shows 男,
        // while "female" and any other value show 女.
        if (userInfo.sex.equals("male"))
            gendervalue = "男";
        else if (userInfo.sex.equals("female"))
            gendervalue = "女";
        else
            gendervalue = "女";

        sexText.setText(gendervalue);
        // An empty signature is replaced by a fixed placeholder text.
        if (!userInfo.signature.equals("")) {
            signatureText.setText(userInfo.signature);
        } else {
            signatureText.setText("这个人很懒什么都没留下");
        }

    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    public void bindListeners() {
        // Each row gets its own listener object holding this fragment; the click behaviour lives
        // in those classes.
        iconLayout.setOnClickListener(new ShowDialogClickListener(this));
        nicknameLayout.setOnClickListener(new EditNameClickListener(this));
        sexLayout.setOnClickListener(new EditSignatureClickListener(this));
        signatureLayout.setOnClickListener(new EditFieldClickListener(this));
        addressLayout.setOnClickListener(new OpenContentClickListener(this));
        backButton.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public boolean isImageCacheEnabled() {
        // Notifies backListener as a side effect before returning the base class's answer.
        if (backListener != null)
            backListener.onBack();
        return super.isImageCacheEnabled();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the key event unconsumed, so normal key handling continues after
        // the listener runs.
        if (backListener != null)
            backListener.onBack();
        return false;
    }

    /**
     * Runs AvatarUpdateTask with the saved icon path (null if iconFile was never set), the user's
     * token, the activity and the given dialog.
     */
    private void uploadIcon(ProgressDialog dialog) {
        String file = null;
        if (iconFile != null) {
            file = iconFile.getAbsolutePath();
        }
        new AvatarUpdateTask(this, file, userInfo.token, getMainActivity(),
                dialog).execute(new Void[0]);
    }

    @Override
    public void initViews(View view) {
        // Finds every view used later; bindListeners and initData rely on these fields being
        // non-null.
        backButton = (ImageButton) view.findViewById(R.id.title_left);
        backButton.setImageResource(R.drawable.fms_title_back);
        rightButton = (ImageButton) view.findViewById(R.id.title_right);
        rightButton.setVisibility(View.GONE);
        titleText = (TextView) view.findViewById(R.id.title_txt);
        titleText.setText("编辑资料");
        userIcon = (CircularImageView) view.findViewById(R.id.user_icon);
        nicknameText = (TextView) view.findViewById(R.id.user_nickname);
        sexText = (TextView) view.findViewById(R.id.user_sex);
        signatureText = (TextView) view.findViewById(R.id.user_signature);
        iconLayout = (RelativeLayout) view.findViewById(R.id.icon_layout);
        nicknameLayout = (RelativeLayout) view
                .findViewById(R.id.nickname_layout);
        sexLayout = (RelativeLayout) view.findViewById(R.id.sex_layout);
        addressLayout = (RelativeLayout) view.findViewById(R.id.address_layout);
        signatureLayout = (RelativeLayout) view
                .findViewById(R.id.signature_layout);
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
    }

    @Override
    public void performAction() {
    }

    /**
     * Returns the AlertDialog without showing it; both text rows get a listener holding this
     * fragment and the dialog.
     */
    final Dialog createPickDialog() {
        View mcontent = LayoutInflater.from(getMainActivity()).inflate(
                R.layout.select_pic_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getMainActivity());
        builder.setView(mcontent);
        final AlertDialog dialog = builder.create();

        TextView saveButton = (TextView) mcontent
                .findViewById(R.id.template_ablum);
        TextView cancelButton = (TextView) mcontent
                .findViewById(R.id.template_camear);
        saveButton.setOnClickListener(new HideContentClickListener(this,
                dialog));
        cancelButton
                .setOnClickListener(new ShowContentClickListener(this, dialog));
        return dialog;
    }

    /**
     * Progress dialog that the back key cannot cancel; CropImageTask adds a cancel button to it
     * before showing it.
     */
    private ProgressDialog createProgressDialog() {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("修改中");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMax(100);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * The chosen image's URI comes back in onActivityResult under REQUEST_PICK.
     */
    public void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    public void captureFromCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The output file is set only when external storage is mounted; otherwise the camera
            // gets no EXTRA_OUTPUT and tempCaptureFile keeps any earlier value.
            tempCaptureFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(tempCaptureFile));
        }
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch ignores resultCode; a pick that returns no data is skipped by the null
        // check.
        if (requestCode == REQUEST_PICK) {
            if (data != null) {
                startCrop(data.getData());
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera wrote to tempCaptureFile, so the crop starts from that file's URI;
            // storage is checked again because it may have been unmounted meanwhile.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                startCrop(Uri.fromFile(tempCaptureFile));
            } else {
                Toast.makeText(getMainActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CROP) {
            if (data != null) {
                // The crop intent asks for return-data, so the 250x250 result arrives as a Bitmap
                // extra named data rather than as a file.
                Bitmap bit = (Bitmap) data.getParcelableExtra("data");
                if (bit != null) {
                    userIcon.setImageBitmap(bit);
                    // The bitmap is saved before uploading so that iconFile points at it when
                    // uploadIcon reads the path.
                    saveIconToFile(bit);
                    uploadIcon(createProgressDialog());
                }
            }
            // Wrapped in try because tempCaptureFile is null when the image came from the album
            // and no camera shot was taken; the catch absorbs that case.
            try {
                tempCaptureFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * insertImage returns a content URI string, or null on failure; Uri.parse throws on null, and
     * the catch turns that into a null result.
     */
    private Uri insertImageToMedia(Bitmap bitmap) {
        Uri uri = null;
        try {
            uri = Uri.parse(MediaStore.Images.Media.insertImage(getMainActivity()
                    .getContentResolver(), bitmap, null, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Returns null when the URI cannot be read; CropImageTask treats that as a failure.
     */
    private Bitmap loadBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getMainActivity().getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * JPEG-encodes the bitmap, re-encoding at quality 50 when quality 100 exceeds 1024 KB, then
     * decodes it back with a sample size that brings the longer side near 200 px. Example:
     * 1000x600 takes the width branch, size = 1000/200 = 5; 300x900 takes the height branch, size
     * = 900/200 truncated to 4.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        if (outStream.toByteArray().length / 1024 > 1024) {
            outStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
        }
        ByteArrayInputStream bis = new ByteArrayInputStream(
                outStream.toByteArray());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This first decode reads only the dimensions into opts and allocates no pixels.
        BitmapFactory.decodeStream(bis, null, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        int size = 0;
        float ww = 200f;
        float hh = 200f;
        // 缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            size = (int) (opts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            size = (int) (opts.outHeight / hh);
        }
        // Images within 200 px, and square images, whose equal sides match neither branch, leave
        // size at 0; it becomes 1, meaning no subsampling.
        if (size <= 0) {
            size = 1;
        }
        opts.inSampleSize = size;// 设置缩放比例
        byte[] bys = outStream.toByteArray();
        // Decodes from a fresh stream because bis was consumed by the bounds pass.
        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bys),
                null, opts);
        return compressToLimit(bitmap);
    }

    /**
     * Re-encodes at falling JPEG quality until the size, in KB rounded down, is 100 or less, then
     * decodes that data. The first pass inside the loop repeats quality 100, so qualities go 100,
     * 100, 90, 80 and on. Example: a 250 KB first encoding is redone at 100, then 90, and so on
     * until one fits.
     */
    private Bitmap compressToLimit(Bitmap bitmap) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        int options = 100;
        while (outStream.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            outStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, outStream);
            // 这里压缩options%，把压缩后的数据存放到outStream中
            options -= 10;
        }
        Bitmap mbitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(
                outStream.toByteArray()), null, null);

        return mbitmap;
    }

    @Override
    public void onDestroyView() {
        // progressDialog is null until a CropImageTask has been created, so the dismiss is wrapped
        // to absorb that case.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    private void startCrop(Uri imageUri) {
        // The empty-string parameter is not read by doInBackground.
        new CropImageTask(imageUri).execute("");
    }

    /**
     * Prepares an image for the crop activity: loads and shrinks it in the background, stores it
     * through MediaStore to get a content URI, then starts the crop on the main thread.
     */
    class CropImageTask extends AsyncTask<String, String, String> {
        private Uri imageUri = null;

        public CropImageTask(Uri data) {
            imageUri = data;
            // Replaces the fragment's shared progressDialog, so a newer task's dialog overwrites
            // the reference to an older one.
            progressDialog = createProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            Bitmap bitmap = null;
            bitmap = loadBitmap(imageUri);
            // An image that cannot be read leaves no URI, so no crop is started.
            if (bitmap == null) {
                imageUri = null;
                return null;
            }
            bitmap = scaleBitmap(bitmap);
            // imageUri becomes the MediaStore copy's URI, or null if the insert failed, which
            // onPostExecute reports.
            imageUri = insertImageToMedia(bitmap);
            return null;
        }

        protected void onProgressUpdate(String... items) {
            super.onProgressUpdate(items);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Covers both an unreadable source image and a failed MediaStore insert.
            if (imageUri == null) {
                Toast.makeText(getMainActivity(), "修改失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // Starts whatever activity handles this crop action; its result comes back to
            // onActivityResult with REQUEST_CROP.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("crop", "true");

            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 250);
            intent.putExtra("outputY", 250);
            intent.putExtra("outputFormat", "JPEG");
            intent.putExtra("noFaceDetection", true); // no face detection
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CROP);
        }

        @Override
        protected void onPreExecute() {
            // The cancel button's listener receives this task, and the dialog is shown before the
            // background work starts.
            progressDialog.setButton("取消", new CancelTaskClickListener(this));
            progressDialog.show();
            super.onPreExecute();
        }

    }

    /**
     * Writes the bitmap as a quality-100 JPEG to tjia/user_icon/icon.jpg on external storage,
     * overwriting any earlier one. Returns false when storage is not mounted or the file cannot be
     * opened; iconFile is set before the open, so it can name a file that was not written.
     */
    private boolean saveIconToFile(Bitmap bit) {
        FileOutputStream out = null;
        try {
            boolean sdCardExist = Environment.MEDIA_MOUNTED
                    .equals(Environment.getExternalStorageState());
            if (sdCardExist) {
                File file2 = Environment.getExternalStorageDirectory();
                iconFile = new File(file2.getPath() + "/tjia/user_icon/icon" + ".jpg");
                // Creates the missing directories; without them FileOutputStream throws
                // FileNotFoundException.
                iconFile.getParentFile().mkdirs();
                out = new FileOutputStream(file2.getPath()
                        + "/tjia/user_icon/icon" + ".jpg");
            } else {
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // Reports compress's own result; a failed close is only logged.
        boolean saved = bit.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return saved;
    }

}
