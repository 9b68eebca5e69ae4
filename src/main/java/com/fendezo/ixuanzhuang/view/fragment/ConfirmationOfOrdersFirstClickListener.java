package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

/**
 * A click opens the address selector, exactly as the second listener does.
 */
class ConfirmationOfOrdersFirstClickListener implements View.OnClickListener {
  final ConfirmationOfOrdersFragment fragment;

  ConfirmationOfOrdersFirstClickListener(ConfirmationOfOrdersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View arg0) {
    fragment.openAddressSelector();
  }
}
