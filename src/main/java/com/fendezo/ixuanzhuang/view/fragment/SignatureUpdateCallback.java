/*
 * Handles the reply to ProfileEditFragment's signature update. Code 20000 stores the signature in
 * userInfo, reports it to the listener and goes back, and 40308 shows a retry message. The
 * progress dialog is closed for every outcome, but only while the fragment still has its
 * MainActivity.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.data.bean.AddressResult;
import com.hike.libary.http.JsonResponseHandler;

import org.apache.http.Header;

class SignatureUpdateCallback extends JsonResponseHandler<AddressResult> {

	private final ProgressDialog progressDialog;
	/**
	 * The trimmed text that was sent, which is stored and reported on success.
	 */
	private final String newSignature;
	final ProfileEditFragment host;

	SignatureUpdateCallback(ProfileEditFragment fragment,
			String newSignature, ProgressDialog progressDialog) {
		this.host = fragment;
		this.newSignature = newSignature;
		this.progressDialog = progressDialog;
	}


	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String rawResponse,
			AddressResult response) {
		if (host.getMainActivity() != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawResponse, AddressResult response) {
		if (host.getMainActivity() != null) {
			if (response.code == 20000) {
				Toast.makeText(host.context, "个性签名修改成功！",
						Toast.LENGTH_SHORT).show();
				// With no listener the success toast shows, but userInfo keeps the old signature
				// and the page stays open.
				if (host.listener != null) {
					host.userInfo.signature = newSignature;
					host.listener.onValueChanged(newSignature);
					host.getMainActivity().goBack();
				}
			} else if (response.code == 40308) {
				Toast.makeText(host.context, "修改失败，请重试！",
						Toast.LENGTH_SHORT).show();
			} 

			progressDialog.dismiss();
		}
	}


	@Override
	protected AddressResult parseResponse(String rawResponse) throws Throwable {
		return AddressResult.parse(rawResponse);
	}

}
