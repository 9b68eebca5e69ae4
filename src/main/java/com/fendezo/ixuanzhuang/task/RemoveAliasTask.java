/*
 * Removes the given alias from the push agent under the alias type "SINA_WEIBO", off the main
 * thread. A thrown exception yields false, and the result is ignored because onPostExecute is
 * empty.
 */
package com.fendezo.ixuanzhuang.task;

import com.hike.libary.task.BaseAsyncTask;
import com.umeng.message.PushAgent;

/**
 * 删除用户别名
 * 
 */
public class RemoveAliasTask extends BaseAsyncTask<Void, Void, Boolean> {

	String alias;
	PushAgent pushAgent;

	public RemoveAliasTask(String alias, PushAgent pushAgent) {
		this.alias = alias;
		this.pushAgent = pushAgent;
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		try {
			return pushAgent.removeAlias(alias, "SINA_WEIBO");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
	}

}
