/*
 * Covers the board screens that openFromHome reaches through the home screen's bottom buttons.
 * These are the searchable list with thumbnails, paging and keyword search, the guestbook list
 * with its write form, the login screen, and the foldable book list. Each test acts on the opened
 * activity's views, then waits on that activity's own list or finishing state, because loading
 * happens in the background. subject reads a row's title from the row layout these lists share.
 */
package kr.co.Pelneren.HEAVEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alexvasilkov.foldablelayout.sample.activities.UnfoldableDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localserver.Feeds;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {
	/** Opens bottom button i of the home screen. */
	static <T extends Activity> T openFromHome(int button) throws Exception {
		MainTitleAct home = launchHome();
		home.mbView.btn[button].performClick();
		return open(next(home));
	}

	static String subject(ListView list, int i) {
		return ((TextView) list.getChildAt(i).findViewById(R.id.knowledge_list_item_subject)).getText().toString();
	}

	@Test
	public void searchListsTheBoardLoadsMoreAndSearchesAKeyword() throws Exception {
		List_Search_Act search = openFromHome(4);
		// Ten items is the first page, and the child count check makes sure rows are laid out
		// before they are read.
		waitFor(() -> search.mItemList.size() == 10 && search.knowledge_listview.getChildCount() > 1);
		assertEquals("Q&A", search.knowledge_title_text.getText().toString());
		assertEquals("Question 1", subject(search.knowledge_listview, 0));
		assertTrue(((TextView) search.knowledge_listview.getChildAt(0).findViewById(R.id.list_item_writer)).getText().toString().endsWith("Member 2"));
		// The default picture's constant state tells a loaded thumbnail from the placeholder: row
		// 0 must change once its image arrives, while row 1 keeps the default.
		android.graphics.drawable.Drawable.ConstantState none = search.getDrawable(R.drawable.list_pic_default).getConstantState();
		ImageView thumb = search.knowledge_listview.getChildAt(0).findViewById(R.id.knowledge_list_item_image);
		waitFor(() -> thumb.getDrawable() != null);
		assertNotSame(none, thumb.getDrawable().getConstantState());
		assertSame(none, ((ImageView) search.knowledge_listview.getChildAt(1).findViewById(R.id.knowledge_list_item_image)).getDrawable().getConstantState());
		// a failed load-more lets the list ask again
		StringBuffer listUrl = data.App_Url.get_list_url;
		data.App_Url.get_list_url = new StringBuffer("http://www.app-host.example/apps/none.php");
		search.knowledge_listview.setSelection(9);
		waitFor(() -> "에러 발생".equals(ShadowToast.getTextOfLatestToast()));
		data.App_Url.get_list_url = listUrl;
		// Scrolling away and back to the last row asks again, and this time it adds the last four
		// items for fourteen in all.
		search.knowledge_listview.setSelection(0);
		search.knowledge_listview.setSelection(9);
		waitFor(() -> search.mItemList.size() == 14);
		// Every item is now loaded, so reaching the end must add nothing; the one-second wait
		// gives any stray request time to land.
		search.knowledge_listview.setSelection(13);
		long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end);
		assertEquals(14, search.mItemList.size());

		// A keyword search replaces the list with the four matching posts, led by Prayer request
		// 3.
		search.knowledge_search_edittext.setText("Prayer");
		search.knowledge_search_imageview.performClick();
		waitFor(() -> search.mItemList.size() == 4 && "Prayer request 3".equals(search.mItemList.get(0).getWR_SUBJECT()));
		// Clicking a result opens fadinglist_dark, with the post's title and writer as extras.
		search.knowledge_listview.performItemClick(search.knowledge_listview.getChildAt(0), 0, 0);
		Intent post = next(search);
		assertEquals(fadinglist_dark.class.getName(), post.getComponent().getClassName());
		assertEquals("Prayer request 3", post.getStringExtra("title"));
		assertEquals("Member 4", post.getStringExtra("wr_name"));
	}

	@Test
	public void guestbookWritesAPostAndShowsItAtTheTopOfAFreshList() throws Exception {
		List_Search_Act guests = openFromHome(5);
		waitFor(() -> guests.mItemList.size() == 2);
		// On the guestbook, the title exit button opens the write form for a result and passes the
		// board's table as bo_table.
		guests.knowledge_title_exit_button.performClick();
		Intent write = shadowOf(guests).getNextStartedActivityForResult().intent;
		assertEquals("B52", write.getStringExtra("bo_table"));
		Write_Act form = open(write);
		// Each click stops at the first missing field, checked in the order title, name, password.
		form.ok_button.performClick();
		assertEquals(form.getString(R.string.Please_enter_title), ShadowToast.getTextOfLatestToast());
		form.subject_edittext.setText("Blessings");
		form.ok_button.performClick();
		assertEquals(form.getString(R.string.Please_enter_name), ShadowToast.getTextOfLatestToast());
		form.nickname_edittext.setText("Visitor");
		form.content_edittext.setText("Peace be with you");
		form.ok_button.performClick();
		assertEquals(form.getString(R.string.Please_enter_password), ShadowToast.getTextOfLatestToast());
		form.password.setText("1234");
		form.ok_button.performClick();
		waitFor(() -> form.isFinishing());
		// On success the form finishes with result code 50.
		assertEquals(50, shadowOf(form).getResultCode());

		// Handing that result back makes the list reload, with the new post first.
		shadowOf(guests).receiveResult(write, 50, shadowOf(form).getResultIntent());
		waitFor(() -> guests.mItemList.size() == 3);
		assertEquals("Blessings", guests.mItemList.get(0).getWR_SUBJECT());

		Write_Act cancelled = open(write);
		// Cancel asks first, and only the positive answer finishes the form.
		cancelled.cancel_button.performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cancelled.isFinishing());
	}

	@Test
	public void loginNamesEmptyFieldsAndChecksTheIdAndPassword() throws Exception {
		Login_Act login = openFromHome(7);
		// An empty ID and then an empty password each get their own toast, and a wrong password
		// keeps the screen open.
		login.login_act_button.performClick();
		assertEquals("아이디를 입력해 주세요", ShadowToast.getTextOfLatestToast());
		login.login_act_id_edittext.setText("hong");
		login.login_act_button.performClick();
		assertEquals("비밀번호를 입력해 주세요", ShadowToast.getTextOfLatestToast());
		login.login_act_pwd_edittext.setText("wrong");
		login.login_act_button.performClick();
		waitFor(() -> "The ID or the password is wrong.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!login.isFinishing());
		login.login_act_pwd_edittext.setText("pass1234");
		login.login_act_button.performClick();
		waitFor(() -> login.isFinishing());
		// A good login finishes the screen and stores the ID under login_id in the option
		// preferences.
		assertEquals("hong", login.getSharedPreferences("option", 0).getString("login_id", null));

		// With GOPUSH set, a good login goes on to the push box.
		Login_Act toPush = open(new Intent(login, Login_Act.class).putExtra("GOPUSH", true));
		toPush.login_act_id_edittext.setText("kim");
		toPush.login_act_pwd_edittext.setText("amen77");
		toPush.login_act_button.performClick();
		waitFor(() -> toPush.isFinishing());
		assertEquals(PushBox_Act.class.getName(), next(toPush).getComponent().getClassName());
	}

	@Test
	public void bookListUnfoldsAPostsDetailsAndBackFoldsThem() throws Exception {
		UnfoldableDetailsActivity book = openFromHome(6);
		ListView list = book.findViewById(R.id.list_view);
		waitFor(() -> list.getChildCount() >= 4);
		assertEquals("Book", book.getActionBar().getTitle());
		// Reads the local server's counter before the click, so the check below holds whatever
		// value it started at.
		int reads = Feeds.READS.getOrDefault("B31/702", 0);
		list.getChildAt(1).findViewById(R.id.list_item_image).performClick();
		View details = book.findViewById(R.id.details_layout);
		assertEquals(View.VISIBLE, details.getVisibility());
		assertEquals("Advent week 2", ((TextView) details.findViewById(R.id.details_title)).getText().toString());
		assertTrue(((TextView) details.findViewById(R.id.details_text)).getText().toString().contains("Pastor Kim"));
		assertEquals(reads + 1, (int) Feeds.READS.get("B31/702"));
		// Back folds the details away instead of finishing the activity.
		book.onBackPressed();
		assertEquals(View.INVISIBLE, details.getVisibility());
		assertTrue(!book.isFinishing());
	}
}
