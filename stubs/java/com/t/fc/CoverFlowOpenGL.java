package com.t.fc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the cover flow view of com.t.fc (no registry serves it). A plain View, no OpenGL:
 * it draws the front tile, a swipe brings the next or previous tile to the front, a tap on the
 * front tile reports it. The listener is asked for the count and the images as the real view does.
 */
public class CoverFlowOpenGL extends View {
	public interface CoverFlowListener {
		int getCount(CoverFlowOpenGL view);

		Bitmap getImage(CoverFlowOpenGL view, int position);

		void tileOnTop(CoverFlowOpenGL view, int position);

		void topTileClicked(CoverFlowOpenGL view, int position);
	}

	private CoverFlowListener listener;
	private int position;
	private float downX;

	public CoverFlowOpenGL(Context context) {
		super(context);
	}

	public void setCoverFlowListener(CoverFlowListener listener) {
		this.listener = listener;
		position = 0;
		// Like the real view, which reports from its drawing thread once it runs.
		post(new Runnable() {
			public void run() {
				if (CoverFlowOpenGL.this.listener.getCount(CoverFlowOpenGL.this) > 0) {
					CoverFlowOpenGL.this.listener.tileOnTop(CoverFlowOpenGL.this, position);
				}
			}
		});
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (listener == null || listener.getCount(this) == 0) {
			return;
		}
		Bitmap tile = listener.getImage(this, position);
		if (tile != null) {
			int size = Math.min(getWidth(), getHeight()) / 2;
			int left = (getWidth() - size) / 2;
			int top = (getHeight() - size) / 2;
			canvas.drawBitmap(tile, null, new Rect(left, top, left + size, top + size), null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener == null) {
			return false;
		}
		int count = listener.getCount(this);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP && count > 0) {
			float distance = event.getX() - downX;
			if (Math.abs(distance) < 50) {
				listener.topTileClicked(this, position);
				return true;
			}
			position = (position + (distance < 0 ? 1 : count - 1)) % count;
			listener.tileOnTop(this, position);
			invalidate();
		}
		return true;
	}
}
