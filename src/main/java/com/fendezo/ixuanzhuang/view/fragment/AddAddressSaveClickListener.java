/*
 * Save button handler that starts address submission with a fresh progress dialog.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class AddAddressSaveClickListener implements View.OnClickListener {
    final AddAddressFragment fragment;

    AddAddressSaveClickListener(AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A click stores a new progress dialog on the fragment, hides the keyboard and submits.
        this.fragment.progressDialog = this.fragment.createProgressDialog();
        this.fragment.hideKeyboard();
        // The dialog is kept in the fragment's field and also passed in, so both references reach
        // the same instance.
        this.fragment.submitAddress(this.fragment.progressDialog);
    }
}
