package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dalrera.princess.wxapi.WXEntryActivity;
import com.evrobex.android.alipay.AlipayUnityInterface;
import com.evrobex.android.gai.GAIUnityInterface;
import com.evrobex.android.tracking.TrackingUnityInterface;
import com.evrobex.android.weixin.WeixinUnityInterface;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does a Unity game's part: sets UnityPlayer.currentActivity to its started activity and makes the
 * plugin's calls; each answer that reaches the game shows as a UnityPlayer line. Run:
 * mvn -q test -Dtest=UnityExample -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	@Test
	public void play() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		UnityPlayer.currentActivity = activity;

		// Alipay, with a merchant key pair made for this run
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		Base64.Encoder base64 = Base64.getEncoder();
		AlipayUnityInterface.initPlugin("2088#seller@shop#" + base64.encodeToString(keys.getPublic().getEncoded())
				+ "#" + base64.encodeToString(keys.getPrivate().getEncoded()) + "#http://127.0.0.1/notify");
		AlipayUnityInterface.pay("0001#0.01#道具#礼包");
		shadowOf(Looper.getMainLooper()).idle();

		// WeChat: each share's reply comes back through the app's WXEntryActivity
		File image = File.createTempFile("thumb", ".png");
		byte[] png = WeixinUnityInterface.bmpToByteArray(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), true);
		Files.write(image.toPath(), png);
		String imageUrl = image.toURI().toString();
		System.out.println("WeChat init: " + WeixinUnityInterface.wxInitApp("wx-unity")
				+ ", supported: " + WeixinUnityInterface.wxIsSupportApi());
		WeixinUnityInterface.wxSendText("hello");
		WeixinUnityInterface.wxSendImage(imageUrl);
		WeixinUnityInterface.wxSendLinkWithImageURL("http://127.0.0.1/page", imageUrl, "title", "description");
		WeixinUnityInterface.wxSendLinkWithImageData("http://127.0.0.1/page", png, "title", "description");
		for (int i = 0; i < 4; i++) {
			Robolectric.buildActivity(WXEntryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		}
		image.delete();

		// Google Analytics and TalkingData
		GAIUnityInterface.initPlugin("UA-1-1");
		GAIUnityInterface.sendEvent("ui#click#buy#1");
		TrackingUnityInterface.initTalkingData("td-app", "channel");
		TrackingUnityInterface.onAppPause();
		TrackingUnityInterface.onAppResume();
		System.out.println("MAC: " + TrackingUnityInterface.getMacAddress());
	}
}
