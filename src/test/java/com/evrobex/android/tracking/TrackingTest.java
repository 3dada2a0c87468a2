/*
 * Tests the analytics plugins through their logs. GAIUnityInterface sends no hit until the
 * one-argument init runs with UnityPlayer.currentActivity set. TrackingUnityInterface hands that
 * activity to TalkingData's agent and reads the Wi-Fi MAC address.
 */
package com.evrobex.android.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.evrobex.android.gai.GAIUnityInterface;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	@Test
	public void googleAnalyticsSendsEventsOnlyWithATracker() {
		GAIUnityInterface.sendEvent("ui#click#buy#1");
		GAIUnityInterface.initPlugin("UA-1-1", null);
		GAIUnityInterface.sendEvent("ui#click#buy#2");
		// Each send before the working init logs this message once, including the send after the
		// init with null.
		assertEquals(2, logs("unity").stream().filter(">>> Can't Find Tracker for GAI"::equals).count());
		assertTrue(logs("GoogleAnalytics").isEmpty());

		UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
		GAIUnityInterface.initPlugin("UA-1-1");
		GAIUnityInterface.sendEvent("ui#click#buy#3");
		// sendEvent splits its argument on '#' into category, action, label and value, so
		// ui#click#buy#3 gives &ec=ui, &ea=click, &el=buy and &ev=3.
		assertEquals("hit for UA-1-1: {&t=event, &ec=ui, &ea=click, &el=buy, &ev=3}", logs("GoogleAnalytics").get(0));
	}

	@Test
	public void talkingDataGetsTheUnityActivity() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		UnityPlayer.currentActivity = activity;
		TrackingUnityInterface.initTalkingData("td-app", "google-play");
		TrackingUnityInterface.onAppPause();
		TrackingUnityInterface.onAppResume();
		// Init also turns on reporting of uncaught exceptions, and pause and resume each pass the
		// same activity.
		assertEquals(List.of("init " + activity + " app td-app channel google-play", "setReportUncaughtExceptions true",
				"onPause " + activity, "onResume " + activity), logs("TCAgent"));

		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("0a:1b:2c:3d:4e:5f");
		// getMacAddress reads the WifiManager's connection info, which is set here through its
		// shadow.
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		assertEquals("0a:1b:2c:3d:4e:5f", TrackingUnityInterface.getMacAddress());
	}
}
