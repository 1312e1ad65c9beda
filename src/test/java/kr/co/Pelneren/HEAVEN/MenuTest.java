/*
 * Covers the board list screen reached from icon 1 of page 1. It checks the header, tabs, category
 * bar, rows and paging, the web strip above the list, how the list copes with a reply that is not
 * a list, and where the rows and the home and back buttons lead. openBoard is shared with the
 * detail tests; it waits for moreText[1], which shows the shown and total counts.
 */
package kr.co.Pelneren.HEAVEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTestBase {
	/** Opens the board menu from its icon on the home screen. */
	static MainListAct openBoard() throws Exception {
		MainListAct list = HomeTest.openIcon(1, 1);
		waitFor(() -> list.moreText[1] != null);
		return list;
	}

	static String rowTitle(MainListAct list, int i) {
		// Child 1 of a row holds its title text.
		return ((TextView) list.bbs_list.elementAt(i).getChildAt(1)).getText().toString();
	}

	@Test
	public void menuOpensTheListWithTabsWebStripAndRows() throws Exception {
		MainListAct list = openBoard();
		assertEquals("Board", list.top_text.getText().toString());
		assertEquals(3, list.table_icons.length);
		assertEquals(10, list.bbs_list.size());
		assertEquals("Notice 1", rowTitle(list, 0));
		// Read as shown over total: ten of fourteen rows are loaded.
		assertEquals("(10/14)", list.moreText[1].getText().toString());
		assertTrue(shadowOf(list.sec_web).getLastLoadedUrl().startsWith("http://www.app-host.example/pages/strip.html?"));
	}

	@Test
	public void tabsCategoriesAndMoreReloadTheList() throws Exception {
		MainListAct list = openBoard();
		// layers[4] loads the next page. Once all 14 rows show, pressing it again only toasts the
		// end-of-list message.
		list.layers[4].performClick();
		waitFor(() -> list.bbs_list.size() == 14);
		assertEquals("(14/14)", list.moreText[1].getText().toString());
		assertEquals("Notice 14", rowTitle(list, 13));
		list.layers[4].performClick();
		assertEquals(list.getString(R.string.str_list_end), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		list.top_btn[1].performClick();
		assertEquals(View.VISIBLE, list.cate_screoll.getVisibility());
		assertEquals("Event", list.cateText[1].getText().toString());
		// Choosing a category reloads the list with only its rows and records the choice in the
		// shared CUR_CATE static.
		list.cateText[1].performClick();
		waitFor(() -> list.bbs_list.size() == 7);
		assertEquals("Notice 2", rowTitle(list, 0));
		assertEquals("Event", Common.CUR_CATE);

		// Tab 1 switches to table B12 with its own rows and categories; tab 2 shows a web page
		// instead of rows.
		list.table_icons[1].performClick();
		waitFor(() -> list.bbs_list.size() == 3);
		assertEquals("B12", Common.DB_TABLE);
		assertEquals("Event 1", rowTitle(list, 0));
		assertEquals("Youth", list.cateText[1].getText().toString());

		list.table_icons[2].performClick();
		assertEquals(View.VISIBLE, list.style_web.getVisibility());
		assertTrue(shadowOf(list.style_web).getLastLoadedUrl().startsWith("http://www.app-host.example/pages/smart.html?"));
	}

	@Test
	public void failedRequestsAndNoTopWebLeaveTheListUsable() throws Exception {
		MainListAct list = openBoard();
		// A tel: link in the top web strip becomes a dial intent.
		WebTest.assertView(Intent.ACTION_DIAL, "tel:0212345678", WebTest.follow(list, list.sec_web, "tel:0212345678"));
		String listUrl = Common.PPCLUB_LIST_URL;
		Common.PPCLUB_LIST_URL = WebTest.GUIDE; // a reply that is no list
		list.layers[4].performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// After the failed load no progress dialog is left open, neither the list's own nor the
		// shared one, and a failed table switch leaves zero rows.
		assertEquals(null, list.mProgress1);
		list.table_icons[1].performClick();
		assertEquals(null, Common.mProgress);
		assertEquals(0, list.bbs_list.size());

		Common.PPCLUB_LIST_URL = listUrl;
		// Even with no top web view and after a change to landscape, switching tabs must still
		// load rows.
		list.sec_web = null;
		android.content.res.Configuration landscape = new android.content.res.Configuration(list.getResources().getConfiguration());
		landscape.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
		list.onConfigurationChanged(landscape);
		list.table_icons[1].performClick();
		waitFor(() -> list.bbs_list.size() == 3);
	}

	@Test
	public void rowsOpenTheirLinkOrTheDetailViewer() throws Exception {
		MainListAct list = openBoard();
		// Row 2 opens its own page; row 4 opens the detail viewer at item 105, page 5.
		list.bbs_list.elementAt(2).performClick();
		Intent own = next(list);
		assertEquals(WebViewSingle.class.getName(), own.getComponent().getClassName());
		assertEquals("http://www.app-host.example/pages/notice.html", Common.SINGLE_WEB_URL);
		list.bbs_list.elementAt(4).performClick();
		Intent detail = next(list);
		assertEquals(actViewFlipper.class.getName(), detail.getComponent().getClassName());
		assertEquals(105, Common.MULTI_IDX);
		assertEquals(5, Common.MULTI_CURPAGE);
		assertEquals("http://www.app-host.example/apps/detail.php", Common.MULTI_VIEW_URL);
	}

	@Test
	public void homeButtonAndBackLeaveTheList() throws Exception {
		MainListAct list = openBoard();
		list.top_btn[0].performClick();
		assertTrue(list.isFinishing());
		// Home empties the shared content list; back clears DB_TABLE.
		assertEquals(0, Common.CD.content_list.size());
		MainListAct again = openBoard();
		again.onBackPressed();
		assertTrue(again.isFinishing());
		assertEquals("", Common.DB_TABLE);
	}
}
