/*
 * Binds a list of StaggeredGrid_Item objects to row views, choosing one of three row layouts by
 * the board type string given to the constructor. getView inflates a row or reuses a recycled one
 * through Holder. It then attaches click listeners that copy the item's fields into a
 * StaggeredGrid_Main_Data and post it to the supplied Handler, with the item's type as the message
 * code. Finally it sets text, visibility and background from the board type and the item type.
 * Images load through Universal Image Loader: the feed image comes from a local file named after
 * the URL's last path segment when that file exists, otherwise from the URL.
 */
package staggeredgrid;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

import kr.co.Pelneren.HEAVEN.Common;
import kr.co.Pelneren.HEAVEN.R;

public class STGLISTVAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show up in the next
	 * getCount and getView calls.
	 */
	private ArrayList<StaggeredGrid_Item> mItems;
	private Context mContext;
	private Application mAppContext;
	/**
	 * Board type code read on every getView. "8" picks the gallery layout with a black background,
	 * "11" picks the list layout, and "9" keeps the default layout but hides the status text. It
	 * must not be null, because equals is called on it.
	 */
	private String mbbstype;
	/**
	 * Receives one Message per tap on any part of a row except the empty-listener cell layout.
	 */
	private Handler mHandler;
	/**
	 * RGB_565 bitmaps cached in memory and on disk; a failed load or a null or empty URI shows the
	 * default list picture instead.
	 */
	private DisplayImageOptions options;
	private ImageLoadingListener imageListener;
	private ImageLoader imageLoader;
	private ImageLoader imageLoader2;
	/**
	 * Rebuilt in getView for each row whose image URL contains "http:", and read only within that
	 * same call.
	 */
	private String path;

	public STGLISTVAdapter(Context context, Application appContext,
			ArrayList<StaggeredGrid_Item> items, Handler handler, String bbstype) {
		mContext = context;
		mAppContext = appContext;
		mbbstype = bbstype;

		mItems = items;
		mHandler = handler;
		// ImageLoader.getInstance returns one process-wide loader, so both fields refer to the
		// same object; it must be initialized with a configuration before displayImage is called.
		imageLoader = ImageLoader.getInstance();
		imageLoader2 = ImageLoader.getInstance();

		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).showImageOnFail(R.drawable.list_pic_default)
                .showImageForEmptyUri(R.drawable.list_pic_default)
				.build();

		// All four callbacks have empty bodies, so a load has no effect here beyond what the
		// loader itself does to the view.
		imageListener = new ImageDisplayListener();

	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never called for it.
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for every position; a row's data leaves the adapter only through the
		// Handler messages built in getView.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Indexes the list directly, so a position past the list's end throws
		// IndexOutOfBoundsException.
		final StaggeredGrid_Item item = mItems.get(position);
		Holder holder = null;
		// The layout is picked only when a row is first inflated, and a recycled row keeps it;
		// this holds because mbbstype never changes after construction.
		if (convertView == null) {
			holder = new Holder();
			if (mbbstype.equals("8"))
				convertView = View.inflate(mContext, R.layout.feed_item_gall,
					null);
			else if (mbbstype.equals("11")) // LIST형
				convertView = View.inflate(mContext, R.layout.feed_item_list,
						null);
			else
				convertView = View.inflate(mContext, R.layout.feed_item, null);
			
			holder.btn_play = (Button) convertView.findViewById(R.id.btn_play);
			holder.cell_feed_layout = (LinearLayout) convertView
					.findViewById(R.id.cell_feed_layout);
			holder.profilePic = (ImageView) convertView
					.findViewById(R.id.profilePic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.timestamp = (TextView) convertView
					.findViewById(R.id.timestamp);
			holder.txtStatusMsg = (TextView) convertView
					.findViewById(R.id.txtStatusMsg);
			holder.feedImage1 = (STGVImageView) convertView
					.findViewById(R.id.feedImage1);
			holder.txtUrl = (TextView) convertView
					.findViewById(R.id.txtUrl);

			// Stores the Holder on the row so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Setting a listener, even an empty one, makes the layout clickable, so taps on its bare
		// area are consumed and do nothing.
		holder.cell_feed_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});

		// Listeners are re-created on every call because they capture this call's item; keeping an
		// old one on a recycled row would post the previous item's data. The payload copies menu
		// id, subject as title, content, the full image URL, the thumbnail, the web URL as link,
		// and the board table.
		holder.name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				@SuppressWarnings("static-access")
				Message mess = new Message();
				mess.what = item.getTYPE();

				StaggeredGrid_Main_Data md = new StaggeredGrid_Main_Data();
				md.setMENU_ID(item.getMENU_ID());
				md.setTITLE(item.getSUBJECT());
				md.setCONTENT(item.getContent());
				md.setURLS(item.getURL());
				md.setThum_url(item.getThum_url());
				md.setLink(item.getWEB_URL());
				md.setBo_table(item.getBo_table());
				mess.obj = md;

				mHandler.sendMessage(mess);

			}
		});

		// Posts the same payload as the name listener; the six posting listeners differ only in
		// the view they are attached to.
		holder.profilePic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				@SuppressWarnings("static-access")
				Message mess = new Message();
				mess.what = item.getTYPE();

				StaggeredGrid_Main_Data md = new StaggeredGrid_Main_Data();
				md.setMENU_ID(item.getMENU_ID());
				md.setTITLE(item.getSUBJECT());
				md.setCONTENT(item.getContent());
				md.setURLS(item.getURL());
				md.setThum_url(item.getThum_url());
				md.setLink(item.getWEB_URL());
				md.setBo_table(item.getBo_table());
				mess.obj = md;

				mHandler.sendMessage(mess);

			}
		});

		holder.timestamp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				@SuppressWarnings("static-access")
				Message mess = new Message();
				mess.what = item.getTYPE();

				StaggeredGrid_Main_Data md = new StaggeredGrid_Main_Data();
				md.setMENU_ID(item.getMENU_ID());
				md.setTITLE(item.getSUBJECT());
				md.setCONTENT(item.getContent());
				md.setURLS(item.getURL());
				md.setThum_url(item.getThum_url());
				md.setLink(item.getWEB_URL());
				md.setBo_table(item.getBo_table());
				mess.obj = md;

				mHandler.sendMessage(mess);

			}
		});

		holder.btn_play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				@SuppressWarnings("static-access")
				Message mess = new Message();
				mess.what = item.getTYPE();

				StaggeredGrid_Main_Data md = new StaggeredGrid_Main_Data();
				md.setMENU_ID(item.getMENU_ID());
				md.setTITLE(item.getSUBJECT());
				md.setCONTENT(item.getContent());
				md.setURLS(item.getURL());
				md.setThum_url(item.getThum_url());
				md.setLink(item.getWEB_URL());
				md.setBo_table(item.getBo_table());
				mess.obj = md;

				mHandler.sendMessage(mess);

			}
		});

		holder.feedImage1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				@SuppressWarnings("static-access")
				Message mess = new Message();
				mess.what = item.getTYPE();

				StaggeredGrid_Main_Data md = new StaggeredGrid_Main_Data();
				md.setMENU_ID(item.getMENU_ID());
				md.setTITLE(item.getSUBJECT());
				md.setCONTENT(item.getContent());
				md.setURLS(item.getURL());
				md.setThum_url(item.getThum_url());
				md.setLink(item.getWEB_URL());
				md.setBo_table(item.getBo_table());
				mess.obj = md;

				mHandler.sendMessage(mess);

			}
		});

		holder.txtStatusMsg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				@SuppressWarnings("static-access")
				Message mess = new Message();
				mess.what = item.getTYPE();

				StaggeredGrid_Main_Data md = new StaggeredGrid_Main_Data();
				md.setMENU_ID(item.getMENU_ID());
				md.setTITLE(item.getSUBJECT());
				md.setCONTENT(item.getContent());
				md.setURLS(item.getURL());
				md.setThum_url(item.getThum_url());
				md.setLink(item.getWEB_URL());
				md.setBo_table(item.getBo_table());
				mess.obj = md;

				mHandler.sendMessage(mess);

			}
		});

		// The subject must not be null. An empty subject hides the whole cell layout, and the name
		// text is set only when the subject is non-empty.
		if (item.getSUBJECT().length() > 0) {
			holder.cell_feed_layout.setVisibility(View.VISIBLE);
			holder.name.setText(item.getSUBJECT()); // TITLE
		} else {
			holder.cell_feed_layout.setVisibility(View.GONE);
		}

		holder.timestamp.setText(item.getDatetime());
		holder.txtStatusMsg.setText(item.getMemo());

		// Copies the item's stored width and height into the image view's public fields before any
		// image is loaded into it.
		holder.feedImage1.mHeight = item.getHEIGHT();
		holder.feedImage1.mWidth = item.getWIDTH();
		// A recycled row shows again what the previous item hid.
		holder.profilePic.setVisibility(View.VISIBLE);
		holder.txtStatusMsg.setVisibility(View.VISIBLE);
		holder.timestamp.setVisibility(View.VISIBLE);
		holder.name.setVisibility(View.VISIBLE);
		holder.txtUrl.setVisibility(View.VISIBLE);
		holder.feedImage1.setVisibility(View.VISIBLE);
		holder.btn_play.setVisibility(View.VISIBLE);

		// The profile icon is requested for every row, even one whose icon is hidden further down.
		// A null or empty icon URI shows the default picture.
		imageLoader2.displayImage(item.getMb_icon(), holder.profilePic, options, imageListener);

        // Example: with Common.COL_COUNT equal to "1" the full image URL is used; with "2" or any
        // other value the thumbnail URL is used.
        String url = "";
		// 리스트에 사용될 이미지 url 분기
		if (Common.COL_COUNT.equals("1")) // 1이면 원본이미지 사용
			url = item.getURL();
		else
			url = item.getThum_url();

		// BBSTYPE별 배경색과 표시 항목 설정 (11 = List형)
		if (mbbstype.equals("8")) {
			// Board "8" leaves only the feed image and the play button visible, on a black
			// background.
			holder.cell_feed_layout.setBackgroundColor(Color.parseColor("#"
					+ "000000"));
			holder.profilePic.setVisibility(View.GONE);
			holder.txtStatusMsg.setVisibility(View.GONE);
			holder.timestamp.setVisibility(View.GONE);
			holder.name.setVisibility(View.GONE);
			holder.txtUrl.setVisibility(View.GONE);
		} else if (mbbstype.equals("9")) {

			// Board "9" keeps everything visible except the status message, on a white background.
			holder.cell_feed_layout.setBackgroundColor(Color.parseColor("#"
					+ "FFFFFF"));

			holder.txtStatusMsg.setVisibility(View.GONE);

		} else if (mbbstype.equals("11")) {

			// Board "11" hides the feed image and the URL text. The image is still requested
			// further down if its URL qualifies, but the view stays hidden.
			holder.cell_feed_layout.setBackgroundColor(Color.parseColor("#"
					+ "FFFFFF"));

			holder.feedImage1.setVisibility(View.GONE);

			holder.txtUrl.setVisibility(View.GONE);
		}

		// Runs after the board settings and hides more on top of them. Example: a type 4 item on
		// board "11" ends with only the status message and the play button visible.
		if (item.getTYPE() != 4) {
			holder.btn_play.setVisibility(View.GONE);
		} else if (item.getTYPE() == 4) {
			holder.profilePic.setVisibility(View.GONE);
			holder.txtUrl.setVisibility(View.GONE);
			holder.timestamp.setVisibility(View.GONE);
			holder.name.setVisibility(View.GONE);
		}

		// The URL must not be null. Only a URL containing "http:" is loaded; any other, including
		// one starting with "https:", hides the feed image.
		if (url.contains("http:")) {
			int idx = url.lastIndexOf('/');
			String localImage = url.substring(idx + 1);

			// Builds <data directory>/data/<app_pakage string>/files/<name>. Example: with a data
			// directory of "/data", this becomes "/data/data/<app_pakage>/files/b.jpg".
			path = Environment.getDataDirectory().getAbsolutePath();
			path = path
					+ "/data/" + parent.getContext().getString(R.string.app_pakage)
					+ "/files/" + localImage;
			File file = new File(path);

			if (!file.exists()) {
				imageLoader.displayImage(url, holder.feedImage1, options,
						imageListener);
			} else {
				String imageUri = "file://" + path;
				imageLoader.displayImage(imageUri.toString(), holder.feedImage1,
						options, imageListener);
			}
		} else {
			holder.feedImage1.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Empty overrides of every loading callback.
	 */
	private class ImageDisplayListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	}

	/**
	 * Caches a row's child views so they are looked up only when the row is inflated.
	 */
	class Holder {
		LinearLayout cell_feed_layout;
		TextView name;
		TextView txtUrl;
		ImageView profilePic;
		TextView timestamp;
		TextView txtStatusMsg;
		STGVImageView feedImage1;
		Button btn_play;
	}
}
