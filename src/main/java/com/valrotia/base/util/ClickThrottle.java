/*
 * Rejects taps that arrive too soon after the last accepted one, using one timestamp shared by all
 * three checks.
 */
package com.valrotia.base.util;

public class ClickThrottle {
	private static long lastClickTime;

	public static synchronized boolean isFastClick() {
		long currentTime = System.currentTimeMillis();
		// Example: a tap accepted at 1000 ms means a call at 1500 returns true and keeps 1000,
		// while one at 1900 returns false and stores 1900.
		if (currentTime - lastClickTime < 800) {
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}

	public static synchronized boolean isFastClick(long interval) {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastClickTime < interval) {
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}

	public static synchronized boolean isFastDoubleClick() {
		long interval = 2500;
		return isFastClick(interval);
	}
}
