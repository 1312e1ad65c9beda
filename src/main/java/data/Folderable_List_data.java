/*
 * Holds one list entry plus response-level values (code, message, count, cate_list, about) as
 * strings that callers set and read back unchanged. It keeps image variants at several sizes, with
 * width and height for the 720 size, plus author, hit and ten numbered extra fields. No field is
 * converted or validated, and anything not set stays null.
 */
package data;

public class Folderable_List_data {
	String code , message , count;
	String cate_list , about;
	/**
	 * imgfile240 is initialised to null explicitly, which is the same default every other field
	 * here gets.
	 */
	String wr_id , wr_subject , imgpath , imgfiles ,imgfile720, imgwidth720, imgheight720 , imgfile480 , imgfile240=null, wr_content  ,wr_link1;
	String ca_name;
	String wr_comment , wr_good, wr_hit;
	String mb_id, wr_name;
	String wr_1,wr_2,wr_3,wr_4,wr_5,wr_6,wr_7,wr_8,wr_9,wr_10,wr_datetime;
	public void setCODE(String code){
		this.code = code;
	}
	public void setMESSAGE(String mess){
		this.message = mess;
	}
	public void setCOUNT(String count){
		this.count = count;
	}
	
	public void setCATE_LIST(String list){
		this.cate_list = list;
	}
	
	/**
	 * These accessors use mixed case, setAbout and getAbout, unlike the upper-case accessors
	 * around them.
	 */
	public void setAbout(String str) {
		this.about = str;
	}
	
	public void setWR_ID(String id){
		this.wr_id = id;
	}
	
	public void setWR_SUBJECT(String subject){
		this.wr_subject = subject;
	}
	
	public void setIMGPATH(String imgpath){
		this.imgpath = imgpath;
	}
	
	public void setIMGFILES(String imgfiles){
		this.imgfiles = imgfiles;
	}
	

	public void setIMGFILE720(String imgfile720){
		this.imgfile720 = imgfile720;
	}
	
	/**
	 * Width and height arrive as strings and stay that way. A caller computing an aspect ratio,
	 * for example 720 by 480 giving 1.5, must parse both and guard against null or non-numeric
	 * text first.
	 */
	public void setIMGWIDTH720(String imgwidth720){
		this.imgwidth720 = imgwidth720;
	}

	public void setIMGHEIGHT720(String imgheight720){
		this.imgheight720 = imgheight720;
	}
	
	/**
	 * Each size variant has its own field, so setting one leaves the others untouched, and a
	 * reader that wants a fallback size must choose it itself.
	 */
	public void setIMGFILE480(String imgfile480) {
		this.imgfile480 = imgfile480;
	}

	public void setIMGFILE240(String imgfile240) {
		this.imgfile240 = imgfile240;
	}

	public void setWR_CONTENT(String content){
		this.wr_content = content;
	}
	
	public void setWR_LINK1(String wr_link1){
		this.wr_link1 = wr_link1;
	}
	
	public void setCA_NAME(String name){
		this.ca_name = name;
	}
	
	public void setWR_COMMENT(String comment){
		this.wr_comment = comment;
	}

	public void setWR_GOOD(String good){
		this.wr_good = good;
	}
	/**
	 * wr_hit, like wr_comment and wr_good, is stored as text, so comparing counts as strings would
	 * place "9" after "10"; parse them before sorting.
	 */
	public void setWR_HIT(String hit){
		this.wr_hit = hit;
	}
	

	/**
	 * mb_id and wr_name are independent fields, so setting one does not fill the other.
	 */
	public void setMB_ID(String mb_id){
		this.mb_id = mb_id;
	}

	public void setWR_NAME(String wr_name){
		this.wr_name = wr_name;
	}
	
	
	/**
	 * The numbered slots wr_1 to wr_10 are opaque here: each setter stores its value verbatim and
	 * the matching getter returns it unchanged.
	 */
	public void setWR_1(String wr1){
		this.wr_1 = wr1;
	}
	public void setWR_2(String wr2){
		this.wr_2 = wr2;
	}
	public void setWR_3(String wr3){
		this.wr_3 = wr3;
	}
	public void setWR_4(String wr4){
		this.wr_4 = wr4;
	}
	public void setWR_5(String wr5){
		this.wr_5 = wr5;
	}
	public void setWR_6(String wr6){
		this.wr_6 = wr6; 
	}
	public void setWR_7(String wr7){
		this.wr_7 = wr7;
	}
	public void setWR_8(String wr8){
		this.wr_8 = wr8;
	}
	public void setWR_9(String wr9){
		this.wr_9 = wr9;
	}
	public void setWR_10(String wr10){
		this.wr_10 = wr10;
	}
	
	public void setWR_DATETIME(String date) {
		this.wr_datetime = date;
	}
	
	public String getCODE(){
		return this.code ;
	}
	
	public String getMESSAGE(){ 
		return this.message;
	}
	public String getCOUNT(){
		return this.count;
	}
	
	public String getCATE_LIST(){
		return this.cate_list;
	}
	
	public String getAbout() { 
		return this.about;
	}
	
	public String getWR_ID(){
		return this.wr_id;
	}
	
	public String getWR_SUBJECT(){
		return this.wr_subject;
	}
	
	public String getIMGPATH(){
		return this.imgpath;
	}
	
	public String getIMGFILES(){
		return this.imgfiles;
	}
	public String getIMGFILE720(){
		return this.imgfile720;
	}

	public String getIMGWIDTH720(){
		return this.imgwidth720;
	}

	public String getIMGHEIGHT720(){
		return this.imgheight720;
	}

	public String getIMGFILE480(){
		return this.imgfile480;
	}
	
	public String getIMGFILE240(){
		return this.imgfile240;
	}
	
	public String getWR_CONTENT(){
		return this.wr_content;
	}

	public String getWR_LINK1(){
		return this.wr_link1;
	}

	public String getCA_NAME(){
		return this.ca_name;
	}

	public String getWR_COMMENT(){
		return this.wr_comment;
	}

	public String getWR_GOOD(){
		return this.wr_good;
	}
	public String getWR_HIT(){
		return this.wr_hit;
	}
	

	public String getMB_ID(){
		return this.mb_id;
	}

	public String getWR_NAME(){
		return this.wr_name;
	}
	
	public String getWR_1(){
		return this.wr_1;
	}
	
	public String getWR_2(){
		return this.wr_2;
	}
	public String getWR_3(){
		return this.wr_3;
	}
	public String getWR_4(){
		return this.wr_4;
	}
	public String getWR_5(){
		return this.wr_5;
	}
	public String getWR_6(){
		return this.wr_6;
	}
	public String getWR_7(){
		return this.wr_7;
	}
	public String getWR_8(){
		return this.wr_8;
	}
	public String getWR_9(){
		return this.wr_9;
	}
	public String getWR_10(){
		return this.wr_10;
	}
	
	public String getWR_DATETIME(){
		return this.wr_datetime;
	}
}
