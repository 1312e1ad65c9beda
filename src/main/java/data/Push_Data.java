/*
 * Carries one push message's seven text values in public fields; the constructor overwrites every
 * empty-string default, so null arguments stay null.
 */
package data;

public class Push_Data {

	public String bid="";
	public String ptype="";
	public String petc="";
	public String msg="";
	public String date="";
	public String pimg="";
	public String url="";
	
	
	public Push_Data(String bid, String ptype, String petc, String msg, String date, String pimg, String url)
	{
		this.bid=bid;
		this.ptype=ptype;
		this.petc=petc;
		this.msg=msg;
		this.date=date;
		this.pimg=pimg;
		this.url=url;
	}
}
