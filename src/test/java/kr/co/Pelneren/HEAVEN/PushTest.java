/*
 * Follows push messages from arrival to what the user sees. deliver hands a GCM intent to
 * GCMIntentService the way the system does. runningTask fakes which activity tops the task, so the
 * code can tell whether the app is in front, and notifications exposes what was posted. The tests
 * trace a message to a notification, a popup and a badge broadcast, then tap through to the push
 * dialog. They also check that both registration paths store their tokens, and that the popup
 * offers to open the app only when it was not running. Messages are pipe-separated, and the first
 * field is the text shown.
 */
package kr.co.Pelneren.HEAVEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import localserver.Pushes;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestBase {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** What the system knows of the running tasks: one task whose base and top is the given activity. */
	static void runningTask(Class<?> activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// Base and top are the same component, so a check on either field sees the given activity.
		task.baseActivity = task.topActivity = new ComponentName(app(), activity);
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/** Hands a GCM intent to GCMIntentService, as the system does. */
	static GCMIntentService deliver(String action, String key, String value) {
		Intent intent = new Intent(action).putExtra(key, value);
		// create followed by startCommand runs the service's normal entry path with the intent,
		// just as a delivery from the system would.
		return Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1).get();
	}

	static NotificationManager notifications() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void gcmMessagesNotifyAndOpenThePopupWhileTheAppRuns() throws Exception {
		runningTask(MainTitleAct.class);
		// With MainTitleAct running, a message whose last field is empty posts notification 0 and
		// also starts the popup activity.
		deliver("com.google.android.c2dm.intent.RECEIVE", "msg", "Choir practice tonight|1003|2|notice|");
		waitFor(() -> shadowOf(notifications()).getNotification(0) != null);
		Notification plain = shadowOf(notifications()).getNotification(0);
		assertEquals("Choir practice tonight", shadowOf(plain).getContentText().toString());
		Intent[] popup = new Intent[1];
		waitFor(() -> (popup[0] = shadowOf(app()).getNextStartedActivity()) != null);
		assertEquals(ShowMsgActivityActivity.class.getName(), popup[0].getComponent().getClassName());
		assertEquals("Choir practice tonight", popup[0].getStringExtra("msg"));

		// Resetting the badge makes the next message count from zero, so the broadcast below must
		// carry exactly 1.
		Common.getInstance().initBadgeCount();
		// An image address in the last field switches to a picture-style notification under
		// another id, with the message as summary text and the loaded image as picture.
		deliver("com.google.android.c2dm.intent.RECEIVE", "msg", "Christmas concert|1002|1|event|http://www.app-host.example/img/push1.png");
		waitFor(() -> shadowOf(notifications()).getNotification(4629) != null);
		Notification picture = shadowOf(notifications()).getNotification(4629);
		assertEquals("Christmas concert", picture.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
		assertNotNull(picture.extras.get(Notification.EXTRA_PICTURE));
		waitFor(() -> !shadowOf(app()).getBroadcastIntents().isEmpty());
		// Takes the last broadcast, because earlier ones may already sit in the list.
		Intent badge = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
		assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
		assertEquals(1, badge.getIntExtra("badge_count", 0));

		// tapping it opens the launcher, which shows the message in the push dialog
		Intent tap = shadowOf(picture.contentIntent).getSavedIntent();
		assertEquals(MainService.class.getName(), tap.getComponent().getClassName());
		MainService splash = open(tap);
		// The splash starts two activities, the push dialog first and the home screen second, and
		// next returns them in that order.
		PushDialog_Act dialog = open(next(splash));
		assertEquals(MainTitleAct.class.getName(), next(splash).getComponent().getClassName());
		assertEquals("Christmas concert", dialog.push_dialog_content_text.getText().toString());
		// The push box button starts PushBox_Act and finishes the dialog, while the OK button of a
		// second dialog only finishes it.
		dialog.push_dialog_pushbox_Button.performClick();
		assertEquals(PushBox_Act.class.getName(), next(dialog).getComponent().getClassName());
		assertTrue(dialog.isFinishing());
		PushDialog_Act again = open(new Intent(app(), PushDialog_Act.class).putExtra("content", "x"));
		again.push_dialog_ok_Button.performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void registrationsKeepTheTokens() throws Exception {
		deliver("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "gcm-token-1");
		// The token must land both in GCMIntentService.REGI_ID and in token_gcm.dat under the
		// app's files dir; neither is there right away, hence the wait.
		waitFor(() -> "gcm-token-1".equals(GCMIntentService.REGI_ID) && new File(app().getFilesDir(), "token_gcm.dat").exists());

		// The broadcast path registers the token with the local server, keyed by the value put in
		// Common.devicePhonyInfp[16], and keeps it in the default preferences.
		Common.devicePhonyInfp[16] = "device-uuid-1";
		app().sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "c2dm-token-1"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("c2dm-token-1", Pushes.TOKENS.get("device-uuid-1"));
		assertEquals("c2dm-token-1", PreferenceManager.getDefaultSharedPreferences(app()).getString("registration_id", null));

		// A plain RECEIVE broadcast carrying only a msg extra starts the popup with that same
		// text.
		app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", "Winter retreat"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent popup = shadowOf(app()).getNextStartedActivity();
		assertEquals(ShowMsgActivityActivity.class.getName(), popup.getComponent().getClassName());
		assertEquals("Winter retreat", popup.getStringExtra("msg"));
	}

	@Test
	public void popupShowsTheMessageAndOpensTheAppOnlyWhenItWasNotRunning() throws Exception {
		runningTask(MainTitleAct.class);
		ShowMsgActivityActivity running = open(new Intent(app(), ShowMsgActivityActivity.class).putExtra("msg", "Choir practice tonight"));
		AbsoluteLayout base = running.root_base;
		// frame, close, icon, title, message: no open button
		assertEquals(5, base.getChildCount());
		assertEquals(app().getString(R.string.app_name), ((TextView) base.getChildAt(3)).getText().toString());
		CTextView message = (CTextView) ((ScrollView) base.getChildAt(4)).getChildAt(0);
		assertEquals("Choir practice tonight", message.getText().toString());
		// The maximum line count follows CTextView's lines field.
		assertEquals(message.lines, message.getMaxLines());
		base.getChildAt(1).performClick();
		assertTrue(running.isFinishing());

		// When the popup is the only activity in the task, a sixth child appears; child 2 finishes
		// the popup and starts MainService.
		runningTask(ShowMsgActivityActivity.class);
		ShowMsgActivityActivity alone = open(new Intent(app(), ShowMsgActivityActivity.class).putExtra("msg", "Winter retreat"));
		assertEquals(6, alone.root_base.getChildCount());
		alone.root_base.getChildAt(2).performClick();
		assertTrue(alone.isFinishing());
		assertEquals(MainService.class.getName(), next(alone).getComponent().getClassName());
	}
}
