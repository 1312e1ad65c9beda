/*
 * Shows a local HTML page from the app assets in a full-screen WebView, with a bottom bar that
 * holds a close button. onCreate only sets up the layout and starts a Timer task (MakeUI). That
 * task waits for the root layout to get its size, derives a scale base from it, and then posts
 * createUI to the main thread. createUI builds the bar and the WebView and loads
 * Common.SINGLE_WEB_URL. setWebViewClient turns custom URL schemes into intents or into shared
 * Common state, and setChromeClient answers JavaScript dialogs and file-chooser requests.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Browser;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.youtube.player.YouTubeIntents;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WebViewLocal extends Activity {
	
	/** view Elements **/
	WebView web;
	/**
	 * Close button drawn inside btn_img_bg. Its click goes back one history step and then pops
	 * this activity through Common.
	 */
	ImageView btn_img;
	Button btn;
	/** view Elements **/

	/** layout Elements **/
	AbsoluteLayout btn_img_bg;
	/** layout Elements **/

	/** data Elements **/
	int btn_img_bg_height;
	/**
	 * screen_w and screen_h hold the measured root layout size, and stanard_value holds the
	 * smaller of the two. ann_h is the part of the display height that the root layout does not
	 * get. MakeUI sets all of them.
	 */
	int screen_w, screen_h, stanard_value, ann_h;
	/**
	 * Runs MakeUI once, off the main thread, shortly after onCreate.
	 */
	Timer tm;
	Common com_2;
	/** data Elements **/
	WebViewLocal self;
	/**
	 * Holds the incoming URL parameter only inside shouldOverrideUrlLoading; the field itself is
	 * never read here.
	 */
	String url;
	/**
	 * Created on the main thread, so runnables posted to it from the Timer thread run where views
	 * may be touched.
	 */
	private final Handler handler = new Handler();

	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("button menu");
		menu.add(0, 1, 0, "A");
		menu.add(0, 2, 0, "B");
		menu.add(0, 3, 0, "C");
	}

	public boolean onContextItemSelected(MenuItem item) {
		item.getItemId();
		return true;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 0, 0, R.string.str_exit);
		menu.add(0, 1, 0, R.string.str_prev);
		menu.add(0, 2, 0, R.string.str_next);
		return true;
	}

	/**
	 * Item ids match onCreateOptionsMenu: 0 exits through onBackPressed, 1 goes back in history, 2
	 * goes forward. The history items do nothing at either end of the history.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case 0:
			onBackPressed();
			break;
		case 1:
			if (web.canGoBack()) {
				web.goBack();
			}
			break;
		case 2:
			if (web.canGoForward()) {
				web.goForward();
			}
			break;
		default:
			break;
		}
		return false;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		// Lays the bar out again with the current display size, since the old layout params came
		// from the size at start-up.
		super.onConfigurationChanged(newConfig);/** 가로세로값이 바뀌었을경우 **/
		int LCD_W = getWindowManager().getDefaultDisplay().getWidth();
		int LCD_H = getWindowManager().getDefaultDisplay().getHeight();
		// The bar sits at the bottom of the usable area. With a display height of 800, an ann_h of
		// 50 and a scaled bar height of 75, y = (800 - 50) - 75 = 675.
		btn_img_bg.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W,getInt(btn_img_bg_height), 0, (LCD_H - ann_h)- getInt(btn_img_bg_height)));
		String[] padding = getResources().getString(R.string.web_exit_btn_img_padding).split("@");
		// The padding string has four '@'-separated parts. Parts 0 and 2 are taken away from the
		// width and part 0 is the x offset. Parts 1 and 3 are taken away from the bar height and
		// part 1 is the y offset. Each part goes through com_2.gInt with the width or the bar
		// height.
		btn_img.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W- (com_2.gInt(padding[0], LCD_W)+ com_2.gInt(padding[2], LCD_W)),getInt(btn_img_bg_height)- (com_2.gInt(padding[1],getInt(btn_img_bg_height)) + com_2.gInt(padding[3],getInt(btn_img_bg_height))), com_2.gInt(padding[0], LCD_W), com_2.gInt(padding[1],getInt(btn_img_bg_height))));
	}

	/**
	 * Scales a value against a base of 480 by the smaller screen side, using integer arithmetic.
	 * With stanard_value = 720, getInt(100) = 72000 / 480 = 150. This only means something after
	 * MakeUI has set stanard_value; before that it returns 0.
	 */
	public int getInt(int value) {
		return (stanard_value * value) / 480;
	}

	@Override
	public void onBackPressed() {
		// When Common.FIRST_ERROR is set, back asks before quitting. OK clears the flag and ends
		// the process one second later, and NO keeps the activity open. Otherwise any progress is
		// stopped and this activity is popped from Common's stack.
		if (Common.FIRST_ERROR) {
			alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.str_notice).setIcon(R.drawable.pop_icon)
					.setMessage(R.string.str_is_exit)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int whichButton) {
									Common.FIRST_ERROR = false;
									alert = null;
									new Handler().postDelayed(new Runnable() {
												public void run() {
													System.exit(0);
												}
											}, 1000);
								}
							}).setNegativeButton("NO", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int whichButton) {
									System.gc();
								}
							}).show();
		} else {
			Common.stopProgress();
			Common.popLastActivity();
		}
	}

	AlertDialog.Builder alert;
	AbsoluteLayout root;
	String packageName;
	List<PackageInfo> appinfo;
	/**
	 * The keep-screen-on flag stays in force while this window is shown. Views that depend on the
	 * screen size are not built here, because the root layout has no size yet.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.web2);
		self = this;
		com_2 = Common.getInstance();
		Common.addActivity(this);
		Common.setDeviceInfo(this);
		Common.debug("WebViewSingle" + " 웹뷰테스트");
		root = (AbsoluteLayout) findViewById(R.id.web_view_root);
		tm = new Timer();
		tm.schedule(new MakeUI(), 1);			
	}

	/**
	 * Must run on the main thread after MakeUI has set screen_w, screen_h and stanard_value. web,
	 * pb and btn_img_bg are only assigned here, so the menu, back-key and configuration handlers
	 * rely on this having run.
	 */
	public void createUI() {
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		btn_img_bg = (AbsoluteLayout) findViewById(R.id.web_view_btn_bg);
		btn_img = (ImageView) findViewById(R.id.web_view_btn);
		btn_img_bg.setBackgroundColor(Color.RED);
		/** 배경이미지 세팅 **/
		btn_img_bg.setBackgroundDrawable(com_2.getD(this,"web_exit/"+ getResources().getString(R.string.web_exit_bg_img_src)));
		/** 배경이미지의 높이를 구한다. **/
		btn_img_bg_height = Integer.parseInt(getResources().getString(R.string.web_exit_bg_height));
		/** 배경이미지의 높이를 구한다. **/
		btn_img_bg.setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w, getInt(btn_img_bg_height), 0, screen_h- getInt(btn_img_bg_height)));
		// The progress bar is a square the size of the bar's height, placed at the top-left
		// corner.
		pb.setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(btn_img_bg_height), getInt(btn_img_bg_height), 0, 0));
		btn_img.setBackgroundDrawable(com_2.getD(this,"web_exit/"+ getResources().getString(R.string.web_exit_btn_img_src)));
		
		/** 이미지 위치 시작 **/
		btn_img.setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w,getInt(btn_img_bg_height), 0, 0));
		String[] padding = getResources().getString(R.string.web_exit_btn_img_padding).split("@");
		Common.debug(com_2.gInt(padding[0], screen_w) + ":"+ com_2.gInt(padding[1],getInt(btn_img_bg_height)) + ":"+ com_2.gInt(padding[2], screen_w) + ":"+ com_2.gInt(padding[3],getInt(btn_img_bg_height)));
		// Replaces the full-bar params set just above with the padded size and offset, worked out
		// as in onConfigurationChanged.
		btn_img.setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w- (com_2.gInt(padding[0], screen_w)+ com_2.gInt(padding[2], screen_w)),getInt(btn_img_bg_height)	- (com_2.gInt(padding[1],getInt(btn_img_bg_height)) + com_2.gInt(padding[3],getInt(btn_img_bg_height))), com_2.gInt(padding[0],screen_w), com_2.gInt(padding[1],getInt(btn_img_bg_height))));
		/** 이미지 위치 끝 **/

		btn_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (web.canGoBack())
					web.goBack();
				Common.stopProgress();
				Common.popLastActivity();
			}
		});
		pb.setVisibility(View.VISIBLE);
		self = this;
		web = (WebView) findViewById(R.id.webView1);
		registerForContextMenu(web);
		web.getSettings().setDefaultTextEncodingName("UTF-8");// 디코딩함수
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setDomStorageEnabled(true);
		web.getSettings().setDatabaseEnabled(true);
		web.getSettings().setAppCacheEnabled(true);
		web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// The WebView database files go under the external storage root.
		web.getSettings().setDatabasePath(Environment.getExternalStorageDirectory().getAbsolutePath());
		web.getSettings().setSupportMultipleWindows(true);
		web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		web.getSettings().setSupportMultipleWindows(true);
		/**웹뷰 클라이언트 추가한부분 **/
		web.setWebViewClient(new setWebViewClient());
		web.setWebChromeClient(new setChromeClient());
		
		// Pages are always fetched again and never served from the cache.
		web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		/** 웹뷰 클라이언트 추가한부분 **/
		web.requestFocus();
		web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// 확대기능 사용여부
		web.getSettings().setSupportZoom(true);
		web.getSettings().setBuiltInZoomControls(true);
		/** 위치정보 enable **/
		web.getSettings().setGeolocationEnabled(true);
		
		//트위터 user agent 적용
		if(Common.SINGLE_WEB_URL.indexOf("twitter")>=0) {
			Log.i("SW","user agent 가 적용됨");
			   web.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
		}
		// Both branches load the same asset path unchanged. The common parameters are only
		// computed, or in the else branch logged, and are never appended to the URL.
		if(Common.SINGLE_WEB_URL.indexOf("?") >=0){ 
				Common.getCommonParameter(Common.IMG_VERSION, Common.CH_ID, Common.ICON_ID);
					web.loadUrl("file:///android_asset/"+Common.SINGLE_WEB_URL);
		}
		else {
			web.loadUrl("file:///android_asset/"+Common.SINGLE_WEB_URL);
			Log.i("SW",Common.SINGLE_WEB_URL+Common.getCommonParameter(Common.IMG_VERSION, Common.CH_ID, Common.ICON_ID));
		}
	}
	
	ProgressBar pb;
	class setWebViewClient extends WebViewClient {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("C2DM", "url:" + url);
			// webto: opens whatever follows the 6-character prefix in an external viewer.
			if (url.startsWith("webto:")) {
				Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url.substring(6)));
				startActivity(i1);
				return true;
			} else if (url.startsWith("weblocal:")) {/** EX) weblocal:WebView @ WebViewNext **/
				// Splits "weblocal:a.html@b": '@' is at 15, so url1 = "a.html" and url2 = "b". If
				// the asset exists, a new WebViewLocal shows url1; otherwise WebViewSingle shows
				// url2. Without '@', the rest after the prefix is opened locally.
				int index = url.indexOf("@");
				if (index > 0) {
					String url1 = url.substring(9, index);
					String url2 = url.substring(index + 1, url.length());
					if(Common.isFileExist(url1)){
						Common.SINGLE_WEB_URL = url1;
						Intent intent = new Intent(self, WebViewLocal.class);
						self.startActivity(intent);	
					}else{
						Common.SINGLE_WEB_URL = url2;
						Intent intent = new Intent(self, WebViewSingle.class);
						self.startActivity(intent);
					}
				} else {
					Common.SINGLE_WEB_URL = url.substring(9);
					Intent intent = new Intent(self, WebViewLocal.class);
					self.startActivity(intent);
				}
				return true;
			} else if(url.indexOf("youtube") >=0){	 
					Intent i1;
					/**유투브**/
					if(url.indexOf("youtube") >=0 && url.indexOf("watch?v=") >=0){
						// Takes the text between the first and second '=' as the video id and
						// plays it through the YouTube intents helper. Other YouTube links open in
						// a browser, tagged with this package as the application id.
						final String VIDEO_ID = url.split("=")[1]; 
						i1 = YouTubeIntents.createPlayVideoIntentWithOptions(self, VIDEO_ID, true, true); 
					} else {
						i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						i1.addCategory(Intent.CATEGORY_BROWSABLE);
						i1.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());			
					}
					startActivity(i1);
					return true;		
			} else if(url.indexOf(".flv") >0){
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url),"video/flv");
				startActivity(intent);				    			    
				return true;			
			} else if (url.startsWith("http://")) {		
				Log.i("C2DM", "로딩 url:" + url);
				view.loadUrl(url);
				// The page has already been loaded into this view, and the superclass result is
				// returned.
				return super.shouldOverrideUrlLoading(view, url);
			} else if (url.startsWith("market:")) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
				return true;

			} else if (url.startsWith("mailto:")) {
				Intent i1 = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				startActivity(i1);
				return true;
			} else if (url.startsWith("smsto:")) {
				// smsto:<digits of length><length><number><message>
				int size,len;
				String tel,msg;
				// Traces "smsto:13123hi": size = 1 (one length digit), len = 3, tel = "123", msg =
				// "hi". The digits must parse, or a NumberFormatException escapes this callback.
				size = Integer.parseInt(url.substring(6, 7));
				len = Integer.parseInt(url.substring(7, size + 7));
				tel = url.substring(size + 7, size + 7 + len);
				msg = url.substring(size + 7 + len, url.length());
				Intent i1 = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
				i1.putExtra("sms_body", msg);
				self.startActivity(i1);
				return true;
			} else if (url.startsWith("rtsp:")) {
				Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i1);
				return true;
			} else if (url.startsWith("tel:")) {
				Intent i1 = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(i1);
				return true;
			}else if (url.startsWith("tel2:")) {
				String str = "tel:"+ url.substring(5,url.length());
				Intent i1 = new Intent(Intent.ACTION_DIAL, Uri.parse(str));
				startActivity(i1);
				return true;
			}else if (url.startsWith("geo:")) {
				Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i1);
				return true;
			} else if (url.startsWith("appok:")) {
				// Hands the rest of the URL to Common as the brand URL, clears the exit prompt
				// flag, starts MainService as an activity, and finishes this one.
				String temp = url.substring(6);
				Common.PPCLUB_BRAND_URL = temp;
				Common.GOTO_SCEOND = true;
				Common.FIRST_ERROR = false;
				Intent i1 = new Intent(self, MainService.class);
				self.startActivity(i1);
				self.finish();
				return true;
			} else if (url.startsWith("menu:")) {
				try {
					String temp = url.substring(5);
					// From "x&poptitle=Hi", idx = 1, so the title starts at idx + 10 and becomes
					// "Hi", and the menu target becomes "x". That skips the 9-character marker
					// plus one more character. Exceptions from setNextView are swallowed here.
					int idx = temp.indexOf("&poptitle");
					if(idx >=0){
						Common.CD.menu_title = temp.substring(idx+10,temp.length());
						temp = temp.substring(0,idx);
					}
					Common.setNextView(self, "menu", temp, Common.CD.menu_title);
				} catch (Exception e) {
				}
				return true;
			} else if (url.startsWith("multi:")) {
				String temp = url.substring(6);
				Common.setNextView(self, "multi", temp);
				return true;
			}else if (url.startsWith("apppoweroff:")) {
				Common.closeActivity();
				return true;
			}else if (url.startsWith("restart:")) {
				Common.closeActivity();
				Intent i1 = new Intent(self, MainService.class);
				self.startActivity(i1);
				return true;
			}else if (url.startsWith("home:")) {
				Common.closeActivity();
				Intent i1 = new Intent(self, MainTitleAct.class);
				self.startActivity(i1);
				return true;
			}else if (url.startsWith("appcall:")) {/**앱호출 수정**/
				packageName = url.substring(8,url.length());
				boolean is_app_pkg = false;
				// Looks for the package among the installed ones. If it is found, its launch
				// intent is started when there is one; otherwise the store page for that package
				// id is opened.
				appinfo = getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
				for (int i = 0; i < appinfo.size(); i++) {
					PackageInfo pi = appinfo.get(i);
					String appname = pi.packageName;
					if(packageName.equals(appname)) is_app_pkg = true;
				}
				if(is_app_pkg) {
					Intent i = getPackageManager().getLaunchIntentForPackage(packageName);
					if (i != null) self.startActivity(i);
				}else {
					String appname = "market://details?id="+packageName;
					Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(appname));
					startActivity(i1);
				}				
				return true;
			}
			// Unmatched schemes are loaded into this same view.
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shown while a page loads and hidden again in onPageFinished. Zoom is enabled again
			// for each new page.
			pb.setVisibility(View.VISIBLE);
			view.getSettings().setSupportZoom(true);
			view.getSettings().setBuiltInZoomControls(true);
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			pb.setVisibility(View.GONE);
			Common.stopProgress();
		}
	}
	private static final int FILECHOOSER_RESULTCODE   = 1;
	/**
	 * Holds the page's pending upload callback from openFileChooser until onActivityResult
	 * delivers the result.
	 */
	private ValueCallback<Uri> mUploadMessage;
	class setChromeClient extends WebChromeClient {		
		
		public void openFileChooser(ValueCallback<Uri> uploadFile,String acceptType) {
			// The accept type is ignored and any file type is offered.
			openFileChooser(uploadFile);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) { 
			mUploadMessage = uploadMsg; 
			Intent i = new Intent(Intent.ACTION_GET_CONTENT); 
			i.addCategory(Intent.CATEGORY_OPENABLE); 
			i.setType("*/*"); 
			startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) { 
			mUploadMessage = uploadMsg; 
			Intent i = new Intent(Intent.ACTION_GET_CONTENT); 
			i.addCategory(Intent.CATEGORY_OPENABLE); 
			// This variant offers only images, whatever the capture argument says.
			i.setType("image/*"); 


			startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
		}

		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		public void onReceivedIcon(WebView view, Bitmap icon) {
			super.onReceivedIcon(view, icon);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);

		}

		@Override
		public void onExceededDatabaseQuota(String url,	String databaseIdentifier, long currentQuota, long estimatedSize,
				long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Always grants twice the estimated size, whatever the current quota is.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {
			// Returning true tells the WebView this handler owns the dialog. The JsResult must be
			// confirmed or cancelled, and the cancel listener makes a back-key dismissal count as
			// cancel, so the page never waits for ever.
			new AlertDialog.Builder(view.getContext())
					.setTitle(R.string.str_notice)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									result.confirm();
								}
							}).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() { public void onCancel(DialogInterface dialog) { result.cancel(); } }).create().show();
			return true;
		}

		@Override
		public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
			return super.onJsBeforeUnload(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, final String message,	final JsResult result) {
			// OK confirms. Cancel, or dismissing the dialog, cancels, so confirm() in the page
			// gets false.
			new AlertDialog.Builder(view.getContext())
					.setTitle(R.string.str_notice)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									result.confirm();
								}
							})
					.setNegativeButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									result.cancel();
								}
							}).setOnCancelListener(new DialogInterface.OnCancelListener() { public void onCancel(DialogInterface dialog) { result.cancel(); } }).create().show();
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,	String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public boolean onJsTimeout() {
			return super.onJsTimeout();
		}
	}

	/**
	 * Polls every 10 ms on the Timer thread until the root layout reports a width. Exceptions
	 * inside the loop are ignored, so it keeps polling until a width appears.
	 */
	class MakeUI extends TimerTask {
		public void run() {
			// wait until the root layout has been measured
			while (screen_w <= 0) {
				try {
					Thread.sleep(10);
					screen_w = root.getWidth();
					screen_h = root.getHeight();
				} catch (Exception e) {
				}
			}
			// The display height minus the root height, which onConfigurationChanged subtracts so
			// the bar stays at the bottom of the usable area.
			ann_h = self.getWindowManager().getDefaultDisplay().getHeight()	- screen_h;
			/** 높이와 넓이중 적은값으로 기준을 삼는다. **/
			if (screen_w < screen_h)stanard_value = screen_w;
			else stanard_value = screen_h;
			// View work is handed back to the main thread through handler.
			handler.post(new Runnable() {
				public void run() {
					createUI();
				}
			});

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);  
		if(requestCode==FILECHOOSER_RESULTCODE){  
			// Results are ignored when no upload is pending. A cancelled pick or missing data is
			// sent as null, so the page's callback still finishes.
			if (null==mUploadMessage) return;   
			Uri result = intent == null || resultCode != RESULT_OK ? null:intent.getData();
			mUploadMessage.onReceiveValue(result);
			// Cleared so that a later result is not sent to a callback that has already been
			// answered.
			mUploadMessage = null;  
		}  

	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first steps back through WebView history, and only leaves through the
		// default handling once there is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()){
			web.goBack();
			return true;
		}else return super.onKeyDown(keyCode, event);
	}
	
	private class AndroidBridge {
		public void setMessage(final String arg) {
			handler.post(new Runnable() {               
				public void run() {                 

				}   
			});      
		}  
	}
}
