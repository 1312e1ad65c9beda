/*
 * Passes the message and link extras on to the Facebook app as a plain-text send intent, then
 * closes itself at once.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Shares the "MESSAGE" and "LINK" extras to the Facebook app, which the callers found installed. */
public class Facebook_Share_Act extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// The intent is limited to the Facebook package; if that app is missing, startActivity
		// throws ActivityNotFoundException.
		share.setPackage("com.facebook.katana");
		share.putExtra(Intent.EXTRA_SUBJECT, getIntent().getStringExtra("MESSAGE"));
		share.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("LINK"));
		startActivity(share);
		// Finishes right after handing off, so no empty screen stays behind.
		finish();
	}
}
