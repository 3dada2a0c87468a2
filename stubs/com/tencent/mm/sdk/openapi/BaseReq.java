package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's request: WeChat's requests and the app's own. */
public abstract class BaseReq {

	public String transaction;

	public abstract int getType();

	@Override
	public String toString() {
		return "type " + getType() + ", transaction " + transaction;
	}
}
