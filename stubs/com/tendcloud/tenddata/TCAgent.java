package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** Stand-in for TalkingData's tracking service: each call is logged with what it was given. */
public class TCAgent {

	private static final String TAG = "TCAgent";

	public static void init(Context context, String appId, String channelId) {
		Log.d(TAG, "init " + context + " app " + appId + " channel " + channelId);
	}

	public static void setReportUncaughtExceptions(boolean report) {
		Log.d(TAG, "setReportUncaughtExceptions " + report);
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause " + activity);
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume " + activity);
	}
}
