// Stand-in for Google Analytics v3's EasyTracker, which no registry serves: analytics is a service
// not rebuilt here, so a sent hit goes nowhere.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.Map;

public class EasyTracker {
	private static EasyTracker instance;

	/**
	 * The context is ignored here, whereas the library's reads the app's analytics settings
	 * through it.
	 */
	public static EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void send(Map<String, String> parametros) {
	}
}
