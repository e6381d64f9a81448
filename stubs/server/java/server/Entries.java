// Replacement of the app's own server: the entry lists (entry/getEntryList.xml?id=...) in the format EntryParser
// reads, and the web search page that the search entries open.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Entries {
	/** The points switch (list 28): on, the price times 1, from level 1. */
	static final String SWITCH_STATUS = "1", POINT = "1", LEVEL_LIMIT = "1";
	/** App hot words (list 15): searched in the phone's app market. */
	static final String[] APP_WORDS = {"天气", "相机", "音乐", "日历"};

	private Entries() {
	}

	/**
	 * The list of an id: 28 the points switch, 16 web hot words (the themes' most used keywords), 15 app hot
	 * words. Lists of ads, offers, pushes and plug-ins (24, 33, 1065, 1078, 1079, 1088, ...) are empty: no ad here.
	 */
	static String list(Store store, String id, String base) {
		StringBuilder sb = new StringBuilder("<entrys id=\"").append(Http.esc(id)).append("\">\n");
		switch (id) {
		case "28":
			entry(sb, "28_0", "积分开关", SWITCH_STATUS, "", "", Http.map("Point", POINT, "LevelLimit", LEVEL_LIMIT));
			break;
		case "16": {
			int n = 0;
			for (String word : keywords(store)) {
				entry(sb, "16_" + n++, word, "1", "EntryMatcherSearch", base + "/search/web.html?key={search_key}",
						Http.map("title", "快搜"));
			}
			break;
		}
		case "15":
			for (int i = 0; i < APP_WORDS.length; i++) {
				entry(sb, "15_" + i, APP_WORDS[i], "1", "EntryMatcherSearchApk", "market://search?q={search_key}", Http.map());
			}
			break;
		default:
			break;
		}
		return sb.append("</entrys>\n").toString();
	}

	/** The web search page: the published themes whose name or keywords hold the key. */
	static String searchPage(Store store, String key, String base) {
		StringBuilder sb = new StringBuilder("<ul>");
		for (Theme t : store.published()) {
			if (t.matches(java.util.Arrays.asList(key.split("\\s+")))) {
				sb.append("<li><img src=\"").append(t.smallUrl(base)).append("\">").append(Http.esc(t.name)).append("</li>");
			}
		}
		return sb.append("</ul>").toString();
	}

	/** The keywords of the published themes, the most used first. */
	static List<String> keywords(Store store) {
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (Theme t : store.published()) {
			for (String word : t.keywords.split("[,，]")) {
				if (word.trim().length() > 0) {
					counts.merge(word.trim(), 1, Integer::sum);
				}
			}
		}
		List<String> words = new ArrayList<>(counts.keySet());
		words.sort((a, b) -> counts.get(b) - counts.get(a));
		return words;
	}

	private static void entry(StringBuilder sb, String id, String text, String status, String match, String intent,
			Map<String, Object> extras) {
		sb.append("<entry id=\"").append(id).append("\" text=\"").append(Http.esc(text)).append("\" status=\"").append(status)
				.append("\" match=\"").append(match).append("\" intent=\"").append(Http.esc(intent)).append("\">\n");
		for (Map.Entry<String, Object> e : extras.entrySet()) {
			sb.append("<extra key=\"").append(e.getKey()).append("\" value=\"").append(Http.esc(String.valueOf(e.getValue())))
					.append("\"/>\n");
		}
		sb.append("</entry>\n");
	}
}
