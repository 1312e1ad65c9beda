/*
 * Plain holder for one board entry's text, links, id and page counters.
 */
package kr.co.Pelneren.HEAVEN;

public class BBS_Content{
	
	String img_url;
	String title;
	String content;
	String url;
	int id;
	String type;
	String table;
	String linkType;
	int totalpage;
	int curpage;
}
