/*
 * Turns a server reply into a WeChat PayReq and launches the payment. parseResponse delegates to
 * parsePayRequest. onSuccess records a notify key with WXPayEntryActivity, creates and registers a
 * WeChat API instance, and sends the request. When parsing produced null, it shows a
 * payment-failed toast instead.
 */
package com.fendezo.ixuanzhuang.order.ui;

import android.widget.Toast;

import com.fendezo.ixuanzhuang.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.Header;
import org.json.JSONObject;

class PayCallbackHandler extends com.hike.libary.http.JsonResponseHandler<PayReq> {

    final PayCoordinator parent;

    PayCallbackHandler(PayCoordinator parent) {
        this.parent = parent;
    }

    @Override
    protected PayReq parseResponse(String responseString) throws Throwable {

        return parsePayRequest(responseString);

    }

    /**
     * A network error happened.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable
            throwable, String s, PayReq req) {
        // No progress dialog is involved here, so a failure only shows the toast.
        Toast.makeText(parent.adapter.activity, "网络错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * The pay request got from the server. Now we can send it to WeChat.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String s, PayReq order) {
        if(order != null) {

            WXPayEntryActivity.setNotifyKey(parent.adapter.activity,
                    "WEI_XIN_PAY_ORDER_LIST");

            IWXAPI wxapi = WXAPIFactory.createWXAPI(parent.adapter.activity,
                    "YOUR_WECHAT_APP_ID");
            // registerApp runs on every successful reply before sendReq. It uses the same app id
            // as the API instance and as the request's appId.
            wxapi.registerApp("YOUR_WECHAT_APP_ID");

            wxapi.sendReq(order);

        }else
            Toast.makeText(parent.adapter.activity, "支付失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses the pay request from the json; null unless the code is 20000.
     */

    protected PayReq parsePayRequest(String payRequestJSON) throws
            Throwable {
        // The expected shape is {code, resp: {payParam: {package, partnerid, timestamp, noncestr,
        // prepayid, sign}}}. Code 20000 with resp.payParam present gives a filled PayReq. Any
        // other code, or a missing resp or payParam, gives null. A body that is not JSON throws
        // JSONException out of parseResponse. So does a missing code or payParam field, but only
        // when payParam exists, because code is read only after payParam passes the null check.
        final JSONObject payObject = new JSONObject(payRequestJSON);
        JSONObject resp = payObject.optJSONObject("resp");
        JSONObject payParam = resp != null ? resp.optJSONObject("payParam") : null;
        if (payParam != null && "20000".equals(payObject.getString("code"))) {
            PayReq req = new PayReq();
            req.packageValue = payParam.getString("package");
            req.partnerId = payParam.getString("partnerid");
            req.timeStamp = payParam.getString("timestamp");
            req.nonceStr = payParam.getString("noncestr");
            req.prepayId = payParam.getString("prepayid");
            req.sign = payParam.getString("sign");
            req.appId = "YOUR_WECHAT_APP_ID";

            return req;

        } else
            return null;
    }
}
