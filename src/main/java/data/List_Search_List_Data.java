/*
 * Holds one row of a list or search result as plain strings, filled through setters and read back
 * through getters, with no logic between them. Each field has exactly one setter and one getter,
 * which store and return the same reference unchanged.
 */
package data;

public class List_Search_List_Data {

	/**
	 * Fields are package-private with no initialiser, so any value never set reads back as null,
	 * and classes in package data can reach them directly.
	 */
	String code;
	/**
	 * Counts and numbers such as count, wr_hit and wr_good are kept as text; callers that need
	 * numbers must parse them and handle null or non-numeric values.
	 */
	String count;
	String message;
	String cate_list;
	String wr_id;
	String mb_id;
	String wr_subject;
	String wr_hit;
	String wr_content;
	String wr_name;
	String ca_name;
	String bo_notice;
	String wr_comment;
	String imgpath;
	String imgfile;
	String memo;
	/**
	 * img720, img480 and img240 are three separate strings; nothing here links them to imgpath,
	 * imgfile or imgfiles.
	 */
	String img720;
	String img480;
	String img240;
	String imgfiles;
	String wr_good;
	/**
	 * wr_1 through wr_10 each have their own named setter and getter; there is no indexed access,
	 * so code that walks them must call each method by name.
	 */
	String wr_1;
	String wr_2;
	String wr_3;
	String wr_4;
	String wr_5;
	String wr_6;
	String wr_7;
	String wr_8;
	String wr_9;
	String wr_10;
	String wr_datetime;
	
	String nation;
	
	/**
	 * Setters do no trimming or validation, and a null argument is stored as null.
	 */
	public void setCODE(String code){
		this.code = code;
	}
	
	/**
	 * Method names mix case styles, such as setWr_hit beside setWR_ID and setMb_id, so callers
	 * must use each exact spelling.
	 */
	public void setWr_hit(String hit){
		this.wr_hit = hit;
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
	
	public void setWR_ID(String id){
		this.wr_id = id;
	}
	
	public void setMb_id(String id){
		this.mb_id = id;
	}
	
	public void setWr_name(String name){
		this.wr_name = name;
	}
	
	public void setBO_NOTICE(String notice){
		this.bo_notice = notice;
	}
	
	public void setIMGPATH(String p){
		this.imgpath = p;
	}
	
	public void setIMGFILE(String file){
		this.imgfile = file;
	}
	
	public void setMemo(String txt){
		this.memo = txt;
	}
	
	public void setIMG720(String img){
		this.img720 = img;
	}
	
	public void setIMG480(String img){
		this.img480 = img;
	}
	
	public void setIMG240(String img){
		this.img240 = img;
	}
	
	public void setIMGFILES(String files){
		this.imgfiles = files;
	}
	
	public void setWR_SUBJECT(String sub){
		this.wr_subject = sub;
	}
	
	public void setWR_CONTENT(String content){
		this.wr_content = content;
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
	
	public void setWR_1(String wr){
		this.wr_1 = wr;
	}
	
	public void setWR_2(String wr){
		this.wr_2 = wr;
	}
	
	public void setWR_3(String wr){
		this.wr_3 = wr;
	}
	
	public void setWR_4(String wr){
		this.wr_4 = wr;
	}
	
	public void setWR_5(String wr){
		this.wr_5 = wr;
	}
	
	public void setWR_6(String wr){
		this.wr_6 = wr;
	}
	
	public void setWR_7(String wr){
		this.wr_7 = wr;
	}
	
	public void setWR_8(String wr){
		this.wr_8 = wr;
	}
	
	public void setWR_9(String wr){
		this.wr_9 = wr;
	}
	
	public void setWR_10(String wr){
		this.wr_10 = wr;
	}
	
	/**
	 * wr_datetime is kept as the text given, with no date parsing or format check.
	 */
	public void setWR_DATETIME(String date){
		this.wr_datetime = date;
	}
	
	public void setNation(String nation){
		this.nation = nation;
	}
	
	public String getCODE(){
		return this.code;
	}
	
	public String getWr_hit(){
		return this.wr_hit;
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
	
	public String getWR_ID(){
		return this.wr_id;
	}
	
	public String getMb_id(){
		return this.mb_id;
	}
	
	public String getWr_name(){
		return this.wr_name;
	}
	
	public String getBO_NOTICE(){
		return this.bo_notice;
	}
	
	public String getIMGPATH(){
		return this.imgpath;
	}
	
	public String getIMGFILE(){
		return this.imgfile;
	}
	
	public String getIMG720(){
		return this.img720;
	}
	
	public String getIMG480(){
		return this.img480;
	}
	
	public String getIMG240(){
		return this.img240;
	}
	
	public String getIMGFILES(){
		return this.imgfiles;
	}
	
	public String getWR_SUBJECT(){
		return this.wr_subject;
	}
	public String getWR_CONTENT(){
		return this.wr_content;
	}
	
	public String getMemo(){
		return this.memo;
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
	
	public String getNation(){
		return this.nation;
	}
}
