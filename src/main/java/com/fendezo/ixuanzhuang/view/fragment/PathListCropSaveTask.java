package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.hike.libary.util.BitmapDecoder;
import com.hike.libary.task.BaseTask;

class PathListCropSaveTask extends BaseTask<Void, Void, Bitmap> {
  final PathListCropSaveClickListener owner;
  private final String savePath;

  PathListCropSaveTask(PathListCropSaveClickListener owner, String savePath) {
    this.owner = owner;
    this.savePath = savePath;
  }

  @Override
  protected Bitmap runInBackground(Void... params) {
    Bitmap cropBitmap = null;
    try {
      cropBitmap = owner.fragment.cropView.saveCroppedBitmap(savePath, Bitmap.Config.ARGB_8888);
    } catch (OutOfMemoryError e) {
      System.gc();
      try {
        cropBitmap = 
            owner.fragment.cropView.saveCroppedBitmap(savePath, Bitmap.Config.RGB_565);
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return cropBitmap;
  }

  @Override
  protected void onFinished(Bitmap cropBitmap) {
    if (BitmapDecoder.isValid(cropBitmap)) {
      UploadImgFragment uploadImgFragment = new UploadImgFragment();
      Bundle bundle = new Bundle();
	  // The crop is appended at the end, once only; the other save task puts it at the front.
	  if (!owner.fragment.pathList.contains(savePath)){
		  owner.fragment.pathList.add(savePath);
	  }
      // The list is read from "pathList" but sent on under "custom_images".
      bundle.putStringArrayList("custom_images",
          owner.fragment.pathList);
      uploadImgFragment.setArguments(bundle);
      // The upload fragment is added on top rather than replacing this one, and no upload callback
      // is set.
      owner.fragment.getMainActivity().addFragment(uploadImgFragment, R.id.main_root);
    } else {
      Toast.makeText(owner.fragment.context, "保存失败...", Toast.LENGTH_SHORT).show();
    }
    super.onFinished(cropBitmap);
  }
}
