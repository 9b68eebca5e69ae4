/*
 * Submit button handler that forwards every click to the fragment's submitOrder.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class ConfirmationOfOrdersSubmitClickListener implements View.OnClickListener {
  /**
   * Target of every click; no state is kept here.
   */
  final ConfirmationOfOrdersFragment fragment;

  ConfirmationOfOrdersSubmitClickListener(ConfirmationOfOrdersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // A click submits the order again; the same submitOrder call also serves as the reload.
    fragment.submitOrder();
  }

}
