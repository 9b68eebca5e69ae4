// Stand-in for the WeChat SDK's response: errCode 0 is success.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public int errCode;
}
