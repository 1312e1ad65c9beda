/*
 * Tests the post screens opened from board feeds. It covers which activity each feed item starts,
 * a post's content, pinned header, font size limits and read count, the share buttons, the
 * zoomable photo post, and a board that answers with an error. openGrid routes through
 * Common.setNextView with a table@type key, so tables B41 and B42 bring up the zoom and dark
 * variants. tap and cell open feed items by position or by subject.
 */
package kr.co.Pelneren.HEAVEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import localserver.Feeds;

@RunWith(RobolectricTestRunner.class)
public class PostTest extends AppTestBase {
	/** Opens a board's feed through the router, as its home icon does. */
	static StaggeredGrid_List_Act openGrid(String boTableAtType, int items) throws Exception {
		MainTitleAct home = launchHome();
		Common.setNextView(home, "grid", boTableAtType, "Board");
		StaggeredGrid_List_Act grid = open(next(home));
		// Counts bound title views, not loaded items, so a later tap finds its cell.
		waitFor(() -> findAll(grid.stgv, R.id.name).size() == items);
		return grid;
	}

	/** Taps item i's title and opens what it starts. */
	static <T extends android.app.Activity> T tap(StaggeredGrid_List_Act grid, int i) throws Exception {
		findAll(grid.stgv, R.id.name).get(i).performClick();
		// Idles so the click's posted work has started the next activity before next() reads it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return open(next(grid));
	}

	/** The feed cell of the item with the given subject. */
	static View cell(StaggeredGrid_List_Act grid, String subject) {
		for (View cell : findAll(grid.stgv, R.id.cell_feed_layout)) {
			// Matches the whole title text, and the first matching cell wins. When no cell
			// matches, an AssertionError naming the subject is thrown.
			if (subject.equals(((TextView) cell.findViewById(R.id.name)).getText().toString())) {
				return cell;
			}
		}
		throw new AssertionError(subject);
	}

	static void installFacebook() {
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		// Only a package name is registered, which is enough for lookups by that name.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
	}

	@Test
	public void feedItemsOpenWhatTheirTypeSays() throws Exception {
		StaggeredGrid_List_Act grid = GridTest.openStories();
		// the first item is a post; in the feed, items fill the shorter column first
		fadinglist post = tap(grid, 0);
		assertEquals("Story 1", post.getIntent().getStringExtra("title"));
		assertEquals("301", post.getIntent().getStringExtra("wr_id"));
		GridTest.scrollToBottom(grid.stgv);
		waitFor(() -> findAll(grid.stgv, R.id.name).size() == 10);
		cell(grid, "Sermon video").findViewById(R.id.btn_play).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The play button starts a view intent whose data carries the video's id.
		assertEquals("vnd.youtube:sermon42", next(grid).getDataString());
		cell(grid, "Advent book").findViewById(R.id.name).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent book = next(grid);
		assertEquals(com.alexvasilkov.foldablelayout.sample.activities.FoldableListActivity.class.getName(), book.getComponent().getClassName());
		// menu_id carries the book's item id, 310.
		assertEquals("310", book.getStringExtra("menu_id"));

		// The type 9 key with tables B41 and B42 selects the zoom and dark post variants.
		assertTrue(tap(openGrid("B41@9", 2), 0) instanceof fadinglist_zoom);
		assertTrue(tap(openGrid("B42@9", 2), 0) instanceof fadinglist_dark);
	}

	@Test
	public void postShowsItsContentPinsItsHeaderSizesItsTextAndCountsTheRead() throws Exception {
		// READS is the local server's counter keyed by table and id. Reading the baseline first
		// keeps the check valid whatever earlier tests have read.
		int reads = Feeds.READS.getOrDefault("B31/301", 0);
		fadinglist post = tap(GridTest.openStories(), 0);
		assertEquals(reads + 1, (int) Feeds.READS.get("B31/301"));
		assertTrue(post.Contentview.getText().toString().contains("Story 1, told in full."));
		waitFor(() -> post.vimg.getDrawable() != null);
		assertEquals("Story 1", post.getSupportActionBar().getTitle());

		RoboMenuItem pin = new RoboMenuItem(R.id.pin);
		// The pin item hides the second header image, and a second press shows it again.
		post.onOptionsItemSelected(pin);
		assertEquals(View.INVISIBLE, post.vimg2.getVisibility());
		post.onOptionsItemSelected(pin);
		assertEquals(View.VISIBLE, post.vimg2.getVisibility());

		// 25 presses pass either limit, so the size stops at 36 going up and 16 going down, with a
		// toast at each. The pixel text size is divided by scaledDensity to compare in sp, and the
		// size is stored as a string under fontsize.
		for (int i = 0; i < 25; i++) {
			post.onOptionsItemSelected(new RoboMenuItem(R.id.increase_font));
		}
		assertEquals("max size", ShadowToast.getTextOfLatestToast());
		assertEquals(36, post.Contentview.getTextSize() / post.getResources().getDisplayMetrics().scaledDensity, 0.01);
		assertEquals("36", PreferenceManager.getDefaultSharedPreferences(post).getString("fontsize", null));
		for (int i = 0; i < 25; i++) {
			post.onOptionsItemSelected(new RoboMenuItem(R.id.decrease_font));
		}
		assertEquals("min size", ShadowToast.getTextOfLatestToast());
		assertEquals("16", PreferenceManager.getDefaultSharedPreferences(post).getString("fontsize", null));

		// the dark post opens at the remembered size
		fadinglist_dark dark = tap(openGrid("B42@9", 2), 0);
		assertEquals("Letter 1", dark.TitleView.getText().toString());
		assertTrue(dark.Contentview.getText().toString().contains("Letter 1"));
		assertEquals(16, dark.Contentview.getTextSize() / dark.getResources().getDisplayMetrics().scaledDensity, 0.01);
	}

	@Test
	public void postsShareToFacebookTheShareSheetSmsAndKakao() throws Exception {
		// With telephony reported, the SMS button can show.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		fadinglist post = tap(GridTest.openStories(), 0);
		post.sns1.performClick();
		// Without the package installed, sns1 only toasts the install prompt.
		assertEquals(post.getString(R.string.install_facebook), ShadowToast.getTextOfLatestToast());
		installFacebook();
		post.sns1.performClick();
		Intent facebook = next(post);
		assertEquals(Facebook_Share_Act.class.getName(), facebook.getComponent().getClassName());
		assertEquals("Story 1", facebook.getStringExtra("MESSAGE"));
		Facebook_Share_Act share = open(facebook);
		Intent toFacebook = next(share);
		assertEquals("com.facebook.katana", toFacebook.getPackage());
		// The shared text carries the post's table and id.
		assertTrue(toFacebook.getStringExtra(Intent.EXTRA_TEXT).contains("bo_table=B31&wr_id=301"));

		post.sns2.performClick();
		assertEquals(Intent.ACTION_CHOOSER, next(post).getAction());
		post.sns4.performClick();
		assertTrue(next(post).getDataString().startsWith("http://www.app-host.example/sns/kakao.php?bo_table=B31&wr_id=301"));
		// sns3 shows only when the device reports telephony; a post opened after that is turned
		// off hides it.
		assertEquals(View.VISIBLE, post.sns3.getVisibility());
		post.sns3.performClick();
		assertTrue(next(post).getStringExtra("sms_body").startsWith("Story 1 "));
		shadowOf(post.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		fadinglist noPhone = tap(GridTest.openStories(), 0);
		assertEquals(View.GONE, noPhone.sns3.getVisibility());
	}

	@Test
	public void zoomPostZoomsItsPhotoAndHidesItsShareBar() throws Exception {
		fadinglist_zoom zoom = tap(openGrid("B41@9", 2), 0);
		waitFor(() -> ((ImageView) zoom.findViewById(R.id.header)).getDrawable() != null);
		assertNotNull(zoom.mAttacher);
		// A scale set through the attacher reads back unchanged.
		zoom.mAttacher.setScale(2f);
		assertEquals(2f, zoom.mAttacher.getScale(), 0.01);
		// The share item fades the bar to alpha 0, and a second press brings it back to 1.
		zoom.onOptionsItemSelected(new RoboMenuItem(R.id.action_Share));
		assertEquals(0f, zoom.snsbar.getAlpha(), 0.01);
		zoom.onOptionsItemSelected(new RoboMenuItem(R.id.action_Share));
		assertEquals(1f, zoom.snsbar.getAlpha(), 0.01);
		zoom.sns4.performClick();
		assertTrue(next(zoom).getDataString().startsWith("http://www.board-service.example/sns/kakao.php?bo_table=B41"));
	}

	@Test
	public void aBoardThatAnswersAnErrorShowsItsMessage() throws Exception {
		MainTitleAct home = launchHome();
		Common.setNextView(home, "grid", "B99@9", "Board");
		StaggeredGrid_List_Act grid = open(next(home));
		// Waits for a toast that carries the server's error code and message in the app's format.
		waitFor(() -> ShadowToast.showedToast("에러 발생 -- code = 100\nNo such board"));
	}
}
