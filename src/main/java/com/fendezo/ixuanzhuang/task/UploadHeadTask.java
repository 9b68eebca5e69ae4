/*
 * Uploads a user's head image as a multipart POST and parses the reply into an UpdateResult.
 * onPreExecute adds a cancel button to the caller's progress dialog and shows it. uploadHead then
 * runs in the background, sending the file as "headFile" with a "token" header plus the API
 * client's headers. onPostExecute and onCancelled both dismiss the dialog if it is showing, then
 * pass the result to the superclass's matching callback. Any failure while sending or parsing
 * produces a null result instead of an exception.
 */
package com.fendezo.ixuanzhuang.task;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.fendezo.ixuanzhuang.activity.AbstractActivity;
import com.fendezo.ixuanzhuang.data.model.UpdateResult;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.hike.libary.task.BaseAsyncTask;

import java.io.File;
import java.net.URI;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UploadHeadTask extends BaseAsyncTask {
	private final String filePath;
	private final AbstractActivity activity;
	private ProgressDialog progressDialog;
	private String token;

	public UploadHeadTask(String filePath, String token, AbstractActivity activity, ProgressDialog progressDialog) {
		this.filePath = filePath;
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.token = token;
	}

	@Override
	protected void onPreExecute() {
		// The button's listener cancels this task, which routes through onCancelled to
		// finishUpload.
		progressDialog.setButton("取消", new CancelUploadListener(this));
		progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return uploadHead((Void[]) params);
	}

	protected void finishUpload(UpdateResult updateResult) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The superclass's onCancelled receives the parsed result, which is null if the upload
		// failed or never finished.
		super.onCancelled(updateResult);
	}

	protected void publishResult(UpdateResult updateResult) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onPostExecute(updateResult);
	}

	protected UpdateResult uploadHead(Void... args) {
		UpdateResult bean = null;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(new URI(AppConstants.ApiUrls.getUpdateHeadUrl()));
			// addHeader appends rather than replaces, so if the client headers added below also
			// contain "token", the request carries both.
			httppost.addHeader("token", this.token);// 设置自定义头消息
			MultipartEntity entity = new MultipartEntity();

			// With no file path the POST is still sent, with an empty multipart body.
			if (!TextUtils.isEmpty(filePath)) {
				File file = new File(filePath);
				entity.addPart("headFile", new FileBody(file));
			}
			httppost.setEntity(entity);
			for (Map.Entry<String, String> entry : activity.getApiClient().getHeaders().entrySet()) {
				httppost.addHeader(entry.getKey(), entry.getValue());
			}

			HttpResponse response;
			response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			// Any network or parse exception is caught below and leaves bean null.
			bean = UpdateResult.parse(EntityUtils.toString(resEntity));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	@Override
	protected void onCancelled(Object result) {
		finishUpload((UpdateResult) result);
	}

	@Override
	protected void onPostExecute(Object result) {
		publishResult((UpdateResult) result);
	}

}
