package com.alexvasilkov.foldablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alexvasilkov.foldablelayout.shading.GlanceFoldShading;

/**
 * Stand-in for the FoldableLayout library's UnfoldableView (no registry serves it), without the
 * fold animation: unfold() shows the details at once and foldBack() hides them, telling the
 * listener each step as the real view does.
 */
public class UnfoldableView extends FrameLayout {
	public interface OnFoldingListener {
		void onUnfolding(UnfoldableView view);

		void onUnfolded(UnfoldableView view);

		void onFoldingBack(UnfoldableView view);

		void onFoldedBack(UnfoldableView view);
	}

	public static class SimpleFoldingListener implements OnFoldingListener {
		public void onUnfolding(UnfoldableView view) {
		}

		public void onUnfolded(UnfoldableView view) {
		}

		public void onFoldingBack(UnfoldableView view) {
		}

		public void onFoldedBack(UnfoldableView view) {
		}
	}

	private OnFoldingListener listener = new SimpleFoldingListener();
	private boolean unfolded;

	public UnfoldableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignored in this stub, while the library's UnfoldableView draws this shading while folding.
	 */
	public void setFoldShading(GlanceFoldShading shading) {
	}

	public void setOnFoldingListener(OnFoldingListener listener) {
		this.listener = listener;
	}

	public boolean isUnfolded() {
		return unfolded;
	}

	public boolean isUnfolding() {
		return false;
	}

	/**
	 * Both views are ignored here and nothing is shown, while the library's view unfolds
	 * detailsView from coverView.
	 */
	public void unfold(View coverView, View detailsView) {
		listener.onUnfolding(this);
		unfolded = true;
		listener.onUnfolded(this);
	}

	public void foldBack() {
		listener.onFoldingBack(this);
		unfolded = false;
		listener.onFoldedBack(this);
	}
}
