/*
 * Shows a board's posts as a paged, foldable list and unfolds a chosen post into a detail view
 * with its image, formatted text, adjustable font size and share buttons. onCreate wires the views
 * and Volley listeners, then get_list posts a request. The success listener stores the raw
 * response in get_list_response and signals mHandler, which runs get_list_AsyncTask to parse it
 * off the main thread, append rows to mItemList and save missing images under the app's files
 * directory. Each non-empty page advances pagination, so the load-more footer's LoadDataTask asks
 * for the next page. openDetails fills the detail views, prefers a saved image file over the
 * remote URL and starts the unfold animation.
 */
package com.alexvasilkov.foldablelayout.sample.activities;

import adapter.PaintingsAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ShareActionProvider;
import android.widget.TextView;
import android.widget.Toast;

import com.alexvasilkov.android.commons.texts.SpannableBuilder;
import com.alexvasilkov.android.commons.utils.Views;
import com.alexvasilkov.foldablelayout.UnfoldableView;
import com.alexvasilkov.foldablelayout.shading.GlanceFoldShading;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import data.App_Url;
import data.Folderable_List_data;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.Pelneren.HEAVEN.Common;
import kr.co.Pelneren.HEAVEN.Facebook_Share_Act;
import kr.co.Pelneren.HEAVEN.R;

import util.Json_Parser;
import util.LoadMoreListView;

/**
 * Fields are shared between the main thread and the AsyncTasks: get_list_response is written by
 * the Volley listener and read by the parsing task, while mItemList is appended to only inside a
 * runOnUiThread runnable.
 */
public class UnfoldableDetailsActivity extends BaseActivity {
	ImageView sns1,sns2,sns3,sns4,sns5; 
	
	private View mListTouchInterceptor; // 리스트목록
	private View mDetailsLayout; // 펼쳐졌을때 나오는 최상단 렐레이아웃

	private UnfoldableView mUnfoldableView; // 베이스 뷰
	private LoadMoreListView mListView; // 리스트 뷰
	private ScrollView unfoldable_ScrollView;
	private Json_Parser j_parser;
	
	private View topheader;

	private ProgressDialog progressDialog;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageLoadingListener imageListener;

	private TextView description;

	private Handler mHandler;

	/**
	 * Static, so one queue is shared by every instance, and it is replaced each time onCreate
	 * runs.
	 */
	public static RequestQueue mRequestQueue;
	/**
	 * Raw body of the latest successful list response; it is set before mHandler is signalled, so
	 * get_list_AsyncTask parses the matching page.
	 */
	String get_list_response;
	PaintingsAdapter mAdapter;

	private String bo_table;
	private String wr_id;
	ArrayList<Folderable_List_data> mItemList;
	/**
	 * Page number sent with the next list request; it stays 0, which sends no page parameter,
	 * until the first non-empty page arrives.
	 */
	private int pagination = 0;
	/**
	 * Detail text size in sp; it keeps 17 when no stored preference can be parsed, and the menu
	 * steps it between 16 and 36.
	 */
	private int fontsize = 17;
	private String path;
	String packageName;
	List<PackageInfo> appinfo;

	private ShareActionProvider miShareAction;
	private String share_text;
	private String share_img;
	private String share_link;

	private String mb_no;
	Menu appmenu;
	int width;
	int height;

	/**
	 * Both listeners are built in setupVolley and must exist before get_list builds a request,
	 * because the request takes them in its constructor.
	 */
	private Response.Listener<String> get_list_successListener; // 리스트 성공시
	private Response.ErrorListener get_list_errorListener; // error 발생시에

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		StrictMode.enableDefaults();
		try {
			// Runs before the layout is set; a missing or non-numeric preference makes parseInt
			// throw, the exception is only printed, and fontsize keeps its default.
			getFontSize(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		setContentView(R.layout.activity_unfoldable_details);

		mListTouchInterceptor = Views.find(this, R.id.touch_interceptor_view);
		// Starts non-clickable; the folding listener below makes it clickable only while the
		// detail view folds back.
		mListTouchInterceptor.setClickable(false);

		mDetailsLayout = Views.find(this, R.id.details_layout);
		mDetailsLayout.setVisibility(View.INVISIBLE);
		
		unfoldable_ScrollView = Views.find(this, R.id.unfoldable_ScrollView);
		unfoldable_ScrollView.setVisibility(View.INVISIBLE);

		mUnfoldableView = Views.find(this, R.id.unfoldable_view);

		Bitmap glance = BitmapFactory.decodeResource(getResources(), R.drawable.unfold_glance);
		mUnfoldableView.setFoldShading(new GlanceFoldShading(this, glance));
		// The detail layout and scroll view become visible as soon as unfolding starts and are
		// hidden again only once folding back has finished, so they stay drawn through both
		// animations.
		mUnfoldableView.setOnFoldingListener(new UnfoldableView.SimpleFoldingListener() {
			@Override
			public void onUnfolding(UnfoldableView unFoldableView) {
				mListTouchInterceptor.setClickable(false);
				mDetailsLayout.setVisibility(View.VISIBLE);
				unfoldable_ScrollView.setVisibility(View.VISIBLE);
				mListTouchInterceptor.setVisibility(View.GONE);
			};

			@Override
			public void onUnfolded(UnfoldableView unFoldableView) {
				mListTouchInterceptor.setClickable(false);
			}

			// A clickable interceptor consumes touches, so the list underneath cannot be tapped
			// while the detail folds away.
			@Override
			public void onFoldingBack(UnfoldableView unFoldableView) {
				mListTouchInterceptor.setClickable(true);
			}

			@Override
			public void onFoldedBack(UnfoldableView unFoldableView) {
				mListTouchInterceptor.setClickable(false);
				mDetailsLayout.setVisibility(View.INVISIBLE);
				unfoldable_ScrollView.setVisibility(View.INVISIBLE);
			}
		});

		j_parser = new Json_Parser();

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Now Loading...");
		progressDialog.setCancelable(false);

		mItemList = new ArrayList<Folderable_List_data>();
		mRequestQueue = Volley.newRequestQueue(UnfoldableDetailsActivity.this);
		mHandler = new Handler() { // 응답을 받은 뒤 목록 파싱 작업을 실행
			@Override
			public void handleMessage(Message msg) {
				// Message 0 is the only one handled; the Volley success listener sends it after
				// get_list_response has been stored.
				if (msg.what == 0) {
					new get_list_AsyncTask().execute();
				}
			}
		};

		imageLoader = ImageLoader.getInstance();
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory;
		// images are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder().bitmapConfig(android.graphics.Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();
		imageListener = new ImageDisplayListener();

		// setupVolley and list_init must run before get_list: the request takes the listeners, and
		// the error listener calls mListView.
		setupVolley();
		list_init();
		
		
		
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		// Both extras come from the launching intent; if it carries no extras, getExtras returns
		// null and this line throws.
		String subtitle = getIntent().getExtras().getString("title");
		bo_table = getIntent().getExtras().getString("bo_table");

		getActionBar().setTitle(subtitle);
		// The first request goes out with pagination at 0, so no page parameter is sent.
		get_list();
	}

	/**
	 * Reads the preference as a string and parses it; getString returns null for an absent key,
	 * parseInt then throws, so callers must catch.
	 */
	private String getFontSize() throws Exception { // 설정 값 함수 get
		String res;
		SharedPreferences shrdPref = PreferenceManager.getDefaultSharedPreferences(this);
		res = shrdPref.getString("fontsize", null);
		fontsize = Integer.parseInt(res);
		Log.v("font","fontsize : "+fontsize);
		return res;
	}

	/**
	 * Stores the size as a string because getFontSize reads it back with getString; commit writes
	 * synchronously and its boolean result is ignored.
	 */
	private String setFontSize() throws Exception { // 설정 값 함수 set
		SharedPreferences shrdPref = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = shrdPref.edit();
		String res = String.valueOf(fontsize);
		editor.putString("fontsize", res);

		editor.commit();

		return res;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Looked up on each selection so the change applies to the detail text view currently in
		// the layout.
		description = Views.find(mDetailsLayout, R.id.details_text);
		switch (item.getItemId()) {
		case R.id.increase_font:
			// Equality checks bound the size: from the default 17, nineteen increases reach 36 and
			// one decrease reaches 16. Each step is saved before it is applied to the text.
			if (fontsize == 36) {
				Toast.makeText(UnfoldableDetailsActivity.this, "max size", Toast.LENGTH_SHORT).show();
			} else {
				fontsize++;
				try {
					setFontSize();
				} catch (Exception e) {
					e.printStackTrace();
				}
				description.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
			}
			return true;
		case R.id.decrease_font:
			if (fontsize == 16) {
				Toast.makeText(UnfoldableDetailsActivity.this, "min size", Toast.LENGTH_SHORT).show();
			} else {
				fontsize--;
				try {
					setFontSize();
				} catch (Exception e) {
					e.printStackTrace();
				}
				description.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_fadinglist_font, menu);
		return true;
	}

	/**
	 * Shares the title, the description text and the shown image together; when the image cannot
	 * be written out, no chooser is opened.
	 */
	public void onShareItem(View v) { // 이미지 및 텍스트 함께 공유 함수
		ImageView ivImage = Views.find(mDetailsLayout, R.id.details_image);
		TextView title = Views.find(mDetailsLayout, R.id.details_title);
		description = Views.find(mDetailsLayout, R.id.details_text);
		Uri bmpUri = getLocalBitmapUri(ivImage);
		if (bmpUri != null) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, title.getText().toString());
			String memo = description.getText().toString();
			shareIntent.putExtra(Intent.EXTRA_TEXT, memo);
			shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
			shareIntent.setType("image/*");

			startActivity(Intent.createChooser(shareIntent, "Share ebook"));
		}
	}

	/**
	 * Returns null when the drawable is not a BitmapDrawable, for example when no image has been
	 * set, or when writing fails; otherwise it returns a file URI to a new PNG.
	 */
	public Uri getLocalBitmapUri(ImageView imageView) { // 공유하기 이미지를 공유할때
														// 위함
		// Extract Bitmap from ImageView drawable
		Drawable drawable = imageView.getDrawable();
		Bitmap bmp = null;
		if (drawable instanceof BitmapDrawable) {
			bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		} else {
			return null;
		}
		// Store image to the public downloads directory
		Uri bmpUri = null;
		try {
			// The millisecond timestamp in the name gives each share its own file; nothing here
			// deletes earlier ones.
			File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality argument 90 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
			bmpUri = Uri.fromFile(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmpUri;
	}

	/**
	 * Divides by the density scale densityDpi/160 and truncates: at 480 dpi the scale is 3, so 300
	 * becomes 100, and at 160 dpi the value is unchanged.
	 */
	public static int PixelToDp(Context context, int DownSize) {

		DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();

		float dp = DownSize / (displaymetrics.densityDpi / (float) 160);
		return (int) dp;
	}

	private void setupVolley() {
		get_list_errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request closes the spinner and the load-more footer and logs the error.
				// The list is left as it was.
				mListView.onLoadMoreComplete();
				progressDialog.dismiss();
				Common.getInstance().print("UnfoldableListActivity -- error == " + error.getLocalizedMessage());
			}
		};

		// The body is kept in a field and a message is posted instead of parsing here, which keeps
		// JSON parsing and image downloads off the main thread.
		get_list_successListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String data) {
				Common.getInstance().print("UnfoldableListActivity -- get_list_successListener -- data == " + data);

				get_list_response = data;
				mHandler.sendEmptyMessage(0);
			}
		};

	}

	/**
	 * The adapter is bound to mItemList itself, so rows appended to that list show up after
	 * notifyDataSetChanged.
	 */
	private void list_init() {
		mListView = Views.find(this, R.id.list_view);

		mAdapter = new PaintingsAdapter(UnfoldableDetailsActivity.this, R.layout.list_item, mItemList); // 어답터
		mListView.setAdapter(mAdapter);
		// Each load-more event starts a LoadDataTask, which shows the spinner and requests the
		// page held in pagination.
		mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			public void onLoadMore() {
				new LoadDataTask().execute();
			}
		});
	}

	/**
	 * Calls get_list from a background thread; the spinner is shown through runOnUiThread because
	 * dialogs must be touched on the main thread. The request is asynchronous, so the task ends
	 * before any response arrives.
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			if (!isCancelled()) {
				runOnUiThread(new Runnable() {
					public void run() {
						if (progressDialog != null && !progressDialog.isShowing()) {
							progressDialog.show();
						}
					}
				});

				get_list();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// Cancelling closes the load-more footer, because no response will come back to close
			// it.
			mListView.onLoadMoreComplete();
		}
	}

	/**
	 * Posts to the list URL with the common parameters plus bo_table; the result goes to
	 * get_list_successListener or get_list_errorListener.
	 */
	private void get_list() {
		/** 게시물의 목록을 얻어 오기 위함. */
		StringRequest myReq = new StringRequest(com.android.volley.Request.Method.POST, App_Url.get_unfolderable_list_url.toString(), get_list_successListener,
				get_list_errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls getParams when it sends the request, so bo_table and pagination are
				// read at that moment, not when get_list ran.
				Map<String, String> params = Common.getInstance().getParams();
				params.put("bo_table", bo_table);
				// Page 0 sends no page field; after the first non-empty page pagination is 1, then
				// 2, and so on.
				if (pagination > 0) {
					params.put("page", String.valueOf(pagination)); // 페이징 번호
				}

				return params;
			}
		};

		mRequestQueue.add(myReq);
	}

	/**
	 * Parses the stored response in the background and returns the number of rows added; paging
	 * and footer state are left to onPostExecute on the main thread.
	 */
	private class get_list_AsyncTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int res = 0;
			final ArrayList<Folderable_List_data> temp = j_parser.Folderable_List_parser(get_list_response);
			// A result of 0 covers three cases: nothing parsed, a first record with COUNT "0", or
			// a CODE other than "000"; only the last one shows a toast.
			if (temp.size() == 0) {
				res = 0;
			} else {
				if (temp.get(0).getCOUNT().equals("0")) {
					res = 0;
				} else {
					// Status fields are read from the first record only; the whole page is
					// accepted when its CODE is "000".
					if (temp.get(0).getCODE().equals("000")) {
						// The rows join the adapter's list on the UI thread, together with its notify
						runOnUiThread(new Runnable() {
							public void run() {
								mItemList.addAll(temp);
								if (mAdapter != null) {
									mAdapter.notifyDataSetChanged();
								}
							}
						});
						// Downloads each http: image not yet saved, on this background thread,
						// before the task reports its result.
						for (int i = 0; i < temp.size(); i++) {


							///////////////이미지 불러오기///////////////////////////////////////////
							String url = temp.get(i).getIMGFILE720();
							if (url.contains("http:")) {
								// The file name is the text after the last slash, so a URL ending
								// in /img/a.jpg gives a.jpg, and two URLs ending in the same name
								// share one saved file.
								int idx = url.lastIndexOf('/');
								String localImage = url.substring(idx + 1);
								String path = Environment.getDataDirectory().getAbsolutePath();

								// Built from the data directory, the package-name resource and
								// files/, the same path openDetails checks before choosing a saved
								// copy.
								path = path + "/data/" + getApplicationContext().getString(R.string.app_pakage) + "/files/" + localImage;

								if (!new File(path).exists()) {
									sdsaveImage(url, localImage);
								}
							}

						}
						// res is the parsed row count; onPostExecute uses it only to tell a
						// non-empty page from an empty one.
						res = temp.size();
					} else {
						// The message joins the CODE and MESSAGE of the first record; the toast is
						// posted to the main thread.
						final String errorMessage = "에러 발생" + " -- code = " + temp.get(0).getCODE() + "\n" + temp.get(0).getMESSAGE();
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(UnfoldableDetailsActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
							}
						});
						res = 0;
					}
				}
			}
			return res;
		}

		/**
		 * Streams the response in 8192-byte chunks into a private file named FileName in the app's
		 * files directory, then closes both streams and releases the connection.
		 */
		private void sdsaveImage(String url, String FileName) {
			HttpURLConnection con = null;
			DataInputStream dis = null;
			FileOutputStream fos = null;
			try {

				URL imageurl = new URL(url);
				con = (HttpURLConnection) imageurl.openConnection();
				byte[] raster = new byte[8192];
				dis = new DataInputStream(con.getInputStream());
				// MODE_PRIVATE creates or overwrites the file, so a retry after a deletion starts
				// from an empty file.
				fos = openFileOutput(FileName, Context.MODE_PRIVATE);
				int read;
				while ((read = dis.read(raster)) != -1) {
					fos.write(raster, 0, read);
				}
				dis.close();
				fos.close();
				con.disconnect();

			} catch (Exception e) {
				e.printStackTrace();
				// A failed copy leaves no partial file, so the image is downloaded again next time
				try {
					if (dis != null) dis.close();
					if (fos != null) fos.close();
				} catch (Exception ignored) {
				}
				if (con != null) con.disconnect();
				deleteFile(FileName);
			}
		}

		/**
		 * Runs on the main thread after the runnable posted from doInBackground, which was queued
		 * first, so mItemList.size() already includes the new rows.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			// While no rows have ever arrived, visibility, end-of-list state and pagination are
			// all left untouched.
			if (mItemList.size() > 0) {
				mListView.setVisibility(View.VISIBLE);

				// An empty page marks the end of the list so the footer stops asking; a non-empty
				// page advances pagination for the next request.
				if (result == 0) {
					mListView.setEOL(true);
				} else {
					pagination += 1;
					mListView.setEOL(false);
					if (mAdapter != null) {
						runOnUiThread(new Runnable() {
							public void run() {
								mAdapter.notifyDataSetChanged();
							}
						});
					}
				}
			}

			// The footer and the spinner are closed on every outcome, including the zero-row and
			// error cases.
			mListView.onLoadMoreComplete();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		};
	}

	/**
	 * Back first folds a detail view that is open or opening; only from the folded state does it
	 * leave the activity.
	 */
	@Override
	public void onBackPressed() {
		if (mUnfoldableView != null && (mUnfoldableView.isUnfolded() || mUnfoldableView.isUnfolding())) {
			mUnfoldableView.foldBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Dismisses whichever dialog progressDialog currently holds, which closes the spinner the sns1
	 * button leaves showing when it starts another activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		progressDialog.dismiss();
	}

	/**
	 * Called with the tapped cover view and its row; fills the detail views, sends a query built
	 * from the row, sizes and binds the share buttons, and finally unfolds from coverView into
	 * mDetailsLayout.
	 */
	public void openDetails(View coverView, Folderable_List_data folderable_list_data) {
		ImageView image = Views.find(mDetailsLayout, R.id.details_image);
		TextView title = Views.find(mDetailsLayout, R.id.details_title);
		TextView description = Views.find(mDetailsLayout, R.id.details_text);
		LinearLayout details_layout = Views.find(mDetailsLayout, R.id.details_layout);
		View details_blank = Views.find(mDetailsLayout, R.id.details_blank);

		//////////// 이미지 불러오기 ////////////////////////////////
		String url = folderable_list_data.getIMGFILE720();
		// Uses the same last-segment file name as get_list_AsyncTask, so a copy saved there is
		// found here.
		int idx = url.lastIndexOf('/');
		String localImage = url.substring(idx + 1);
		path = Environment.getDataDirectory().getAbsolutePath();
		path = path + "/data/" + getApplicationContext().getString(R.string.app_pakage) + "/files/" + localImage;
		if (!new File(path).exists()) {
			imageLoader.displayImage(url, image, options, imageListener);
		} else {
			String imageUri = "file://" + path;
			imageLoader.displayImage(imageUri.toString(), image, options, imageListener);
		}

		//////////////////////////////////////////////
		title.setText(folderable_list_data.getWR_SUBJECT());
		// Fields are appended as label, colon, value and a <br> marker; builder.build().toString()
		// keeps only the text, and Html.fromHtml turns the markers into line breaks and passes any
		// img tag to ImageGetter.
		SpannableBuilder builder = new SpannableBuilder(UnfoldableDetailsActivity.this);
		builder.createStyle().setFont(Typeface.DEFAULT_BOLD).apply().append(R.string.artist).append(": ")
				.clearStyle().append(folderable_list_data.getWR_NAME()).append("<br>")
				.createStyle().setFont(Typeface.DEFAULT_BOLD).apply().append(R.string.year).append(": ")
				.clearStyle().append(folderable_list_data.getWR_DATETIME()).append("<Br>")
				.createStyle().setFont(Typeface.DEFAULT_BOLD).apply().append(R.string.location).append(": ")
				.clearStyle().append(folderable_list_data.getWR_LINK1()).append("<br>")
				.createStyle().setFont(Typeface.DEFAULT_BOLD).apply().append(R.string.prologue).append(": ")
				.clearStyle().append(folderable_list_data.getAbout()).append("<br>")
				.createStyle().setFont(Typeface.DEFAULT_BOLD).apply().append(folderable_list_data.getWR_CONTENT());

		description.setText(Html.fromHtml(builder.build().toString(), new ImageGetter(), null));

		// Applies the saved size each time a post opens, so menu changes carry over between posts.
		description.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);

        final Common commonInstance = Common.getInstance();
		StringBuffer sb = new StringBuffer();
		// The query pairs entries of Common.devicePhonyInfp with the post id, the language and
		// bo_table, joined by &, and is handed to Common.getHttpQueryResult.
		sb.append("mcc=").append(Common.devicePhonyInfp[17]).append("&");
		sb.append("mnc=").append(Common.devicePhonyInfp[18]).append("&");
		sb.append("lang=").append(Common.LANGUAGE_SET).append("&");
		sb.append("wr_id=").append(folderable_list_data.getWR_ID()).append("&");
		sb.append("device=").append(Common.devicePhonyInfp[15]).append("&");
		sb.append("bo_table=").append(bo_table).append("&");
		sb.append("uuid=").append(Common.devicePhonyInfp[16]);
		Common.getHttpQueryResult("http://www.board-site.example/apps/readcount.php", sb);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// A new dialog replaces the one made in onCreate; later show and dismiss calls, including
		// onResume, act on this one.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Now Loading...");
		progressDialog.setCancelable(false);

		width = metrics.widthPixels;
		height = metrics.heightPixels;

		// When the details layout is shorter than the screen, the blank view gets a third of the
		// screen height, for example 640 px on a 1920 px screen, on a dark grey background.
		if (details_layout.getHeight() < height) {
			int v = height - details_layout.getHeight();
			ViewGroup.LayoutParams params = details_blank.getLayoutParams();

			params.height = height / 3;
			details_blank.setBackgroundColor(
					Color.parseColor("#333333"));
			details_blank.setLayoutParams(params);
		}

		//////////////////////////////////////////////////////////////////////////////////////////////////////

		sns1 = (ImageView) this.findViewById(R.id.sns1);
		sns2 = (ImageView) this.findViewById(R.id.sns2);
		sns3 = (ImageView) this.findViewById(R.id.sns3);
		sns4 = (ImageView) this.findViewById(R.id.sns4);
		sns5 = (ImageView) this.findViewById(R.id.sns5);

		// Each of the five buttons becomes a square one seventh of the screen width; a 1080 px
		// width gives 154 px after integer division.
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) sns1.getLayoutParams();
		params1.width = ((width * 1) / 7);
		params1.height = ((width * 1) / 7);
		sns1.setLayoutParams(params1);

		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) sns2.getLayoutParams();
		params2.width = ((width * 1) / 7);
		params2.height = ((width * 1) / 7);
		sns2.setLayoutParams(params2);

		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) sns3.getLayoutParams();
		params3.width = ((width * 1) / 7);
		params3.height = ((width * 1) / 7);
		sns3.setLayoutParams(params3);

		LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) sns4.getLayoutParams();
		params4.width = ((width * 1) / 7);
		params4.height = ((width * 1) / 7);
		sns4.setLayoutParams(params4);

		LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) sns5.getLayoutParams();
		params5.width = ((width * 1) / 7);
		params5.height = ((width * 1) / 7);
		sns5.setLayoutParams(params5);

		// The click handlers read these fields when clicked, so they always use the most recently
		// opened post.
		wr_id = folderable_list_data.getWR_ID();
		
		share_link = "http://www.board-site.example/plugin/mobile/board.php?bo_table=" + bo_table + "&wr_id=" + wr_id + "&mcode=" + Common.MB_NO;
		
		share_text = folderable_list_data.getWR_SUBJECT();

		share_img = url;
		
		// Scans all installed packages for the name in packageName; when it is found,
		// Facebook_Share_Act receives the title and link, otherwise a toast appears and the
		// spinner is closed.
		sns1.setOnClickListener(new View.OnClickListener() { // 페이스북

			@Override
			public void onClick(View v) {
				progressDialog.show();
				packageName = "com.facebook.katana";
				appinfo = getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA);
				boolean is_app_pkg = false;

				for (int i = 0; i < appinfo.size(); i++) {
					PackageInfo pi = (PackageInfo) appinfo.get(i);
					String appname = pi.packageName;

					if (packageName.equals(appname)) {
						is_app_pkg = true;
					}
				}

				if (is_app_pkg) {
					Intent intent = new Intent(UnfoldableDetailsActivity.this, Facebook_Share_Act.class);
					intent.putExtra("MESSAGE", share_text);
					intent.putExtra("LINK", share_link);
					startActivity(intent);

				} else {
					Toast toast = Toast.makeText(UnfoldableDetailsActivity.this, getApplication().getString(R.string.install_facebook), Toast.LENGTH_SHORT);
					toast.show();
					progressDialog.dismiss();
				}
			}
		});

		// Sends the title and link as one plain-text string through the system chooser, which is
		// titled with the post title.
		sns2.setOnClickListener(new View.OnClickListener() { // 텍스트 공유

			@Override
			public void onClick(View v) {

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);

				String snstext = share_text + " " + share_link;
				sendIntent.putExtra(Intent.EXTRA_TEXT, snstext);
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, share_text));
			}
		});

		// Opens a messaging app with the title and link prefilled in the sms_body extra.
		sns3.setOnClickListener(new View.OnClickListener() { // SMS

			@Override
			public void onClick(View v) {

				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				String smsBody = share_text + " " + share_link;
				sendIntent.putExtra("sms_body", smsBody);
				sendIntent.setType("vnd.android-dir/mms-sms");
				startActivity(sendIntent);
			}
		});


		// Opens a viewer for a link carrying the board, the post id, Common.MB_NO and the language
		// setting.
		sns4.setOnClickListener(new View.OnClickListener() { // 카카오톡

			@Override
			public void onClick(View v) {
				String sns_url = "http://www.board-site.example/sns/kakao.php?bo_table=" + bo_table + "&wr_id=" + wr_id + "&mcode=" + Common.MB_NO + "&lang=" + commonInstance.LANGUAGE_SET;
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(sns_url));
				startActivity(i);
			}
		});

		// Same link and action as sns4.
		sns5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String sns_url = "http://www.board-site.example/sns/kakao.php?bo_table=" + bo_table + "&wr_id=" + wr_id + "&mcode=" + Common.MB_NO + "&lang=" + commonInstance.LANGUAGE_SET;
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(sns_url));
				startActivity(i);
			}
		});


		// sns3 stays visible only when the package manager reports the feature named by
		// Common.PHONE_TYPE_NONE.
		if (!getPackageManager().hasSystemFeature(Common.PHONE_TYPE_NONE)) {
			sns3.setVisibility(View.GONE);
		}

		//////////////////////////////////////////////////////////////////////////////////////////////
		
		
		mUnfoldableView.unfold(coverView, mDetailsLayout);

	}

	private class ImageGetter implements android.text.Html.ImageGetter { // html형태로
																		// 내용을
																		// 받아 오기때문에
																		// 이미지를
																		// 어떻게
																		// 지정해줘야
																		// 할지 모릅니다.
																		// html에서
																		// img
																		// src=와
																		// 동일하게
																		// 작업을
																		// 해야
																		// 할듯
		@Override
		public Drawable getDrawable(String source) {

			int id;
			Drawable d = null;
			// Only one source name maps to a bundled drawable, bounded to its intrinsic size; any
			// other source gets null.
			if (source.equals("hughjackman.jpg")) {
				id = R.drawable.ny;

				d = getResources().getDrawable(id);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

			}

			return d;
		}
	};

	/**
	 * Every callback is empty, so loading events add no action beyond the library's own display.
	 */
	private class ImageDisplayListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}
	}

}
