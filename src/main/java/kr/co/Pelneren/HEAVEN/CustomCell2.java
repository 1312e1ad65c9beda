/*
 * An ArrayAdapter that builds one row view per BBS_Content and caches it by position in root, so
 * each row is inflated once and convertView is ignored. Rows use AbsoluteLayout with sizes scaled
 * from a 480 px design width by getInt against Common.LCD_W. Rows whose img_url has at least 10
 * characters keep a 100-unit thumbnail column, filled later by a NetworkImage task posted through
 * a Handler. Per-position arrays keep each row's layout, image, title and content views so
 * rePosition can recompute their parameters for the current window width. onClick maps a row's
 * view id back to its item, stores the item's fields in Common and opens the "multi" view.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomCell2 extends ArrayAdapter<BBS_Content> implements
		View.OnClickListener {
	Context context;
	TextView[] titles;
	TextView[] contents;
	ImageView[] imgs;
	AbsoluteLayout[] als;
	View[] root;
	BBS_Content con;
	ArrayList<BBS_Content> datas;
	ArrayList<BBS_Content> objects;
	/**
	 * The left margin in 480-wide design units, scaled through getInt like the other sizes.
	 */
	int start_x = 10;
	/**
	 * Holds the position most recently requested by getView.
	 */
	int myCell_id;

	public CustomCell2(Context context, int textViewResourceId,
			ArrayList<BBS_Content> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		// All five arrays are sized to the list at construction and indexed directly by position.
		root = new View[objects.size()];
		this.titles = new TextView[objects.size()];
		this.contents = new TextView[objects.size()];
		this.imgs = new ImageView[objects.size()];
		this.als = new AbsoluteLayout[objects.size()];

		this.objects = objects;
	}

	/**
	 * Frees the Bitmap's pixel memory and clears the drawable's callback, so the ImageView must
	 * not draw that bitmap again afterwards.
	 */
	private void recycleBitmap(ImageView iv) {
		if (iv != null) {
			Drawable d = iv.getDrawable();
			if (d instanceof BitmapDrawable) {
				Bitmap b = ((BitmapDrawable) d).getBitmap();
				b.recycle();
			}

			if (d != null)
				d.setCallback(null);
		}
	}

	public void destory() {
		for (int i = 0; i < imgs.length; i++) {
		}
	}

	/**
	 * Scales a size from the 480 px design width. For example, 110 at width 720 gives 165. Integer
	 * division truncates, so 5 at width 300 gives 3.
	 */
	public int getInt(int value, int curWidth) {
		return ((curWidth * value) / 480);
	}

	public void onClick(View v) {
		// Works for views whose id is a row position, as set in getView.
		BBS_Content bc = objects.get(v.getId());
		Common.MULTI_IDX = bc.id;
		Common.MULTI_CURPAGE = bc.curpage;
		Common.MULTI_TOTALPAGE = bc.totalpage;
		Common.debug("[5]리스트선택 : " + bc.curpage);
		Common.setNextView((Activity) v.getContext(), "multi",
				Common.MULTI_VIEW_URL);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		myCell_id = position;
		try {
			Log.i("LISTVIEW", "CustomCell2 생성");
			View v = null;
			// A cached row is returned unchanged, so each row keeps its own views and loaded
			// image.
			if ((root[position]) == null) {
				con = objects.get(position);
				LayoutInflater vi = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.cell, null);

				// The id equals the position, so onClick can look up the item.
				v.setId(position);

				AbsoluteLayout al = (AbsoluteLayout) v.findViewById(R.id.CUS_CELL);
				// The row is full width and 110 design units tall.
				al.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, getInt(110,
								Common.LCD_W)));
				als[position] = al;
				final ImageView img = (ImageView) v.findViewById(R.id.cell_img);
				imgs[position] = img;
				// A 100x100 thumbnail placed at (5,5).
				img.setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(100,
						Common.LCD_W), getInt(100, Common.LCD_W), getInt(5,
						Common.LCD_W), getInt(5, Common.LCD_W)));

				TextView title = (TextView) v.findViewById(R.id.cell_title);
				title.setText(con.title);
				titles[position] = title;
				title.setLines(1);

				TextView content = (TextView) v.findViewById(R.id.cell_content);
				content.setText(con.content);
				content.setLines(3);
				contents[position] = content;

				// 공용변수
				int default_width = 100; // 디폴트 가로 길이
				int default_split = 3; // default_width안에 나오는 총 속성의 개수

				int h = getInt(50, Common.LCD_W);
				int left = getInt(Common.LCD_W - 30 - 20, Common.LCD_W);

				// For example, with LCD_W 480 the text is 480 - 10*3 - 100 = 350 wide at x 120.
				// Without an image it is 450 wide at x 10.
				if (con.img_url != null && con.img_url.length() >= 10) {
					// 이미지 사용여부
					title.setLayoutParams(new AbsoluteLayout.LayoutParams(
							Common.LCD_W
									- getInt(start_x, Common.LCD_W)
									* default_split
									- getInt(default_width, Common.LCD_W),
							getInt(30, Common.LCD_W), getInt(start_x + 110,
									Common.LCD_W), getInt(10, Common.LCD_W)));

					content.setLayoutParams(new AbsoluteLayout.LayoutParams(
							Common.LCD_W
									- getInt(start_x, Common.LCD_W)
									* default_split
									- getInt(default_width, Common.LCD_W),
							getInt(60, Common.LCD_W), getInt(start_x + 110,
									Common.LCD_W), getInt(45, Common.LCD_W)));

					Handler ha = new Handler();
					// The load is posted with a 10 ms delay, so it starts after getView has
					// returned the row.
					ha.postDelayed(new makeImage(con.img_url, img), 10);

				} else {

					title.setLayoutParams(new AbsoluteLayout.LayoutParams(
							Common.LCD_W
									- getInt(start_x, Common.LCD_W)
									* default_split, getInt(30, Common.LCD_W),
							getInt(start_x, Common.LCD_W), getInt(10,
									Common.LCD_W)));

					content.setLayoutParams(new AbsoluteLayout.LayoutParams(
							Common.LCD_W
									- getInt(start_x, Common.LCD_W)
									* default_split, getInt(60, Common.LCD_W),
							getInt(start_x, Common.LCD_W), getInt(45,
									Common.LCD_W)));

				}

				// The row is cached before the colours are parsed, so a bad Common.CD.textColor
				// (which makes parseColor throw) still leaves a usable row with default text
				// colour.
				root[position] = v;

				title.setTextColor(Color.parseColor(Common.CD.textColor));
				content.setTextColor(Color
						.parseColor(Common.CD.textColor));
			}

		} catch (Exception e) {
		}

		// If inflation failed, root[position] is still null and null is returned.
		return root[position];
	}

	/**
	 * flag 1 reserves three margins, as getView does. flag 2 reserves two margins, so the text is
	 * wider. Any other flag only resizes rows and thumbnails.
	 */
	public void rePosition(int flag) {

		int W = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		int H = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight() - 38;
		Log.i("SW", "가로 길이 :==> " + W);
		// 공용변수
		int default_width = 100; // 디폴트 가로 길이
		int default_split = 3; // default_width안에 나오는 총 속성의 개수
		// The loop covers the size at construction. Rows not yet built have null entries and are
		// skipped by the checks below.
		for (int i = 0; i < contents.length; i++) {
			con = objects.get(i);
			if (als[i] != null) {
				als[i].setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, getInt(110, W)));
			}

			if (imgs[i] != null) {
				imgs[i].setLayoutParams(new AbsoluteLayout.LayoutParams(
						getInt(100, W), getInt(100, W), getInt(5, W),
						getInt(5, W)));
			}
			switch (flag) {
			case 1:
				if (con.img_url != null && con.img_url.length() >= 10) {

					// 이미지 사용여부
					if (titles[i] != null) {
						titles[i]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										W - getInt(start_x, W) * default_split
												- getInt(default_width, W),
										getInt(30, W), getInt(start_x + 110, W),
										getInt(10, W)));
					}

					if (contents[i] != null) {
						contents[i]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										W - getInt(start_x, W) * default_split
												- getInt(default_width, W),
										getInt(60, W), getInt(start_x + 110, W),
										getInt(45, W)));
					}

				} else {

					if (titles[i] != null) {
						titles[i]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										W - getInt(start_x, W)* default_split,
										getInt(30, W), getInt(start_x, W),
										getInt(10, W)));
					}
					if (contents[i] != null) {
						contents[i]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										W - getInt(start_x, W)* default_split,
										getInt(60, W), getInt(start_x, W),
										getInt(45, W)));
					}
				}
				break;
			case 2:
				if (con.img_url != null && con.img_url.length() >= 10) {

					// 이미지 사용여부
					if (titles[i] != null) {
						titles[i]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										W - getInt(start_x, W) * 2
												- getInt(default_width, W),
										getInt(30, W), getInt(start_x + 110, W),
										getInt(10, W)));
					}

					if (contents[i] != null) {
						contents[i]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										W - getInt(start_x, W) * 2
												- getInt(default_width, W),
										getInt(60, W), getInt(start_x + 110, W),
										getInt(45, W)));
					}

				} else {

					if (titles[i] != null) {
						titles[i]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										W - getInt(start_x, W) * 2,
										getInt(30, W), getInt(start_x, W),
										getInt(10, W)));
					}
					if (contents[i] != null) {
						contents[i]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										W - getInt(start_x, W) * 2,
										getInt(60, W), getInt(start_x, W),
										getInt(45, W)));
					}
				}
				break;
			}

		}

	}

	/**
	 * Runs on the Handler and starts a NetworkImage that loads url into imv, using the view's
	 * Activity and a version from Common.getVersion based on Common.CD.sec_title_version.
	 */
	class makeImage implements Runnable {
		String url;
		ImageView imv;

		public makeImage(String url, ImageView imv) {
			this.url = url;
			this.imv = imv;
		}

		public void run() {
			new NetworkImage((Activity) imv.getContext(), url, this.imv,
					Common.getVersion((Activity) imv.getContext(), 1,
							Common.CD.sec_title_version), true).execute();
		}
	};

}
