package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.util.FileUtils;

import java.io.File;

class PathListCropSaveClickListener implements View.OnClickListener {
  final CropNewImageFragment fragment;

  PathListCropSaveClickListener(CropNewImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // Each crop gets its own cache file, so it does not overwrite a crop already in the list.
    final String path = new StringBuilder(FileUtils.getCacheDirectory()
        .getAbsolutePath()).append(File.separator).append("croptemp").append(System.currentTimeMillis()).append(".jpg").toString();
    new PathListCropSaveTask(this, path).start();
  }

}
