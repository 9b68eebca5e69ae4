package com.fendezo.ixuanzhuang.view.ui;

import android.view.View;

import java.math.BigDecimal;

class IncrementClickListener implements View.OnClickListener {

	final PurchaseDetailsHandler parent;

	IncrementClickListener(PurchaseDetailsHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		// Quantity comes from numberView's text; non-numeric text makes parseInt throw.
		int number = Integer.parseInt(parent.popwind.numberView.getText()
				.toString().trim());
		parent.popwind.numberView.setText(String.valueOf(++number));
		// The total is the quantity times the unit price, in decimal. For example, 2 × 12.5
		// shows "25.0元".
		parent.popwind.countPriceView.setText(new BigDecimal(parent.popwind.price)
				.multiply(BigDecimal.valueOf(number))
				+ "元");
	}
}
