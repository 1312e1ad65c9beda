/*
 * Replaces SystemClock.sleep so the calling thread really blocks for the given time, while the
 * rest of the paused clock stays as Robolectric provides it.
 */
package kr.co.Pelneren.HEAVEN;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's clock, as on a device: SystemClock.sleep waits for real. Robolectric's clock would
 * instead jump ahead, so the app's background loops (progress pollers, image tasks) would spin.
 */
@Implements(SystemClock.class)
public class RealSleepClock extends ShadowPausedSystemClock {
	@Implementation
	protected static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so a loop that checks it can still stop.
			Thread.currentThread().interrupt();
		}
	}
}
