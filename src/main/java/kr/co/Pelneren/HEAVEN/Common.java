/*
 * Holds the app's global state as static fields and routes between screens. MainService first
 * calls setDeviceInfo, which sets up prefs, the UUID and appContext, and then fills the settings;
 * the request helpers build their query from these same statics through getParams and
 * getCommonParameter. setNextView stores what the next screen needs, such as SINGLE_WEB_URL,
 * MULTI_VIEW_URL or the menu in CD, before it starts that screen, and loadMenu fetches and parses
 * a menu into CD on the calling thread. The instance part, made lazily by getInstance, holds
 * prefs, typefaces and the badge count.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import java.io.File;
import java.io.StringReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import data.App_Url;

/**
 * The app's shared state and helpers: the settings that MainService loads, the device info, the open
 * activities, the HTTP helper and the router that opens each section (setNextView).
 */
public class Common {
	static final String TAG = "HEAVEN";
	private static Common instance;
	static Context appContext;
	/**
	 * Open screens in the order they were added; popLastActivity treats the end of the vector as
	 * the top.
	 */
	static Vector<Activity> activities = new Vector<Activity>();

	/** Settings: the brand (MainService), the home screen (title_info, title_sec_web, CD). */
	public static String PPCLUB_BRAND_URL = App_Url.main_url + "get_brand.php";
	public static String PPCLUB_TITLE_URL;
	public static CustomData CD = new CustomData();
	/**
	 * Slots 0 to 10, filled by parseTitle at the index given in each title_info tag's first
	 * attribute.
	 */
	public static String[] title_info = new String[11];
	public static String[][] title_sec_web = new String[1][6];
	public static String TITLE_TYPE;
	public static String CH_ID, IMG_VERSION, MB_NO, COL_COUNT = "2";
	public static int ICON_ID = -1;
	public static boolean GOTO_SCEOND, FIRST_ERROR, COMMON_VERSIONUP;

	/** The current section. */
	public static String SINGLE_WEB_URL;
	public static String DB_TABLE = "";
	public static int MULTI_IDX, MULTI_CURPAGE;

	/** The menu list (MainListAct) and the detail viewer (actViewFlipper). */
	public static String PPCLUB_LIST_URL, MULTI_VIEW_URL, CUR_CATE = "";
	public static int CURRENT_TABLE_ID, MULTI_TOTALPAGE, startCurPage;
	public static boolean isMultigetInFromMenu, ISPAGELOAD, DETAIL_VIEW_LOAD_OK;
	public static ContentsData[] cData;

	/** Media. */
	public static String SINGLE_MOVIE_URL, Playlist;
	public static int movieSeek;
	public static final String PHONE_TYPE_NONE = PackageManager.FEATURE_TELEPHONY;

	/** Device info, filled by setDeviceInfo. */
	public static int LCD_W, LCD_H, sdkVersion, HIGH_DPI_STATUS_BAR_HEIGHT;
	/**
	 * Replaced in setDeviceInfo by the files dir taken relative to the data dir.
	 */
	public static String FILE_ROOT = "/data/kr.co.Pelneren.HEAVEN/files/";
	public static String UUIDs, LANGUAGE_SET;
	/**
	 * setDeviceInfo fills only slots 15 to 18: model, UUID, and the SIM operator's country and
	 * network parts.
	 */
	public static String[] devicePhonyInfp = new String[20];
	public SharedPreferences pref;
	public Typeface of1, of2;

	/** Push messages and the launcher badge. */
	public static String token_msg = "";
	public static String BID, PTYPE, PETC, PIMG;
	public boolean onMain;
	public int appCnt;
	public boolean useBadge = true;
	public String main_package_name = "kr.co.Pelneren.HEAVEN";
	public String main_class_name = MainService.class.getName();
	int badgeCount;

	static ProgressDialog mProgress;

	/**
	 * Lazily created and not synchronized; the instance fields such as pref and of1 live on this
	 * single object.
	 */
	public static Common getInstance() {
		if (instance == null) {
			instance = new Common();
		}
		return instance;
	}

	public static boolean EQUALS(String a, String b) {
		// False whenever a is null, even when b is null too.
		return a != null && a.equals(b);
	}

	/**
	 * Returns 0 for null, blank or non-integer text, since every exception is caught. Example: "
	 * 12 " gives 12, "1.5" gives 0.
	 */
	public static int INT(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** A percentage (as text) of base. */
	public int gInt(String percent, int base) {
		// Example: "12.5" of 200 gives 25. Non-numeric text throws NumberFormatException, which is
		// not caught here.
		return (int) (Float.parseFloat(percent.trim()) * base / 100);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public void print(String msg) {
		debug(msg);
	}

	public static void addActivity(Activity act) {
		activities.add(act);
	}

	/** Closes every open screen. */
	public static void closeActivity() {
		// Finishes every screen in the order they were added, then empties the list so none is
		// finished twice.
		for (Activity act : activities) {
			act.finish();
		}
		activities.clear();
	}

	/** Closes the screen on top. */
	public static void popLastActivity() {
		if (!activities.isEmpty()) {
			activities.remove(activities.size() - 1).finish();
		}
	}

	public static void startProgress(Activity act, String title, String msg) {
		// Any earlier dialog is dismissed first, so only one progress dialog is ever held. The new
		// one is indeterminate and can be cancelled by the user.
		stopProgress();
		mProgress = ProgressDialog.show(act, title, msg, true, true);
	}

	public static void stopProgress() {
		if (mProgress != null) {
			mProgress.dismiss();
			mProgress = null;
		}
	}

	public static void setDeviceInfo(Activity act) {
		// Lets this thread do network I/O, so the blocking getHttpQueryResult calls that
		// MainService makes from onCreate are not stopped by the main thread's policy.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		appContext = act.getApplicationContext();
		Common com = getInstance();
		com.pref = act.getSharedPreferences("option", Context.MODE_PRIVATE);
		// The fonts are loaded once for the singleton and reused by later calls.
		if (com.of1 == null) {
			com.of1 = Typeface.createFromAsset(act.getAssets(), "NanumGothic.otf");
			com.of2 = Typeface.createFromAsset(act.getAssets(), "NanumGothicBold.otf");
		}
		LCD_W = act.getWindowManager().getDefaultDisplay().getWidth();
		LCD_H = act.getWindowManager().getDefaultDisplay().getHeight();
		int barId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// The status bar height stays unchanged when the platform has no such dimen.
		if (barId > 0) {
			HIGH_DPI_STATUS_BAR_HEIGHT = act.getResources().getDimensionPixelSize(barId);
		}
		sdkVersion = Build.VERSION.SDK_INT;
		// Example: data dir /data and files dir /data/user/0/app/files give "/user/0/app/files/".
		FILE_ROOT = "/" + Environment.getDataDirectory().toPath().relativize(act.getFilesDir().toPath()) + "/";
		UUIDs = com.pref.getString("uuid", null);
		// The UUID is made once and kept in the "option" prefs, so it stays the same across
		// launches.
		if (UUIDs == null) {
			UUIDs = UUID.randomUUID().toString();
			com.pref.edit().putString("uuid", UUIDs).commit();
		}
		LANGUAGE_SET = Locale.getDefault().getLanguage();
		TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm == null ? null : tm.getSimOperator();
		devicePhonyInfp[15] = Build.MODEL;
		devicePhonyInfp[16] = UUIDs;
		// getSimOperator returns country code plus network code (5 or 6 digits). Example: "12345"
		// splits into "123" and "45"; a shorter or missing value leaves both parts empty.
		devicePhonyInfp[17] = operator != null && operator.length() >= 5 ? operator.substring(0, 3) : "";
		devicePhonyInfp[18] = operator != null && operator.length() >= 5 ? operator.substring(3) : "";
	}

	/** The image load type for NetworkImage: the given type, or 2 (load again) after a version change. */
	public static int getVersion(Activity act, int type, String version) {
		// The result depends only on COMMON_VERSIONUP and type, so every image loaded after a
		// version change uses load type 2.
		return COMMON_VERSIONUP ? 2 : type;
	}

	/** The common query keys, starting with "?". */
	public static String getCommonParameter(String imgVersion, String chId, int iconId) {
		// Starts from getParams, so the base keys go too; ch_id is then overridden and icon_id and
		// imgversion added. Null values become "".
		Map<String, String> params = getInstance().getParams();
		params.put("ch_id", chId == null ? "" : chId);
		params.put("icon_id", String.valueOf(iconId));
		params.put("imgversion", imgVersion == null ? "" : imgVersion);
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Values are URI-encoded; HashMap order means the key order is not fixed. Example:
			// "?ch_id=7&icon_id=-1&..." in some order.
			sb.append(sb.length() == 0 ? '?' : '&').append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
		}
		return sb.toString();
	}

	/** Clears the menu list that MainListAct showed. */
	public static void resetMenuData() {
		CD.content_list.clear();
		CD.detail_count = 0;
		MULTI_TOTALPAGE = 0;
		CUR_CATE = "";
	}

	/** Reads a menu at url into CD: its board tabs, its top web rows and the first page of its first board. */
	static void loadMenu(String url) throws Exception {
		// The old list is cleared and DB_TABLE blanked before the request, so the menu request
		// sends an empty bo_table and a failed load shows no stale rows.
		resetMenuData();
		PPCLUB_LIST_URL = url;
		DB_TABLE = "";
		String src = getHttpQueryResult(url, new StringBuffer(getCommonParameter(null, CH_ID, -1)));
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		xpp.setInput(new StringReader(src));
		CD.sec_web = new String[100][5];
		BBS bbs = null;
		int webIdx = -1, rowIdx = 0;
		String curTag = "";
		int eventType = xpp.getEventType();
		// Attributes are read by position, not by name. Each CDATA is routed by the last start tag
		// seen, so a value's tag must come right before it.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				curTag = xpp.getName();
				if (curTag.equals("ppclub_menu_list")) {
					CD.menuType = xpp.getAttributeValue(0);
					CD.bgColor = xpp.getAttributeValue(1);
					CD.textColor = xpp.getAttributeValue(2);
				} else if (curTag.equals("bbs")) {
					// bbs_count must come earlier, because it creates bbs_list and resets bbs_idx;
					// each bbs tag then takes the next slot.
					bbs = CD.bbs_list[CD.bbs_idx++] = new BBS();
					bbs.table = xpp.getAttributeValue(0);
					bbs.style_web_url = xpp.getAttributeValue(1);
					bbs.cate_count = INT(xpp.getAttributeValue(2));
				} else if (curTag.equals("sec_web")) {
					// Up to 100 rows: four attributes, then the tag's CDATA as the fifth field.
					webIdx++;
					for (int i = 0; i < 4; i++) {
						CD.sec_web[webIdx][i] = xpp.getAttributeValue(i);
					}
				} else if (curTag.equals("list_count")) {
					CD.detail_count_meet = true;
				} else if (curTag.equals("content")) {
					// Writes the link into the row being filled, so a row's content tag must come
					// before its b_content.
					BBS_Content bc = (BBS_Content) CD.content_list.elementAt(rowIdx);
					bc.linkType = xpp.getAttributeValue(0);
					bc.url = xpp.getAttributeValue(1);
				}
			} else if (eventType == XmlPullParser.CDSECT) {
				String text = xpp.getText();
				if (curTag.equals("bbs_count")) {
					CD.bbs_count = INT(text);
					CD.bbs_list = new BBS[CD.bbs_count];
					CD.bbs_idx = 0;
				} else if (curTag.equals("title")) {
					bbs.title = text;
				} else if (curTag.equals("cate_str")) {
					// Example: "news%notice" gives two categories; empty text gives none.
					bbs.cate_str = text.length() == 0 ? new String[0] : text.split("%");
				} else if (curTag.equals("sec_web")) {
					CD.sec_web[webIdx][4] = text;
				} else if (CD.detail_count_meet) {
					CD.detail_count_meet = false;
					CD.detail_count = INT(text);
					for (int i = 0; i < CD.detail_count; i++) {
						CD.content_list.add(new BBS_Content());
					}
				} else if (curTag.equals("url")) {
					MULTI_VIEW_URL = text;
				} else if (rowIdx < CD.detail_count) {
					BBS_Content bc = (BBS_Content) CD.content_list.elementAt(rowIdx);
					if (curTag.equals("curpage")) {
						bc.curpage = INT(text);
					} else if (curTag.equals("totalpage")) {
						// Every row overwrites MULTI_TOTALPAGE, so the last row's value is kept.
						bc.totalpage = MULTI_TOTALPAGE = INT(text);
					} else if (curTag.equals("b_title")) {
						bc.title = text;
					} else if (curTag.equals("b_db_table")) {
						bc.table = text;
					} else if (curTag.equals("b_id")) {
						bc.id = INT(text);
					} else if (curTag.equals("b_img")) {
						bc.img_url = text;
					} else if (curTag.equals("b_content")) {
						bc.content = text;
						// b_content closes a row; later row fields go to the next one, and rows
						// beyond detail_count are ignored.
						rowIdx++;
					}
				}
			}
			eventType = xpp.nextToken();
		}
		// When the reply declared zero boards this throws, and setNextView then opens nothing.
		DB_TABLE = CD.bbs_list[0].table;
	}

	/** A new map of the base keys. */
	public Map<String, String> getParams() {
		// A fresh map on every call, so callers may add or override keys; null values become "".
		Map<String, String> params = new HashMap<String, String>();
		params.put("ch_id", CH_ID == null ? "" : CH_ID);
		params.put("mb_no", MB_NO == null ? "" : MB_NO);
		params.put("bo_table", DB_TABLE == null ? "" : DB_TABLE);
		params.put("idx", String.valueOf(MULTI_IDX));
		params.put("curpage", String.valueOf(MULTI_CURPAGE));
		params.put("uuid", UUIDs == null ? "" : UUIDs);
		params.put("lang", LANGUAGE_SET == null ? "" : LANGUAGE_SET);
		return params;
	}

	/** A synchronous POST of the form body (a leading "?" is dropped); the reply, or "" on failure. */
	public static String getHttpQueryResult(String url, StringBuffer body) {
		String form = body == null ? "" : body.toString();
		// The leading "?" that getCommonParameter adds is dropped so the body is a plain form.
		if (form.startsWith("?")) {
			form = form.substring(1);
		}
		// Blocks the caller for up to the two 10-second timeouts. A status of 400 or more makes
		// getInputStream throw, which also ends in "".
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = con.getOutputStream();
			os.write(form.getBytes("UTF-8"));
			os.close();
			InputStream is = con.getInputStream();
			byte[] data = is.readAllBytes();
			is.close();
			con.disconnect();
			return new String(data, "UTF-8");
		} catch (Exception e) {
			debug("getHttpQueryResult " + url + " : " + e);
			return "";
		}
	}

	/** A page bundled in assets, or a file in the app's files dir. */
	public static boolean isFileExist(String path) {
		// Assets are checked first; opening a missing asset throws, and then the files dir is
		// checked. setDeviceInfo must have set appContext first.
		try {
			appContext.getAssets().open(path).close();
			return true;
		} catch (Exception e) {
			return new File(appContext.getFilesDir(), path).exists();
		}
	}

	public Drawable getD(Context context, String assetPath) {
		try {
			// Null when the asset is missing or cannot be decoded.
			return Drawable.createFromStream(context.getAssets().open(assetPath), assetPath);
		} catch (Exception e) {
			return null;
		}
	}

	public static TextView makeTextView(Activity act, String text, AbsoluteLayout parent, int x, int y, int w, int h, int color, int gravity) {
		TextView tv = new TextView(act);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setGravity(gravity);
		tv.setLayoutParams(new AbsoluteLayout.LayoutParams(w, h, x, y));
		parent.addView(tv);
		return tv;
	}

	public static TextView makeTextView2(Activity act, String text, AbsoluteLayout parent, int x, int y, int w, int h, String color, int gravity) {
		// The colour is text such as "#RRGGBB"; Color.parseColor throws on anything it cannot
		// read.
		return makeTextView(act, text, parent, x, y, w, h, Color.parseColor(color), gravity);
	}

	public void chnageTextView(final TextView tv, final String text) {
		// Posted to the view's queue, so it can be called from a background thread; the text
		// changes later, on the UI thread.
		tv.post(new Runnable() {
			public void run() {
				tv.setText(text);
			}
		});
	}

	public void chnageTextView2(final TextView tv, final String text, final String color) {
		tv.post(new Runnable() {
			public void run() {
				tv.setText(text);
				// The colour is parsed inside the runnable, so a bad colour throws on the UI
				// thread, not in the caller.
				tv.setTextColor(Color.parseColor(color));
			}
		});
	}

	public void sendDefaultBrowser(Context context, String url) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a non-activity context start the browser.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	public static void SetSingleUrl(String url) {
		SINGLE_WEB_URL = url;
	}

	public void plusBadgeCount() {
		badgeCount++;
	}

	public void initBadgeCount() {
		badgeCount = 0;
	}

	public int getBadgeCount() {
		return badgeCount;
	}

	public static void setNextView(Activity act, String type, String url) {
		setNextView(act, type, url, CD.menu_title);
	}

	public static void setNextView(Activity act, String type, String url, int index) {
		setNextView(act, type, url, CD.menu_title);
	}

	/** Opens the section of the given type at url. */
	public static void setNextView(Activity act, String type, String url, String title) {
		debug("setNextView " + type + " " + url + " " + title);
		// Stored first, so the screen that opens can read its title from CD.
		CD.menu_title = title;
		Class<?> next = null;
		if (EQUALS(type, "web") || EQUALS(type, "webtree")) {
			SINGLE_WEB_URL = url;
			next = WebViewSingle.class;
		} else if (EQUALS(type, "webtreefull")) {
			SINGLE_WEB_URL = url;
			next = WebViewFull.class;
		} else if (EQUALS(type, "weblocal")) {
			SINGLE_WEB_URL = url;
			next = WebViewLocal.class;
		} else if (EQUALS(type, "webto")) {
			// Handed to an outside app; next stays null, so no in-app screen opens.
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else if (EQUALS(type, "menu")) {
			try {
				// Runs the menu download on this thread; MainListAct opens only if loading and
				// parsing succeeded.
				loadMenu(url);
				next = MainListAct.class;
			} catch (Exception e) {
				debug("menu " + url + " : " + e);
			}
		} else if (EQUALS(type, "multi")) {
			MULTI_VIEW_URL = url;
			next = actViewFlipper.class;
		} else if (EQUALS(type, "grid")) {
			// url: bo_table@bbstype
			act.startActivity(new Intent(act, StaggeredGrid_List_Act.class).putExtra("title", title)
					.putExtra("bo_table", url.split("@")[0]).putExtra("bbstype", url.split("@")[1]));
		} else if (EQUALS(type, "gall")) {
			act.startActivity(new Intent(act, StaggeredGrid_Gall_Act.class).putExtra("title", title).putExtra("bbstype", url));
		} else if (EQUALS(type, "search")) {
			// url: bo_table@bbstype
			act.startActivity(new Intent(act, List_Search_Act.class).putExtra("title", title)
					.putExtra("bo_table", url.split("@")[0]).putExtra("bbstype", url.split("@")[1]));
		} else if (EQUALS(type, "book")) {
			act.startActivity(new Intent(act, com.alexvasilkov.foldablelayout.sample.activities.UnfoldableDetailsActivity.class)
					.putExtra("title", title).putExtra("bo_table", url));
		} else if (EQUALS(type, "login")) {
			next = Login_Act.class;
		} else if (EQUALS(type, "push")) {
			next = PushBox_Act.class;
		} else if (EQUALS(type, "movie") || EQUALS(type, "video")) {
			SINGLE_MOVIE_URL = url;
			next = EQUALS(type, "movie") ? EmbededMovieTest.class : CustomVideoView.class;
		}
		// Types that start their own intent, and unknown types, leave next null, so nothing more
		// is started.
		if (next != null) {
			act.startActivity(new Intent(act, next));
		}
	}
}
