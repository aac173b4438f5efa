/*
 * Connects an AppActivity to the Chartboost SDK and preloads interstitial ads. fatchChartBoost
 * registers the delegate and starts the SDK with keys from AppsConsts. It then passes create and
 * start events to the activity it was given, and asks for an ad at the "Default" location.
 * showChartBoostInterstitial shows that ad and at once asks for the next one. The delegate logs
 * every callback and keeps cachedLocations in line with what the SDK reports as ready. The
 * lifecycle overrides pass events on using the context saved by fatchChartBoost, so that call must
 * come first for them to hand the SDK a non-null activity.
 */
package com.wellatro.celebrity.girls.tailor.cloth.expert.game;

import android.os.Bundle;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.ArrayList;

public class MyChartBoost extends AppActivity{
	/**
	 * Every SDK call in this class, including the lifecycle forwards, uses this activity and not
	 * this instance.
	 */
	AppActivity context;
    // The tag, for logging purposes
    protected static final String TAG = "Chart Boost";

	
    /**
     * A single list shared by the interstitial, More Apps and rewarded video callbacks. A location
     * cached for two ad types is one entry. The contains checks keep it free of duplicates.
     */
    private ArrayList<String> cachedLocations = new ArrayList<String>();
    
    /**
     * The delegate is set before startWithAppId so that callbacks raised during startup, such as
     * didInitialize, reach it. setActivityCallbacks(false) stops the SDK from following activity
     * events by itself, which is why onCreate and onStart are called by hand below.
     */
    public void fatchChartBoost(AppActivity context) {
    	Log.d(TAG, "ChartBoost load called");
    	this.context =context;
		Chartboost.setActivityCallbacks(false);
		Chartboost.setDelegate(delegate);
        Chartboost.startWithAppId(this.context, AppsConsts.chartBoostId, AppsConsts.chartBoostSign);
        
        //add logging
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        
		Chartboost.onCreate(this.context);
		Chartboost.onStart(this.context);
		// Preloading here gives the first showChartBoostInterstitial call an ad it can find.
		Chartboost.cacheInterstitial("Default");
    }
    
	@Override
	public void showChartBoostInterstitial() {
		Log.e(TAG, "showChartBoostInterstitial out");
		Log.w("blah", "blah blah");
		// When nothing is cached this does nothing, and it makes no new cache request either.
		if (Chartboost.hasInterstitial("Default")) {
			Log.e(TAG, "showChartBoostInterstitial in");
			Chartboost.showInterstitial("Default");
			// A new request goes out right after showing, so a later call can find the next ad.
			Chartboost.cacheInterstitial("Default");
		}
	}
	
	// Delegate
    public ChartboostDelegate delegate =new ChartboostDelegate()
    {
        /*
         * Interstitial callback methods
         */
        
        @Override
        public boolean shouldRequestInterstitial(String location) {
        	// The should* methods only log and return true, so the SDK may fetch and show every ad
        	// type at every location.
        	Log.e(TAG, "Should request interstitial at " + location + "?");
            return true;
        }
        
        @Override
        public boolean shouldDisplayInterstitial(String location) {
        	Log.e(TAG, "Should display interstitial at " + location + "?");
            return true;
        }
        
        @Override
        public void didCacheInterstitial(String location) {
        	Log.e(TAG, "Interstitial cached at " + location);
        	
            // A location is added only when the SDK confirms an ad is there and the location is
            // not yet listed. For example, caching "Default" twice still leaves one entry.
            if (Chartboost.hasInterstitial(location) && !cachedLocations.contains(location)){
            	cachedLocations.add(location);
            }
        }
        
        @Override
    	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        	// Nothing is retried in this class. After a failed load, showChartBoostInterstitial
        	// finds no ad until cacheInterstitial is called again.
        	Log.e(TAG, "Interstitial failed to load at " + location + " with error: " + error.name());
        }
        
        @Override
        public void didDismissInterstitial(String location) {
        	Log.e(TAG, "Interstitial dismissed at " + location);
        }
        
        @Override
        public void didCloseInterstitial(String location) {
        	Log.e(TAG, "Interstitial closed at " + location);
        }
        
        @Override
        public void didClickInterstitial(String location) {
        	Log.e(TAG, "Interstitial clicked at " + location);
        }
        
        @Override
        public void didDisplayInterstitial(String location) {
            // Clear location from cache list
            if (cachedLocations.contains(location) && !Chartboost.hasInterstitial(location)){
            	// A location is removed only when the SDK no longer holds an ad there. If another
            	// ad is already cached at it, the entry stays.
            	cachedLocations.remove(location);
            }
            
        	Log.e(TAG, "Interstitial displayed at " + location);
        }
        
        /*
         * More Apps callback methods
         */
        
        @Override
        public boolean shouldRequestMoreApps(String location) {
        	Log.e(TAG, "Should request More Apps at " + location + "?");
            return true;
        }
        
        @Override
        public boolean shouldDisplayMoreApps(String location) {
        	Log.e(TAG, "Should display More Apps at " + location + "?");
            return true;
        }
        
        @Override
        public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
        	Log.e(TAG, "More Apps failed to load at " + location + " with error: " + error.name());

        }
        
        @Override
        public void didCacheMoreApps(String location) {
        	Log.e(TAG, "More Apps cached at " + location);
        	
            // Same rule as for interstitials, using the same list.
            if (Chartboost.hasMoreApps(location) && !cachedLocations.contains(location)){
            	cachedLocations.add(location);
            }
        }
        
        @Override
        public void didDismissMoreApps(String location) {
        	Log.e(TAG, "More Apps dismissed at " + location);
        }
        
        @Override
        public void didCloseMoreApps(String location) {
        	Log.e(TAG, "More Apps closed at " + location);
        }
        
        @Override
        public void didClickMoreApps(String location) {
        	Log.e(TAG, "More Apps clicked at " + location);
        }
        
        @Override
        public void didDisplayMoreApps(String location) {
            // Clear location from cache list
            if (cachedLocations.contains(location) && !Chartboost.hasMoreApps(location)){
            	// Same check as for interstitials: the entry stays while the SDK still has More
            	// Apps content at this location.
            	cachedLocations.remove(location);
            }
            
        	Log.e(TAG, "More Apps displayed at " + location);
        }
        
        
        /*
         * General
         */
        
        @Override
        public void didFailToRecordClick(String uri, CBError.CBClickError error) {
        	// The uri may be null and is then logged as the text "null".
        	Log.e(TAG, "Failed to record click " + ((uri != null) ? uri : "null") + ", error: " + error.name());
        }
        
        
        /*
         * Rewarded Video callback methods
         */
        
    	@Override
    	public boolean shouldDisplayRewardedVideo(String location) {
        	Log.e(TAG, "Should display rewarded video at " + location + "?");
    		// Allows every rewarded video to be shown.
    		return true;
    	}
    	
    	@Override
    	public void didCacheRewardedVideo(String location) {
    		
    		// Check if location was added to cache
    		// already, otherwise could result in duplicates
    		if (Chartboost.hasRewardedVideo(location) && !cachedLocations.contains(location)) {
    			cachedLocations.add(location);
    		}
    		Log.e(TAG, "Did cache rewarded video " + location);
    	}
    	
    	@Override
    	public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
    	 	Log.e(TAG, "Rewarded Video failed to load at " + location + " with error: " + error.name());

    	}
    	
    	@Override
    	public void didDismissRewardedVideo(String location) {
    	 	Log.e(TAG, "Rewarded video dismissed at " + location);
    	}
    	
    	@Override
    	public void didCloseRewardedVideo(String location) {
    	 	Log.e(TAG, "Rewarded video closed at " + location);
    	}
    	
    	@Override
    	public void didClickRewardedVideo(String location) {
    	 	Log.e(TAG, "Rewarded video clicked at " + location);
    	}
    	
    	@Override
    	public void didCompleteRewardedVideo(String location, int reward) {
    	 	// The reward amount is only logged. Nothing in this class grants it.
    	 	Log.e(TAG, "Rewarded video completed at " + location + "for reward: " + reward);
    	}
    	
    	@Override
    	public void willDisplayVideo(String location) {
    	 	Log.e(TAG, "Will display rewarded video at " + location);
    	}
    	
    	@Override
    	public void didDisplayRewardedVideo(String location) {

    	}

    	
        /*
         * In-Play callback methods
         */
    	@Override
    	public void didCacheInPlay(String location) {
    	 	// In-Play results are only logged and are not tracked in cachedLocations.
    	 	Log.e(TAG, "In Play loaded at " + location);
    	}
    	
    	@Override
    	public void didFailToLoadInPlay(String location, CBImpressionError error) {
    	 	Log.e(TAG, "In play failed to load at " + location + ", with error: " + error);
    	}
    	
    	// Called once the Chartboost SDK has finished initializing.
    	@Override
    	public void didInitialize() {
    		Log.e(TAG, "Chartboost SDK is initialized and ready!");
    	}
        
    };
    
    @Override
	public void onStart() 
	{
	    // Each lifecycle override calls super first, then passes the event to the SDK with the
	    // saved context.
	    super.onStart();
	    // Notify the SDK of the beginning of a user session.
	    Chartboost.onStart(context);
	    Log.e(TAG, "onStart");
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Notify the SDK of the resumption of a user session.
		Chartboost.onResume(context);
	} 
	  
	@Override
	public void onPause() 
	{
		super.onPause();
		// Notify the SDK that the session is paused.
		Chartboost.onPause(context);
	}
	
	@Override
	public void onStop() 
	{
	    super.onStop();
	    // Notify the SDK that the session is stopped.
	    Chartboost.onStop(context);
	}
	
	@Override
	public void onDestroy() 
	{
	    super.onDestroy();
	    // Destroy Chartboost views and classes
	    Chartboost.onDestroy(context);
	}
	
	/**
	 * Chartboost.onBackPressed returns true when it handled the key by closing an ad on screen. In
	 * that case the activity's default back handling is skipped.
	 */
	@Override
	public void onBackPressed() 
	{
	    // If an interstitial is on-screen, close it.
	    if (Chartboost.onBackPressed())
	        return;
	    else
	        super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	}

}
