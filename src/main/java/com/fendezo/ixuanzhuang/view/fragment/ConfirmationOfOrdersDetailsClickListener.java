/*
 * Click handler for the details area of the order confirmation screen.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

/**
 * A click opens the address selector, exactly as ConfirmationOfOrdersAddressClickListener does.
 */
class ConfirmationOfOrdersDetailsClickListener implements View.OnClickListener {
  final ConfirmationOfOrdersFragment fragment;

  ConfirmationOfOrdersDetailsClickListener(ConfirmationOfOrdersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Only forwards the click; both this listener and the address listener call the same fragment
    // method.
    fragment.openAddressSelector();
  }
}
