package localserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The boards of the local server: menus (menus.tsv), their boards' posts (boards.tsv) and the
 * detail pages (details/ID.xml, or an image and a web block), in the list and detail formats that
 * MainListAct and MultiView read.
 */
public class Boards {
	static final int PAGE = 10;
	static final String LIST_URL = "http://www.app-host.example/apps/menu.php";
	static final String DETAIL_URL = "http://www.app-host.example/apps/detail.php";

	/** The posts of a board, in a category when one is given. */
	static List<String[]> posts(String table, String cate) throws IOException {
		List<String[]> posts = new ArrayList<String[]>();
		for (String[] row : LocalServer.rows("boards.tsv")) {
			if (row[0].equals(table) && (cate == null || cate.isEmpty() || row[2].equals(cate))) {
				posts.add(row);
			}
		}
		return posts;
	}

	/** A menu's tabs, top web rows and first page when no board is named; else that board's page. */
	static String menu(Map<String, String> params) throws IOException {
		String table = params.getOrDefault("bo_table", "");
		StringBuilder sb = new StringBuilder();
		if (table.isEmpty()) {
			List<String[]> tabs = new ArrayList<String[]>();
			for (String[] row : LocalServer.rows("menus.tsv")) {
				if (row[0].equals(params.get("menu"))) {
					tabs.add(row);
				}
			}
			if (tabs.isEmpty()) {
				return "";
			}
			table = tabs.get(0)[2];
			sb.append("<ppclub_menu_list menutype=\"A\" bgcolor=\"#FFFFFF\" textcolor=\"#212121\">\n");
			sb.append("<bbs_count><![CDATA[").append(tabs.size()).append("]]></bbs_count>\n");
			for (String[] tab : tabs) {
				String[] cates = tab[4].isEmpty() ? new String[0] : tab[4].split("%");
				sb.append("<bbs table=\"").append(tab[2]).append("\" style_web_url=\"").append(tab[3]).append("\" cate_count=\"").append(cates.length)
						.append("\"><title><![CDATA[").append(tab[1]).append("]]></title><cate_str><![CDATA[").append(tab[4]).append("]]></cate_str></bbs>\n");
				sb.append("<sec_web x=\"").append(tab[5]).append("\" y=\"").append(tab[6]).append("\" w=\"").append(tab[7]).append("\" h=\"").append(tab[8])
						.append("\"><![CDATA[").append(tab[9]).append("]]></sec_web>\n");
			}
		} else {
			sb.append("<ppclub_menu_list menutype=\"A\">\n");
		}
		list(sb, table, params);
		return sb.append("</ppclub_menu_list>\n").toString();
	}

	/** Up to PAGE posts, after the post idx when more=yes; totalpage is the board's post count. */
	static void list(StringBuilder sb, String table, Map<String, String> params) throws IOException {
		List<String[]> posts = posts(table, params.get("cate"));
		int start = 0;
		if ("yes".equals(params.get("more"))) {
			while (start < posts.size() && !posts.get(start)[1].equals(params.get("idx"))) {
				start++;
			}
			start++;
		}
		int end = Math.min(posts.size(), start + PAGE);
		sb.append("<list_count><![CDATA[").append(Math.max(0, end - start)).append("]]></list_count>\n");
		sb.append("<url><![CDATA[").append(DETAIL_URL).append("]]></url>\n");
		for (int i = start; i < end; i++) {
			String[] p = posts.get(i);
			sb.append("<content linktype=\"").append(p[6]).append("\" url=\"").append(p[7]).append("\">")
					.append("<curpage><![CDATA[").append(i + 1 - start).append("]]></curpage>")
					.append("<totalpage><![CDATA[").append(posts.size()).append("]]></totalpage>")
					.append("<b_title><![CDATA[").append(p[3]).append("]]></b_title>")
					.append("<b_db_table><![CDATA[").append(p[0]).append("]]></b_db_table>")
					.append("<b_id><![CDATA[").append(p[1]).append("]]></b_id>")
					.append("<b_img><![CDATA[").append(p[4]).append("]]></b_img>")
					.append("<b_content><![CDATA[").append(p[5]).append("]]></b_content></content>\n");
		}
	}

	/** The detail page of post idx, or of its neighbour in the direction dirr (r next, l previous). */
	static String detail(Map<String, String> params) throws IOException {
		List<String[]> posts = posts(params.get("bo_table"), null);
		int at = -1;
		for (int i = 0; i < posts.size(); i++) {
			if (posts.get(i)[1].equals(params.get("idx"))) {
				at = i;
			}
		}
		String dir = params.getOrDefault("dirr", "");
		if (at < 0) {
			at = Integer.parseInt(params.getOrDefault("curpage", "1")) - 1;
		} else if (dir.equals("r")) {
			at++;
		} else if (dir.equals("l")) {
			at--;
		}
		if (at < 0 || at >= posts.size()) {
			return "";
		}
		String[] p = posts.get(at);
		StringBuilder sb = new StringBuilder();
		sb.append("<contents idx=\"").append(p[1]).append("\" curpage=\"").append(at + 1).append("\" totalpage=\"").append(posts.size())
				.append("\" datecolor=\"#FFFFFF\" date=\"2026-12-0").append(at % 9 + 1).append("\" table=\"").append(p[0]).append("\">\n");
		sb.append("<subject titlecolor=\"#FFFFFF\" bgcolor=\"#FAFAFA\" fieldcolor=\"#212121\"><![CDATA[").append(p[3]).append("]]></subject>\n");
		Path blocks = LocalServer.DATA.resolve("details").resolve(p[1] + ".xml");
		if (Files.exists(blocks)) {
			sb.append(Files.readString(blocks));
		} else {
			sb.append("<view type=\"5\" x=\"0\" y=\"0\" w=\"320\" h=\"160\" style=\"center\"><src><![CDATA[")
					.append(p[4].trim().isEmpty() ? "http://www.app-host.example/img/detail1.png" : p[4]).append("]]></src></view>\n");
			sb.append("<view type=\"4\" h=\"200\" more=\"NO\"><![CDATA[http://www.app-host.example/pages/detail_web.html]]></view>\n");
		}
		return sb.append("</contents>\n").toString();
	}
}
