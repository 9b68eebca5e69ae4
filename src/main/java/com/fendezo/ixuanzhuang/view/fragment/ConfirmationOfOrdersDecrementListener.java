/*
 * Lowers the quantity shown in numberText by one and recomputes the total shown in countPriceText
 * as unit price times quantity.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import java.math.BigDecimal;

class ConfirmationOfOrdersDecrementListener implements View.OnClickListener {
  final ConfirmationOfOrdersFragment fragment;

  ConfirmationOfOrdersDecrementListener(ConfirmationOfOrdersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    int num = Integer.parseInt(fragment.numberText.getText().toString().trim());
    // The quantity never drops below 1, so a click at 1 does nothing. With price 2.5 and quantity
    // 3, a click gives quantity 2 and total 5.0.
    if (num > 1) {
      num--;
      fragment.numberText.setText(String.valueOf(num));
      fragment.countPriceText
          .setText(String.valueOf(BigDecimal.valueOf(fragment.commodityInfo.price).multiply(BigDecimal.valueOf(num))));
    }
  }
}
