/*
 * On click, starts a CropImageSaveTask that writes the crop to croptemp.jpg in the directory
 * FileUtils.getCacheDirectory returns. Each save reuses that one path, so a new crop overwrites
 * the previous file.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.util.FileUtils;

import java.io.File;

class CropImageSaveClickListener implements View.OnClickListener {
  final CropImageFragment fragment;

  CropImageSaveClickListener(CropImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    final String path = new StringBuilder(FileUtils.getCacheDirectory()
        .getAbsolutePath()).append(File.separator).append("croptemp.jpg").toString();
    new CropImageSaveTask(this, path).start();
  }
}
