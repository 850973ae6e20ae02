// Stand-in for the Facebook SDK's entry point: Facebook sign-in is a service not rebuilt here, so
// initializing it does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

	public static void sdkInitialize(Context context) {
	}
}
