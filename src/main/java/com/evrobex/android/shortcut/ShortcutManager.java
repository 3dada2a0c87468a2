/*
 * Pins a launcher shortcut whose intent reopens mainActivity's own class with ACTION_MAIN, and
 * tells whether a pinned shortcut already carries a given label. Every call reaches the platform
 * service through the static mainActivity, so that field must be set first or a
 * NullPointerException follows.
 */
package com.evrobex.android.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;

/**
 * 桌面快捷方式: pins launcher shortcuts to mainActivity through the platform's ShortcutManager.
 */
public class ShortcutManager {

	public static Activity mainActivity;

	private static android.content.pm.ShortcutManager getManager() {
		return mainActivity.getSystemService(android.content.pm.ShortcutManager.class);
	}

	// 快捷方式是否已存在
	public static boolean cheackShortcutExist(String name) {
		for (ShortcutInfo info : getManager().getPinnedShortcuts()) {
			// Matches on the short label, which createShortcut sets to the name.
			if (name.equals(String.valueOf(info.getShortLabel()))) return true;
		}
		return false;
	}

	// 添加快捷方式, iconName 为 drawable 资源名
	public static void createShortcut(String name, String iconName) {
		// getIdentifier gives 0 when no drawable has this name.
		int iconId = mainActivity.getResources().getIdentifier(iconName, "drawable", mainActivity.getPackageName());
		Intent intent = new Intent(mainActivity, mainActivity.getClass()).setAction(Intent.ACTION_MAIN);
		ShortcutInfo info = new ShortcutInfo.Builder(mainActivity, name)
				.setShortLabel(name)
				.setIcon(Icon.createWithResource(mainActivity, iconId))
				.setIntent(intent)
				.build();
		getManager().requestPinShortcut(info, null);
	}
}
