/*
 * A Thread subclass whose run only defers to Thread.run; with no Runnable supplied, a started
 * instance ends at once.
 */
package com.fendezo.ixuanzhuang.task;

public class CheckDirTask extends Thread {

	@Override
	public void run() {
		super.run();
	}
}
