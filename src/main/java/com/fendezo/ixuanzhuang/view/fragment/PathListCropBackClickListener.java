/*
 * When its back button is clicked, leaves the crop screen through MainActivity.backToUserTab.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class PathListCropBackClickListener implements View.OnClickListener {
  final CropNewImageFragment fragment;

  PathListCropBackClickListener(CropNewImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Back here calls backToUserTab rather than goBack.
    fragment.getMainActivity().backToUserTab();
  }
}
