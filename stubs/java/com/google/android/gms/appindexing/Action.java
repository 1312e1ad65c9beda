package com.google.android.gms.appindexing;

import android.net.Uri;

/** Stand-in for Google Play services' App Indexing action (not rebuilt): a record of what the user views. */
public class Action {
	public static final String TYPE_VIEW = "http://schema.org/ViewAction";

	public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
		// Drops every argument, unlike Play services, whose action keeps them.
		return new Action();
	}
}
