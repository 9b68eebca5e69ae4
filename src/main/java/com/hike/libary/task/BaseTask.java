package com.hike.libary.task;

/**
 * A task whose work runs in runInBackground and whose result reaches onFinished on the main thread.
 */
public abstract class BaseTask<Params, Progress, Result> extends BaseAsyncTask<Params, Progress, Result> {

	protected abstract Result runInBackground(Params... params);

	protected void onFinished(Result result) {
	}

	@Override
	protected Result doInBackground(Params... params) {
		return runInBackground(params);
	}

	@Override
	protected void onPostExecute(Result result) {
		onFinished(result);
	}
}
