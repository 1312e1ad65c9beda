/*
 * Holds the content description for one screen: the owning activity, the screen size, a background
 * image URL and two raw Vectors of types and views. The static nested classes are plain holders
 * for those view kinds, such as gallery, music, movie, spacer, image and web entries. Every View
 * holder except ViewMusic carries an int type.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;

import java.util.Vector;

public class ContentsData {

	Activity activity;
	int idx;
	int lcd_h;
	int lcd_w;
	/**
	 * The Vectors are raw, so readers must cast each element to the holder class they expect.
	 */
	Vector types = new Vector();
	Vector views = new Vector();
	String background_url;
	
	
	public static class GallerLinks{
		String types;
		String links;
		int x;
		int y;
		int w;
		int h;
	}
	public static class GaleryInfo{
		Vector infos = new Vector();
	}
	public static class ViewGallery{
		int type;
		int gallery_w;
		int gallery_h;
		Vector imgs = new Vector();
		Vector links = new Vector();
		
	}
	public static class MusicSrc{
		int type;
		Vector title = new Vector();
		Vector value = new Vector();
	}
	public static class ViewMusic{
		Vector musics = new Vector();
	}
	public static class MoreSrc{
		String type;//movie_popup
		String value;
	}
	public static class MovieSrc{
		String src;
		String thumbnail;
	}
	public static class ViewMovie{
		int type;
		Vector movies = new Vector();
		Vector links = new Vector();
		int x;
		int y;
		int w;
		int h;
		Vector mores = new Vector();
	}
	
	public static class ViewSpace{
		int type;
		int space_h;
	}
	public static class UrlInView {
		String url;
		String type;
		int x;
		int y;
		int w;
		int h;
		String imgUrl;
	}
	public static class ViewSoloImage {
		int type;
		int x;
		int y;
		int w;
		int h;
		String style;//left
		String url;
		Vector links = new Vector();
	}
	public static class ViewWeb {
		int type;
		String url;
		int gallery_h;
		int more;
	}
	
	/**
	 * Screen height and width are read once here, so later display changes are not reflected.
	 */
	public ContentsData(Activity activity)
	{
		this.activity=activity;
		lcd_h=activity.getWindowManager().getDefaultDisplay().getHeight();
		lcd_w=activity.getWindowManager().getDefaultDisplay().getWidth();
	}
}
