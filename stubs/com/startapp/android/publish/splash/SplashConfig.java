/*
 * Stand-in for the StartApp ad SDK's SplashConfig: it takes the splash settings and uses none, as
 * this build shows no ads.
 */
package com.startapp.android.publish.splash;

public class SplashConfig {

	public enum Theme {
		ASHEN_SKY
	}

	public enum Orientation {
		PORTRAIT
	}

	public void setTheme(Theme theme) {
	}

	public void setAppName(String appName) {
	}

	public void setLogo(int logoResource) {
	}

	public void setOrientation(Orientation orientation) {
	}
}
