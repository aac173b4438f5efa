package com.wellatro.celebrity.girls.tailor.cloth.expert.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.unity3d.ads.UnityAds;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric hosts the game as Android would, and this launcher plays the C++ side. It
 * sends each line of the file named by -Dmessages to AndroidNDKHelper and prints the app's log
 * lines, its toasts and what Java sends to C++. -Dplacements names the Unity placements served.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void run() throws Exception {
		// Sends the app's log to standard output, next to the launcher's lines.
		ShadowLog.stream = System.out;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String placements = System.getProperty("placements", "");
		// Comma-separated; an unset property serves no placements.
		UnityAds.servePlacements(placements.isEmpty() ? new String[0] : placements.split(","));
		File image = new File("/data/data/" + RuntimeEnvironment.getApplication().getPackageName()
				+ "/files/GalleryImageName.png");
		// An image already there is kept; otherwise the game gets a plain 64×48 picture.
		if (!image.exists()) {
			image.getParentFile().mkdirs();
			BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = picture.createGraphics();
			graphics.setColor(Color.MAGENTA);
			graphics.fillRect(0, 0, 64, 48);
			ImageIO.write(picture, "png", image);
		}

		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		report();
		// -Dmessages is required; unset, Paths.get fails before any message is sent.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
			if (line.trim().isEmpty())
				continue;
			System.out.println("C++ -> Java: " + line);
			AndroidNDKHelper.RecieveCppMessage(line);
			// Runs everything the message posted, so its effects are reported with it.
			shadowOf(Looper.getMainLooper()).idle();
			report();
		}
		System.out.println("back pressed");
		// Back is pressed first so the back handling runs before teardown.
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		report();
	}

	private int toastsShown;

	private void report() {
		for (String json : ShadowAndroidNDKHelper.received)
			System.out.println("Java -> C++: " + json);
		// Cleared so each message is printed once.
		ShadowAndroidNDKHelper.received.clear();
		// the app shows at most one toast a message
		if (ShadowToast.shownToastCount() > toastsShown) {
			toastsShown = ShadowToast.shownToastCount();
			// Only the newest toast is printed, so if more than one were shown, the earlier ones
			// would not appear.
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
