/*
 * Bridges Unity scripts to Alipay payments. Init splits a '#'-separated settings string into the
 * static fields of Keys and remembers an activity. pay turns a '#'-separated order string into a
 * signed Alipay order string and hands it to a lazily created AlixPay. getResult sends the code
 * and status of a finished payment back to a Unity object. Init must run before pay, because
 * building the order reads Keys and AlixPay is constructed with the stored activity.
 */
package com.evrobex.android.alipay;

import android.app.Activity;
import android.util.Log;

import com.alipay.android.support.Result;
import com.alipay.android.support.Rsa;
import com.evrobex.android.VPUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Unity 调用接口类
 */
public class AlipayUnityInterface {

	/** 支付宝插件 可用参数 */
	public static boolean IS_DEBUG = false;
	/**
	 * Read by AlixPay to decide whether a result dialog appears for success (9000), failure (4000)
	 * and other codes with an empty memo.
	 */
	public static boolean POPUP_SHOW_SUCCESS = false;
	public static boolean POPUP_SHOW_FAIL = true;
	public static boolean POPUP_SHOW_ERROR = true;

	public static final String TAG = "unity";
	public static final String UNITY_OBJECT = "AlipayManager";
	public static final String UNITY_HANDLER = "OnResponse";
	/**
	 * Separates fields in both incoming strings and the result string sent back to Unity.
	 */
	public static final String DELIMITER = "#";

	private static AlixPay mAlixPay;
	private static Activity mActivtiy;

	public static void initPlugin(String userInfo) {
		initUserInfo(userInfo);
		mActivtiy = VPUtils.getUnityPlayerActivity();
	}

	public static void initPluginWithActivity(Activity activity, String userInfo) {
		initUserInfo(userInfo);
		mActivtiy = activity;
	}
	
	public static void pay(String strOrder) {
		String orderInfo = getOrderInfo(strOrder);
		Log.d(TAG, "OrderInfo: \n" + orderInfo);
		
		// Created once only, so a later initPlugin call changes mActivtiy but not the activity
		// this instance already holds.
		if (mAlixPay == null) {
			mAlixPay = new AlixPay(mActivtiy);
		}
		mAlixPay.pay(orderInfo);
	}
	
	public static void getResult(Result result) {
		Log.d(TAG, "Res Code: " + result.code);
		Log.d(TAG, "Res State: " + result.statusInfo);
		
		// For example, code 9000 with status "ok" gives "9000#ok".
		String return_data = result.code + DELIMITER + result.statusInfo;
		
		// With IS_DEBUG set, the result is only logged and never reaches Unity.
		if (!IS_DEBUG) {
			VPUtils.unitySendMessage(UNITY_OBJECT, UNITY_HANDLER, return_data);
		}
	}
	// User's Info
	private static void initUserInfo(String info) {
		// Fields by position are partner#seller#public#private#server. Missing trailing fields
		// leave the earlier Keys values unchanged, while an empty middle field such as "a##c" sets
		// that key to "".
		String[] args = info.split(DELIMITER);
		if (args.length > 0) Keys.PARTNER = args[0];
		if (args.length > 1) Keys.SELLER = args[1];
		if (args.length > 2) Keys.PUBLIC = args[2];
		if (args.length > 3) Keys.PRIVATE = args[3];
		if (args.length > 4) Keys.SERVER = args[4];
	}
	// pre process OrderInfo
	private static String getOrderInfo(String paramCode) {
		String res = "";

		// Expected order is out_trade_no#total_fee#subject#body, and absent fields become empty
		// quoted values.
		String[] paramArr = paramCode.split(DELIMITER);
		String out_trade_no = "";
		String total_fee = "";
		String subject = "";
		String body = "";

		// get args from string code \n
		if (paramArr.length > 0) out_trade_no = paramArr[0]; 		// order id
		if (paramArr.length > 1) total_fee = paramArr[1]; 			// cost
		if (paramArr.length > 2) subject = paramArr[2]; 			// product info
		if (paramArr.length > 3) body = paramArr[3]; 				// product body
		
		try {
			// start the pay info
			res = "partner=" + "\"" + Keys.PARTNER + "\"";
			res += "&out_trade_no=" + "\"" + out_trade_no + "\"";
			res += "&subject=" + "\"" + subject + "\"";
			res += "&body=" + "\"" + body + "\"";
			res += "&total_fee=" + "\"" + total_fee + "\"";

			// Only the server address and the signature are URL-encoded; the other values are
			// inserted inside quotes as given.
			res += "&notify_url=" + "\""
					+ URLEncoder.encode(Keys.SERVER, "UTF-8") + "\"";

			res += "&service=\"mobile.securitypay.pay\"";
			res += "&_input_charset=\"UTF-8\"";
			res += "&payment_type=\"1\"";
			res += "&seller_id=\"" + Keys.SELLER + "\"";

			res += "&it_b_pay=\"1m\"";

			// sign the order info with the private key
			String sign = URLEncoder.encode(Rsa.sign(res, Keys.PRIVATE), "UTF-8");
			res += "&sign=\"" + sign + "\"";
			res += "&sign_type=\"RSA\"";
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// If UTF-8 is reported unsupported, an empty string is returned and still handed to
			// AlixPay.pay.
			res = "";
		}
		
		return res;
	}
}
