/*
 * Shows the fragment's popup at the bottom center, using the buyer location text found in the
 * clicked view as the parent.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.Gravity;
import android.view.View;

import com.fendezo.ixuanzhuang.R;

class PopupClickListener implements View.OnClickListener {
    final AddAddressFragment fragment;

    PopupClickListener(AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popupWindow.showAtLocation(
                (View) v.findViewById(R.id.buyer_location_txt),
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }
}
