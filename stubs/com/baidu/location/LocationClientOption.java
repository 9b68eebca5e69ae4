// Stand-in for the Baidu location SDK's options; the device stand-in has none to apply.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Battery_Saving
	}

	public void a(LocationMode mode) {
	}

	public void a(String coordinateType) {
	}

	public void a(int scanSpanMillis) {
	}

	public void a(boolean enabled) {
	}

	public void d(boolean enabled) {
	}
}
