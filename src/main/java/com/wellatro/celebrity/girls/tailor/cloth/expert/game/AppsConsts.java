/*
 * Shared constants: ad-network IDs that AppActivity reads in onCreate, and the names and JSON key
 * used when messaging native code, where sendInAppMsgToCpp stores its index under BUNDLE_ID.
 */
package com.wellatro.celebrity.girls.tailor.cloth.expert.game;

public class AppsConsts 
{
	public static final String LOAD_APDMOB_INTER = "loadAdmobInter";

    public static   final String BUNDLE_ID = "bundleid";

    public static final String LOAD_ADMOB= "loadADMob";
    
    public static AppActivity contxt;
    
	 /**
	  * Chartboost.startWithAppId receives this ID and the signature below together as one pair.
	  */
	 public static final String chartBoostId = "YOUR_CHARTBOOST_APP_ID";
	 public static final String chartBoostSign = "YOUR_CHARTBOOST_APP_SIGNATURE";
	  
	 
	 static final public String PROJECT_NAME = "CelebrityGirlsTailor";
	 public static final String UNITY_AD_ID = "YOUR_UNITY_GAME_ID";
	 
	 public static final  String AD_MOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	 public static final  String AD_MOB_BANNER_ID       = "YOUR_ADMOB_BANNER_UNIT_ID";
}
