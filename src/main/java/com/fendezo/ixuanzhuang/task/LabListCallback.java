/*
 * Handles the reply to the label-list request that LabUpdateTask.fetchLabs sends. parseResponse
 * turns the body into a list of CategoryInfo. onSuccess and onFailure cast that parsed object back
 * to the list and forward it to the typed hooks. On success the list is cached through
 * LabUpdateTask.saveLabs, but only while the task still holds an activity. Failures are ignored.
 */
package com.fendezo.ixuanzhuang.task;

import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.hike.libary.http.JsonResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class LabListCallback extends JsonResponseHandler {
	final LabUpdateTask	labUpdateTask;

	LabListCallback(LabUpdateTask labUpdateTask) {
		this.labUpdateTask = labUpdateTask;
	}

	protected ArrayList<CategoryInfo> parseLabs(String response) throws Throwable {
		return CategoryInfo.parseList(response);
	};

	public void onLabsSuccess(int statusCode, Header[] headers, String rawResponse,
			final ArrayList<CategoryInfo> labs) {
		if (labUpdateTask.activity != null) {
			// A new thread keeps the database deletes and inserts off the thread that delivered
			// the callback.
			new Thread(new Runnable() {

				@Override
				public void run() {
					labUpdateTask.saveLabs(labs);
				}
			}).start();
		}
	}

	public void onLabsFailure(int statusCode, Header[] headers, Throwable throwable, String rawResponse,
			ArrayList<CategoryInfo> labs) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawResponse, Object object) {
		onLabsSuccess(statusCode, headers, rawResponse, (ArrayList<CategoryInfo>) object);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawResponse, Object object) {
		onLabsFailure(statusCode, headers, throwable, rawResponse, (ArrayList<CategoryInfo>) object);
	}

	@Override
	protected Object parseResponse(String response) throws Throwable {
		return parseLabs(response);
	}

}
