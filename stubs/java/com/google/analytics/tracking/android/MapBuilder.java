// Stand-in for Google Analytics v3's MapBuilder, which no registry serves: it builds the hit's
// parameters for the EasyTracker stand-in.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> parametros = new HashMap<String, String>();

	public static MapBuilder createEvent(String categoria, String acao, String rotulo, Long valor) {
		MapBuilder builder = new MapBuilder();
		builder.parametros.put("&t", "event");
		builder.parametros.put("&ec", categoria);
		builder.parametros.put("&ea", acao);
		builder.parametros.put("&el", rotulo);
		builder.parametros.put("&ev", String.valueOf(valor));
		return builder;
	}

	public Map<String, String> build() {
		return parametros;
	}
}
