/*
 * An AbsoluteLayout that places each child at a fixed x, y with a fixed size. Its LayoutParams
 * take width and height first, then x and y.
 */
package kr.co.Pelneren.HEAVEN;

import android.content.Context;
import android.widget.AbsoluteLayout;

/** An AbsoluteLayout whose children are placed by CustomLayout.LayoutParams(w, h, x, y). */
public class CustomLayout extends AbsoluteLayout {
	public CustomLayout(Context context) {
		super(context);
	}

	public static class LayoutParams extends AbsoluteLayout.LayoutParams {
		public LayoutParams(int width, int height, int x, int y) {
			super(width, height, x, y);
		}
	}
}
