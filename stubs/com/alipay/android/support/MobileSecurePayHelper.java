package com.alipay.android.support;

import android.content.Context;

/**
 * Stand-in for Alipay's check that its secure payment service is installed: the stand-in service
 * (MobileSecurePayer) is always there.
 */
public class MobileSecurePayHelper {

	public MobileSecurePayHelper(Context context) {
	}

	public boolean detectMobile_sp() {
		return true;
	}
}
