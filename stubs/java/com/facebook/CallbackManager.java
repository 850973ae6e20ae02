// Stand-in for the Facebook SDK's CallbackManager: Facebook sign-in is a service not rebuilt here.
// Only what MainActivity calls; it hands out a manager that receives no sign-in results.
package com.facebook;

public interface CallbackManager {

	class Factory {
		public static CallbackManager create() {
			// This interface declares no onActivityResult, which the SDK's interface has.
			return new CallbackManager() {
			};
		}
	}
}
