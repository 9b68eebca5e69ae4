/*
 * Publishes the composed post: once the text passes the length check it hides the keyboard, shows
 * an in-progress notification, starts an UploadTask with the images and text, and sends the
 * activity back home.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.fendezo.ixuanzhuang.R;

class PublishClickListener implements View.OnClickListener {
	
	final UploadImgFragment parent;
	
	PublishClickListener(UploadImgFragment parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		if (!parent.validateContentLength()) {
			return;
		}
		parent.hideSoftKeyboard();
		final NotificationManager nm = (NotificationManager) parent.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// UploadTask.onUploadResult cancels id 0, so both must keep the same id.
		final int uploadNotificationId = 0;
		final Notification n = parent.buildUploadNotification(R.drawable.upload_icon, "正在上传...", "正在上传中");
		nm.notify(uploadNotificationId, n);
		
		new UploadTask(this, parent.selectedImages, parent.contentEdit.getText().toString(), parent.getMainActivity(), nm).execute(new Void[0]);
		parent.getMainActivity().backToHome();
	}
	
}
