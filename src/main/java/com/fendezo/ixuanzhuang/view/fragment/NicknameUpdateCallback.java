/*
 * Handles the reply to ProfileEditFragment's nickname update. Code 20000 stores the nickname in
 * userInfo, reports it to the listener and goes back, while codes 40317 and 40302 each show their
 * own message. Every outcome closes the progress dialog while the fragment is attached.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.data.bean.AddressResult;
import com.hike.libary.http.JsonResponseHandler;

import org.apache.http.Header;

class NicknameUpdateCallback extends JsonResponseHandler<AddressResult> {

	private final ProgressDialog progressDialog;
	/**
	 * The trimmed text that was sent, so the stored and reported value matches the request.
	 */
	private final String newNickname;
	final ProfileEditFragment host;

	NicknameUpdateCallback(ProfileEditFragment fragment,
			String newNickname, ProgressDialog progressDialog) {
		this.host = fragment;
		this.newNickname = newNickname;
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
				Toast.makeText(host.context, "昵称修改成功！",
						Toast.LENGTH_SHORT).show();
				// With no listener the success toast shows, but userInfo keeps the old nickname
				// and the page stays open.
				if (host.listener != null) {
					host.userInfo.nickname = newNickname;
					host.listener.onValueChanged(newNickname);
					host.getMainActivity().goBack();
				}
			} else if (response.code == 40317) {
				Toast.makeText(host.context, "T+帐号未开放！",
						Toast.LENGTH_SHORT).show();
			} else if (response.code == 40302) {
				Toast.makeText(host.context, "昵称重复啦，重新输入吧！",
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
