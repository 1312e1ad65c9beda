package localserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The searchable boards of the local server (posts.tsv, and the posts written while it runs) and
 * its members (members.tsv).
 */
public class Posts {
	static final int PAGE = 10;
	static final String[] KEYS = { "bo_notice", "imgpath", "img480", "imgfiles", "wr_comment", "wr_good", "wr_1", "wr_2", "wr_3", "wr_4",
			"wr_5", "wr_6", "wr_7", "wr_8", "wr_9", "wr_10" };
	/** Posts written while the server runs, newest first, in the columns of posts.tsv. */
	static final List<String[]> WRITTEN = new ArrayList<String[]>();

	/** get_list2.php: a board's posts, newest written first, whose subject or content holds the keyword, page by page. */
	static String list(Map<String, String> params) throws IOException {
		String keyword = params.getOrDefault("keyword", "");
		List<String[]> rows = new ArrayList<String[]>();
		List<String[]> all = new ArrayList<String[]>(WRITTEN);
		all.addAll(LocalServer.rows("posts.tsv"));
		for (String[] row : all) {
			if (row[0].equals(params.get("bo_table")) && (row[2].contains(keyword) || row[3].contains(keyword))) {
				rows.add(row);
			}
		}
		int page = Integer.parseInt(params.getOrDefault("page", "0"));
		return Feeds.page(Feeds.keys("posts.tsv"), rows, page, PAGE, KEYS).insert(1, "\"msg\":\"\",\"cate_list\":\"\",").toString();
	}

	/** write_act.php: adds a post to its board. */
	static synchronized String write(Map<String, String> params) throws IOException {
		String[] fields = { "bo_table", "wr_subject", "wr_content", "nick_name", "password" };
		for (String field : fields) {
			if (params.getOrDefault(field, "").isEmpty()) {
				return "{\"code\":\"101\",\"msg\":\"" + field + " is missing\"}";
			}
		}
		int id = 900 + WRITTEN.size() + 1;
		WRITTEN.add(0, new String[] { params.get("bo_table"), String.valueOf(id), params.get("wr_subject"), params.get("wr_content"), params.get("wr_content"),
				params.get("nick_name"), "", "2026-12-16 12:00", "0", "", "", "", "Guest" });
		return "{\"code\":\"000\",\"msg\":\"\"}";
	}

	/** login.php: checks a member's id and password. */
	static String login(Map<String, String> params) throws IOException {
		for (String[] member : LocalServer.rows("members.tsv")) {
			if (member[0].equals(params.get("mb_id")) && member[1].equals(params.get("mb_password"))) {
				return "{\"code\":\"000\",\"msg\":\"Welcome, " + member[2] + "\"}";
			}
		}
		return "{\"code\":\"102\",\"msg\":\"The ID or the password is wrong.\"}";
	}
}
