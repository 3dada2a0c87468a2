/*
 * Holds the user-facing prompt texts of the payment flow as constants, several of which match
 * literals that AlixPay shows directly.
 */
package com.evrobex.android.alipay;

public class InfoTextContent {

	public static final String WRONG_PARAMENT = "参数错误";
	public static final String CONFIRM_INSTALL = "为保证您的交易安全，需要您安装移动快捷支付，才能进行付款。\n\n点击确定，立即安装。";
	public static final String CONFIRM_INSTALL_HINT = "安装提示";
	public static final String REMOTE_CALL_FAILED = "确定安装支付宝快捷支付服务？";
	public static final String SYSTEM_ERROR = "连接异常";
	public static final String PAY_SUCCESS = "支付成功";
	public static final String RAY_FAILED = "支付失败";
	public static final String PAYING = "正在支付…";
	public static final String CONFRIM_TITLE = "提示";
}
