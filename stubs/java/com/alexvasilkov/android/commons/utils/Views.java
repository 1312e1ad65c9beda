package com.alexvasilkov.android.commons.utils;

import android.app.Activity;
import android.view.View;

/** Stand-in for android-commons' Views (no registry serves it): findViewById without the cast. */
public class Views {
	@SuppressWarnings("unchecked")
	public static <T extends View> T find(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View view, int id) {
		return (T) view.findViewById(id);
	}
}
