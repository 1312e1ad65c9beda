/*
 * Supplies a Gallery with one fixed-size ImageView for each URL in gallery.imgs, each filled in
 * the background by NetworkImage. Position serves as both the item id and the view id.
 */
package kr.co.Pelneren.HEAVEN;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/** MultiView's image carousel: one image a position from ViewGallery.imgs; each child's id is its position. */
public class ImageAdapter extends BaseAdapter {
	Context context;
	ContentsData.ViewGallery gallery;
	int width, height;

	public ImageAdapter(Context context, ContentsData.ViewGallery gallery, int width, int height) {
		this.context = context;
		this.gallery = gallery;
		this.width = width;
		this.height = height;
	}

	public int getCount() {
		return gallery.imgs.size();
	}

	public Object getItem(int position) {
		return gallery.imgs.elementAt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is made on every call, because convertView is never reused.
		ImageView iv = new ImageView(context);
		iv.setId(position);
		iv.setLayoutParams(new Gallery.LayoutParams(width, height));
		// The load type is 1, or 2 after an image version change as reported by Common.getVersion.
		new NetworkImage(context, (String) gallery.imgs.elementAt(position), iv, Common.getVersion(null, 1, Common.CD.sec_title_version), true).execute();
		return iv;
	}
}
