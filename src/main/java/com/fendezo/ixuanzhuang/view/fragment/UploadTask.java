/*
 * Reports the outcome of a post upload through notifications: it cancels the in-progress
 * notification, shows a failure notice for a null result, and for code 20000 shows success, tells
 * the fragment's callback and removes the notice after three seconds.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.AddressResult;
import com.fendezo.ixuanzhuang.task.UploadZipTask;

import java.util.ArrayList;

class UploadTask extends UploadZipTask {
	
	final PublishClickListener parent;
	private final NotificationManager nm;
	
	UploadTask(PublishClickListener parent, ArrayList<String> selectedImages,
			String content, MainActivity mainActivity, NotificationManager nm) {
		super(selectedImages, content, mainActivity);
		this.parent = parent;
		this.nm = nm;
	}
	
	@Override
	protected void onUploadResult(AddressResult res) {
		nm.cancel(0);
		
		final int uploadResultId = 1;
		// Other non-null codes post no notification here beyond what the base onUploadResult does.
		if (res == null) {
			final Notification n = parent.parent.buildUploadNotification(R.drawable.upload_succesed, "上传失败", "上传失败");
			nm.notify(uploadResultId, n);
		} else {
			// Base handling runs before the success notice and the callback.
			super.onUploadResult(res);
			if (res.code == 20000) {
				final Notification n = parent.parent.buildUploadNotification(R.drawable.upload_succesed, "图集上传成功，快去更新你的个人页吧～", "图集上传成功");
				nm.notify(uploadResultId, n);
                if(parent.parent.uploadCallback!=null){
                    parent.parent.uploadCallback.onUploadSuccess();
                }
				// Removes the success notification (id 1) after 3 s.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						nm.cancel(1);
					}
				}, 3000);
			}
			
		}
	}
	
}
