/*
 * Handles the order-creation reply. parseResponse stores the Order on the host. On code "20000",
 * onSuccess starts payment by the method the host's payTypeSelected picks: AlipayPayer with the
 * commodity name, description, order price and number, or else the wxApi request carried in the
 * order.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.widget.Toast;

import com.fendezo.ixuanzhuang.alipay.AlipayPayer;
import com.fendezo.ixuanzhuang.data.bean.Order;
import com.fendezo.ixuanzhuang.wxapi.WXPayEntryActivity;
import com.hike.libary.http.JsonResponseHandler;

import org.apache.http.Header;

class PaymentCallback extends JsonResponseHandler<Order> {


	final ConfirmationOfOrdersFragment host;

	PaymentCallback(ConfirmationOfOrdersFragment fragment) {
		this.host = fragment;
	}


	@Override
	protected Order parseResponse(String rawResponse) throws Throwable {
		System.out.print("arg0-===>" + rawResponse);
		host.orderInfo = new Order();
		host.orderInfo = host.orderInfo.parse(rawResponse);
		return host.orderInfo;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String rawResponse,
			Order response) {
		Toast.makeText(host.getHostActivity(),
				"网络连接错误", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawResponse, Order response) {
		// Any other code, or no parsed order, ends without a message.
		if (host.orderInfo != null && "20000".equals(host.orderInfo.getCode())) {
			if (host.payTypeSelected) {
				AlipayPayer payer = new AlipayPayer(host.getHostActivity());
				// The host fragment receives the payment result.
				payer.setCallback(host);
				payer.pay(host.getHostActivity(), host.commodityInfo.name,
						host.commodityInfo.description,
						host.orderInfo.getPrice(),
						host.orderInfo.getOrderNo());

			} else {

				// Both the API object and a pay request in the order are needed; otherwise a
				// payment failure toast is shown.
				if (host.wxApi != null && host.orderInfo.getPayReq()!= null) {

					WXPayEntryActivity.setPayType(host.getActivity(), "WEI_XIN_PAY_ORDER");
					host.wxApi.registerApp("WECHAT_APP_ID");
					
					host.wxApi.sendReq(host.orderInfo.getPayReq());
				} else {
					Toast.makeText(host.getHostActivity(),
							"支付失败", Toast.LENGTH_SHORT).show();
				}

			}
		}
	}


}
