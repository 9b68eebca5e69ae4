package com.fendezo.ixuanzhuang.view.fragment;

class CropNewImageFragment$2
  implements Runnable
{
  final PathListCropImageFragment fragment;

  CropNewImageFragment$2(PathListCropImageFragment paramPathListCropImageFragment)
  {
    this.fragment = paramPathListCropImageFragment;
  }

  @Override
  public void run()
  {
    this.fragment.selectButton.setVisibility(0);
  }
}
