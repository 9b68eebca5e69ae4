/*
 * Adds one to the quantity shown in numberText and shows price times quantity in countPriceText.
 * For example, a price of 12 with "2" shown gives 3 and a total of 36. Non-numeric text makes
 * parseInt throw.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import java.math.BigDecimal;

class QuantityIncrementClickListener implements View.OnClickListener {

	final ConfirmationOfOrdersFragment host;

	QuantityIncrementClickListener(ConfirmationOfOrdersFragment fragment) {
		this.host = fragment;
	}
	@Override
	public void onClick(View v) {
		int count = Integer.parseInt(host.numberText.getText()
				.toString().trim()) + 1;
		host.numberText.setText(String.valueOf(count));
		host.countPriceText.setText(String.valueOf(BigDecimal
				.valueOf(host.commodityInfo.price).multiply(BigDecimal.valueOf(count))));
	}

}
