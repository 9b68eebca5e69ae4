/*
 * Receives the value from the type-3 profile editor and writes it into the owning
 * EditProfileFragment's signatureText view.
 */
package com.fendezo.ixuanzhuang.view.fragment;

class EditFieldCallback implements ProfileEditFragment.OnValueChangedListener {
    final EditFieldClickListener parent;

    EditFieldCallback(EditFieldClickListener editFieldClickListener) {
        parent = editFieldClickListener;
    }

    @Override
    public void onValueChanged(String result) {
        parent.fragment.signatureText.setText(result);
    }
}
