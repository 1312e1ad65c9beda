/*
 * Only the typeface's bold or italic flags reach the text here, as a StyleSpan; the library's
 * builder draws with the typeface itself.
 */
package com.alexvasilkov.android.commons.texts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

/**
 * Stand-in for android-commons' SpannableBuilder (no registry serves it): appends text, each piece
 * in the style that was applied last (createStyle().setFont(..).apply(), until clearStyle()).
 */
public class SpannableBuilder {
	private final Context context;
	private final SpannableStringBuilder text = new SpannableStringBuilder();
	private Typeface font;

	public SpannableBuilder(Context context) {
		this.context = context;
	}

	public Style createStyle() {
		return new Style();
	}

	public SpannableBuilder clearStyle() {
		font = null;
		return this;
	}

	public SpannableBuilder append(CharSequence part) {
		int start = text.length();
		text.append(part == null ? "" : part);
		if (font != null) {
			text.setSpan(new StyleSpan(font.getStyle()), start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return this;
	}

	public SpannableBuilder append(int stringId) {
		return append(context.getString(stringId));
	}

	public Spannable build() {
		return text;
	}

	public class Style {
		private Typeface styleFont;

		public Style setFont(Typeface font) {
			styleFont = font;
			return this;
		}

		public SpannableBuilder apply() {
			font = styleFont;
			return SpannableBuilder.this;
		}
	}
}
