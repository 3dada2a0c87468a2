package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

/**
 * Stand-in for the WeChat app, installed and supporting the API at 0x21020001. A share is logged,
 * then WeChat's reply (ERR_OK and the request's transaction) goes to the caller's
 * <package>.wxapi.WXEntryActivity. WeChat's intents and its broadcast (ACTION_WX_EVENT) carry a reply
 * as EXTRA_ERR_CODE or a request as EXTRA_TYPE, each with EXTRA_TRANSACTION.
 */
public class WXApiStandIn implements IWXAPI {

	public static final String ACTION_WX_EVENT = "com.tencent.mm.sdk.openapi.ACTION_WX_EVENT";
	public static final String EXTRA_ERR_CODE = "errCode";
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_TRANSACTION = "transaction";
	public static final int SUPPORTED_API = 0x21020001;
	private static final String TAG = "WeChat";

	private final Context context;
	private final String appId;

	WXApiStandIn(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public boolean registerApp(String appId) {
		Log.d(TAG, "registerApp " + appId);
		return true;
	}

	/**
	 * Always true here, whereas the WeChat SDK checks whether the WeChat app is installed.
	 */
	public boolean isWXAppInstalled() {
		return true;
	}

	public boolean isWXAppSupportAPI() {
		return getWXAppSupportAPI() >= SUPPORTED_API;
	}

	public int getWXAppSupportAPI() {
		return SUPPORTED_API;
	}

	/**
	 * The SDK hands requests to the WeChat app. This stub instead logs the share and at once
	 * starts the caller's WXEntryActivity with ERR_OK, and any request that is not a share fails
	 * the cast.
	 */
	public boolean sendReq(BaseReq req) {
		SendMessageToWX.Req share = (SendMessageToWX.Req) req;
		WXMediaMessage msg = share.message;
		BitmapFactory.Options thumb = new BitmapFactory.Options();
		thumb.inJustDecodeBounds = true;
		if (msg.thumbData != null) BitmapFactory.decodeByteArray(msg.thumbData, 0, msg.thumbData.length, thumb);
		Log.d(TAG, "share " + req.transaction + " from " + appId + " to scene " + share.scene + ": "
				+ msg.mediaObject + ", title " + msg.title + ", description " + msg.description
				+ ", thumb " + thumb.outWidth + "x" + thumb.outHeight);
		context.startActivity(new Intent()
				.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
				.putExtra(EXTRA_TRANSACTION, req.transaction));
		return true;
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		String transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		if (intent.hasExtra(EXTRA_ERR_CODE)) {
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
			resp.transaction = transaction;
			handler.onResp(resp);
			return true;
		}
		if (intent.hasExtra(EXTRA_TYPE)) {
			final int type = intent.getIntExtra(EXTRA_TYPE, 0);
			BaseReq req = new BaseReq() {
				@Override
				public int getType() {
					return type;
				}
			};
			req.transaction = transaction;
			handler.onReq(req);
			return true;
		}
		return false;
	}
}
