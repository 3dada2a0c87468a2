/*
 * Runs an Alipay payment on the main thread and reports the outcome. pay posts the order to a
 * main-looper Handler, and callAlipay then checks that the secure-pay service is present and that
 * Keys has a partner and seller. It passes that same Handler to the payer and shows a progress
 * dialog. When a message reaches the Handler, it is parsed and forwarded to
 * AlipayUnityInterface.getResult, a dialog may be shown depending on the code and the POPUP flags,
 * and the progress dialog is closed.
 */
package com.evrobex.android.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alipay.android.support.BaseHelper;
import com.alipay.android.support.MobileSecurePayHelper;
import com.alipay.android.support.MobileSecurePayer;
import com.alipay.android.support.Result;

public class AlixPay {

	static String TAG = "unity";
	
	/**
	 * Compared with Result.code: 9000 counts as success, 4000 as failure, and any other code is
	 * judged by its memo.
	 */
	private static String  CODE_SUCCESS =      "9000";
	private static String  CODE_FAIL = "4000";
	private Activity	   mActivity	= null;
	private ProgressDialog mProgress	= null;

	public AlixPay(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Nulls the field after dismissing, so repeated calls do nothing; exceptions from dismiss are
	 * only logged.
	 */
	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bound to the main looper so both the posted callAlipay and the result handling run on the UI
	 * thread, where dialogs can be shown.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			try {
				
				// msg.obj must be the raw result string; any other type throws inside the try and
				// is only logged.
				String strRet = (String) msg.obj;
				Log.d(TAG, "=======> Res: " + strRet);
				Log.d(TAG, "MSG.What: " + msg.what);

				// 处理交易结果
				// 获取交易状态码，具体状态代码请参看文档
				Result result = new Result(strRet);
				result.parseResult();
				Log.d(TAG, "Result code: " + result.code);
				Log.d(TAG, "Result memo: " + result.memo);
				
				// Send to Unity
				AlipayUnityInterface.getResult(result);
				
				// 设置弹出开关
				boolean is_show = true;
				String tip = result.memo;
				
				if (result.code.equals(CODE_SUCCESS)) {
					// 交易成功
					tip = "支付成功";
					is_show = AlipayUnityInterface.POPUP_SHOW_SUCCESS;
				} 
				else if (result.code.equals(CODE_FAIL )) {
					// 交易失败
					tip = "支付失败";
					is_show = AlipayUnityInterface.POPUP_SHOW_FAIL;
				}
				else {
					// 其它状态值则为交易失败
					if (result.memo != null && result.memo.length() > 0) {
						Log.d(TAG, "I got memo: " + tip.length());
					} else {
						tip = "连接异常";
						is_show = AlipayUnityInterface.POPUP_SHOW_ERROR;
					}
				}
				
				// 支付结果对话框
				if (is_show)
					BaseHelper.showDialog(
							mActivity,
							"提示", 
							tip,
							R.drawable.infoicon);
				
				closeProgress();

				super.handleMessage(msg);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void callAlipay(String strOrder) {
		
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(mActivity);
		// When the service is not detected, this method returns without paying or showing anything
		// itself.
		boolean isMobile_spExist = mspHelper.detectMobile_sp();
		
		if (isMobile_spExist) {
			
			if (!checkInfo()) {
				BaseHelper.showDialog(mActivity, "提示", "参数错误", R.drawable.infoicon);
				return;
			}

			try {
				// start pay for the orderInfo
				MobileSecurePayer mspPayer = new MobileSecurePayer();
				
				boolean bRet = mspPayer.pay(
						strOrder,
						mHandler, 
						1, 
						mActivity);
				
				if (bRet) {
					// show the progress bar to indicate 'loading'.
					closeProgress();
					mProgress = BaseHelper.showProgress(mActivity, null,"正在支付…", false, true);
				}

			} catch (Exception e) {
				// Any exception while starting the payer ends in this short toast instead of
				// propagating.
				Toast.makeText(mActivity, "确定安装支付宝快捷支付服务？",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Returns true only when partner and seller are both non-null and non-empty; the keys and
	 * server are not checked.
	 */
	private boolean checkInfo() {
		String partner = Keys.PARTNER;
		String seller = Keys.SELLER;
		if (partner == null || partner.length() <= 0
				|| seller == null || seller.length() <= 0)
			return false;
		return true;
	}

	public void pay(final String orderInfo) {
		// Posting moves the work onto the main thread even when Unity calls pay from another
		// thread.
		mHandler.post(new Runnable() {
			public void run() {
				callAlipay(orderInfo);
			}
		});
	}
	
	/**
	 * Turns cancelling a dialog into a back-key press on the held activity.
	 */
	static class AlixOnCancelListener implements DialogInterface.OnCancelListener {
		Activity mcontext;

		AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
}
