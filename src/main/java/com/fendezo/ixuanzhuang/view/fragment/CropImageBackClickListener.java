/*
 * When its back button is clicked, leaves the crop screen by calling goBack on the hosting
 * MainActivity.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class CropImageBackClickListener implements View.OnClickListener {
  final CropImageFragment fragment;

  CropImageBackClickListener(CropImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.getMainActivity().goBack();
  }
}
