/*
 * Static layout state shared across the app and written through its setter.
 */
package br.com.lannovik.utils;

public class ParametrosLayout {
	// True once the app's own layout settings have been loaded from the web service.
	private static boolean appCustomizado;

	public static void setAppCustomizado(boolean appCustomizado) {
		ParametrosLayout.appCustomizado = appCustomizado;
	}
}
