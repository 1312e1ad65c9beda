/*
 * The launch screen does its work in onCreate. It sets up device info and ImageLoader, then
 * fetches the brand JSON. From the brand it takes the title URL and fetches the home XML, which
 * parseTitle writes into Common and Common.CD. It then starts the home screen, and the push dialog
 * when launched from a notification, and finishes itself. Loading is synchronous, so the home
 * screen starts only after both requests have returned or failed.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;

import data.Brand_Data;
import util.Json_Parser;

/**
 * The launcher. It reads the brand at Common.PPCLUB_BRAND_URL and the home settings at the brand's
 * title URL into Common, then opens the home screen (MainTitleAct), which shows the net-error
 * dialog when they could not be read. Opened from a push notification, it also opens the push
 * dialog with the message.
 */
public class MainService extends Activity {
	public static Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Must come first: it sets the prefs, the UUID and appContext that loadSettings and the
		// request parameters use.
		Common.setDeviceInfo(this);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
		}
		try {
			// Any failure is only logged, so the home screen opens even when the settings could
			// not be read.
			loadSettings();
		} catch (Exception e) {
			Common.debug("MainService settings : " + e);
		}
		startActivity(new Intent(this, MainTitleAct.class));
		// a tapped push notification: its message in the push dialog
		String gcmMsg = getIntent().getStringExtra("gcm_msg");
		if (gcmMsg != null) {
			// Started after MainTitleAct, so the dialog appears on top of it.
			startActivity(new Intent(this, PushDialog_Act.class).putExtra("title", getString(R.string.app_name)).putExtra("content", gcmMsg));
		}
		// Finishing takes the launcher off the back stack.
		finish();
	}

	void loadSettings() throws Exception {
		// Everything is reset before the request, so an early return or failure leaves empty
		// settings, not the previous ones.
		Common.title_info = new String[11];
		Common.title_sec_web = new String[1][6];
		Common.CD = new CustomData();
		String brandSrc = Common.getHttpQueryResult(Common.PPCLUB_BRAND_URL, new StringBuffer(Common.getCommonParameter(null, Common.CH_ID, -1)));
		ArrayList<Brand_Data> brand = new Json_Parser().brand_Parser(brandSrc);
		if (brand.isEmpty()) {
			return;
		}
		Brand_Data bd = brand.get(0);
		Common.CH_ID = bd.getCH_ID();
		Common.IMG_VERSION = bd.getIMAGEVER();
		Common.MB_NO = bd.getMb_no();
		Common.COL_COUNT = bd.getCOL_COUNT();
		Common.PPCLUB_TITLE_URL = bd.getPPCLUB_TITLE_URL();
		SharedPreferences pref = Common.getInstance().pref;
		// True only when the stored version differs. On the first run the default equals the new
		// value, so it is false. Example: stored "3" and received "4" give true, and "4" is saved,
		// so the next launch gives false.
		Common.COMMON_VERSIONUP = !Common.IMG_VERSION.equals(pref.getString("imgversion", Common.IMG_VERSION));
		pref.edit().putString("imgversion", Common.IMG_VERSION).commit();
		parseTitle(Common.getHttpQueryResult(Common.PPCLUB_TITLE_URL, new StringBuffer(Common.getCommonParameter(Common.IMG_VERSION, Common.CH_ID, -1))));
	}

	/** The home settings: values in CDATA, each under the tag that names it. */
	void parseTitle(String src) throws Exception {
		CustomData cd = Common.CD;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		xpp.setInput(new StringReader(src));
		int eventType = xpp.getEventType();
		String curTag = "";
		int infoIdx = 0, titleIdx = -1, btnIdx = -1;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				curTag = xpp.getName();
				if (curTag.equals("ppclub_title")) {
					Common.TITLE_TYPE = xpp.getAttributeValue(0);
					cd.sec_title_version = xpp.getAttributeValue(1);
				} else if (curTag.equals("title_info")) {
					// The attribute picks the title_info slot for the CDATA that follows; an index
					// outside 0 to 10 throws.
					infoIdx = Integer.parseInt(xpp.getAttributeValue(0));
				} else if (curTag.equals("title_sec_web")) {
					for (int i = 0; i < 5; i++) {
						Common.title_sec_web[0][i] = xpp.getAttributeValue(i);
					}
				}
			} else if (eventType == XmlPullParser.CDSECT) {
				String text = xpp.getText();
				if (curTag.equals("title_info")) {
					Common.title_info[infoIdx] = text;
				} else if (curTag.equals("title_sec_web")) {
					Common.title_sec_web[0][5] = text;
				} else if (curTag.equals("sec_title_btn_count")) {
					// Must come before any sec_title, because it sizes the button arrays; each
					// sec_title then advances titleIdx.
					cd.sec_title_btn_count = Common.INT(text);
					cd.sec_title_btn_values = new String[cd.sec_title_btn_count][3];
					cd.sec_title_btn_xywh = new String[cd.sec_title_btn_count][7];
					cd.sec_title_btn_img = new String[cd.sec_title_btn_count];
					cd.sec_title_btn_url = new String[cd.sec_title_btn_count];
				} else if (curTag.equals("sec_title")) {
					// label%color%type%x%y%w%h%icon id%font size%page
					String[] v = text.split("%");
					titleIdx++;
					// Example: "Home%#fff%web%0%0%100%50%3%14%1" puts Home, #fff, web in values
					// and the other seven parts in xywh. Fewer than 10 parts throw.
					System.arraycopy(v, 0, cd.sec_title_btn_values[titleIdx], 0, 3);
					System.arraycopy(v, 3, cd.sec_title_btn_xywh[titleIdx], 0, 7);
				} else if (curTag.equals("sec_title_btn_img")) {
					// Applies to the button opened by the last sec_title, so it must follow that
					// tag.
					cd.sec_title_btn_img[titleIdx] = text;
				} else if (curTag.equals("sec_title_btn_url")) {
					cd.sec_title_btn_url[titleIdx] = text;
				} else if (curTag.equals("sec_title_img_url")) {
					cd.sec_title_img_url = text;
				} else if (curTag.equals("sec_ticker_text")) {
					cd.sec_ticker_text = text;
				} else if (curTag.equals("sec_ticker_rgb")) {
					cd.sec_ticker_rgb = text;
				} else if (curTag.equals("sec_ticker_size")) {
					cd.sec_ticker_size = Common.INT(text);
				} else if (curTag.equals("sec_ticker_img_url")) {
					cd.sec_ticker_img_url = text;
				} else if (curTag.equals("sec_btn_img_url")) {
					cd.sec_btn_img_url = text;
				} else if (curTag.equals("sec_btn_btns_count")) {
					cd.sec_btn_btn_count = Common.INT(text);
					cd.sec_btn_btns_values = new String[cd.sec_btn_btn_count][];
					cd.sec_btn_btns_img = new String[cd.sec_btn_btn_count];
					cd.sec_btn_btns_url = new String[cd.sec_btn_btn_count];
				} else if (curTag.equals("sec_btn_btns")) {
					// label%color%type%icon id
					cd.sec_btn_btns_values[++btnIdx] = text.split("%");
				} else if (curTag.equals("sec_btn_btns_img")) {
					cd.sec_btn_btns_img[btnIdx] = text;
				} else if (curTag.equals("sec_btn_btns_url")) {
					cd.sec_btn_btns_url[btnIdx] = text;
				}
			}
			eventType = xpp.nextToken();
		}
	}
}
