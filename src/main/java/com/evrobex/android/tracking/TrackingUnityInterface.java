/*
 * Forwards Unity lifecycle calls to TalkingData's TCAgent and reads the Wi-Fi MAC address, all
 * against one activity taken lazily from the Unity player.
 */
package com.evrobex.android.tracking;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tendcloud.tenddata.TCAgent;
import com.evrobex.android.VPUtils;

public class TrackingUnityInterface {
	
	private static Activity mActivity;

	/**
	 * Cached on first use, so later calls keep that activity.
	 */
	public static Activity getActivity() {
        if (mActivity == null) {
            mActivity = VPUtils.getUnityPlayerActivity();
        }
        return mActivity;
    }

	public static void initTalkingData(String data_app_id, String channel_id) {
		TCAgent.init(getActivity(), data_app_id, channel_id);
		// Must follow init; it turns on TCAgent's reporting of uncaught exceptions.
		TCAgent.setReportUncaughtExceptions(true);
	}
	
	public static void onAppPause() {
		TCAgent.onPause(getActivity());
	}

	public static void onAppResume() {
		TCAgent.onResume(getActivity());
	}
	
	public static String getMacAddress() {
		String macAddr = "";
		WifiManager wifiManager = (WifiManager)getActivity().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// The result stays empty only when no WifiManager is available; otherwise it is
			// whatever WifiInfo reports.
			macAddr = wifiInfo.getMacAddress();
		}
		return macAddr;
	}
}
