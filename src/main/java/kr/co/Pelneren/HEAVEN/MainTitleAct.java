/*
 * Runs the app's main title screen, which is built in stages because its layout needs a measured
 * screen size. onCreate sets things up and arms a 100 ms timer. startNet then measures rootMain
 * and splits it into a top area, a ticker strip and a bottom strip using Common.title_info. Next,
 * reBuild fills the ticker and starts downProcess. downProcess fetches each button image in turn
 * and, once the count is reached, calls reBuild2, which builds the skins: a web page, swipeable
 * button pages or a cover flow. Taps on a skin-switch image cycle between the skins, links in the
 * web views are dispatched by custom prefix in setWebViewClient, and the back key toggles an exit
 * popup built by loading.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.youtube.player.YouTubeIntents;
import com.t.fc.CoverFlowOpenGL;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainTitleAct extends Activity {
	/**
	 * Shared static Handler; every UI change made from the timer thread, the download task and the
	 * click handlers is posted through it.
	 */
	static Handler handle = new Handler();
	/**
	 * Index of the next button image for downProcess. Being static, it keeps its value across
	 * instances of this activity, and the polling loop moves on only when this value changes.
	 */
	static int progress_cnt = 0;
	/**
	 * Number of '%'-separated skin codes in Common.title_info[3], set by reBuild2 and used by the
	 * skin-switch tap to wrap curentViewId.
	 */
	static int skin_count;

	MainTitleAct self;
	Common com_2;
	AbsoluteLayout rootMain, top, mid, popupBase, loadingRoot;
	HorizontalScrollView btm;
	WebView web;
	String packageName;
	List<PackageInfo> appinfo;
	ImageView[] imgBtn;
	ImageView[] imgBtn2;
	TextView[] textBtn;
	TextView[] textBtn2;
	Main_Middle_View mmView;
	Main_Top_View mtView;
	Main_Bottom_View mbView;
	AbsoluteLayout[] rootSkin;
	CoverFlowOpenGL mCoverFlow;
	ProgressBar pb;
	TextView myBook_oneTitle, loadingTitle, loadingMsg, myFriend_pageInfo;
	ImageView top_child_img;
	Button pcClose, loadingPb;
	ViewFlipper m_viewFlipper;
	WebView sec_web;
	AbsoluteLayout[] m_viewFlipper_root;
	/**
	 * Flipper page counters, 1-based: curPage runs 1..totalPage and drives the dot indicator built
	 * by getPageStr.
	 */
	int m_viewFlipper_totalPage, m_viewFlipper_curPage;
	/**
	 * stanard_value holds the smaller of screen_w and screen_h and is the base for getInt(int);
	 * m_nPreTouchPosX keeps the ACTION_DOWN x position for swipe detection.
	 */
	int iconnum, m_nPreTouchPosX, stanard_value, tempKey;
	/**
	 * Index into rootSkin of the skin now shown; static, reset to 0 in onCreate and advanced with
	 * wrap-around by the skin-switch tap.
	 */
	static int curentViewId = 0;
	int LCD_W, LCD_H;
	final int NEWS_HEIGHT = 26;
	final int ICON_HEIGHT = 124;
	/**
	 * Spinner size in pixels; startNet centres the spinner by subtracting half of this (>> 1) from
	 * the screen midpoint.
	 */
	int PRO_BAR_W = 100;
	int PRO_BAR_H = 100;
	int fntsize = 0;
	int pb_cnt = 0;
	/**
	 * Counts onBackPressed calls so that only every other call acts.
	 */
	int back_cnt = 0;
	private final static int PICK_FROM_ALBUM = 1;
	String now_state = "main";
	/**
	 * Measured size of rootMain. It stays 0 until startNet reads it after layout, and every layout
	 * computation here depends on it being set first.
	 */
	int screen_w = 0;
	int screen_h = 0;

	public void exit() {
		Common.closeActivity();
	}

	/**
	 * One back press usually reaches here twice: onKeyDown calls it and then passes the key to
	 * super, whose back handling calls it again on key-up. The counter lets only the odd calls
	 * act. The first such call creates the exit popup, which is visible once built, and later ones
	 * toggle it. For example, back_cnt going 0 to 1 acts, while 1 to 2 is reset to 0 and ignored.
	 */
	@Override
	public void onBackPressed() {
		Log.i("SW", "왜 여기서 두번 호출이지");
		back_cnt++;
		if (back_cnt >= 2) {
			back_cnt = 0;
		} else {
			if (popupBase == null) {
				Log.i("SW", "팝업 만들어");
				loading();
			} else {
				if (popupBase.getVisibility() == View.VISIBLE) {
					popupBase.setVisibility(View.GONE);
				} else {
					popupBase.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * True only when the exit popup exists and is visible; the skin tap, button clicks and
	 * cover-flow clicks check it so that taps behind the popup are ignored.
	 */
	public boolean isShowPopup() {
		return popupBase != null
				&& popupBase.getVisibility() == View.VISIBLE;
	}

	/**
	 * 종료 확인 팝업 만들기
	 */
	public void loading() {
		// Builds the popup once, on the handler, as a translucent full-screen cover over rootMain
		// with a box inside. Later calls find popupBase set and do nothing, so showing and hiding
		// are left to the callers.
		handle.post(new Runnable() {
			public void run() {
				// 메인 사이즈의 1/2 크기
				int width = screen_w / 4;
				// With screen_w 800 and screen_h 1280: the box x is 200, baseW is 400 (so 200 px
				// of margin on each side), baseH is getInt(300, 800) = 300, and the box y is 640 -
				// 150 / 2 = 565.
				int height = screen_h / 2 - getInt(150, screen_w) / 2;
				int baseW = screen_w / 2;
				int baseH = getInt(300, screen_w);
				if (popupBase == null) {
					popupBase = new AbsoluteLayout(self);
					popupBase.setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w, screen_h, 0, 0));
					popupBase.setBackgroundColor(0x99000000); // 반투명 배경
					rootMain.addView(popupBase);

					loadingRoot = new AbsoluteLayout(self);
					loadingRoot.setLayoutParams(new AbsoluteLayout.LayoutParams(baseW, baseH, width, height));
					loadingRoot.setBackgroundResource(R.drawable.com_rounded_corner3);
					popupBase.addView(loadingRoot);

					loadingPb = new Button(self);
					loadingPb.setText(R.string.str_exit);
					loadingPb.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseW / 10);
					// Both buttons are (baseW / 2 - 20) wide and a third of baseH tall, at y =
					// baseH - baseH/3 - baseH/12. With baseH 300 that is y 175, height 100; exit
					// sits at x 10 and close at x baseW/2 + 10.
					loadingPb.setLayoutParams(new AbsoluteLayout.LayoutParams(baseW / 2 - 20, baseH / 3, 10, baseH - (baseH / 3) - baseH / 12));
					loadingRoot.addView(loadingPb);
					loadingPb.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.i("SW", "app exit");
							// Ends the whole process at once instead of going through exit().
							System.exit(0);
						}
					});
					pcClose = new Button(self);
					pcClose.setText(R.string.str_close);
					pcClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseW / 10);
					pcClose.setLayoutParams(new AbsoluteLayout.LayoutParams((baseW / 2) - 20, baseH / 3, baseW / 2 + 10, baseH - (baseH / 3) - baseH / 12));
					loadingRoot.addView(pcClose);
					pcClose.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							popupBase.setVisibility(View.GONE);
						}
					});

					// The title row is getInt(50, screen_w) tall at the top of the box; the
					// message starts 10 px below it and is getInt(100, screen_w) tall.
					loadingTitle = Common.makeTextView2(self, getString(R.string.str_notice), loadingRoot, 5, 5, baseW - 10, getInt(50, screen_w), "#000000", Gravity.CENTER);
					loadingTitle.setTextColor(Color.BLACK);
					loadingTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseW / 10);
					loadingMsg = Common.makeTextView2(self, getString(R.string.str_is_exit), loadingRoot, 5, getInt(50, screen_w) + 10, baseW - 10, getInt(100, screen_w), "#000000", Gravity.LEFT);
					loadingMsg.setGravity(Gravity.CENTER);
					loadingMsg.setTextColor(Color.BLACK);
					loadingMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseW / 13);
					loadingMsg.setLines(6);
				}
			}
		});
	}

	/**
	 * Hides the popup from any thread by posting. popupBase must already have been built by
	 * loading(), or the posted task fails.
	 */
	public void closeLoading() {
		handle.post(new Runnable() {
			public void run() {
				popupBase.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * One-button notice dialog; confirming calls exit(). startNet uses it when the title
	 * configuration is missing.
	 */
	public void onExitPressed(String msg) {
		new AlertDialog.Builder(this).setTitle(R.string.str_notice).setMessage(msg).setPositiveButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				exit();
			}
		}).show();
	}

	public void onResume() {
		super.onResume();
		// Runs on every return to this screen, so a progress indicator left running by Common is
		// cleared.
		Common.stopProgress();
	}

	/**
	 * Fixes the orientation from Common.TITLE_TYPE ("landscape" or "portrait"; anything else
	 * leaves the default), keeps the screen on, registers with Common and finds the three areas.
	 * The actual sizing waits for startNet.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com_2 = Common.getInstance();
		if (Common.TITLE_TYPE != null) {
			if (Common.EQUALS(Common.TITLE_TYPE, "landscape")) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if (Common.EQUALS(Common.TITLE_TYPE, "portrait")) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Common.addActivity(this);
		Common.setDeviceInfo(this);
		self = this;
		setContentView(R.layout.main);
		// 기본 틀 만들고
		rootMain = (AbsoluteLayout) findViewById(R.id.MAIN_ROOT_TITLE);
		// 각 3개의 베이스를 준비한다.
		top = (AbsoluteLayout) findViewById(R.id.TOP);
		mid = (AbsoluteLayout) findViewById(R.id.MIDDLE);
		btm = (HorizontalScrollView) findViewById(R.id.BOTTOMBASE);
		// The display size is kept here, but the layout below uses the measured size of rootMain,
		// which is read later in startNet.
		LCD_W = getWindowManager().getDefaultDisplay().getWidth();
		LCD_H = getWindowManager().getDefaultDisplay().getHeight();
		curentViewId = 0;
		// 그리고 약간 텀을 주고 이미지를 만든다.
		Timer tmNetCnt = new Timer();
		// Waits 100 ms on a Timer thread before startNet posts the layout work to the handler,
		// giving the layout a chance to be measured.
		tmNetCnt.schedule(new startNet(), 100);
	}

	/**
	 * Timer task that does the first layout. It posts to the handler and waits until rootMain has
	 * a width. It then reads the size, sizes the three areas and calls reBuild.
	 */
	class startNet extends TimerTask {
		public void run() {
			handle.post(new Runnable() {
				public void run() {
					// 레이아웃 전이면 UI 스레드를 막지 않고 다시 기다린다
					if (rootMain.getWidth() <= 0) { handle.postDelayed(this, 10); return; }
					// Polls rootMain's size. If the display is taller than the measured root by
					// more than 50 px, screen_h is replaced with the display height minus 38. For
					// example, a display of 1280 and a root of 1184 differ by 96, so screen_h
					// becomes 1242.
					while (screen_w <= 0) {
						try {
							Thread.sleep(10);
							screen_w = rootMain.getWidth();
							screen_h = rootMain.getHeight();
							Log.i("SW", "가로:" + screen_w + " 세로:" + screen_h + " / " + self.getWindowManager().getDefaultDisplay().getHeight());
							if (self.getWindowManager().getDefaultDisplay().getHeight() - screen_h > 50) {
								// 화면 높이 보정
								screen_h = self.getWindowManager().getDefaultDisplay().getHeight() - 38;
							}
						} catch (Exception error) {
						}
					}
					// 가로/세로 중 작은 값을 기준 크기로 쓴다
					if (screen_w < screen_h) {
						stanard_value = screen_w;
					} else {
						stanard_value = screen_h;
					}
					Log.i("SW", "화면 세팅 준비 완료");
					// A null title_info[1] means the title configuration was never filled in, so
					// the net-error dialog is shown and no layout is built.
					if (Common.title_info[1] == null) {
						onExitPressed(getString(R.string.str_net_error));
					} else {
						// 각 3개의 베이스를 준비한다.
						int tickerH = Integer.parseInt(Common.title_info[1]);
						int bottomH = Integer.parseInt(Common.title_info[2]);
						// title_info[1] and [2] are the ticker and bottom heights, and the top
						// area gets the rest. With screen_h 1242, ticker 40 and bottom 150, the
						// top is 1052 tall, the ticker starts at y 1052 and the bottom strip at y
						// 1092.
						int h = screen_h - tickerH - bottomH;
						top.setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w, h, 0, 0));
						mid.setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w, tickerH, 0, h));
						btm.setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w, bottomH, 0, h + tickerH));
						// Created here but attached later, to the image-and-flipper skin in
						// reBuild2.
						top_child_img = new ImageView(self);
						top_child_img.setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w, h, 0, 0));
						pb = new ProgressBar(self);
						pb.setLayoutParams(new AbsoluteLayout.LayoutParams(PRO_BAR_W, PRO_BAR_H, screen_w / 2 - (PRO_BAR_W >> 1), screen_h / 2 - (PRO_BAR_H >> 1)));
						top.addView(pb);
						reBuild();
					}
				}
			});
		}
	}

	/**
	 * Second stage. It fills the ticker area with a background image and a scrolling text line,
	 * creates the bottom view from Common.CD, and starts the button image downloads, whose
	 * completion leads to reBuild2. h is recomputed the same way as in startNet.
	 */
	public void reBuild() {
		Common.debug("reBuild() ");
		int tickerH = Integer.parseInt(Common.title_info[1]);
		int bottomH = Integer.parseInt(Common.title_info[2]);
		int h = screen_h - tickerH - bottomH;
		btm.setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w, bottomH, 0, h + tickerH));

		getWindowManager().getDefaultDisplay().getWidth();
		ImageView mid_base = new ImageView(this);
		mid_base.setLayoutParams(new CustomLayout.LayoutParams(screen_w, tickerH, 0, 0));
		mid.addView(mid_base);
		// Ticker background image from Common.CD, versioned by Common.getVersion.
		new NetworkImage(this, Common.CD.sec_ticker_img_url, mid_base, Common.getVersion(this, 1, Common.CD.sec_title_version), true).execute();

		TextView ticker = new TextView(this);
		ticker.setText(Common.CD.sec_ticker_text);
		ticker.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.CD.sec_ticker_size + 12);
		ticker.setCompoundDrawablePadding(0);
		ticker.setPadding(0, 0, 0, 0);
		// An unparsable colour string leaves the default text colour instead of stopping the
		// build.
		try {
			ticker.setTextColor(Color.parseColor(Common.CD.sec_ticker_rgb));
		} catch (Exception e) {
		}
		// -1 repeats the marquee without limit; the view must also be selected, single-line and
		// focusable for the marquee to scroll.
		ticker.setMarqueeRepeatLimit(-1);
		ticker.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		ticker.setSelected(true);
		ticker.setSingleLine();
		ticker.setFocusable(true);
		ticker.setLayoutParams(new CustomLayout.LayoutParams(screen_w - 10, tickerH, 5, 0));
		mid.addView(ticker);

		mbView = new Main_Bottom_View(this, Common.CD);
		// 다운로드 시작한다.
		download_start();
	}

	/**
	 * Scales a size designed for a 480 px short side to this screen: with stanard_value 720,
	 * getInt(100) is 150. The multiply comes before the integer divide, so small values keep their
	 * precision.
	 */
	public int getInt(int value) {
		return (stanard_value * value) / 480;
	}

	/**
	 * Final stage, run after the downloads. It splits title_info[3] on '%' into one container per
	 * skin code (for example "2%1" gives a flipper skin and a web skin), adds the skin-switch
	 * image, and fills each container by its code.
	 */
	public void reBuild2() {
		int tickerH = Integer.parseInt(Common.title_info[1]);
		int bottomH = Integer.parseInt(Common.title_info[2]);
		int h = screen_h - tickerH - bottomH;
		String[] skins = Common.title_info[3].split("%");
		skin_count = skins.length;
		rootSkin = new AbsoluteLayout[skin_count];
		// Skins are added from the highest index down, so rootSkin[0] ends up topmost. All start
		// hidden, and only the one at curentViewId is shown.
		for (int i = skin_count - 1; i >= 0; i--) {
			rootSkin[i] = new AbsoluteLayout(this);
			top.addView(rootSkin[i]);
			rootSkin[i].setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w, h, 0, 0));
			rootSkin[i].setVisibility(View.GONE);
		}
		rootSkin[curentViewId].setVisibility(View.VISIBLE);
		// 스킨 이미지의 클릭 이벤트 처리
		ImageView skin_change = new ImageView(self);
		int s_x = Integer.parseInt(Common.title_info[6]);
		int s_y = Integer.parseInt(Common.title_info[7]);
		int s_w = Integer.parseInt(Common.title_info[8]);
		int s_h = Integer.parseInt(Common.title_info[9]);
		skin_change.setLayoutParams(new AbsoluteLayout.LayoutParams(s_w, s_h, s_x, s_y));
		top.addView(skin_change);
		new NetworkImage(MainTitleAct.this, Common.title_info[10], skin_change, Common.getVersion(self, 1, Common.CD.sec_title_version), true).execute();
		skin_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!isShowPopup()) {
					Common.debug("클릭!!");
					// Hides all skins and moves to the next one, wrapping: with 3 skins the index
					// goes 0, 1, 2, 0. The second web view, if built, is reloaded on every switch.
					for (int i = 0; i < skin_count; i++) {
						rootSkin[i].setVisibility(View.GONE);
					}
					curentViewId++;
					if (curentViewId >= skin_count) {
						curentViewId = 0;
					}
					rootSkin[curentViewId].setVisibility(View.VISIBLE);
					if (sec_web != null) {
						sec_web.loadUrl(Common.title_sec_web[0][5] + Common.getCommonParameter(null, Common.CH_ID, Common.ICON_ID));
					}
				}
			}
		});

		// 이미지가 있는 버튼 수만 센다.
		int real_btn_cnt = 0;
		// Counts the entries that have an image and writes that count back, so every later loop,
		// the cover-flow count and the flipper buttons use it.
		for (int i = 0; i < Common.CD.sec_title_btn_count; i++) {
			if (Common.CD.sec_title_btn_img[i] != null) {
				real_btn_cnt++;
			}
		}
		Common.CD.sec_title_btn_count = real_btn_cnt;
		for (int j = 0; j < skin_count; j++) {
			// Skin codes: "1" is a full-size web page from title_info[4], "2" is a background
			// image with swipeable button pages, and "3" is an OpenGL cover flow of the buttons.
			if (skins[j].equals("1")) {
				//webview
				if (Common.CD.sec_title_btn_count > 0) {
					// Built only when at least one button image exists.
					web = new WebView(this);
					web.setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w, h, 0, 0));
					rootSkin[j].addView(web);
					WebSettings ws = web.getSettings();
					ws.setJavaScriptCanOpenWindowsAutomatically(true);
					ws.setSupportMultipleWindows(true);
					ws.setJavaScriptEnabled(true);
					ws.setDatabaseEnabled(true);
					ws.setDomStorageEnabled(true);
					web.setWebChromeClient(new setChromeClient());
		            // 자바스크립트를 내부에서 Handler쓰려면 이렇게 해야된다. AndroidBridge가 붙는 이름. HybridApp.setMessage
		            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) web.addJavascriptInterface(new AndroidBridge(), "HybridApp");
					web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
					web.setWebViewClient(new setWebViewClient());
					web.requestFocus();
					web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
					web.getSettings().setSupportZoom(true);
	    	        web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	    	        if (Common.SINGLE_WEB_URL !=null && Common.SINGLE_WEB_URL.indexOf("twitter") >=0) {
	    	        	// 트위터는 아이폰 UA로 접속
	    	        	web.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
	    	        }
					// The parameters from Common.getCommonParameter are appended to the configured
					// URL.
					web.loadUrl(Common.title_info[4] + Common.getCommonParameter(null, Common.CH_ID, Common.ICON_ID));
				}
			} else if (skins[j].equals("2")) {
				//back image
				rootSkin[j].addView(top_child_img);
				// Background image for this skin, shown beneath the flipper.
				new NetworkImage(this, Common.CD.sec_title_img_url, top_child_img, Common.getVersion(self, 1, Common.CD.sec_title_version), true).execute();
				//flipper view
				m_viewFlipper = new ViewFlipper(this);
				m_viewFlipper.setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w, h, 0, 0));
				rootSkin[j].addView(m_viewFlipper);
				m_viewFlipper.setOnTouchListener(MyTouchListener);
				// title_info[5] gives the page count; the page counter starts at 1 to match the
				// first child that the flipper shows.
				int page_num = Integer.parseInt(Common.title_info[5]);
				m_viewFlipper_root = new AbsoluteLayout[page_num];
				m_viewFlipper_totalPage = page_num;
				m_viewFlipper_curPage = 1;
				int web_insert_id = -1;
				if (Common.title_sec_web[0][4] != null) {
					// title_sec_web[0][4] is a 1-based page number, turned into the 0-based k it
					// is compared with; -1 means no page gets the second web view.
					// title_sec_web[0][0..3] give that view's x, y, width and height, and [5]
					// gives its URL.
					web_insert_id = Integer.parseInt(Common.title_sec_web[0][4]) - 1;
					Common.debug("web_insert_id = " + web_insert_id);
				}
				
				for (int k = 0; k < page_num; k++) {
					m_viewFlipper_root[k] = new AbsoluteLayout(self);
					m_viewFlipper_root[k].setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
					m_viewFlipper.addView(m_viewFlipper_root[k]);
					//web
					if (k == web_insert_id) {
						Common.debug("웹 넣어!"+Common.title_sec_web[0][5]);
						sec_web = new WebView(this);
						int x = Integer.parseInt(Common.title_sec_web[0][0]);
						int y = Integer.parseInt(Common.title_sec_web[0][1]);
						int w = Integer.parseInt(Common.title_sec_web[0][2]);
						int h1 = Integer.parseInt(Common.title_sec_web[0][3]);
						sec_web.setLayoutParams(new AbsoluteLayout.LayoutParams(w, h1, x, y));
						m_viewFlipper_root[k].addView(sec_web);
						WebSettings ws = sec_web.getSettings();
						ws.setJavaScriptCanOpenWindowsAutomatically(true);
						ws.setSupportMultipleWindows(true);
						ws.setJavaScriptEnabled(true);
						ws.setDatabaseEnabled(true);
						ws.setDomStorageEnabled(true);
						sec_web.setWebChromeClient(new setChromeClient());
			            // 자바스크립트를 내부에서 Handler쓰려면 이렇게 해야된다. AndroidBridge가 붙는 이름. HybridApp.setMessage
			            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) sec_web.addJavascriptInterface(new AndroidBridge(), "HybridApp");
						sec_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
						sec_web.setWebViewClient(new setWebViewClient());
						sec_web.requestFocus();
						sec_web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
						sec_web.getSettings().setSupportZoom(true);
						sec_web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
						if (Common.SINGLE_WEB_URL != null && Common.SINGLE_WEB_URL.indexOf("twitter") >= 0) {
							// 트위터는 아이폰 UA로 접속
							sec_web.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
						}
						sec_web.loadUrl(Common.title_sec_web[0][5] + Common.getCommonParameter(null, Common.CH_ID, Common.ICON_ID));
					}

					// 이름, 이미지
					imgBtn2 = new ImageView[Common.CD.sec_title_btn_count];
					// These arrays are made anew for every page, so after the loop they refer to
					// the last page's views; views made earlier stay attached to their pages.
					textBtn2 = new TextView[Common.CD.sec_title_btn_count];
	
					for (int i = 0; i < Common.CD.sec_title_btn_count; i++) {
						String[][] r = Common.CD.sec_title_btn_xywh;
						// Each row of sec_title_btn_xywh holds x, y, width, height, the icon id,
						// the font size and the 0-based page index. A button is placed only if its
						// position, size and page are all present and its page equals k.
						if (r[i][2] != null && r[i][3] != null && r[i][0] != null && r[i][1] != null && r[i][6] != null) {
							//이미지버튼 세팅할때, 현재 페이지가 해당 페이지 인지 확인 
							int curPage = Integer.parseInt(r[i][6]);
							if (k == curPage) {
								imgBtn2[i] = new ImageView(this);
								imgBtn2[i].setLayoutParams(new AbsoluteLayout.LayoutParams(Common.INT(r[i][2]), Common.INT(r[i][3]), Common.INT(r[i][0]), Common.INT(r[i][1])));
								m_viewFlipper_root[k].addView(imgBtn2[i]);
								new NetworkImage(this, Common.CD.sec_title_btn_img[i], imgBtn2[i], 1, false, false, true, Common.INT(r[i][2]), Common.INT(r[i][3])).execute();
								tempKey = i;
								// vOnClick keeps i, so the click opens this button's own entry.
								imgBtn2[i].setOnClickListener(new vOnClick(i));
								// 버튼 텍스트
								textBtn2[i] = new TextView(this);
								fntsize = Integer.parseInt(r[i][5]);
								// A font size of 0 falls back to 12 px.
								if (fntsize == 0) {
									fntsize = 12;
								}
								textBtn2[i].setText(Common.CD.sec_title_btn_values[i][0]);
								textBtn2[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, fntsize);
								textBtn2[i].setTextColor(Color.parseColor(Common.CD.sec_title_btn_values[i][1]));
								textBtn2[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
								// The label sits directly under its image: same x and width, with
								// y plus the image height.
								textBtn2[i].setLayoutParams(new AbsoluteLayout.LayoutParams(Common.INT(r[i][2]), Common.INT(r[i][3]), Common.INT(r[i][0]), Common.INT(r[i][1]) + Common.INT(Common.CD.sec_title_btn_xywh[i][3])));
								m_viewFlipper_root[k].addView(textBtn2[i]);
							}
						}
					}
				}
				// Dot indicator 50 px in from each side and 50 px above the bottom of the skin,
				// starting at page 1.
				myFriend_pageInfo = Common.makeTextView(self, getPageStr(1, page_num), rootSkin[j], 50, h - 50, screen_w - 100, 40, Color.WHITE, Gravity.CENTER);
			} else if (skins[j].equals("3")) {
				mCoverFlow = new CoverFlowOpenGL(self);
				mCoverFlow.setCoverFlowListener(new CoverFlowOpenGL.CoverFlowListener() {
					@Override
					public int getCount(CoverFlowOpenGL view) {
						return Common.CD.sec_title_btn_count;
					}
					@Override
					public Bitmap getImage(CoverFlowOpenGL anotherCoverFlow, int position) {
						//CoverFlow의 이미지는 bitmap이 필요하기에 다시 이미지를 통해 비트맵을 가져와야한다.
						String url = Common.CD.sec_title_btn_img[position];
						// Rebuilds the file name under which the image is stored on the device:
						// normally the part after the last '/'. For YouTube thumbnails it is the
						// video id and file name joined by '_', so ".../vi/abc/0.jpg" becomes
						// "abc_0.jpg". decodeFile returns null if no such file exists.
						int idx = url.lastIndexOf('/');
						String localImage = url.substring(idx + 1);
						// 유튜브 썸네일은 영상 ID와 파일명을 합쳐 로컬 파일명으로 쓴다.
						int chk = url.indexOf("http://i4.ytimg.com/vi/");
						if (chk == 0) {
							String list[] = url.split("/");
							localImage = list[list.length - 2] + "_" + list[list.length - 1];
						}
						String path = Environment.getDataDirectory().getAbsolutePath();
						return BitmapFactory.decodeFile(path + Common.FILE_ROOT + localImage);
					}

					@Override
					public void tileOnTop(CoverFlowOpenGL view, int position) {
						// Called when a tile reaches the front; the caption then shows that
						// entry's name in its colour.
						com_2.chnageTextView2(myBook_oneTitle, Common.CD.sec_title_btn_values[position][0],Common.CD.sec_title_btn_values[position][1]);
					}
					@Override
					public void topTileClicked(CoverFlowOpenGL view, int position) {
						if (!isShowPopup()) {
							Common.debug(position + "번 클릭");
							// Same action as vOnClick: column 4 of the row becomes Common.ICON_ID,
							// and the entry's type and URL open the next screen.
							Common.ICON_ID = Integer.parseInt(Common.CD.sec_title_btn_xywh[position][4]);
							Common.CD.menu_title = Common.CD.sec_title_btn_values[position][0];
							Common.setNextView(self, Common.CD.sec_title_btn_values[position][2], Common.CD.sec_title_btn_url[position], position);
						}
					}
				});
				mCoverFlow.setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w, h, 0, 0));
				// The caption added next starts with entry 0. It sits getInt(200, screen_w) above
				// the bottom of the skin and is getInt(100, screen_w) tall.
				rootSkin[j].addView(mCoverFlow);
				// 하단 글씨 세팅
				myBook_oneTitle = Common.makeTextView2(self, Common.CD.sec_title_btn_values[0][0], rootSkin[j], 0, h - getInt(200, screen_w), screen_w, getInt(100, screen_w),
						Common.CD.sec_title_btn_values[0][1], Gravity.CENTER);
			}
		}
		// Hides the spinner added in startNet once all skins are built.
		pb.setVisibility(View.GONE);
		pb_cnt = 0;
	}

	private OnTouchListener OnTouchListener(int i) {
		return null;
	}

	/**
	 * Scales a size designed for an 800 px width: getInt(150, 1080) is 1080 * 150 / 800 = 202
	 * after integer division.
	 */
	public int getInt(int value, int curWidth) {
		return (curWidth * value) / 800;
	}

	/**
	 * A horizontal move of more than 100 px between down and up flips pages: rightward goes back,
	 * leftward goes forward, and shorter moves do nothing. Returning true consumes the down event,
	 * which is what lets this listener receive the up event.
	 */
	OnTouchListener MyTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Get the X coordinate of this event
				m_nPreTouchPosX = (int) event.getX();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Get the X coordinate of this event
				int nTouchPosX = (int) event.getX();
				int distance = nTouchPosX - m_nPreTouchPosX;
				if (distance > 100) {
					MovewPreviousView();
				} else if (distance < -100) {
					MoveNextView();
				}
			}
			return true;
		}
	};

	/**
	 * Shows the next page with right-to-left animations and advances the 1-based counter in step,
	 * wrapping from the last page to 1 as the flipper itself wraps; with 3 pages, 3 becomes 1.
	 */
	public void MoveNextView() {
		Animation shownAction = AnimationUtils.loadAnimation(this, R.anim.appear_from_right);
		m_viewFlipper.setInAnimation(shownAction);

		Animation outAction = AnimationUtils.loadAnimation(this, R.anim.disappear_to_left);
		m_viewFlipper.setOutAnimation(outAction);
		m_viewFlipper.showNext();
		if (m_viewFlipper_curPage < m_viewFlipper_totalPage) {
			m_viewFlipper_curPage++;
		} else {
			m_viewFlipper_curPage = 1;
		}
		com_2.chnageTextView(myFriend_pageInfo, getPageStr(m_viewFlipper_curPage, m_viewFlipper_totalPage));
	}

	/**
	 * Mirror of MoveNextView: page 1 wraps to totalPage.
	 */
	public void MovewPreviousView() {
		Animation shownAction = AnimationUtils.loadAnimation(this, R.anim.appear_from_left);
		m_viewFlipper.setInAnimation(shownAction);

		Animation outAction = AnimationUtils.loadAnimation(this, R.anim.disappear_to_right);
		m_viewFlipper.setOutAnimation(outAction);
		m_viewFlipper.showPrevious();
		if (m_viewFlipper_curPage > 1) {
			m_viewFlipper_curPage--;
		} else {
			m_viewFlipper_curPage = m_viewFlipper_totalPage;
		}
		com_2.chnageTextView(myFriend_pageInfo, getPageStr(m_viewFlipper_curPage, m_viewFlipper_totalPage));
	}

	/**
	 * One dot per page, with the current one filled: page 2 of 4 gives "◯●◯◯". A page outside
	 * 1..totalPage gives all empty dots.
	 */
	public String getPageStr(int page, int totalPage) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < totalPage; i++) {
			if (page == i + 1) {
				sb.append("●");
			} else {
				sb.append("◯");
			}
		}
		return sb.toString();
	}

	/**
	 * Click handler bound to one button index and ignored while the exit popup is visible. It sets
	 * the icon id and menu title in Common before Common.setNextView opens the entry, and marks
	 * now_state as "list".
	 */
	class vOnClick implements OnClickListener {
		// id 입력받을 변수
		int critical_id = 0;

		public vOnClick(int id) {
			critical_id = id;
		};

		@Override
		public void onClick(View v) {
			if (!isShowPopup()) {
				Common.ICON_ID = Integer.parseInt(Common.CD.sec_title_btn_xywh[critical_id][4]);
				Common.CD.menu_title = Common.CD.sec_title_btn_values[critical_id][0];
				Common.setNextView(self, Common.CD.sec_title_btn_values[critical_id][2], Common.CD.sec_title_btn_url[critical_id], critical_id);
				now_state = "list";
			}
		}
	}

	/**
	 * Starts downProcess from the handler on the thread-pool executor rather than the default
	 * serial one, so its long polling runs beside other tasks.
	 */
	public void download_start() {
		handle.post(new Runnable() {
			public void run() {
				new downProcess().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});
	}

	/**
	 * Walks the button list one image at a time. The background loop publishes progress each time
	 * progress_cnt takes a new value. onProgressUpdate, on the UI thread, either starts that
	 * image's download or skips an empty entry. After progress_cnt reaches the count, a last
	 * publish makes onProgressUpdate post reBuild2.
	 */
	class downProcess extends AsyncTask<Void, Void, Void> {
		int cur_down_id = -1;

		@Override
		protected Void doInBackground(Void... unused) {
			// Short delay before the first check.
			SystemClock.sleep(200);
			try {
				while (progress_cnt < Common.CD.sec_title_btn_count) {
					if (cur_down_id != progress_cnt) {
						cur_down_id = progress_cnt;
						Log.i("SW", progress_cnt + "번 로드");
						this.publishProgress();
					}
					SystemClock.sleep(10);
				}
				// 다시 한번 체크해서 빠져 버림
				Log.i("SW", "체킹 완료");
				// This final publish finds progress_cnt at the count, and so triggers reBuild2.
				this.publishProgress();
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... unused) {
			if (progress_cnt < Common.CD.sec_title_btn_count) {
				Log.i("SW", progress_cnt + "번 다운로드");
				// A null URL is skipped by advancing progress_cnt here. For a non-null URL this
				// only starts the download, with mode 4 and no target view, and the loop waits
				// until progress_cnt changes.
				if (Common.CD.sec_title_btn_img[progress_cnt] != null) {
					new NetworkImage(self, Common.CD.sec_title_btn_img[progress_cnt], null, 4, false).execute();
				} else {
					progress_cnt++;
				}
			} else {
				handle.post(new Runnable() {
					public void run() {
						reBuild2();
					}
				});
			}
		}

		@Override
		protected void onPostExecute(Void unused) {
		}

		@Override
		protected void onCancelled() {
		}
	}

	private void doTakeAlbumAction() {
		// 앨범 호출
		Intent intent = new Intent(Intent.ACTION_PICK);
		// Opens the image picker for the "upload:" link; the result comes back to onActivityResult
		// as PICK_FROM_ALBUM.
		intent.setType("vnd.android.cursor.dir/image");
		startActivityForResult(intent, PICK_FROM_ALBUM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A pending web file chooser gets the picked Uri, or null when the pick was cancelled or
		// returned no data. The callback is then cleared so it is answered only once. Other
		// request codes still need RESULT_OK to go on.
		if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
			Uri result = null;
			try {
				if (intent != null && resultCode == RESULT_OK) {
					result = intent.getData();
				}
			} catch (Exception e) {
			}
			Toast.makeText(self, "intent.getData()=" + (intent != null ? intent.getData() : null) + "::" + result, Toast.LENGTH_SHORT).show();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case PICK_FROM_ALBUM: {
			getImageFile(self, intent.getData());
			break;

		}
		}
	}

	private String getImageFile(MainTitleAct activity, Uri data) {
		return null;
	}

	/**
	 * Chrome client for both web views. The openFileChooser methods are not part of the public
	 * WebChromeClient API: older WebView versions call them by name. Both lead to one chooser,
	 * whose result is handled in onActivityResult.
	 */
	class setChromeClient extends WebChromeClient {
		public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
			openFileChooser(uploadFile);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			// FILECHOOSER_RESULTCODE (2) differs from PICK_FROM_ALBUM (1), so onActivityResult can
			// tell the two picks apart.
			startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedIcon(WebView view, Bitmap icon) {
			super.onReceivedIcon(view, icon);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		/**
		 * Shows the page's alert as a native dialog. OK confirms and cancelling with back cancels
		 * the JsResult; returning true tells the WebView the dialog is handled here.
		 */
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(view.getContext()).setTitle(R.string.str_notice).setMessage(message).setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			}).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() { public void onCancel(DialogInterface dialog) { result.cancel(); } }).create().show();
			return true;
		};

		@Override
		public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
			return super.onJsBeforeUnload(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// OK confirms, while Cancel or back cancels; every path answers the JsResult, so the
			// page's confirm() returns.
			new AlertDialog.Builder(view.getContext()).setTitle(R.string.str_notice).setMessage(message).setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() { public void onCancel(DialogInterface dialog) { result.cancel(); } }).create().show();
			return true;
		}

		@Override
		public boolean onJsTimeout() {
			return super.onJsTimeout();
		}
	}

	private class AndroidBridge {
		@android.webkit.JavascriptInterface
		public void setMessage(final String arg) {
			handle.post(new Runnable() {
				public void run() {
				}
			});
		}
	}

	/**
	 * Pending file-chooser callback from the page: set in openFileChooser, then answered and
	 * cleared in onActivityResult.
	 */
	private android.webkit.ValueCallback<Uri> mUploadMessage;
	private Uri mImageCaptureUri;
    private static final int FILECHOOSER_RESULTCODE = 2;

    // 웹뷰 핸들링
	class setWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("upload:")) {
				doTakeAlbumAction();
				return true;
			} else if (url.startsWith("weblocal:")) {
				Toast.makeText(self.getApplicationContext(), "maintitle-weblocal", Toast.LENGTH_SHORT);
				int index = url.indexOf("@");
				if (index>0) {
					String url1 = url.substring(9,index);
					String url2 = url.substring(index+1,url.length());
					if (Common.isFileExist(url1)) {
						//파일 있으면
						Common.SINGLE_WEB_URL = url1;
						Intent intent = new Intent(self, WebViewLocal.class);
						self.startActivity(intent);
					} else {
						//파일 없으면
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
			} else if (url.startsWith("webto:")) {
				// Strips the 6-character "webto:" prefix and hands the rest to an external viewer.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url.substring(6)));
				startActivity(i);
				return true;
			} else if (url.startsWith("webtree:")) {
				// The substring offsets are the prefix lengths: 8 for "webtree:", 12 for
				// "webtreefull:" and 10 for "webtreeex:". The URL reaches the next screen through
				// Common.SINGLE_WEB_URL.
				Common.SINGLE_WEB_URL = url.substring(8);
				Intent intent = new Intent(self, WebViewSingle.class);
				startActivity(intent);
				return true;
			} else if (url.startsWith("webtreefull:")) {
				Common.SINGLE_WEB_URL = url.substring(12);
				Intent intent = new Intent(self, WebViewFull.class);
				startActivity(intent);
				return true;
			} else if (url.startsWith("webtreeex:")) {
				Common.SINGLE_WEB_URL = url.substring(10);
				Intent intent = new Intent(self, WebViewSingle.class);
				startActivity(intent);
				return true;
			} else if (url.indexOf("youtube") >= 0) {
				Intent i;
				if (url.indexOf("youtube") >= 0 && url.indexOf("watch?v=") >= 0) {
					// For a watch link, the id is the text after the first '=', so
					// "...watch?v=abc" gives "abc", which is played through the YouTube app
					// intent; other YouTube links go to the browser.
					String VIDEO_ID = url.split("=")[1];
					i = YouTubeIntents.createPlayVideoIntentWithOptions(self, VIDEO_ID, true, true);
				} else {
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					i.addCategory(Intent.CATEGORY_BROWSABLE);
					// Passing the package name as the application id lets the browser reuse one
					// window for links from this app.
					i.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
				}
				startActivity(i);
				return true;
			} else if (url.indexOf(".flv") > 0) {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), "video/flv");
				startActivity(intent);
				return true;
			} else if (url.startsWith("http://")) {
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			} else if (url.startsWith("market:")) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
				return true;
			} else if (url.startsWith("mailto:")) {
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				startActivity(i);
				return true;
			} else if (url.startsWith("smsto:")) {
				// 형식: smsto:[번호 길이의 자릿수(1자리)][번호 길이][받는사람 번호][메시지]
				int size = Integer.parseInt(url.substring(6, 7));
				// Traced: for "smsto:1512345hi", size is 1 (the digit at index 6), len is 5 (one
				// digit from index 7), the number is "12345" and the message body is "hi".
				int len = Integer.parseInt(url.substring(7, size + 7));
				String tel = url.substring(size + 7, size + 7 + len);
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
				i.putExtra("sms_body", url.substring(size + 7 + len, url.length()));
				self.startActivity(i);
				return true;
			} else if (url.startsWith("rtsp:")) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
				return true;
			} else if (url.startsWith("tel:")) {
				// tel: asks first, showing the number, and only then places the call; tel2: opens
				// the dialer instead.
				final Uri telUri = Uri.parse(url);
				new AlertDialog.Builder(self).setTitle(R.string.str_notice).setMessage(telUri.getSchemeSpecificPart()).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(Intent.ACTION_CALL, telUri);
						self.startActivity(i);
					}
				}).setNegativeButton(android.R.string.cancel, null).create().show();
				return true;
			} else if (url.startsWith("tel2:")) {
				String s = "tel:" + url.substring(5, url.length());
				Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(s));
				startActivity(i);
				return true;
			} else if (url.startsWith("geo:")) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
				return true;
			} else if (url.startsWith("appok:")) {
				// Stores the rest of the link in Common.PPCLUB_BRAND_URL, sets the start flags,
				// starts MainService and finishes this screen.
				String temp = url.substring(6);
				Common.PPCLUB_BRAND_URL = temp;
				Common.GOTO_SCEOND = true;
				Common.FIRST_ERROR = false;
				Intent i = new Intent(self, MainService.class);
				self.startActivity(i);
				self.finish();
				return true;
			} else if (url.startsWith("menu:")) {
				try {
					// "&poptitle" is 9 characters, so idx + 10 also skips the character after it:
					// "menu:list.php&poptitle=News" gives the target "list.php" and the title
					// "News". Without the marker, the previous menu_title is kept.
					String temp = url.substring(5);
					//실제 전달하는 값과 타이틀의 내용을 구분하여 전달하기
					int idx = temp.indexOf("&poptitle");
					if (idx>=0) {
						Common.CD.menu_title = temp.substring(idx+10,temp.length());
						temp = temp.substring(0, idx);
					}
					Common.setNextView(self, "menu", temp,Common.CD.menu_title);
				} catch (Exception e) {
				}
				return true;
			} else if (url.startsWith("multi:")) {
				String temp = url.substring(6);
				Common.setNextView(self, "multi", temp);
				return true;
			} else if (url.startsWith("apppoweroff:")) {
				Common.closeActivity();
				return true;
			} else if (url.startsWith("restart:")) {
				// restart: and home: close every activity tracked by Common before starting
				// MainService or a fresh title screen.
				Common.closeActivity();
				Intent i = new Intent(self, MainService.class);
				self.startActivity(i);
				return true;
			} else if (url.startsWith("home:")) {
				Common.closeActivity();
				Intent i = new Intent(self, MainTitleAct.class);
				self.startActivity(i);
				return true;
			} else if (url.startsWith("appcall:")) {
				packageName = url.substring(8, url.length());
				boolean is_app_pkg = false; // 해당 앱이 설치되었는체크하는 변수
				appinfo = getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES); // 컨텐트에 해당 앱이 있는지 검사하는 부분
				for (int i = 0; i < appinfo.size(); i++) {
					PackageInfo pi = appinfo.get(i);
					String appname = pi.packageName;
					if (packageName.equals(appname)) {
						is_app_pkg = true;
					}
				}
				if (is_app_pkg) {
					Intent i = self.getPackageManager().getLaunchIntentForPackage(packageName);
					if (i != null) self.startActivity(i);
				} else {
					String s = "market://details?id=" + packageName;
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
					startActivity(i);
				}
				return true;
			} else {
				// Any other link, such as https, is loaded in the same view.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Zoom and its built-in controls are re-enabled at the start of every page.
			view.getSettings().setSupportZoom(true);
			view.getSettings().setBuiltInZoomControls(true);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Clears Common's progress indicator when a page finishes.
			Common.stopProgress();
		}
	}
	/**
	 * Back first steps back through the full-page web view's history. Only when that view cannot
	 * go back does onBackPressed run, and the key is then still passed to super. The flipper's
	 * second web view is not consulted.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(web!=null){
            if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
                web.goBack();
                return true;
            }else if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
            }
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
