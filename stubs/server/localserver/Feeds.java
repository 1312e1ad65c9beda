package localserver;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The JSON boards of the local server: the staggered feeds (feed.tsv, banners.tsv) and the books
 * (books.tsv), a page at a time, and the read counts. A data file's first line names its columns,
 * which are the keys of its items.
 */
public class Feeds {
	static final int FEED_PAGE = 6;
	static final int BOOK_PAGE = 10;
	/** Reads counted while the server runs, by bo_table/wr_id. */
	public static final Map<String, Integer> READS = new ConcurrentHashMap<String, Integer>();

	/** get_main2.php: a board's feed (the gallery board G01 when none is named), page by page, with its banner. */
	static String feed(Map<String, String> params) throws IOException {
		String table = params.getOrDefault("bo_table", "");
		if (table.isEmpty()) {
			table = "G01";
		}
		String[] banner = { "", "", "" };
		for (String[] row : LocalServer.rows("banners.tsv")) {
			if (row[0].equals(table)) {
				banner = row;
			}
		}
		StringBuilder sb = page("feed.tsv", table, Integer.parseInt(params.getOrDefault("page", "0")), FEED_PAGE, new String[0]);
		if (sb == null) {
			return "{\"code\":\"100\",\"msg\":\"No such board\",\"banner\":\"\",\"banner_link\":\"\"}";
		}
		return sb.insert(1, "\"banner\":\"" + banner[1] + "\",\"banner_link\":\"" + banner[2] + "\",\"msg\":\"\",").toString();
	}

	/** get_book_list.php and get_list.php: a board's posts, page by page. */
	static String book(Map<String, String> params) throws IOException {
		StringBuilder sb = page("books.tsv", params.get("bo_table"), Integer.parseInt(params.getOrDefault("page", "0")), BOOK_PAGE, BOOK_KEYS);
		if (sb == null) {
			return "{\"code\":\"100\",\"count\":\"0\",\"msg\":\"No such board\"}";
		}
		return sb.insert(1, "\"msg\":\"\",\"cate_list\":\"\",\"about\":\"A book of the season\",").toString();
	}

	/** {"code":"000","count":N,"List":[...]}: page (from 0, of size rows) of the rows of table, with the empty extra keys; null when it has none. */
	static StringBuilder page(String file, String table, int page, int size, String[] extra) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] row : LocalServer.rows(file)) {
			if (row[0].equals(table)) {
				rows.add(row);
			}
		}
		return rows.isEmpty() ? null : page(keys(file), rows, page, size, extra);
	}

	/** The keys that the books do not keep. */
	static final String[] BOOK_KEYS = { "imgpath", "imgfiles", "imgfile480", "imgfile240", "wr_comment", "wr_good", "mb_id", "wr_1", "wr_2", "wr_3",
			"wr_4", "wr_5", "wr_6", "wr_7", "wr_8", "wr_9", "wr_10" };

	/** The column names of a data file, from its first line. */
	static String[] keys(String file) throws IOException {
		return Files.readAllLines(LocalServer.DATA.resolve(file)).get(0).substring(2).split("\t");
	}

	/** Page (from 0, of size rows) of rows, each an object of keys, with the empty extra keys. */
	static StringBuilder page(String[] keys, List<String[]> rows, int page, int size, String[] extra) {
		int from = page * size;
		int to = Math.min(rows.size(), from + size);
		StringBuilder sb = new StringBuilder("{\"code\":\"000\",\"count\":\"").append(Math.max(0, to - from)).append("\",\"List\":[");
		for (int i = from; i < to; i++) {
			sb.append(i == from ? "{" : ",{");
			for (int k = 0; k < keys.length; k++) {
				sb.append(k == 0 ? "" : ",").append('"').append(keys[k]).append("\":\"").append(rows.get(i)[k].replace("\"", "\\\"")).append('"');
			}
			for (String key : extra) {
				sb.append(",\"").append(key).append("\":\"\"");
			}
			sb.append('}');
		}
		return sb.append("]}");
	}

	/** readcount.php: counts one read of a post. */
	static String readCount(Map<String, String> params) {
		String key = params.get("bo_table") + "/" + params.get("wr_id");
		return "ok " + READS.merge(key, 1, Integer::sum);
	}

	/** The Kakao and board pages of a post. */
	static String postPage(String path, Map<String, String> params) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + params.get("bo_table") + "</title></head><body><h1>Post "
				+ params.get("wr_id") + " of " + params.get("bo_table") + "</h1><p>" + path + "</p></body></html>";
	}
}
