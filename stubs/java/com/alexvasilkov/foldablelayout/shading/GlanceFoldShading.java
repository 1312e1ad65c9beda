package com.alexvasilkov.foldablelayout.shading;

import android.content.Context;
import android.graphics.Bitmap;

/** Stand-in for the FoldableLayout library's glance shading: the glance image, kept for a fold that the stand-in does not draw. */
public class GlanceFoldShading {
	final Bitmap glance;

	public GlanceFoldShading(Context context, Bitmap glance) {
		this.glance = glance;
	}
}
