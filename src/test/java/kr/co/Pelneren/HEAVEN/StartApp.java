/*
 * Walks the app breadth-first from MainService, using a queue of intents still to open. Each
 * opened activity gets eight seconds of real time and a screenshot if it is still alive. Then each
 * intent it started is queued if it names a component, or printed if it does not. The loop ends
 * after ten screenshots; activities that finish at once are opened but not counted.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;

/**
 * The start harness (README's start command): plays the system's part. It starts the local server,
 * launches MainService, opens each activity that the app starts, lets the loopers and background
 * threads run, saves a PNG of each screen under target/screens and prints what it opened.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
	@Test
	public void start() throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		ArrayDeque<Intent> intents = new ArrayDeque<Intent>();
		intents.add(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainService.class));
		int n = 0;
		while (!intents.isEmpty() && n < 10) {
			Activity act = open(intents.poll());
			// Waits on wall time rather than on a condition, so loaders and background threads can
			// settle before the screen is drawn.
			long end = System.currentTimeMillis() + 8000;
			waitFor(() -> System.currentTimeMillis() > end);
			System.out.println("opened " + act.getClass().getSimpleName());
			if (!act.isFinishing()) {
				View root = act.getWindow().getDecorView();
				// Draws the decor view into a bitmap the size of its laid-out window, which needs
				// the native graphics mode the class runs under.
				Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				root.draw(new Canvas(bmp));
				File png = new File(dir, (++n) + "-" + act.getClass().getSimpleName() + ".png");
				FileOutputStream out = new FileOutputStream(png);
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				System.out.println("screen " + png);
			}
			// Drains every intent the activity started until next returns null.
			for (Intent next = next(act); next != null; next = next(act)) {
				if (next.getComponent() != null) {
					intents.add(next);
				} else {
					System.out.println("hands to the system: " + next);
				}
			}
		}
	}
}
