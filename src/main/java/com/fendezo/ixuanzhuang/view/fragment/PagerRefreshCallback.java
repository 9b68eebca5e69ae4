package com.fendezo.ixuanzhuang.view.fragment;

/**
 * Set on the upload screen, directly or through the crop screen. Refreshes the visible page and the
 * header.
 */
class PagerRefreshCallback implements UploadImgFragment.UploadCallback {

    final UserCenterFragment fragment;

    PagerRefreshCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUploadSuccess() {
        fragment.performAction();
    }
}
