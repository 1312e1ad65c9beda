/*
 * Holds a playlist string, a code and message pair, an index and a gotime integer, each with a
 * setter and getter.
 */
package staggeredgrid;

public class Video_Item {
    /**
     * The ints default to 0 and the strings to null until their setters run.
     */
    public int index;

    public String playlist;
    public String code;
    public String message;

    public int gotime;
    /**
     * Has no setter or getter, so it is reached only through the public field.
     */
    public String tmp;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlaylist(String url) {
        this.playlist = url;
    }

    public void setIndex(int idx) {
        this.index = idx;
    }

    public void setGotime(int gotime) {
        this.gotime = gotime;
    }

    public String getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public String getPlaylist() {
        return playlist;
    }

    public int getIndex() {
        return index;
    }

    public int getGotime() {
        return gotime;
    }
}
