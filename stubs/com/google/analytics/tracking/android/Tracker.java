package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

/** Stand-in for Google's analytics tracker: each hit it sends is logged with its tracking id. */
public class Tracker {

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void send(Map<String, String> params) {
		Log.d("GoogleAnalytics", "hit for " + trackingId + ": " + params);
	}
}
