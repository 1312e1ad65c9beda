package staggeredgrid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

/**
 * Stand-in for the StaggeredGridView library (no registry serves it): a plain two-column layout
 * fed by the adapter, under an optional header view, that asks its listener for more items when its
 * bottom comes into view: once for each new count of items, and again after a scroll away and back.
 */
public class StaggeredGridView extends ScrollView {
	public interface OnLoadmoreListener {
		void onLoadmore();
	}

	private final LinearLayout content;
	private final LinearLayout[] columns = new LinearLayout[2];
	private View header;
	private ListAdapter adapter;
	private OnLoadmoreListener loadmoreListener;
	private int itemMargin;
	private boolean loading;
	private int count = -1;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		addView(content);
		LinearLayout row = new LinearLayout(context);
		content.addView(row);
		for (int i = 0; i < columns.length; i++) {
			columns[i] = new LinearLayout(context);
			columns[i].setOrientation(LinearLayout.VERTICAL);
			row.addView(columns[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setItemMargin(int margin) {
		itemMargin = margin;
	}

	public void setHeaderView(View view) {
		if (header != null) {
			content.removeView(header);
		}
		header = view;
		content.addView(view, 0);
	}

	public void setOnLoadmoreListener(OnLoadmoreListener listener) {
		loadmoreListener = listener;
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		count = -1;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	/** Lays the adapter's items out again, each in the shorter column. */
	private void fill() {
		if (adapter.getCount() != count) {
			count = adapter.getCount();
			loading = false;
		}
		for (LinearLayout column : columns) {
			column.removeAllViews();
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// The shorter column here means the one with fewer children, with ties going left, not
			// the measured height that the library's grid compares, so items simply alternate
			// left, right, left.
			LinearLayout column = columns[columns[0].getChildCount() <= columns[1].getChildCount() ? 0 : 1];
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(itemMargin / 2, itemMargin / 2, itemMargin / 2, itemMargin / 2);
			// Every item view is built anew with a null convertView on each fill, that is on every
			// data change, so this stub reuses no views, unlike the library's grid.
			column.addView(adapter.getView(i, null, column), lp);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		checkBottom();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		checkBottom();
	}

	private void checkBottom() {
		boolean atBottom = getScrollY() + getHeight() >= content.getHeight();
		if (!atBottom) {
			loading = false;
		} else if (!loading && loadmoreListener != null && adapter != null && adapter.getCount() > 0) {
			loading = true;
			loadmoreListener.onLoadmore();
		}
	}
}
