package com.fendezo.ixuanzhuang.alipay.callback;

/**
 * Receives the start, cancel and result events of an AlipayPayer payment.
 */
public interface PayResultListener {

	void onPayStarted();

	void onPayCancelled(int resultCode);

	void onPayResult(int resultCode, String message);
}
