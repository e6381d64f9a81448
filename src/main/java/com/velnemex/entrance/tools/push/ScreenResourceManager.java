/*
 * Turns screen-resource descriptions into CommonResource objects and writes them back, and moves
 * resource archives between zip files and folders. parseResource reads a descriptor XML whose tags
 * and attributes match what writeResourceXml writes. parseJsonResponse, parseJsonResources and
 * parsePackXml build resources from server JSON or pack XML, and parseScreenGroups builds group
 * entries. The zip helpers extract asset or file archives through the shared extractEntry routine,
 * and pack folders through zipRecursive. A singleton made by getInstance registers a minute-tick
 * receiver and forwards each tick to the static listeners list, which that constructor creates, so
 * addListener needs getInstance to have run first.
 */
package com.velnemex.entrance.tools.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.Xml;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.controler.content.editor.BgResource;
import com.fentalix.screensaver.controler.content.editor.CustomTextAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.controler.content.editor.ScreenSound;
import com.fentalix.screensaver.controler.content.editor.ScreenWallpaper;
import com.fentalix.screensaver.controler.content.json.JsonReader;
import com.fentalix.screensaver.view.content.custom.local.LocalAssemblyItem;
import com.fentalix.tool.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class ScreenResourceManager {
	/**
	 * Registered in the private constructor; each broadcast it receives calls notifyTimeTick and
	 * then notifyTimeChanged.
	 */
	private BroadcastReceiver timeTickReceiver;
	/**
	 * Raw list of ResourceChangeListener objects shared through static methods; only the private
	 * Context constructor assigns it, so it stays null until getInstance has built the singleton.
	 */
	static ArrayList listeners;
	private static ScreenResourceManager instance;
	int ticks = 0;
	int counter = 0;

	/**
	 * Unlike the private constructor, this one neither creates the listener list nor registers the
	 * tick receiver.
	 */
	public ScreenResourceManager() {
	}

	public final int getCounter() {
		return counter;
	}

	/**
	 * Assigns a new empty listener list, replacing any list an earlier construction made, then
	 * registers the receiver on the given context for ACTION_TIME_TICK, which Android sends once a
	 * minute.
	 */
	private ScreenResourceManager(Context context) {
		super();
		listeners = new ArrayList();
		IntentFilter tickfilter = new IntentFilter(Intent.ACTION_TIME_TICK);
		
		timeTickReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Every listener first gets onTimeTick, and only then does every listener get
				// onTimeChanged, so each listener sees both calls once per minute.
				notifyTimeTick();
				notifyTimeChanged();
			}
		};
		context.registerReceiver(timeTickReceiver, tickfilter);
	}

	private void notifyTimeTick() {
		// The raw list is cast for iteration; addListener only accepts ResourceChangeListener, so
		// elements added through it pass the cast.
		for (ResourceChangeListener listener : (ArrayList<ResourceChangeListener>) listeners) {
			listener.onTimeTick();
		}
	}

	private void notifyTimeChanged() {
		for (ResourceChangeListener listener : (ArrayList<ResourceChangeListener>) listeners) {
			listener.onTimeChanged();
		}
	}

	/**
	 * Scales by the display density and adds 0.5 before truncating, which rounds positive results
	 * to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
	 */
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Lazy, unsynchronized singleton: only the first call's context is used to register the
	 * receiver, and later calls ignore their argument.
	 */
	public static ScreenResourceManager getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenResourceManager(context);
		}
		return instance;
	}

	/**
	 * Steps through the descriptor with a pull parser and acts only on start tags, matched by
	 * name, filling one CommonResource from their attributes. Each tag branch has its own
	 * try/catch, so a missing or malformed attribute skips the rest of that branch only. Returns
	 * null only if the parser can't be set up. If parsing fails later, the partly filled resource
	 * is returned. resourceId is set only inside the prjocet branch.
	 */
	public static CommonResource parseResource(Context context, InputStream src,
			String resourceId) {
		CommonResource resource = null;
		XmlPullParserFactory factory;
		XmlPullParser parser;
		int eventType = 0;
		try {
			factory = XmlPullParserFactory.newInstance();
			parser = factory.newPullParser();
			parser.setInput(src, "UTF-8");
			eventType = parser.getEventType();
			resource = new CommonResource();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					// "sub" is the root element that writeResourceXml writes; nothing is read from
					// it.
					if ("sub".equals(parser.getName())) {

					} else if ("prjocet".equals(parser.getName())) {
						try {
							String resourceName = parser.getAttributeValue(
									parser.getNamespace(), "name");
							String resourceDec = parser.getAttributeValue(
									parser.getNamespace(), "introduction");
							// The name is stored in the &-code form made by encodeText, so
							// "&72&105" is restored to "Hi". If the attribute is missing,
							// decodeText throws on null, and the catch skips this whole branch,
							// including setResourceId.
							resource.setResourceTitle(decodeText(resourceName));
							// An introduction that is missing or equal to the name is replaced by
							// the localized diyres_share_introduction string; any other
							// introduction is kept as written.
							if (resourceName.equals(resourceDec)
									|| resourceDec == null) {
								resource.setIntroduction(context
										.getResources()
										.getString(
												R.string(
														context,
														"diyres_share_introduction")));

							} else {
								if (resourceDec != null) {
									resource.setIntroduction(resourceDec);
								}
							}

							resource.setResourceId(resourceId);
						} catch (Exception e) {
						}

					} else if ("secretword".equals(parser.getName())) {
						try {
							String secretword = parser.getAttributeValue(
									parser.getNamespace(), "key");
							// writeResourceXml puts the encoded resource name under key, so on
							// reading back that value becomes the resource key.
							resource.setResourceKey(decodeText(secretword));
						} catch (Exception e) {
						}

					} else if ("author".equals(parser.getName())) {
						try {
							String username = parser.getAttributeValue(
									parser.getNamespace(), "authorname");
							String authorid = parser.getAttributeValue(
									parser.getNamespace(), "authorid");
							resource.setResourceAuthor(username);
							resource.setResourceAuthorId(authorid);

						} catch (Exception e) {
						}

					} else if ("integral".equals(parser.getName())) {
						try {
							String integral = parser.getAttributeValue(
									parser.getNamespace(), "paypoint");
							
							// A missing paypoint means 2 points. A non-numeric value throws, and
							// the catch leaves the pay point as CommonResource had it.
							if(integral==null){								
								resource.setPayPoint(2);
							}else{
								resource.setPayPoint((Integer.valueOf(integral)));								
							}

						} catch (Exception e) {
						}

					} else if ("version".equals(parser.getName())) {
						try {
							String version = parser.getAttributeValue(
									parser.getNamespace(), "workversion");
							// A missing workversion is read as "1.0".
							if (version == null) version = "1.0";
							resource.setVersion(version);
						} catch (Exception e) {
						}

					} else if ("capacity".equals(parser.getName())) {
						try {
							String capacity = parser.getAttributeValue(
									parser.getNamespace(), "worksize");
							resource.setResourceSize(capacity);
						} catch (Exception e) {
						}

					} else if ("lasttime".equals(parser.getName())) {
						try {
							String lasttime = parser.getAttributeValue(
									parser.getNamespace(), "modification");
							resource.setLastOpertaionTime(lasttime);
						} catch (Exception e) {
						}

					} else if ("websitetype".equals(parser.getName())) {
						try {
							String type = parser.getAttributeValue(
									parser.getNamespace(), "resourcetype");
							resource.setResourceType(type);

							String isCustomScreen = parser.getAttributeValue(
									parser.getNamespace(), "iscustomscreen");
							String isDiyScreen = parser.getAttributeValue(
									parser.getNamespace(), "isdiy");
							// iscustomscreen must be present: on null, equals throws, and the
							// catch skips isdiy, isassets and the upload status, although the
							// resource type is already set. isdiy is optional and defaults to
							// false.
							boolean isCustom = isCustomScreen.equals("true");
							boolean isDiy = false;
							if (isDiyScreen != null) {
								isDiy = isDiyScreen.equals("true");
							}
							resource.setIsCustomScreen(isCustom);
							resource.setIsDiyScreen(isDiy);
							
							String isUpload = parser.getAttributeValue(
									parser.getNamespace(), "isupload");
							String isAssets = parser.getAttributeValue(
									parser.getNamespace(), "isassets");
							// isassets is read before isupload is parsed, so a missing isassets
							// throws here and the upload status is left unset, while a bad
							// isupload leaves isAssets already set.
							resource.setIsAssets(isAssets.equals("true"));
							
							// writeResourceXml writes the upload status as value + "", so an int
							// status such as 3 comes back as "3" and parses back to 3.
							resource.setUpLoadStatus(Integer.parseInt(isUpload));

						} catch (Exception e) {
						}

					} else if ("bgstyle".equals(parser.getName())) {
						try {
							String bnstyle = parser.getAttributeValue(
									parser.getNamespace(), "stylechange");
							// stylechange must be a decimal integer; otherwise the catch leaves
							// the background style unchanged.
							resource.setBgChangeStyle(Integer.parseInt(bnstyle));
						} catch (Exception e) {
						}

					} 
					else if ("switchers".equals(parser.getName())) {
						try {
								String staticbg = parser.getAttributeValue(
										parser.getNamespace(), "staticbg");
								String movingbg = parser.getAttributeValue(
										parser.getNamespace(), "movingbg");
								String headerchange = parser.getAttributeValue(
										parser.getNamespace(), "headerchange");
								String internalwp = parser.getAttributeValue(
										parser.getNamespace(), "internalwp");
								String skin = parser.getAttributeValue(
										parser.getNamespace(), "skin");
								String hardScreen = parser.getAttributeValue(
										parser.getNamespace(), "hardscreen");
								String textEdit = parser.getAttributeValue(
										parser.getNamespace(), "text_edit");
								// The switch values are passed on as the raw strings read,
								// normally "0" or "1" as writeResourceXml writes them; a missing
								// attribute passes null.
								resource.setInnerWallpaper(internalwp);
								resource.setHeaderChange(headerchange);
								resource.setMovingBg(movingbg);
								resource.setStaticBg(staticbg);
								resource.setSkin(skin);
								if (hardScreen != null) {
									resource.setIsHardResource(hardScreen);
								}
								// Assemblies are added in this order: a BgResource with class id 2
								// if headerchange is "1", a BgResource with class id 1 if staticbg
								// is "1", and a CustomTextAssembly if text_edit is "1". The
								// wallpaper (class id 3), the sound (class id 5) and the password
								// skin are then added whatever the switches say. Every assembly
								// gets the id "local".
								if (headerchange != null && headerchange.equals("1")) {
									ScreenAssembly assembly = new BgResource();
									assembly.setClassId("2");
									assembly.setId("local");
									resource.addAssembly(assembly);
								}

								if (staticbg != null && staticbg.equals("1")) {
									ScreenAssembly assembly = new BgResource();
									assembly.setClassId("1");
									assembly.setId("local");
									resource.addAssembly(assembly);
								}
								
								if (textEdit != null && textEdit.equals("1")) {
									ScreenAssembly assembly = new CustomTextAssembly();
									assembly.setId("local");
									resource.addAssembly(assembly);
								}

								ScreenAssembly wp = new ScreenWallpaper();
								wp.setId("local");
								wp.setClassId("3");
								resource.addAssembly(wp);
								

								ScreenAssembly sound = new ScreenSound();
								sound.setId("local");
								sound.setClassId("5");
								// The sound assembly gets its display name from the localized
								// edit_default_sound string. If that lookup throws, the catch
								// leaves out the sound and the password skin, but keeps the
								// assemblies added before it.
								sound.setResourceName(context.getResources().getString(R.string(context, "edit_default_sound")));
								resource.addAssembly(sound);

								ScreenAssembly skinass = new ScreenPasswordSkin();
								skinass.setId("local");
								resource.addAssembly(skinass);
							

						} catch (Exception e) {
						}

					}else if ("keywords".equals(parser.getName())) {
						try {
							String keywords = parser.getAttributeValue(
									parser.getNamespace(), "words");
							resource.setKeyWords(keywords);
						} catch (Exception e) {
						}

					}else if ("downloadtime".equals(parser.getName())) {
						try {
							String downloadtime = parser.getAttributeValue(
									parser.getNamespace(), "time");
							// Reads back the time that writeResourceXml writes from
							// getDownloadTime. The separate download tag that it also writes has
							// no branch here, so that value is not read.
							resource.setDownloadTimel(Long.parseLong(downloadtime));
						} catch (Exception e) {
						}

					}

					break;
				case XmlPullParser.END_TAG:

					break;

				default:
					break;
				}
				// END_TAG and other events need no handling; the loop only advances until
				// END_DOCUMENT.
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resource;
	}

	/**
	 * Opens the file and lets readStreamText read and close it; a missing file throws
	 * FileNotFoundException to the caller.
	 */
	public static String readFileText(File fpath) throws IOException {
		return readStreamText(new FileInputStream(fpath));
	}

	/**
	 * Reads in 1024-char chunks with the platform default charset and closes the stream once the
	 * end is reached; a null stream gives null rather than an empty string.
	 */
	public static String readStreamText(InputStream src) throws IOException {
		if (src != null) {
			StringBuilder sb = new StringBuilder();
			char[] buffer = new char[1024];
			int psize = -1;

			BufferedReader br = new BufferedReader(new InputStreamReader(src));
			while ((psize = br.read(buffer)) != -1) {
				sb.append(buffer, 0, psize);
			}

			br.close();
			br = null;

			return sb.toString();
		} else {
			return null;
		}
	}

	/**
	 * Synchronized on the class. The digest is taken over the string's bytes in the default
	 * charset and returned as 32 lowercase hex characters. If MD5 is unavailable, the string's
	 * hashCode in decimal is returned instead.
	 */
	public static synchronized String md5(String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuilder hexString = new StringBuilder();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF turns a signed byte into 0..255, so -1 becomes "ff". One-digit
				// results get a leading zero, so 0x0A becomes "0a" and every byte takes two
				// characters.
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				if (h.length() == 1)
					hexString.append('0');
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
		}
		return String.valueOf(s.hashCode());
	}

	/**
	 * A new SimpleDateFormat is built on each call from the pattern in text, using the default
	 * locale and time zone, so no formatter instance is shared between calls.
	 */
	public static String formatDate(Date source, String text) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(text);
		String time = simpleDateFormat.format(source);
		return time;
	}

	/**
	 * Builds one CommonResource per element of the "data" array. A failure inside an element's try
	 * drops only that element, and the rest go on. If the array lookup yields null, length()
	 * throws, and the outer catch returns the list still empty.
	 */
	public static ArrayList parseJsonResources(JsonReader reader, Context context) {
		ArrayList resources = new ArrayList();
		try {
			JSONArray jsonArray = reader.optJSONArray("data", null, false);
			int len = jsonArray.length();

			for (int i = 0; i < len; i++) {
				CommonResource resource = new CommonResource();
				try {
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);
					JsonReader reader2 = new JsonReader(jsonObject);
					
					// Each optString default is the current value from a freshly constructed
					// resource, so a missing key leaves that field as CommonResource starts it.
					resource.setResourceId(reader2.optString("lock_id",
							resource.getResourceId(), false));
					resource.setResourceAuthorId(reader2.optString("userId",
							resource.getResourceAuthorId(), false));

					String resourceName =	reader2.optString("name",
							resource.getResourceTitle(), false);
					resource.setResourceTitle(resourceName);

					resource.setKeyWords(reader2.optString("keywords",
							resource.getKeyWords(), false));
					resource.setVersion(reader2.optString("version",
							resource.getVersion(), false));
					resource.setLastOpertaionTime(reader2.optString("updateTime",
							resource.getLastOperationTime(), false));

					resource.setSmallPicture(reader2.optString("samallImgPath",
							resource.getSmallPicture(), false));

					resource.setBigPicture(reader2.optString("imgsPath",
							resource.getBigPicture(), false));

					resource.setResource(reader2.optString("zipPath",
							resource.getResource(), false));

					resource.setResourceSize(reader2.optString("zipSize",
							resource.getResourceSize(), false));

					// A blank pointsPay means 0. A non-numeric one throws, and the per-element
					// catch drops the whole resource.
					String pointsPay = reader2.optString("pointsPay",
							String.valueOf(resource.getPayPoint()), false);
					if (pointsPay != null && pointsPay.trim().length() > 0) {
						resource.setPayPoint(Integer.valueOf(pointsPay));
					} else {
						resource.setPayPoint(0);
					}

					try {
						// The key is keyPath up to its last dot, so "abc.zip" becomes "abc". A
						// path with no dot, or the empty default, makes substring throw, and the
						// key stays unset without dropping the resource.
						resource.setResourceKey(reader2.optString("keyPath", "",false).substring(0,reader2.optString("keyPath", "",false).lastIndexOf(".")));
					} catch (Exception e) {
					}
					// The like count follows the same rule as pointsPay: blank means 0, and a
					// non-number drops the element.
					String good = reader2.optString("goodNum",String.valueOf(resource.getLike()),false);
					if (good != null && good.trim().length() > 0) {
						resource.setLike(Integer.valueOf(good));
					} else {
						resource.setLike(0);
					}

					String bgchange = reader2.optString("bgType",String.valueOf((resource.getBgChangeStyle())), false);
					if (bgchange != null && bgchange.trim().length() > 0) {
						resource.setBgChangeStyle(Integer.parseInt(bgchange));
					} else {
						resource.setBgChangeStyle(0);
					}
					resource.setResourceType(reader2.optString("classId",
							resource.getResourceType(), false));
					// downNum is parsed with no blank check, so an empty or non-numeric value
					// drops the element.
					resource.setDownloadPoint(Integer.parseInt(reader2.optString("downNum",
							String.valueOf(resource.getDownloadPoint()), false)));

					String extendString = reader2.optString("extend", "0",false);

					// Flag characters counted from the end of the "extend" string
					char innerWallpaper = '0';
					char headerChange = '0';
					char movingBg = '0';
					char staticBg = '0';
					char skin = '0';
					char isSpread = '0';
					char isHardResource = '0';
					// Characters are taken by distance from the end of extend. The last sets
					// staticBg, then come movingBg, headerChange, innerWallpaper, skin, isSpread
					// and isHardResource. With "1000101" that gives staticBg '1', movingBg '0',
					// headerChange '1', innerWallpaper '0', skin '0', isSpread '0' and
					// isHardResource '1'. A shorter string such as "11" leaves the five leftmost
					// flags at '0', and characters more than seven from the end are ignored.
					int length = extendString.length();
					if (length > 0) {
						for (int pos = length - 1; pos >= 0; pos--) {
							if (pos == length - 1) {
								staticBg = extendString.charAt(pos);
							}
							
							if (pos ==length - 2) {
								movingBg = extendString.charAt(pos);
							}
							
							if (pos ==length - 3) {
								headerChange = extendString.charAt(pos);
							}
							
							
							if (pos == length - 4) {
								innerWallpaper = extendString.charAt(pos);
							}
							
							if (pos == length - 5) {
								skin = extendString.charAt(pos);
							}
							
							if (pos == length - 6) {
								isSpread = extendString.charAt(pos);
							}
							
							if (pos == length - 7) {
								isHardResource = extendString.charAt(pos);
							}
						}
					}

					// Each flag character is turned into a one-character string for its setter.
					resource.setInnerWallpaper(innerWallpaper + "");
					resource.setHeaderChange(headerChange + "");
					resource.setMovingBg(movingBg + "");
					resource.setStaticBg(staticBg + "");
					resource.setSkin(skin + "");
					resource.setIsSpread(isSpread + "");
					resource.setIsHardResource(isHardResource + "");

					// When the introduction equals the name, only hard resources get the localized
					// default; others keep the introduction CommonResource started with. A missing
					// introduction falls back to a fixed default text.
					String resourceDec = reader2.optString("introduction","无描述", false);
					if (resourceDec.equals(resourceName)) {
							if(resource.isHardResource()) {
								resource.setIntroduction(context.getResources()
										.getString(R.string(context, "diyres_share_introduction")));
							}
						
					} else {
						resource.setIntroduction(resourceDec);
					}
					// is_diy "0" marks a custom screen and "1" marks it as not custom. Any other
					// value leaves the flag as it was, including the default, which is "true" or
					// "false" from String.valueOf.
					String isDiy= reader2.optString("is_diy",String.valueOf(resource.isCustomScreen()),false);
					if(isDiy.equals("0")){
						resource.setIsCustomScreen(true);
					}else if(isDiy.equals("1")){
						resource.setIsCustomScreen(false);						
					}
					// The local image and zip paths are computed from the resource after all
					// fields above are set, so ResourcePaths receives the finished id, key and
					// type.
					resource.setResourceBigPrePath(ResourcePaths.getBigImagePath(resource,context));
					resource.setResourceSmallPath(ResourcePaths.getSmallImagePath(resource,context));
					resource.setResourcePath(ResourcePaths.getZipPath(resource,context));
					resources.add(resource);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resources;
	}

	/**
	 * The list is created at START_DOCUMENT, and each "data" tag adds a ScreenGroup with its id,
	 * name, image URL and the icon path that ResourcePaths gives. The stream is closed only after
	 * a full parse. A setup failure returns null, and a parse error returns the groups collected
	 * so far.
	 */
	public static ArrayList parseScreenGroups(
			InputStream inputStreamFromAssetZipFile, Context context) {
		ArrayList screenGroups = null;

		XmlPullParserFactory factory;

		try {
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(inputStreamFromAssetZipFile, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					screenGroups = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					if ("data".equals(parser.getName())) {
						ScreenGroup group = new ScreenGroup();
						String id = parser.getAttributeValue(
								parser.getNamespace(), "id");
						String typeName = parser.getAttributeValue(
								parser.getNamespace(), "name");
						String iconUrl = parser.getAttributeValue(
								parser.getNamespace(), "imgPath");
						group.setTypeId(id);
						group.setTypeName(typeName);
						group.setIconUrl(iconUrl);
						group.setIconPath(ResourcePaths.getGroupDir(group,context));

						screenGroups.add(group);
					}
					break;
				case XmlPullParser.END_TAG:

					break;
				}

				eventType = parser.next();
			}
			inputStreamFromAssetZipFile.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return screenGroups;
	}

	/**
	 * The asset name is fromFilePath after its first "/", so "assets/x/y.zip" opens "x/y.zip" and
	 * a path without "/" is used whole. Entries are flattened: each entry whose name contains a
	 * dot is written to toDirPath plus its last path segment, so toDirPath needs a trailing
	 * separator. Same-named files from different folders overwrite each other, and entries without
	 * a dot, such as directories, are skipped.
	 */
	public static void unzipAssetsToDir(Context context, String toDirPath,
			String fromFilePath) {
		ZipInputStream zinputStream = null;
		File toDir = new File(toDirPath);
		if (!toDir.exists()) {
			toDir.mkdirs();
		}
		try {
			InputStream inputStream = context.getAssets().open(
					fromFilePath.substring(fromFilePath.indexOf("/") + 1));
			zinputStream = new ZipInputStream(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (zinputStream != null) {
			try {
				// One buffered wrapper serves all entries, because the zip stream returns
				// end-of-data at the end of each entry and resumes with the next entry after
				// getNextEntry.
				BufferedInputStream bufferedInputStream = new BufferedInputStream(
						zinputStream);
				ZipEntry zentry = null;
				while ((zentry = zinputStream.getNextEntry()) != null) {
					if (zentry.getName().contains(".")) {
						String name = zentry.getName().substring(
								zentry.getName().lastIndexOf("/") + 1,
								zentry.getName().length());
						extractEntry(toDirPath, toDirPath + name,
								bufferedInputStream);
					}
				}
				zinputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds to the static list, which exists only after getInstance has built the singleton.
	 */
	public static void addListener(ResourceChangeListener sct) {
		listeners.add(sct);
	}

	/**
	 * Null or empty text writes nothing and leaves any existing file as it is, even when append is
	 * false. Otherwise parent folders are created and the text is written in the default charset.
	 */
	public static void writeStringToFile(String text, File filePath,
			boolean append) throws IOException {
		if (text != null && text.length() > 0) {
			filePath.getParentFile().mkdirs();
			BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(
					filePath, append));
			bufferedWriter.write(text);
			bufferedWriter.flush();
			bufferedWriter.close();
		}
	}

	/**
	 * The archive is named after the source folder plus ".zip" and placed in toPath, truncating
	 * any existing file. Starting from an empty record, the root folder itself gets an entry named
	 * "/", and its contents are stored under their relative names, such as "a.txt" or "sub/b.txt".
	 */
	public static void zipDirectory(String path, String toPath,
			String zipUrlName) throws IOException {

		File file = new File(path);
		String zipName = file.getName() + ".zip";

		File dirZip = new File(toPath + "/" + zipName);
		File dir = new File(toPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (!dirZip.exists()) {
			dirZip.createNewFile();
		}
		FileOutputStream dest = new FileOutputStream(dirZip);
		ZipOutputStream zipOutput = new ZipOutputStream(
				new BufferedOutputStream(dest));
		zipRecursive(zipOutput, file, "");
		zipOutput.close();

	}

	/**
	 * Walks the tree depth first. A directory gets an entry record + "/", and each child's path is
	 * record + "/" + name, or just the name at the root. With record "resource", a child image
	 * gives the entries "resource/" and "resource/img.png". A file's bytes are copied into its
	 * entry in 1024-byte chunks.
	 */
	private static void zipRecursive(ZipOutputStream zipOutput, File target,
			String record) throws IOException {
		if (target.isDirectory()) {
			File[] groups = target.listFiles();
			ZipEntry zipEntry = new ZipEntry(record + "/");
			zipOutput.putNextEntry(zipEntry);
			boolean isRoot = record.length() == 0;
			String basePath = isRoot ? "" : record + "/";

			for (int i = 0; i < groups.length; i++) {
				File nextGroup = groups[i];
				String nextPath = basePath + nextGroup.getName();
				zipRecursive(zipOutput, nextGroup, nextPath);
			}
		} else {
			FileInputStream inputStream = new FileInputStream(target);
			ZipEntry zipEntry = new ZipEntry(record);
			zipOutput.putNextEntry(zipEntry);
			byte buffer[] = new byte[1024];

			int size = -1;
			while ((size = inputStream.read(buffer)) > 0) {
				zipOutput.write(buffer, 0, size);
			}

			inputStream.close();
		}
	}

	/**
	 * A null value writes no attribute at all, so parseResource later sees null and applies its
	 * defaults, such as paypoint 2 or version "1.0". Other values are written with + "", so
	 * Boolean true becomes "true". Serializer errors are logged rather than thrown, so one bad
	 * attribute does not abort the document.
	 */
	private static void writeAttribute(XmlSerializer serializer,
			String attritube, Object value) {
		if (value != null) {
			try {
				serializer.attribute(null, attritube, value + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * First tries the keyed route. It reads the "keyword" meta-data from the app's manifest and
	 * has PushUtils.copyResourceFile make sc.zip beside resourceZip, so "/x/res/a.zip" gives
	 * "/x/res/sc.zip". It then clears and deletes the target folder and unzips sc.zip into it. Any
	 * exception there, including missing meta-data or a resourceZip without "/", switches to
	 * unzipping resourceZip itself. The result is true if either route finishes, and false if the
	 * second route throws.
	 */
	public static boolean unpackResource(Context context, String resourceZip,
			String resource, CommonResource object) {
		boolean isResourceUnpacked = false;
		try {
			Log.i("test","这里是否是自定义："+object.isCustomScreen());
			try {
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				String keystore = appInfo.metaData.getString("keyword");
				PushUtils.copyResourceFile(context, resourceZip,
						resourceZip.substring(0, resourceZip.lastIndexOf("/")),
						resourceZip.substring(0, resourceZip.lastIndexOf("/"))
								+ "/sc.zip", keystore);
				File f = new File(resource);
				if (f.exists()) {
					PushUtils.clearDirectory(context, resource, null);
					f.delete();
				}
				PushUtils.unzipFile(
						resourceZip.substring(0, resourceZip.lastIndexOf("/"))
								+ "/sc.zip", resource, null);
			} catch (Exception e) {
				Log.i("test","这里发现报错之后第二套方案:"+e.toString());
				File f = new File(resource);
				if (f.exists()) {
					PushUtils.clearDirectory(context, resource, null);
					f.delete();
				}
				PushUtils.unzipFile(resourceZip, resource, null);
			}
			isResourceUnpacked = true;
		} catch (Exception e) {
			Log.i("test","这里第二套方案又报错："+e.toString());
			isResourceUnpacked = false;
			e.printStackTrace();
		}
		return isResourceUnpacked;
	}



	/**
	 * Replaces any existing file with a UTF-8 standalone document rooted at "sub". The child tags
	 * use the same names and attributes that parseResource matches. Returns true once endDocument
	 * is reached. An IOException deletes the partial file and returns false; other runtime
	 * exceptions reach the caller.
	 */
	public synchronized static boolean writeResourceXml(
			CommonResource resource, String resourcePath) {
		File resourceConnXml= new File(resourcePath);
		if (resourceConnXml.exists()) {
			resourceConnXml.delete();
		}
		try {
			resourceConnXml.createNewFile();
			FileWriter outputStream = new FileWriter(resourceConnXml);
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(outputStream);

			serializer.startDocument("utf-8", true);
			serializer.startTag(null, "sub");

			serializer.startTag(null, "prjocet");
			// The title is stored as &-codes so decodeText in parseResource restores it exactly;
			// the introduction is written as is.
			writeAttribute(serializer, "name",
					encodeText(resource.getResourceTitle()));
			writeAttribute(serializer, "introduction",
					resource.getIntroduction());
			serializer.endTag(null, "prjocet");

			serializer.startTag(null, "author");
			writeAttribute(serializer, "authorname",
					resource.getResourceAuthor());
			writeAttribute(serializer, "authorid",
					resource.getResourceAuthorId());
			serializer.endTag(null, "author");

			serializer.startTag(null, "secretword");
			// The key attribute takes the encoded resource name, which parseResource decodes into
			// the resource key.
			if (resource.getResourceName() != null) {
				writeAttribute(serializer, "key",
						encodeText(resource.getResourceName()));
			}
			serializer.endTag(null, "secretword");

			serializer.startTag(null, "integral");
			writeAttribute(serializer, "paypoint",
					String.valueOf(resource.getPayPoint()));
			serializer.endTag(null, "integral");

			serializer.startTag(null, "version");
			writeAttribute(serializer, "workversion", resource.getVersion());
			serializer.endTag(null, "version");

			serializer.startTag(null, "capacity");
			writeAttribute(serializer, "worksize", resource.getResourceSize());
			serializer.endTag(null, "capacity");

			serializer.startTag(null, "lasttime");
			writeAttribute(serializer, "modification",
					resource.getLastOperationTime());
			serializer.endTag(null, "lasttime");

			serializer.startTag(null, "download");
			writeAttribute(serializer, "time",
					String.valueOf(resource.getDownloadPoint()));
			serializer.endTag(null, "download");

			serializer.startTag(null, "websitetype");
			writeAttribute(serializer, "resourcetype",
					resource.getResourceType());
			
			// Booleans pass through writeAttribute as "true" or "false", which match the
			// equals("true") checks in parseResource.
			writeAttribute(serializer, "iscustomscreen",
					resource.isCustomScreen());
			Log.d("ScreenMainResourcePraser", "保存是否是diy资源--->"
					+ resource.isCustomScreen());
			writeAttribute(serializer, "isdiy", resource.isDiyScreen());
			
			writeAttribute(serializer, "isupload", resource.getUpLoadStatus());
			writeAttribute(serializer, "isassets",resource.isIsAssets()+"");
			serializer.endTag(null, "websitetype");

			serializer.startTag(null, "bgstyle");
			writeAttribute(serializer, "stylechange",
					String.valueOf((resource.getBgChangeStyle())));
			serializer.endTag(null, "bgstyle");
			serializer.startTag(null, "downloadtime");
			writeAttribute(serializer, "time",String.valueOf((resource.getDownloadTime())));
			serializer.endTag(null, "downloadtime");
			serializer.startTag(null, "switchers");
			// The switch flags are written directly as "0" or "1" for each boolean getter, so
			// these attributes always appear, unlike those written through writeAttribute.
			serializer.attribute(null, "staticbg",
					resource.getStaticBg() == false ? "0" : "1");
			serializer.attribute(null, "movingbg",
					resource.getMovingBg() == false ? "0" : "1");
			serializer.attribute(null, "headerchange",
					resource.getHeaderChange() == false ? "0" : "1");
			serializer.attribute(null, "internalwp",
					resource.getInnerWallpaper() == false ? "0" : "1");
			serializer.attribute(null, "skin",
					resource.isSkin() == false ? "0" : "1");
			serializer.attribute(null, "hardscreen", resource.isHardResource() == false ? "0" : "1");
			ArrayList<ScreenAssembly> lists = resource.getAssemblys();
			// equals is called on every assembly's class id. Class id 4 adds skin="1", and class
			// id 7 is the only source of text_edit="1", which parseResource turns back into a
			// CustomTextAssembly.
			for (int i = 0; i < lists.size(); i++) {
				ScreenAssembly assembly = lists.get(i);
				if (assembly.getClassId().equals("1")) {	
					if(!resource.getStaticBg())
					serializer.attribute(null, "staticbg","1");
				}
				if (assembly.getClassId().equals("2")) {
					if(!resource.getHeaderChange())
					serializer.attribute(null, "headerchange","1");
				}
				
				if (assembly.getClassId().equals("4")) {
					serializer.attribute(null, "skin","1");
				}

				if (assembly.getClassId().equals("7")) {				
					serializer.attribute(null, "text_edit","1");
				}
			}
			serializer.endTag(null, "switchers");
			serializer.startTag(null, "keywords");
			// String.valueOf on null keywords yields the text "null", and that text is stored and
			// read back as the keyword string.
			writeAttribute(serializer, "words", String.valueOf((resource.getKeyWords())));
			serializer.endTag(null, "keywords");
			
			
			serializer.endTag(null, "sub");

			serializer.endDocument();
			return true;
		} catch (IOException e) {
			resourceConnXml.delete();
			e.printStackTrace();
			Log.d("ScreenMainResourcePraser", "写入xml异常--->" + e.toString());
		}
		return false;

	}

	/**
	 * Returns false for a null path, or for a source that is missing, not a regular file or
	 * unreadable. Otherwise it creates the target's parent folders, deletes any existing target
	 * and copies the bytes in 1024-byte chunks.
	 */
	public static boolean copyFile(String licensePath, String licenseTemp) {
		File sourceFile;
		File newFile;
		try {
			sourceFile = new File(licensePath);
			newFile = new File(licenseTemp);
		} catch (Exception e) {
			return false;
		}
		if (!sourceFile.exists() || !sourceFile.isFile()
				|| !sourceFile.canRead()) {
			return false;
		}
		if (!newFile.getParentFile().exists()) {
			newFile.getParentFile().mkdirs();
		}
		if (newFile.exists())
			newFile.delete();

		try {
			FileInputStream fi = new FileInputStream(sourceFile);
			FileOutputStream fo = new FileOutputStream(licenseTemp);
			byte[] readbyte = new byte[1024];
			int readlength = 0;
			while ((readlength = fi.read(readbyte)) > 0) {
				fo.write(readbyte, 0, readlength);
			}
			fi.close();
			fo.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * Only makes sure dir exists, after adding a trailing "/" for that check. The target path is
	 * used exactly as given. The target's parent is created and any old file deleted, and then
	 * bytes are copied from the current zip entry until it reports its end.
	 */
	private static boolean extractEntry(String dir, String targetFile,
			BufferedInputStream buffereInputStream) {
		if (!dir.endsWith("/")) {
			dir += "/";
		}
		File fdir = new File(dir);
		if (!fdir.exists())
			fdir.mkdirs();

		File f = new File(targetFile);
		f.getParentFile().mkdirs();
		if (f.exists()) {
			f.delete();
		}
		// After the delete, the target normally is gone, so the copy runs. If a non-empty file
		// could not be deleted, nothing is written and false is returned.
		if (!f.exists() || f.length() == 0) {
			int perByte = -1;
			try {
				if (!f.canWrite()) {
					f.setWritable(true);
				}
				BufferedOutputStream os = new BufferedOutputStream(
						new FileOutputStream(f));
				while ((perByte = buffereInputStream.read()) != -1) {
					os.write(perByte);
				}
				os.flush();
				os.close();
				return true;
			} catch (IOException e) {
				// A failed copy removes the partly written file, so no truncated entry is left
				// behind.
				f.delete();
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Each UTF-16 unit becomes "&" followed by its decimal code, so "Ab" becomes "&65&98" and ""
	 * stays "". The output uses only digits and "&" whatever the input characters were.
	 */
	public static String encodeText(String text) {
		char[] charArray = text.toCharArray();
		String resultString="";
		for (char c : charArray) {
			resultString+="&"+(int)c;
		}
		return resultString;
	}
	
	/**
	 * Each "pack" tag becomes a CommonResource with no per-item try. A missing extend,
	 * componentclass, zipName or introduction, or a non-numeric pointspay, rated, bgType, download
	 * or alike, ends the whole parse, and null is returned in place of the items already parsed.
	 */
	public static ArrayList parsePackXml(InputStream inputStream, Context context) {
		ArrayList resources = new ArrayList();
		 XmlPullParserFactory factory;
		try {
			factory = XmlPullParserFactory.newInstance();
			 XmlPullParser parser;
			parser = factory.newPullParser();
			 parser.setInput(inputStream, "utf-8");
		        int eventType=parser.getEventType();
		        while (eventType!=XmlPullParser.END_DOCUMENT) {
		            switch(eventType)
		            {
		                case XmlPullParser.START_DOCUMENT:
		    
		                    break;
		                case XmlPullParser.START_TAG:
		                   if("pack".equals(parser.getName())){
		                	   String id = parser.getAttributeValue(parser.getNamespace(), "id");
		                	   String classId = parser.getAttributeValue(parser.getNamespace(), "classId");
		                	   CommonResource resource = new CommonResource();
		                	   
		                	   resource.setResourceId(id);
		                	   String extendString = parser.getAttributeValue(parser.getNamespace(), "extend");
		                	   // Flag characters counted from the end of the "extend" string
		                	   char innerWallpaper = '0';
		       				char headerChange = '0';
		       				char movingBg = '0';
		       				char staticBg = '0';
		       				char skin = '0';
		       				char isSpread = '0';
		       				char isHardResource = '0';
		       				// Uses the same end-anchored flag layout as parseJsonResources, but
		       				// here a missing extend throws at length().
		       				int length = extendString.length();
		       				if (length > 0) {
		       					for (int pos = length - 1; pos >= 0; pos--) {
		       						if (pos == length - 1) {
		       							staticBg = extendString.charAt(pos);
		       						}
		       						
		       						if (pos ==length - 2) {
		       							movingBg = extendString.charAt(pos);
		       						}
		       						
		       						if (pos ==length - 3) {
		       							headerChange = extendString.charAt(pos);
		       						}
		       						
		       						
		       						if (pos == length - 4) {
		       							innerWallpaper = extendString.charAt(pos);
		       						}
		       						
		       						if (pos == length - 5) {
		       							skin = extendString.charAt(pos);
		       						}
		       						
		       						if (pos == length - 6) {
		       							isSpread = extendString.charAt(pos);
		       						}
		       						
		       						if (pos == length - 7) {
		       							isHardResource = extendString.charAt(pos);
		       						}
		       					}
		       				}
		       				
		       				resource.setInnerWallpaper(innerWallpaper + "");
		       				resource.setHeaderChange(headerChange + "");
		       				resource.setMovingBg(movingBg + "");
		       				resource.setStaticBg(staticBg + "");
		       				resource.setSkin(skin + "");
		       				resource.setIsSpread(isSpread + "");
		       				resource.setIsHardResource(isHardResource + "");
		       				
	                	   // componentclass is split on commas and empty pieces are skipped, so
	                	   // "3,7," adds plain assemblies with class ids 3 and 7. The background
	                	   // assemblies from the flags, the wallpaper (3), the password skin (4)
	                	   // and the sound (5) are added after them regardless of the list.
	                	   String assemblyids = parser.getAttributeValue(parser.getNamespace(), "componentclass");
	                	   String[] assemblyarray = assemblyids.split(",");
	                	   for (String string : assemblyarray) {
	                		   if(!"".equals(string)){
	   		                	   ScreenAssembly scAssembly = new ScreenAssembly();
	   		                	   scAssembly.setClassId(string);
	   		                	   resource.addAssembly(scAssembly);
	   	                	   }
						}
	                	   if ("1".equals(headerChange + "")) {
		   						ScreenAssembly assembly = new BgResource();
		   						assembly.setClassId("2");
		   						resource.addAssembly(assembly);
		   					}
	                	   if ("1".equals(staticBg + "")) {
		   						ScreenAssembly assembly = new BgResource();
		   						assembly.setClassId("1");
		   						resource.addAssembly(assembly);
		   					}
	                	   ScreenAssembly wp = new ScreenWallpaper();
	                	   wp.setClassId("3");
	                	   resource.addAssembly(wp);
	                	   
	                	   ScreenAssembly sound = new ScreenPasswordSkin();
	                	   sound.setClassId("4");
	                	   resource.addAssembly(sound);
	                	   
	                	   ScreenAssembly skinass = new ScreenSound();
 					     skinass.setClassId("5");
 					     resource.addAssembly(skinass);
	                	   
	                	   String user_name = parser.getAttributeValue(parser.getNamespace(), "userName");
	                	   resource.setResourceAuthor(user_name);
	                	   String user_id = parser.getAttributeValue(parser.getNamespace(), "user_id");
	                	   resource.setResourceAuthorId(user_id);
	                	   String smallimgpath = parser.getAttributeValue(parser.getNamespace(), "samallimgpath");
	                	   resource.setSmallPicture(smallimgpath);
	                	   String resourceName = parser.getAttributeValue(parser.getNamespace(), "name");
	                	   resource.setResourceTitle(resourceName);
	                	   String version = parser.getAttributeValue(parser.getNamespace(), "version");
	                	   resource.setVersion(version);
	                	   String updatetime = parser.getAttributeValue(parser.getNamespace(), "updatetime");
	                	   resource.setLastOpertaionTime(updatetime);
	                	   String imgspath = parser.getAttributeValue(parser.getNamespace(), "imgspath");
	                	   resource.setBigPicture(imgspath);
	                	   String zippath = parser.getAttributeValue(parser.getNamespace(), "zippath");
	                	   resource.setResource(zippath);
	                	   resource.setResourceType(classId);
	                	   String zipsize = parser.getAttributeValue(parser.getNamespace(), "zipsize");
	                	   resource.setResourceSize(zipsize);
	                	   String pointspay = parser.getAttributeValue(parser.getNamespace(), "pointspay");
	                	   resource.setPayPoint(Integer.parseInt(pointspay));
	                	   String grade = parser.getAttributeValue(parser.getNamespace(), "rated");
	                	   resource.setResourceLevel(Float.parseFloat(grade));
	                	   String bgtype = parser.getAttributeValue(parser.getNamespace(), "bgType");
	                	   resource.setBgChangeStyle(Integer.parseInt(bgtype));
	                	   String downNum = parser.getAttributeValue(parser.getNamespace(), "download");
	                	   resource.setDownloadPoint(Integer.parseInt(downNum));
	                	   String goodNum = parser.getAttributeValue(parser.getNamespace(), "alike");
	                	   resource.setLike(Integer.parseInt(goodNum));
	                	   String resourceKey = parser.getAttributeValue(parser.getNamespace(), "zipName");
				
							// Only a ".zip" suffix is stripped, so "abc.zip" gives "abc" while
							// "abc.rar" is kept whole. The result serves as both name and key.
							if (resourceKey.endsWith(".zip")) {
								resourceKey = resourceKey.substring(0,resourceKey.lastIndexOf("."));							
								}
							resource.setResourceName(resourceKey);
							resource.setResourceKey(resourceKey);
	                	   // The paths are derived only after the key and name are set, so
	                	   // ResourcePaths works from the final key.
	                	   resource.setResourceBigPrePath(ResourcePaths.getBigImagePath(resource,context));
	                	   resource.setResourceSmallPath(ResourcePaths.getSmallImagePath(resource,context));
	                	   resource.setResourcePath(ResourcePaths.getZipPath(resource,context));
	                	   
	                	   // Items from a pack listing start as not downloaded.
	                	   resource.setResourceCanUse("undownloaded");
	                	   String introduction = parser.getAttributeValue(parser.getNamespace(), "introduction");
	                	   // Same rule as the JSON path: an introduction equal to the name is
	                	   // swapped for the localized default only for hard resources.
	                	   if (introduction.equals(resourceName) ) {
	                		   	if (resource.isHardResource()) {
	                		   		resource.setIntroduction(context.getResources().getString(R.string(context, "diyres_share_introduction")));
								}
	                		} else {
	                			resource.setIntroduction(introduction);
	                		}
	                	   parser.getAttributeValue("iscustomscreen","false");
	                	   String keywords = parser.getAttributeValue(parser.getNamespace(), "keywords");
	                	   resource.setKeyWords(keywords);
	                	   // Any introduction containing "ad_" marks the resource as an
	                	   // advertisement.
	                	   if (resource.getIntroduction().contains("ad_")) {
	                		   resource.setIsAD(true);
						} else {
							resource.setIsAD(false);
						}
	                	   
	                	   resources.add(resource);
		                   }
		                   break;
		                case XmlPullParser.END_TAG:
		    
		                        break;
		            }
		            eventType=parser.next();
		        }
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure discards the partial list, so callers get null rather than the first
			// items.
			resources = null;
		}
        

		return resources;
		
	}

	/**
	 * @return 资源中若没有配置文件就不会有本地对应项配置，否则就会有0项或n项配置
	 */
	public static List loadIdConnectionsFromAssets(Context context) {
		// Reads the fixed asset screen_diy/id_connection.xml; a missing asset gives an empty list.
		// The list exists only once a RelationshipID start tag is seen, so a document without one
		// returns null. Each ConnectionItem is added at its end tag with its value_in_web
		// attribute.
		InputStream assetInputStream = null;
		try {
			assetInputStream = context.getAssets().open("screen_diy/id_connection.xml");
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (assetInputStream == null) {
			List localItems = new ArrayList();
			return localItems;
		} else {
			List localItems = null;
			LocalAssemblyItem localItem = null;
			XmlPullParser pullParser = Xml.newPullParser();
			try {
				pullParser.setInput(assetInputStream, "UTF-8");
				int eventType = pullParser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.END_DOCUMENT:
						assetInputStream.close();
						break;
					case XmlPullParser.START_TAG:
						if ("RelationshipID".equals(pullParser.getName())) {
							// A second RelationshipID starts a new list, dropping the items
							// gathered under the first.
							localItems = new ArrayList();
						} else if ("ConnectionItem".equals(pullParser.getName())) {
							localItem = new LocalAssemblyItem();
							String valueInWeb = pullParser.getAttributeValue(
									pullParser.getNamespace(), "value_in_web");
							
							localItem.setValueInWeb(valueInWeb);
						}
						break;
					case XmlPullParser.END_TAG:
						if ("ConnectionItem".equals(pullParser.getName())) {
							localItems.add(localItem);
						}
						break;
					}
					eventType = pullParser.next();
				}
				return localItems;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A parse or read error returns whatever was collected so far, which may be null.
			return localItems;
		}
	}

	/**
	 * @param toDirPath 目标路径必须以"/"结尾
	 */
	public static synchronized void extractAssetZip(Context context,
			String toDirPath, String fromFilePath) {
		// Synchronized on the class. The target folder is cleared through PushUtils before
		// extraction. Each dotted entry keeps its path below its first segment: with toDirPath
		// "/d/", the entry "pack/img/a.png" goes to "/d/img/a.png" and "pack/a.png" goes to
		// "/d/a.png". An entry name without "/" is kept whole.
		ZipInputStream zinputStream = null;
		File toDir = new File(toDirPath);
		PushUtils.clearDirectory(context, toDirPath, null);
		if (!toDir.exists()) {
			toDir.mkdirs();
		}
		try {
			InputStream inputStream = context.getAssets().open(
					fromFilePath.substring(fromFilePath.indexOf("/") + 1));
			zinputStream = new ZipInputStream(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (zinputStream != null) {
			try {
				BufferedInputStream bufferedInputStream = new BufferedInputStream(
						zinputStream);
				ZipEntry zentry = null;
				while ((zentry = zinputStream.getNextEntry()) != null) {
					if (zentry.getName().contains(".")) {
						String pathEntry = zentry.getName().substring(
								zentry.getName().indexOf("/") + 1);
						if (pathEntry.contains("/")) {
							String dirString = pathEntry.substring(0,
									pathEntry.lastIndexOf("/"));
							// toDirPath is joined to the subfolder with no separator, which is why
							// it needs the trailing "/" its documentation requires.
							String toDirPathExt = toDirPath + dirString;
							String name = zentry.getName()
									.substring(
											zentry.getName().lastIndexOf("/") + 1,
											zentry.getName().length());
							extractEntry(
									toDirPathExt,
									toDirPathExt + File.separator + name,
									bufferedInputStream);
						} else {
							if (toDirPath.endsWith("/")) {
								extractEntry(
										toDirPath,
										toDirPath + pathEntry,
										bufferedInputStream);
							} else {
								extractEntry(
										toDirPath,
										toDirPath + "/" + pathEntry,
										bufferedInputStream);
							}
						}
					}
				}
				zinputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Like zipDirectory, but zipName can pick the archive name, with null meaning folder name plus
	 * ".zip". Every entry is rooted under "resource/", whatever the source folder is called. That
	 * single leading folder is the segment that extractAssetZip and extractAssetScreen strip.
	 */
	public static void zipResourceFolder(String path, String toPath,
			String zipName) throws IOException {

		File file = new File(path);
		String zipNamePacket = file.getName() + ".zip";
		if (zipName == null) {
			zipName = zipNamePacket;
		}
		File dirZip = new File(toPath + "/" + zipName);
		File dir = new File(toPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (!dirZip.exists()) {
			dirZip.createNewFile();
		}
		FileOutputStream dest = new FileOutputStream(dirZip);
		ZipOutputStream zipOutput = new ZipOutputStream(
				new BufferedOutputStream(dest));
		zipRecursive(zipOutput, file, "resource");
		zipOutput.close();
	}

	/**
	 * Deletes children depth first and stops at the first failure, returning false with the rest
	 * left in place. A path that doesn't exist gives false from delete.
	 */
	public static boolean deleteRecursively(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteRecursively(new File(dir,children[i]));
					if (!success) {
						return false;
					}
				}
			}
		}
		return dir.delete();
	}

	/**
	 * Reads the whole stream, whose top-level JSON value must be an object. Status "ok" hands off
	 * to parseJsonResources. Any other status, or a missing one (defaulting to "error"), gives an
	 * empty list. Unreadable input or a non-object value gives null.
	 */
	public static ArrayList parseJsonResponse(InputStream src, Context context) {
		ArrayList resources = null;
		try {
			String responseString = PushUtils.readStreamText(src);
			Log.d("ScreenMainResourcePraser", "Json返回内容--->" + responseString);
			JSONTokener jsonTokener = new JSONTokener(responseString);
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
			JsonReader reader = new JsonReader(jsonObject);
			String status = reader.optString("status", "error", false);

			if (status.equals("ok")){
				resources = parseJsonResources(reader, context);
			}else{
				resources = new ArrayList();
			}
		} catch (Exception e) {

		}
		return resources;
	}

	/**
	 * @param sourceDir 源路径可以以"/"结尾，也可以不
	 * @return 资源中若没有配置文件就不会有本地对应项配置，否则就会有0项或n项配置
	 */
	public static List loadIdConnectionsFromDir(String sourceDir) {
		// A missing folder gives null, and a folder without id_connection.xml gives an empty list.
		// Both "/a/b" and "/a/b/" resolve to "/a/b/id_connection.xml". Parsing then follows the
		// same RelationshipID and ConnectionItem rules as the asset version.
		File sourceDirFile = new File(sourceDir);
		if (sourceDirFile.exists()) {
			FileInputStream localIncreaseIDXmlStream = null;
			try {
				if (sourceDir.endsWith("/")) {
					localIncreaseIDXmlStream = new FileInputStream(sourceDir+ "id_connection.xml");
				} else {
					localIncreaseIDXmlStream = new FileInputStream(sourceDir+ "/id_connection.xml");
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (localIncreaseIDXmlStream == null) {
				List localItems = new ArrayList();
				return localItems;
			} else {
				List localItems = null;
				LocalAssemblyItem localItem = null;
				XmlPullParser pullParser = Xml.newPullParser();
				try {
					pullParser.setInput(localIncreaseIDXmlStream, "UTF-8");
					int eventType = pullParser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.END_DOCUMENT:
							localIncreaseIDXmlStream.close();
							break;
						case XmlPullParser.START_TAG:
							if ("RelationshipID".equals(pullParser.getName())) {
								localItems = new ArrayList();
							} else if ("ConnectionItem".equals(pullParser.getName())) {
								localItem = new LocalAssemblyItem();
								String valueInWeb = pullParser.getAttributeValue(pullParser.getNamespace(), "value_in_web");
								localItem.setValueInWeb(valueInWeb);
							}
							break;
						case XmlPullParser.END_TAG:
							if ("ConnectionItem".equals(pullParser.getName())) {
								localItems.add(localItem);
							}
							break;
						}
						eventType = pullParser.next();
					}
					return localItems;
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return localItems;
			}
		}
		return null;
	}

	/**
	 * @param toDirPath 目标路径必须以"/"结尾
	 */
	public static void extractAssetScreen(Context context,
			String toDirPath, String fromFilePath) {
		// Like extractAssetZip but without clearing the target or synchronizing. Each dotted
		// entry's path below its first segment is appended to toDirPath, so "pack/img/a.png"
		// becomes toDirPath + "img/a.png", and extractEntry creates the img folder from the
		// target's parent.
		ZipInputStream zinputStream = null;
		File toDir = new File(toDirPath);
		if (!toDir.exists()) {
			toDir.mkdirs();
		}
		try {
			InputStream inputStream = context.getAssets().open(
					fromFilePath.substring(fromFilePath.indexOf("/") + 1));
			zinputStream = new ZipInputStream(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (zinputStream != null) {
			try {
				BufferedInputStream bufferedInputStream = new BufferedInputStream(
						zinputStream);
				ZipEntry zentry = null;
				while ((zentry = zinputStream.getNextEntry()) != null) {
					if (zentry.getName().contains(".")) {
						String pathEntry = zentry.getName().substring(
								zentry.getName().indexOf("/") + 1,
								zentry.getName().length());
						if (toDirPath.endsWith("/")) {
							extractEntry(
									toDirPath,
									toDirPath + pathEntry,
									bufferedInputStream);
						} else {
							extractEntry(
									toDirPath,
									toDirPath + "/" + pathEntry,
									bufferedInputStream);
						}
					}
				}
				zinputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Text without "&" is returned unchanged, so plain values still read correctly. Otherwise the
	 * text is split on "&", empty pieces are skipped, and each piece becomes the char with that
	 * decimal code: "&72&105" splits into "", "72", "105" and gives "Hi". A piece that is not a
	 * number, as in "Tom&Jerry", throws, and the original text is returned. A null argument throws
	 * to the caller.
	 */
	private static String decodeText(String text) {
		if (text.contains("&")) {
			try {
				String[] split = text.split("&");
				String resultString="";
				for (String string : split) {
					if ("".equals(string)) {
						continue;
					}
					// encodeText only produces codes from 0 to 65535, so this cast restores each
					// UTF-16 unit exactly, surrogate halves included.
					char c = (char) Integer.parseInt(string+"");
					resultString+=c;
					
				}
				text = resultString;
			} catch (Exception e) {
			}
		}
		return text;
	}

}
