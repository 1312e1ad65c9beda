/*
 * Holds server endpoint addresses as public static values that other code reads directly. Most are
 * built when the class loads, by joining the base in main_url with a script name.
 */
package data;

public class App_Url {
	public static StringBuffer main_url = new StringBuffer().append("http://www.app-host.example/apps/");
	/**
	 * The join copies main_url's text once at load, so later appends to main_url leave the derived
	 * buffers unchanged.
	 */
	public static StringBuffer push_url = new StringBuffer().append(main_url + "push_update.php");
	public static StringBuffer get_list_url = new StringBuffer().append(main_url + "get_list2.php");
	public static StringBuffer get_folderable_list_url = new StringBuffer().append(main_url + "get_book_list.php");
	public static StringBuffer get_unfolderable_list_url = new StringBuffer().append(main_url + "get_list.php");
	public static StringBuffer get_top5 = new StringBuffer().append(main_url + "get_slide.php");
	/**
	 * This is a full address, not built from main_url.
	 */
	public static String staggeredgrid_menu_url = "http://www.app-host.example/apps/get_main.php";
	public static String staggeredgrid_list_url = "http://www.app-host.example/apps/get_main2.php";
	public static String video_list_url = "http://www.video-host.example/apps/get_video_list.php";
	public static StringBuffer write_url = new StringBuffer().append(main_url + "write_act.php");
	public static StringBuffer login_url = new StringBuffer().append(main_url + "login.php");

}
