package com.fendezo.ixuanzhuang.view.ui;

import android.view.View;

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
		// The total is the quantity times the unit price, shown as a double. For example, 2 × 12.5
		// shows "25.0元".
		parent.popwind.countPriceView.setText(String.valueOf(number
				* Double.parseDouble(parent.popwind.price))
				+ "元");
	}
}
