/*
 * Bridges Unity to the WeChat SDK for sharing text, images and web links. Unity first calls
 * wxInitApp, which stores the app id and activity in static fields and creates and registers the
 * shared IWXAPI on the singleton. Every send then builds a WXMediaMessage and passes it through
 * sendReqToWX, which stamps a transaction id and the scene chosen during init. Thumbnails are
 * fetched from a URL, scaled and encoded as PNG bytes. Replies come back through onGetResponse,
 * which forwards them to the Unity object as one delimited string.
 */
package com.evrobex.android.weixin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.evrobex.android.VPUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class WeixinUnityInterface {
	
    /**
     * Created lazily and never reset, so every static entry point shares one wxApi and one scene.
     */
    private static WeixinUnityInterface mInstance;
    private static Activity mActivity;
    private IWXAPI wxApi;
    private static String APP_ID = "";
    private static final int THUMB_SIZE = 150;
    
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    
    // Unity3D Manager和回调
    public static final String UNITY_OBJECT = "WXManager";
    public static final String UNITY_HANDLER = "OnWXResponse";
    private static final String DELIMITER = "#";

    public static boolean debugMode = false;
    public static boolean showToast = false;
    
    public static final String TAG="Unity"; 
    
    // 未初始化时为 -1
    private static int sceneSession = -1;
    
    private final String MESSAGE_TYPE_TEXT = "text";
    private final String MESSAGE_TYPE_IMAGE = "image";
    private final String MESSAGE_TYPE_WEBPAGE = "webpage";

    
	/**
	 * The check-then-create is unsynchronized, so the first call should come from a single thread.
	 */
	public static WeixinUnityInterface getInstance(){
		if (null == mInstance){
			mInstance = new WeixinUnityInterface();
		}
		return mInstance;
	}
	

	/**
	 * 向Unity端提供的接口
	 */
	  public static boolean wxInitApp(String appId){
			return wxInitApp(appId, VPUtils.getUnityPlayerActivity());
		}
	 
    /**
     * activity must be non-null, since it is logged before init runs; calling again replaces the
     * app id, the activity and the IWXAPI.
     */
    public static boolean wxInitApp(String appId, Activity activity){
    	APP_ID = appId;
    	mActivity = activity;
    	LOG(">>>>>> initPlugin, mActivity: "+activity.getClass().getName());
    	return WeixinUnityInterface.getInstance().init();
    }
    public static boolean wxIsSupportApi(){
    	return WeixinUnityInterface.getInstance().isWXSupport();
    }
    public static void wxSendText(String text){
    	Log.d("unity", "====> post text");
    	WeixinUnityInterface.getInstance().sendText(text);
    }
    public static void wxSendImage(String url){
    	WeixinUnityInterface.getInstance().sendImage(url);
    }
	/**
	 * The thumbnail is downloaded on the calling thread before sending; on any failure thumb is
	 * null and the link goes out without one.
	 */
	public static void wxSendLinkWithImageURL(String url, String thumbURL, String title, String description){
		byte[] thumb = WeixinUnityInterface.getThumbDataFromURL(thumbURL);
		WeixinUnityInterface.getInstance().sendLink(url, thumb, title, description);
	}
	public static void wxSendLinkWithImageData(String url, byte[] data, String title, String description){
		WeixinUnityInterface.getInstance().sendLink(url, data, title, description);
	}

    /**
     * 获取实例
     */
    public static IWXAPI getWeixinApiInstance(){
        // Null until wxInitApp has run, because only init assigns wxApi.
        return WeixinUnityInterface.getInstance().wxApi;
    }

    /**
     * 源自'WXEntryActivity'的调用，用于通知U3D端
     */
    public static void onGetResponse(String type, int code, String message){
        // In debug mode nothing reaches Unity; otherwise, for example, ("resp", 0, "ok") becomes
        // "resp#0#ok".
        if (!WeixinUnityInterface.debugMode){
        	String response = type+DELIMITER+ code+DELIMITER+message;
			VPUtils.unitySendMessage(UNITY_OBJECT, UNITY_HANDLER, response);
        }
    }


    /**
     * 初始化
     */
    private boolean init(){
        boolean isInited = false;
        // The API object is kept even when WeChat is unsupported, so isWXSupport can still query
        // it afterwards.
        wxApi = WXAPIFactory.createWXAPI(mActivity, APP_ID);
        if (!isWXSupport()) {
            isInited = false;
        } else{
        	// The scene is only chosen on success, so it stays -1 when WeChat is missing or
        	// unsupported.
        	sceneSession = getSceneSession();
            isInited = wxApi.registerApp(APP_ID);
        }
        return isInited;
    }


    /**
     * 判断是否支持WX及其API
     */
    private boolean isWXSupport() {
        boolean isSupport = false;
        // Before init wxApi is null and the answer is false, without calling into the SDK.
        if (wxApi != null) {
            boolean isAppInstalled = wxApi.isWXAppInstalled();
            if (isAppInstalled) {
                isSupport = wxApi.isWXAppSupportAPI();
            }
        }
        return isSupport;
    }
    
    
    private void sendReqToWX(WXMediaMessage msg, String messageType){
    	SendMessageToWX.Req req = new SendMessageToWX.Req();
    	req.transaction = buildTransaction(messageType);
    	req.message = msg;
    	// Uses whatever init stored; a send before a successful init carries scene -1.
    	req.scene = sceneSession;
    	wxApi.sendReq(req);
    }


    public void sendText(String textString){
		WXTextObject textObj = new WXTextObject(textString);
		textObj.text = textString;
		WXMediaMessage msg = new WXMediaMessage(textObj);
		msg.description = textString;
    	sendReqToWX(msg, MESSAGE_TYPE_TEXT);
    }

    private void sendImage(String img_url){
    	WXImageObject imageObj = new WXImageObject();
    	imageObj.imageUrl = img_url;
    	WXMediaMessage msg = new WXMediaMessage(imageObj);
    	msg.thumbData = WeixinUnityInterface.getThumbDataFromURL(img_url);
    	sendReqToWX(msg, MESSAGE_TYPE_IMAGE);
    }
    
	private void sendLink(String url, byte[] thumb, String title, String description){
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		msg.thumbData = thumb;
    	sendReqToWX(msg, MESSAGE_TYPE_WEBPAGE);
	}
    
    /**
     * The type prefix plus the current milliseconds keeps ids distinct across calls, e.g. "text"
     * at 12345 ms gives "text12345".
     */
    private String buildTransaction(String type){
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

	/**
	 * Chooses 1 when the installed app's reported API level is at least
	 * TIMELINE_SUPPORTED_VERSION, and 0 otherwise.
	 */
	private int getSceneSession() {
		// 1: 朋友圈
		int session = 1;
		//处理微信朋友圈兼容性问题(不支持朋友圈接口时，将分享转到会话 0)
		int wxSdkVersion = wxApi.getWXAppSupportAPI();
		if (wxSdkVersion < TIMELINE_SUPPORTED_VERSION) {
			session = 0;
		}
		return session;
	}
	
	
	/////////////////////////////////
	////////图片压缩及转化////////////
	/////////////////////////////////

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // PNG is lossless, so the quality value of 100 has no effect and the byte count depends
        // only on the pixels.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens after compress, so the bytes are already written when the pixels are
        // freed.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

	/**
	 * Returns null when opening, decoding or scaling fails, because the exception is caught and
	 * thumb stays null.
	 */
	private static byte[] getThumbDataFromURL(String imgURL) {
	    byte[] thumb = null;
		try (InputStream stream = new URL(imgURL).openStream()) {
			Bitmap source = BitmapFactory.decodeStream(stream);
			// Forces 150x150 whatever the source's aspect ratio, so non-square images are
			// stretched.
			Bitmap thumbBase = Bitmap.createScaledBitmap(source, THUMB_SIZE, THUMB_SIZE, true);
			if (thumbBase != source) source.recycle();
	    	// Each bitmap is recycled once by here (a 150x150 source is not scaled), so only the PNG bytes survive.
	    	thumb = bmpToByteArray(thumbBase, true);
		} catch (Exception e) {	e.printStackTrace(); 	}
	    return thumb;
	}
    
    /**
     * loging 输出
     * @param msg
     */
    public static void LOG(String msg){
    	Log.d(WeixinUnityInterface.TAG,msg);
    }
    
}
