package com.eric.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Start of the shortcut demo app: launches its screen with its options menu and presses Add shortcut
 * twice. Run (the log shows on stdout):
 * mvn -q test -Dtest=ShortcutDemoExample -Drobolectric.logging=stdout
 */
@RunWith(ShortcutAppTestRunner.class)
public class ShortcutDemoExample {

	@Test
	public void launch() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.openOptionsMenu();
		activity.findViewById(R.id.btn_addShortcut).performClick();
		activity.findViewById(R.id.btn_addShortcut).performClick();
	}
}
