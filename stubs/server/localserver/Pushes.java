package localserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The push server's part of the local server: the push box feed (pushes.tsv) and the device tokens. */
public class Pushes {
	/** The tokens registered while the server runs, by device uuid. */
	public static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();

	/** The pushes dated after last_update, newest first, and the newest date as the next last_update. */
	static String update(Map<String, String> params) throws IOException {
		String since = params.getOrDefault("last_update", "");
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] row : LocalServer.rows("pushes.tsv")) {
			if (row[4].compareTo(since) > 0) {
				rows.add(0, row);
			}
		}
		StringBuilder sb = new StringBuilder("{\"code\":\"000\",\"count\":\"").append(rows.size()).append("\",\"last_update\":\"")
				.append(rows.isEmpty() ? since : rows.get(0)[4]).append("\",\"jdata\":[");
		String[] keys = { "bid", "ptype", "petc", "msg", "date", "pimg", "url" };
		for (int i = 0; i < rows.size(); i++) {
			sb.append(i == 0 ? "{" : ",{");
			for (int k = 0; k < keys.length; k++) {
				sb.append(k == 0 ? "" : ",").append('"').append(keys[k]).append("\":\"").append(rows.get(i)[k].replace("\"", "\\\"")).append('"');
			}
			sb.append('}');
		}
		return sb.append("]}").toString();
	}

	/** Keeps a device's token; answers in res whether both were given. */
	static String insertToken(Map<String, String> params) {
		String uuid = params.get("uuid");
		String token = params.get("push_id");
		if (uuid == null || token == null || token.isEmpty()) {
			return "<res>fail</res>";
		}
		TOKENS.put(uuid, token);
		return "<res>success</res>";
	}
}
