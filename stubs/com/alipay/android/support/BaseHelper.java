package com.alipay.android.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for Alipay's dialog helpers: an answer dialog with an OK button, and a progress dialog.
 */
public class BaseHelper {

	public static void showDialog(Activity context, String title, String message, int iconId) {
		new AlertDialog.Builder(context).setIcon(iconId).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	public static ProgressDialog showProgress(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}
}
