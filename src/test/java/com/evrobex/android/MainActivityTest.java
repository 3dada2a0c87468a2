/*
 * Drives the plugin demo's main screen. It checks the 模拟支付 menu item, then buys once from
 * textView1 and once from menu_settings, expecting the unpaid memo 支付未完成 in an alert each time.
 * Finally it checks that pressing btn_sign logs a failed sign check.
 */
package com.evrobex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.Menu;

import com.dalrera.princess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void buySimulateAndCheckSign() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("模拟支付", menu.findItem(R.id.menu_settings).getTitle().toString());

		// Buy: progress, then the stand-in payer's answer (unpaid, with a memo) in a dialog
		activity.findViewById(R.id.textView1).performClick();
		// Runs the main looper's queued work so that the payment answer, which arrives through a
		// Handler, can show its dialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
		assertEquals("支付未完成", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Simulate: the same from a worker thread
		ShadowAlertDialog.reset();
		// The reset above clears the last alert, so the loop below stops only at a new one.
		activity.findViewById(R.id.menu_settings).performClick();
		// Polls up to 500 times at 10 ms each, about 5 s in all. Each pass idles the main looper
		// so that an answer posted from the worker thread gets handled.
		for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("支付未完成", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		activity.findViewById(R.id.btn_sign).performClick();
		assertTrue(ShadowLog.getLogsForTag("unity").stream().anyMatch(l -> l.msg.equals("=========> Check Sign: false")));
	}
}
