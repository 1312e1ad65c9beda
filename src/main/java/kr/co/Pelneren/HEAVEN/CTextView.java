/*
 * Keeps a line count for its text. Each setText wraps the text with a StaticLayout at the view's
 * fixed width, minus padding, and stores the result in lines.
 */
package kr.co.Pelneren.HEAVEN;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;

/** A TextView that counts the lines its text takes at the width of its layout params. */
public class CTextView extends TextView {
	/**
	 * Stays 1, or keeps its last value, until a setText happens while a fixed width is set.
	 */
	int lines = 1;

	public CTextView(Context context) {
		super(context);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Only a positive width counts, so MATCH_PARENT (-1), WRAP_CONTENT (-2) or missing params
		// skip the count. Example: width 300 with 10px padding on each side wraps at 280px.
		if (text != null && lp != null && lp.width > 0) {
			lines = new StaticLayout(text, getPaint(), lp.width - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getLineCount();
		}
	}
}
