package com.evrobex.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalrera.princess.R;
import com.dalrera.princess.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start of the plugin demo app: launches its two launcher screens with their options menus and
 * presses Buy, Check sign and Post text. Run (the log shows on stdout):
 * mvn -q test -Dtest=PluginDemoExample -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class PluginDemoExample {

	@Test
	public void launch() throws Exception {
		MainActivity alipay = Robolectric.setupActivity(MainActivity.class);
		alipay.openOptionsMenu();
		alipay.findViewById(R.id.textView1).performClick();
		alipay.findViewById(R.id.btn_sign).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		WeixinDemoActivity weixin = Robolectric.setupActivity(WeixinDemoActivity.class);
		weixin.openOptionsMenu();
		weixin.findViewById(R.id.btn_post_text).performClick();
		Intent reply = shadowOf(weixin).getNextStartedActivity();
		for (int i = 0; i < 500 && reply == null; i++) {
			Thread.sleep(10);
			reply = shadowOf(weixin).getNextStartedActivity();
		}
		Robolectric.buildActivity(WXEntryActivity.class, reply).setup();
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
	}
}
