/*
 * Process-wide merchant settings, written by AlipayUnityInterface's init and read when orders are
 * built and checked.
 */
package com.evrobex.android.alipay;

public class Keys {
	public static String PUBLIC  = "";
	public static String PRIVATE = "";
	public static String PARTNER = "";
	/** 商家支付宝账号 */
	public static String SELLER = "";
	
	/** 服务器地址 */
	public static String SERVER = "";
}
