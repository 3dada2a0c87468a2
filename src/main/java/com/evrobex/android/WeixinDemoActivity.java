/*
 * Demo screen for the Weixin plugin. onCreate turns on debug mode and toasts, then initialises
 * WeixinUnityInterface with APP_ID. Only if that succeeds does it wire two buttons, each of which
 * sends either a text or a link with an image through weixinSendMessage. The send runs directly or
 * on a new thread depending on TEST_API. Results come back through WXEntryActivity, which reads
 * the showToast flag set here.
 */
package com.evrobex.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.evrobex.android.weixin.WeixinUnityInterface;

public class WeixinDemoActivity extends Activity {

	/********************************************************************* 参数说明 *****************/
	
	// 是否在新线程中调用api
	public static boolean TEST_API = true;
	
	// 应用程序ID
	public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
	// 文字信息
	public static final String TEXT_MESSAGE = "双12特惠道具《法师的魔导书》： 坚固耐用, 分量只相当于一块板砖, 体积只当于一块板砖, 攻击力也只当于一块板砖, 使用方法简单易学, 老幼皆可快速上手!!";
	// 链接-链接
	public static final String LINK_URL = "m.baidu.com";
	// 链接-图片
	public static final String LINK_IMAGE_URL = "http://pic.wenwen.soso.com/p/20101003/20101003182314-2082386184.jpg";
	// 链接-标题
	public static final String LINK_TITLE = "这是一个微信的 Android 测试信息";
	// 链接-说明
	public static final String LINK_CONTENT = "仅仅是个测试, 没有别的意思~~~~~";
			
	/******************************************************************************************/
	
	public static final String TAG = "unity";
	/**
	 * Request codes chosen by weixinSendMessage's switch; any other value is ignored.
	 */
	public static final int POST_TEXT = 1;
	public static final int POST_LINK = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// 开启调试模式
		WeixinUnityInterface.debugMode = true;
		// 开启Toast信息
		WeixinUnityInterface.showToast = true;
		
		// If init fails, no listeners are set and both buttons do nothing.
		boolean initResult = WeixinUnityInterface.wxInitApp(WeixinDemoActivity.APP_ID, this);
		
		Log("====> init plugin : " + initResult);
		
		if(initResult){
			// 按钮-发送文本消息
			findViewById(R.id.btn_post_text).setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// TEST_API is a public static toggle read on each click, so changing it takes
					// effect on the next press.
					if(TEST_API)
						callAPI(POST_TEXT);
					else
						weixinSendMessage(POST_TEXT);
					
				}
			});
			
			// 按钮-发送新闻类型
			findViewById(R.id.btn_post_link).setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(TEST_API)
						callAPI(POST_LINK);
					else
						weixinSendMessage(POST_LINK);
				}
			});
			
		}
		
		
	}
	
	public static void Log(String msg){
		Log.d(TAG, msg);
	}

	private void callAPI(int reqType){
		Log("--------New Thread---------");
		
		// 在新线程中发送消息
		new Thread("WeixinTextThread"){
			@Override
			public void run(){
				// reqType is captured by the anonymous thread, so it must stay effectively final.
				weixinSendMessage(reqType);
			}
		}.start();
	}
	
	// 发送消息
	private static void weixinSendMessage(int reqType){
		// Static, so it uses only the constants and WeixinUnityInterface and no activity state; it
		// may run on the UI thread or on a worker thread.
		Log("Request Type: " + reqType);
		
		switch(reqType){
			// 发送文字信息
			case POST_TEXT:
				WeixinUnityInterface.wxSendText(TEXT_MESSAGE);
			break;
			
			// 发送链接
			case POST_LINK:
				Log("====> post link");
				WeixinUnityInterface.wxSendLinkWithImageURL(LINK_URL, LINK_IMAGE_URL, LINK_TITLE, LINK_CONTENT);
			break;
			
			// 其他
			default:
			break;
		}
	}
	
}
