package com.manuelpeinado.fadingactionbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** Stand-in for the FadingActionBar library's ScrollView that reports each scroll to its callback. */
public class ObservableScrollView extends ScrollView implements ObservableScrollable {
	private OnScrollChangedCallback callback;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (callback != null) {
			callback.onScroll(l, t);
		}
	}
}
