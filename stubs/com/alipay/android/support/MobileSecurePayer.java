package com.alipay.android.support;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

/**
 * Stand-in for Alipay's secure payment service, a billing service that can't be had here: it takes
 * the order and answers unpaid (status 6001). Only a test's own call may set another answer.
 */
public class MobileSecurePayer {

	public static String answer = "resultStatus={6001};memo={支付未完成};result={}";

	public boolean pay(String strOrderInfo, Handler callback, int myWhat, Activity activity) {
		Log.d("MobileSecurePayer", "pay: " + strOrderInfo);
		callback.sendMessage(callback.obtainMessage(myWhat, answer));
		return true;
	}
}
