/*
 * Shared base for the app's Robolectric tests. It starts one local server per test class, resets
 * the app's static state and the simulated media before each test, and gives helpers that open
 * activities from the intents the app starts. The helpers chain as launchHome, then
 * open(next(...)), then waitFor, so every test moves through the screens along the path the system
 * would take.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts the local server and opens the app's screens as the system would. */
public abstract class AppTestBase {
	@BeforeClass
	public static void startServer() throws Exception {
		LocalServer.start();
	}

	/** Common's statics outlive a test; the screens and dialogs they hold do not. */
	@org.junit.Before
	public void forgetScreens() throws Exception {
		Common.mProgress = null;
		Common.activities.clear();
		MainListAct.cell_titles_value.clear();
		// the media that a device would reach
		for (String[] media : LocalServer.rows("media.tsv")) {
			// Each row gives a data source and its duration in milliseconds, registered with no
			// preparation delay, so the shadow player can prepare that source.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media[0]), new ShadowMediaPlayer.MediaInfo(Integer.parseInt(media[1]), 0));
		}
	}

	/** Lets the app's background work that is still under way (requests, image loads) land in this test. */
	@org.junit.After
	public void settle() {
		long end = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Runs the main looper, with the background threads, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		// After 20 seconds of wall-clock time the wait fails with an AssertionError instead of
		// hanging the run.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Idling the paused main looper runs posted callbacks and timers up to 20 ms ahead.
			// The sleep gives real background threads time to post their results before the
			// condition is checked again.
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The views with the given id under root, in layout order. */
	public static java.util.List<android.view.View> findAll(android.view.View root, int id) {
		java.util.List<android.view.View> found = new java.util.ArrayList<android.view.View>();
		if (root.getId() == id) {
			found.add(root);
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				found.addAll(findAll(group.getChildAt(i), id));
			}
		}
		return found;
	}

	/** Opens the activity that intent names, as the system does after startActivity. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws Exception {
		// The class comes from the intent's component, so the intent must be explicit; an implicit
		// intent has no component here.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() drives the activity through create, start and resume; visible() attaches its
		// window so views are measured and laid out.
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().visible();
		return controller.get();
	}

	/** The next activity that the given one started. */
	public static Intent next(Activity from) {
		// Takes the oldest pending started intent off the shadow's queue, so each one is returned
		// once, and null when none is pending.
		return Shadows.shadowOf(from).getNextStartedActivity();
	}

	/** Starts the app from its launcher and opens the home screen, once it has built its skins. */
	public static MainTitleAct launchHome() throws Exception {
		// Building MainService's activity starts the home screen; its intent is what next() picks
		// up.
		MainService splash = Robolectric.buildActivity(MainService.class).setup().get();
		MainTitleAct home = open(next(splash));
		waitFor(() -> home.rootSkin != null);
		return home;
	}
}
