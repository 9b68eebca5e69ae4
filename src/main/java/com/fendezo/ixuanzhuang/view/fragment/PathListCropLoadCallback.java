/*
 * Puts the loaded bitmap into CropNewImageFragment's crop view only when the finished request is
 * the same ImageBean object the fragment asked for. The result must be a BitmapDrawable, or the
 * cast throws.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.hike.libary.cache.ImageLoader;
import com.hike.libary.model.ImageBean;

class PathListCropLoadCallback implements ImageLoader.OnImageLoadedListener {

  final CropNewImageFragment fragment;

  PathListCropLoadCallback(CropNewImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onImageLoaded(ImageBean request, Drawable result) {
    if (fragment.imageRequest == request) {
      BitmapDrawable drawable = (BitmapDrawable) result;
      drawable.getBitmap();
      fragment.cropView.setImageBitmap(drawable.getBitmap());
    }
  }
  
  
}
