// Stand-in for Google Mobile Ads' banner size; the smart banner is 50dp high.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Fixed at 50dp here; the real smart banner's height follows the screen.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
