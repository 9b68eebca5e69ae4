// Stand-in for the Baidu location SDK's fix: d() latitude, e() longitude, m() type (161 network fix), w() address.
package com.baidu.location;

public class BDLocation {

	static final int TYPE_NETWORK = 161;

	private final double latitude;

	private final double longitude;

	private final String address;

	BDLocation(double latitude, double longitude, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
	}

	public double d() {
		return latitude;
	}

	public double e() {
		return longitude;
	}

	public int m() {
		// Always network here; Baidu's SDK reports each fix's own type.
		return TYPE_NETWORK;
	}

	public String w() {
		return address;
	}
}
