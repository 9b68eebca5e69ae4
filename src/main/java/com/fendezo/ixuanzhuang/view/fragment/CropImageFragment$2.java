package com.fendezo.ixuanzhuang.view.fragment;

class CropImageFragment$2
  implements Runnable
{
  final CustomCropImageFragment fragment;

  CropImageFragment$2(CustomCropImageFragment paramCustomCropImageFragment)
  {
    this.fragment = paramCustomCropImageFragment;
  }

  @Override
  public void run()
  {
    this.fragment.selectButton.setVisibility(0);
  }
}
