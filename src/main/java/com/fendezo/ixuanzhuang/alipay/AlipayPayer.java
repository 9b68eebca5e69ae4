/*
 * pay builds an order string, calls onPayStarted on the caller's thread and runs PayTask.pay on a
 * new thread. The returned status goes back to the UI thread through the constructor's activity,
 * where onResult maps it onto the PayResultListener. The listener may be set or replaced at any
 * time, and with none set the payment runs without reporting.
 */
package com.fendezo.ixuanzhuang.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.fendezo.ixuanzhuang.alipay.callback.PayResultListener;

/**
 * Pays an order through Alipay off the main thread and reports the result on it.
 */
public class AlipayPayer {

	public static final int PAY_SUCCESS = 0x1111;

	private static final String STATUS_SUCCESS = "9000";

	private static final String STATUS_CANCELLED = "6001";

	private final Activity activity;

	private PayResultListener callback;

	public AlipayPayer(Activity activity) {
		this.activity = activity;
	}

	public void setCallback(PayResultListener callback) {
		this.callback = callback;
	}

	public void pay(final Activity payActivity, String subject, String body, String price, String orderNo) {
		// Example: order "A1", subject "S", body "B" and price "0.01" give
		// out_trade_no="A1"&subject="S"&body="B"&total_fee="0.01".
		final String orderInfo = "out_trade_no=\"" + orderNo + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + price + "\"";
		if (callback != null) {
			callback.onPayStarted();
		}
		// PayTask.pay waits for the payment to end, so it runs off the calling thread and only its
		// result is posted back.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String status = new PayTask(payActivity).pay(orderInfo);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onResult(status);
					}
				});
			}
		}).start();
	}

	/**
	 * The callback is read when the result arrives, so it is the listener current at that moment
	 * that gets it.
	 */
	private void onResult(String status) {
		if (callback == null) {
			return;
		}
		// STATUS_SUCCESS maps to PAY_SUCCESS with a fixed message, and STATUS_CANCELLED maps to
		// onPayCancelled with the status as a number. Any other status goes to onPayResult, with
		// the status parsed as the code.
		if (STATUS_SUCCESS.equals(status)) {
			callback.onPayResult(PAY_SUCCESS, "支付成功");
		} else if (STATUS_CANCELLED.equals(status)) {
			callback.onPayCancelled(Integer.parseInt(status));
		} else {
			callback.onPayResult(Integer.parseInt(status), "支付失败");
		}
	}
}
