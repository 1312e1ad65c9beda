package com.alexvasilkov.foldablelayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Stand-in for the FoldableLayout library's FoldableListLayout (no registry serves it), without
 * the fold animation: it shows one page of its adapter at a time, and a vertical swipe turns to
 * the next or the previous page.
 */
public class FoldableListLayout extends FrameLayout {
	private BaseAdapter adapter;
	private int position;
	private float downY;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			showPage(Math.min(position, Math.max(0, adapter.getCount() - 1)));
		}
	};

	public FoldableListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		showPage(0);
	}

	public int getPosition() {
		return position;
	}

	/** Shows page position of the adapter. */
	public void showPage(int position) {
		this.position = position;
		removeAllViews();
		if (position < adapter.getCount()) {
			addView(adapter.getView(position, null, this));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		}
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - downY) > 50;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && adapter != null) {
			float distance = event.getY() - downY;
			if (distance < -50 && position < adapter.getCount() - 1) {
				showPage(position + 1);
			} else if (distance > 50 && position > 0) {
				showPage(position - 1);
			}
		}
		return true;
	}
}
