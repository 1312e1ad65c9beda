/*
 * Carries a tapped cell's values as the obj of the Message the adapters post; the receiver reads
 * them through the getters. STGLISTVAdapter fills title, content, image URL, thumbnail, link and
 * board table. STGVAdapter fills column count and puts the web URL into both url and Link.
 */
package staggeredgrid;

public class StaggeredGrid_Main_Data {
    String menu_id;
    String title;
    String content;
    String url;
    String thum_url;
    String Link;
    String col_count;
    String bo_table;
    /**
     * No shown adapter sets this, so it stays null unless setBbstype is called.
     */
    String bbstype;

    public void setMENU_ID(String id) {
        this.menu_id = id;
    }

    public void setTITLE(String title) {
        this.title = title;
    }

    public void setCONTENT(String content) {
        this.content = content;
    }

    public void setURLS(String url) {
        this.url = url;
    }

    public void setThum_url(String thum_url) {
        this.thum_url = thum_url;
    }

    public void setLink(String link) {
        this.Link = link;
    }

    public void setBbstype(String bbstype) {
        this.bbstype = bbstype;
    }

    public void setCol_count(String col_count) {
        this.col_count = col_count;
    }

    public void setBo_table(String bo_table) {
        this.bo_table = bo_table;
    }

    public String getMENU_ID() {
        return menu_id;
    }

    public String getTITLE() {
        return this.title;
    }

    public String getCONTENT() {
        return content;
    }

    public String getURLS() {
        return url;
    }

    public String getThum_url() {
        return thum_url;
    }

    public String getLink() {
        return Link;
    }

    public String getCol_count() {
        return col_count;
    }

    public String getBo_table() {
        return bo_table;
    }

    public String getBbstype() {
        return bbstype;
    }

}
