/*
 * Carries one set of brand settings as plain strings. Code outside the class fills it through the
 * setters and reads it back through the getters, with no parsing, checks or defaults in between.
 * The fields are package-private, so classes in package data can also read or write them without
 * the accessors. Any value that is never set stays null.
 */
package data;

public class Brand_Data {

    String ch_id;
	String TYPE;
	String VER;
	String LOGO_TYPE;
	String LOGIN_USE;
	String INTRO_USE;
	String MAINBG_USE;
	String USE_SIDE_LEFT;
	String USE_SIDE_RIGHT;
	String USE_PUSHBOX;
	/**
	 * This is kept as text like every other field here, so a caller that needs a number must parse
	 * it and handle null or non-numeric values itself.
	 */
	String COL_COUNT;
	String code;
	String INTRO_BG_SRC;
	String MAIN_BG_SRC;
	String COMMON_DOWN_LINK;
	String WEB_URL;
	String SHARE_ANDROID;
	String imgversion;
	String SHARE_IMG;
	String mb_no;
	String MEMBER_REGISTER_URL;
	String PPCLUB_TITLE_URL;
	
	/**
	 * The setter and getter are named CODE but store into the lowercase field code.
	 */
	public void setCODE(String CODE){
		this.code = CODE;
	}

	/**
	 * This pairs with getIMAGEVER and the value lands in imgversion, so search by the accessor
	 * name, not the field name, when tracing it.
	 */
	public void setIMAGEVER(String V) {
		imgversion = V;
	}

	public void setLOGO_TYPE(String LOGO_TYPE) {
		this.LOGO_TYPE = LOGO_TYPE;
	}
	
	public void setSHARE_IMG(String I) {
		this.SHARE_IMG = I;
	}
	
	public String getSHARE_IMG() {
		return this.SHARE_IMG;
	}

	public String getSHARE_ANDROID(){
		return this.SHARE_ANDROID;
	}
	
	public String getCOMMON_DOWN_LINK(){
		return this.COMMON_DOWN_LINK;
	}
	
	public void setSHARE_ANDROID(String Str){
		this.SHARE_ANDROID = Str;
	}

	public void setCOMMON_DOWN_LINK(String Str){
		this.COMMON_DOWN_LINK = Str;
	}
	
	/**
	 * Like every setter here, this overwrites any earlier value, so the last call before a read
	 * decides what the getter returns.
	 */
	public void setCH_ID(String in){ 
		this.ch_id = in;
	}
	
	public void setTYPE(String in){ 
		this.TYPE = in;
	}
	
	public void setVER(String in){ 
		this.VER = in;
	}

	public void setLOGIN_USE(String in) {
		this.LOGIN_USE = in;
	}
	public void setMAINBG_USE(String in) {
		this.MAINBG_USE = in;
	}
	public void setINTRO_USE(String in) {
		this.INTRO_USE = in;
	}
	public void setCOL_COUNT(String string) {
		this.COL_COUNT = string;
	}

	public void setUSE_SIDE_LEFT(String string) {
		this.USE_SIDE_LEFT = string;
	}
	public void setUSE_SIDE_RIGHT(String string) {
		this.USE_SIDE_RIGHT = string;
	}
	public void setUSE_PUSHBOX(String string) {
		this.USE_PUSHBOX = string;
	}

	public void setINTRO_BG_SRC(String string) {
		this.INTRO_BG_SRC = string;
	}

	public void setMAIN_BG_SRC(String string) {
		this.MAIN_BG_SRC = string;
	}

	/**
	 * This is named setWEBURL while the matching getter is getWEB_URL; both use the WEB_URL field.
	 */
	public void setWEBURL(String in) {
		this.WEB_URL = in;
	}

	public void setMb_no(String mb_no) {
		this.mb_no = mb_no;
	}
	
	public void setMEMBER_REGISTER_URL(String URL){
		this.MEMBER_REGISTER_URL = URL;
	}
	
	public void setPPCLUB_TITLE_URL(String URL){
		this.PPCLUB_TITLE_URL = URL;
	}
	
	public String getCODE(){ 
		return this.code;
	}

	public String getIMAGEVER() {
		return this.imgversion;
	}
	
	public String getCH_ID(){ 
		return this.ch_id;
	}
	
	public String getTYPE(){ 
		return this.TYPE;
	}
	
	public String getVER(){ 
		return this.VER;
	}

	public String getLOGO_TYPE() {
		return this.LOGO_TYPE;
	}

	public String getLOGIN_USE() {
		return this.LOGIN_USE;
	}
	public String getINTRO_USE() {
		return this.INTRO_USE;
	}
	public String getMAINBG_USE() {
		return this.MAINBG_USE;
	}
	
	public String getUSE_SIDE_LEFT() {
		return this.USE_SIDE_LEFT;
	}
	public String getUSE_SIDE_RIGHT() {
		return this.USE_SIDE_RIGHT;
	}
	
	public String getUSE_PUSHBOX() {
		return this.USE_PUSHBOX;
	}
	
	public String getCOL_COUNT() {
		return this.COL_COUNT;
	}

	public String getINTRO_BG_SRC() {
		return this.INTRO_BG_SRC;
	}

	public String getMAIN_BG_SRC() {
		return this.MAIN_BG_SRC;
	}

	public String getWEB_URL() {
		return this.WEB_URL;
	}

	public String getMb_no() {
		return mb_no;
	}

	public String getMEMBER_REGISTER_URL() {
		return MEMBER_REGISTER_URL;
	}

	public String getPPCLUB_TITLE_URL() {
		return PPCLUB_TITLE_URL;
	}
	
}
