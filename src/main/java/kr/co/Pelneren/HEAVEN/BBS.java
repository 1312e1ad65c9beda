/*
 * Plain holder for a board's title, URLs, table name and categories.
 */
package kr.co.Pelneren.HEAVEN;

public class BBS {
	
	String title;
	String style_web_url;
	int cate_count;
	String table;
	String [] cate_str;

}
