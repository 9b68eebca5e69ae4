/*
 * Puts the loaded bitmap into the crop view only for the exact ImageBean the fragment requested,
 * ignoring other requests. The result must be a BitmapDrawable, or the cast throws.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.hike.libary.cache.ImageLoader;
import com.hike.libary.model.ImageBean;

class CropImageLoadCallback implements ImageLoader.OnImageLoadedListener {

  final CropImageFragment fragment;

  CropImageLoadCallback(CropImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onImageLoaded(ImageBean request, Drawable result) {
    // Identity comparison rather than equals, so only the same request object matches.
    if (fragment.imageRequest == request) {
      BitmapDrawable drawable = (BitmapDrawable) result;
      drawable.getBitmap();
      fragment.cropView.setImageBitmap(drawable.getBitmap());
    }
  }
}
