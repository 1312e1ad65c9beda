/*
 * Checks the launch path. launchHome must leave the brand and settings in Common's static fields
 * and build the home screen with its skins. A brand address the server cannot serve must leave the
 * brand unloaded and show an error dialog on the home screen instead.
 */
package kr.co.Pelneren.HEAVEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import data.App_Url;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {
	@Test
	public void launcherLoadsBrandAndSettingsAndOpensHome() throws Exception {
		MainTitleAct home = launchHome();
		assertEquals("HEAVEN01", Common.CH_ID);
		assertEquals("3", Common.IMG_VERSION);
		assertEquals("2%1%3", Common.title_info[3]);
		assertEquals(12, Common.CD.sec_title_btn_count);
		assertEquals(3, home.rootSkin.length);
		assertEquals(View.VISIBLE, home.rootSkin[0].getVisibility());
	}

	@Test
	public void serverErrorShowsNetErrorDialog() throws Exception {
		String brand = Common.PPCLUB_BRAND_URL;
		Common.PPCLUB_BRAND_URL = App_Url.main_url + "no_such_brand.php";
		// The finally block puts the brand address back, since Common's static field would
		// otherwise carry the bad one into later tests.
		try {
			MainService splash = Robolectric.buildActivity(MainService.class).setup().get();
			assertNull(Common.title_info[1]);
			MainTitleAct home = open(next(splash));
			waitFor(() -> ShadowDialog.getLatestDialog() != null);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			// No skins are built when the brand failed to load.
			assertNull(home.rootSkin);
		} finally {
			Common.PPCLUB_BRAND_URL = brand;
		}
	}
}
