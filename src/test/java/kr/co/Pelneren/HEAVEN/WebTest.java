/*
 * Checks the web screens and the link schemes their WebView clients handle. openWeb sets
 * Common.SINGLE_WEB_URL before a screen opens. follow hands a URL to the client that screen
 * installed, then returns the next intent the screen started, or null when the link was handled in
 * place. assertOpens and assertView then tell whether a link stayed inside the app or went to
 * another app.
 */
package kr.co.Pelneren.HEAVEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebTest extends AppTestBase {
	static final String GUIDE = "http://www.app-host.example/pages/guide.html";

	static <T extends Activity> T openWeb(Class<T> cls, String url) throws Exception {
		// Set before open, because the screens read the address when they are created.
		Common.SINGLE_WEB_URL = url;
		T act = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
		return act;
	}

	/** Follows a link as the WebView does, through the client the screen installed. */
	static Intent follow(Activity act, WebView web, String url) {
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Every link tried here must be taken over by the client, and the URL serves as the
		// failure message.
		assertTrue(url, client.shouldOverrideUrlLoading(web, url));
		return next(act);
	}

	static void assertOpens(Class<?> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
	}

	static void assertView(String action, String data, Intent intent) {
		assertEquals(action, intent.getAction());
		assertEquals(data, intent.getDataString());
	}

	@Test
	public void singleAndFullLoadTheUrlWithTheCommonParameters() throws Exception {
		Common.CH_ID = "HEAVEN01";
		// Both the single and the full screen append the common query to the page address, so the
		// loaded URL starts with the page plus a question mark and carries the channel id.
		for (Class<? extends WebViewEmbededMovieTest> cls : java.util.Arrays.asList(WebViewSingle.class, WebViewFull.class)) {
			WebViewEmbededMovieTest screen = openWeb(cls, GUIDE);
			waitFor(() -> screen.mainWeb != null);
			String loaded = shadowOf(screen.mainWeb).getLastLoadedUrl();
			assertTrue(loaded, loaded.startsWith(GUIDE + "?"));
			assertTrue(loaded, loaded.contains("ch_id=HEAVEN01"));
		}
	}

	@Test
	public void localPageShowsTheAssetWithItsExitBar() throws Exception {
		WebViewLocal local = openWeb(WebViewLocal.class, "help.html");
		waitFor(() -> local.web != null);
		// A local page loads from the assets, and Common.isFileExist looks the name up there,
		// which decides between local and web for weblocal links below.
		assertEquals("file:///android_asset/help.html", shadowOf(local.web).getLastLoadedUrl());
		assertNotNull(local.btn_img_bg.getBackground());
		assertNotNull(local.btn_img.getBackground());
		assertTrue(Common.isFileExist("help.html"));
		assertFalse(Common.isFileExist("missing.html"));
	}

	@Test
	public void homeLinksOpenScreensAndApps() throws Exception {
		MainTitleAct home = launchHome();
		home.curentViewId = 0;
		WebView web = home.web;
		// weblocal carries an asset name and, after the at sign, a fallback address; the asset
		// opens in WebViewLocal when it exists, otherwise the fallback opens in WebViewSingle.
		assertOpens(WebViewLocal.class, follow(home, web, "weblocal:help.html@" + GUIDE));
		assertEquals("help.html", Common.SINGLE_WEB_URL);
		assertOpens(WebViewSingle.class, follow(home, web, "weblocal:missing.html@" + GUIDE));
		assertEquals(GUIDE, Common.SINGLE_WEB_URL);
		// webtree and webtreefull open the in-app single and full screens, while webto hands the
		// address to another app as a VIEW intent.
		assertOpens(WebViewSingle.class, follow(home, web, "webtree:" + GUIDE));
		assertOpens(WebViewFull.class, follow(home, web, "webtreefull:" + GUIDE));
		assertView(Intent.ACTION_VIEW, GUIDE, follow(home, web, "webto:" + GUIDE));
		// tel2 opens the dialer at once, with the number rewritten to the tel scheme.
		assertView(Intent.ACTION_DIAL, "tel:0212345678", follow(home, web, "tel2:0212345678"));
		assertView(Intent.ACTION_SENDTO, "mailto:office@app-host.example", follow(home, web, "mailto:office@app-host.example"));
		assertView(Intent.ACTION_VIEW, "market://details?id=a.b", follow(home, web, "market://details?id=a.b"));
		assertView(Intent.ACTION_VIEW, "geo:37.5,127.0", follow(home, web, "geo:37.5,127.0"));
		assertView(Intent.ACTION_VIEW, "rtsp://stream.example/live", follow(home, web, "rtsp://stream.example/live"));
		// A watch link becomes a VIEW intent on the video scheme with just the id, and appcall for
		// a package that is not installed opens its store page.
		assertView(Intent.ACTION_VIEW, "vnd.youtube:abc", follow(home, web, "http://www.youtube.com/watch?v=abc"));
		assertView(Intent.ACTION_VIEW, "market://details?id=com.example.other", follow(home, web, "appcall:com.example.other"));
		// The SMS link packs the number and the message into one string, and the text after the
		// number becomes sms_body.
		Intent sms = follow(home, web, "smsto:21101012345678Hello");
		assertView(Intent.ACTION_SENDTO, "smsto:01012345678", sms);
		assertEquals("Hello", sms.getStringExtra("sms_body"));
		// A menu link starts nothing; it only sets the menu title from the poptitle parameter.
		assertEquals(null, follow(home, web, "menu:http://www.app-host.example/apps/menu.php&poptitle=Board"));
		assertEquals("Board", Common.CD.menu_title);

		// tel: asks first
		assertEquals(null, follow(home, web, "tel:0212345678"));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming, then draining the looper, starts the call intent.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertView(Intent.ACTION_CALL, "tel:0212345678", next(home));

		// home restarts the home screen and finishes the current one.
		assertOpens(MainTitleAct.class, follow(home, web, "home:"));
		assertTrue(home.isFinishing());
	}

	@Test
	public void appLinksRestartOrCloseTheApp() throws Exception {
		WebViewSingle single = openWeb(WebViewSingle.class, GUIDE);
		waitFor(() -> single.mainWeb != null);
		String brand = Common.PPCLUB_BRAND_URL;
		// appok stores the given address as the brand URL, sets Common.GOTO_SCEOND and restarts
		// through MainService; the old address is put back right after so later tests see it.
		assertOpens(MainService.class, follow(single, single.mainWeb, "appok:http://www.app-host.example/apps/get_brand.php"));
		assertEquals("http://www.app-host.example/apps/get_brand.php", Common.PPCLUB_BRAND_URL);
		assertTrue(Common.GOTO_SCEOND);
		assertTrue(single.isFinishing());
		Common.PPCLUB_BRAND_URL = brand;

		WebViewLocal local = openWeb(WebViewLocal.class, "help.html");
		waitFor(() -> local.web != null);
		assertOpens(MainService.class, follow(local, local.web, "restart:"));
		assertTrue(local.isFinishing());
		WebViewLocal local2 = openWeb(WebViewLocal.class, "help.html");
		waitFor(() -> local2.web != null);
		// apppoweroff finishes the screen without starting anything.
		assertEquals(null, follow(local2, local2.web, "apppoweroff:"));
		assertTrue(local2.isFinishing());
	}

	@Test
	public void smsLinksKeepNumberAndMessageOnEveryScreen() throws Exception {
		WebViewSingle single = openWeb(WebViewSingle.class, GUIDE);
		waitFor(() -> single.mainWeb != null);
		Intent sms = follow(single, single.mainWeb, "smsto:21101012345678Hello");
		// On the single screen the SMS intent also carries the number as an address extra, and tel
		// opens the dialer without the dialog the home screen shows.
		assertEquals("01012345678", sms.getStringExtra("address"));
		assertEquals("Hello", sms.getStringExtra("sms_body"));
		assertView(Intent.ACTION_DIAL, "tel:0212345678", follow(single, single.mainWeb, "tel:0212345678"));

		WebViewLocal local = openWeb(WebViewLocal.class, "help.html");
		waitFor(() -> local.web != null);
		sms = follow(local, local.web, "smsto:21101012345678Hello");
		assertView(Intent.ACTION_SENDTO, "smsto:01012345678", sms);
		assertEquals("Hello", sms.getStringExtra("sms_body"));
		assertView(Intent.ACTION_DIAL, "tel:0212345678", follow(local, local.web, "tel:0212345678"));
		// an installed app with nothing to launch
		android.content.pm.PackageInfo service = new android.content.pm.PackageInfo();
		service.packageName = "com.example.service";
		service.applicationInfo = new android.content.pm.ApplicationInfo();
		service.applicationInfo.packageName = service.packageName;
		shadowOf(local.getPackageManager()).installPackage(service);
		// appcall for a package that is installed but has no launch intent starts nothing, neither
		// the app nor its store page.
		assertEquals(null, follow(local, local.web, "appcall:com.example.service"));
		assertOpens(MainTitleAct.class, follow(local, local.web, "home:"));
		// a page's prompt() is answered by the WebView's own dialog
		assertFalse(shadowOf(local.web).getWebChromeClient().onJsPrompt(local.web, "file:///android_asset/help.html", "Name?", "", null));
	}

	@Test
	public void pageDialogsAnswerTheScriptWhenBackDismissesThem() throws Exception {
		WebViewSingle single = openWeb(WebViewSingle.class, GUIDE);
		waitFor(() -> single.mainWeb != null);
		android.webkit.WebChromeClient chrome = shadowOf(single.mainWeb).getWebChromeClient();
		// A JsResult with no receiver is enough to record whether the dialog's cancel reached it.
		android.webkit.JsResult alert = new android.webkit.JsResult(null);
		assertTrue(chrome.onJsAlert(single.mainWeb, GUIDE, "Saved", alert));
		// Cancelling a dialog, as back does, must cancel its JsResult so the page script is not
		// left waiting.
		ShadowDialog.getLatestDialog().cancel();
		android.webkit.JsResult confirm = new android.webkit.JsResult(null);
		assertTrue(chrome.onJsConfirm(single.mainWeb, GUIDE, "Delete?", confirm));
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(shadowOf(alert).wasCancelled());
		assertTrue(shadowOf(confirm).wasCancelled());
	}

	@Test
	public void backAndOptionsMenuWalkTheHistoryAndClose() throws Exception {
		Common.FIRST_ERROR = false;
		WebViewSingle single = openWeb(WebViewSingle.class, GUIDE);
		waitFor(() -> single.mainWeb != null);
		// two pages visited, as the WebView records them
		shadowOf(single.mainWeb).pushEntryToHistory(GUIDE);
		shadowOf(single.mainWeb).pushEntryToHistory("http://www.app-host.example/pages/notice.html");
		// Menu item 1 goes back and item 2 goes forward; the back key also goes back while history
		// remains, and item 0 closes the screen.
		single.onMenuItemSelected(0, new RoboMenuItem(1));
		assertEquals(1, shadowOf(single.mainWeb).getGoBackInvocations());
		single.onMenuItemSelected(0, new RoboMenuItem(2));
		assertEquals(1, shadowOf(single.mainWeb).getGoForwardInvocations());
		single.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, shadowOf(single.mainWeb).getGoBackInvocations());
		assertFalse(single.isFinishing());
		single.onMenuItemSelected(0, new RoboMenuItem(0));
		assertTrue(single.isFinishing());
	}
}
