/*
 * Receives the value from the type-2 profile editor and writes it into the owning
 * EditProfileFragment's sexText view.
 */
package com.fendezo.ixuanzhuang.view.fragment;

class EditSignatureCallback implements ProfileEditFragment.OnValueChangedListener {
    final EditSignatureClickListener parent;

    EditSignatureCallback(EditSignatureClickListener editSignatureClickListener) {
        parent = editSignatureClickListener;
    }

    @Override
    public void onValueChanged(String result) {
        parent.fragment.sexText.setText(result);
    }
}
