/*
 * Stand-in for the StartApp ad SDK's StartAppSDK: init does nothing, as this build shows no ads.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAds) {
	}
}
