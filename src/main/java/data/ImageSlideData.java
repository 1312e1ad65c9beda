/*
 * Holds one slide, banner or menu cell as public fields that callers may set through the setters
 * or assign directly. Most values are strings passed through unchanged. Only width and height are
 * converted, parsed from text into int by their setters, while type is taken as an int already.
 */
package data;

public class ImageSlideData {

	public String is_subject;
	public String col_count;
	public String bo_table;
	public String banner_img;
	public String banner_link;
	/**
	 * The int fields type, width and height default to 0 until set, while the string fields
	 * default to null.
	 */
	public int type;
	public String url;
	public String code, subject;
	public int width,height;
	public String message,web_url;
	public String count;
	public String datetime,mb_id,mb_icon;
	public String content,memo;
	public String fieldcolor;
	/**
	 * menu_id and celltype are stored as text, with no check against known values.
	 */
	public String menu_id;
	public String celltype;

	public void setMENU_ID(String id) {
		this.menu_id = id;
	}
	
	public void setTYPE(int type){
		this.type = type;
	}

	public void setCELLTYPE(String celltype) {
		this.celltype = celltype;
	}

	/**
	 * This pairs with getDatetime, whose casing differs.
	 */
	public void setDateTime(String time){
		this.datetime = time;
	}
	
	public void setContent(String content){
		this.content = content;
	}
	
	public void setMemo(String memo){
		this.memo = memo;
	}
	
	public void setMb_id(String id){
		this.mb_id = id;
	}
	
	public void setMb_icon(String icon){
		this.mb_icon = icon;
	}

	public void setFieldcolor(String color){
		this.fieldcolor = color;
	}

	public void setCol_count(String col_count){
		this.col_count = col_count;
	}
	
	public void setBo_table(String bo_table){
		this.bo_table = bo_table;
	}

	public void setWEB_URL(String web_url){
		this.web_url = web_url;
	}
	
	public void setSUBJECT(String subject){
		this.subject = subject;
	}

	public void setIS_SUBJECT(String is_subject){
		this.is_subject = is_subject;
	}
	

	public void setURL(String url){
		this.url = url;
	}
	
	/**
	 * Integer.parseInt accepts only an optional sign and decimal digits, so "720" gives 720. Null,
	 * an empty string, surrounding spaces, "720px" or a value above 2147483647 throws
	 * NumberFormatException out of this setter and leaves the old width in place.
	 */
	public void setWIDTH(String width){
		this.width = Integer.parseInt(width);
	}
	
	/**
	 * This parses the same way as setWIDTH, and a negative text such as "-1" is accepted as is,
	 * since no range check follows.
	 */
	public void setHEIGHT(String height){
		this.height = Integer.parseInt(height);
	}
	
	public void setCOUNT(String count){
		this.count = count;
	}
	
	public String getCOUNT(){
		return this.count;
	}

	public String getMENU_ID() {
		return this.menu_id;
	}
	
	public String getCELLTYPE() {
		return this.celltype;
	}
	
	public String getDatetime(){
		return this.datetime;
	}
	
	public String getMb_id(){
		return this.mb_id;
	}

	public String getMb_icon(){
		return this.mb_icon;
	}

	public String getContent(){
		return this.content;
	}

	public String getMemo(){
		return this.memo;
	}
	
	public String getFieldcolor(){
		return this.fieldcolor;
	}
	
	public String getCol_count(){
		return this.col_count;
	}
	
	public String getBo_table(){
		return this.bo_table;
	}

	public int getTYPE(){
		return this.type;
	}
	
	public String getWEB_URL() {
		return this.web_url;
	}

	public String getSUBJECT(){
		return this.subject;
	}
	
	public String getIS_SUBJECT(){
		return this.is_subject;
	}

	public String getURL(){
		return this.url;
	}
	
	public int getWIDTH(){
		return this.width;
	}
	
	public int getHEIGHT(){
		return this.height;
	}

	public void setCODE(String CODE){
		this.code = CODE;
	}
	
	public void setMESSAGE(String mess){
		this.message = mess;
	}

	public String getCODE(){ 
		return this.code;
	}
	
	public String getMESSAGE(){
		return this.message;
	}

	public void setBANNER_IMG(String string) {
		this.banner_img = string;
	}

	public void setBANNER_LINK(String string) {
		this.banner_link = string;
	}

	public String getBANNER_IMG(){
		return this.banner_img;
	}
	
	public String getBANNER_LINK(){
		return this.banner_link;
	}

}
