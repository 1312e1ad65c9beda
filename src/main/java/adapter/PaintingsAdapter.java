/*
 * Binds each book row to one Folderable_List_data item: it fills the title, has the shared
 * ImageLoader load the item's 720 image into the cover, and sends taps on the cover to the hosting
 * activity's openDetails. Recycled rows are bound again on every call, so nothing from an earlier
 * item is kept.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alexvasilkov.foldablelayout.sample.activities.UnfoldableDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import data.Folderable_List_data;
import kr.co.Pelneren.HEAVEN.R;

/** UnfoldableDetailsActivity's rows: the cover image and the title; a tap unfolds the row's details. */
public class PaintingsAdapter extends ArrayAdapter<Folderable_List_data> {
	private final int layout;

	public PaintingsAdapter(Context context, int layout, List<Folderable_List_data> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is used as it is; a new row is inflated without attaching it, so the
		// ListView stays in charge of adding it.
		View v = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
		final Folderable_List_data item = getItem(position);
		final ImageView cover = (ImageView) v.findViewById(R.id.list_item_image);
		((TextView) v.findViewById(R.id.list_item_title)).setText(item.getWR_SUBJECT());
		// ImageLoader must already be initialised; MainService initialises it at launch.
		ImageLoader.getInstance().displayImage(item.getIMGFILE720(), cover);
		// The listener is set again on every bind, so a recycled cover always opens the item now
		// shown in it, not the one it showed before.
		cover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((UnfoldableDetailsActivity) getContext()).openDetails(cover, item);
			}
		});
		return v;
	}
}
