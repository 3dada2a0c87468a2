package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Google's analytics hit builder: an event hit's fields, by their protocol names. */
public class MapBuilder {

	private final Map<String, String> map = new LinkedHashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.map.put("&t", "event");
		builder.map.put("&ec", category);
		builder.map.put("&ea", action);
		builder.map.put("&el", label);
		builder.map.put("&ev", String.valueOf(value));
		return builder;
	}

	public Map<String, String> build() {
		return map;
	}
}
