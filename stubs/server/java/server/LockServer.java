// Replacement of the app's own server (hosts *.example and 203.0.113.10 in the code) for runs and tests here.
// It answers the paths the app's code calls, in the formats the app's parsers read, from what it holds (Store).
// Start: java server.LockServer [host] [port]   (default 127.0.0.1 8080), or LockServer.start(host, port) in a test.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LockServer {
	private final HttpServer http;
	private final ExecutorService pool;
	final Store store = new Store();

	private LockServer(HttpServer http, ExecutorService pool) {
		this.http = http;
		this.pool = pool;
	}

	public static LockServer start(String host, int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(host, port), 0);
		ExecutorService pool = Executors.newFixedThreadPool(4);
		LockServer server = new LockServer(http, pool);
		http.createContext("/", exchange -> {
			try {
				Http request = new Http(exchange);
				synchronized (server.store) {
					server.handle(request);
				}
			} catch (Exception e) {
				e.printStackTrace();
				byte[] body = ("{\"status\":\"error\",\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(500, body.length);
				exchange.getResponseBody().write(body);
			} finally {
				exchange.close();
			}
		});
		http.setExecutor(pool);
		http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The base URL the app's server setting should name, e.g. http://127.0.0.1:8080. */
	public String url() {
		return "http://" + http.getAddress().getHostString() + ":" + port();
	}

	/** The sign-in code last "sent" to a phone; the stand-in prints it instead of sending an SMS. */
	public String codeFor(String phone) {
		synchronized (store) {
			return store.codeFor(phone);
		}
	}

	/** Sets an online parameter of the app (e.g. "gdt_kp"): a string, or a map where the app reads an object; null removes it. */
	public void param(String key, Object value) {
		synchronized (store) {
			if (value == null) {
				store.params.remove(key);
			} else {
				store.params.put(key, value);
			}
		}
	}

	/**
	 * Sets the money tasks the server offers (tests only: it holds none of its own), as
	 * getTaskList.json answers them: id, name, type, reward, icon_url, package_name, side_tasks (maps
	 * with id, type, reward, duration, info, ...).
	 */
	public void tasks(List<Map<String, Object>> tasks) {
		synchronized (store) {
			store.tasks.clear();
			store.tasks.addAll(tasks);
		}
	}

	/**
	 * Puts up an entry list (entry/getEntryList.xml?id=...): maps with id, text, status, match, intent, image (optional)
	 * and extras (a map of strings), as EntryParser reads them; null puts back the list the server starts with.
	 */
	public void entries(String id, List<Map<String, Object>> entries) {
		synchronized (store) {
			List<Map<String, Object>> list = entries == null ? Entries.defaults(id) : new ArrayList<>(entries);
			if (list == null) {
				store.entries.remove(id);
			} else {
				store.entries.put(id, list);
			}
		}
	}

	/**
	 * Puts up an ad (ad/getAdItem.xml?id=...): a map of the item's attributes as PushUtils.parseAdItems reads them (name,
	 * title, info, space, versions, packageName); the server adds its icon, two screenshots and apk. null takes it down.
	 */
	public void ad(String id, Map<String, Object> item) {
		synchronized (store) {
			if (item == null) {
				store.ads.remove(id);
			} else {
				store.ads.put(id, new LinkedHashMap<>(item));
			}
		}
	}

	/** Puts a newer build of the app on the server (tests only): the update check names it, its apk is served. */
	public void release(String version, String info, byte[] apk) {
		synchronized (store) {
			store.release = Http.map("version", version, "info", info);
			store.releaseApk = apk;
		}
	}

	/**
	 * Adds count plain themes (ids 90001 on) to category classId, for tests of paging: the server ships three themes
	 * a category. They are the oldest and least downloaded, so the other lists show them last.
	 */
	public void pagingThemes(String classId, int count) {
		synchronized (store) {
			for (int i = 1; i <= count; i++) {
				Theme t = new Theme();
				t.id = String.valueOf(90000 + i);
				t.classId = classId;
				t.name = "分页" + i;
				t.updatetime = "2000-01-01 00:00:00";
				t.small = t.big = Store.png(12, 20, java.awt.Color.GRAY);
				store.themes.putIfAbsent(t.id, t);
			}
		}
	}

	/** Adds unlock sounds (ids 5003 on) until there are that many (tests only). */
	public void sounds(int count) {
		synchronized (store) {
			for (int i = 3; i <= count; i++) {
				store.soundPart(String.valueOf(5000 + i), "铃音" + i, 200 + 20 * i);
			}
		}
	}

	/** Adds a published theme (id 80001 on) by userId with that many likes (tests only), which makes them a designer. */
	public void designerTheme(String userId, int likes) {
		synchronized (store) {
			Theme t = new Theme();
			t.id = String.valueOf(80001 + store.themes.keySet().stream().filter(id -> id.startsWith("800")).count());
			t.classId = "9";
			t.userId = userId;
			t.name = "设计" + t.id;
			t.alike = likes;
			t.updatetime = "2000-01-01 00:00:00";
			t.small = t.big = Store.png(12, 20, java.awt.Color.GRAY);
			store.themes.put(t.id, t);
		}
	}

	/**
	 * Lists theme id in the DIY square (is_diy "0") with the switches of a background and a head image to change
	 * (extend "0000101"), as the app reads a theme's parts (tests only).
	 */
	public void editableTheme(String id) {
		synchronized (store) {
			Theme t = store.themes.get(id);
			t.isDiy = "0";
			t.extend = "0000101";
		}
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		String host = args.length > 0 ? args[0] : "127.0.0.1";
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		LockServer server = start(host, port);
		System.out.println("Replacement server for the lock-screen app listening on " + server.url());
	}

	private void handle(Http r) throws IOException {
		String p = r.path;
		String base = r.base();
		switch (p) {
		// The home page: the app reads the network time from its Date header (SaveTime)
		case "/":
			r.send(200, "text/html; charset=utf-8", "<html><body>锁屏</body></html>".getBytes(StandardCharsets.UTF_8));
			return;
		// Themes, in the XML lists
		case "/GetClass.xml": {
			StringBuilder sb = new StringBuilder("<classes>\n");
			for (String[] c : store.categories.values()) {
				if (c[2].equals(r.get("type", "0"))) {
					sb.append("<data id=\"").append(c[0]).append("\" name=\"").append(Http.esc(c[1]))
							.append("\" imgPath=\"").append(base).append("/res/class/").append(c[0]).append(".png\"/>\n");
				}
			}
			r.xml(sb.append("</classes>\n").toString());
			return;
		}
		case "/GetDownload.xml": {
			List<Theme> list = new ArrayList<>();
			for (Theme t : store.published()) {
				if (r.get("classId", null) == null || t.classId.equals(r.get("classId", null))) {
					list.add(t);
				}
			}
			packs(r, Store.latestFirst(list));
			return;
		}
		case "/GetHotDownload.xml": {
			// For a user (the home page's "liked" list) the themes they liked come first, then the other hot ones:
			// the home page goes on only when this list is not empty.
			List<Theme> list = Store.hotFirst(store.published());
			String user = r.get("shorttime_user_id", null);
			if (user != null) {
				list.sort(Comparator.comparing((Theme t) -> !store.goods.contains(user + "/" + t.id)));
			}
			packs(r, list);
			return;
		}
		case "/searchLock.xml":
			packs(r, search(r));
			return;
		case "/searchLockById.xml": {
			Theme t = store.themes.get(r.get("id", ""));
			r.xml("<packs>\n" + (t == null ? "" : t.packXml(base)) + "</packs>\n");
			return;
		}
		case "/getLockKeywords.xml": {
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
			int size = r.getInt("packNumForOnePage", 5);
			StringBuilder sb = new StringBuilder("<words>\n");
			for (String word : Http.page(words, (r.getInt("pageNum", 1) - 1) * size, size)) {
				sb.append("<word>").append(Http.esc(word)).append("</word>\n");
			}
			r.xml(sb.append("</words>\n").toString());
			return;
		}
		// Themes, in the JSON lists (start_page is an item offset here)
		case "/lock/getOwnLockByUserId.json": {
			List<Theme> list = new ArrayList<>();
			for (Theme t : store.themes.values()) {
				if (t.userId.equals(r.get("user_id", ""))) {
					list.add(t);
				}
			}
			items(r, Store.latestFirst(list), r.getInt("start_page", 0), r.getInt("size", 36));
			return;
		}
		case "/lock/searchLockByKey.json":
			items(r, search(r), r.getInt("start_page", 0), r.getInt("size", 36));
			return;
		case "/lock/getLockByUserId.json": {
			List<Theme> list = new ArrayList<>();
			for (Theme t : store.published()) {
				if ("0".equals(t.isDiy)) {
					list.add(t);
				}
			}
			items(r, Store.latestFirst(list), r.getInt("start_page", 0), r.getInt("size", 36));
			return;
		}
		// Audit: select pages from 1; update_res approves (1) or rejects (2)
		case "/manager/lockResServlet.json":
			if ("update_res".equals(r.get("method", ""))) {
				Theme t = store.themes.get(r.get("lock_id", ""));
				if (t == null) {
					r.fail("资源不存在");
					return;
				}
				t.audit = r.getInt("is_audit", t.audit);
				t.auditInfo = r.get("audit_info", "");
				t.isDiy = r.get("is_diy", t.isDiy);
				r.ok(t.resourceJson(base));
			} else {
				List<Theme> list = new ArrayList<>();
				for (Theme t : store.themes.values()) {
					if (t.audit == r.getInt("is_audit", 0)) {
						list.add(t);
					}
				}
				int size = r.getInt("size", 36);
				items(r, Store.latestFirst(list), (r.getInt("start_page", 1) - 1) * size, size);
			}
			return;
		// Likes
		case "/likeCountLock.html": {
			Theme t = store.themes.get(r.get("id", ""));
			String imei = r.get("imei", "null");
			boolean counted = false;
			if (t != null && (imei.equals("null") || store.likeDevices.computeIfAbsent(t.id, k -> new java.util.HashSet<>()).add(imei))) {
				t.alike++;
				counted = true;
			}
			r.send(t == null ? 404 : 200, "text/html; charset=utf-8", (t == null ? "no such lock" : (counted ? "ok " : "already ") + t.alike)
					.getBytes(StandardCharsets.UTF_8));
			return;
		}
		case "/lock/goodForLock.json": {
			Theme t = store.themes.get(r.get("lock_id", ""));
			if (t == null) {
				r.fail("资源不存在");
			} else if (!store.goods.add(r.get("user_id", "") + "/" + t.id)) {
				r.fail("您已经赞过了");
			} else {
				r.ok(Http.map("lock_id", t.id, "alike", t.alike));
			}
			return;
		}
		// Uploads: two files, then the record that makes them a theme pending audit
		case "/lock/fileUploadImg.json":
		case "/lock/fileUploadZip.json": {
			byte[] file = r.files.get("file");
			if (file == null || file.length == 0) {
				r.fail("没有上传文件");
				return;
			}
			String key = store.newId() + (p.endsWith("Img.json") ? ".png" : ".zip");
			store.uploads.put(key, file);
			r.ok(Http.map("path", base + "/upload/" + key));
			return;
		}
		case "/lock/addOwnLock.json": {
			byte[] zip = store.uploads.get(uploadKey(r.get("zippath", "")));
			byte[] img = store.uploads.get(uploadKey(r.get("imgspath", "")));
			String userId = r.get("user_id", "");
			if (zip == null || img == null || userId.length() == 0 || userId.equals("null")) {
				r.fail("上传的文件不存在");
				return;
			}
			Theme t = new Theme();
			t.id = store.newId();
			t.classId = "9";
			t.userId = userId;
			t.userName = String.valueOf(store.user(userId).get("name"));
			t.name = r.get("name", "未命名");
			t.introduction = r.get("introduction", t.name);
			t.updatetime = Store.now();
			t.isDiy = "0";
			t.audit = 0;
			t.zip = zip;
			t.big = img;
			byte[] small = store.uploads.get(uploadKey(r.get("samallimgpath", "")));
			t.small = small == null ? img : small;
			store.themes.put(t.id, t);
			r.ok(t.resourceJson(base));
			return;
		}
		// Designers
		case "/lock/GoodNumList.json": {
			List<Map<String, Object>> list = new ArrayList<>();
			for (Theme t : store.published()) {
				if (!t.userId.equals("0") && list.stream().noneMatch(d -> d.get("user_id").equals(t.userId))) {
					list.add(store.designer(t.userId));
				}
			}
			list.sort((a, b) -> (Integer) b.get("good_num") - (Integer) a.get("good_num"));
			r.ok(list);
			return;
		}
		case "/lock/userGetByUserId.json":
			if (r.get("user_id", null) == null) {
				r.fail("缺少user_id");
			} else if (!store.users.containsKey(r.get("user_id", "")) && store.themes.values().stream().noneMatch(t -> t.userId.equals(r.get("user_id", "")))) {
				r.fail("用户不存在");
			} else {
				r.ok(store.designer(r.get("user_id", "")));
			}
			return;
		// Parts (editor and changing-background lists, XML like the theme lists)
		case "/ComponentGetByLockId.json":
		case "/ComponentGetByClassId.json":
		case "/ComponentGetByLockStyle.json": {
			List<Theme.Part> list = new ArrayList<>();
			String id = r.get("id", "");
			String style = r.get("style", "");
			for (Theme.Part part : store.parts.values()) {
				if (p.endsWith("LockId.json") ? part.lockId.equals(id)
						: p.endsWith("ClassId.json") ? part.classId.equals(id)
						: part.classId.equals("9") && (style.length() == 0 || part.style.equals(style))) {
					list.add(part);
				}
			}
			int size = r.getInt("packNumForOnePage", 20);
			StringBuilder sb = new StringBuilder("<packs>\n");
			for (Theme.Part part : Http.page(list, (r.getInt("pageNum", 1) - 1) * size, size)) {
				sb.append(part.xml(base));
			}
			r.xml(sb.append("</packs>\n").toString());
			return;
		}
		case "/LockCustomGet.json": {
			List<Map<String, Object>> types = new ArrayList<>();
			for (String[] t : store.diyTypes) {
				String icon = "";
				for (Theme.Part part : store.parts.values()) {
					if (icon.length() == 0 && part.classId.equals(t[2])) {
						icon = base + "/part/" + part.id + "/" + part.id + "small.png";
					}
				}
				types.add(Http.map("id", t[0], "text", t[1], "imageUrl", icon, "classId", t[2],
						"time", "2016-07-01 10:00:00", "type", t[3], "fixedType", t[4]));
			}
			r.ok(types);
			return;
		}
		// Pages the app opens in a web view
		case "/HtmlGetByPh.json": {
			String phone = r.get("phoneBrand", "") + " " + r.get("phoneModel", "");
			r.html(phone.trim() + " 锁屏设置", "<ol><li>在系统设置中把锁屏方式设为“无”。</li><li>允许本应用自启动，并在锁屏上显示。</li>"
					+ "<li>在省电管理中把本应用设为不受限制。</li></ol>");
			return;
		}
		// The help list's pages (res/xml/help.xml)
		case "/help/set_lock_screen.html":
			r.html("怎么设置锁屏？", "<ol><li>在“推荐”页挑选一个锁屏，或在“本地”页选择自己的锁屏。</li>"
					+ "<li>在它的页面点“设为锁屏”；收费的锁屏需要积分。</li>"
					+ "<li>在设置中保持“开启锁屏”打开。那里的“系统锁屏”会打开手机自己的锁屏设置，最好设为“无”。</li></ol>");
			return;
		case "/help/set_password.html":
			r.html("怎么设置密码？", "<ol><li>打开“设置”，找到“无密码”、“九宫格密码”和“数字密码”三项。</li>"
					+ "<li>选择“九宫格密码”并绘制两次，或选择“数字密码”并输入密码。</li>"
					+ "<li>要取消密码，选择“无密码”并输入当前的密码。</li></ol>");
			return;
		case "/ApkUpload/GetHtmlPath.Html":
			r.html("关注我们", "<p>版本：" + Http.esc(r.get("version", "")) + "</p>");
			return;
		case "/share.html": {
			Theme t = store.themes.get(r.get("id", ""));
			if (t == null) {
				r.html("锁屏", "<p>自定义锁屏</p>");
			} else {
				r.html(t.name, "<p>" + Http.esc(t.introduction) + "</p><img src=\"" + t.smallUrl(base) + "\"><p><a href=\""
						+ t.zipUrl(base) + "\">下载</a></p>");
			}
			return;
		}
		default:
			if (files(r, p) || money(r, p)) {
				return;
			}
			r.send(404, "application/json; charset=utf-8", ("{\"status\":\"error\",\"message\":\"no such path " + p + "\"}")
					.getBytes(StandardCharsets.UTF_8));
		}
	}

	private List<Theme> search(Http r) {
		List<String> words = Arrays.asList(r.get("name", "").split("[,，]"));
		List<Theme> list = new ArrayList<>();
		for (Theme t : store.published()) {
			if (t.matches(words)) {
				list.add(t);
			}
		}
		return Store.hotFirst(list);
	}

	private static String uploadKey(String url) {
		int at = url.indexOf("/upload/");
		return at < 0 ? "" : url.substring(at + 8);
	}

	private void packs(Http r, List<Theme> list) throws IOException {
		int size = r.getInt("packNumForOnePage", 10);
		StringBuilder sb = new StringBuilder("<packs>\n");
		for (Theme t : Http.page(list, (r.getInt("pageNum", 1) - 1) * size, size)) {
			sb.append(t.packXml(r.base()));
		}
		r.xml(sb.append("</packs>\n").toString());
	}

	private void items(Http r, List<Theme> list, int offset, int size) throws IOException {
		List<Object> data = new ArrayList<>();
		for (Theme t : Http.page(list, offset, size)) {
			data.add(t.listJson(r.base()));
		}
		r.ok(data);
	}

	/** Stored files: theme zips (a download counts) and previews, parts, uploads, avatars, icons. */
	private boolean files(Http r, String p) throws IOException {
		String[] s = p.split("/");
		if (s.length == 4 && s[1].equals("res") && s[2].equals("class") && store.categoryColors.containsKey(s[3].replace(".png", ""))) {
			r.send(200, "image/png", Store.png(96, 96, store.categoryColors.get(s[3].replace(".png", ""))));
			return true;
		}
		if (s.length == 4 && s[1].equals("res") && store.themes.containsKey(s[2])) {
			Theme t = store.themes.get(s[2]);
			if (s[3].equals(t.id + ".zip")) {
				t.download++;
				r.send(200, "application/zip", t.zip);
			} else if (s[3].equals(t.id + "small.png")) {
				r.send(200, "image/png", t.small);
			} else if (s[3].equals(t.id + "big.png")) {
				r.send(200, "image/png", t.big);
			} else {
				return false;
			}
			return true;
		}
		if (s.length == 4 && s[1].equals("part") && store.parts.containsKey(s[2])) {
			Theme.Part part = store.parts.get(s[2]);
			if (s[3].equals(part.id + ".zip")) {
				part.download++;
				r.send(200, part.zip[0] == 'P' ? "application/zip" : part.zip[0] == 'R' ? "audio/wav" : "image/png", part.zip);
			} else if (s[3].equals(part.id + "small.png") || part.classId.equals("4") && s[3].matches(part.id + "small_(number|nine|voice)\\.png")) {
				// a skin has a preview for each password form (ScreenPasswordSkin.getSmallPicture)
				r.send(200, "image/png", part.small);
			} else if (s[3].equals(part.id + "big.png")) {
				r.send(200, "image/png", part.big);
			} else {
				return false;
			}
			return true;
		}
		if (s.length == 3 && s[1].equals("upload") && store.uploads.containsKey(s[2])) {
			r.send(200, s[2].endsWith(".zip") ? "application/zip" : "image/png", store.uploads.get(s[2]));
			return true;
		}
		if (s.length == 3 && s[1].equals("update") && store.release != null && s[2].equals("app-" + store.release.get("version") + ".apk")) {
			r.send(200, "application/vnd.android.package-archive", store.releaseApk);
			return true;
		}
		if (s.length == 4 && s[1].equals("ad") && store.ads.containsKey(s[2])) {
			// An ad's icon, its two screenshots (a phone's shape) and its app
			if (s[3].equals(s[2] + ".apk")) {
				r.send(200, "application/vnd.android.package-archive", ("PK-apk-" + s[2]).getBytes(StandardCharsets.UTF_8));
			} else if (s[3].equals("icon.png")) {
				r.send(200, "image/png", Store.png(96, 96, new java.awt.Color(0xf08a5d)));
			} else if (s[3].matches("img[12]\\.png")) {
				r.send(200, "image/png", Store.png(120, 200, new java.awt.Color(s[3].equals("img1.png") ? 0x5aa9e6 : 0x4caf6a)));
			} else {
				return false;
			}
			return true;
		}
		if (s.length == 3 && s[1].equals("avatar") && store.avatars.containsKey(s[2])) {
			r.send(200, "image/png", store.avatars.get(s[2]));
			return true;
		}
		if (p.startsWith("/money/taskImg/") || p.startsWith("/shop/")) {
			r.send(200, "image/png", Store.png(96, 96, new java.awt.Color(0xcccccc)));
			return true;
		}
		return false;
	}

	/** The points/money module: profile, friends, ranking, shop, orders, addresses, binding, sign-in; only a listed task pays. */
	private boolean money(Http r, String p) throws IOException {
		String base = r.base();
		String userId = r.get("user_id", r.get("my_id", ""));
		switch (p) {
		case "/OrderReturn/getAllShop.json":
			r.ok(Http.page(store.products, r.getInt("startPage", 0), r.getInt("size", 20)));
			return true;
		case "/OrderReturn/getProductById.json":
			for (Map<String, Object> product : store.products) {
				if (product.get("id").equals(r.get("productId", ""))) {
					r.ok(product);
					return true;
				}
			}
			r.fail("商品不存在");
			return true;
		case "/OrderReturn/getOrderForm.json": {
			List<Map<String, Object>> mine = new ArrayList<>();
			for (Map<String, Object> order : store.orders) {
				if (order.get("user_id").equals(userId)) {
					mine.add(order);
				}
			}
			r.ok(Http.page(mine, r.getInt("startPage", 0), r.getInt("size", 20)));
			return true;
		}
		case "/OrderReturn/addOrderForm.json":
		case "/OrderReturn/addFictitiousOrderForm.json": {
			Map<String, Object> product = null;
			for (Map<String, Object> each : store.products) {
				if (each.get("id").equals(r.get("product_id", ""))) {
					product = each;
				}
			}
			if (product == null || userId.length() == 0) {
				r.fail("商品不存在");
				return true;
			}
			Map<String, Object> user = store.user(userId);
			double cost = (Double) product.get("value") * Math.max(1, r.getInt("num", 1));
			if ((Double) user.get("money") < cost) {
				r.fail("余额不足");
				return true;
			}
			user.put("money", (Double) user.get("money") - cost);
			Map<String, Object> order = Http.map("id", store.newId(), "user_id", userId, "product_id", product.get("id"),
					"name", product.get("name"), "num", r.getInt("num", 1), "value", cost, "time", Store.now(), "status", "0");
			store.orders.add(order);
			r.ok(order);
			return true;
		}
		case "/OrderReturn/getAddress.json":
			r.ok(store.addresses.getOrDefault(userId, new ArrayList<>()));
			return true;
		case "/OrderReturn/updateAddress.json": {
			List<Map<String, Object>> list = store.addresses.computeIfAbsent(userId, k -> new ArrayList<>());
			Map<String, Object> address = Http.map("id", store.newId(), "address_code", r.get("address_code", ""),
					"home_number", r.get("home_number", ""), "user_name", r.get("user_name", ""), "phone", r.get("phone", ""),
					"zip_code", r.get("zip_code", ""), "info", r.get("info", ""));
			list.removeIf(a -> a.get("address_code").equals(address.get("address_code")) && a.get("info").equals(address.get("info")));
			list.add(address);
			r.ok(address);
			return true;
		}
		case "/money/friendGetByUserId.json": {
			List<Map<String, Object>> friends = new ArrayList<>();
			for (Map<String, Object> user : store.users.values()) {
				if (userId.equals(user.get("inviter"))) {
					friends.add(Http.map("user_id", user.get("user_id"), "name", user.get("name"), "sex", user.get("sex"),
							"icon_url", user.get("icon_url"), "income", user.get("income")));
				}
			}
			r.ok(Http.page(friends, r.getInt("start_page", 0), r.getInt("size", 20)));
			return true;
		}
		case "/money/moneyUserPicture.json": {
			byte[] file = r.files.get("file");
			if (file == null || userId.length() == 0) {
				r.fail("没有上传文件");
				return true;
			}
			String key = userId + "_" + store.newId() + ".png";
			store.avatars.put(key, file);
			store.user(userId).put("icon_url", base + "/avatar/" + key);
			r.ok(Http.map("icon_url", base + "/avatar/" + key, "path", "/avatar/" + key));
			return true;
		}
		case "/money/friendIncom.json": {
			Map<String, Object> user = store.user(userId);
			long friends = store.users.values().stream().filter(u -> userId.equals(u.get("inviter"))).count();
			r.ok(List.of(Http.map("user_id", userId, "money", user.get("money"), "income", user.get("income"),
					"friend_num", friends, "friend_income", 0.0)));
			return true;
		}
		case "/money/userUpdate.json": {
			Map<String, Object> user = store.user(userId);
			put(user, "sex", r.get("sex", null));
			put(user, "icon_url", r.get("icon_url", null));
			put(user, "name", r.get("nick", null));
			put(user, "phone", r.get("phone", null));
			put(user, "birthday", r.get("birthday", null));
			put(user, "imei", r.get("imei", null));
			r.ok(user);
			return true;
		}
		case "/money/friendAdd.json": {
			Map<String, Object> user = store.user(userId);
			String code = r.get("code", "");
			Map<String, Object> inviter = null;
			for (Map<String, Object> each : store.users.values()) {
				if (code.equals(each.get("user_id"))) {
					inviter = each;
				}
			}
			if (inviter == null || inviter == user) {
				r.fail("邀请码无效");
			} else if (user.get("inviter") != null) {
				r.fail("请勿重复添加邀请码");
			} else {
				user.put("inviter", inviter.get("user_id"));
				user.put("invitation_code", code);
				r.ok(user);
			}
			return true;
		}
		case "/lock/sendCode.json":
			if (r.get("phone", "").length() < 11) {
				r.fail("手机号不正确");
			} else {
				store.sendCode(r.get("phone", ""));
				r.ok(Http.map("phone", r.get("phone", "")));
			}
			return true;
		case "/lock/BindingPhone.json": {
			String phone = r.get("phone", "");
			if (phone.length() == 0 || !r.get("obtain", "").equals(store.codeFor(phone))) {
				r.fail("验证码错误");
				return true;
			}
			Map<String, Object> user = store.user(userId);
			user.put("phone", phone);
			put(user, "imei", r.get("imei", null));
			r.ok(user);
			return true;
		}
		case "/lock/bindWechatAndQQ.json": {
			Map<String, Object> user = store.user(userId);
			put(user, "qq_app_id", r.get("qq_app_id", null));
			put(user, "wechat_app_id", r.get("wechat_app_id", null));
			put(user, "unionid", r.get("unionid", null));
			put(user, "name", r.get("name", null));
			put(user, "sex", r.get("sex", null));
			put(user, "icon_url", r.get("icon_url", null));
			r.ok(user);
			return true;
		}
		case "/lock/login.json": {
			// Sign-in stand-in: a phone with the code it was sent, or a QQ/WeChat id as the sign-in SDK hands it over.
			String phone = r.get("phone", "");
			String[] keys = {"qq_app_id", "wechat_app_id", "unionid"};
			Map<String, Object> found = null;
			if (phone.length() > 0) {
				if (!r.get("obtain", "").equals(store.codeFor(phone))) {
					r.fail("验证码错误");
					return true;
				}
				for (Map<String, Object> each : store.users.values()) {
					if (phone.equals(each.get("phone"))) {
						found = each;
					}
				}
			} else {
				for (String key : keys) {
					for (Map<String, Object> each : store.users.values()) {
						if (r.get(key, null) != null && r.get(key, null).equals(each.get(key))) {
							found = each;
						}
					}
				}
			}
			if (found == null) {
				found = store.user(store.newId());
				put(found, "phone", phone.length() > 0 ? phone : null);
				for (String key : keys) {
					put(found, key, r.get(key, null));
				}
				put(found, "name", r.get("name", null));
				put(found, "sex", r.get("sex", null));
				put(found, "icon_url", r.get("icon_url", null));
				put(found, "imei", r.get("imei", null));
			}
			r.ok(found);
			return true;
		}
		case "/activity/money_user_top/getRankingList.json": {
			List<Map<String, Object>> income = new ArrayList<>();
			List<Map<String, Object>> friends = new ArrayList<>();
			for (Map<String, Object> user : store.users.values()) {
				long n = store.users.values().stream().filter(u -> user.get("user_id").equals(u.get("inviter"))).count();
				income.add(Http.map("user_id", user.get("user_id"), "name", user.get("name"), "icon_url", user.get("icon_url"),
						"value", user.get("income")));
				friends.add(Http.map("user_id", user.get("user_id"), "name", user.get("name"), "icon_url", user.get("icon_url"),
						"value", n));
			}
			income.sort((a, b) -> Double.compare((Double) b.get("value"), (Double) a.get("value")));
			friends.sort((a, b) -> Long.compare((Long) b.get("value"), (Long) a.get("value")));
			List<Map<String, Object>> orders = new ArrayList<>(store.orders);
			java.util.Collections.reverse(orders);
			r.json(Http.map("status", "ok", "time", r.get("time", ""), "orderList", orders, "firendsList", friends, "incomeList", income));
			return true;
		}
		case "/update/check.json": {
			// The newest build held here, if any (none at first).
			List<Map<String, Object>> builds = new ArrayList<>();
			if (store.release != null) {
				Map<String, Object> build = new LinkedHashMap<>(store.release);
				build.put("url", base + "/update/app-" + build.get("version") + ".apk");
				builds.add(build);
			}
			r.ok(builds);
			return true;
		}
		case "/app/params.json": {
			Map<String, Object> params = new LinkedHashMap<>(store.params);
			params.put("status", "ok");
			r.json(params);
			return true;
		}
		case "/entry/getEntryList.xml":
			r.xml(Entries.list(store, r.get("id", ""), r.base()));
			return true;
		case "/search/web.html":
			r.html(r.get("key", ""), Entries.searchPage(store, r.get("key", ""), r.base()));
			return true;
		case "/ad/getAdItem.xml": {
			// The ad of the id, if one was put up, with the server's pictures and apk; else an empty list.
			StringBuilder sb = new StringBuilder("<ad_items>\n");
			String id = r.get("id", "");
			if (store.ads.containsKey(id)) {
				sb.append("<ad_item");
				Theme.attr(sb, "id", id);
				for (Map.Entry<String, Object> e : store.ads.get(id).entrySet()) {
					Theme.attr(sb, e.getKey(), String.valueOf(e.getValue()));
				}
				for (String file : new String[] {"icon", "img1", "img2"}) {
					Theme.attr(sb, file, base + "/ad/" + id + "/" + file + ".png");
				}
				Theme.attr(sb, "apk", base + "/ad/" + id + "/" + id + ".apk");
				sb.append("/>\n");
			}
			r.xml(sb.append("</ad_items>\n").toString());
			return true;
		}
		case "/money/getTaskList.json": {
			// Only the tasks put on the list (none of its own); a side task paid to the user comes back finished.
			List<Map<String, Object>> list = new ArrayList<>();
			for (Map<String, Object> task : store.tasks) {
				Map<String, Object> copy = new LinkedHashMap<>(task);
				List<Map<String, Object>> sides = new ArrayList<>();
				for (Map<String, Object> side : sides(task)) {
					Map<String, Object> each = new LinkedHashMap<>(side);
					each.put("main_task_id", task.get("id"));
					each.put("finished", store.reward(userId, task.get("id"), side.get("id")) != null);
					sides.add(each);
				}
				copy.put("side_tasks", sides);
				list.add(copy);
			}
			r.ok(list);
			return true;
		}
		case "/money/recordReward.json": {
			// Pays a side task of a listed task once per user; anything else earns nothing.
			Map<String, Object> task = null;
			Map<String, Object> side = null;
			for (Map<String, Object> each : store.tasks) {
				for (Map<String, Object> step : sides(each)) {
					if (each.get("id").equals(r.get("task_id", "")) && step.get("id").equals(r.get("side_task_id", ""))) {
						task = each;
						side = step;
					}
				}
			}
			if (side == null || userId.length() == 0) {
				r.fail("没有可领取的奖励");
				return true;
			}
			if (store.reward(userId, task.get("id"), side.get("id")) != null) {
				r.fail("奖励已领取");
				return true;
			}
			double money = Double.parseDouble(String.valueOf(side.get("reward")));
			Map<String, Object> user = store.user(userId);
			user.put("money", (Double) user.get("money") + money);
			user.put("income", (Double) user.get("income") + money);
			store.rewards.add(Http.map("user_id", userId, "task_id", task.get("id"), "side_task_id", side.get("id"),
					"title", task.get("name"), "money", money, "time", System.currentTimeMillis(), "task_type", side.get("type"),
					"task_icon", task.get("icon_url"), "provider_name", task.getOrDefault("provider_name", "自家"),
					"package_name", task.get("package_name"), "date", Store.now()));
			r.ok(Http.map("money", user.get("money")));
			return true;
		}
		case "/money/getTaskRecord.json": {
			// One record per task the user was paid for: the first and the last payment.
			Map<Object, Map<String, Object>> records = new LinkedHashMap<>();
			for (Map<String, Object> each : store.rewards) {
				if (each.get("user_id").equals(userId)) {
					Map<String, Object> record = records.computeIfAbsent(each.get("task_id"), k -> Http.map("task_id", k,
							"provider_name", each.get("provider_name"), "package_name", each.get("package_name"), "date", each.get("date")));
					record.put("finish_time", each.get("date"));
				}
			}
			r.ok(new ArrayList<>(records.values()));
			return true;
		}
		case "/money/getIncomeList.json": {
			List<Map<String, Object>> incomes = new ArrayList<>();
			for (Map<String, Object> each : store.rewards) {
				if (each.get("user_id").equals(userId)) {
					incomes.add(Http.map("title", each.get("title"), "money", each.get("money"), "time", each.get("time"),
							"task_type", each.get("task_type"), "task_icon", each.get("task_icon")));
				}
			}
			r.ok(incomes);
			return true;
		}
		case "/cpc/ads.json":
			r.json(Http.map("ads", new ArrayList<>()));
			return true;
		case "/weather/getWeather.json": {
			Map<String, Object> weather = Weather.of(r.get("code", null));
			if (weather == null) {
				r.send(404, "application/json; charset=utf-8", "{\"status\":\"error\",\"message\":\"no such city\"}"
						.getBytes(StandardCharsets.UTF_8));
			} else {
				r.json(weather);
			}
			return true;
		}
		default:
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> sides(Map<String, Object> task) {
		Object sides = task.get("side_tasks");
		return sides == null ? new ArrayList<>() : (List<Map<String, Object>>) sides;
	}

	private static void put(Map<String, Object> user, String key, String value) {
		if (value != null && !value.equals("null")) {
			user.put(key, value);
		}
	}
}
