/*
 * Demo screen for the Unity Alipay plugin. onCreate configures the plugin from fixed merchant
 * values, then wires three views. One builds an order and pays on the UI thread, one does the same
 * on a new thread, and one verifies a fixed RSA signature against the embedded public key. Orders
 * are built by getOutTradeNo and getOrdertInfo as '#'-separated strings.
 */
package com.evrobex.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import com.alipay.android.support.Rsa;
import com.evrobex.android.alipay.AlipayUnityInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class MainActivity extends Activity {
	
	// 商户PID
	private static final String SELLER = "PARTNER_ID_PLACEHOLDER";
	
	// 服务器域名
	private static final String SERVER = "m.weixin.com";
	
	// 日志输出标签
	private static final String TAG = "unity";

	// 商户私钥
	private static final String PRIVATE = "PRIVATE_KEY_PLACEHOLDER";
	// 支付宝公钥
	private static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCFPGRg3jQgsPgt3Us3aMQEFcTRnSnM1DNRr+eoRYDOy6ep+BBAFm3YdzJJ5b2gkG36og2UraaoD2jvYnKn6SxWlvMnmZWPutfGC0pewM6InsRhJolMRwZzaZYZqToITri7St8i6m2jl4NO2FMdaqNtnyg8MjuNoEEb8gV6urS+BQIDAQAB";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Runs before the click listeners are set, so the plugin holds this activity and config
		// before any pay call.
		initUnityPlugin();
		
		// 支付按钮
		findViewById(com.dalrera.princess.R.id.textView1).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Log.d(TAG, ">>>>>>> Press Buy Button");
			
				//调用支付宝支付api
				callAlipay();
			}
		});
		// 支付模拟
		findViewById(com.dalrera.princess.R.id.menu_settings).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Log.d(TAG, ">>>>>>> Start Simulate");
				
				//调用模拟api
				callSimulate();
			}
		});
		
		// 检查签名
		findViewById(com.evrobex.android.alipay.R.id.btn_sign).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Log.d(TAG, ">>>>>>> Check Sign");
				
				//调用签名检查
				checkSigin();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * 初始化 Unity支付宝插件
	 */
	private void initUnityPlugin(){
		
		// Debug模式
		AlipayUnityInterface.IS_DEBUG = true;
		
		// 初始化支付宝SDK配置
		String userInfo = SELLER + "#" + SELLER + "#" + PUBLIC + "#" + PRIVATE + "#" + SERVER;
		// The config is one '#'-joined string with these fields in this fixed order: seller twice,
		// then public key, private key and server.
		AlipayUnityInterface.initPluginWithActivity(this, userInfo);
	}
	
	/**
	 * 创建订单信息
	 */
	private String getOrdertInfo(String orderId) {
		// Fields are joined with '#' in the order id, amount, name, description. The last field
		// has no trailing '#', so the result has four fields, e.g. 1220163021-3489#0.01#...#...
		String orderInfo = "";

		// +++++++++++++++++++++++++++++++++++ 订单号ID +++++++++++++++++++++++++++++++++++
		orderInfo += orderId + "#";
		// +++++++++++++++++++++++++++++++++++ 金额 +++++++++++++++++++++++++++++++++++
		orderInfo += "0.01#";
		// +++++++++++++++++++++++++++++++++++ 商品名称 +++++++++++++++++++++++++++++++++++
		orderInfo += "公主走你测试用道具1#";
		// +++++++++++++++++++++++++++++++++++ 商品描述 +++++++++++++++++++++++++++++++++++
		orderInfo += "公主走你新手大礼包, 首日充值, 好处多多!!";

		return orderInfo;
	}
	
	/**
	 * 调用支付宝支付系统
	 */
	private void callAlipay() {

		// 订单号
		String orderId = getOutTradeNo();
		
		// 创建订单信息
		String orderInfo = getOrdertInfo(orderId);
		
		//调用支付宝Api
		AlipayUnityInterface.pay(orderInfo);
	}

	/**
	 * 产生商户订单号
	 */
	private String getOutTradeNo() {
		// Builds the id from month-day-hour-minute-second (10 chars) plus a random int, then keeps
		// the first 15 chars. For example, 1220163021 with -348912345 gives 1220163021-348912345,
		// which is cut to 1220163021-3489. A negative int leaves its '-' in the id.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		key = key + r.nextInt();
		
		String outTradeNo = key.substring(0, 15);
		Log.d(TAG, "outTradeNo: " + outTradeNo);
		
		return outTradeNo;
	}
	
	/**
	 * 模拟支付
	 */
	private void callSimulate() {
		// Same steps as callAlipay, but they run on a separate thread named "Test Thread", so pay
		// is called off the UI thread and onClick returns at once.
		new Thread("Test Thread") {
			@Override
			public void run(){
				// 订单号
				String orderId = getOutTradeNo();
				
				// 创建订单信息
				String orderInfo = getOrdertInfo(orderId);
				
				//调用支付宝Api
				AlipayUnityInterface.pay(orderInfo);
			}
		}.start();
	}
	
	/**
     * 用公钥校验一段固定订单内容的RSA签名
     */
    private void checkSigin() {
		// Inputs are constants, and nothing from the order builders is used here.
		String content = "partner=\"PARTNER_ID_PLACEHOLDER\"&out_trade_no=\"1220163021-3489\"&subject=\"双12特惠道具《法师的魔导书》： 坚固耐用, 分量只相当于一块板砖, 体积只当于一块板砖, 攻击力也只当于一块板砖, 使用方法简单易学, 老幼皆可快速上手!!\"&body=\"Unity-TestProduct-001\"&total_fee=\"0.01\"&notify_url=\"http%3A%2F%2Fm.alipay.com\"&service=\"mobile.securitypay.pay\"&_input_charset=\"UTF-8\"&payment_type=\"1\"&seller_id=\"PARTNER_ID_PLACEHOLDER\"&it_b_pay=\"1m\"&success=\"true\"";
		String sign = "DOK4rfCmqXvPHfgfdS1vxEUfETv7RqBkjiPEDPtbsDIUMIXsPgz204EixMVTKYXGQoUBWIf+qxl5JmyNsSx28KIlBn9mn3GLAttGeQEA2mnHEKLwu4JSU/gHPMu9VW5/2SwriXE+l1EhdSYdxJGSe8ttt6JgymXSEDzfJaRGWE4=";
		String publicKey ="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCFPGRg3jQgsPgt3Us3aMQEFcTRnSnM1DNRr+eoRYDOy6ep+BBAFm3YdzJJ5b2gkG36og2UraaoD2jvYnKn6SxWlvMnmZWPutfGC0pewM6InsRhJolMRwZzaZYZqToITri7St8i6m2jl4NO2FMdaqNtnyg8MjuNoEEb8gV6urS+BQIDAQAB";  
    	// The boolean is only logged under TAG, not acted on.
    	boolean res = Rsa.doCheck(content, sign, publicKey);
    	Log.d(TAG, "=========> Check Sign: " + res);
    }

}
