/*
 * Process-wide application object that keeps its running instance in a static field, set in
 * onCreate. It holds the last known location and address and the logged-in user, and it builds a
 * cache of scaled emotion bitmaps from assets when first asked. setCurrentUser writes the user
 * into the preference store and into the API client's headers, so both stay in step with the user
 * held in memory. getInstance returns null until onCreate has run.
 */
package com.fendezo.ixuanzhuang.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.util.EmotionIndex;
import com.hike.libary.activity.AbstractApplication;
import com.hike.libary.prefs.PreferenceStore;
import com.hike.libary.util.DimenUtils;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyShowApplication extends AbstractApplication {

	public PushAgent pushAgent;
	private static MyShowApplication instance = null;

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;
	}

	public PushAgent getPushAgent() {
		return pushAgent;
	}

	public void setPushAgent(PushAgent pushAgent) {
		this.pushAgent = pushAgent;
	}

	public static MyShowApplication getInstance() {
		return instance;
	}

	@Override
	public void onLowMemory() {
		System.gc();
		super.onLowMemory();
	}

	public boolean enabled = true;
	private double latitude;
	private double longitude;
	private String address;
	private UserInfo2 currentUser;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Joins latitude and longitude with an asterisk: 31.2 and 121.5 give "31.2*121.5". Before any
	 * setter runs, both fields are 0.0 and the result is "0.0*0.0".
	 */
	public String formatLocation() {
		return new StringBuilder().append(getLatitude()).append("*")
				.append(getLongitude()).toString();
	}

	public String getAddress() {
		// A null or empty address falls back to a fixed placeholder string, so callers never
		// receive null or "".
		return TextUtils.isEmpty(address) ? "未知" : address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public UserInfo2 getCurrentUser() {
		return currentUser;
	}

	/**
	 * The serialized user is written to "user-cache" in every case. A null user clears the stored
	 * uid, token, username and type and sets the token and uid headers to null. A non-null user
	 * stores those four fields, sets both headers and broadcasts "userlogin-succ-fresh" so that
	 * listening screens can refresh.
	 */
	public void setCurrentUser(UserInfo2 user) {
		this.currentUser = user;
		PreferenceStore preferenceSotre = PreferenceStore.getInstance();
		preferenceSotre.putString(this, "user-cache", UserInfo2.serialize(user));
		if (user == null) {
			preferenceSotre.putString(this, "uid", null);
			preferenceSotre.putString(this, "token", null);
			preferenceSotre.putString(this, "username", null);
			preferenceSotre.putString(this, "type", null);
			this.getApiClient().addHeader("token", null);
			this.getApiClient().addHeader("uid", null);

		} else {
			preferenceSotre.putString(this, "uid", user.uid);
			preferenceSotre.putString(this, "token", user.token);
			preferenceSotre.putString(this, "username", user.userName);
			preferenceSotre.putString(this, "type", user.type);
			this.getApiClient().addHeader("token", user.token);
			this.getApiClient().addHeader("uid", user.uid);

			Intent intent = new Intent();
			intent.setAction("userlogin-succ-fresh");
			sendBroadcast(intent);
			Log.i("login", "set  " + user.uid + "   " + user.type);
		}

	}

	/**
	 * Insertion-ordered, so the keys follow the order in which loadEmotions walks the emotion
	 * index's map.
	 */
	private Map<String, Bitmap> emotionBitmaps = new LinkedHashMap<String, Bitmap>();

	/**
	 * load emotions local cache.It will take some times, so it is only loaded
	 * while the cache is empty.
	 */
	public synchronized Map<String, Bitmap> getEmotionBitmaps() {

		// Being synchronized keeps two threads from loading at the same time. The load runs again
		// whenever the map is empty, so if no asset decodes, every call retries. Callers receive
		// the live map itself.
		if (null == emotionBitmaps || emotionBitmaps.size() <= 0) {
			loadEmotions();
		}

		return emotionBitmaps;
	}

	/**
	 * For each emotion name, opens the file that the index maps it to under the "emotion/" asset
	 * folder, decodes it, and scales it to a square whose side is the emotion_size resource
	 * converted from dp to pixels. Names whose stream decodes to null are left out of the map.
	 */
	private void loadEmotions() {

		EmotionIndex emotionIndex = EmotionIndex.getInstance();

		Map<String, String> emotionTags = emotionIndex.getEmotionMap();

		List<String> emotions = new ArrayList<String>();

		emotions.addAll(emotionTags.keySet());

		for (String emotionName : emotions) {
			String fileName = emotionTags.get(emotionName);

			AssetManager am = MyShowApplication.getInstance().getAssets();
			InputStream is = null;
			try {
				is = am.open("emotion/" + fileName);
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();

				if (null != bitmap) {
					Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, DimenUtils.dip2px(
					        this.getBaseContext(), (float) this.getResources()
					                .getInteger(R.integer.emotion_size)),
					        DimenUtils.dip2px(this.getBaseContext(), (float) this
					                .getResources().getInteger(
					                        R.integer.emotion_size)), true);

					// createScaledBitmap can return the source itself when the size already
					// matches; recycling only when the two differ keeps the stored bitmap usable.
					if (bitmap != newBitmap) {
						bitmap.recycle();

						bitmap = newBitmap;
					}

					emotionBitmaps.put(emotionName, bitmap);

				}
			} catch (IOException e) {
				// An asset that cannot be opened or read is skipped, and the loop goes on with the
				// next name.
				continue;
			}
		}
	}

}
