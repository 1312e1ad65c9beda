/*
 * Tests the home screen. It covers the icon pages with page dots and the embedded web box, the
 * skins the skin button cycles through, the ticker and bottom bar, where each icon, tile and
 * bottom button leads, and the exit popup that back toggles. The helpers swipe, press, openIcon
 * and icon are used by other test classes. They reach views by child index, so they depend on the
 * order in which the home screen adds its views.
 */
package kr.co.Pelneren.HEAVEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {
	/**
	 * Sends a down and an up 100 ms apart at y 505; fromX greater than toX is a leftward swipe.
	 */
	static void swipe(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 505, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 505, 0);
		// The cover flow gets its events straight through onTouchEvent. Other views get
		// dispatchTouchEvent, which lets their children and touch interceptors see the gesture.
		if (v instanceof com.t.fc.CoverFlowOpenGL) {
			v.onTouchEvent(down);
			v.onTouchEvent(up);
		} else {
			v.dispatchTouchEvent(down);
			v.dispatchTouchEvent(up);
		}
	}

	/** A key pressed and released, as the activity receives it (Robolectric's WebView would keep it). */
	static void press(MainTitleAct home, int keyCode) {
		// Sharing the decor view's dispatcher state lets the down and up be tracked as one press,
		// which is how long and tracked key handling tells presses apart.
		KeyEvent.DispatcherState state = home.getWindow().getDecorView().getKeyDispatcherState();
		new KeyEvent(KeyEvent.ACTION_DOWN, keyCode).dispatch(home, state, home);
		new KeyEvent(KeyEvent.ACTION_UP, keyCode).dispatch(home, state, home);
		// Idles so anything the key handlers posted has run before the caller asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Launches the app and opens what icon i of a page opens. */
	static <T extends android.app.Activity> T openIcon(int page, int i) throws Exception {
		MainTitleAct home = launchHome();
		icon(home, page, i).performClick();
		return open(next(home));
	}

	/** Icon i of a page: its image and its label stand in the page's layout one after the other. */
	static ImageView icon(MainTitleAct home, int page, int i) {
		AbsoluteLayout root = home.m_viewFlipper_root[page];
		// When the web box sits on this page it is child 0 and shifts every icon by one. Children
		// alternate image and label, so icon i is child 2i: icon 2 is child 4 and its label child
		// 5, or children 5 and 6 with the web box.
		return (ImageView) root.getChildAt((root.getChildAt(0) == home.sec_web ? 1 : 0) + 2 * i);
	}

	@Test
	public void iconPagesSwipeWithPageDotsAndTheWebBoxOnItsPage() throws Exception {
		// a cached icon that is broken is downloaded again
		new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "icon_notice.png").createNewFile();
		MainTitleAct home = launchHome();
		assertEquals(2, home.m_viewFlipper.getChildCount());
		assertEquals("●◯", home.myFriend_pageInfo.getText().toString());
		// six icons on page 1 with their labels
		assertEquals(12, home.m_viewFlipper_root[0].getChildCount());
		assertEquals("Notice", ((TextView) home.m_viewFlipper_root[0].getChildAt(1)).getText().toString());
		waitFor(() -> icon(home, 0, 0).getDrawable() != null);
		// the web box stands on page 2 at its own x
		assertEquals(home.m_viewFlipper_root[1], home.sec_web.getParent());
		assertEquals(20, ((AbsoluteLayout.LayoutParams) home.sec_web.getLayoutParams()).x);
		assertTrue(shadowOf(home.sec_web).getLastLoadedUrl().startsWith("http://www.app-host.example/pages/box.html?"));

		// Two leftward swipes from page 1 wrap back to it, and a rightward swipe from the first
		// page wraps to the last, as the dots show.
		swipe(home.m_viewFlipper, 300, 50);
		waitFor(() -> "◯●".equals(home.myFriend_pageInfo.getText().toString()));
		assertEquals(1, home.m_viewFlipper.getDisplayedChild());
		swipe(home.m_viewFlipper, 300, 50);
		waitFor(() -> "●◯".equals(home.myFriend_pageInfo.getText().toString()));
		swipe(home.m_viewFlipper, 50, 300);
		waitFor(() -> "◯●".equals(home.myFriend_pageInfo.getText().toString()));
	}

	@Test
	public void skinButtonShowsEachListedSkinInTurn() throws Exception {
		MainTitleAct home = launchHome();
		// The skin button is the last child of the top bar.
		View skinButton = home.top.getChildAt(home.top.getChildCount() - 1);
		// Each press advances to the next of three skins, hiding the one before, and the third
		// press wraps back to skin 0. Skin 1 loads a web page; skin 2 has the cover flow whose
		// title follows the swipe.
		skinButton.performClick();
		assertEquals(View.VISIBLE, home.rootSkin[1].getVisibility());
		assertEquals(View.GONE, home.rootSkin[0].getVisibility());
		assertTrue(shadowOf(home.web).getLastLoadedUrl().startsWith("http://www.app-host.example/pages/home.html?"));
		skinButton.performClick();
		assertEquals(View.VISIBLE, home.rootSkin[2].getVisibility());
		assertEquals(View.GONE, home.rootSkin[1].getVisibility());
		waitFor(() -> "Notice".equals(home.myBook_oneTitle.getText().toString()));
		swipe(home.mCoverFlow, 300, 50);
		waitFor(() -> "Guide".equals(home.myBook_oneTitle.getText().toString()));
		skinButton.performClick();
		assertEquals(View.VISIBLE, home.rootSkin[0].getVisibility());
		assertEquals(View.GONE, home.rootSkin[2].getVisibility());
	}

	@Test
	public void tickerAndBottomBarFollowTheSettings() throws Exception {
		MainTitleAct home = launchHome();
		ImageView tickerBg = (ImageView) home.mid.getChildAt(0);
		TextView ticker = (TextView) home.mid.getChildAt(1);
		// The ticker background takes a fixed width of 360 from the settings.
		assertEquals(360, tickerBg.getLayoutParams().width);
		waitFor(() -> tickerBg.getDrawable() != null);
		assertEquals("Welcome to HEAVEN. Sunday service at 11:00.", ticker.getText().toString());
		assertEquals(Color.YELLOW, ticker.getCurrentTextColor());
		assertEquals(18f, ticker.getTextSize(), 0.01);
		waitFor(() -> home.btm.getBackground() != null);
		assertEquals(16, home.mbView.root.getChildCount());
		assertEquals("Guide", home.mbView.titles[1].getText().toString());
		waitFor(() -> home.mbView.btn[2].getDrawable() != null);
	}

	@Test
	public void iconsTilesAndBottomButtonsOpenTheirSections() throws Exception {
		MainTitleAct home = launchHome();
		icon(home, 0, 0).performClick();
		Intent web = next(home);
		assertEquals(WebViewSingle.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.app-host.example/pages/notice.html", Common.SINGLE_WEB_URL);
		// Icons and bottom buttons share the ICON_ID static; the first icon sets 1 and bottom
		// button 1 sets 12.
		assertEquals(1, Common.ICON_ID);
		assertEquals("Notice", Common.CD.menu_title);

		icon(home, 0, 2).performClick();
		assertEquals(WebViewFull.class.getName(), next(home).getComponent().getClassName());
		icon(home, 0, 3).performClick();
		assertEquals(WebViewLocal.class.getName(), next(home).getComponent().getClassName());
		assertEquals("help.html", Common.SINGLE_WEB_URL);
		icon(home, 0, 4).performClick();
		Intent site = next(home);
		// Icon 4 leaves the app: it starts a view intent for an outside site.
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.board-site.example/", site.getDataString());

		home.mbView.btn[1].performClick();
		assertEquals(WebViewSingle.class.getName(), next(home).getComponent().getClassName());
		assertEquals("http://www.app-host.example/pages/guide.html", Common.SINGLE_WEB_URL);
		assertEquals(12, Common.ICON_ID);

		// The cover flow is made visible by hand. A swipe from x 100 to x 100 has no travel, so it
		// acts as a tap on the front tile.
		home.mCoverFlow.setVisibility(View.VISIBLE);
		swipe(home.mCoverFlow, 100, 100);
		assertEquals(WebViewSingle.class.getName(), next(home).getComponent().getClassName());
		assertEquals("http://www.app-host.example/pages/notice.html", Common.SINGLE_WEB_URL);
	}

	@Test
	public void backTogglesTheExitPopupAndCloseHidesIt() throws Exception {
		MainTitleAct home = launchHome();
		press(home, KeyEvent.KEYCODE_BACK);
		assertNotNull(home.popupBase);
		assertTrue(home.isShowPopup());
		icon(home, 0, 0).performClick();
		// While the popup shows, an icon tap starts nothing.
		assertEquals(null, next(home));
		press(home, KeyEvent.KEYCODE_BACK);
		assertTrue(!home.isShowPopup());
		// Keys other than back leave the popup as it is.
		press(home, KeyEvent.KEYCODE_VOLUME_UP);
		assertTrue(!home.isShowPopup());
		press(home, KeyEvent.KEYCODE_BACK);
		assertTrue(home.isShowPopup());
		home.pcClose.performClick();
		assertTrue(!home.isShowPopup());
	}
}
