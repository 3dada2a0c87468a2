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

/**
 * Receiver that builds a fresh WeChat API object for every broadcast it gets.
 */
public class WXEventHandler extends BroadcastReceiver implements IWXAPIEventHandler{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
		
		// The log line runs only when handleIntent returns true.
		if( wxApi.handleIntent(intent, this)){
			Log.d("unity", "======>On Recieve Event: "+ context.getPackageName());
		}
		
	}

	public void onReq(BaseReq req) {
		Log.d("unity", "======>On Request: "+ req);
	}

	public void onResp(BaseResp resp){

      String result = "";

      // No branch assigns result, so the log line below always carries an empty result.
      switch (resp.errCode) {
      		case BaseResp.ErrCode.ERR_OK:
      			break;
      		case BaseResp.ErrCode.ERR_USER_CANCEL:
      			break;
      		case BaseResp.ErrCode.ERR_AUTH_DENIED:
      			break;
      		default:
      			break;
      		}
		
      	Log.d("unity", "======>Get Response: "+result);
  		
  	}

}
