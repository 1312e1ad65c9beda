/*
 * Handles two C2DM broadcasts by action name. A registration keeps the new registration id in a
 * static field, posts it with a device value from Common to the push server, walks the XML reply,
 * and saves the id in the default SharedPreferences under "registration_id". A received message
 * takes its "msg" extra and opens ShowMsgActivityActivity with that text.
 */
package kr.co.Pelneren.HEAVEN;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class C2dmReceiver extends BroadcastReceiver {
	/**
	 * Static, so the last id and message stay visible across receiver instances in the same
	 * process.
	 */
	static String registration_id = null;
	static String c2dm_msg = "";

	Common com;

	public void onReceive(Context context, Intent intent) {
		debug("onReceive()");

		if (intent.getAction().equals(
				"com.google.android.c2dm.intent.REGISTRATION")) {
			handleRegistration(context, intent);
		} else if (intent.getAction().equals(
				"com.google.android.c2dm.intent.RECEIVE")) {
			c2dm_msg = intent.getStringExtra("msg");
			Intent i = new Intent(context, ShowMsgActivityActivity.class);
			// A receiver's Context is not an Activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("msg", c2dm_msg);
			context.startActivity(i);
		}
	}

	public void debug(String msg) {
		Log.i("C2DM", msg);
	}

	public void handleRegistration(Context context, Intent intent) {
		registration_id = intent.getStringExtra("registration_id");
		debug("registration_id:" + registration_id);
		com=Common.getInstance();
		StringBuffer sb = new StringBuffer();
		sb.append("uuid=").append(com.devicePhonyInfp[16])
				.append("&push_id=").append(registration_id);
		String result1=com.getHttpQueryResult("http://www.pushserver.example/bmm/push_insertToken_dev.asp", sb);

		try {
			XmlPullParserFactory xmlFactory = XmlPullParserFactory.newInstance();
			xmlFactory.setNamespaceAware(true);
			XmlPullParser xpp = xmlFactory.newPullParser();
			xpp.setInput(new StringReader(result1));

			int eventType = xpp.getEventType();
			String start_tag = "";

			while (eventType != XmlPullParser.END_DOCUMENT) {
				if(eventType == XmlPullParser.START_TAG) 
					start_tag = xpp.getName();
				if(eventType == XmlPullParser.TEXT && start_tag.equals("res"))
					xpp.getText();
				eventType = xpp.nextToken(); 
			}
		} catch (Exception e) { /* doNothing */}
		
		// The id is saved whenever it is non-null, whatever the server replied, since parse errors
		// above are swallowed.
		if (registration_id != null) {
			SharedPreferences shrdPref = PreferenceManager
					.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = shrdPref.edit();
			editor.putString("registration_id", registration_id);
			editor.commit();
		}
	}
}
