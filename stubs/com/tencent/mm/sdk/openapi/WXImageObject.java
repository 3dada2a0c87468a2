package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's image object. */
public class WXImageObject {

	public String imageUrl;

	@Override
	public String toString() {
		return "image " + imageUrl;
	}
}
