/*
 * Covers the staggered-grid screens reached from home icons. These are the list feed with its
 * banner and its paging at the bottom, the gallery feed whose posts open a post viewer and whose
 * pending push message opens the push box, and a flip book opened from a feed item. The grids fill
 * asynchronously, so each step waits on bound views, not just on loaded data.
 */
package kr.co.Pelneren.HEAVEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import staggeredgrid.StaggeredGridView;

@RunWith(RobolectricTestRunner.class)
public class GridTest extends AppTestBase {
	/** Opens the "Stories" board feed from its icon on the home screen. */
	static StaggeredGrid_List_Act openStories() throws Exception {
		StaggeredGrid_List_Act grid = HomeTest.openIcon(1, 5);
		// Both the data list and the bound cells must hold six items; checking mItemList alone
		// could let the test act before the cells exist.
		waitFor(() -> grid.mItemList.size() == 6 && findAll(grid.stgv, R.id.name).size() == 6);
		return grid;
	}

	/** Scrolls the feed to its end once it is laid out. */
	static void scrollToBottom(StaggeredGridView grid) {
		// Waits for a measured first child so the scroll has laid-out content to move past.
		waitFor(() -> grid.getChildAt(0).getHeight() > 0);
		// 100000 is far beyond the height of any content in these feeds, so it reaches the end.
		grid.scrollTo(0, 100000);
	}

	@Test
	public void gridShowsTheBoardsFeedAndLoadsMoreAtTheBottom() throws Exception {
		StaggeredGrid_List_Act grid = openStories();
		assertEquals("Stories", grid.main_title_text.getText().toString());
		android.widget.ImageView banner = (android.widget.ImageView) findAll(grid.stgv, R.id.top_view_imageview).get(0);
		waitFor(() -> banner.getDrawable() != null);
		scrollToBottom(grid.stgv);
		// Reaching the bottom loads one more page, taking the feed from six to ten items.
		waitFor(() -> findAll(grid.stgv, R.id.name).size() == 10);
		// the server has no more: the feed stays as it is
		grid.stgv.scrollTo(0, 0);
		scrollToBottom(grid.stgv);
		// A fixed wait, because the claim is that nothing arrives; a condition for no change could
		// never end sooner.
		long end = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > end);
		assertEquals(10, grid.mItemList.size());
		// page is private, so reflection reads it. A value of 2 shows the counter did not advance
		// when the bottom was reached again.
		java.lang.reflect.Field page = StaggeredGrid_List_Act.class.getDeclaredField("page");
		page.setAccessible(true);
		assertEquals(2, page.getInt(grid));
	}

	@Test
	public void galleryPagesOpenPostsAndAPendingPushOpensThePushBox() throws Exception {
		MainTitleAct home = launchHome();
		HomeTest.icon(home, 0, 5).performClick();
		StaggeredGrid_Gall_Act gall = open(next(home));
		// the first page fits the screen, so its bottom asks for the next one, which joins it
		waitFor(() -> findAll(gall.stgv, R.id.feedImage1).size() == 9);
		findAll(gall.stgv, R.id.feedImage1).get(0).performClick();
		// Runs what the click posted to the main looper before the started intent is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent post = next(gall);
		assertEquals(fadinglist.class.getName(), post.getComponent().getClassName());
		assertTrue(post.getStringExtra("title").startsWith("Gallery "));

		// token_msg is a shared static read by the gallery screen, and the finally block clears it
		// for later tests.
		Common.token_msg = "New push";
		try {
			// Routes through the same entry point the home icons use, here with table 8 and a
			// title.
			Common.setNextView(home, "gall", "8", "Photos");
			StaggeredGrid_Gall_Act again = open(next(home));
			assertEquals(PushBox_Act.class.getName(), next(again).getComponent().getClassName());
		} finally {
			Common.token_msg = "";
		}
	}

	@Test
	public void flipBookTurnsItsPagesAndShares() throws Exception {
		StaggeredGrid_List_Act grid = openStories();
		scrollToBottom(grid.stgv);
		waitFor(() -> findAll(grid.stgv, R.id.name).size() == 10);
		PostTest.cell(grid, "Advent book").findViewById(R.id.name).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		com.alexvasilkov.foldablelayout.sample.activities.FoldableListActivity book = open(next(grid));
		com.alexvasilkov.foldablelayout.FoldableListLayout pages = book.findViewById(R.id.foldable_list);
		waitFor(() -> findAll(pages, R.id.list_item_title).size() == 1);
		assertEquals("Advent book", book.getActionBar().getTitle());
		assertEquals("Advent week 1", ((android.widget.TextView) book.findViewById(R.id.list_item_title)).getText().toString());
		long t = android.os.SystemClock.uptimeMillis();
		// A drag from y 500 up to y 100 turns one page forward, as the next title shows.
		pages.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 500, 0));
		pages.onTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals("Advent week 2", ((android.widget.TextView) book.findViewById(R.id.list_item_title)).getText().toString());

		ImageView image = (ImageView) book.findViewById(R.id.list_item_image);
		// Only a BitmapDrawable counts as loaded; a drawable of another type keeps the wait going.
		waitFor(() -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
		image.performClick();
		Intent share = next(book);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps the real share intent in EXTRA_INTENT, and the image type sits on that
		// inner intent.
		assertEquals("image/*", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		book.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_kakao));
		// The menu item's link carries the book's table and item id.
		assertTrue(next(book).getDataString().startsWith("http://www.board-host.example/sns/kakao.php?bo_table=B31&wr_id=310"));
	}
}
