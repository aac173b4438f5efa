// Stand-in for Unity Ads: no network. Which placements it serves is its own state, none by default,
// set only by servePlacements; once initialised, each served placement is ready.
package com.unity3d.ads;

import android.app.Activity;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
	public enum FinishState {
		COMPLETED
	}

	public enum UnityAdsError {
	}

	private static IUnityAdsListener listener;
	private static final Set<String> served = new LinkedHashSet<String>();
	/** The placement shown last since initialize, or null. */
	public static String lastShown;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
		listener = unityAdsListener;
		lastShown = null;
		announceReady();
	}

	/** The stand-in's own call: the placements that the network serves. */
	public static void servePlacements(String... placementIds) {
		served.clear();
		Collections.addAll(served, placementIds);
		announceReady();
	}

	private static void announceReady() {
		if (listener != null)
			for (String placementId : served)
				listener.onUnityAdsReady(placementId);
	}

	public static boolean isReady(String placementId) {
		return listener != null && served.contains(placementId);
	}

	public static void show(Activity activity, String placementId) {
		if (!isReady(placementId))
			return;
		lastShown = placementId;
		listener.onUnityAdsStart(placementId);
		// Finishes at once here; the real SDK reports finishing after the ad plays.
		listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}
