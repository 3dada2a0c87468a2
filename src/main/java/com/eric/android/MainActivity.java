/*
 * Shows a screen with one button that adds a home-screen shortcut through ShortcutManager, unless
 * one with the same name already exists.
 */
package com.eric.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.evrobex.android.shortcut.ShortcutManager;

public class MainActivity extends Activity {
	// Debug
	private String DEBUG_LOG_TAG = "Debug";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initButtons();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	private void initButtons(){
		Button btnAddShortcut = findViewById(R.id.btn_addShortcut);
		
		btnAddShortcut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				OnCreateShortcut();
			}
		});
	}
	
	private void OnCreateShortcut(){
		// The static field is assigned before both ShortcutManager calls, so they run with this
		// activity set.
		ShortcutManager.mainActivity = this;
		String shortcutName = "@暴走公主@";
		// The check and the create call use the same name string, so once the check finds it,
		// further taps only log.
		if( ShortcutManager.cheackShortcutExist(shortcutName) )
		{
			// 快捷方式已经存在
			Log.d(DEBUG_LOG_TAG, "====>>> Shortcut already exist!!");
		}else{
			// 将快捷方式添加到桌面上
			ShortcutManager.createShortcut(shortcutName, "app_icon");
			Log.d(DEBUG_LOG_TAG, "====>>> Add Shortcut to the deskTop!!");
		}
	}
	
}
