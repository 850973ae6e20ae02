/*
 * Static holder of the web service address that requests are built on.
 */
package br.com.lannovik.utils;

public class Sistema {
	// The web service's base URL, ending in "/".
	public static String urlBaseWs;

	public static void setUrlBaseWs(String urlBaseWs) {
		Sistema.urlBaseWs = urlBaseWs;
	}
}
