/*
 * Adds start, which runs an AsyncTask with a null parameter array.
 */
package com.hike.libary.task;

import android.os.AsyncTask;

public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	/**
	 * Executes the task without parameters.
	 */
	public void start() {
		// An AsyncTask instance runs only once, so calling start twice on the same task throws
		// IllegalStateException.
		execute((Params[]) null);
	}
}
