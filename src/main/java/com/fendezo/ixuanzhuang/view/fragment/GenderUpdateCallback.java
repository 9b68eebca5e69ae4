/*
 * Handles the reply to ProfileEditFragment's gender update. On code 20000 it stores the new sex in
 * userInfo, passes the matching display label to the host's listener and navigates back. On
 * failure or any other code it only closes the progress dialog.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.data.bean.AddressResult;
import com.hike.libary.http.JsonResponseHandler;

import org.apache.http.Header;

class GenderUpdateCallback extends JsonResponseHandler<AddressResult> {

	private final String newGender;
	private final ProgressDialog progressDialog;
	final ProfileEditFragment host;

	GenderUpdateCallback(ProfileEditFragment fragment,
			String newGender, ProgressDialog progressDialog) {
		this.host = fragment;
		this.newGender = newGender;
		this.progressDialog = progressDialog;
	}


	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String rawResponse,
			AddressResult response) {
		// The dialog is dismissed only while the fragment still has its MainActivity.
		if (host.getMainActivity() != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawResponse, AddressResult response) {
		if (host.getMainActivity() != null) {
			if (response.code == 20000) {
				Toast.makeText(host.context, "性别修改成功！",
						Toast.LENGTH_SHORT).show();
				// Without a listener nothing is stored and the page stays open, though the success
				// toast still shows.
				if (host.listener != null) {
					host.userInfo.sex = newGender;
					if (newGender.equals("male")) {
						host.listener.onValueChanged("男");
					} else if (newGender.equals("female")) {
						host.listener.onValueChanged("女");
					}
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
