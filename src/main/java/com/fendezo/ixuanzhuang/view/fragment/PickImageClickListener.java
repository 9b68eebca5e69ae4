/*
 * Starts MultipleImgPickerActivity from the fragment with request code 2, so the result comes back
 * to UserCenterFragment.onActivityResult, which treats 2 as REQUEST_PICK_IMAGES.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.content.Intent;
import android.view.View;

import com.fendezo.ixuanzhuang.activity.MultipleImgPickerActivity;

class PickImageClickListener implements View.OnClickListener {

    final UserCenterFragment fragment;

    PickImageClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getMainActivity(), MultipleImgPickerActivity.class);

        fragment.startActivityForResult(intent, 2);
    }
}
