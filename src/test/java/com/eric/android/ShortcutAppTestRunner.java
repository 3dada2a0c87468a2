/*
 * Lets a test class run under Robolectric with its build-system properties read from
 * com/android/tools/shortcut_config.properties on the test classpath.
 */
package com.eric.android;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/** Runs a test under the shortcut demo's manifest and resources instead of the plugin demo's. */
public class ShortcutAppTestRunner extends RobolectricTestRunner {

	public ShortcutAppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected Properties getBuildSystemApiProperties() {
		Properties properties = new Properties();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/shortcut_config.properties")) {
			properties.load(in);
		} catch (IOException e) {
			// The override cannot throw a checked exception, so a read failure is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
		return properties;
	}
}
