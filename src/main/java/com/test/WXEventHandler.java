/*
 * Broadcast receiver that runs incoming intents through a freshly created Weixin API and logs the
 * resulting request or response. onReceive logs the package name only when handleIntent accepts
 * the intent. onResp maps errCode to the same messages as WXEntryActivity but only logs them and
 * forwards nothing.
 */
package com.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEventHandler extends BroadcastReceiver implements IWXAPIEventHandler{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// A new API is created on every broadcast with a null app id, so no state carries between
		// events.
		IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
		
		if( wxApi.handleIntent(intent, this)){
			Log.d("unity", "======>On Recieve Event: "+ context.getPackageName());
		}
		
	}

	public void onReq(BaseReq req) {
		Log.d("unity", "======>On Request: "+ req);
	}

	public void onResp(BaseResp resp){

      String result = "";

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
		
      	Log.d("unity", "======>Get Response: "+result);
  		
  	}

}
