package com.manuelpeinado.fadingactionbar.view;

/** Stand-in for the FadingActionBar library's scroll callback: the view's new scroll position. */
public interface OnScrollChangedCallback {
	void onScroll(int l, int t);
}
