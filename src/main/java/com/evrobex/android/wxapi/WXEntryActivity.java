/*
 * Receives WeChat's callbacks for this app and relays each one to Unity. onCreate hands the launch
 * intent to the shared IWXAPI, which calls back onReq or onResp. Each callback reports a tag, a
 * code and a message through WeixinUnityInterface.onGetResponse and then finishes the activity.
 */
package com.evrobex.android.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.evrobex.android.weixin.WeixinUnityInterface;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG_REQ = "req";
    private static final String TAG_RESP = "resp";


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("unity", ">>> On  com.evrobex.android.WXEntryActivity  Create: ");
        // Needs wxInitApp to have run in this process, since the API instance is only created
        // there.
        WeixinUnityInterface.getWeixinApiInstance().handleIntent(getIntent(), WXEntryActivity.this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        Log.d("unity", "======>On Request: "+req);
        int code = req.getType();
        String message = req.transaction;
        // The request type goes out as the code and its transaction id as the message.
        WeixinUnityInterface.onGetResponse(TAG_REQ, code,  message);
        finish();
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp res) {
        String result = "";
        // The raw errCode is sent to Unity, so it can tell cases apart even when they share the
        // default text.
        int code = res.errCode;
        switch (res.errCode) {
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
        WeixinUnityInterface.onGetResponse(TAG_RESP, code, result);
        if (WeixinUnityInterface.showToast) Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        // Finishing right after relaying returns control to the previous screen.
        finish();
    }
    
}
