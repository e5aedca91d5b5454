package com.google.analytics.tracking.android;

/**
 * Stand-in for Google Analytics v2's EasyTracker, which no registry serves: an analytics
 * service is not rebuilt here. It sends nothing; it only lets the screens that report a
 * view run. Only the members the app calls.
 */
public class EasyTracker {
	private static final EasyTracker sTracker = new EasyTracker();

	public static EasyTracker getTracker() {
		return sTracker;
	}

	/**
	 * Ignores screenName, while the real EasyTracker reports it to Google Analytics as a screen
	 * view.
	 */
	public void sendView(String screenName) {
	}

}
