/*
 * Sizes an image view to the full width it is offered and a height that keeps the drawable's
 * aspect ratio. Without a drawable of positive intrinsic width, it measures as a plain ImageView.
 */
package util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView as wide as its parent allows and as tall as its image's proportions make it. */
public class ResizingImageView extends ImageView {
	public ResizingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		if (d != null && d.getIntrinsicWidth() > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Multiplying before dividing keeps the ratio in integer math: width 360 with a
			// 200×100 image gives 36000 / 200 = 180.
			setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
