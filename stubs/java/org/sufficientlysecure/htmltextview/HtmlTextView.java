package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/** Stand-in for the HtmlTextView library: a TextView that shows HTML through android.text.Html. */
public class HtmlTextView extends TextView {
	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHtmlFromString(String html, Html.ImageGetter imageGetter) {
		// The null tag handler leaves out the lists and other tags that the library renders
		// through its own HtmlTagHandler.
		setText(Html.fromHtml(html, imageGetter, null));
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	/** Fetches the images of the HTML from their URLs. */
	public static class RemoteImageGetter implements Html.ImageGetter {
		@Override
		public Drawable getDrawable(String source) {
			try {
				InputStream in = new URL(source).openStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				Drawable d = new BitmapDrawable(bitmap);
				d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				return d;
			} catch (Exception e) {
				return null;
			}
		}
	}
}
