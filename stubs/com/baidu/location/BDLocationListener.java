// Stand-in for the Baidu location SDK's callback: a(BDLocation) receives each fix.
package com.baidu.location;

public interface BDLocationListener {

	void a(BDLocation location);

	void b(BDLocation location);
}
