/*
 * Hosts the Cocos2d-x game view and connects it to three interstitial ad networks. onCreate
 * initializes Unity Ads and Chartboost, caches the Chartboost "Default" location, and registers an
 * NDKReciever with AndroidNDKHelper. It also builds one AdMob interstitial and one request that
 * every later load reuses. showChartBoostInterstitial falls back to displayInterstitial when
 * Chartboost has nothing cached, and displayInterstitial reports a miss to native code through
 * sendInAppMsgToCpp. The lifecycle callbacks forward each event to Chartboost.
 */
package com.wellatro.celebrity.girls.tailor.cloth.expert.game;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity{
	boolean isGamePaused = false;
    public String policy;
    /**
     * Placement names must match those set up for the Unity Ads game; showUnityAd tries
     * interstitialPlacementId first, then rewardedVideoPlacementId, then videoPlacementId.
     */
    private String rewardedVideoPlacementId = "rewardedVideo";
    private String videoPlacementId = "video";
    private String interstitialPlacementId = "InterstitialAds";


    private static final String TAG ="chartboostInter";
	/**
	 * A single AdMob interstitial is reused for every show, and adRequest is built once and passed
	 * to each loadAd call.
	 */
	private InterstitialAd interstitial;
	private AdRequest adRequest;
	
    static Context app_context;
    
    
	NDKReciever crossCom;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);    	  
// unity ads now..  
    	  UnityAds.initialize(this,AppsConsts.UNITY_AD_ID, new UnityAdListener());
    	  
    	  
    	  Log.d("FB","Calling from here1");
// chart boost interstitial 
        Chartboost.startWithAppId(this, AppsConsts.chartBoostId,
                AppsConsts.chartBoostSign);
        
        Chartboost.onCreate(this);
    	
        // Caching at startup lets the first showChartBoostInterstitial find an ad through
        // hasInterstitial; after each show, that method refills the cache.
        Chartboost.cacheInterstitial("Default");
        
        
        Log.d("FB","Calling from here2");
        //--------------------setting up communication between ndk and cpp
		crossCom = new NDKReciever(this);
		AndroidNDKHelper.SetNDKReciever(crossCom);
		
		
		//------------ admob interstitial 
		
			
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AppsConsts.AD_MOB_INTERSTITIAL_ID);
		adRequest = new AdRequest.Builder().build();
        interAdLoader();     

	}

	 private class UnityAdListener implements IUnityAdsListener {

	        @Override
	        public void onUnityAdsReady(String s) {
	            // Only readiness is logged; start, finish and error events are ignored, so Unity
	            // playback results never reach the game.
	            Log.d(TAG,"onUnityAdsReady:    " + s);
	        }

	        @Override
	        public void onUnityAdsStart(String s) {

	        }

	        @Override
	        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

	        }

	        @Override
	        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

	        }
	    }
	
	
	

	 
	 
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB565 with 16-bit depth and 8-bit stencil
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
	//chartboost
	@Override
    protected void onStart() {
        super.onStart();

        // Each lifecycle callback calls super first and then forwards the same event to
        // Chartboost, so the SDK follows the activity's state.
        Chartboost.onStart(this);
        
    }

	@Override
    protected void onResume() {
        super.onResume();
        // Focus returns to the shared GL view so key events go to the game rather than to a view
        // that took focus earlier.
        if (this.getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance()) {
            Cocos2dxGLSurfaceView.getInstance().requestFocus();
        }
        Chartboost.onResume(this);

    }

	@Override
    protected void onPause() {
        super.onPause();
        Chartboost.onPause(this);

    }

	@Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);

    }

	@Override
    public void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(this);

    }

	@Override
    public void onBackPressed() {
        if (this.getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance()) {
            Cocos2dxGLSurfaceView.getInstance().requestFocus();
        }
        // If an interstitial is on screen, close it. Otherwise continue as you would.
        if (Chartboost.onBackPressed())
            return;
        else
            super.onBackPressed();
    }
	
	
	
	/**
	 * Placements are tried in the order interstitial, rewarded, then plain video, and only the
	 * first ready one is shown. If none is ready, only a log line results and native code is told
	 * nothing.
	 */
	public  void showUnityAd() {

		 if(UnityAds.isReady(interstitialPlacementId)){
	         	Log.d("unity ad appearing", interstitialPlacementId);
	             UnityAds.show(AppActivity.this,interstitialPlacementId);
			       
	         }   
	        else if(UnityAds.isReady(rewardedVideoPlacementId)){
	        	Log.d("unity ad appearing", rewardedVideoPlacementId);
	            UnityAds.show(AppActivity.this,rewardedVideoPlacementId);
				       
	        }
	        else if(UnityAds.isReady(videoPlacementId)){
	        	Log.d("unity ad appearing", videoPlacementId);
	            UnityAds.show(AppActivity.this,videoPlacementId);
				       
	        }
	        else Log.d("unity","not available");
    }
	
	
	public void showChartBoostInterstitial() {

                                Log.e(TAG, "showChartBoostInterstitial out");


                                //-----------------------------------Calling Chartboost---------
                                if (Chartboost.hasInterstitial("Default")) {
                                    Log.e(TAG, "showChartBoostInterstitial in new");
                                    Chartboost.showInterstitial("Default");
                                    Chartboost.cacheInterstitial("Default");
                                } else {
                                    Log.e(TAG, "showChartBoostInterstitial else not available calling admob");

                                    //-----------------------------------calling Admob------------------

                                       displayInterstitial();


                                }
                            }
	
	/**
	 * Loading happens only when some network is connected. The close listener is attached only in
	 * that case, and it reloads after each close so the single interstitial is ready again.
	 */
	public void interAdLoader() {

        if (isConnectingToInternet(this)) {

            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    interstitial.loadAd(adRequest);
                    Log.e("inter ad closed", "i am closed");
                    return;
                }
            });
        }

    }
	
	public void displayInterstitial() {
		
        // Show the interstitial if loaded; otherwise notify native code and request a new one.

        if (interstitial.isLoaded()) {
            Log.e("AdMob", "Interstitial");
            interstitial.show();

        } else {
            // Native code learns of the miss through returnFromFailedInterstitial with index "0",
            // and a fresh load is then requested for the next call.
            Log.e("AdMob", "Interstitial Failed here here");
            sendInAppMsgToCpp("returnFromFailedInterstitial", Integer.toString(0));
            interstitial.loadAd(adRequest);

            isConnectingToInternet(this);

        }
    }
  //----------------------------------------Sending msg to cpp file--------
	
	
	 public static void sendInAppMsgToCpp(String methodName, String index) {
	        // The payload is a one-key object, for example index "3" becomes {"bundleid":"3"},
	        // because accumulate on a fresh object stores a plain value. A JSONException is only
	        // printed, and the message is still sent.
	        JSONObject params = new JSONObject();
	        try {
	            params.accumulate(AppsConsts.BUNDLE_ID, index);
	        } catch (JSONException e) {
	            e.printStackTrace();

	        }
	        AndroidNDKHelper.SendMessageWithParameters(methodName, params);

	    }
	// checking internet connection
	public boolean isConnectingToInternet(Context context) {
		// Returns true as soon as any reported network is CONNECTED. It returns false when the
		// service or the array is null, or when no entry is connected.
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int j = 0; j < info.length; j++) {
					if (info[j].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}

		}
		return false;
	}
}
