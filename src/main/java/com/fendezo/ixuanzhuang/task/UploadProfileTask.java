/*
 * Registers a new account with a multipart POST and returns the server's reply as a UserInfo2. The
 * flow matches UploadHeadTask: the caller's dialog gets a cancel button wired to
 * CancelRegisterListener, register runs in the background, and both completion paths dismiss the
 * dialog before forwarding the result to the superclass. The form carries an optional "headFile",
 * "username", the URL-encoded "nickname", "password" and the fixed "type" value "fms". Any
 * exception produces a null result.
 */
package com.fendezo.ixuanzhuang.task;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.fendezo.ixuanzhuang.activity.AbstractActivity;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.exception.ApiResult;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.hike.libary.task.BaseAsyncTask;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class UploadProfileTask extends BaseAsyncTask {
	private final String filePath;
	private final AbstractActivity activity;
	private final String username;
	private final String nickname;
	private final String password;
	private ProgressDialog progressDialog;

	public UploadProfileTask(String filePath, String username, String nickname, String password,
			AbstractActivity activity, ProgressDialog progressDialog) {
		this.filePath = filePath;
		this.username = username;
		this.activity = activity;
		this.nickname = nickname;
		this.password = password;
		this.progressDialog = progressDialog;
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setButton("取消", new CancelRegisterListener(this));
		progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return register((Void[]) params);
	}

	protected void finishUpload(UserInfo2 updateResult) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The result forwarded on cancel may be null if registration failed or never completed.
		super.onCancelled(updateResult);
	}

	protected void publishResult(UserInfo2 updateResult) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onPostExecute(updateResult);
	}

	protected UserInfo2 register(Void... args) {
		UserInfo2 bean = null;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(new URI(AppConstants.ApiUrls.getRegisterUrl()));
			MultipartEntity entity = new MultipartEntity();

			if (!TextUtils.isEmpty(filePath)) {
				File file = new File(filePath);
				entity.addPart("headFile", new FileBody(file));
			}
			// Parts added after setEntity still go out, because the request holds the same entity
			// object and it is written only when execute runs.
			httppost.setEntity(entity);
			entity.addPart("username", new StringBody(username));
			// URLEncoder.encode without a charset uses the platform's default encoding; for
			// example, "a b" is sent as "a+b".
			entity.addPart("nickname", new StringBody(URLEncoder.encode(nickname)));
			// The password is not sent as typed; it is first passed through
			// com.sina.weibo.sdk.f.d.a.
			entity.addPart("password", new StringBody(com.sina.weibo.sdk.f.d.a(password)));
			entity.addPart("type", new StringBody("fms"));
			// This request uses its own DefaultHttpClient, so the API client's headers are copied
			// onto it explicitly.
			for (Map.Entry<String, String> entry : activity.getApiClient().getHeaders().entrySet()) {
				httppost.addHeader(entry.getKey(), entry.getValue());
			}

			HttpResponse response;
			response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();

			// Any exception from sending or from fromResponse is caught below and leaves bean
			// null.
			bean = UserInfo2.fromResponse(EntityUtils.toString(resEntity));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	@Override
	protected void onCancelled(Object result) {
		finishUpload((UserInfo2) result);
	}

	@Override
	protected void onPostExecute(Object result) {
		publishResult((UserInfo2) result);
	}

	/**
	 * Parses a response with UserInfo2.parse, returning null when parsing throws a JSONException
	 * or an ApiResult.
	 */
	protected UserInfo2 parseResponse(String response) {
		UserInfo2 userInfo = null;

		try {
			userInfo = UserInfo2.parse(response);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ApiResult e) {
			e.printStackTrace();
		}

		return userInfo;
	}

}
