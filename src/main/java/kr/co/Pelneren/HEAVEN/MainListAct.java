/*
 * Shows a board-style list screen built from absolutely positioned layers: a title bar, an
 * optional web strip placed by server coordinates, a row of board tabs, a scrolling list of post
 * cells with thumbnails, and a "more" bar. onCreate schedules MakeUI on a Timer thread, which
 * waits for the root layout to get a size and then posts createUI to the main thread; createUI
 * builds everything from data already held in Common.CD. Tab, category and "more" clicks fetch XML
 * from Common.PPCLUB_LIST_URL, fill Common.CD.content_list with the same CDATA parsing loop, and
 * call listRebuild, which appends cells and starts ImageLoad to fetch thumbnails in the
 * background. Much state is shared through static fields of Common, such as CURRENT_TABLE_ID,
 * CUR_CATE, MULTI_TOTALPAGE and detail_count, so the order in which handlers set and reset them
 * matters. Links tapped inside either WebView are routed by setWebViewClient according to custom
 * URL schemes.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Browser;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.youtube.player.YouTubeIntents;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * onItemClick maps an adapter position straight onto Common.CD.content_list, so any adapter
 * feeding it must list entries in the same order as that vector.
 */
public class MainListAct extends Activity implements OnItemClickListener{
	HorizontalScrollView bbsTables;		// 테이블 영역
	AbsoluteLayout bbsTables_base;		
	
	TextView cateTextTop;
		
	/**
	 * Request code that onActivityResult matches to hand a picked file back to the waiting web
	 * page.
	 */
	private static final int FILECHOOSER_RESULTCODE = 1;
	
	
	/**
	 * Root layout width in pixels; it stays 0 until MakeUI reads it, and MakeUI keeps polling
	 * while it is 0 or less.
	 */
	int screen_w;
	/**
	 * Display height minus root height, measured once in MakeUI and subtracted again in
	 * onConfigurationChanged so screen_h keeps meaning the usable root height.
	 */
	int ann_h;
	int LCD_W;
	
	/**
	 * Pending callback of a page's file input; set by openFileChooser and cleared after it
	 * receives one result in onActivityResult.
	 */
	private ValueCallback<Uri> mUploadMessage;
	
	MainListAct self;
	
	ListView sideMenu;
	public final static String DEVELOPER_KEY = "YOUR_YOUTUBE_DEVELOPER_KEY";
	static boolean				isListSetting;
	static Button						imgBtn;
	static ToggleButton			tb, cateBtn;
	static ImageButton			tb_cate;
	static ListView					list_View;
	
	/**
	 * Run flag for ImageLoad: set true when a load starts and cleared by the tab, category, home
	 * and back handlers so the loop stops before its next image.
	 */
	boolean					isLoadingCheck;
	static boolean			imgBtn_on;
	
	SubTop1_View st1View;
	SubTop2_View st2View;
	SubMid_View smView;
	SubBottom_View sbView;
	
	final int TOP1_HEIGHT = 65;
	final int TOP2_HEIGHT = 33;
	final int BOTTOM_HEIGHT = 110;
	
	// 화면 색상
	int COLOR_BASE = 0xff999999;
	int COLOR_TOP = 0xff000000;
	int COLOR_CATE = 0xffdadada;
	int COLOR_LIST = 0xffaaaaaa;
	int COLOR_SEL_CATE = 0xff444444;
	int COLOR_NOSEL_CATE = 0xff919191;
	int COLOR_TEXT = 0xff000000;
	int COLOR_SEL_TABLE = 0xffffffff;
	int COLOR_SEL_LIST1 = 0xffdadada;
	int COLOR_SEL_LIST2 = 0xffffffff;
	int COLOR_TITLE = 0xffffffff;
	int COLOR_MORE = 0xffffffff;
	int COLOR_MORE_NUM = 0xffffffff;
	
	CustomCell2 cc;
	/**
	 * Scales a size given for a 480-pixel reference to the shorter side in stanard_value, with
	 * integer truncation; with a 720-pixel side getInt(66) = 720*66/480 = 99 and getInt(100) =
	 * 150. It returns 0 for every input until MakeUI has set stanard_value.
	 */
	public int getInt(int value) { return stanard_value * value / 480;	}
	TextView top_tv;
	/**
	 * Installed package list, refilled on every appcall: link before searching it for packageName.
	 */
	List<PackageInfo> appinfo;
	
	String packageName;
	int screen_h;
	int stanard_value;
	AbsoluteLayout top_fl;
	AbsoluteLayout root;
	/**
	 * Heights of the five stacked layers: 0 title bar, 1 upper web strip, 2 board tabs, 3 post
	 * list, 4 more bar; index 3 always receives what the other four leave of screen_h.
	 */
	int[] hs = new int[5];
	
	/**
	 * Runs MakeUI once; createUI and listRebuild make their own Timers for ImageLoad.
	 */
	Timer tm;
	ProgressDialog mProgress1 = null;
	/**
	 * Created during construction on the main thread, so runnables posted to it run there and may
	 * touch views.
	 */
	Handler hand = new Handler();
	ProgressBar pb, pb2;
	
	int con_m, title_m;
	ScrollView bbs_list_base;
	/**
	 * Static, so it outlives this activity instance; titles are appended as cells are built and
	 * the whole vector is emptied on back, home and category clicks.
	 */
	static Vector<String> 	cell_titles_value = new Vector<String>();
	AbsoluteLayout bbs_list_root;
	Vector<AbsoluteLayout> bbs_list = new Vector<AbsoluteLayout>();
	/**
	 * Count of cells already built in bbs_list_root; listRebuild starts appending at this index.
	 */
	int cur_cell_nums = 0;
	
	/**
	 * First cell index that ImageLoad has not reached yet; reset to 0 whenever the list is rebuilt
	 * from scratch.
	 */
	int cur_img_start = 0;
	/**
	 * Parallel to bbs_list: element i of each vector belongs to cell i, which
	 * onConfigurationChanged relies on when it relayouts cells by index.
	 */
	Vector<TextView> cell_titles = new Vector<TextView>(), cell_contents = new Vector<TextView>();
	Vector<ImageView> cell_imgs = new Vector<ImageView>();
	/**
	 * Index 0 is the left-half "more" label, index 1 the right-half loaded/total counter.
	 */
	TextView[] moreText = new TextView[2];
	
	ScrollView cate_screoll;
	AbsoluteLayout cate_base;
	AbsoluteLayout[] layers;
	/**
	 * Upper strip WebView; it stays null when Common.CD.sec_web[0][4] is null, and every later use
	 * checks for that.
	 */
	WebView sec_web;
	WebView style_web;
	
	TextView top_text;
	ImageView[] top_btn = new ImageView[2];
	
	/**
	 * Frees the pixel memory of a cell's bitmap and detaches the drawable's callback from the
	 * view. A recycled bitmap can no longer be drawn, so callers drop these image views right
	 * after recycling them.
	 */
	private static void recycleBitmap(ImageView iv)	{
		Drawable d = iv.getDrawable();
		if (d instanceof BitmapDrawable) {
			Bitmap b =  ((BitmapDrawable)d).getBitmap();
			b.recycle();
		}
		if (d != null) d.setCallback(null);
	}
	
	/**
	 * Stops any running ImageLoad loop and clears the shared table, page and menu state in Common
	 * before finishing, the same reset the home button performs.
	 */
	@Override
	public void onBackPressed() {
		isLoadingCheck = false;
		Common.DB_TABLE = "";
		Common.startCurPage = 0;
		Common.resetMenuData();
		cell_titles_value.removeAllElements();
		this.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the display on while this activity's window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		self = this;
		Toast.makeText(this, R.string.str_is_making, Toast.LENGTH_SHORT).show();
		setContentView(R.layout.mainlistact);
		root = (AbsoluteLayout) findViewById(R.id.mainlistact_id);
		
		// View sizes are still unknown inside onCreate, so building the UI is deferred to MakeUI,
		// which waits for the root view to be measured.
		tm = new Timer();
		tm.schedule(new MakeUI(), 1);
	}
	
	/**
	 * Finishes a web file upload: a cancelled pick or a missing intent delivers null, which still
	 * releases the page's waiting callback; the callback is then dropped so a later result cannot
	 * reach it a second time.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
      super.onActivityResult(requestCode, resultCode, intent);

      if (requestCode == FILECHOOSER_RESULTCODE) {
          if (null == mUploadMessage)
              return;
          Uri result =
              intent == null || resultCode != RESULT_OK ? null : intent.getData();
          mUploadMessage.onReceiveValue(result);
          mUploadMessage = null;
      }
    }
	
	/**
	 * Runs on the main thread after MakeUI has set screen_w, screen_h and stanard_value, and
	 * builds every view from Common.CD. It computes the layer heights, stacks the five layers,
	 * fills the title bar, the optional web strip, the tab row, one cell per loaded post, the more
	 * bar, the hidden category popup and the hidden style_web, then schedules ImageLoad. With a
	 * 720x1200 root, hs becomes {99, strip, 99, 1200-(99+strip+99+66), 66}.
	 */
	public void createUI() {
		int DISABLE_HEIGHT = 0;
		Common.startCurPage = 0;
		
		int web_insert_id = -1;
		root.setBackgroundColor(COLOR_BASE);
		layers = new AbsoluteLayout[5];
		
		hs[0] = getInt(66);
		// The strip height is read from Common.CD.sec_web[0][3] only when a strip URL exists in
		// [0][4]; an unparsable height falls back to 0, and the list layer then takes that space.
		if(Common.CD.sec_web[0][4]!=null) {
			try {
				hs[1] = Integer.parseInt(Common.CD.sec_web[0][3]);
			} catch (Exception e) {
				hs[1] = DISABLE_HEIGHT;
			}
		} else {
			hs[1] = DISABLE_HEIGHT;
		}
		hs[2] = getInt(66);
		hs[4] = getInt(44);
		// The list layer absorbs the remainder; screen_h 1200 with no strip gives 1200 -
		// (99+0+99+66) = 936.
		hs[3] = this.screen_h - (hs[0]+hs[1]+hs[2]+hs[4]);
		
		
		// 0. 레이어 구성
		int dx = 0;
		// Stacks the layers top to bottom, each starting at the running total dx of the heights
		// above it, so a zero-height strip puts the tabs directly under the title bar.
		for (int i=0;i<layers.length;i++) {
			layers[i] = new AbsoluteLayout(this);
			layers[i].setLayoutParams(new LayoutParams(screen_w, hs[i], 0 , dx));
			dx += hs[i];
			root.addView(layers[i]);
		}
		layers[0].setBackgroundColor(COLOR_SEL_TABLE);
		layers[2].setBackgroundColor(COLOR_CATE);
		layers[3].setBackgroundColor(COLOR_LIST);
		layers[4].setBackgroundColor(COLOR_CATE);
		layers[1].setBackgroundColor(COLOR_LIST);
		
		
		top_text = new TextView(this);
		top_text.setLayoutParams(new LayoutParams(screen_w, hs[0], 0, 0));
		layers[0].addView(top_text);
		
		top_text.setText(Common.CD.menu_title);
		top_text.setTextColor(COLOR_TITLE);
		top_text.setGravity(Gravity.CENTER);
		top_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, hs[0]/3);
		
		layers[0].setBackgroundResource(R.drawable.sub_ho_top1);
		// Button 0 sits at the left edge and button 1 at the right edge, each hs[0]-10 pixels
		// square and 5 pixels from the top; TopOnClick receives the index to tell them apart.
		for (int i=0;i<top_btn.length;i++) {
			top_btn[i] = new ImageView(this);
			top_btn[i].setBackgroundColor(0x99ff00ff + i*10000);
			if (i==0) {
				top_btn[i].setLayoutParams(new LayoutParams(hs[0]-10, hs[0]-10, 10, 5));
				top_btn[i].setBackgroundResource(R.drawable.home);
			} else {
				top_btn[i].setLayoutParams(new LayoutParams(hs[0]-10, hs[0]-10, screen_w-hs[0], 5));
				top_btn[i].setBackgroundResource(R.drawable.cate);
			}
			layers[0].addView(top_btn[i]);
			top_btn[i].setOnClickListener(new TopOnClick(i));
		}

		// 1. 상단 웹 영역
		if (	Common.CD.sec_web[0][4]!=null	) { 
			web_insert_id = 1;
			Common.debug("web_insert_id = "+web_insert_id);
		}
		
		// The strip is placed inside layers[1] at the x, y, width and height strings of
		// sec_web[0][0..3], so those coordinates are relative to that layer rather than to root.
		if (web_insert_id != -1)	{
			int x1, y1, w1, h1;
			sec_web = new WebView(this);
			x1 = Integer.parseInt(Common.CD.sec_web[0][0]);
			y1 = Integer.parseInt(Common.CD.sec_web[0][1]);
			w1 = Integer.parseInt(Common.CD.sec_web[0][2]);
			h1 = Integer.parseInt(Common.CD.sec_web[0][3]);
			sec_web.setLayoutParams(new LayoutParams(w1, h1, x1, y1));
			layers[1].addView(sec_web);
			
			sec_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			sec_web.getSettings().setSupportMultipleWindows(true);
			sec_web.getSettings().setJavaScriptEnabled(true);
			sec_web.getSettings().setDatabaseEnabled(true);
			sec_web.getSettings().setDomStorageEnabled(true);
			sec_web.setWebChromeClient(new setChromeClient());
			// The JavaScript bridge named HybridApp is added only on API 17 and later, where page
			// script can reach only methods marked with @JavascriptInterface.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) sec_web.addJavascriptInterface(new AndroidBridge(), "HybridApp");
			
			sec_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			
			sec_web.setWebViewClient(new setWebViewClient());	
			sec_web.requestFocus();
			sec_web.getSettings().setDefaultZoom(ZoomDensity.FAR);
			sec_web.getSettings().setGeolocationEnabled(true);
			sec_web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			
			// When Common.SINGLE_WEB_URL contains "twitter", the strip gets the fixed mobile
			// user-agent string on the next line.
			if(Common.SINGLE_WEB_URL!=null && Common.SINGLE_WEB_URL.indexOf("twitter")>=0)
				sec_web.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
			// The strip URL is completed with the shared query parameters from
			// Common.getCommonParameter for the current channel and icon ids.
			sec_web.loadUrl(Common.CD.sec_web[0][4] + Common.getCommonParameter(null, Common.CH_ID, Common.ICON_ID));
		}
		
		
		bbsTables = new HorizontalScrollView(this);
		bbsTables.setLayoutParams(new LayoutParams(screen_w, hs[2], 0, 0));
		bbsTables.setBackgroundResource(R.drawable.sub_bar);
		layers[2].addView(bbsTables);
		
		bbsTables_base= new AbsoluteLayout(this);
		bbsTables_base.setLayoutParams(new FrameLayout.LayoutParams(screen_w, hs[2]));
		bbsTables.addView(bbsTables_base);
		
		// One tab per board; the count comes from Common.CD.bbs_count, and each tab reads its
		// title from the matching Common.CD.bbs_list entry.
		this.table_icons = new TextView[Common.CD.bbs_count];
		
		int icon_w = getInt(200);
		
		for (int i=0;i<table_icons.length;i++) {
			table_icons[i] = new TextView(this);
			// Tabs are icon_w wide with a one-pixel gap after a 5-pixel left margin; with icon_w
			// 300, tab 2 starts at x = (300+1)*2+5 = 607.
			table_icons[i].setLayoutParams(new AbsoluteLayout.LayoutParams(icon_w, hs[2]-6, (icon_w+1)*i+5, 5));
			bbsTables_base.addView(table_icons[i]);
			table_icons[i].setText(Common.CD.bbs_list[i].title);
			table_icons[i].setTextColor(COLOR_NOSEL_CATE);
			table_icons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, hs[2]*1/3);
			
			// The six tab backgrounds repeat by i mod 6, so tab 6 reuses the drawable of tab 0.
			if (i%6==0) table_icons[i].setBackgroundResource(R.drawable.sub_button_bg_3);
			else if (i%6==1)			 table_icons[i].setBackgroundResource(R.drawable.sub_button_bg_4);
			else if (i%6==2)			 table_icons[i].setBackgroundResource(R.drawable.sub_button_bg_1);
			else if (i%6==3)			 table_icons[i].setBackgroundResource(R.drawable.sub_button_bg_6);
			else if (i%6==4)			 table_icons[i].setBackgroundResource(R.drawable.sub_button_bg_7);
			else if (i%6==5)			 table_icons[i].setBackgroundResource(R.drawable.sub_button_bg_2);
			
			table_icons[i].setGravity(Gravity.CENTER);
			table_icons[i].setOnClickListener(new TableOnClick(i));
		}
		
		// Highlighting tab 0 also sets Common.CURRENT_TABLE_ID to 0, which the category popup
		// below reads to pick its entries, so this call must come first.
		setTableColor(0);
		
		// 3. 리스트
		bbs_list_base = new ScrollView(this);
		bbs_list_base.setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w, hs[3], 0, 0));
		layers[3].addView(bbs_list_base);
		
		bbs_list_root = new AbsoluteLayout(this);
		bbs_list_root.setLayoutParams(new FrameLayout.LayoutParams(screen_w, hs[3]));
		bbs_list_root.setBackgroundColor(COLOR_SEL_TABLE);
		bbs_list_base.addView(bbs_list_root);
		
		
		// One cell per entry already present in Common.CD.content_list; listRebuild appends
		// further cells later.
		cur_cell_nums = Common.CD.content_list.size();
		bbs_list.removeAllElements();
		int cell_width = screen_w;
		// Cells are one pixel shorter than their getInt(100) pitch and start one pixel down; with
		// pitch 150, cell 2 covers y 301 to 449, leaving a one-pixel line before cell 3 at 451.
		int cell_height = getInt(100) - 1;
		
		for (int i=0;i<cur_cell_nums;i++) {
			AbsoluteLayout temp = new AbsoluteLayout(this);
			temp.setLayoutParams(new LayoutParams(cell_width, cell_height, 0, getInt(100)*i+1));
			bbs_list_root.addView(temp);
			bbs_list.addElement(temp);
			temp.setOnClickListener(new ListOnClick(i));	
			
			// Alternating row drawables are applied only when Common.CD.bgColor is set; its actual
			// value is not read here.
			if (Common.CD.bgColor!=null) {
				if (i%2==0) temp.setBackgroundResource(R.drawable.list_bg);
				else temp.setBackgroundResource(R.drawable.list_bg2);
				temp.setPadding(1, 1, 1, 1);
			}
			
			
			BBS_Content bbs_c = (BBS_Content)Common.CD.content_list.elementAt(i);
			ImageView iv = new ImageView(this);
			cell_imgs.addElement(iv);
			iv.setLayoutParams(new LayoutParams(getInt(100), getInt(100), 0, 0));
			iv.setPadding(5, 5, 5, 5);
			temp.addView(iv);
			
			TextView tv_title = new TextView(this);
			tv_title.setLines(2);
			cell_titles.addElement(tv_title);
			tv_title.setPadding(3, 3, 3, 3);
			temp.addView(tv_title);
			tv_title.setText(bbs_c.title);
			cell_titles_value.addElement(bbs_c.title);
			if (Common.CD.textColor !=null) tv_title.setTextColor(Color.parseColor(Common.CD.textColor));
			
			TextView con_title = new TextView(this);
			cell_contents.addElement(con_title);
			// A trimmed image URL shorter than two characters counts as no image: title and
			// content take the full cell width and the image view is hidden. With cell_height 149
			// the title box is (37+12)*2 = 98 tall and the content box starts at 74+16 = 90.
			if (bbs_c.img_url.trim().length()<2){	// 이미지가 없는 경우
				tv_title.setLayoutParams(new AbsoluteLayout.LayoutParams(cell_width, (cell_height/4+12)*2, 5, 0));
				con_title.setLayoutParams(new AbsoluteLayout.LayoutParams(cell_width, cell_height/4*3-15, 0, cell_height/2+16));
				iv.setVisibility(View.GONE);
			} else {								// 이미지가 있는 경우
				// With an image, the text starts at getInt(105), just right of the getInt(100)
				// square image.
				tv_title.setLayoutParams(new AbsoluteLayout.LayoutParams(cell_width-getInt(100), (cell_height/4+12)*2, getInt(105), 0));
				con_title.setLayoutParams(new AbsoluteLayout.LayoutParams(cell_width-getInt(100), cell_height/4*3-30, getInt(105), cell_height/2+16));
			}
			con_title.setPadding(3, 3, 3, 3);
			temp.addView(con_title);
			con_title.setText(bbs_c.content);
			con_title.setTextColor(Color.BLACK);
			
			if (Common.CD.textColor !=null) {
			con_title.setTextColor(Color.parseColor(Common.CD.textColor));
			}
			
			// Text sizes derive from the box heights: with cell_height 149, title_m = 98 gives
			// 39-pixel titles and con_m = 96 gives 42-pixel content text.
			title_m = (cell_height/4+12)*2;
			con_m = cell_height/4*3-15;
			tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title_m/2-10);
			con_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, con_m/2-6);
		}
		
		// 3.1 더보기 및 분수
		moreText[0] = new TextView(this);
		moreText[0].setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w/2, hs[4], 0, 0));
		layers[4].setBackgroundResource(R.drawable.more_bar);
		layers[4].addView(moreText[0]);
		moreText[0].setText(R.string.str_more);
		moreText[0].setTextColor(COLOR_MORE);
		moreText[0].setGravity(Gravity.RIGHT|Gravity.CENTER);
		moreText[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, hs[4]/3);
		// A tap anywhere on the bar layer, not only on the label, requests the next page through
		// onNextClick.
		layers[4].setOnClickListener(new onNextClick());
		
		
		BBS_Content bc = null;
		if (Common.CD.content_list.size()>0) bc = (BBS_Content)Common.CD.content_list.elementAt(0);
		
		moreText[1] = new TextView(this);
		moreText[1].setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w/2, hs[4], screen_w/2, 0));
		layers[4].addView(moreText[1]);
		
		// detail_count is capped at the number of loaded entries so it never claims more posts
		// than the list holds.
		if (Common.CD.detail_count>Common.CD.content_list.size()) Common.CD.detail_count = Common.CD.content_list.size();
		if (bc!=null) {
			// The counter shows loaded entries over the first entry's totalpage, for example
			// (20/57); with no entries it reads (0/0).
			moreText[1].setText("("+Common.CD.content_list.size()+"/"+bc.totalpage+")");
		}else {
			moreText[1].setText("("+"0"+"/"+"0"+")");
		}
		moreText[1].setTextColor(COLOR_MORE_NUM);
		moreText[1].setGravity(Gravity.LEFT|Gravity.CENTER);
		moreText[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, hs[4]/3);
		
		// 팝업메뉴 - Base
		cate_screoll = new ScrollView(this);
		// The category popup floats over the right third of root, its top 20 pixels above the
		// bottom of the title bar, tall enough to cover the strip, the tabs and half the list. It
		// is added to root after the layers, so it draws above them.
		cate_screoll.setLayoutParams(new LayoutParams(screen_w/3, hs[1]+hs[2]+hs[3]/2,  screen_w-screen_w/3, hs[0]-20));
		cate_screoll.setBackgroundResource(R.drawable.popover);
		root.addView(cate_screoll);

		cate_base = new AbsoluteLayout(this);
		cate_base.setLayoutParams(new FrameLayout.LayoutParams(screen_w/3, hs[1]+hs[2]+hs[3]/2));
		cate_screoll.addView(cate_base);
		
		// Entries come from the currently selected board, so the popup has to be rebuilt whenever
		// Common.CURRENT_TABLE_ID changes; listRebuild does this for type "cate".
		cateText = new TextView[Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_count];
		
		cateTextTop = new TextView(this);
		cateTextTop.setLayoutParams(new LayoutParams(screen_w/3-8, hs[2]-4, 4,  hs[2]*2-20));
		cate_base.addView(cateTextTop);
		
		for (int i=0;i<cateText.length;i++) {
			cateText[i] = new TextView(this);
			// Entry i sits at y = hs[2]*(i+1)-18, one tab height below the entry before it.
			cateText[i].setLayoutParams(new LayoutParams(screen_w/3-8, hs[2]-4, 4,  hs[2]*(i+1)+2-20));
			cate_base.addView(cateText[i]);
			cateText[i].setText(Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_str[i]);
			cateText[i].setTextColor(Color.BLACK);
			cateText[i].setPadding(10, 5, 10, 5);
			cateText[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, hs[2]/3);
			cateText[i].setBackgroundResource(R.drawable.cafe_list);
			cateText[i].setOnClickListener(new CateOnClick(i));
		}
		cate_screoll.setVisibility(View.GONE);
		// A board without categories also hides the right-hand button, so the popup cannot be
		// opened.
		if (cateText.length==0) {
			top_btn[1].setVisibility(View.GONE);
			cate_screoll.setVisibility(View.GONE);
		}
		
		cur_img_start = 0;
		// style_web exactly covers the list and the more bar (hs[3]+hs[4] tall, starting below the
		// tabs) and stays hidden until a smart_url tab is chosen.
		style_web = new WebView(this);
		style_web.setLayoutParams(new LayoutParams(screen_w, hs[3]+hs[4], 0, hs[0]+hs[1]+hs[2]));
		root.addView(style_web);
		style_web.setVisibility(View.GONE);
		
		style_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		style_web.getSettings().setSupportMultipleWindows(true);
		style_web.getSettings().setJavaScriptEnabled(true);
		style_web.getSettings().setDatabaseEnabled(true);
		style_web.getSettings().setDomStorageEnabled(true);
		style_web.setWebChromeClient(new setChromeClient());
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) style_web.addJavascriptInterface(new AndroidBridge(), "HybridApp");
		
		style_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		
		style_web.setWebViewClient(new setWebViewClient());	
		style_web.requestFocus();
		style_web.getSettings().setDefaultZoom(ZoomDensity.FAR);
		style_web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
		if(Common.SINGLE_WEB_URL!=null && Common.SINGLE_WEB_URL.indexOf("twitter")>=0)
			style_web.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
		
		
		//===============================================
		// 5. 이미지 준비 - 백그라운드에서 작동
		//===============================================
		Timer tm = new Timer();
		// Thumbnails load on a separate Timer thread, beginning at cur_img_start, which was reset
		// to 0 above.
		tm.schedule(new ImageLoad(), 1);
		
	}
	
	// 상단 테이블 색상을 변환한다
	TextView[] table_icons;
	/**
	 * Greys every tab, then darkens the focused one and records it as Common.CURRENT_TABLE_ID;
	 * focusIdx must be a valid index into table_icons.
	 */
	public void setTableColor(int focusIdx) {
		for (int i=0;i<table_icons.length;i++) {
			if (table_icons[i]!=null) table_icons[i].setTextColor(COLOR_NOSEL_CATE);
		}
		table_icons[focusIdx].setTextColor(COLOR_SEL_CATE);

		Common.CURRENT_TABLE_ID = focusIdx;
	}
	
	TextView[] cateText;
	
	
	/**
	 * Called when a configuration change reaches this activity without recreating it; re-measures
	 * from the display, recomputes the layer heights and moves every existing view. The ann_h
	 * measured in MakeUI is subtracted so screen_h still matches the root's usable height.
	 * stanard_value is not recomputed, so getInt keeps the scale set in MakeUI.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		screen_w = self.getWindowManager().getDefaultDisplay().getWidth();
		screen_h = self.getWindowManager().getDefaultDisplay().getHeight() - ann_h;
		
		// 영역 높이 설정
		hs[0] = getInt(66);
		hs[2] = getInt(66);
		hs[4] = getInt(44);
		if (Common.CD.sec_web[0][4]!=null) {
			// In landscape the strip height becomes 0 and the list gains its space; an orientation
			// value other than portrait or landscape keeps the previous hs[1].
			switch(newConfig.orientation) {
				case Configuration.ORIENTATION_PORTRAIT : { // 1 //portrait
					hs[1] = Integer.parseInt(Common.CD.sec_web[0][3]);
					break;
				}
				case Configuration.ORIENTATION_LANDSCAPE : { // 2 //landscape
					hs[1] = 0;
					break;
				}
			}
		}else {
			hs[1] = 0;
		}
		hs[3] = screen_h - (hs[0]+hs[1]+hs[2]+hs[4]);

		// 네비게이트
		int dx = 0;
		for (int i=0;i<layers.length;i++) {
			layers[i].setLayoutParams(new LayoutParams(screen_w, hs[i], 0 , dx));
			dx += hs[i];
		}

		top_text.setLayoutParams(new LayoutParams(screen_w, hs[0], 0, 0));
		top_btn[0].setLayoutParams(new LayoutParams(hs[0]-10, hs[0]-10, 10, 5));
		top_btn[1].setLayoutParams(new LayoutParams(hs[0]-10, hs[0]-10, screen_w-hs[0], 5));
		
		bbsTables.setLayoutParams(new LayoutParams(screen_w, hs[2], 0, 0));
		bbsTables_base.setLayoutParams(new FrameLayout.LayoutParams(screen_w, hs[2]));
		
		bbs_list_base.setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w, hs[3], 0, 0));
		bbs_list_root.setLayoutParams(new FrameLayout.LayoutParams(screen_w, hs[3]));
		
		int len = bbs_list.size();
		for (int i=0;i<len;i++) {
			AbsoluteLayout temp = bbs_list.elementAt(i);
			// For every cell that still has a content entry, these positions are replaced by the
			// second loop below.
			temp.setLayoutParams(new LayoutParams(screen_w-10, getInt(100)-10 , 5, getInt(100)*i+5));
		}
		
		moreText[0].setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w/2, hs[4], 0, 0));
		moreText[1].setLayoutParams(new AbsoluteLayout.LayoutParams(screen_w/2, hs[4], screen_w/2, 0));
		
		int cell_width = screen_w;
		int cell_height = getInt(100) - 1;
		cur_cell_nums = Common.CD.content_list.size();
		for (int i=0;i<cur_cell_nums;i++) {
			AbsoluteLayout al = bbs_list.elementAt(i);
			al.setLayoutParams(new LayoutParams(cell_width, cell_height, 0, getInt(100)*i+1));
			BBS_Content bbs_c = (BBS_Content)Common.CD.content_list.elementAt(i);
			ImageView iv = cell_imgs.elementAt(i);
			iv.setLayoutParams(new LayoutParams(getInt(100), getInt(100), 0, 0));
			TextView tv_title = cell_titles.elementAt(i);
			tv_title.setLines(2);
			TextView con_title = cell_contents.elementAt(i);
			
			// Same image rule as createUI, but with title boxes (cell_height/4+15)*2 tall and the
			// content moved to cell_height/2+10.
			if (bbs_c.img_url.trim().length()<2){	// 이미지가 없는 경우
				tv_title.setLayoutParams(new AbsoluteLayout.LayoutParams(cell_width, (cell_height/4+15)*2, 0, 0));
				con_title.setLayoutParams(new AbsoluteLayout.LayoutParams(cell_width, cell_height/4*3-15, 0, cell_height/2+10));
				iv.setVisibility(View.GONE);
			} else {								// 이미지가 있는 경우
				tv_title.setLayoutParams(new AbsoluteLayout.LayoutParams(cell_width-getInt(100), (cell_height/4+15)*2, getInt(105), 0));
				con_title.setLayoutParams(new AbsoluteLayout.LayoutParams(cell_width-getInt(100), cell_height/4*3-15, getInt(105), cell_height/2+10));
			}		
		}
		
		cate_screoll.setLayoutParams(new LayoutParams(screen_w/3, hs[1]+hs[2]+hs[3]/2,  screen_w-screen_w/3, hs[0]+hs[1]-20));
		cate_base.setLayoutParams(new FrameLayout.LayoutParams(screen_w/3, hs[2]+hs[3]));
		for (int i=0;i<cateText.length;i++) {
			switch(newConfig.orientation) {
				case Configuration.ORIENTATION_PORTRAIT : { // 1 //portrait
					cateText[i].setPadding(10, 5, 10, 5);
					break;
				}
				case Configuration.ORIENTATION_LANDSCAPE : { // 2 //landscape
					// Landscape padding grows with width: up to 800 pixels gets 15, up to 1280
					// gets 20, wider gets 25; a 1280-wide screen gets 20.
					if(screen_w <= 800)		cateText[i].setPadding(15, 5, 15, 5);
					else if(screen_w <= 1280) 	cateText[i].setPadding(20, 5, 20, 5);
					else if(screen_w > 1280)	cateText[i].setPadding(25, 5, 25, 5);
					break;
				}
			}
			cateText[i].setLayoutParams(new LayoutParams(screen_w/3-8, hs[2]-4, 4,  hs[2]*(i+1)+2-20));
		}
		// The strip keeps its server offset and height but is stretched to the new screen width.
		int x1 = 0, y1 = 0, w1, h1 = 0;
		if (sec_web != null) { // 상단 웹 영역이 있을 때만
			x1 = Integer.parseInt(Common.CD.sec_web[0][0]);
			y1 = Integer.parseInt(Common.CD.sec_web[0][1]);
			w1 = Integer.parseInt(Common.CD.sec_web[0][2]);
			h1 = Integer.parseInt(Common.CD.sec_web[0][3]);
			sec_web.setLayoutParams(new LayoutParams(screen_w, h1, x1, y1));
		}
		style_web.setLayoutParams(new LayoutParams(screen_w, hs[3]+hs[4], 0, hs[0]+hs[1]+hs[2]));
		// Landscape collapses both WebViews to zero height, in line with hs[1] = 0 above; portrait
		// restores the server height for the strip.
		switch(newConfig.orientation) {
			case Configuration.ORIENTATION_PORTRAIT : { // 1 //portrait
				if (sec_web != null) sec_web.setLayoutParams(new LayoutParams(screen_w, h1, x1, y1));
				style_web.setLayoutParams(new LayoutParams(screen_w, hs[3]+hs[4], 0, hs[0]+hs[1]+hs[2]));
				break;
			}
			case Configuration.ORIENTATION_LANDSCAPE : { // 2 //landscape
				if (sec_web != null) sec_web.setLayoutParams(new LayoutParams(screen_w, 0, x1, y1));
				style_web.setLayoutParams(new LayoutParams(screen_w, 0, 0, hs[0]+hs[1]+hs[2]));
				break;
			}
		}
		
	}
	
	
	public void createUIOri() {
		
	}
	
	/**
	 * Switches between two presentations by a one-letter code: A and C show the smView scroll area
	 * and the sbView and smView BTM views and hide list_View, imgBtn and the side menu; B and D do
	 * the reverse and show tb_cate and sideMenu only when imgBtn_on is set. C and D also hide tb.
	 * Any non-null code, known or not, ends by hiding both progress bars; null changes nothing.
	 */
	public void setTopBtnType(String type) {
		if (type!=null) {
			if (type.equals("A")) {
				sbView.BTM.setVisibility(View.VISIBLE);
				smView.scrollView.setVisibility(View.VISIBLE);
				smView.BTM.setVisibility(View.VISIBLE);	
				list_View.setVisibility(View.GONE);
				pb2.setVisibility(View.GONE);
				imgBtn.setVisibility(View.GONE);
				
				list_View.setFocusable(false);
				
				tb_cate.setVisibility(View.GONE);
				sideMenu.setVisibility(View.GONE);
			} else if (type.equals("B")) {
				sbView.BTM.setVisibility(View.GONE);
				smView.scrollView.setVisibility(View.GONE);
				smView.BTM.setVisibility(View.GONE);	
				list_View.setVisibility(View.VISIBLE);	
				imgBtn.setVisibility(View.VISIBLE);
				
				list_View.setFocusable(true);
				
				if (imgBtn_on) {
					tb_cate.setVisibility(View.VISIBLE);
					sideMenu.setVisibility(View.VISIBLE);
				}
			} else if (type.equals("C")) {
				tb.setVisibility(View.GONE);
				sbView.BTM.setVisibility(View.VISIBLE);
				smView.scrollView.setVisibility(View.VISIBLE);
				smView.BTM.setVisibility(View.VISIBLE);	
				list_View.setVisibility(View.GONE);	
				pb2.setVisibility(View.GONE);
				imgBtn.setVisibility(View.GONE);
				
				list_View.setFocusable(false);
				
				tb_cate.setVisibility(View.GONE);
				sideMenu.setVisibility(View.GONE);
			} else if (type.equals("D")) {
				tb.setVisibility(View.GONE);
				sbView.BTM.setVisibility(View.GONE);
				smView.scrollView.setVisibility(View.GONE);
				smView.BTM.setVisibility(View.GONE);	
				list_View.setVisibility(View.VISIBLE);	
				imgBtn.setVisibility(View.VISIBLE);
				
				list_View.setFocusable(true);
				
				if (imgBtn_on) {
					tb_cate.setVisibility(View.VISIBLE);
					sideMenu.setVisibility(View.VISIBLE);
				}
			}
			pb.setVisibility(View.GONE);
			pb2.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the multi view for the tapped entry, passing its id and page numbers through Common;
	 * position must index Common.CD.content_list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(position);
		Common.MULTI_IDX = bc.id;
		Common.MULTI_CURPAGE = bc.curpage;
		Common.MULTI_TOTALPAGE = bc.totalpage;
		Common.isMultigetInFromMenu = true;
		Common.debug("[1] 리스트선택 : " + bc.curpage + "/" + position);
		Common.setNextView(self, "multi", Common.MULTI_VIEW_URL);
	}
	
	/**
	 * Loads the next page for the current board and category and appends it to
	 * Common.CD.content_list. mProgress1 doubles as a busy flag, so calls return at once while the
	 * dialog is open. The last entry's id goes into Common.MULTI_IDX before the request, so the
	 * list must hold at least one entry; an empty list throws, and the catch only closes the
	 * dialog. After parsing, listRebuild runs on the main thread.
	 */
	public void moreButton(View v, int flag) {
		if (mProgress1!=null) return;
		
		try {
			hand.post(new Runnable() {
				@Override
				public void run() {
					mProgress1 = ProgressDialog.show(self, self.getString(R.string.str_notice), "Loading ...");
					
				}
			});
			
			Common.MULTI_CURPAGE = Common.startCurPage;
			int pre_count = Common.CD.content_list.size();
			BBS_Content bc1 = (BBS_Content)Common.CD.content_list.elementAt(Common.CD.content_list.size()-1);
			Common.MULTI_IDX = bc1.id;
			// A null category is turned into an empty string so the query never carries the
			// literal text null.
			if(Common.CUR_CATE == null) Common.CUR_CATE = "";
			// 서버 접속
			String urlPath = Common.PPCLUB_LIST_URL;
			StringBuffer sb = new StringBuffer(Common.getCommonParameter(null, Common.CH_ID, -1)
					+"&cate="+Common.CUR_CATE
					+"&more=yes");
			String resSrc  = Common.getHttpQueryResult(urlPath, sb);
			Log.i("SW", "[-=-===><]리스트결과 : "+resSrc);
			// 빌드 - 목록
			resSrc = resSrc.replaceAll("&", "&amp;");
			XmlPullParserFactory factory1 = XmlPullParserFactory.newInstance();
			factory1.setNamespaceAware(true);
			XmlPullParser xpp1 = factory1.newPullParser();
			xpp1.setInput(new StringReader(resSrc));
			int eventType1 = xpp1.getEventType();
			String curTag = "";
			int bbs_c_idx = 0;
			
			// 값은 CDATA 구간으로 전달된다
			while (eventType1 != XmlPullParser.END_DOCUMENT) {
			 if(eventType1 == XmlPullParser.START_DOCUMENT) {
			 } else if(eventType1 == XmlPullParser.START_TAG) {
				curTag = xpp1.getName(); 
				// A list_count tag arms a flag so the next CDATA value is read as a count of new
				// entries rather than as a field.
				if (curTag.equals("list_count")) {
					Common.CD.detail_count_meet = true;
				} else if (curTag.equals("ppclub_menu_list")) {
					if(xpp1.getAttributeCount()>0) Common.CD.menuType = xpp1.getAttributeValue(0);
				} else if (curTag.equals("content")) {
					if (xpp1.getAttributeCount()>0) {
						BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
						bc.linkType = xpp1.getAttributeValue(0);
						bc.url = xpp1.getAttributeValue(1);
					}
				}
			 } else if(eventType1 == XmlPullParser.END_TAG) {
			 } else if(eventType1 == XmlPullParser.CDSECT) {
				// The count is added to detail_count and that many empty entries are appended;
				// filling then resumes at the old count. With 20 loaded and a count of 10,
				// detail_count becomes 30 and entries 20 to 29 are filled.
				if (Common.CD.detail_count_meet) {
					
					Common.CD.detail_count_meet = false;
					int preNum = Common.CD.detail_count;
					Common.CD.detail_count += Integer.parseInt(xpp1.getText());
					Log.i("SW", "기존분 : " + preNum + " / 추가분 : " + xpp1.getText() );
					for (int i=preNum;i<Common.CD.detail_count;i++) Common.CD.content_list.add( new BBS_Content());
					bbs_c_idx = preNum;
				} else {
					// curTag holds the last start tag, so each CDATA value lands in the field
					// named by its enclosing tag. Page numbers are shifted by the entries loaded
					// before this request, so a curpage of 3 after 20 entries becomes 23.
					if (curTag.equals("curpage")) {
						BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
						bc.curpage = Integer.parseInt(xpp1.getText()) + pre_count;
					} else if (curTag.equals("totalpage")) {
						BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
						bc.totalpage = Integer.parseInt(xpp1.getText());
						Common.MULTI_TOTALPAGE = bc.totalpage;
					} else if (curTag.equals("url")) {
						Common.MULTI_VIEW_URL = xpp1.getText();
					} else if (curTag.equals("b_title")) {
						BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
						bc.title = xpp1.getText();
					} else if (curTag.equals("b_db_table")) {
						BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
						bc.table = xpp1.getText();
					} else if (curTag.equals("b_id")) {
						BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
						bc.id = Integer.parseInt(xpp1.getText());
					} else if (curTag.equals("b_img")) {
						BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
						bc.img_url = xpp1.getText();
					} else if (curTag.equals("b_content")) {
						BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
						bc.content = xpp1.getText();
						// b_content closes an entry and moves the index on, so each item's other
						// fields must arrive before its b_content.
						bbs_c_idx++;
					}
				}
			 }
			 // Values are read only from CDSECT events, which nextToken reports separately from
			 // plain text; a value sent outside CDATA is skipped.
			 eventType1 = xpp1.nextToken();
			}
			// Cells are built on the main thread through handler; the dialog is closed later by
			// ImageLoad, or at once by listRebuild when the list is empty.
			handler.post(new Runnable() {

				@Override
				public void run() {
					listRebuild("cate");
				}
				
			});
		} catch (Exception e) { hand.post(dismissProgress1); }
	}
	
	// 더보기 로딩 창을 닫는다
	Runnable dismissProgress1 = new Runnable() {
		@Override
		public void run() {
			// Closes the more dialog and clears mProgress1, which lets moreButton accept a new
			// request; posting this with no dialog open does nothing.
			if (mProgress1!=null) {
				mProgress1.dismiss();
				mProgress1 = null;
			}
		}
	};
	
	/**
	 * Second main-thread handler, used by moreButton and MakeUI to post view work and by
	 * AndroidBridge to post from the bridge's thread.
	 */
	Handler handler = new Handler();
	// target : cate, none
	public void listRebuild(String type) {
		// Appends cells for entries from cur_cell_nums on, at most ten per call, and refreshes the
		// counter. With 20 cells built and 35 entries loaded, cells 20 to 29 are built and
		// detail_count becomes 30. An empty list only closes the dialog and hides the more bar.
		// Type "cate" recreates the category popup for the current board; then the strip is
		// reloaded and ImageLoad continues from cur_img_start.
		layers[4].setVisibility(View.VISIBLE);
		Log.i("SW", "개수 : " + Common.CD.content_list.size() );
		if (Common.CD.content_list.size() == 0) {
			hand.post(dismissProgress1);
			
			layers[4].setVisibility(View.GONE);
		} else
		{
		
		// The old popup is detached first; for type "cate" a fresh one is added below, and for any
		// other type the popup stays removed.
		root.removeView(cate_screoll);
		int list_num = Common.CD.content_list.size();
		if (cur_cell_nums+10 < list_num) { 
			list_num = cur_cell_nums+10;
			Common.CD.detail_count = list_num;
			}
		
		int cell_width = screen_w;
		int cell_height = getInt(100) - 1;
		for (int i=cur_cell_nums;i<list_num;i++) {
			AbsoluteLayout temp = new AbsoluteLayout(this);
			temp.setLayoutParams(new LayoutParams(cell_width, cell_height, 0, getInt(100)*i+1));
			bbs_list_root.addView(temp);
			bbs_list.addElement(temp);
			temp.setOnClickListener(new ListOnClick(i));
			
			if (Common.CD.bgColor!=null) {
				if (i%2==0) temp.setBackgroundResource(R.drawable.list_bg);
				else temp.setBackgroundResource(R.drawable.list_bg2);
				temp.setPadding(1, 1, 1, 1);
			}
			
			BBS_Content bbs_c = (BBS_Content)Common.CD.content_list.elementAt(i);
			ImageView iv = new ImageView(this);
			cell_imgs.addElement(iv);
			iv.setLayoutParams(new LayoutParams(getInt(100), getInt(100), 0, 0));
			iv.setPadding(5, 5, 5, 5);
			temp.addView(iv);
			
			TextView tv_title = new TextView(this);
			cell_titles.addElement(tv_title);
			tv_title.setPadding(3, 3, 3, 3);
			temp.addView(tv_title);
			tv_title.setText(bbs_c.title);
			
			cell_titles_value.addElement(bbs_c.title);
			if (Common.CD.textColor !=null) tv_title.setTextColor(Color.parseColor(Common.CD.textColor));
			
			TextView con_title = new TextView(this);
			cell_contents.addElement(con_title);
			if (bbs_c.img_url.trim().length()<2){	// 이미지가 없는 경우
				tv_title.setLayoutParams(new AbsoluteLayout.LayoutParams(cell_width, (cell_height/4+12)*2, 5, 0));
				con_title.setLayoutParams(new AbsoluteLayout.LayoutParams(cell_width, cell_height/4*3-15, 0, cell_height/2+16));
				iv.setVisibility(View.GONE);
			} else {								// 이미지가 있는 경우
				tv_title.setLayoutParams(new AbsoluteLayout.LayoutParams(cell_width-getInt(100), (cell_height/4+12)*2, getInt(105), 0));
				con_title.setLayoutParams(new AbsoluteLayout.LayoutParams(cell_width-getInt(100), cell_height/4*3-15, getInt(105), cell_height/2+16));
			}		
			
			con_title.setPadding(3, 3, 3, 3);
			temp.addView(con_title);
			con_title.setText(bbs_c.content);
			con_title.setTextColor(Color.BLACK);
			Log.i("SW", bbs_c.title);
			if (Common.CD.textColor !=null) {
				con_title.setTextColor(Color.parseColor(Common.CD.textColor));
			}
			
			title_m = (cell_height/4+12)*2;
			con_m = cell_height/4*3-15;
			tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title_m/2-10);
			con_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, con_m/2-6);
		}
		cur_cell_nums = list_num;
		// The counter uses the first entry's totalpage, as createUI does.
		BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(0);
		if (bc!=null) {
			moreText[1].setText("("+list_num+"/"+bc.totalpage+")");
		}
		
		if (type!=null) {
			if (type.equals("cate")) {
				
				cate_screoll = new ScrollView(this);
				cate_screoll.setLayoutParams(new LayoutParams(screen_w/3, hs[1]+hs[2]+hs[3]/2,  screen_w-screen_w/3, hs[0]-20));
				cate_screoll.setBackgroundResource(R.drawable.popover);
				root.addView(cate_screoll);

				cate_base = new AbsoluteLayout(this);
				cate_base.setLayoutParams(new FrameLayout.LayoutParams(screen_w/3, hs[1]+hs[2]+hs[3]/2));
				cate_screoll.addView(cate_base);
				
				cateText = new TextView[Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_count];
				
				cateTextTop = new TextView(this);
				cateTextTop.setLayoutParams(new LayoutParams(screen_w/3-8, hs[2]-4, 4,  hs[2]*2-20));
				cate_base.addView(cateTextTop);
				for (int i=0;i<cateText.length;i++) {
					cateText[i] = new TextView(this);
					cateText[i].setLayoutParams(new LayoutParams(screen_w/3-8, hs[2]-4, 4,  hs[2]*(i+1)+2-20));
					cate_base.addView(cateText[i]);
					cateText[i].setText(Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_str[i]);
					cateText[i].setTextColor(Color.BLACK);
					cateText[i].setPadding(5, 5, 5, 5);
					cateText[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, hs[2]/2);
					cateText[i].setBackgroundResource(R.drawable.cafe_list);
					cateText[i].setOnClickListener(new CateOnClick(i));
				}
				cate_screoll.setVisibility(View.GONE);
				
				if (cateText.length==0) {
					top_btn[1].setVisibility(View.GONE);
					cate_screoll.setVisibility(View.GONE);
				}
			}
		}
		// 상단 웹 리프레시
		
		if (sec_web != null) sec_web.loadUrl(Common.CD.sec_web[curTableIdx][4] + Common.getCommonParameter(null, Common.CH_ID, Common.ICON_ID));
		
		// ImageLoad resumes at cur_img_start, so after a more load only the thumbnails of the new
		// cells are requested.
		Timer tm = new Timer();
		tm.schedule(new ImageLoad(), 1);
		
		} // end if
	}
	
	/**
	 * Index of the last tapped tab; it also selects the row of Common.CD.sec_web used when the
	 * strip is reloaded.
	 */
	int curTableIdx = 0;
	
	/**
	 * Handles a tab tap. A smart_url board is shown as a page in style_web over the list area; any
	 * other board replaces Common.CD.content_list with that board's first page, clears every cell
	 * and rebuilds. The parsing loop matches moreButton's, except that detail_count is set instead
	 * of added and filling starts at entry 0.
	 */
	class TableOnClick implements OnClickListener {
		int idx;
		
		public TableOnClick(int idx) { this.idx = idx;}
		
		@Override
		public void onClick(View v) {
			try {
			// Clearing the flag stops a running ImageLoad before its cells are discarded below.
			isLoadingCheck = false;
			curTableIdx = idx;
			Common.startProgress(self, getResources().getString(R.string.str_notice), "Loading ...");
			
			// style_web is hidden first so that choosing an ordinary board shows the list again.
			style_web.setVisibility(View.GONE);
			if (Common.CD.bbs_list[idx].table.equals("smart_url")) {
				
				setTableColor(idx);
				
				style_web.loadUrl(Common.CD.bbs_list[idx].style_web_url+ Common.getCommonParameter(null, Common.CH_ID, Common.ICON_ID));
				style_web.setVisibility(View.VISIBLE);
				if (sec_web != null) sec_web.loadUrl(Common.CD.sec_web[curTableIdx][4] + Common.getCommonParameter(null, Common.CH_ID, Common.ICON_ID));
			} else {
				// The category filter is cleared so later more requests fetch the whole board.
				Common.CUR_CATE = "";
				Common.DB_TABLE = Common.CD.bbs_list[idx].table;
				Common.CURRENT_TABLE_ID = idx;
				
				Common.CD.content_list.removeAllElements();
				String urlPath = Common.PPCLUB_LIST_URL;
				StringBuffer sb = new StringBuffer(Common.getCommonParameter(null, Common.CH_ID, -1));
				
				String resSrc  = Common.getHttpQueryResult(urlPath, sb);
				resSrc = resSrc.replaceAll("&", "&amp;");
				Log.e("PPCLUB", resSrc);
				XmlPullParserFactory factory1 = XmlPullParserFactory.newInstance();
				factory1.setNamespaceAware(true);
				XmlPullParser xpp1 = factory1.newPullParser();
					xpp1.setInput(new StringReader(resSrc));
				int eventType1 = xpp1.getEventType();
				String curTag = "";
				int bbs_c_idx = 0;
				Common.CD.content_list.removeAllElements();
				
				while (eventType1 != XmlPullParser.END_DOCUMENT) {
				 if(eventType1 == XmlPullParser.START_DOCUMENT) {
				 } else if(eventType1 == XmlPullParser.START_TAG) {
					curTag = xpp1.getName(); 
					if (curTag.equals("list_count")) {
						Common.CD.detail_count_meet = true;
					} else if (curTag.equals("ppclub_menu_list")) {
						if(xpp1.getAttributeCount()>0) Common.CD.menuType = xpp1.getAttributeValue(0);
					} else if (curTag.equals("content")) {
						if (xpp1.getAttributeCount()>0) {
							BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
							bc.linkType = xpp1.getAttributeValue(0);
							bc.url = xpp1.getAttributeValue(1);
							Log.d("SW", bc.linkType);
							Log.d("SW", bc.url);
						}
					}
				 } else if(eventType1 == XmlPullParser.END_TAG) {
				 } else if(eventType1 == XmlPullParser.CDSECT) {
					if (Common.CD.detail_count_meet) {
						Common.CD.detail_count_meet = false;
						Common.CD.detail_count = Integer.parseInt(xpp1.getText());
						for (int i=0;i<Common.CD.detail_count;i++) Common.CD.content_list.add( new BBS_Content());
						bbs_c_idx = 0;
					} else {
						if (curTag.equals("curpage")) {
							BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
							bc.curpage = Integer.parseInt(xpp1.getText());
						} else if (curTag.equals("totalpage")) {
							BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
							bc.totalpage = Integer.parseInt(xpp1.getText());
							Common.MULTI_TOTALPAGE = bc.totalpage;
						} else if (curTag.equals("url")) {
							Common.MULTI_VIEW_URL = xpp1.getText();
						} else if (curTag.equals("b_title")) {
							BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
							bc.title = xpp1.getText();
						} else if (curTag.equals("b_db_table")) {
							BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
							bc.table = xpp1.getText();
						} else if (curTag.equals("b_id")) {
							BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
							bc.id = Integer.parseInt(xpp1.getText());
						} else if (curTag.equals("b_img")) {
							BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
							bc.img_url = xpp1.getText();
						} else if (curTag.equals("b_content")) {
							BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
							bc.content = xpp1.getText();
							bbs_c_idx++;
						}
					}
				 }
				 eventType1 = xpp1.nextToken();
				}
				// With parsing done, all cell state is reset and the old thumbnails' bitmaps are
				// recycled before their views are dropped; listRebuild then builds up to ten cells
				// starting at index 0.
				setTableColor(Common.CURRENT_TABLE_ID);
				cur_cell_nums = 0;
				cur_img_start = 0;
				bbs_list_root.removeAllViews();
				bbs_list.removeAllElements();
				for (ImageView a : cell_imgs) recycleBitmap(a);
				cell_imgs.removeAllElements();
				listRebuild("cate");
			}
			} catch(Exception e) {
				// 실패하면 비워진 목록에 맞춰 셀을 지우고 로딩 창을 닫는다
				bbs_list_root.removeAllViews();
				bbs_list.removeAllElements();
				cur_cell_nums = 0;
				Common.stopProgress();
			}
		}
		
	}
	
	
	/**
	 * Runs on a Timer thread and starts one NetworkImage per cell whose trimmed image URL is
	 * longer than two characters, 100 ms apart. It walks from cur_img_start up to the smaller of
	 * the list size and the number of image views, stopping early once isLoadingCheck is cleared.
	 * It then moves cur_img_start to that bound and closes the more dialog on the main thread,
	 * which it also does on failure.
	 */
	class ImageLoad extends TimerTask {
		@Override
		public void run() {
			try {
			isLoadingCheck = true;
			int list_num = Math.min(Common.CD.content_list.size(), cell_imgs.size());
			for (int i=cur_img_start;i<list_num && isLoadingCheck;i++) {
				BBS_Content bbs_c = (BBS_Content)Common.CD.content_list.elementAt(i);
				if (bbs_c.img_url.trim().length()>2) { 
					new NetworkImage(self, bbs_c.img_url, cell_imgs.elementAt(i), Common.getVersion(self, 1, Common.CD.sec_title_version), true).execute();
					Thread.sleep(100);
				}
			}
			cur_img_start = list_num;
			Thread.sleep(100);
			isLoadingCheck = false;
			hand.post(dismissProgress1);
			
			} catch (Exception e) { hand.post(dismissProgress1); }
		}
	}
	
	
	/**
	 * Reloads the current board filtered by one category, then parses the response, resets the
	 * cells and calls listRebuild in the same way as TableOnClick.
	 */
	class CateOnClick implements OnClickListener {
		int idx;
		
		public CateOnClick(int idx) { this.idx = idx; }
		
		@Override
		public void onClick(View view) {
			
			try {
			isLoadingCheck = false;
			
			Common.startProgress(self, getString(R.string.str_notice), "Loading ...");
			
			Common.CD.content_list.removeAllElements();
			// Clearing the titles here keeps cell_titles_value in step with the cells rebuilt
			// below.
			cell_titles_value.removeAllElements();
			// 서버 접속
			String cateName = URLEncoder.encode(Common.CD.bbs_list[Common.CURRENT_TABLE_ID].cate_str[idx], "euc-kr");
			// The label is URL-encoded as EUC-KR and kept in Common.CUR_CATE, so later more
			// requests send the same filter.
			Common.CUR_CATE = cateName;
			String urlPath = Common.PPCLUB_LIST_URL;
			
			StringBuffer sb = new StringBuffer(Common.getCommonParameter(null, Common.CH_ID, -1)+"&cate="+cateName);
			String resSrc  = Common.getHttpQueryResult(urlPath, sb);
			
			// 빌드 - 목록
			XmlPullParserFactory factory1 = XmlPullParserFactory.newInstance();
			factory1.setNamespaceAware(true);
			XmlPullParser xpp1 = factory1.newPullParser();
			// String.replace with a literal ampersand has the same effect here as the replaceAll
			// used by the other parsers.
			resSrc = resSrc.replace("&", "&amp;");
			xpp1.setInput(new StringReader(resSrc));
			int eventType1 = xpp1.getEventType();
			String curTag = "";
			int bbs_c_idx = 0;
			
			while (eventType1 != XmlPullParser.END_DOCUMENT) {
			 if(eventType1 == XmlPullParser.START_DOCUMENT) {
			 } else if(eventType1 == XmlPullParser.START_TAG) {
				curTag = xpp1.getName(); 
				if (curTag.equals("list_count")) {
					Common.CD.detail_count_meet = true;
				} else if (curTag.equals("ppclub_menu_list")) {
					if(xpp1.getAttributeCount()>0) Common.CD.menuType = xpp1.getAttributeValue(0);
				} else if (curTag.equals("content")) {
					if (xpp1.getAttributeCount()>0) {
						BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
						bc.linkType = xpp1.getAttributeValue(0);
						bc.url = xpp1.getAttributeValue(1);
					}
				}
			 } else if(eventType1 == XmlPullParser.END_TAG) {
			 } else if(eventType1 == XmlPullParser.CDSECT) {
				if (Common.CD.detail_count_meet) {
					Common.CD.detail_count_meet = false;
					Common.CD.detail_count = Integer.parseInt(xpp1.getText());
					for (int i=0;i<Common.CD.detail_count;i++) Common.CD.content_list.add( new BBS_Content());
					bbs_c_idx = 0;
				} else {
					if (curTag.equals("curpage")) {
						BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
						bc.curpage = Integer.parseInt(xpp1.getText());
					} else if (curTag.equals("totalpage")) {
						BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
						bc.totalpage = Integer.parseInt(xpp1.getText());
						Common.MULTI_TOTALPAGE = bc.totalpage;
					} else if (curTag.equals("url")) {
						Common.MULTI_VIEW_URL = xpp1.getText();
					} else if (curTag.equals("b_title")) {
						BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
						bc.title = xpp1.getText();
					} else if (curTag.equals("b_db_table")) {
						BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
						bc.table = xpp1.getText();
					} else if (curTag.equals("b_id")) {
						BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
						bc.id = Integer.parseInt(xpp1.getText());
					} else if (curTag.equals("b_img")) {
						BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
						bc.img_url = xpp1.getText();
					} else if (curTag.equals("b_content")) {
						BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(bbs_c_idx);
						bc.content = xpp1.getText();
						bbs_c_idx++;
					}
				}
			 }
			 eventType1 = xpp1.nextToken();
			}
			setTableColor(Common.CURRENT_TABLE_ID);
			cur_cell_nums = 0;
			cur_img_start = 0;
			bbs_list_root.removeAllViews();
			bbs_list.removeAllElements();
			for (ImageView a : cell_imgs) recycleBitmap(a);
			cell_imgs.removeAllElements();
			listRebuild("cate");
			} catch (Exception e) { }
		}
		
	}
	
	/**
	 * Exposed to page script as HybridApp; setMessage can be called from JavaScript because of its
	 * annotation.
	 */
	private class AndroidBridge {
		@android.webkit.JavascriptInterface
		public void setMessage(final String arg) {
			// Bridge calls arrive on a WebView background thread, so the work is posted to the
			// main thread through handler.
			handler.post(new Runnable() {
		        public void run() {
		        }
		    });
		}
	}
	
	class setWebViewClient extends WebViewClient	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("EQ", "====>url:"+url);
			// webto: opens everything after its six characters in whichever app handles that URI.
			if (url.startsWith("webto:")) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url.substring(6)));
				startActivity(i);
				return true;
			} else if(url.startsWith("weblocal:")) {
				int index = url.indexOf("@");
				if(index > 0) {
					String url1 = url.substring(9, index);
					String url2 = url.substring(index+1, url.length());
					if(Common.isFileExist(url1)) {
						Common.SINGLE_WEB_URL = url1;
						Intent intent = new Intent(self, WebViewLocal.class);
						self.startActivity(intent);
					} else {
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
			} else if(url.indexOf("youtube")>=0) {
				Intent i;
				if(url.indexOf("youtube")>=0 && url.indexOf("watch?v=")>=0) {
					// The video id is the text between the first and second equals signs, so a URL
					// ending in watch?v=abc yields abc.
					String VIDEO_ID = url.split("=")[1];
			        i = YouTubeIntents.createPlayVideoIntentWithOptions(self, VIDEO_ID, true, true);
				} else {
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					i.addCategory(Intent.CATEGORY_BROWSABLE);
					i.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
				}
				startActivity(i);
				
				return true;
			} else if(url.indexOf(".flv")>0) {
				Log.i("EQ", "====>");
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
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
				// smsto:[길이의 자릿수][번호 길이][번호][메시지]
				int size = Integer.parseInt(url.substring(6, 7));
				// Following the format in the note above: smsto:21112345678901Hi gives size 2,
				// length 11, number 12345678901 and message Hi; the intent carries the number.
				int len = Integer.parseInt(url.substring(7, 7+size));
				String tel = url.substring(7+size, 7+size+len);
				String message = url.substring(7+size+len, url.length());
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+tel));
				self.startActivity(i);
				return true;
			} else if (url.startsWith("rtsp:")) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
				return true;
			} else if (url.startsWith("tel:")) {
				Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(i);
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
				// appok: stores the remainder as Common.PPCLUB_BRAND_URL, sets the GOTO_SCEOND and
				// FIRST_ERROR flags, starts MainService with startActivity and closes this screen.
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
				// menu:target&poptitle=Title sets Common.CD.menu_title to the text after the ten
				// characters of "&poptitle=" and opens target; menu:abc&poptitle=News opens abc
				// titled News. Failures are ignored and the link still counts as handled.
				String temp = url.substring(5);
				int idx = temp.indexOf("&poptitle");
				if (idx>=0) {
					Common.CD.menu_title = temp.substring(idx+10, temp.length());
					temp = temp.substring(0, idx);
				}
				Common.setNextView(self, "menu", temp, Common.CD.menu_title);
				} catch (Exception e) { }
				return true;
			} else if (url.startsWith("multi:")) {
				String temp = url.substring(6);
				Common.setNextView(self, "multi", temp);
				return true;
			} else if (url.startsWith("apppoweroff:")) {
				Common.closeActivity();
				return true;
			} else if (url.startsWith("restart:")) {
				// restart: and home: both call Common.closeActivity first and then start
				// MainService or MainTitleAct.
				Common.closeActivity();
				Intent i = new Intent(self, MainService.class);
				self.startActivity(i);
				return true;
			} else if (url.startsWith("home:")) {
				Common.closeActivity();
				Intent i = new Intent(self, MainTitleAct.class );
				self.startActivity(i);
				return true;
			} else if (url.startsWith("appcall:")) {
				// appcall:package launches the package when it appears among the installed
				// packages, otherwise opens its market details page; an installed package with no
				// launch intent leads to nothing.
				packageName = url.substring(8, url.length());
				boolean is_app_pkg = false;
				appinfo = getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
				for (int i=0;i<appinfo.size();i++) {
					PackageInfo pi = appinfo.get(i);
					String appname = pi.packageName;
					if (packageName.equals(appname)) {
						is_app_pkg = true;
					}
				}
				if (is_app_pkg) {
					// 어플리케이션 실행
					Intent LaunchIntent = self.getPackageManager().getLaunchIntentForPackage(packageName);
					if (LaunchIntent != null) self.startActivity(LaunchIntent);
				} else {
					// 마켓 실행
					String s = "market://details?id=" + packageName;
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
					startActivity(i);
				}
				return true;
			} else  {
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		/**
		 * Ends the progress started by Common.startProgress, for example from a smart_url tab,
		 * whenever either WebView finishes a page.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Common.stopProgress();
		}

	}
	
	
	/**
	 * Gives pages native alert and confirm dialogs and a system file picker for uploads; the
	 * openFileChooser signatures are the ones older WebView versions call, not overrides of the
	 * public WebChromeClient API.
	 */
	class setChromeClient extends WebChromeClient {
		// 웹 페이지의 파일 업로드 요청 시 파일 선택기를 연다
		public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
			// The accept type is ignored; every file type is offered.
			openFileChooser(uploadFile);
		}
		
		/**
		 * Only one upload can be pending: a new request overwrites mUploadMessage, and the picked
		 * file comes back through onActivityResult with FILECHOOSER_RESULTCODE.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE );
        }
		
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		public void onReceivedIcon(WebView view, Bitmap icon) {
			super.onReceivedIcon(view, icon);
		}

		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		/**
		 * Returning true tells the WebView the alert is handled here; the page stays blocked until
		 * OK confirms the result or a back press cancels it.
		 */
		public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
			new AlertDialog.Builder(view.getContext())
	        	.setTitle(R.string.str_notice)
	        	.setMessage(message)
	        	.setPositiveButton(android.R.string.ok,
		        	new AlertDialog.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int which) {
	        			result.confirm();
		        	}
	        	})
	        	.setCancelable(true)
	        	.setOnCancelListener(new DialogInterface.OnCancelListener() { public void onCancel(DialogInterface dialog) { result.cancel(); } })
	        	.create()
	        	.show();

			return true;
        };

		public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
			return super.onJsBeforeUnload(view, url, message, result);
		}

		/**
		 * OK maps to confirm and Cancel or a back press to cancel, so the page's confirm() returns
		 * true or false accordingly.
		 */
		public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {
			new AlertDialog.Builder(view.getContext())
		        .setTitle(R.string.str_notice)
		        .setMessage(message)
		        .setPositiveButton(android.R.string.ok,  new AlertDialog.OnClickListener() {
		            	public void onClick(DialogInterface dialog, int which) {
		            		result.confirm();
		            	}
		        })
		        .setNegativeButton(android.R.string.cancel, 
		            new AlertDialog.OnClickListener() {
		            	public void onClick(DialogInterface dialog, int which) {
		            		result.cancel();
		            	}
		        })
		        .setOnCancelListener(new DialogInterface.OnCancelListener() { public void onCancel(DialogInterface dialog) { result.cancel(); } })
		        .create()
		        .show();

			return true;
		}
		
		public boolean onJsTimeout() {
			return super.onJsTimeout();
		}
	}
	class onNextClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			
			// Stops at the end of the list: when a nonzero total is known and detail_count has
			// reached it, only a toast appears; detail_count 57 with a total of 57 shows the end
			// message. A total of 0 always allows another request.
			if(Common.MULTI_TOTALPAGE != 0 && Common.CD.detail_count >= Common.MULTI_TOTALPAGE) {
				Toast.makeText(v.getContext(), getString(R.string.str_list_end), Toast.LENGTH_SHORT).show();
			} else {
				moreButton(v, 1);
			}
		}
	}
	
	
	/**
	 * cell_id indexes Common.CD.content_list, which is rebuilt in the same order as the cells, so
	 * a cell keeps pointing at its own entry.
	 */
	class ListOnClick implements OnClickListener {
		int cell_id;
		
		public ListOnClick(int cell_id) { this.cell_id = cell_id; }

		@Override
		public void onClick(View v) {
			// 이동
			BBS_Content bc = (BBS_Content)Common.CD.content_list.elementAt(cell_id);
			boolean isOk = false;
			// A cell with both a non-blank linkType and url navigates through Common.setNextView
			// with them; if either is null or blank, the popup is closed and the entry opens in
			// the multi view with its id and page numbers stored in Common.
			if (bc.linkType!=null && bc.url!=null) if (bc.url.trim().equals("") || bc.linkType.trim().equals("")) { } else {
				Common.setNextView(self, bc.linkType, bc.url);isOk = true;
			}
			if (isOk==false) {
				
				if (cate_screoll!=null) {
					cate_screoll.setVisibility(View.GONE);
				}
				Common.isMultigetInFromMenu = true;
				
				Common.MULTI_IDX = bc.id;
				Common.MULTI_CURPAGE = bc.curpage;
				Common.MULTI_TOTALPAGE = bc.totalpage;
				Common.debug("[5]리스트선택 : " + bc.curpage);
		        Common.setNextView(self, "multi", Common.MULTI_VIEW_URL);
			}
		}
		
	}
	
	class TopOnClick implements OnClickListener {

		int idx;
		public TopOnClick(int idx) { this.idx = idx; }
		@Override
		public void onClick(View v) {
			// The home button stops image loading, shows progress, resets the shared state as
			// onBackPressed does and finishes; index 1 toggles the category popup instead.
			if (idx==0) {
				isLoadingCheck = false;
				Common.startProgress(self, getString(R.string.str_notice), "Loading ...");
				Common.DB_TABLE = "";
				Common.startCurPage = 0;
				Common.resetMenuData();
				cell_titles_value.removeAllElements();
				Log.i("SW", "개수 : " + Common.MULTI_TOTALPAGE);
				self.finish();
			} else if (idx==1) {
				 if (cate_screoll.getVisibility()==View.VISIBLE) cate_screoll.setVisibility(View.GONE);
					else cate_screoll.setVisibility(View.VISIBLE);
			}


		}

	}
	
	
	class MakeUI extends TimerTask {
		@Override
		public void run() {
			// Polls every 10 ms until the root layout has been measured; both width and height are
			// read together so screen_h belongs to the same pass.
			while (screen_w<=0) {
				try { 
					Thread.sleep(10); 
					screen_w = root.getWidth();
					screen_h = root.getHeight();
				} catch (Exception e) { };
			}
			
			// The part of the display height outside root, reused by onConfigurationChanged.
			ann_h = self.getWindowManager().getDefaultDisplay().getHeight() - screen_h;
			
			// Takes the shorter side so getInt scales the same in portrait and landscape; a
			// 720x1200 root gives 720.
			if(screen_w < screen_h) stanard_value = screen_w;
			else stanard_value = screen_h;
			
			
			// Views must be created on the main thread, so createUI is posted there instead of
			// being called from this Timer thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					createUI();
				}
			});
			
		}
		
	}

}
