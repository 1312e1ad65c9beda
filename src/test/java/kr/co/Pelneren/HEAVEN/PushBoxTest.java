/*
 * Drives the push box screen, which each test reaches from the home screen's bottom button through
 * openPushBox. openPushBox waits until the list holds the expected number of rows and the progress
 * dialog is gone. Rows are then read through in and text, and confirmation dialogs are answered
 * with confirm. The first test checks the sync bookkeeping, the grouping of rows by day, row
 * recycling and link handling. The second deletes pushes by long press, by a single checkbox and
 * by select-all, until the empty view shows.
 */
package kr.co.Pelneren.HEAVEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h900dp")
public class PushBoxTest extends AppTestBase {
	/** Opens the push box from its bottom button, once it has synced with the server. */
	static PushBox_Act openPushBox(int rows) throws Exception {
		MainTitleAct home = launchHome();
		home.mbView.btn[3].performClick();
		PushBox_Act box = open(next(home));
		// Waits on both the row count and the dialog, so the caller acts only once rows are laid
		// out and the sync dialog has closed.
		waitFor(() -> box.listview.getChildCount() == rows && !box.progressDialog.isShowing());
		return box;
	}

	/** View id of row i. */
	static <T extends View> T in(PushBox_Act box, int i, int id) {
		// Row i is the i-th laid-out child, which matches adapter position i only while every row
		// is on screen; that is why the class runs on a tall screen.
		return box.listview.getChildAt(i).findViewById(id);
	}

	static String text(PushBox_Act box, int i, int id) {
		return ((android.widget.TextView) in(box, i, id)).getText().toString();
	}

	static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushBoxSyncsTheNewPushesAndGroupsThemByDay() throws Exception {
		// Raises the badge count first, so the assertion below shows that opening the box resets
		// it to zero.
		Common.getInstance().plusBadgeCount();
		PushBox_Act box = openPushBox(4);
		assertEquals("2026-12-14 08:15:00", Common.getInstance().pref.getString("push_last_update", ""));
		assertEquals(0, Common.getInstance().getBadgeCount());
		assertEquals("Winter retreat sign-up", text(box, 0, R.id.pushbox_item_content));
		assertEquals("2026-12-14 | Monday", text(box, 0, R.id.push_box_header_text));
		// Rows 0 and 1 both show a header, row 2 hides its header because it shares row 1's day,
		// and row 3 starts a new day.
		assertEquals(View.VISIBLE, in(box, 1, R.id.push_box_header_layout).getVisibility());
		assertEquals(View.GONE, in(box, 2, R.id.push_box_header_layout).getVisibility());
		assertEquals("2026-12-10 | Thursday", text(box, 3, R.id.push_box_header_text));
		assertEquals("20:00:00", text(box, 1, R.id.pushbox_item_date));
		assertEquals(View.VISIBLE, in(box, 0, R.id.pimg).getVisibility());
		// a recycled row without an image hides the earlier row's image
		View recycled = box.adapter.getView(1, box.listview.getChildAt(0), box.listview);
		assertEquals(View.GONE, recycled.findViewById(R.id.pimg).getVisibility());

		// Row 3's link opens the in-app single web screen and leaves its address in
		// Common.SINGLE_WEB_URL, while row 2's link goes out as a VIEW intent to the browser.
		in(box, 3, R.id.pushbox_item_url).performClick();
		assertEquals(WebViewSingle.class.getName(), next(box).getComponent().getClassName());
		assertEquals("http://www.app-host.example/pages/notice.html", Common.SINGLE_WEB_URL);
		in(box, 2, R.id.pushbox_item_url).performClick();
		Intent browser = next(box);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.board-site.example/", browser.getDataString());

		// opened again, it asks only for what came after the last sync
		PushBox_Act again = open(new Intent(box, PushBox_Act.class));
		// The same four rows must show, with nothing duplicated by the second sync.
		waitFor(() -> again.listview.getChildCount() == 4 && !again.progressDialog.isShowing());
	}

	@Test
	public void longPressAndEditModeDeletePushes() throws Exception {
		PushBox_Act box = openPushBox(4);
		// A long press asks for confirmation, after which the top push is gone and the next one
		// moves up to row 0.
		in(box, 0, R.id.pushbox_row).performLongClick();
		confirm();
		waitFor(() -> box.listview.getChildCount() == 3);
		assertEquals("Choir practice tonight", text(box, 0, R.id.pushbox_item_content));

		// The title button switches to edit mode: the select-all bar shows at once, and the row
		// checkboxes show after the looper runs.
		box.pushbox_layout_title_delete_button.performClick();
		assertEquals(View.VISIBLE, box.pushbox_layout_allcheck_layout.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, in(box, 0, R.id.pushbox_checkbox).getVisibility());
		in(box, 1, R.id.pushbox_checkbox).performClick();
		// Deleting one checked row also ends edit mode, so the title button reads the edit label
		// again and the bar hides.
		box.pushbox_layout_allcheck_delete.performClick();
		confirm();
		waitFor(() -> box.listview.getChildCount() == 2);
		assertEquals(box.getString(R.string.push_edit), box.pushbox_layout_title_delete_button.getText().toString());
		assertEquals(View.GONE, box.pushbox_layout_allcheck_layout.getVisibility());

		box.pushbox_layout_title_delete_button.performClick();
		// The select-all text checks every remaining row, so the delete empties the list and the
		// empty view shows.
		box.pushbox_layout_allcheck_text.performClick();
		box.pushbox_layout_allcheck_delete.performClick();
		confirm();
		waitFor(() -> box.push_box_empty.getVisibility() == View.VISIBLE);
	}
}
