/*
 * Turns incoming push messages into system notifications, but only while a user is logged in. The
 * push service calls a with the raw intent. a parses the "body" extra into a UMessage, records a
 * click for it, and passes the message's r field to showNotification. showNotification reads
 * "type" under "resp". For types 1, 2, 4 and 5 it builds a notification whose tap opens
 * MainActivity with extras naming the item. Any other type posts nothing.
 */
package com.fendezo.ixuanzhuang.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.activity.MyShowApplication;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentNotificationService extends UmengBaseIntentService {
	private static final String TAG = CommentNotificationService.class.getName();

	@Override
	protected void a(Context context, Intent intent) {
		// super.a runs before the login check, so it runs for every message, whether or not a user
		// is logged in.
		super.a(context, intent);
		// With no current user the message is dropped: nothing is tracked and nothing is shown.
		if (((MyShowApplication) getApplication()).getCurrentUser() == null) {
			return;
		}
		// Any exception here, such as a missing body or bad JSON, is caught and logged rather than
		// thrown out of the service.
		try {
			String message = intent.getStringExtra("body");
			UMessage msg = new UMessage(new JSONObject(message));
			// The click is tracked before the type is examined, so it is recorded even when
			// showNotification posts nothing.
			UTrack.getInstance(context).trackMsgClick(msg);
			// The notification content comes from the UMessage's r field, not from the raw body
			// string.
			showNotification(msg.r);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	// 消息格式 {"resp":{"type":...}}，type 1：评论图片，2：关注，4：回复评论，5：商品动态
	private void showNotification(String message) {
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Stays null unless one of the four type branches builds it; the null check at the end
		// then skips posting.
		Notification notification = null;
		try {
			JSONObject json = new JSONObject(message);
			JSONObject resp = json.optJSONObject("resp");
			// A missing "type" reads as 0 and matches no branch. A missing "resp" leaves resp
			// null, so this line throws a NullPointerException; that is not a JSONException, so it
			// goes up to the catch in a.
			int type = resp.optInt("type");
			if (type == 1) {
				String nickname = resp.optString("nickname");
				String comment = resp.optString("comment");
				String atlasId = resp.optString("atlasId");
				// The ticker text is the raw comment, while the visible text set below is the
				// nickname plus a fixed phrase.
				notification = new Notification(R.drawable.ic_launcher, comment, System.currentTimeMillis());
				notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
						| Notification.DEFAULT_LIGHTS;
				notification.defaults = notification.defaults | 8;
				// Plain assignment here replaces any earlier flags; the light flag is OR-ed in
				// afterwards so both stay set.
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.ledARGB = Color.BLUE; // 控制LED灯颜色
				notification.ledOnMS = 3000; // 控制LED灯亮屏幕时间(ms)
				notification.ledOffMS = 1000; // 控制LED灯灭屏幕时间(ms)
				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				Intent i = new Intent(this, MainActivity.class);
				i.putExtra("atlasId", atlasId);
				i.putExtra("isNotification", true);
				i.putExtra("type", type);
				// Every branch uses request code 0 and the same target class, so all these
				// PendingIntents match. FLAG_CANCEL_CURRENT cancels the earlier one, and only the
				// newest extras are delivered.
				PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, i,
						PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				String temp = "  评论了你的图片，快去看看吧！";
				// recoverBuilder wraps the fields set above (icon, ticker, defaults, flags,
				// lights) in a builder so title, text and tap intent can be added. build() returns
				// a new Notification that replaces the local one.
				notification = Notification.Builder.recoverBuilder(this, notification).setContentTitle("爱炫装")
						.setContentText(nickname + temp).setContentIntent(contentIntent).build();
			} else if (type == 2) {
				String nickname = resp.optString("nickname");
				String userId = resp.optString("userId");
				String temp = "  关注了你，赶紧去关注他/她吧！";
				String notificationMessage = nickname + temp;
				notification = new Notification(R.drawable.ic_launcher, notificationMessage, System.currentTimeMillis());
				notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
						| Notification.DEFAULT_LIGHTS;
				notification.defaults = notification.defaults | 8;
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.ledARGB = Color.BLUE; // 控制LED灯颜色
				notification.ledOnMS = 3000; // 控制LED灯亮屏幕时间(ms)
				notification.ledOffMS = 1000; // 控制LED灯灭屏幕时间(ms)
				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				Intent i = new Intent(this, MainActivity.class);
				i.putExtra("userId", userId);
				i.putExtra("isNotification", true);
				i.putExtra("type", type);
				notification = Notification.Builder.recoverBuilder(this, notification).setContentTitle("爱炫装")
						.setContentText(notificationMessage).setContentIntent(
						PendingIntent.getActivity(getApplicationContext(), 0, i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build();
			} else if (type == 4) {
				// Type 4 is built exactly like type 1; only the fixed phrase differs.
				String nickname = resp.optString("nickname");
				String comment = resp.optString("comment");
				String atlasId = resp.optString("atlasId");
				notification = new Notification(R.drawable.ic_launcher, comment, System.currentTimeMillis());
				notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
						| Notification.DEFAULT_LIGHTS;
				notification.defaults = notification.defaults | 8;
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.ledARGB = Color.BLUE; // 控制LED灯颜色
				notification.ledOnMS = 3000; // 控制LED灯亮屏幕时间(ms)
				notification.ledOffMS = 1000; // 控制LED灯灭屏幕时间(ms)
				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				Intent i = new Intent(this, MainActivity.class);
				i.putExtra("atlasId", atlasId);
				i.putExtra("isNotification", true);
				i.putExtra("type", type);
				PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, i,
						PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				String temp = "  回复了你的评论，快去看看吧！";
				notification = Notification.Builder.recoverBuilder(this, notification).setContentTitle("爱炫装")
						.setContentText(nickname + temp).setContentIntent(contentIntent).build();
			} else if (type == 5) {
				// Type 5 is also built like type 1, with a different phrase appended after the
				// nickname.
				String nickname = resp.optString("nickname");
				String comment = resp.optString("comment");
				String atlasId = resp.optString("atlasId");
				notification = new Notification(R.drawable.ic_launcher, comment, System.currentTimeMillis());
				notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
						| Notification.DEFAULT_LIGHTS;
				notification.defaults = notification.defaults | 8;
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.ledARGB = Color.BLUE; // 控制LED灯颜色
				notification.ledOnMS = 3000; // 控制LED灯亮屏幕时间(ms)
				notification.ledOffMS = 1000; // 控制LED灯灭屏幕时间(ms)
				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				Intent i = new Intent(this, MainActivity.class);
				i.putExtra("atlasId", atlasId);
				i.putExtra("isNotification", true);
				i.putExtra("type", type);
				PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, i,
						PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				String temp = "你的商品有新动态啦，赶紧去看看吧！";
				notification = Notification.Builder.recoverBuilder(this, notification).setContentTitle("爱炫装")
						.setContentText(nickname + temp).setContentIntent(contentIntent).build();
			}
		} catch (JSONException e) {
			// A message string that is not valid JSON ends here with notification still null, so
			// nothing is posted.
			e.printStackTrace();
		}
		if (notification != null) {
			// Every type uses the app_name resource id as the notification id, so each new
			// notification replaces the one already on screen.
			mNotificationManager.notify(R.string.app_name, notification);
		}

	}
}
