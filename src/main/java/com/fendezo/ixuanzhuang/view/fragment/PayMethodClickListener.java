/*
 * Selects the payment method. Either of two image ids sets payTypeSelected true, which is the
 * AlipayPayer path in PaymentCallback; any other view sets it false. The images are then redrawn.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.R;

class PayMethodClickListener implements View.OnClickListener {
	final ConfirmationOfOrdersFragment host;

	PayMethodClickListener(ConfirmationOfOrdersFragment fragment) {
		this.host = fragment;
	}
	@Override
	public void onClick(View v) {
		host.payTypeSelected = (v.getId() == R.id.order_details_pay_zhifubao_img
				|| v.getId() == R.id.order_details_pay_normal_img1) ? true
						: false;

				host.refreshPayTypeImages();
	}

}
