// Replacement of the app's own server (hosts *.example and 203.0.113.10 in the code) for runs and tests here.
// One lock-screen theme as the server holds it, and the three forms the app reads it in.
package server;

import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Theme {
	String id;
	String classId;
	String name;
	String userId = "0";
	String userName = "";
	String introduction = "";
	String keywords = "";
	String version = "1.0";
	String updatetime;
	String extend = "0000000";
	String componentclass = "";
	int bgType;
	int pointspay;
	float rated = 4.5f;
	int download;
	int alike;
	/** "0" = a DIY (custom) theme, "1" = a made one, as the app's is_diy reads. */
	String isDiy = "1";
	/** 0 = pending, 1 = approved, 2 = rejected; shipped themes are approved. */
	int audit = 1;
	String auditInfo = "";
	byte[] zip;
	byte[] small;
	byte[] big;

	String zipUrl(String base) {
		return base + "/res/" + id + "/" + id + ".zip";
	}

	String smallUrl(String base) {
		return base + "/res/" + id + "/" + id + "small.png";
	}

	String bigUrl(String base) {
		return base + "/res/" + id + "/" + id + "big.png";
	}

	String zipSize() {
		return String.format(Locale.ROOT, "%.2fKB", (zip == null ? 0 : zip.length) / 1024.0);
	}

	boolean matches(List<String> words) {
		for (String word : words) {
			String w = word.trim().toLowerCase(Locale.ROOT);
			if (w.length() > 0 && (name.toLowerCase(Locale.ROOT).contains(w) || keywords.toLowerCase(Locale.ROOT).contains(w))) {
				return true;
			}
		}
		return false;
	}

	/** A &lt;pack/&gt; element of the XML lists (GetDownload.xml and the others). */
	String packXml(String base) {
		StringBuilder sb = new StringBuilder("<pack");
		attr(sb, "id", id);
		attr(sb, "classId", classId);
		attr(sb, "extend", extend);
		attr(sb, "componentclass", componentclass);
		attr(sb, "userName", userName);
		attr(sb, "user_id", userId);
		attr(sb, "samallimgpath", smallUrl(base));
		attr(sb, "name", name);
		attr(sb, "version", version);
		attr(sb, "updatetime", updatetime);
		attr(sb, "imgspath", bigUrl(base));
		attr(sb, "zippath", zipUrl(base));
		attr(sb, "zipsize", zipSize());
		attr(sb, "pointspay", String.valueOf(pointspay));
		attr(sb, "rated", String.valueOf(rated));
		attr(sb, "bgType", String.valueOf(bgType));
		attr(sb, "download", String.valueOf(download));
		attr(sb, "alike", String.valueOf(alike));
		attr(sb, "zipName", id + ".zip");
		attr(sb, "introduction", introduction);
		attr(sb, "keywords", keywords);
		return sb.append("/>\n").toString();
	}

	static void attr(StringBuilder sb, String name, String value) {
		sb.append(' ').append(name).append("=\"").append(Http.esc(value)).append('"');
	}

	/** An item of the JSON lists (lock/*.json and the audit list). */
	Map<String, Object> listJson(String base) {
		return Http.map("lock_id", id, "userId", userId, "userName", userName, "name", name, "keywords", keywords,
				"version", version, "updateTime", updatetime, "samallImgPath", smallUrl(base), "imgsPath", bigUrl(base),
				"zipPath", zipUrl(base), "zipSize", zipSize(), "pointsPay", String.valueOf(pointspay), "keyPath", id + ".zip",
				"goodNum", String.valueOf(alike), "bgType", String.valueOf(bgType), "classId", classId,
				"downNum", String.valueOf(download), "extend", extend, "introduction", introduction, "is_diy", isDiy,
				"is_audit", String.valueOf(audit), "audit_info", auditInfo);
	}

	/** The one resource that addOwnLock.json answers with. */
	Map<String, Object> resourceJson(String base) {
		return Http.map("lock_id", id, "userName", userName, "user_id", userId, "name", name, "introduction", introduction,
				"keywords", keywords, "version", version, "updatetime", updatetime, "samallimgpath", smallUrl(base),
				"imgspath", bigUrl(base), "zippath", zipUrl(base), "zipsize", zipSize(), "pointspay", pointspay,
				"download", download, "alike", alike, "extend", extend, "zipName", id + ".zip", "bgType", bgType,
				"classId", classId, "componentclass", componentclass, "is_diy", isDiy, "is_audit", audit);
	}

	/** A part (wallpaper, background, skin...) that the editors list by class and the themes are made of. */
	static final class Part {
		String id;
		String classId;
		String name;
		String style = "";
		String lockId = "";
		int download;
		byte[] zip;
		byte[] small;
		byte[] big;

		String xml(String base) {
			StringBuilder sb = new StringBuilder("<pack");
			attr(sb, "id", id);
			attr(sb, "classId", classId);
			attr(sb, "name", name);
			attr(sb, "resourceName", name);
			attr(sb, "style", style);
			attr(sb, "lock_id", lockId);
			attr(sb, "samallimgpath", base + "/part/" + id + "/" + id + "small.png");
			attr(sb, "imgspath", base + "/part/" + id + "/" + id + "big.png");
			attr(sb, "zippath", base + "/part/" + id + "/" + id + ".zip");
			attr(sb, "zipsize", String.format(Locale.ROOT, "%.2fKB", zip.length / 1024.0));
			attr(sb, "download", String.valueOf(download));
			return sb.append("/>\n").toString();
		}
	}
}
