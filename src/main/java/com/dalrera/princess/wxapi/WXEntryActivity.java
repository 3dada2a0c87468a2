/*
 * Receives the Weixin SDK's callback intent and relays it to WeixinUnityInterface. onCreate hands
 * the launching intent to the shared API instance, which calls back onReq or onResp. Each callback
 * reports a tag, a code and a message through onGetResponse, then finishes the activity so it
 * closes after that one callback.
 */
package com.dalrera.princess.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.evrobex.android.weixin.WeixinUnityInterface;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG_REQ = "req";
	private static final String TAG_RESP = "resp";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WeixinUnityInterface.LOG(">>> On  com.dalrera.princess.wxapi.WXEntryActivity  Create: ");

		WeixinUnityInterface.getWeixinApiInstance().handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		WeixinUnityInterface.LOG(">>> On Request: " + req);
		
		// The request type goes in the code slot, and the "req" tag is what tells it apart from a
		// response code.
		int errCode = req.getType();
		String message = req.transaction;
		
		WeixinUnityInterface.onGetResponse(TAG_REQ, errCode, message);
		
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = "";

		// Codes other than the three listed get the unknown-error text, but the raw errCode is
		// still forwarded below.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = "发送信息成功";
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = "用户取消";
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = "发生错误, 发送失败";
				break;
			default:
				result = "未知错误";
				break;
		}
		
		WeixinUnityInterface.LOG(">>> Get Response: " + result);
		WeixinUnityInterface.onGetResponse(TAG_RESP, resp.errCode, result);

		// showToast is a shared static switch, set by WeixinDemoActivity before init.
		if(WeixinUnityInterface.showToast)
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		
		finish();
	}

}
