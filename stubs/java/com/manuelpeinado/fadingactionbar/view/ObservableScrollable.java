package com.manuelpeinado.fadingactionbar.view;

/** Stand-in for the FadingActionBar library's scrollable view that reports its scrolling. */
public interface ObservableScrollable {
	void setOnScrollChangedCallback(OnScrollChangedCallback callback);
}
