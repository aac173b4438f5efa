// Stand-in for the Chartboost SDK's error kinds; the stand-in SDK reports no errors.
package com.chartboost.sdk.Model;

public class CBError {
	public enum CBImpressionError {
	}

	public enum CBClickError {
	}
}
