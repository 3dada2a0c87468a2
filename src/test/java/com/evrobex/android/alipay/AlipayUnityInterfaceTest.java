/*
 * Tests the Alipay plugin as Unity calls it. setUp builds a fresh RSA key pair and a '#'-joined
 * merchant string, and pay() runs one order with a chosen payer answer and returns the alert it
 * produced. The tests check the signed order string, its signature, what reaches Unity and which
 * dialog text each result status picks.
 */
package com.evrobex.android.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.alipay.android.support.MobileSecurePayer;
import com.alipay.android.support.Rsa;
import com.unity3d.player.UnityPlayer;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AlipayUnityInterfaceTest {

	private String publicKey;
	private String userInfo;

	@Before
	public void setUp() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
		String privateKey = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
		// The fields in order are partner, seller id, public key, private key and notify URL; the
		// expected order in the first test shows where each one lands.
		userInfo = "2088#seller@shop#" + publicKey + "#" + privateKey + "#http://127.0.0.1/notify";
		UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
		AlipayUnityInterface.IS_DEBUG = false;
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	private static String pay(String answer) {
		// The default answer is restored in finally, so a failing call cannot leak its answer into
		// later pay() calls.
		String unpaid = MobileSecurePayer.answer;
		MobileSecurePayer.answer = answer;
		ShadowAlertDialog.reset();
		try {
			AlipayUnityInterface.pay("0001#0.01#道具#礼包");
			// Delivers the Handler message the payer sent, after which the answer dialog is
			// showing.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			MobileSecurePayer.answer = unpaid;
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog extends AlertDialog, so a progress dialog as the latest alert means no
		// answer dialog followed. That case gives null, as for status 9000.
		return dialog instanceof ProgressDialog ? null : shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void unityPaysASignedOrderAndGetsTheAnswer() throws Exception {
		AlipayUnityInterface.initPlugin(userInfo);
		assertEquals("支付未完成", pay(MobileSecurePayer.answer));

		String order = logs("MobileSecurePayer").get(0).substring("pay: ".length());
		int at = order.indexOf("&sign=\"");
		String content = order.substring(0, at);
		assertEquals("partner=\"2088\"&out_trade_no=\"0001\"&subject=\"道具\"&body=\"礼包\"&total_fee=\"0.01\""
				+ "&notify_url=\"http%3A%2F%2F127.0.0.1%2Fnotify\"&service=\"mobile.securitypay.pay\""
				+ "&_input_charset=\"UTF-8\"&payment_type=\"1\"&seller_id=\"seller@shop\"&it_b_pay=\"1m\"", content);
		// at + 7 skips the 7 characters of &sign=". The signature is URL-encoded inside the order,
		// so it is decoded before checking.
		String sign = URLDecoder.decode(order.substring(at + 7, order.indexOf('"', at + 7)), "UTF-8");
		assertTrue(Rsa.doCheck(content, sign, publicKey));
		// Changing total_fee from 0.01 to 100 must break the signature.
		assertFalse(Rsa.doCheck(content.replace("0.01", "100"), sign, publicKey));
		assertTrue(order.endsWith("&sign_type=\"RSA\""));
		// The default 6001 answer reaches Unity as code#result, with an empty result part.
		assertTrue(logs("UnityPlayer").contains("AlipayManager.OnResponse: 6001#"));
	}

	@Test
	public void answerCodesPickTheDialog() {
		AlipayUnityInterface.initPlugin(userInfo);
		assertNull(pay("resultStatus={9000};memo={};result={success=\"true\"}"));
		assertTrue(logs("UnityPlayer").contains("AlipayManager.OnResponse: 9000#success=\"true\""));
		// Status 4000 shows the fixed text 支付失败 even though the memo is 系统异常. Status 6002 shows
		// its memo, or 连接异常 when the memo is empty.
		assertEquals("支付失败", pay("resultStatus={4000};memo={系统异常};result={}"));
		assertEquals("网络连接出错", pay("resultStatus={6002};memo={网络连接出错};result={}"));
		assertEquals("连接异常", pay("resultStatus={6002};memo={};result={}"));
	}

	@Test
	public void emptyPartnerPaysNothing() {
		// A leading '#' makes the partner field empty, so the plugin shows 参数错误 and never reaches
		// the payer, which would otherwise have logged the order.
		AlipayUnityInterface.initPlugin("#" + userInfo);
		assertEquals("参数错误", pay(MobileSecurePayer.answer));
		assertTrue(logs("MobileSecurePayer").isEmpty());
	}
}
