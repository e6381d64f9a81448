// Replacement of the app's own server (hosts *.example and 203.0.113.10 in the code) for runs and tests here.
// What the server holds, in memory: themes, parts, categories, users, likes, addresses, shop and orders,
// and the few themes it ships, drawn and zipped at start.
package server;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Store {
	final Map<String, Theme> themes = new LinkedHashMap<>();
	final Map<String, Theme.Part> parts = new LinkedHashMap<>();
	/** Category id → {id, name, type}; the icon is drawn from the colour. */
	final Map<String, String[]> categories = new LinkedHashMap<>();
	/** The DIY editor's part types (LockCustomGet.json): {id, text, classId, type codes, fixedType}. */
	final List<String[]> diyTypes = new ArrayList<>();
	final Map<String, Color> categoryColors = new LinkedHashMap<>();
	final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	final Map<String, byte[]> uploads = new LinkedHashMap<>();
	final Map<String, byte[]> avatars = new LinkedHashMap<>();
	final Set<String> goods = new HashSet<>();
	final Map<String, Set<String>> likeDevices = new LinkedHashMap<>();
	final Map<String, List<Map<String, Object>>> addresses = new LinkedHashMap<>();
	final List<Map<String, Object>> products = new ArrayList<>();
	final List<Map<String, Object>> orders = new ArrayList<>();
	final Map<String, String> phoneCodes = new LinkedHashMap<>();
	/** The money tasks on offer (money/getTaskList.json): none of its own; a test may put one up. */
	final List<Map<String, Object>> tasks = new ArrayList<>();
	/** The newest build of the app the update check names (version, info), and its apk; none at first. */
	Map<String, Object> release;
	byte[] releaseApk;
	/** Each side task paid to a user: user_id, task_id, side_task_id, title, money, time, task_type, task_icon, provider_name, package_name, date. */
	final List<Map<String, Object>> rewards = new ArrayList<>();
	/** The app's online parameters (/app/params.json): a string, or an object (a map) where the app reads one. */
	final Map<String, Object> params = new LinkedHashMap<>();
	/**
	 * The entry lists (entry/getEntryList.xml) by id, each entry a map of id, text, status, match, intent, image (if
	 * any) and extras (a map); the points switch and the app hot words at first (Entries.defaults).
	 */
	final Map<String, List<Map<String, Object>>> entries = new LinkedHashMap<>();
	/** The ads (ad/getAdItem.xml) by id, each a map of the item's attributes (name, title, info, ...); none at first. */
	final Map<String, Map<String, Object>> ads = new LinkedHashMap<>();
	private final Random random = new Random();
	private int nextId = 1000;

	Store() {
		entries.put("28", Entries.defaults("28"));
		entries.put("15", Entries.defaults("15"));
		category("31", "简约", new Color(0x3d8bd9));
		category("32", "自然", new Color(0x3aa55c));
		category("33", "炫酷", new Color(0x7b4bc4));
		category("36", "活力", new Color(0xe8743b));
		ship("101", "31", "晴空蓝", "2016-07-01", "蓝色,简约,纯色", new Color(0x5aa9e6), 0);
		ship("102", "32", "森林绿", "2016-07-02", "绿色,自然,纯色", new Color(0x4caf6a), 0);
		ship("103", "33", "暮光紫", "2016-07-03", "紫色,炫酷", new Color(0x8e5cc9), 0);
		ship("104", "36", "珊瑚橙", "2016-07-04", "橙色,活力", new Color(0xf08a5d), 20);
		// Older ones, so that each category holds a row of three (the category list shows full rows only).
		ship("108", "31", "月光灰", "2016-06-27", "灰色,简约,纯色", new Color(0x9e9e9e), 0);
		ship("109", "31", "奶茶棕", "2016-06-26", "棕色,简约,纯色", new Color(0xa1887f), 0);
		ship("110", "32", "湖水青", "2016-06-25", "青色,自然,纯色", new Color(0x00acc1), 0);
		ship("111", "32", "麦田金", "2016-06-24", "金色,自然", new Color(0xc9a227), 0);
		ship("112", "33", "午夜黑", "2016-06-23", "黑色,炫酷", new Color(0x263238), 0);
		ship("113", "33", "霓虹粉", "2016-06-22", "粉色,炫酷", new Color(0xe91e8c), 0);
		ship("114", "36", "柠檬黄", "2016-06-21", "黄色,活力,纯色", new Color(0xfdd835), 0);
		ship("115", "36", "樱桃红", "2016-06-20", "红色,活力", new Color(0xe53935), 0);
		// A user's DIY themes, which the DIY square (lock/getLockByUserId.json) lists in rows of three.
		diy("105", "薄荷拼贴", "2016-06-30", new Color(0x4db6ac));
		diy("106", "星空涂鸦", "2016-06-29", new Color(0x5c6bc0));
		diy("107", "午后拼图", "2016-06-28", new Color(0xffb74d));
		// DIY parts: a background (one allowed, fixed in place; fixedType 1 as the DIY template's
		// id_connection.xml names it), decorations and texts, each a zip of group.xml and its folder. Types 7
		// (texts) and 1 (photo frames, class 2: none here) start with the editor's own part,
		// assets/screen_diy/local_<id>.zip.
		diyTypes.add(new String[] {"11", "背景", "11", "5,1,2,3,4", "1"});
		diyTypes.add(new String[] {"12", "装饰", "12", "6", "12"});
		diyTypes.add(new String[] {"7", "文字", "7", "6", "7"});
		diyTypes.add(new String[] {"1", "相册", "2", "6", "2"});
		diyPart("1101", "11", "蓝色背景", "diybg1101", 0, 0, 480, 800, new Color(0x5aa9e6));
		diyPart("1102", "11", "绿色背景", "diybg1102", 0, 0, 480, 800, new Color(0x4caf6a));
		diyPart("1201", "12", "橙色方块", "deco1201", 140, 200, 200, 200, new Color(0xf08a5d));
		diyPart("1202", "12", "紫色方块", "deco1202", 60, 480, 120, 160, new Color(0x8e5cc9));
		textPart("7001", "问候", "早安", 80, new Color(0xffd54f));
		textPart("7002", "签名", "今天也要加油", 540, new Color(0x80deea));
		// Fonts (class 13) for the text parts' font tool: a zip holding a .ttf.
		fontPart("1301", "哥特体", "fonts/CarroisGothicSC-Regular.ttf");
		fontPart("1302", "手写体", "fonts/ComingSoon.ttf");
		// Unlock parts (type 14, one allowed, never deleted; fixedType 14 as the template's unlock group): a
		// nine-grid and a number lock, each a lock module whose folder holds its keys in display/.
		diyTypes.add(new String[] {"14", "解锁", "14", "5,1,3,4,6", "14"});
		lockPart("1401", "九宫格解锁", "<unlock_nine id=\"unlock_nine\" folder=\"unlock_nine\" x=\"90\" y=\"300\" width=\"300\" height=\"300\"/>", new Color(0x3d8bd9));
		lockPart("1402", "数字解锁", "<unlock_number id=\"unlock_number\" folder=\"unlock_number\" x=\"90\" y=\"260\" width=\"300\" height=\"400\"/>", new Color(0xf08a5d));
		// Unlock sounds (class 5): the file itself is the download, as the app keeps it (unlock.mp3).
		soundPart("501", "清脆水滴", 880);
		soundPart("502", "低沉钟声", 220);
		// Password skins (class 4): a zip of theme.xml and its button images; outlines (class 6): the masks.
		skinPart("701", "白键蓝底", Color.WHITE, new Color(0x3d8bd9));
		skinPart("702", "黑键橙底", Color.BLACK, new Color(0xf08a5d));
		outlinePart("801", "圆形轮廓", new Color(0x4caf6a), true);
		outlinePart("802", "方形轮廓", new Color(0x8e5cc9), false);
		products.add(Http.map("id", "1", "name", "手机话费10元", "type", "1", "value", 10.0, "stock", 100,
				"icon_url", "/shop/1.png", "info", "充值到绑定的手机号"));
		products.add(Http.map("id", "2", "name", "锁屏主题明信片", "type", "0", "value", 5.0, "stock", 20,
				"icon_url", "/shop/2.png", "info", "寄到收货地址"));
	}

	synchronized String newId() {
		return String.valueOf(nextId++);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private void category(String id, String name, Color color) {
		categories.put(id, new String[] {id, name, "0"});
		categoryColors.put(id, color);
	}

	private void ship(String id, String classId, String name, String day, String keywords, Color color, int points) {
		Theme t = new Theme();
		t.id = id;
		t.classId = classId;
		t.name = name;
		t.keywords = keywords;
		t.introduction = name + "纯色锁屏，滑动解锁";
		t.userName = "官方";
		t.pointspay = points;
		t.updatetime = day + " 10:00:00";
		t.zip = themeZip(id, color);
		t.small = png(120, 200, color);
		t.big = png(480, 800, color);
		themes.put(id, t);
		Theme.Part wallpaper = part("2" + id.substring(1), "3", name + "壁纸", color);
		wallpaper.lockId = id;
		wallpaper.zip = png(960, 800, color);
		Theme.Part bg = part("3" + id.substring(1), "1", name + "背景", color);
		bg.lockId = id;
		bg.zip = png(480, 800, color);
		Theme.Part baibian = part("4" + id.substring(1), "9", name + "百变背景", color);
		baibian.style = "plain";
		baibian.zip = zip(Http.map(baibian.id + "/bg/modules.xml", modules("bg").getBytes(StandardCharsets.UTF_8),
				baibian.id + "/bg/0.png", png(480, 800, color)));
	}

	private void diy(String id, String name, String day, Color color) {
		Theme t = new Theme();
		t.id = id;
		t.classId = "9";
		t.userId = "diy1";
		t.name = name;
		t.introduction = name;
		t.isDiy = "0";
		t.updatetime = day + " 10:00:00";
		t.zip = themeZip(id, color);
		t.small = png(120, 200, color);
		t.big = png(480, 800, color);
		themes.put(id, t);
	}

	/**
	 * A DIY part: group.xml holds one group whose folder holds its modules.xml and frame 0.png; the image
	 * carries the colour type that the editor and the save recolour it by.
	 */
	private void diyPart(String id, String classId, String name, String folder, int x, int y, int w, int h, Color color) {
		Theme.Part p = part(id, classId, name, color);
		String size = " width=\"" + w + "\" height=\"" + h + "\"";
		p.zip = zip(Http.map(id + "/group.xml", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<group id=\"" + folder + "\" folder=\""
				+ folder + "\" relative=\"1\" x=\"" + x + "\" y=\"" + y + "\"" + size + "/>\n").getBytes(StandardCharsets.UTF_8),
				id + "/" + folder + "/modules.xml", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<sub>\n<image id=\"" + folder
						+ "\" folder=\"" + folder + "\" imgcolortype=\"2\" x=\"0\" y=\"0\"" + size + "/>\n</sub>\n").getBytes(StandardCharsets.UTF_8),
				id + "/" + folder + "/0.png", png(w, h, color)));
	}

	/** An unlock part: group.xml holds one lock module; its folder's display/ holds the normal and pressed key. */
	private void lockPart(String id, String name, String module, Color color) {
		Theme.Part p = part(id, "14", name, color);
		String folder = module.replaceAll(".*folder=\"([^\"]*)\".*", "$1");
		p.zip = zip(Http.map(id + "/group.xml", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + module + "\n").getBytes(StandardCharsets.UTF_8),
				id + "/" + folder + "/display/nor.png", png(60, 60, color), id + "/" + folder + "/display/press.png", png(60, 60, Color.WHITE)));
	}

	/** A text part: group.xml holds one editable text. */
	private void textPart(String id, String name, String text, int y, Color color) {
		Theme.Part p = part(id, "7", name, color);
		p.zip = zip(Http.map(id + "/group.xml", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<text_edit id=\"text" + id + "\" folder=\"text"
				+ id + "\" x=\"40\" y=\"" + y + "\" width=\"400\" height=\"80\" gravity=\"1\" text=\"" + text + "\" color=\""
				+ String.format("#ff%06x", color.getRGB() & 0xffffff) + "\"/>\n").getBytes(StandardCharsets.UTF_8)));
	}

	/** A font: the test host's font file of that name (Robolectric's graphics runtime ships it), zipped. */
	private void fontPart(String id, String name, String font) {
		Theme.Part p = part(id, "13", name, Color.DARK_GRAY);
		try (java.io.InputStream in = Store.class.getResourceAsStream("/" + font)) {
			p.zip = zip(Http.map(id + "/fonts.ttf", in.readAllBytes()));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A password skin: number and pattern panels as theme.xml names them, each image a solid colour. */
	private void skinPart(String id, String name, Color text, Color button) {
		Theme.Part p = part(id, "4", name, button);
		Map<String, Object> files = new LinkedHashMap<>();
		String hex = String.format("#ff%06x", text.getRGB() & 0xffffff);
		StringBuilder number = new StringBuilder("<password support=\"true\" prompt_normal_text=\"输入密码\" prompt_wrong_text=\"密码错误\""
				+ " prompt_text_color=\"" + hex + "\" prompt_text_size=\"18\" btn_text_color=\"" + hex + "\" btn_text_size=\"24\"");
		for (int i = 1; i <= 10; i++) {
			number.append(" btn_").append(i).append("_text=\"").append(i % 10).append("\" btn_").append(i).append("_bg=\"btn_").append(i).append("_bg.png\"");
			files.put(id + "/btn_" + i + "_bg.png", png(8, 8, button));
		}
		String outline = " btn_normal_fg=\"btn_normal_fg.png\" btn_pressed_fg=\"btn_pressed_fg.png\" btn_mask=\"btn_mask.png\" btn_outline_mask=\"btn_outline_mask.png\"";
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<theme>\n" + number + outline + " input_1=\"input_1.png\" input_2=\"input_2.png\"/>\n"
				+ "<pattern support=\"true\" prompt_normal_text=\"绘制图案\" prompt_wrong_text=\"图案错误\" prompt_text_color=\"" + hex
				+ "\" prompt_text_size=\"18\" btn_normal_bg=\"btn_normal_bg.png\" btn_slide_bg=\"btn_slide_bg.png\" line_normal_color=\"" + hex
				+ "\" line_wrong_color=\"#ffff0000\"" + outline + "/>\n<speech support=\"false\" photo_outline=\"photo_outline.png\"/>\n</theme>\n";
		files.put(id + "/theme.xml", xml.getBytes(StandardCharsets.UTF_8));
		for (String image : new String[] {"btn_normal_fg", "btn_pressed_fg", "btn_mask", "btn_outline_mask", "input_1", "input_2", "btn_normal_bg", "btn_slide_bg", "photo_outline"}) {
			files.put(id + "/" + image + ".png", png(8, 8, image.contains("press") || image.contains("slide") || image.equals("input_2") ? text : button));
		}
		p.zip = zip(files);
	}

	/**
	 * A button outline. The editor unpacks it (top folder stripped) into the DIY skin's class folder: the masks stay
	 * there for editing, the foregrounds and input marks go into the skin's own folder, named by its fixed id 12345;
	 * the DIY key editor unpacks it into its outline folder and reads all of them from the top. input_2, the mark of
	 * a typed digit, is white.
	 * btn_mask is the shape a key keeps; the outline masks and foregrounds are drawn on top of a key, so their middle
	 * is clear (the foregrounds, of a pressed key, tinted).
	 */
	private void outlinePart(String id, String name, Color color, boolean round) {
		Theme.Part p = part(id, "6", name, color);
		Map<String, Object> files = new LinkedHashMap<>();
		for (String image : new String[] {"btn_normal_fg", "btn_pressed_fg", "input_1", "input_2", "photo_outline", "btn_mask", "btn_outline_mask"}) {
			byte[] png = image.startsWith("input") ? png(8, 8, image.equals("input_2") ? Color.WHITE : color)
					: image.equals("btn_mask") ? outline(Color.WHITE, round, 255) : outline(color, round, image.endsWith("fg") ? 0x60 : 0);
			files.put(id + "/" + image + ".png", png);
			if (!image.contains("mask")) {
				files.put(id + "/12345/" + image + ".png", png);
			}
		}
		p.zip = zip(files);
	}

	/** A short tone, as a RIFF/WAVE file (8 kHz, 8-bit mono, 0.2 s). */
	void soundPart(String id, String name, int hz) {
		Theme.Part p = part(id, "5", name, new Color(0x9e9e9e));
		int n = 1600;
		java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
				.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
		for (int i = 0; i < n; i++) {
			b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / 8000.0)));
		}
		p.zip = b.array();
	}

	private Theme.Part part(String id, String classId, String name, Color color) {
		Theme.Part p = new Theme.Part();
		p.id = id;
		p.classId = classId;
		p.name = name;
		p.small = png(120, 200, color);
		p.big = png(480, 800, color);
		parts.put(id, p);
		return p;
	}

	/**
	 * The plainest working theme: a background, a slider and one hot area that unlocks. The files sit
	 * in one top folder, which the app strips when it unzips.
	 */
	private static byte[] themeZip(String id, Color color) {
		String rects = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<rects unlock=\"1\">\n<rect id=\"0\" code=\"1\">\n"
				+ "<down_rect tx=\"190\" ty=\"620\" bx=\"290\" by=\"720\"/>\n"
				+ "<up_rect operation=\"0\" tx=\"0\" ty=\"0\" bx=\"480\" by=\"400\" id=\"0\"/>\n</rect>\n</rects>\n";
		Map<String, Object> files = new LinkedHashMap<>();
		String weather = "";
		if (id.equals("103")) {
			// The weather line as WeatherModule reads it: the icon of the sky (a picture each in its folder), then the text.
			weather = "<weather id=\"weather\" folder=\"weather\" x=\"40\" y=\"120\" width=\"400\" height=\"48\" gravity=\"1\""
					+ " text=\"image city weather low/high°C\"/>\n";
			String[] skies = {"sunny_day", "cloudy_day", "overcast_day", "rain_day", "snow_day", "thunderstorm", "fog_day", "null"};
			int[] colors = {0xffd54f, 0xe0e0e0, 0x9e9e9e, 0x4fc3f7, 0xffffff, 0x5e35b1, 0xbcaaa4, 0x757575};
			for (int i = 0; i < skies.length; i++) {
				files.put(id + "/weather/" + skies[i] + ".png", png(48, 48, new Color(colors[i])));
			}
		}
		files.put(id + "/modules.xml", modules("bg").replace("</sub>",
				"<image id=\"slider\" folder=\"unlock\" x=\"190\" y=\"620\" width=\"100\" height=\"100\"/>\n" + weather + "</sub>")
				.getBytes(StandardCharsets.UTF_8));
		files.put(id + "/rects.xml", rects.getBytes(StandardCharsets.UTF_8));
		files.put(id + "/bg/0.png", png(480, 800, color));
		files.put(id + "/unlock/0.png", png(100, 100, Color.WHITE));
		files.put(id + "/wallpaper.jpg", image(960, 800, color, "jpg"));
		return zip(files);
	}

	private static String modules(String folder) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<sub standard_width=\"480\" standard_height=\"800\" code_version=\"7\" acc_support=\"0\">\n"
				+ "<image id=\"" + folder + "\" folder=\"" + folder + "\" x=\"0\" y=\"0\" width=\"480\" height=\"800\"/>\n</sub>\n";
	}

	static byte[] png(int w, int h, Color color) {
		return image(w, h, color, "png");
	}

	static byte[] image(int w, int h, Color color, String format) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, w, h);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, format, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** A circle or square of the colour, 64 px, whose middle (all but a 4-px rim) has this alpha. */
	static byte[] outline(Color color, boolean round, int alpha) {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setComposite(java.awt.AlphaComposite.Src);
		g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
		for (int inset = 0; inset <= 4; inset += 4) {
			g.setColor(inset == 0 ? color : new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha));
			if (round) {
				g.fillOval(inset, inset, 64 - 2 * inset, 64 - 2 * inset);
			} else {
				g.fillRect(inset, inset, 64 - 2 * inset, 64 - 2 * inset);
			}
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	static byte[] zip(Map<String, Object> files) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (Map.Entry<String, Object> e : files.entrySet()) {
				zip.putNextEntry(new ZipEntry(e.getKey()));
				zip.write((byte[]) e.getValue());
				zip.closeEntry();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** The themes everyone sees: shipped and approved ones. */
	synchronized List<Theme> published() {
		List<Theme> list = new ArrayList<>();
		for (Theme t : themes.values()) {
			if (t.audit == 1) {
				list.add(t);
			}
		}
		return list;
	}

	static List<Theme> latestFirst(List<Theme> list) {
		list.sort(Comparator.comparing((Theme t) -> t.updatetime).reversed().thenComparing(t -> -Integer.parseInt(t.id)));
		return list;
	}

	static List<Theme> hotFirst(List<Theme> list) {
		list.sort(Comparator.comparingInt((Theme t) -> -t.download).thenComparingInt(t -> -t.alike).thenComparing(t -> t.id));
		return list;
	}

	synchronized Map<String, Object> user(String userId) {
		Map<String, Object> user = users.get(userId);
		if (user == null) {
			user = new LinkedHashMap<>(Http.map("user_id", userId, "name", "用户" + userId, "phone", "", "imei", "", "sex", "0",
					"birthday", "", "icon_url", "", "icon_path", "", "invitation_code", "", "qq_app_id", "",
					"wechat_app_id", "", "email", "", "unionid", "", "money", 0.0, "income", 0.0));
			users.put(userId, user);
		}
		return user;
	}

	/** A designer as the designer lists read one: good_num is the likes on the themes they made. */
	synchronized Map<String, Object> designer(String userId) {
		Map<String, Object> user = user(userId);
		int good = 0;
		for (Theme t : themes.values()) {
			if (userId.equals(t.userId)) {
				good += t.alike;
			}
		}
		return Http.map("user_id", userId, "name", user.get("name"), "sex", number(user.get("sex")),
				"icon_url", user.get("icon_url"), "good_num", good);
	}

	private static int number(Object value) {
		try {
			return Integer.parseInt(String.valueOf(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	synchronized String sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		phoneCodes.put(phone, code);
		System.out.println("[server] sign-in code for " + phone + ": " + code);
		return code;
	}

	/** The reward paid to the user for the side task, or null. */
	synchronized Map<String, Object> reward(String userId, Object taskId, Object sideTaskId) {
		for (Map<String, Object> each : rewards) {
			if (each.get("user_id").equals(userId) && each.get("task_id").equals(taskId) && each.get("side_task_id").equals(sideTaskId)) {
				return each;
			}
		}
		return null;
	}

	/** The code last sent to a phone, for tests (the stand-in sends no SMS). */
	synchronized String codeFor(String phone) {
		return phoneCodes.get(phone);
	}
}
