// Stand-in for the Chartboost SDK: no network. It keeps what the app tells it; a cached interstitial
// arrives on the next main-looper turn, as the network's answer would. Nothing caches More Apps or
// rewarded video.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	public static ChartboostDelegate delegate;
	public static Activity app;
	public static String lastLifecycleCall;
	/** The location whose interstitial is on screen, or null. */
	public static String displayed;
	private static final Set<String> cached = new HashSet<String>();

	/** A start begins a session with nothing cached or on screen. */
	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		app = activity;
		cached.clear();
		displayed = null;
	}

	public static void setActivityCallbacks(boolean enabled) {
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void onCreate(Activity activity) {
		lastLifecycleCall = "onCreate";
	}

	public static void onStart(Activity activity) {
		lastLifecycleCall = "onStart";
	}

	public static void onResume(Activity activity) {
		lastLifecycleCall = "onResume";
	}

	public static void onPause(Activity activity) {
		lastLifecycleCall = "onPause";
	}

	public static void onStop(Activity activity) {
		lastLifecycleCall = "onStop";
	}

	public static void onDestroy(Activity activity) {
		lastLifecycleCall = "onDestroy";
	}

	/** Closes a displayed interstitial and returns true; else false. */
	public static boolean onBackPressed() {
		if (displayed == null)
			return false;
		String location = displayed;
		displayed = null;
		if (delegate != null)
			delegate.didCloseInterstitial(location);
		return true;
	}

	public static void cacheInterstitial(final String location) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				cached.add(location);
				if (delegate != null)
					delegate.didCacheInterstitial(location);
			}
		});
	}

	public static boolean hasInterstitial(String location) {
		return cached.contains(location);
	}

	public static void showInterstitial(String location) {
		if (cached.remove(location)) {
			displayed = location;
			if (delegate != null)
				delegate.didDisplayInterstitial(location);
		}
	}

	public static boolean hasMoreApps(String location) {
		return false;
	}

	public static boolean hasRewardedVideo(String location) {
		return false;
	}
}
