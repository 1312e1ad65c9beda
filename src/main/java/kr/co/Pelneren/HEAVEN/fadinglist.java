/*
 * Shows one board post in a screen with an image header, HTML body text, a toolbar that fades in
 * on scroll and a row of share buttons. onCreate reads the post's extras and reports a read count
 * to the server. It then loads the header image, from a local file if one exists or else from the
 * URL, into both header views and renders the content. The scroll view calls onScroll, which
 * drives toolbar alpha, status bar tint and header parallax from one ratio. The pin state and font
 * size are read from default SharedPreferences under "pininfo" and "fontsize" in onCreate and
 * written back from the options menu, which expects url and pin to be set by onCreate first.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.manuelpeinado.fadingactionbar.view.ObservableScrollable;
import com.manuelpeinado.fadingactionbar.view.OnScrollChangedCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Implements OnScrollChangedCallback so the observable scroll view reports each scroll position to
 * onScroll.
 */
public class fadinglist extends ActionBarActivity implements OnScrollChangedCallback {

	HtmlTextView Contentview;
	/**
	 * Created in onCreate and stopped and shut down in onDestroy.
	 */
	private TextToSpeech t1;
	/**
	 * The toolbar's own background, whose alpha is set from the scroll ratio.
	 */
	private Drawable mActionBarBackgroundDrawable;
	/**
	 * mHeader is the same view as vimg (R.id.header) and is the one moved for the parallax effect.
	 */
	private View mHeader, mHeader2;
	/**
	 * Status bar tint shown with no scroll; mFinalStatusBarColor is the tint reached once the
	 * header has scrolled past the toolbar.
	 */
	private int mInitialStatusBarColor;
	private int mFinalStatusBarColor;
	private SystemBarTintManager mStatusBarManager;
	/**
	 * Header image URL from the extras, turned into an empty string when absent, because
	 * onCreateOptionsMenu reads its length.
	 */
	private String url;
	/**
	 * Local file path built from the last segment of url, also used as the stream in sendShare.
	 */
	private String path;
	/**
	 * Holds "on" or "off" after onCreate; it decides whether the second header image vimg2 is
	 * shown.
	 */
	private String pin;
	ImageView vimg, vimg2; // 뷰 기본 이미지

	/**
	 * Decodes as RGB_565, caches in memory and on disk, and shows list_pic_default for a failed
	 * load or an empty URI.
	 */
	private DisplayImageOptions options;
	private ImageLoadingListener imageListener;
	private ImageLoader imageLoader;
	private Menu menu;

	/**
	 * Text, link and image values reused by the share button listeners.
	 */
	private String share_text;
	private String share_link;
	private String share_img;

	ImageView sns2, sns1, sns3, sns4, sns5;

	/**
	 * Kept when no stored size can be parsed; the menu keeps it between 16 and 36.
	 */
	private int fontsize = 17; // 폰트 사이즈

	// *****************
	// 프로그래스 바
	// *****************
	ProgressDialog progressDialog;

	// *****************
	// 패키지명
	// *****************
	String packageName;
	/**
	 * Refilled with the installed packages on each Facebook button tap.
	 */
	List<PackageInfo> appinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imageLoader = ImageLoader.getInstance();

		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).showImageOnFail(R.drawable.list_pic_default)
				.showImageForEmptyUri(R.drawable.list_pic_default).build();

		imageListener = new ImageDisplayListener();

		setContentView(R.layout.activity_fadinglist);

		Contentview = (HtmlTextView) findViewById(R.id.fcontent);

		vimg = (ImageView) findViewById(R.id.header);
		vimg2 = (ImageView) findViewById(R.id.header2);
		// Sets pin from preferences; any failure is printed and pin stays as it was.
		try {
			getPinInfo();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// A missing preference leaves pin null, which is replaced by "on" so the menu toggle
		// starts in the shown state.
		if (pin == "" || pin == null)
			pin = "on";

		// *****************
		// 프로그래시 바 호출
		// *****************
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Now Loading...");
		progressDialog.setCancelable(false);

		// Assumes the launching intent carries extras; the same holds for wr_id, bo_table, content
		// and title.
		url = getIntent().getExtras().getString("imgurl");
		
		final String wr_id = getIntent().getExtras().getString("wr_id");
		final String bo_table = getIntent().getExtras().getString("bo_table"); 
		// Query string for the read-count request: device values from Common, language, post id,
		// board name and uuid.
		StringBuffer sb = new StringBuffer();
		sb.append("mcc=").append(Common.devicePhonyInfp[17])
				.append("&mnc=").append(Common.devicePhonyInfp[18])
				.append("&lang=").append(Common.LANGUAGE_SET)
				.append("&wr_id=").append(wr_id)
				.append("&device=").append(Common.devicePhonyInfp[15])
				.append("&bo_table=").append(bo_table)
				.append("&uuid=").append(Common.devicePhonyInfp[16]);

		String targetUrl = "http://www.app-host.example/apps/readcount.php";

		// Sends the read-count request; its result is not used here.
		Common.getHttpQueryResult(targetUrl,sb);

		if (url == null)
			url = "";
		if (url.length() > 0) {
			// Takes the file name after the last slash, e.g. ".../img/a.jpg" gives "a.jpg"; with
			// no slash idx is -1 and the whole URL is used.
			int idx = url.lastIndexOf('/');
			String localImage = url.substring(idx + 1);

			// Produces "<data dir>/data/<app_pakage string>/files/a.jpg", where a copy of the
			// image may already be stored.
			path = Environment.getDataDirectory().getAbsolutePath();
			path = path + "/data/"
					+ getApplicationContext().getString(R.string.app_pakage)
					+ "/files/" + localImage;

			// 파일이 없는 경우
			if (!(new File(path).exists())) {
				// 비트맵 요청 이미지
				imageLoader.displayImage(url, vimg, options, imageListener);
				// Both header views get the same remote image; vimg2 is the one the pin option
				// shows or hides.
				imageLoader.displayImage(url, vimg2, options, imageListener);
			} else {
				// 파일이 있는 경우

				String imageUri = "file://" + path;

				// 비트맵 요청 이미지
				imageLoader.displayImage(imageUri, vimg, options,
						imageListener);
				imageLoader.displayImage(imageUri, vimg2, options,
						imageListener);
			}
		} else {
			// Without an image both headers are removed from layout, and onCreateOptionsMenu hides
			// the pin item.
			vimg.setVisibility(View.GONE);
			vimg2.setVisibility(View.GONE);

		}

		String content = getIntent().getExtras().getString("content");
		if (content == null)
			content = "";
		if (content.length() > 0) {
			// Renders the HTML body, fetching its remote images; the stored font size is applied
			// only when there is content.
			Contentview.setHtmlFromString(content,
					new HtmlTextView.RemoteImageGetter());
			try {
				getFontSize();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Contentview.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
		}

		mToolbar = (Toolbar) findViewById(R.id.toolbar);

		// Must be captured before onScroll runs, since updateActionBarTransparency sets its alpha.
		mActionBarBackgroundDrawable = mToolbar.getBackground();

		mStatusBarManager = new SystemBarTintManager(this);
		mStatusBarManager.setStatusBarTintEnabled(true);
		// Opaque black is the tint at scroll 0; the tint moves toward primary_color_dark as the
		// user scrolls.
		mInitialStatusBarColor = 0xFF000000;
		mFinalStatusBarColor = getResources().getColor(
				R.color.primary_color_dark);

		mHeader = findViewById(R.id.header);

		String subtitle = getIntent().getExtras().getString("title");

		getSupportActionBar().setTitle(subtitle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		ObservableScrollable scrollView = (ObservableScrollable) findViewById(R.id.scrollview);
		scrollView.setOnScrollChangedCallback(this);
		// Applies the unscrolled state at once: ratio 0 makes the bar transparent, the tint black
		// and the parallax offset 0.
		onScroll(-1, 0);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;

		// **********************************************************************************
		// SNS Plugin
		// **********************************************************************************

		sns1 = (ImageView) findViewById(R.id.sns1);
		sns2 = (ImageView) findViewById(R.id.sns2);
		sns3 = (ImageView) findViewById(R.id.sns3);
		sns4 = (ImageView) findViewById(R.id.sns4);
		sns5 = (ImageView) findViewById(R.id.sns5);
		// 이미지 크기를 넓이의 1/7 으로 만들기
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sns1
				.getLayoutParams();
		// Each share icon is a square one seventh of the screen width, e.g. 1080 px gives 154 px.
		params.width = width * 1 / 7;
		params.height = width * 1 / 7;
		sns1.setLayoutParams(params);

		params = (LinearLayout.LayoutParams) sns2.getLayoutParams();
		params.width = width * 1 / 7;
		params.height = width * 1 / 7;
		sns2.setLayoutParams(params);

		params = (LinearLayout.LayoutParams) sns3.getLayoutParams();
		params.width = width * 1 / 7;
		params.height = width * 1 / 7;
		sns3.setLayoutParams(params);

		params = (LinearLayout.LayoutParams) sns4.getLayoutParams();
		params.width = width * 1 / 7;
		params.height = width * 1 / 7;
		sns4.setLayoutParams(params);
		
		params = (LinearLayout.LayoutParams) sns5.getLayoutParams();
		params.width = width * 1 / 7;
		params.height = width * 1 / 7;
		sns5.setLayoutParams(params);

		// *****************
		// 공유하기
		// *****************

		share_link = "http://www.app-host.example/plugin/mobile/board.php?bo_table="+bo_table+"&wr_id="+wr_id+"&mcode="
				+ Common.MB_NO;

		share_text = subtitle;

		share_img = url;

		// Facebook button: checks installed packages for com.facebook.katana and opens
		// Facebook_Share_Act with MESSAGE and LINK. The spinner stays up until onResume dismisses
		// it on return; without the app a toast is shown and the spinner is dismissed at once.
		sns1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				progressDialog.show();
				packageName = "com.facebook.katana";
				boolean is_app_pkg = false;
				appinfo = getPackageManager().getInstalledPackages(
						PackageManager.GET_META_DATA);
				for (int i = 0; i < appinfo.size(); i++) {
					PackageInfo pi = appinfo.get(i);
					String appname = pi.packageName;
					if (packageName.equals(appname) == true) {
						is_app_pkg = true;
					}
				}
				if (is_app_pkg == true) {

					Intent intent = new Intent(fadinglist.this,
							Facebook_Share_Act.class);
					intent.putExtra("MESSAGE", share_text);
					intent.putExtra("LINK", share_link);
					startActivity(intent);

				} else {
					Toast.makeText(
							fadinglist.this,
							getApplication().getString(
									R.string.install_facebook),
							Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
				}
			}
		});

		// Generic text share: title plus link through the system chooser, with the title as
		// chooser caption.
		android.view.View.OnClickListener on2 = new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				String snstext = share_text + " " + share_link;
				sendIntent.putExtra(Intent.EXTRA_TEXT, snstext);
				sendIntent.setType("text/plain");

				startActivity(Intent.createChooser(sendIntent, share_text));
			}

		};
		// Opens the SMS composer with the title and link prefilled in sms_body.
		android.view.View.OnClickListener on3 = new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				String smsBody = share_text + " " + share_link;
				sendIntent.putExtra("sms_body", smsBody);
				sendIntent.setType("vnd.android-dir/mms-sms");
				startActivity(sendIntent);

			}
		};
     
		// Opens the server's kakao.php page for this post with board, id, member code and
		// language; on5 opens the same URL.
		android.view.View.OnClickListener on4 = new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String sns_url ="http://www.app-host.example/sns/kakao.php?bo_table="+bo_table+"&wr_id="+wr_id+"&mcode="
						+ Common.MB_NO + "&lang="+Common.LANGUAGE_SET;
			Intent i = new Intent(Intent.ACTION_VIEW,  Uri.parse(sns_url  ) );
				startActivity(i);
			}
		};
		android.view.View.OnClickListener on5 = new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String sns_url ="http://www.app-host.example/sns/kakao.php?bo_table="+bo_table+"&wr_id="+wr_id+"&mcode="
						+ Common.MB_NO + "&lang="+Common.LANGUAGE_SET;
			Intent i = new Intent(Intent.ACTION_VIEW,  Uri.parse(sns_url  ) );
				startActivity(i);
			}
		};
		
		sns2.setOnClickListener(on2);
		sns3.setOnClickListener(on3);
		sns4.setOnClickListener(on4);
		sns5.setOnClickListener(on5);

		// 기기 기능이 없으면 문자 공유 버튼을 숨긴다
		if (!getPackageManager().hasSystemFeature(
				Common.PHONE_TYPE_NONE)) {
			// The SMS button is hidden when the device lacks the feature named by
			// Common.PHONE_TYPE_NONE.
			sns3.setVisibility(android.view.View.GONE);
		}

		// Initialisation is asynchronous; on success the language is Korean when LANGUAGE_SET is
		// "ko_KR", otherwise English, at 0.8 speed.
		t1 = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status != TextToSpeech.ERROR) {
							if (Common.LANGUAGE_SET.equals("ko_KR"))
								t1.setLanguage(Locale.KOREA);
							else
								t1.setLanguage(Locale.ENGLISH);
							t1.setSpeechRate((float) 0.8);
						}
					}
				});
		try {
			// Reloads fontsize into the field only; the text size was already applied above when
			// there was content.
			getFontSize();
		} catch (Exception e) {
			e.printStackTrace();
		}

	};

	// 핀 설정 가져오는 메소드
	private String getPinInfo() throws Exception {
		// Reads "pininfo", null when unset, stores it in pin and returns it.
		SharedPreferences shrdPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		String pininfo = shrdPref.getString("pininfo", null);
		// 셋팅된 핀 설정 Log 출력하기
		Log.v("font", "pininfo : " + pininfo);
		pin = pininfo;
		return pininfo;
	}

	// 핀 설정 저장하는 메소드
	private String setPinInfo() throws Exception {
		SharedPreferences shrdPref = PreferenceManager
				.getDefaultSharedPreferences(this);

		SharedPreferences.Editor editor = shrdPref.edit();
		// String.valueOf keeps a null pin from failing; commit writes synchronously.
		String info = String.valueOf(pin);
		editor.putString("pininfo", info);
		editor.commit();
		return info;
	}

	// 글자 크기 가져오는 메소드의 함수 만들기
	private String getFontSize() throws Exception {

		SharedPreferences shrdPref = PreferenceManager
				.getDefaultSharedPreferences(this);

		// String에 저장된 글자 크기를 가지고 옵니다.
		String size = shrdPref.getString("fontsize", null);
		//
		// 문자열 형식의 글자크기를 숫자 형식으로 변환합니다.
		int parsedSize = Integer.parseInt(size);
		//
		// 셋팅할 글자 크기 변수에 숫자 형식으로 셋팅합니다.
		fontsize = parsedSize;
		//
		// 셋팅된 글자크기 Log 출력하기
		Log.v("font", "fontsize : " + fontsize);
		return size;
	}

	// 글자 크기 저장하는 메소드의 함수 만들기
	private String setFontSize() throws Exception {
		SharedPreferences shrdPref = PreferenceManager
				.getDefaultSharedPreferences(this);

		SharedPreferences.Editor editor = shrdPref.edit();
		//
		// SharedPreferences에 글자 크기를 저장합니다.
		String sizeText = String.valueOf(fontsize);
		//
		editor.putString("fontsize", sizeText);
		//
		// PreferenceManager에 글자크기를 저장합니다.
		editor.commit();
		//
		return sizeText;
	}

	private void sendShare() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(
				intent, 0);
		if (!resInfo.isEmpty()) {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			for (ResolveInfo info : resInfo) {
				Intent targetedShare = (Intent) intent.clone();
				if (info.activityInfo.packageName.toLowerCase().equals(
						"com.facebook.katana")) {
					targetedShare.setType("text/plain");
					targetedShare.putExtra(Intent.EXTRA_TEXT,
							"http://www.google.com");
				} else {
					targetedShare.setType("image/*");
					targetedShare.putExtra(Intent.EXTRA_SUBJECT, "제목");
					targetedShare.putExtra(Intent.EXTRA_TEXT,
							"구글 http://www.google.com #");

					targetedShare.putExtra(Intent.EXTRA_STREAM,
							Uri.parse("file:///" + path));
				}
				targetedShare.setPackage(info.activityInfo.packageName);
				targetedShareIntents.add(targetedShare);
			}
			Intent chooserIntent = Intent.createChooser(
					targetedShareIntents.remove(0), "select");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					targetedShareIntents.toArray(new Parcelable[] {}));
			startActivity(chooserIntent);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.pin:
			// Toggles pin, updates the icon and persists it; INVISIBLE hides vimg2 but keeps its
			// layout space.
			if (pin.equals("on")) {
				pin = "off";
				item.setIcon(getResources().getDrawable(R.drawable.pinoff));
				vimg2.setVisibility(View.INVISIBLE);
				try {
					setPinInfo();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (pin.equals("off")) {
				pin = "on";
				item.setIcon(getResources().getDrawable(R.drawable.pinon));
				vimg2.setVisibility(View.VISIBLE);
				try {
					setPinInfo();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		case R.id.increase_font:
			// 텍스트의 너비를 늘려 주기
			if (fontsize == 36)
				Toast.makeText(this, "max size", Toast.LENGTH_SHORT).show();
			else {
				fontsize++;
				try {
					setFontSize();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Contentview.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
			}
			return true;
		case R.id.decrease_font:
			// Lower bound of 16 mirrors the upper one; the default 17 allows one step down.
			if (fontsize == 16)
				Toast.makeText(this, "min size", Toast.LENGTH_SHORT).show();
			else {
				fontsize--;
				try {
					setFontSize();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Contentview.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
			}

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_fadinglist_font, menu);
		this.menu = menu;
		// menu.getItem(0) is taken to be the pin item; with no header image it is hidden,
		// otherwise its icon and vimg2 follow pin.
		if (url.length() > 0) {

			if (pin.equals("on")) {
				vimg2.setVisibility(View.VISIBLE);
				menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.pinon)); 
			} else {
				vimg2.setVisibility(View.INVISIBLE);
				menu.getItem(0).setIcon( getResources().getDrawable(R.drawable.pinoff));
			}
		} else {
			menu.getItem(0).setVisible(false);
		}
		return true;
	}

	private Toolbar mToolbar;

	@Override
	public void onScroll(int l, int scrollPosition) {
		// Scroll range is header height minus toolbar height; e.g. 600 and 150 give 450, so scroll
		// 225 gives ratio 0.5 and anything from 450 up gives 1. A zero or negative range keeps
		// ratio 0.
		int headerHeight = mHeader.getHeight() - mToolbar.getHeight();
		float ratio = 0;
		if (scrollPosition > 0 && headerHeight > 0)
			ratio = (float) Math.min(Math.max(scrollPosition, 0), headerHeight)
					/ headerHeight;
		updateActionBarTransparency(ratio);
		updateStatusBarColor(ratio);
		updateParallaxEffect(scrollPosition);
	}

	private void updateActionBarTransparency(float scrollRatio) {
		// Maps the ratio to alpha 0–255, e.g. 0.5 gives 127; the toolbar background is then
		// replaced with top_back_trans on each call.
		int newAlpha = (int) (scrollRatio * 255);
		mActionBarBackgroundDrawable.setAlpha(newAlpha);
		Drawable d = getResources().getDrawable(R.drawable.top_back_trans);
		mToolbar.setBackgroundDrawable(d);
	}

	private void updateStatusBarColor(float scrollRatio) {
		// Passes 1 - ratio, so ratio 0 yields the initial colour and ratio 1 the final one.
		int r = interpolate(Color.red(mInitialStatusBarColor),
				Color.red(mFinalStatusBarColor), 1 - scrollRatio);
		int g = interpolate(Color.green(mInitialStatusBarColor),
				Color.green(mFinalStatusBarColor), 1 - scrollRatio);
		int b = interpolate(Color.blue(mInitialStatusBarColor),
				Color.blue(mFinalStatusBarColor), 1 - scrollRatio);
		mStatusBarManager.setTintColor(Color.rgb(r, g, b));
	}

	private int mLastDampedScroll;

	private void updateParallaxEffect(int scrollPosition) {
		float damping =   0.5f;
		// The header moves at half the scroll speed: going from 0 to 100 gives dampedScroll 50,
		// offset -50, so the header is shifted by +50 px. The last value is kept so each call
		// moves only by the difference.
		int dampedScroll = (int) (scrollPosition * damping);
		int offset = mLastDampedScroll - dampedScroll;
		mHeader.offsetTopAndBottom(-offset);
		mLastDampedScroll = dampedScroll;
	}

	private int interpolate(int from, int to, float param) {
		// Linear mix weighted toward from by param, e.g. from 0, to 200, param 0.25 gives 150.
		return (int) (from * param + to * (1 - param));
	}

	/**
	 * Each callback has an empty body, so load outcomes rely on the fallback drawables set in
	 * options.
	 */
	private class ImageDisplayListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {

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
	protected void onResume() {
		super.onResume();
		// Closes the spinner shown by the Facebook button when returning to this screen.
		progressDialog.dismiss();
	}

	// Custom image parser that checks the "source" attribute and loads a
	// bundled drawable based on it
	private class ImageGetter implements Html.ImageGetter {
		@Override
		public Drawable getDrawable(String source) {
			int id;

			// Only "hughjackman.jpg" maps to a bundled drawable; any other source returns null.
			if (source.equals("hughjackman.jpg")) {
				id = R.drawable.ny;
			} else {
				return null;
			}

			Drawable d = getResources().getDrawable(id);
			// Bounds set to the drawable's intrinsic size so it is drawn at natural size.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Close the Text to Speech Library
		t1.stop();
		t1.shutdown();
	}

}
