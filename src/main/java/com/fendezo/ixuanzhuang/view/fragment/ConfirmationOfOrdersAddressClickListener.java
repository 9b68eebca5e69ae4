/*
 * Click handler for the address area of the order confirmation screen.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

/**
 * A click opens the address selector, exactly as ConfirmationOfOrdersDetailsClickListener does.
 */
class ConfirmationOfOrdersAddressClickListener implements View.OnClickListener {
  final ConfirmationOfOrdersFragment fragment;

  ConfirmationOfOrdersAddressClickListener(ConfirmationOfOrdersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // All address choice logic lives in the fragment; this listener only forwards the click.
    fragment.openAddressSelector();
  }
}
