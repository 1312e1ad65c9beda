/*
 * Shows one board post's image in a zoomable header under a toolbar that fades in as the page
 * scrolls, with a bar of share buttons. onCreate reads the post ids, title and image URL from the
 * launching intent, reports the view to the board server, loads the image and wires the scroll
 * callback and share buttons. Each scroll event goes through onScroll, which turns the scroll
 * position into a 0..1 ratio. That ratio drives the toolbar alpha and the status bar tint, and the
 * raw position drives a half-speed parallax shift of the header. The share menu item toggles the
 * share bar, and onStart/onStop bracket an App Indexing view action.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.manuelpeinado.fadingactionbar.view.ObservableScrollable;
import com.manuelpeinado.fadingactionbar.view.OnScrollChangedCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Registered as the scroll view's OnScrollChangedCallback in onCreate, so every scroll of
 * R.id.scrollview calls onScroll.
 */
public class fadinglist_zoom extends ActionBarActivity implements
		OnScrollChangedCallback {

	private View mHeader;
	private Toolbar mToolbar;
	private Drawable mActionBarBackgroundDrawable;
	/**
	 * Damped scroll applied at the previous onScroll call; starts at 0 so the first call shifts
	 * the header by the full damped amount.
	 */
	private int mLastDampedScroll;
	/**
	 * Status bar tint runs from this colour at ratio 0 to mFinalStatusBarColor at ratio 1.
	 */
	private int mInitialStatusBarColor;
	private int mFinalStatusBarColor;
	private SystemBarTintManager mStatusBarManager;

	View snsbar;

	ImageView sns1, sns3, sns4, sns5, vimg;

	private DisplayImageOptions options;
	private ImageLoadingListener imageListener;
	private ImageLoader imageLoader;

	PhotoViewAttacher mAttacher;

	private String path;

	/**
	 * True while the share bar is shown; set true in onCreate and flipped by the share menu item.
	 */
	private boolean is_share;

	private String share_link;
	private String share_text;
	private String share_img;

	/**
	 * Shown when the first share button is tapped and dismissed either there or in onResume once
	 * the user returns.
	 */
	ProgressDialog progressDialog;
	List<PackageInfo> appinfo;
	String packageName;

	private GoogleApiClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imageLoader = ImageLoader.getInstance();
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888; list_pic_default is shown
		// for an empty URI or a failed load.
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).showImageOnFail(R.drawable.list_pic_default)
				.showImageForEmptyUri(R.drawable.list_pic_default).build();
		imageListener = new fadinglist_zoom.ImageDisplayListener();

		setContentView(R.layout.activity_fadinglist_zoom);

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Now Loading...");
		progressDialog.setCancelable(false);

		vimg = (ImageView) findViewById(R.id.header);

		is_share = true;

		snsbar = findViewById(R.id.snsbar);

		// Requires an extras bundle carrying imgurl, wr_id, bo_table and title; getExtras()
		// returning null would throw here.
		final String url = getIntent().getExtras().getString("imgurl");
		final String wr_id = getIntent().getExtras().getString("wr_id");
		final String bo_table = getIntent().getExtras().getString("bo_table");
		final Common com = Common.getInstance();

		StringBuffer params = new StringBuffer();
		// Indexes 17, 18, 15 and 16 of Common.devicePhonyInfp fill the mcc, mnc, device and uuid
		// parameters, in that order.
		params.append("mcc=").append(Common.devicePhonyInfp[17])
				.append("&mnc=").append(Common.devicePhonyInfp[18])
				.append("&lang=").append(Common.LANGUAGE_SET)
				.append("&wr_id=").append(wr_id)
				.append("&device=").append(Common.devicePhonyInfp[15])
				.append("&bo_table=").append(bo_table).append("&uuid=")
				.append(Common.devicePhonyInfp[16]);

		// report the view of this post to the server
		Common.getHttpQueryResult(
				"http://www.board-service.example/apps/readcount.php", params);

		// A missing image URL is treated as empty, which hides the header below instead of
		// loading.
		String imageUri = url;
		if (imageUri == null) {
			imageUri = "";
		}

		if (imageUri.length() > 0) {
			// use the locally stored copy of the image when it exists
			String writer = imageUri.substring(imageUri.lastIndexOf('/') + 1);

			// For a URL ending in "/img/a.jpg", writer is "a.jpg" and path becomes the data
			// directory + "/data/" + the app_pakage string + "/files/a.jpg".
			path = Environment.getDataDirectory().getAbsolutePath();

			path += "/data/"
					+ getApplicationContext().getString(R.string.app_pakage)
					+ "/files/" + writer;

			final File imageFile = new File(path);

			if (!imageFile.exists()) {
				imageLoader.displayImage(imageUri, vimg, options, imageListener);
			} else {
				imageUri = "file://" + path;
				imageLoader.displayImage(imageUri, vimg, options,
						imageListener);
			}
		} else {
			vimg.setVisibility(View.GONE);
		}

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mActionBarBackgroundDrawable = mToolbar.getBackground();

		mStatusBarManager = new SystemBarTintManager(this);
		mStatusBarManager.setStatusBarTintEnabled(true);
		// Black at the top of the page, fading toward primary_color_dark as the header scrolls
		// away.
		mInitialStatusBarColor = Color.BLACK;
		mFinalStatusBarColor = getResources().getColor(
				R.color.primary_color_dark);
		mHeader = findViewById(R.id.header);

		String subtitle = getIntent().getExtras().getString("title");
		getSupportActionBar().setTitle(subtitle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		ObservableScrollable scrollView = (ObservableScrollable) findViewById(R.id.scrollview);
		scrollView.setOnScrollChangedCallback(this);
		// Applies the scrolled-to-top state at once; before layout both heights are 0, so
		// headerHeight is not positive and the ratio stays 0.
		onScroll(-1, 0);

		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		final int width = outMetrics.widthPixels;
		final int height = outMetrics.heightPixels;

		sns1 = (ImageView) findViewById(R.id.sns1);
		sns3 = (ImageView) findViewById(R.id.sns3);
		sns4 = (ImageView) findViewById(R.id.sns4);
		sns5 = (ImageView) findViewById(R.id.sns5);

		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) sns1
				.getLayoutParams();
		// Each share icon is made square at a seventh of the screen width; on a 1080 px wide
		// screen, 1080 / 7 gives 154 px after integer division.
		int newWidthHeight = width * 1 / 7;
		params1.width = newWidthHeight;
		params1.height = newWidthHeight;
		sns1.setLayoutParams(params1);

		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) sns3
				.getLayoutParams();
		int newWidthHeight3 = width * 1 / 7;
		params3.width = newWidthHeight3;
		params3.height = newWidthHeight3;
		sns3.setLayoutParams(params3);

		LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) sns4
				.getLayoutParams();
		int newWidthHeight4 = width * 1 / 7;
		params4.width = newWidthHeight4;
		params4.height = newWidthHeight4;
		sns4.setLayoutParams(params4);

		LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) sns5
				.getLayoutParams();
		int newWidthHeight5 = width * 1 / 7;
		params5.width = newWidthHeight5;
		params5.height = newWidthHeight5;
		sns5.setLayoutParams(params5);

		// Link sent by the share buttons; it names the post by bo_table and wr_id plus
		// Common.MB_NO.
		share_link = "http://www.board-service.example/plugin/mobile/board.php?bo_table="
				+ bo_table + "&wr_id=" + wr_id + "&mcode=" + Common.MB_NO;

		share_text = subtitle;
		share_img = (url == null) ? "" : url;

		sns1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The dialog stays up while the installed package list is scanned and, if the
				// share activity starts, until onResume dismisses it.
				progressDialog.show();
				packageName = "com.facebook.katana";
				PackageInfo packinfo;
				boolean is_app_pkg = false;
				appinfo = getPackageManager().getInstalledPackages(
						PackageManager.GET_META_DATA);

				// Linear search of every installed package for an exact name match with
				// packageName; stops at the first hit.
				for (int i = 0; i < appinfo.size(); i++) {
					packinfo = appinfo.get(i);

					String appname = packinfo.packageName;

					if (packageName.equals(appname)) {
						is_app_pkg = true;
						break;
					}
				}

				// With the app present, the text and link go to Facebook_Share_Act; otherwise a
				// toast asks the user to install it and the dialog is closed here.
				if (is_app_pkg == true) {
					Intent intent = new Intent(fadinglist_zoom.this,
							Facebook_Share_Act.class);
					intent.putExtra("MESSAGE", share_text);
					intent.putExtra("LINK", share_link);
					startActivity(intent);
				} else {
					Toast.makeText(
							fadinglist_zoom.this,
							getApplication().getString(R.string.install_facebook),
							Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
				}

			}
		});

		sns3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens a messaging app with the title and link prefilled as the message body.
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				String msg = share_text + " " + share_link;
				sendIntent.putExtra("sms_body", msg);
				sendIntent.setType("vnd.android-dir/mms-sms");
				startActivity(sendIntent);
			}
		});

		sns4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the kakao.php share page for this post in a viewer, adding the language
				// setting to the same post ids.
				String preadd = "http://www.board-service.example/sns/kakao.php?bo_table="
						+ bo_table
						+ "&wr_id="
						+ wr_id
						+ "&mcode="
						+ Common.MB_NO + "&lang=" + Common.LANGUAGE_SET;

				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(preadd));
				startActivity(i);
			}
		});

		sns5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String preadd = "http://www.board-service.example/sns/kakao.php?bo_table="
						+ bo_table
						+ "&wr_id="
						+ wr_id
						+ "&mcode="
						+ Common.MB_NO + "&lang=" + Common.LANGUAGE_SET;

				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(preadd));
				startActivity(i);
			}
		});

		// sns3 is hidden unless the package manager reports the feature named by
		// Common.PHONE_TYPE_NONE.
		if (!getPackageManager().hasSystemFeature(Common.PHONE_TYPE_NONE)) {
			sns3.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;

		case R.id.action_Share:
			// Alpha only hides the bar visually; it keeps its place in the layout.
			if (is_share == true) {
				snsbar.setAlpha(0);
				is_share = false;
			} else {
				snsbar.setAlpha(1);
				is_share = true;
			}
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_share, menu);

		return true;
	}

	@Override
	public void onScroll(int l, int scrollPosition) {
		// The fade spans the part of the header not covered by the toolbar, e.g. a 600 px header
		// under a 112 px toolbar gives 488 px.
		int headerHeight = mHeader.getHeight() - mToolbar.getHeight();
		float ratio = 0;
		// Clamps the position to 0..headerHeight and divides: scroll 244 over 488 gives 0.5,
		// scroll 900 gives 1; the guard also avoids dividing by zero.
		if (scrollPosition > 0 && headerHeight > 0)
			ratio = (float) Math.min(Math.max(scrollPosition, 0), headerHeight)
					/ headerHeight;

		updateActionBarTransparency(ratio);
		updateStatusBarColor(ratio);
		updateParallaxEffect(scrollPosition);
	}

	private void updateActionBarTransparency(float scrollRatio) {
		// Ratio 0.5 gives alpha 127 after truncation; ratio 1 makes the drawable fully opaque.
		int newAlpha = (int) (scrollRatio * 255);
		mActionBarBackgroundDrawable.setAlpha(newAlpha);
		mToolbar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.top_back_trans));
	}

	private void updateStatusBarColor(float scrollRatio) {
		// Passing 1 - ratio weights the initial colour, so ratio 0 yields the initial colour and
		// ratio 1 the final one for each of r, g and b.
		int r = interpolate(Color.red(mInitialStatusBarColor),
				Color.red(mFinalStatusBarColor), 1 - scrollRatio);
		int g = interpolate(Color.green(mInitialStatusBarColor),
				Color.green(mFinalStatusBarColor), 1 - scrollRatio);
		int b = interpolate(Color.blue(mInitialStatusBarColor),
				Color.blue(mFinalStatusBarColor), 1 - scrollRatio);
		mStatusBarManager.setTintColor(Color.rgb(r, g, b));
	}

	private void updateParallaxEffect(int scrollPosition) {
		float damping = 0.5f;
		// Moves the header by the change in half the scroll: scrolling from 0 to 100 gives
		// dampedScroll 50, offset -50, so the header shifts down 50 px.
		int dampedScroll = (int) (scrollPosition * damping);
		int offset = mLastDampedScroll - dampedScroll;
		mHeader.offsetTopAndBottom(-offset);

		mLastDampedScroll = dampedScroll;
	}

	private int interpolate(int from, int to, float param) {
		// Linear blend where param is the weight of from: from 0, to 200, param 0.75 gives 0 + 50
		// = 50.
		return (int) (from * param + to * (1 - param));
	}

	/**
	 * ImageLoadingListener
	 */
	private class ImageDisplayListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// Pinch zoom is attached only after a successful load, so the fallback drawable shown
			// on failure gets no attacher; update() recomputes the attacher's matrix for the new
			// drawable.
			mAttacher = new PhotoViewAttacher(vimg);
			mAttacher.update();
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// The client must be connected before the view action is started with it.
		client.connect();
		Action viewAction = Action.newAction(
				Action.TYPE_VIEW,
				"fadinglist_zoom Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://kr.co.Pelneren.HEAVEN/http/host/path"));
		AppIndex.AppIndexApi.start(client, viewAction);

	}

	@Override
	public void onStop() {
		super.onStop();

		Action viewAction = Action.newAction(
				Action.TYPE_VIEW,
				"fadinglist_zoom Page",
				Uri.parse("http://host/path"),
				Uri.parse("android-app://kr.co.Pelneren.HEAVEN/http/host/path"));
		// The view is ended while the client is still connected; disconnect comes after.
		AppIndex.AppIndexApi.end(client, viewAction);
		client.disconnect();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Closes the dialog left open by the first share button when the user returns from the
		// share activity.
		progressDialog.dismiss();
	}

}
