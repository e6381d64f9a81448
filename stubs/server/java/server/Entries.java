// Replacement of the app's own server: the entry lists (entry/getEntryList.xml?id=...) in the format EntryParser
// reads, and the web search page that the search entries open.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Entries {
	private Entries() {
	}

	/**
	 * The lists the server starts with: 28 the points switch (on, the price times 1, from level 1), 15 app hot words
	 * (searched in the phone's app market); null for the others. Until a list is put up, 16 holds the web hot words (the
	 * themes' most used keywords) and the others are empty: no ad, offer, push or plug-in (24, 33, 1065, 1079, 1088, ...).
	 */
	static List<Map<String, Object>> defaults(String id) {
		List<Map<String, Object>> list = new ArrayList<>();
		if (id.equals("28")) {
			list.add(Http.map("id", "28_0", "text", "积分开关", "status", "1", "extras", Http.map("Point", "1", "LevelLimit", "1")));
		} else if (id.equals("15")) {
			String[] words = {"天气", "相机", "音乐", "日历"};
			for (int i = 0; i < words.length; i++) {
				list.add(Http.map("id", "15_" + i, "text", words[i], "status", "1", "match", "EntryMatcherSearchApk",
						"intent", "market://search?q={search_key}"));
			}
		} else {
			return null;
		}
		return list;
	}

	/** The list of an id, as the store holds it. */
	static String list(Store store, String id, String base) {
		StringBuilder sb = new StringBuilder("<entrys id=\"").append(Http.esc(id)).append("\">\n");
		List<Map<String, Object>> list = store.entries.get(id);
		if (list == null && id.equals("16")) {
			list = new ArrayList<>();
			for (String word : keywords(store)) {
				list.add(Http.map("id", "16_" + list.size(), "text", word, "status", "1", "match", "EntryMatcherSearch",
						"intent", base + "/search/web.html?key={search_key}", "extras", Http.map("title", "快搜")));
			}
		}
		for (Map<String, Object> entry : list == null ? new ArrayList<Map<String, Object>>() : list) {
			entry(sb, entry);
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

	/** An entry: id, text, status, match, intent and image (if any) as attributes, its extras (a map) as extra elements. */
	private static void entry(StringBuilder sb, Map<String, Object> entry) {
		sb.append("<entry");
		for (String key : new String[] {"id", "text", "status", "match", "intent", "image"}) {
			if (!key.equals("image") || entry.containsKey(key)) {
				Theme.attr(sb, key, String.valueOf(entry.getOrDefault(key, "")));
			}
		}
		sb.append(">\n");
		for (Map.Entry<?, ?> e : ((Map<?, ?>) entry.getOrDefault("extras", Http.map())).entrySet()) {
			sb.append("<extra key=\"").append(e.getKey()).append("\" value=\"").append(Http.esc(String.valueOf(e.getValue())))
					.append("\"/>\n");
		}
		sb.append("</entry>\n");
	}
}
