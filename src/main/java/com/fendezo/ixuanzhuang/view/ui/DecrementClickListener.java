/*
 * Lowers the quantity in numberView by one, never below 1, and recomputes the total as price ×
 * quantity: 3 at a price of 12.5 becomes 2 and "25.0元".
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.view.View;

import java.math.BigDecimal;

class DecrementClickListener implements View.OnClickListener {

	final PurchaseDetailsHandler parent;

	DecrementClickListener(PurchaseDetailsHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		int number = Integer.parseInt(parent.popwind.numberView.getText()
				.toString().trim());
		if (number > 1) {
			parent.popwind.numberView.setText(String.valueOf(--number));
			parent.popwind.countPriceView.setText(new BigDecimal(parent.popwind.price)
					.multiply(BigDecimal.valueOf(number))
					+ "元");
		}
	}
}
