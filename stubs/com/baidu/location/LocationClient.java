// Stand-in for the Baidu location SDK's client, a device: reports the fix in system property ixz.location ("lat,lon[,address]"), none when unset.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Discards the LocationClientOption given to a(), whereas Baidu's client applies its options to
 * the fixes it requests.
 */
public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	private boolean started;

	public LocationClient(Context context) {
	}

	public void b(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void a(LocationClientOption option) {
	}

	public void i() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean f() {
		return started;
	}

	public void d() {
		String fix = System.getProperty("ixz.location");
		if (!started || fix == null) {
			return;
		}
		String[] parts = fix.split(",", 3);
		final BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()),
				Double.parseDouble(parts[1].trim()), parts.length > 2 ? parts[2] : null);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : listeners) {
					listener.a(location);
				}
			}
		});
	}
}
