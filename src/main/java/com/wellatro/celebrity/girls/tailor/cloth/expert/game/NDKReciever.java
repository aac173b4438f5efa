/*
 * Receives requests from the native game side and answers through sendInAppMsgToCpp, which goes
 * through AndroidNDKHelper. The constructor starts Chartboost through a new MyChartBoost, checks
 * external storage, and creates the save folder. Most ad handlers pass straight to AppActivity.
 * loadAdMob builds one AdMob banner, and its height goes back to the native side after the first
 * load. savePhoto and setWallpaper both read the same PNG from the app's files directory. adCalled
 * and loaded hold the banner state shared by creation, hide and show.
 */
package com.wellatro.celebrity.girls.tailor.cloth.expert.game;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class NDKReciever {

	LinearLayout adLayout;
	AdView adMobAdView;
	/**
	 * Set to true when banner creation starts and never reset. loadAdMob therefore builds at most
	 * one banner, and hide and show act only after that point.
	 */
	boolean adCalled;

	/**
	 * The banner's natural height in pixels, measured on each load.
	 */
	int height = 0;
	/**
	 * loaded becomes true once the height has been sent, so the native side is told only once.
	 */
	boolean loaded = false, loaded2 = false;

	/**
	 * Building this object starts Chartboost as a side effect.
	 */
	public NDKReciever(AppActivity context) {
		this.context = context;
		adCalled = false;
		chartboostObj = new MyChartBoost();
		chartboostObj.fatchChartBoost(context);
		 // Only the MEDIA_MOUNTED state counts. Any other state, read-only included, makes
		 // savePhoto just show a "not found" toast.
		 isSdCardAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

		 
		 if (isSdCardAvailable) {
		 FilePathTemp = "/mnt/sdcard/CelebrityGirlsTailor";

		 Log.d("Paths", "Folder Path: " + FilePathTemp);

		 File fileDir = new File(FilePathTemp);
		 // The result of mkdirs is not checked. If the folder is missing, the later write fails
		 // and savePhoto reports the failure.
		 fileDir.mkdirs();
		 }

	}

	AppActivity context;
	MyChartBoost chartboostObj;
	protected static final String TAG = "Chart Boost Ads";

	public void loadAdMobBanner(JSONObject msg) {

		loadAdMob();
	}

	/**
	 * This handler and the three after it pass straight to AppActivity.
	 */
	public void loadAdMobInterstitial(JSONObject msg) {
		context.displayInterstitial();
	}

	public void requestAdMobInterstitial(JSONObject msg) {
		context.interAdLoader();
	}

	public void callChartBoostInterAd(JSONObject msg) {
		Log.e("inside chartBoast call", "NDK Reciver");
		context.showChartBoostInterstitial();
	}

	public void DisplayUnityRewardedVideoAd(JSONObject msg) {
		Log.d("unity", "successfull call from c++ side");
		context.showUnityAd();
	}

	// SAVE PHOTO
	private String toastString;
	private boolean isSdCardAvailable;
	private String FilePathTemp;

	public void savePhoto(JSONObject msg) {
		if (isSdCardAvailable) {
			String filename = galleryImagePath();

			Log.d("Paths", "File Path = " + filename);

			// decodeFile returns null for a missing or unreadable file. The compress call inside
			// the try then throws, the file is deleted, and the failure toast is shown.
			Bitmap bm = BitmapFactory.decodeFile(filename);

			// Create image name
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"'game_'yyyyMMdd_hhmmss'.jpg'");
			// The quoted parts are literal, so the name is "game_", then the date, an underscore,
			// the 12-hour time, and ".jpg". Because hh is 12-hour, 3:00:00 AM and 3:00:00 PM on
			// the same day give the same name, and so do two saves in one second.
			String strDate = dateFormat.format(new Date());

			// Target file in the save folder
			File imageFile = new File(FilePathTemp, strDate);
			// An existing file with the same name is removed first, so a clash replaces the older
			// image.
			if (imageFile.exists()) {
				imageFile.delete();
			}

			try (FileOutputStream imageSave = new FileOutputStream(imageFile)) {
				// Compress and save image to SD card
				bm.compress(Bitmap.CompressFormat.JPEG, 90, imageSave);

				imageSave.flush();
				imageSave.close();
				toastString = "Image has been saved successfully in your device SD card.";
				// The toast is shown only after flush and close succeed; on an exception the
				// partial file is removed and the user is told.
				showToast();
			} catch (Exception e) {
				e.printStackTrace();
				imageFile.delete();
				toastString = "Image could not be saved.";
				showToast();
			}
		} else {
			toastString = "SD Card not found.";
			showToast();
		}
	}

	public void setWallpaper(JSONObject msg) {
		try {
			// Any failure, including a missing image, is only printed. No toast is shown.
			WallpaperManager.getInstance(context).setBitmap(BitmapFactory.decodeFile(galleryImagePath()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The image the native side wrote into the app's files directory under a fixed name.
	private String galleryImagePath() {
		return "/data/data/" + context.getPackageName()
				+ "/files/GalleryImageName" + ".png";
	}

	private void showToast() {
		try {
			// Any exception is swallowed, for example one raised when this is called from a thread
			// without a Looper.
			Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}
	
	private void loadAdMob() {
		try {
			// adCalled is set before the view is built. If something below throws, no banner is
			// attempted again.
			if (context.isConnectingToInternet(context) && adCalled == false) {
				adCalled = true;
				Log.d("AdMob", "Inside Admob");

				// The screen is kept on for as long as the window is shown.
				context.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						context.getWindowManager().getDefaultDisplay()
								.getWidth(), -90);

				params.gravity = Gravity.TOP;
				
				adMobAdView = new AdView(context);
				// The smart banner size adjusts the ad to the screen width.
				adMobAdView.setAdSize(AdSize.SMART_BANNER);
			    adMobAdView.setAdUnitId("ca-app-pub-8588993328564655/6407569753");
				AdRequest adRequest = new AdRequest.Builder().build();
				adMobAdView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						
								
							int visibility = adMobAdView.getVisibility();
							adMobAdView.setVisibility(View.GONE);
							adMobAdView.setVisibility(visibility);
							adMobAdView.setBackgroundColor(Color.BLACK);

							// Measuring unconstrained gives the banner's natural height, which
							// is sent to the native side.
							adMobAdView.measure(
									View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
									View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
							// Measuring with UNSPECIFIED on both axes means no limit from the
							// parent.
							height = adMobAdView.getMeasuredHeight();

							Log.d("Adload ndkReceiver.java",
									"Value: " + Integer.toString(height));

							// Later loads still re-measure height, but they do not notify the
							// native side.
							if (loaded == false) {
								loaded = true;
								Log.d("Ad load Status", "loaded and returning");

									
									// The height is sent as a string, for example "90", under the
									// method name returnFromBanner.
									sendInAppMsgToCpp("returnFromBanner",
											Integer.toString(height));
								}
						
					}

					@Override
					public void onAdOpened() {
						// Opening and closing the ad both hand focus back, the same way leaving
						// the app does.
						onAdLeftApplication();
					}

					@Override
					public void onAdClosed() {

						onAdLeftApplication();
					}

					@Override
					public void onAdLeftApplication() {
						// Focus goes back to the game's GL surface when something else took it, so
						// game input works again.
						if (context.getCurrentFocus() != Cocos2dxGLSurfaceView
								.getInstance()) {

							Cocos2dxGLSurfaceView.getInstance().requestFocus();
						}
					}

				});

				adMobAdView.loadAd(adRequest);
				// The background stays transparent until the first onAdLoaded sets it to black.
				adMobAdView.setBackgroundColor(Color.TRANSPARENT);
				context.addContentView(adMobAdView, params);
	
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("Ad load Status", "Failed");
		}
	}
	
	/**
	 * hideAd and showAd post their work to the UI thread, because Android views may only be
	 * changed there.
	 */
	public void hideAd( JSONObject msg) {
		Log.d("Ad load Status", "Hidden");
		hideAdLocal();
	}

	public void showAd( JSONObject msg) {
		Log.d("Ad load Status", "Visible");
		showAdLocal();
	}

	private void hideAdLocal() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adCalled) {

					if (adMobAdView.isEnabled()) {
						adMobAdView.setEnabled(false);
					}
					// INVISIBLE keeps the banner's layout space. showAdLocal only undoes
					// INVISIBLE, so a GONE banner stays hidden.
					if (adMobAdView.getVisibility() != View.INVISIBLE) {
						adMobAdView.setVisibility(View.INVISIBLE);
					}

				}
			}

		});
	}

	private void showAdLocal() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adCalled) {

					if (!adMobAdView.isEnabled()) {
						adMobAdView.setEnabled(true);
					}
					if (adMobAdView.getVisibility() == View.INVISIBLE) {
						adMobAdView.setVisibility(View.VISIBLE);
					}

				}
			}

		});
	}

	public static void sendInAppMsgToCpp(String method_name, String msg) {
		final JSONObject params = new JSONObject();
		try {
			// The value is put under the key AppsConsts.BUNDLE_ID. If that fails, the error is
			// printed and the message is still sent with an empty object.
			params.accumulate(AppsConsts.BUNDLE_ID, msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AndroidNDKHelper.SendMessageWithParameters(method_name, params);
	}

}
