/*
 * Receives the value from the type-1 profile editor and writes it into the owning
 * EditProfileFragment's nicknameText view.
 */
package com.fendezo.ixuanzhuang.view.fragment;

class EditNameCallback implements ProfileEditFragment.OnValueChangedListener {
    final EditNameClickListener parent;

    EditNameCallback(EditNameClickListener editNameClickListener) {
        parent = editNameClickListener;
    }

    @Override
    public void onValueChanged(String result) {
        parent.fragment.nicknameText.setText(result);
    }
}
