// Stand-in for the Alipay SDK's payment call: answers status "4000" (payment failed: the order stays unpaid) unless a test has called setPaid(true), then "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static boolean paid;

	/** For tests: true makes the following payments succeed. */
	public static void setPaid(boolean succeeds) {
		paid = succeeds;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		// Bare code here; Alipay's answers resultStatus={…};memo={…};result={…}.
		return paid ? "9000" : "4000";
	}
}
