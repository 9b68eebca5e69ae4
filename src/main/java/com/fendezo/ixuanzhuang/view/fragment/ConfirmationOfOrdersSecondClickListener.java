package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

/**
 * A click opens the address selector, exactly as the first listener does.
 */
class ConfirmationOfOrdersSecondClickListener implements View.OnClickListener {
  final ConfirmationOfOrdersFragment fragment;

  ConfirmationOfOrdersSecondClickListener(ConfirmationOfOrdersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View arg0) {
    fragment.openAddressSelector();
  }
}
