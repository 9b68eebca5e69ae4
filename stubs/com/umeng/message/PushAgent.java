// Stand-in for the Umeng push agent: no push server; aliases are kept in memory.
package com.umeng.message;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * enable() registers nothing and aliases never reach a server, unlike Umeng's.
 */
public class PushAgent {

	private static PushAgent instance;

	private final Set<String> aliases = new HashSet<String>();

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
	}

	public void setPushIntentServiceClass(Class<?> serviceClass) {
	}

	public synchronized boolean addAlias(String alias, String type) {
		return aliases.add(type + ":" + alias);
	}

	public synchronized boolean removeAlias(String alias, String type) {
		return aliases.remove(type + ":" + alias);
	}
}
