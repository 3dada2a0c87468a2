/*
 * Checks the shortcut demo screen: its menu item reads 设置, and two presses of the add button leave
 * exactly one pinned shortcut with the expected label, icon and target. The second press only logs
 * that the shortcut already exists.
 */
package com.eric.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.Menu;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

@RunWith(ShortcutAppTestRunner.class)
public class MainActivityTest {

	@Test
	public void secondPressFindsTheShortcut() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("设置", menu.findItem(R.id.menu_settings).getTitle().toString());

		activity.findViewById(R.id.btn_addShortcut).performClick();
		// The second press must find the shortcut pinned by the first, so no duplicate is pinned.
		activity.findViewById(R.id.btn_addShortcut).performClick();

		List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
		assertEquals(1, pinned.size());
		ShortcutInfo shortcut = pinned.get(0);
		assertEquals("@暴走公主@", shortcut.getShortLabel().toString());
		// The icon was looked up by drawable name, so its id must equal R.drawable.app_icon.
		assertEquals(R.drawable.app_icon, shortcut.getIcon().getResId());
		assertEquals(MainActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());
		// The Debug log shows one add, then one already-exists message, in that order.
		assertEquals(List.of("====>>> Add Shortcut to the deskTop!!", "====>>> Shortcut already exist!!"),
				ShadowLog.getLogsForTag("Debug").stream().map(l -> l.msg).collect(Collectors.toList()));
	}
}
