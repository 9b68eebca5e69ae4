/*
 * Saves the crop into the file chosen by PathListCropSaveClickListener. On success it appends that
 * path to the fragment's pathList, leaves the crop screen and calls performAction on the target
 * fragment, which must be an UploadImgFragment. A failed save shows a toast and keeps the crop
 * screen open.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.hike.libary.util.BitmapDecoder;
import com.hike.libary.task.BaseAsyncTask;

class PathListCropSaveTask extends BaseAsyncTask<Void, Void, Bitmap> {
  final PathListCropSaveClickListener owner;
  private final String savePath;

  PathListCropSaveTask(PathListCropSaveClickListener owner, String savePath) {
    this.owner = owner;
    this.savePath = savePath;
  }

  @Override
  protected Bitmap doInBackground(Void... params) {
    Bitmap cropBitmap = null;
    // Falls back from ARGB_8888 to RGB_565 after an OutOfMemoryError. Any other exception returns
    // null, which counts as a failed save.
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
	  // The path is appended at the end, unlike the front insert in CropImageSaveTask.
	  if (!owner.fragment.pathList.contains(savePath)){
		  owner.fragment.pathList.add(savePath);
	  }
      // "pathList" is the list of the upload screen below, which is shown again with the crop.
      owner.fragment.getMainActivity().goBack();
      ((UploadImgFragment) owner.fragment.getTargetFragment()).performAction();
      UploadImgFragment.adapter.notifyDataSetChanged();
    } else {
      Toast.makeText(owner.fragment.context, "保存失败...", Toast.LENGTH_SHORT).show();
    }
    super.onPostExecute(cropBitmap);
  }
}
