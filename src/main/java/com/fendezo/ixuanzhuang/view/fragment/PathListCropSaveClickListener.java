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
    // This is the same fixed cache file the other crop screen writes, so a save from either screen
    // overwrites the other.
    final String path = new StringBuilder(FileUtils.getCacheDir()
        .getAbsolutePath()).append(File.separator).append("croptemp.jpg").toString();
    new PathListCropSaveTask(this, path).start();
  }

}
