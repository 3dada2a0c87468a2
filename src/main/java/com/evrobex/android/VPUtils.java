/*
 * Thin static wrappers over UnityPlayer: one returns its current activity, the other forwards a
 * message to a named Unity object's method.
 */
package com.evrobex.android;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * Unity 相关的工具方法
 */
public class VPUtils {

	/**
	 * 获取Unity的Activity
	 */
	public static Activity getUnityPlayerActivity(){
		return UnityPlayer.currentActivity;
	}
	
	// 向Unity中的对象发送消息
	public static void unitySendMessage(String gameObjectName, String functionName, String message){
		UnityPlayer.UnitySendMessage(gameObjectName, functionName, message);
	}
	
}
