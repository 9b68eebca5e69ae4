/*
 * Stores the user id, token and expiry time of an Oauth2AccessToken as three preference strings
 * through the shared PreferenceStore. readAccessToken turns them back into a
 * com.sina.weibo.sdk.a.a_2, and clear overwrites all three with null.
 */
package com.fendezo.ixuanzhuang.activity;

import android.content.Context;

import com.hike.libary.prefs.PreferenceStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in the preferences.
 */
public class AccessTokenKeeper {

	private static final String KEY_UID = "weibo_uid";

	private static final String KEY_TOKEN = "weibo_token";

	private static final String KEY_EXPIRES = "weibo_expires";

	public static void save(Context context, Oauth2AccessToken token) {
		PreferenceStore store = PreferenceStore.getInstance();
		store.putString(context, KEY_UID, token.getUid());
		store.putString(context, KEY_TOKEN, token.getToken());
		store.putString(context, KEY_EXPIRES, String.valueOf(token.getExpiresTime()));
	}

	/**
	 * save wrote the expiry as String.valueOf of a long, and Long.parseLong turns that text back
	 * into the number; "0" is the fallback passed to getString.
	 */
	public static com.sina.weibo.sdk.a.a_2 readAccessToken(Context context) {
		PreferenceStore store = PreferenceStore.getInstance();
		return new com.sina.weibo.sdk.a.a_2(store.getString(context, KEY_UID, ""), store.getString(context, KEY_TOKEN, ""),
				Long.parseLong(store.getString(context, KEY_EXPIRES, "0")));
	}

	public static void clear(Context context) {
		PreferenceStore store = PreferenceStore.getInstance();
		store.putString(context, KEY_UID, null);
		store.putString(context, KEY_TOKEN, null);
		store.putString(context, KEY_EXPIRES, null);
	}
}
