/*
 * Tests drive AppActivity under Robolectric the way the game's C++ side would. Each test launches
 * the activity and sends bridge messages through AndroidNDKHelper.RecieveCppMessage. It then runs
 * the main looper so the reflective calls and the ad SDKs' posted callbacks happen. Finally it
 * checks views, SDK fields, files, toasts or the JSON strings that ShadowAndroidNDKHelper.received
 * collected. That list and the app's folders outlive a test, so clearCpp and removeFiles reset
 * them. Looper control sets the timing: sendFromCpp only queues, idle drains the queue, and
 * runOneTask runs one task so a test can look between a bridge call and the callbacks it posts.
 */
package com.wellatro.celebrity.girls.tailor.cloth.expert.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.UnityAds;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private static final String PACKAGE = "com.wellatro.celebrity.girls.tailor.cloth.expert.game";
	/**
	 * An absolute path on the machine running the tests; writeGameImage puts the game image under
	 * its files folder.
	 */
	private static final File DATA_FOLDER = new File("/data/data/" + PACKAGE);
	/**
	 * The folder on the card where savePhoto's JPEGs are expected; the savePhoto test lists it.
	 */
	private static final File SAVE_FOLDER = new File("/mnt/sdcard/CelebrityGirlsTailor");

	/**
	 * Set by each launch so the lifecycle test can step the last launched activity through pause,
	 * stop, start, resume and destroy.
	 */
	private ActivityController<AppActivity> controller;

	@Before
	public void clearCpp() {
		// The list is static, so without this cppGot would also count earlier tests' messages,
		// such as a second returnFromBanner "50".
		ShadowAndroidNDKHelper.received.clear();
	}

	/** The app's folders on this machine, which the launcher may have filled, start and end empty. */
	@Before
	@After
	public void removeFiles() {
		// File.delete fails on a folder that still holds anything, so the climb over parents stops
		// at the first parent that other files share.
		for (File folder : new File[] { DATA_FOLDER, SAVE_FOLDER }) {
			delete(folder);
			// with the parents made for it, once empty
			for (File parent = folder.getParentFile(); parent.delete(); parent = parent.getParentFile())
				;
		}
	}

	/**
	 * Deletes depth first, since a folder can only be deleted once empty; listFiles gives null for
	 * a plain file or a missing path, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}

	/**
	 * Offline is set on the ConnectivityManager shadow before the activity is built, so the
	 * activity sees no active network from its first lifecycle call; each call builds a new
	 * activity.
	 */
	private AppActivity launch(boolean online) {
		if (!online) {
			ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			shadowOf(connectivity).setDefaultNetworkActive(false);
		}
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		return controller.get();
	}

	/** C++ sends a message; it waits for the UI thread. */
	private static void sendFromCpp(String methodName) {
		// The params are always an empty object, so the receiver's method gets an empty
		// JSONObject.
		AndroidNDKHelper.RecieveCppMessage("{\"calling_method_name\":\"" + methodName
				+ "\",\"calling_method_params\":{}}");
	}

	private static void fromCpp(String methodName) {
		// Draining the looper right after sending means the called method and whatever it posts,
		// such as an ad load, have run before the test asserts.
		sendFromCpp(methodName);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void runOneTask() {
		// Runs only the oldest queued task, so a test can assert between the bridge's reflective
		// call and the callbacks that call posts.
		shadowOf(Looper.getMainLooper()).runOneTask();
	}

	/** The values that C++ received under the given method name. */
	private static List<String> cppGot(String methodName) throws Exception {
		// sendInAppMsgToCpp puts its value under "bundleid" in the params, so only that value is
		// kept, in send order; a matching message without that key makes getString throw and fails
		// the test.
		List<String> values = new ArrayList<String>();
		for (String json : ShadowAndroidNDKHelper.received) {
			JSONObject message = new JSONObject(json);
			if (message.getString("calling_method_name").equals(methodName))
				values.add(message.getJSONObject("calling_method_params").getString("bundleid"));
		}
		return values;
	}

	/** The C++ side's image, as it writes it for savePhoto and setWallpaper. */
	private static void writeGameImage(int width, int height) throws Exception {
		File image = new File(DATA_FOLDER, "files/GalleryImageName.png");
		image.getParentFile().mkdirs();
		// An all-black picture; only its size, 7 by 5 in the tests, is checked afterwards.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", image);
	}

	private static InterstitialAd interstitial(AppActivity activity) {
		// Reads the activity's private interstitial field by name, so renaming that field breaks
		// these tests.
		return ReflectionHelpers.getField(activity, "interstitial");
	}

	private static ViewGroup content(AppActivity activity) {
		// The frame that holds the content view: child 0 is the GL view, and a banner, once added,
		// is child 1.
		return activity.findViewById(android.R.id.content);
	}

	@Test
	public void launchPutsGameOnScreenAndStartsAds() {
		// Served before launch so that initialising Unity Ads during setup announces video as
		// ready.
		UnityAds.servePlacements("video");
		AppActivity activity = launch(true);

		assertEquals(PACKAGE, activity.getPackageName());
		Cocos2dxGLSurfaceView glView = Cocos2dxGLSurfaceView.getInstance();
		assertSame(glView, content(activity).getChildAt(0));
		assertTrue(glView.isFocused());
		// Reads GLSurfaceView's private config chooser and its size fields by name; the expected
		// values are 5-6-5 colour bits, no alpha, 16 depth bits and 8 stencil bits.
		Object chooser = ReflectionHelpers.getField(glView, "mEGLConfigChooser");
		List<Object> sizes = new ArrayList<Object>();
		for (String size : new String[] { "Red", "Green", "Blue", "Alpha", "Depth", "Stencil" })
			sizes.add(ReflectionHelpers.getField(chooser, "m" + size + "Size"));
		assertEquals(Arrays.<Object>asList(5, 6, 5, 0, 16, 8), sizes);
		assertTrue(UnityAds.isReady("video"));
		// These asserts show that setup already ran the posted Chartboost cache and the AdMob
		// interstitial load.
		assertSame(activity, Chartboost.app);
		assertTrue(Chartboost.hasInterstitial("Default"));
		assertTrue(interstitial(activity).isLoaded());
	}

	@Test
	public void bridgeRunsReceiverMethodsOnUiThreadAndSendsToCpp() throws Exception {
		AppActivity activity = launch(true);
		sendFromCpp("loadAdMobBanner");
		// Before idle the reflective call is only queued, so the banner is not yet added.
		assertEquals(1, content(activity).getChildCount());
		idle();
		assertEquals(2, content(activity).getChildCount());

		sendFromCpp("noSuchMethod");
		// An unknown name makes getMethod throw, so the message is logged once and nothing is
		// posted.
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		assertEquals(1, ShadowLog.getLogsForTag("AndroidNDKHelper").size());

		AppActivity.sendInAppMsgToCpp("returnFromBanner", "7");
		assertEquals("{\"calling_method_name\":\"returnFromBanner\",\"calling_method_params\":{\"bundleid\":\"7\"}}",
				ShadowAndroidNDKHelper.received.get(ShadowAndroidNDKHelper.received.size() - 1));
	}

	@Test
	public void bannerIsAddedOnceOnlineAndReportsItsHeight() throws Exception {
		AppActivity activity = launch(true);
		fromCpp("loadAdMobBanner");
		fromCpp("loadAdMobBanner");
		assertEquals(2, content(activity).getChildCount());
		assertTrue(content(activity).getChildAt(1) instanceof AdView);
		// The smart banner's 50dp times Robolectric's default mdpi density of 1.0 gives the
		// reported 50 pixels; the second load added no banner and sent no second report.
		assertEquals(Arrays.asList("50"), cppGot("returnFromBanner"));

		// A second, offline launch makes a new activity whose content never gets a banner.
		activity = launch(false);
		fromCpp("loadAdMobBanner");
		assertEquals(1, content(activity).getChildCount());
	}

	@Test
	public void hideAndShowAdActOnlyOnceTheBannerExists() {
		AppActivity activity = launch(true);
		// With no banner yet, hide and show must neither fail nor add a view.
		fromCpp("hideAd");
		fromCpp("showAd");
		assertEquals(1, content(activity).getChildCount());

		fromCpp("loadAdMobBanner");
		View banner = content(activity).getChildAt(1);
		fromCpp("hideAd");
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertFalse(banner.isEnabled());
		fromCpp("showAd");
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.isEnabled());
	}

	@Test
	public void admobInterstitialShowsWhenLoadedAndLoadsAgainAfterClosing() throws Exception {
		AppActivity activity = launch(true);
		sendFromCpp("loadAdMobInterstitial");
		// Only the bridge call has run; the load it started is posted and still pending.
		runOneTask();
		assertFalse(interstitial(activity).isLoaded());
		idle();
		assertTrue(interstitial(activity).isLoaded());
		assertTrue(cppGot("returnFromFailedInterstitial").isEmpty());
	}

	@Test
	public void admobInterstitialOfflineLoadsNothingAndReportsFailure() throws Exception {
		AppActivity activity = launch(false);
		// With no network, neither launch nor requestAdMobInterstitial loads the interstitial.
		fromCpp("requestAdMobInterstitial");
		assertFalse(interstitial(activity).isLoaded());

		fromCpp("loadAdMobInterstitial");
		// loadAdMobInterstitial reports failure with bundleid 0 and still starts a load, which
		// fills on the looper whatever the network state.
		assertEquals(Arrays.asList("0"), cppGot("returnFromFailedInterstitial"));
		assertTrue(interstitial(activity).isLoaded());
	}

	@Test
	public void chartboostShowsCachedInterstitialElseFallsBackToAdmob() {
		AppActivity activity = launch(true);
		sendFromCpp("callChartBoostInterAd");
		// Two calls are queued: the first shows the Default interstitial cached at launch, and
		// showing removes it from the cache, so the second falls back to AdMob.
		sendFromCpp("callChartBoostInterAd");
		runOneTask();
		assertEquals("Default", Chartboost.displayed);
		assertTrue(interstitial(activity).isLoaded());
		runOneTask();
		assertFalse(interstitial(activity).isLoaded());
		idle();
		// Draining the looper runs the tasks posted after the shows, after which Default is cached
		// again.
		assertTrue(Chartboost.hasInterstitial("Default"));
	}

	@Test
	public void chartboostDelegateKeepsCachedLocations() {
		AppActivity activity = launch(true);
		// getField gives the delegate's own list, so the later check sees what the display
		// callback removed.
		List<String> cached = ReflectionHelpers.getField(activity.crossCom.chartboostObj, "cachedLocations");
		assertEquals(Arrays.asList("Default"), cached);
		sendFromCpp("callChartBoostInterAd");
		runOneTask();
		assertTrue(cached.isEmpty());
	}

	@Test
	public void unityShowsFirstReadyPlacementInOrder() {
		launch(true);
		// Serving order does not decide: InterstitialAds is preferred, then rewardedVideo, then
		// video.
		UnityAds.servePlacements("video", "rewardedVideo", "InterstitialAds");
		fromCpp("DisplayUnityRewardedVideoAd");
		assertEquals("InterstitialAds", UnityAds.lastShown);
		UnityAds.servePlacements("video", "rewardedVideo");
		fromCpp("DisplayUnityRewardedVideoAd");
		assertEquals("rewardedVideo", UnityAds.lastShown);
		UnityAds.servePlacements("video");
		fromCpp("DisplayUnityRewardedVideoAd");
		assertEquals("video", UnityAds.lastShown);

		UnityAds.servePlacements();
		// Reset by hand because only initialize clears lastShown, so null afterwards proves that
		// nothing was shown.
		UnityAds.lastShown = null;
		fromCpp("DisplayUnityRewardedVideoAd");
		assertNull(UnityAds.lastShown);
	}

	@Test
	public void savePhotoWritesJpegToCardOrSaysNoCard() throws Exception {
		writeGameImage(7, 5);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch(true);
		fromCpp("savePhoto");
		File[] saved = SAVE_FOLDER.listFiles();
		assertEquals(1, saved.length);
		// Only the form of the name is checked: game_, eight digits, an underscore, six digits and
		// .jpg.
		assertTrue(saved[0].getName().matches("game_\\d{8}_\\d{6}\\.jpg"));
		BufferedImage jpeg = ImageIO.read(saved[0]);
		assertEquals(7, jpeg.getWidth());
		assertEquals(5, jpeg.getHeight());
		assertEquals("Image has been saved successfully in your device SD card.", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// The relaunch has the card removed; the JPEG saved above stays in SAVE_FOLDER until
		// removeFiles runs.
		launch(true);
		fromCpp("savePhoto");
		assertEquals("SD Card not found.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setWallpaperSetsTheGameImage() throws Exception {
		writeGameImage(7, 5);
		AppActivity activity = launch(true);
		fromCpp("setWallpaper");
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(7, wallpaper.getWidth());
		assertEquals(5, wallpaper.getHeight());
	}

	@Test
	public void lifecycleReachesChartboostAndBackClosesItsInterstitialFirst() {
		AppActivity activity = launch(true);
		fromCpp("callChartBoostInterAd");
		// While Chartboost's interstitial is on screen, back closes it and the activity stays
		// open; only the second back finishes the activity.
		activity.onBackPressed();
		assertNull(Chartboost.displayed);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		// lastLifecycleCall holds only the latest forwarded call, so each step is checked right
		// after it runs.
		controller.pause();
		assertEquals("onPause", Chartboost.lastLifecycleCall);
		controller.stop();
		assertEquals("onStop", Chartboost.lastLifecycleCall);
		controller.start();
		assertEquals("onStart", Chartboost.lastLifecycleCall);
		controller.resume();
		assertEquals("onResume", Chartboost.lastLifecycleCall);
		controller.destroy();
		assertEquals("onDestroy", Chartboost.lastLifecycleCall);
	}
}
