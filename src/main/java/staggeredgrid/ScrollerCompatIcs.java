/*
 * Returns the scroller's current velocity through Scroller.getCurrVelocity.
 */
package staggeredgrid;

import android.widget.Scroller;

class ScrollerCompatIcs {
	public static float getCurrVelocity(Scroller scroller) {
		return scroller.getCurrVelocity();
	}
}
