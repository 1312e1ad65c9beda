/*
 * Carries one detail record as strings: a result code and message, followed by the fields declared
 * below. Callers fill it through the setters and read it through the getters. Nothing is parsed,
 * combined or checked, and unset fields stay null.
 */
package data;

/************************************상세내용 데이터*******************************************************************************************/
public class List_Search_Detail_Data {
	String code , message;
	/**
	 * imgcount is text and is not checked against imgfiles or bf_nos, so keeping the count
	 * consistent with those values is the caller's job.
	 */
	String wr_id , wr_subject , bf_nos , imgpath , imgfiles , imgcount , wr_content , wr_link1 , wr_comment ;
	/**
	 * is_good and wr_good are separate, so setting one does not touch the other and a reader must
	 * keep them in step itself.
	 */
	String nick_name , ca_name , is_good , wr_good , mb_id ;
	/**
	 * gps1 and gps2 stay strings, so a caller that needs coordinates must parse each and handle
	 * null or non-numeric text.
	 */
	String tel , addr , gps1 , gps2;
	/**
	 * The three thumbnail fields are independent of youtube and of each other; nothing here
	 * derives them from the video value.
	 */
	String wr_datetime  , youtube , youtube_thumb1 , youtube_thumb2 , youtube_thumb3 , wr_name;
	
	/**
	 * The code and message sit on the same object as the record fields, so one instance carries
	 * both the result status and the content.
	 */
	public void setCODE(String code){
		this.code = code;
	}
	public void setMESSAGE(String message){
		this.message = message;
	}
	public void setMB_ID(String id){
		this.mb_id = id;
	}
	
	public void setWR_ID(String wr_id){
		this.wr_id = wr_id;
	}
	public void setWR_NAME(String wr_name) {
		this.wr_name = wr_name;
	}
	/**
	 * nick_name and wr_name are set separately, so one does not stand in for the other.
	 */
	public void setNICK_NAME(String nickname){
		this.nick_name = nickname;
	}
	public void setCA_NAME(String ca){
		this.ca_name = ca;
	}
	
	public void setWR_SUBJECT(String subject){
		this.wr_subject = subject;
	}
	public void setIMGCOUNT(String count) {
		this.imgcount = count;
	}
	public void setIMGPATH(String imgpath){
		this.imgpath = imgpath;
	}	
	public void setIMGFILES(String imgfiles){
		this.imgfiles = imgfiles;
	}
	public void setBF_NOS(String nos){
		this.bf_nos = nos;
	}
	public void setWR_CONTENT(String content){
		this.wr_content = content;
	}
	public void setWR_LINK1(String link) {
		this.wr_link1 = link;
	}

	public void setWR_COMMENT(String comment){
		this.wr_comment = comment;
	}
	public void setIS_GOOD(String good){
		this.is_good = good;
	}
	public void setWR_GOOD(String good){
		this.wr_good = good;
	}
	public void setTEL(String tel){
		this.tel = tel;
	}
	public void setADDR(String addr){
		this.addr = addr;
	}
	public void setGPS1(String gps1){
		this.gps1 = gps1;
	}
	public void setGPS2(String gps2){
		this.gps2 = gps2;
	}
	/**
	 * The date-time is stored as received, not parsed, so sorting by it compares text.
	 */
	public void setWR_DATETIME(String time){
		this.wr_datetime = time;
	}
	public void setYOUTUBE(String youtube){
		this.youtube = youtube;
	}
	public void setYOUTUBE_THUMB1(String thumb) {
		this.youtube_thumb1 = thumb;
	}
	public void setYOUTUBE_THUMB2(String thumb) {
		this.youtube_thumb2 = thumb;
	}

	public void setYOUTUBE_THUMB3(String thumb) {
		this.youtube_thumb3 = thumb;
	}
	
	
	
	
	
	
	public String getCODE(){
		return this.code ;
	}
	
	public String getMESSAGE(){ 
		return this.message;
	}
	
	public String getMB_ID(){ 
		return this.mb_id;
	}
	
	public String getWR_ID(){
		return this.wr_id;
	}
	
	public String getNICK_NAME(){
		return this.nick_name;
	}
	
	public String getCA_NAME(){
		return this.ca_name;
	}
	
	public String getWR_SUBJECT(){
		return this.wr_subject;
	}
	
	public String getIMGCOUNT() {
		return this.imgcount;
	}
	
	public String getIMGPATH(){
		return this.imgpath;
	}
	
	public String getIMGFILES(){
		return this.imgfiles;
	}
	public String getBF_NOS(){
		return this.bf_nos;
	}
	public String getWR_CONTENT(){
		return this.wr_content;
	}
	public String getWR_LINK1() {
		return this.wr_link1;
	}	
	public String getWR_COMMENT(){
		return this.wr_comment;
	}
	public String getIS_GOOD(){
		return this.is_good;
	}
	public String getWR_GOOD(){
		return this.wr_good;
	}
	public String getTEL(){
		return this.tel;
	}
	public String getADDR(){
		return this.addr;
	}
	public String getGPS1(){
		return this.gps1;
	}
	public String getGPS2(){
		return this.gps2;
	}
	public String getWR_DATETIME(){
		return this.wr_datetime;
	}
	public String getYOUTUBE(){
		return this.youtube;
	}
	public String getYOUTUBE_THUMB1() {
		return this.youtube_thumb1;
	}
	public String getYOUTUBE_THUMB2() {
		return this.youtube_thumb2;
	}
	public String getYOUTUBE_THUMB3() {
		return this.youtube_thumb3;
	}
}
