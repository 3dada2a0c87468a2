/*
 * Lets Unity send Google Analytics events. initPlugin stores an activity and obtains a tracker for
 * the given property id. sendEvent splits a '#'-separated string into category, action, label and
 * numeric value, then sends it through that tracker. If no tracker exists yet, sendEvent only logs
 * and returns.
 */
package com.evrobex.android.gai;

import android.app.Activity;
import android.util.Log;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.evrobex.android.VPUtils;

import java.util.Map;

/**
 * 用户行为追踪控制
 *
 */
public class GAIUnityInterface {
	
	// Analytics
	private static Activity mActivity;
	private static Tracker mTracker;
	
	private final static String Tag = "unity";
	private final static String DELIMITER = "#";
	
	public static void initPlugin(String pid, Activity activity) {
		// A null activity returns early, so any tracker created earlier stays in use.
		if (activity == null) return;
		
		mActivity = activity;
		// Init the tracker for gai with pid
		mTracker = GoogleAnalytics.getInstance(activity).getTracker(pid);
	}
	
	public static void initPlugin(String pid) {
		initPlugin(pid, VPUtils.getUnityPlayerActivity());
	}
	
	public static void sendEvent(String param) {
		if (mTracker == null) {
			Log.d(Tag, ">>> Can't Find Tracker for GAI");
			return;
		}
		
		// Needs at least four fields, the fourth parseable as a long, such as "menu#tap#play#1";
		// otherwise an exception propagates to the caller.
		String[] strList = param.split(DELIMITER);
		
		String category = strList[0];
		String action 	= strList[1];
		String label	= strList[2];
		Long value  	= Long.parseLong(strList[3]);
		
		Log.d(Tag, ">>> Send Event: " + category + " - " + action + " - " + label + " - " + value);
		
		Map<String, String> data = MapBuilder.createEvent(category, action, label, value).build();
		mTracker.send(data);
	}
}
