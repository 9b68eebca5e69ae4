/*
 * Takes the payment result delivered to this activity and turns it into an in-app signal. Code
 * that starts a payment first stores a broadcast action with setNotifyKey. onCreate hands the
 * intent to the SDK, which calls onResp, and the activity finishes without showing anything.
 */
package com.fendezo.ixuanzhuang.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Receives the WeChat Pay result: on success it broadcasts the action stored before paying,
 * otherwise it says that the payment failed.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String PREFS = "wxpay";

	private static final String KEY_NOTIFY = "notifyKey";

	public static void setNotifyKey(Context context, String action) {
		// commit writes synchronously, so the action is on disk before the payment starts and can
		// be read when the result arrives.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_NOTIFY, action).commit();
	}

	public static void setPayType(Context context, String action) {
		// Stores into the same key as setNotifyKey, so the last call of either wins.
		setNotifyKey(context, action);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent calls back onResp on this activity before finish runs.
		WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		String action = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_NOTIFY, null);
		// Any non-zero error code counts as failure, including cancellation.
		if (resp.errCode != 0) {
			Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
		} else if (action != null) {
			// Reaches only receivers inside this app registered for that action; when no action
			// was stored, a success passes silently.
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
		}
	}
}
