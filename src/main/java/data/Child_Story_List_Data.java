/*
 * Holds one list entry together with response-level values (code, message, count, cate_list) as
 * strings, filled by setters and read by getters with no conversion. Because both levels share one
 * object, a caller that builds one instance per entry repeats the response values in each. Unset
 * fields are null.
 */
package data;

public class Child_Story_List_Data {
	/**
	 * These fields are package-private, so code in package data may touch them directly.
	 */
	String code , message , count;
	String cate_list;
	/**
	 * The image values imgpath, imgfile, img720 and imgfiles are stored as separate strings, and
	 * nothing here joins a path to a file name, so callers must combine them.
	 */
	String wr_id , bo_notice , imgpath , imgfile , img720 , imgfiles , wr_subject  ,  wr_content , ca_name;
	/**
	 * Counts such as wr_comment and wr_good stay text, so parsing them, and handling null or
	 * non-numeric values, falls to the reader.
	 */
	String wr_comment , wr_good;
	/**
	 * The ten numbered slots wr_1 to wr_10 have no fixed meaning in this class; each is stored and
	 * returned verbatim through its own setter and getter.
	 */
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
	
	public void setWR_ID(String id){
		this.wr_id = id;
	}
	
	public void setBO_NOTICE(String notice){
		this.bo_notice = notice;
	}
	
	public void setIMGPATH(String imgpath){
		this.imgpath = imgpath;
	}
	
	
	public void setIMGFILE(String imgfile){
		this.imgfile = imgfile;
	}
	
	public void setIMG720(String img){
		this.img720 = img;
	}

	public void setIMGFILES(String imgfiles){
		this.imgfiles = imgfiles;
	}

	public void setWR_SUBJECT(String subject){
		this.wr_subject = subject;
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
	
	/**
	 * wr_datetime is kept as received, not parsed into a date type, so ordering or formatting it
	 * is the caller's job.
	 */
	public void setWR_DATETIME(String date){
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
	
	public String getWR_ID(){
		return this.wr_id;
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
	
	public String getIMGFILES(){
		return this.imgfiles;
	}
	public String getWR_SUBJECT(){
		return this.wr_subject;
	}
	public String getWR_CONTENT(){
		return this.wr_content;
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
}
