/*
 * Saves the crop in doInBackground. On success it replaces the crop screen with a new
 * UploadImgFragment, passing the fragment's uploadCallback and its customImages list with the
 * saved path first. A failed save shows a toast and stays on the crop screen.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.hike.libary.util.BitmapDecoder;
import com.hike.libary.task.BaseAsyncTask;

class CropImageSaveTask extends BaseAsyncTask<Void, Void, Bitmap> {
  final CropImageSaveClickListener owner;
  private final String savePath;

  CropImageSaveTask(CropImageSaveClickListener owner, String savePath) {
    this.owner = owner;
    this.savePath = savePath;
  }

  @Override
  protected Bitmap doInBackground(Void... params) {
    Bitmap cropBitmap = null;
    // Tries ARGB_8888 first. After an OutOfMemoryError it requests garbage collection and retries
    // with RGB_565, which uses two bytes per pixel instead of four. Any other failure leaves the
    // result null, which counts as a failed save.
    try {
      cropBitmap = owner.fragment.cropView.saveCroppedBitmap(savePath, Bitmap.Config.ARGB_8888);
    } catch (OutOfMemoryError e) {
      System.gc();
      try {
        cropBitmap = 
            owner.fragment.cropView.saveCroppedBitmap(savePath, Bitmap.Config.RGB_565);
      } catch (Exception | OutOfMemoryError e1) {
        e1.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return cropBitmap;
  }

  @Override
  protected void onPostExecute(Bitmap cropBitmap) {
    if (BitmapDecoder.isValid(cropBitmap)) {
      UploadImgFragment uploadImgFragment = new UploadImgFragment();
      uploadImgFragment.setUploadCallback(owner.fragment.uploadCallback);
      Bundle bundle = new Bundle();
	  // The path is inserted at the front only once, so repeated saves to the same croptemp.jpg do
	  // not duplicate it.
	  if (!owner.fragment.customImages.contains(savePath)){
		  owner.fragment.customImages.add(0, savePath);
	  }
      bundle.putStringArrayList("custom_images",
          owner.fragment.customImages);
      uploadImgFragment.setArguments(bundle);
      owner.fragment.getMainActivity().goBack();
      owner.fragment.getMainActivity().addFragment(uploadImgFragment, R.id.main_root);
    } else {
      Toast.makeText(owner.fragment.context, "保存失败...", Toast.LENGTH_SHORT).show();
    }
    super.onPostExecute(cropBitmap);
  }
}
