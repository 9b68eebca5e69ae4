/*
 * Handles the default-address reply for the order confirmation page. parseResponse stores the
 * parsed DefaultAddress on the host, and onSuccess fills the name, phone and address texts from
 * it. A failed request shows defaultAddressLayout instead.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.data.bean.DefaultAddress;
import com.hike.libary.http.JsonResponseHandler;

import org.apache.http.Header;

class DefaultAddressCallback extends JsonResponseHandler<DefaultAddress> {

	final ConfirmationOfOrdersFragment host;

	DefaultAddressCallback(ConfirmationOfOrdersFragment fragment) {
		this.host = fragment;
	}
	@Override
	protected DefaultAddress parseResponse(String rawResponse) throws Throwable {
		System.out.println("DefaultAddressBean....." + rawResponse);
		host.defaultAddress = new DefaultAddress();
		// onSuccess reads host.defaultAddress, which this assignment sets.
		host.defaultAddress = host.defaultAddress.parse(rawResponse);
		return host.defaultAddress;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String rawResponse,
			DefaultAddress response) {
		host.defaultAddressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawResponse, DefaultAddress response) {
		// Only the code "20000" changes the page; any other code leaves the views as they are. The
		// layout is hidden only when the texts are filled.
		if ("20000".equals(host.defaultAddress.getCode())) {
			if (host.nameText != null) {
				host.defaultAddressLayout.setVisibility(View.GONE);
				host.nameText.setText(host.defaultAddress.getName());
				host.photoText.setText(host.defaultAddress.getPhone());
				host.addressText.setText(host.defaultAddress.getAddress());
			}  else {
				host.defaultAddressLayout.setVisibility(View.VISIBLE);
			}
		}

	}
}
