/*
 * Drives the detail viewer, opened from a board row. It checks the page's blocks (an image
 * hotspot, a carousel with page dots, a web block that grows and shrinks, a web box), movement
 * between items by arrows, swipe and the title popover, loading more titles with a bad reply and
 * then a good one, and back. openDetail and waitForPage are reused by the media tests, so any page
 * they reach is fully built first.
 */
package kr.co.Pelneren.HEAVEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailTest extends AppTestBase {
	/** Opens row i of the board list in the detail viewer, once its page is built. */
	static actViewFlipper openDetail(int row) throws Exception {
		MainListAct list = MenuTest.openBoard();
		list.bbs_list.elementAt(row).performClick();
		actViewFlipper detail = open(next(list));
		waitForPage(detail);
		return detail;
	}

	static void waitForPage(actViewFlipper detail) {
		// built, and no player still preparing (which holds the page in place)
		waitFor(() -> detail.mContent != null && detail.mContent.layouts != null && !Common.ISPAGELOAD && !detail.mContent.getCheck());
	}

	/** The title in the page's header bar. */
	static String title(actViewFlipper detail) {
		// Relies on layout order: the header is scrollBase's first child, and the title is the
		// header's first child.
		AbsoluteLayout header = (AbsoluteLayout) detail.scrollBase.getChildAt(0);
		return ((TextView) header.getChildAt(0)).getText().toString();
	}

	static <T extends View> T find(android.view.ViewGroup group, Class<T> cls, int n) {
		for (int i = 0; i < group.getChildCount(); i++) {
			// n-- counts down only on children of the wanted class, so n picks the n-th match
			// (from 0) among direct children. The result is null when there are fewer matches.
			if (cls.isInstance(group.getChildAt(i)) && n-- == 0) {
				return cls.cast(group.getChildAt(i));
			}
		}
		return null;
	}

	@Test
	public void detailPageIsBuiltFromItsBlocks() throws Exception {
		actViewFlipper detail = openDetail(0);
		MultiView page = detail.mContent;
		// The first item has seven blocks; layouts is indexed in block order.
		assertEquals(7, page.layouts.length);
		assertEquals("Notice 1", title(detail));
		assertEquals(Color.parseColor("#FAFAFA"), ((ColorDrawable) detail.scrollBase.getBackground()).getColor());
		// the image's hotspot
		page.layouts[0].getChildAt(1).performClick();
		assertEquals("http://www.app-host.example/pages/notice.html", Common.SINGLE_WEB_URL);
		assertEquals(WebViewSingle.class.getName(), next(detail).getComponent().getClassName());
		// the carousel with its page dots
		MyGallery gallery = find(page.layouts[1], MyGallery.class, 0);
		assertEquals(3, gallery.getAdapter().getCount());
		assertEquals("●◯◯", page.myFriend_pageInfo.getText().toString());
		// Position 1 is the carousel's second image, which opens its own page.
		gallery.performItemClick(gallery, 1, 1);
		assertEquals("http://www.app-host.example/pages/gallery.html", Common.SINGLE_WEB_URL);
		// the web block with more and less keeps its place
		AbsoluteLayout web = page.layouts[2];
		int y = ((AbsoluteLayout.LayoutParams) web.getLayoutParams()).y;
		assertTrue(y > 0);
		find(web, ImageButton.class, 0).performClick();
		// More grows the block by 100 from its base height of 230. The top staying at y shows it
		// grows downward in place.
		waitFor(() -> web.getHeight() == 230 + 100);
		assertEquals(y, web.getTop());
		find(web, ImageButton.class, 1).performClick();
		waitFor(() -> web.getHeight() == 230);
		// a type-7 block is a web block too
		assertTrue(shadowOf(find(page.layouts[5], WebView.class, 0)).getLastLoadedUrl().startsWith("http://www.app-host.example/pages/box.html?"));
	}

	@Test
	public void arrowsSwipeAndTheTitleListMoveBetweenItems() throws Exception {
		actViewFlipper detail = openDetail(0);
		detail.mContent.topBnt[1].performClick();
		waitForPage(detail);
		assertEquals("Notice 2", title(detail));
		// MULTI_CURPAGE counts from 1, so the second item gives 2.
		assertEquals(2, Common.MULTI_CURPAGE);
		detail.mContent.topBnt[0].performClick();
		waitForPage(detail);
		assertEquals("Notice 1", title(detail));
		// Swiping from x 300 to x 50, leftward, moves forward again.
		HomeTest.swipe(detail.scrollBase, 300, 50);
		waitForPage(detail);
		assertEquals("Notice 2", title(detail));

		MultiView page = detail.mContent;
		page.topBnt[2].performClick();
		assertEquals(View.VISIBLE, page.popOver.getVisibility());
		assertEquals(10, page.bbs_list.size());
		// Entry 4 of the ten titles in the popover is Notice 5.
		page.bbs_list.elementAt(4).performClick();
		waitForPage(detail);
		assertEquals("Notice 5", title(detail));
		String listUrl = Common.PPCLUB_LIST_URL;
		Common.PPCLUB_LIST_URL = WebTest.GUIDE; // a reply that is no list
		detail.mContent.moreText[0].performClick();
		// The failed load must still leave no shared progress dialog open.
		waitFor(() -> Common.mProgress == null);
		Common.PPCLUB_LIST_URL = listUrl;
		detail.mContent.moreText[0].performClick();
		// With the real list address, the shared title list reaches fourteen, the total the board
		// reports.
		waitFor(() -> MainListAct.cell_titles_value.size() == 14);

		detail.onBackPressed();
		assertTrue(detail.isFinishing());
	}
}
