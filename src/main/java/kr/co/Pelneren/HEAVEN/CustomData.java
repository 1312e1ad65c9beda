/*
 * Holds the parsed screen settings as plain fields: menu type, colours and titles, a title section
 * and a button section each with image, count, values and URLs, a ticker, a fixed web table, a
 * content list and a board list, plus a group of boolean *_meet flags. Other classes read the
 * fields directly, for example CustomCell2 reading textColor.
 */
package kr.co.Pelneren.HEAVEN;

import java.util.Vector;

public class CustomData {
	String menuType;
	String bgColor;
	/**
	 * Passed to Color.parseColor, so it must be in a format that method accepts, such as
	 * "#RRGGBB".
	 */
	String textColor;
	String menu_title, sub_pop_title;
	String sec_title_version;
	int sec_title_cnt;
	String[][] sec_title_btn_values;
	String[] sec_title_btn_img;
	String sec_title_img_url;
	int sec_title_cnt2;
	int sec_title_btn_count;
	String[] sec_title_btn_url;
	String[][] sec_title_btn_xywh;

	String sec_ticker_rgb;
	String sec_ticker_text;

	String sec_btn_img_url;
	int sec_btn_cnt;
	String[][] sec_btn_btns_values;
	String[] sec_btn_btns_img;
	int sec_btn_cnt2;
	int sec_btn_btn_count;
	String[] sec_btn_btns_url;

	int sec_ticker_size;

	/**
	 * A raw Vector, so its elements are untyped and must be cast when read.
	 */
	Vector content_list = new Vector();

	/**
	 * Allocated eagerly as 100 rows of 5 columns. An index outside that range throws.
	 */
	String[][] sec_web = new String[100][5];

	boolean detail_count_meet, sec_title_meet, sec_ticker_text_meet,
			sec_ticker_size_meet, sec_btn_btns_meet, sec_btn_btns_count_meet,
			sec_title_ch_id_meet, sec_title_img_url_meet,
			sec_btn_img_url_meet, sec_title_btn_count_meet,
			sec_title_btn_img_meet, sec_title_btn_url_meet,
			sec_btn_btns_img_meet, sec_btn_btns_url_meet,
			sec_ticker_img_url_meet;
	boolean bbs_meet, bbs_count_meet;
	int detail_count;
	int bbs_idx, bbs_count;
	BBS[] bbs_list;
	String sec_ticker_img_url;

}
