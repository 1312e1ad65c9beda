/*
 * Extends ListView so that it is its own scroll listener. When the last item comes into view it
 * shows a footer spinner and calls onLoadMore once. It stays locked until the caller calls
 * onLoadMoreComplete, and setEOL(true) stops further calls.
 */
package util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A ListView that asks its listener for more rows when its last row comes into view, showing a
 * loading footer that cannot be selected until onLoadMoreComplete(); setEOL(true) says there are
 * no more.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener listener;
	private final ProgressBar footer;
	private boolean loading, eol;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new ProgressBar(context);
		// Not selectable, and it counts as an item in totalItemCount even while hidden.
		addFooterView(footer, null, false);
		footer.setVisibility(GONE);
		// Registers itself; a later setOnScrollListener call would replace this and stop the
		// loading.
		super.setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.listener = listener;
	}

	public void setEOL(boolean eol) {
		this.eol = eol;
	}

	public void onLoadMoreComplete() {
		loading = false;
		footer.setVisibility(GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The hidden footer is counted, so totalItemCount is more than 1 only when at least one
		// row exists. Example: 20 rows plus the footer make 21; first 12 plus 9 visible reaches
		// 21, and loading starts.
		if (listener != null && !loading && !eol && totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Set before the call, so scroll events during the load do not ask again.
			loading = true;
			footer.setVisibility(VISIBLE);
			listener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
