/*
 * Holds one grid or list entry's values as public fields, each with a setter and getter. Both
 * adapters read it in getView, and copy parts of it into StaggeredGrid_Main_Data when a cell is
 * tapped. The width and height setters take strings and parse them into ints.
 */
package staggeredgrid;

public class StaggeredGrid_Item {

    public String menu_id;
    /**
     * Used as the Message code on tap; STGLISTVAdapter treats 4 as the case that shows the play
     * button.
     */
    public int type;
    /**
     * STGVAdapter compares this with "celltype1" to pin the title strip to the cell's bottom.
     */
    public String celltype;
    /**
     * Read by both adapters; STGLISTVAdapter calls length on it, so it must not be null there.
     */
    public String subject;
    /**
     * In STGVAdapter, "1" hides the title strip.
     */
    public String is_subject;
    public String content;
    public String memo;
    public String mb_id;
    public String mb_icon;
    /**
     * Passed unchanged to Color.parseColor, so it needs its own "#" prefix.
     */
    public String fieldcolor;
    public String bo_table;
    public String col_count;
    public String url;
    public String thum_url;
    public String web_url;
    public String count;
    public String code;
    public String message;
    public String banner_img;
    public String banner_link;
    public String datetime;
    /**
     * The width and height default to 0 until their setters run.
     */
    public int width;
    public int height;

    public void setMENU_ID(String id) {
        this.menu_id = id;
    }

    public void setTYPE(int type) {
        this.type = type;
    }

    public void setCELLTYPE(String tag) {
        this.celltype = tag;
    }

    public void setDateTime(String time) {
        this.datetime = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMemo(String msg) {
        this.memo = msg;
    }

    public void setMb_id(String mb_id) {
        this.mb_id = mb_id;
    }

    public void setMb_icon(String mb_icon) {
        this.mb_icon = mb_icon;
    }

    public void setFieldcolor(String fcolor) {
        this.fieldcolor = fcolor;
    }

    public void setCol_count(String col_count) {
        this.col_count = col_count;
    }

    public void setBo_table(String bo_table) {
        this.bo_table = bo_table;
    }

    public void setWEB_URL(String web) {
        this.web_url = web;
    }

    public void setSUBJECT(String subject) {
        this.subject = subject;
    }

    public void setIS_SUBJECT(String subject) {
        this.is_subject = subject;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public void setThum_url(String url) {
        this.thum_url = url;
    }

    /**
     * Integer.parseInt throws NumberFormatException on null, empty or non-numeric input. Example:
     * "320" gives 320, while "320px" throws.
     */
    public void setWIDTH(String width) {
        this.width = Integer.parseInt(width);
    }

    /**
     * Parses the same way as setWIDTH.
     */
    public void setHEIGHT(String height) {
        this.height = Integer.parseInt(height);
    }

    public void setCOUNT(String count) {
        this.count = count;
    }

    public String getCOUNT() {
        return count;
    }

    public String getMENU_ID() {
        return menu_id;
    }

    public String getCELLTYPE() {
        return this.celltype;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getMb_id() {
        return mb_id;
    }

    public String getMb_icon() {
        return mb_icon;
    }

    public String getContent() {
        return content;
    }

    public String getMemo() {
        return memo;
    }

    public String getFieldcolor() {
        return fieldcolor;
    }

    public String getBo_table() {
        return bo_table;
    }

    public String getCol_count() {
        return col_count;
    }

    public int getTYPE() {
        return type;
    }

    public String getWEB_URL() {
        return web_url;
    }

    public String getSUBJECT() {
        return subject;
    }

    public String getIS_SUBJECT() {
        return is_subject;
    }

    public String getURL() {
        return url;
    }

    public String getThum_url() {
        return thum_url;
    }

    public int getWIDTH() {
        return width;
    }

    public int getHEIGHT() {
        return height;
    }

    public void setCODE(String code) {
        this.code = code;
    }

    public void setMESSAGE(String message) {
        this.message = message;
    }

    public String getCODE() {
        return code;
    }

    public String getMESSAGE() {
        return message;
    }

    public void setBANNER_IMG(String banner) {
        this.banner_img = banner;
    }

    public void setBANNER_LINK(String link) {
        this.banner_link = link;
    }

    public String getBANNER_IMG() {
        return banner_img;
    }

    public String getBANNER_LINK() {
        return banner_link;
    }

}
