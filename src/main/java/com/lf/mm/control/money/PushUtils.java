/*
 * Static helpers for a lock-screen app: home-launcher lookups, preference reads, file paths under
 * the ResourcePaths root, bitmap decoding with downsampling, XML parsing and writing, file copy,
 * unzip and delete, server URL building and list-view scroll checks. Per-assembly files are
 * located through getClassRootDir, then getClassDir, then getAssemblyDir, so a class id plus an
 * assembly id decide every path. parseSkinConfig and writeSkinXml handle the same theme format in
 * opposite directions: prompt and button texts pass through decodeCharCodes and toCharCodes, and
 * images are stored as bare file names that get a base URL prepended on read. An instance built
 * from an Entry keeps that entry's push id and type; shouldPushNow decides the timing, and
 * recordPushShown and isPushNotShown track delivery in the "push_bean_id" preferences.
 */
package com.lf.mm.control.money;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.NotificationManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.controler.tools.AsyncEventProcessor;
import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.exchange.bean.ExchangeItem;
import com.lf.mm.control.money.bean.Income;
import com.lf.mm.control.money.bean.IncomeGroup;
import com.lf.mm.control.task.model.SideTask;
import com.lf.mm.cache.image.TaskImageRequest;
import com.lf.tools.datacollect.DataCollector;
import com.lf.tools.log.LogManager;
import com.lf.view.tools.help.QuestionItem;
import com.lf.view.tools.settings.BaseSetting;
import com.lf.view.tools.settings.BooleanSetting;
import com.lf.view.tools.settings.ExpandSetting;
import com.lf.view.tools.settings.GroupSetting;
import com.lf.view.tools.settings.IntSetting;
import com.lf.view.tools.settings.StringSetting;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.HighVersionNotifyCenter;
import com.fentalix.screensaver.controler.content.ResourceCache;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.SoftwareNoticeCenter;
import com.fentalix.screensaver.controler.content.ToggleState;
import com.fentalix.screensaver.controler.content.editor.AssemblyTypeXmlParser;
import com.fentalix.screensaver.controler.content.editor.BgResource;
import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.NineLatticeSkin;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordNumberSkin;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceButton;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceSkin;
import com.fentalix.screensaver.controler.tools.FakeLaunchActivity;
import com.fentalix.screensaver.view.content.storage.StorageInfo;
import com.fentalix.screensaver.view.content.welcome.bean.MarketInfo;
import com.fentalix.screensaver.view.saver.callback.DownRect;
import com.fentalix.screensaver.view.saver.callback.HotArea;
import com.fentalix.screensaver.view.saver.callback.UpRect;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;
import com.fentalix.tool.R;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class PushUtils {

	/**
	 * Entry whose intent carries the extras that shouldPushNow reads on each call; only the
	 * two-argument constructor sets it.
	 */
	private Entry entry;
	/**
	 * Key suffix for the "push_bean_id" preference entry, so each push id is recorded as shown at
	 * most once.
	 */
	private String pushId;
	/**
	 * Selects the branch in shouldPushNow; it must be non-null before that method runs.
	 */
	private String pushType;
	/**
	 * Used by the instance methods to open preferences and the resource manager counter.
	 */
	private Context context;

	/**
	 * Leaves every field null, so recordPushShown, isPushNotShown and shouldPushNow need an object
	 * built with the other constructor.
	 */
	public PushUtils() {
	}

	/**
	 * Copies push_id and push_type out of the entry intent once; the timing extras stay in the
	 * intent and are read again by shouldPushNow, so later changes to that intent still count.
	 */
	public PushUtils(Context context, Entry item) {
		this.entry = item;
		this.pushId = item.getIntent().getStringExtra("push_id");
		this.pushType = item.getIntent().getStringExtra("push_type");
		item.getIntent().getStringExtra("push_when");
		this.context = context;
	}

	/**
	 * With flags 0 resolveActivity returns the activity the system would start for HOME, which is
	 * either the default launcher or, when no default is set, a system chooser; openAppSettings
	 * treats a package of "android" as the chooser case. The result can be null.
	 */
	public static ResolveInfo getHomeResolveInfo(Context context) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.HOME");
		ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
		return resolveInfo;
	}

	/**
	 * Forces the platform chooser activity to open for HOME so the user can pick a launcher. When
	 * starting it fails, the fallback reads a UI version property from build.prop and opens
	 * display settings only when the value contains "V5"; on any other device the failure is
	 * silent.
	 */
	public static void startHomeResolver(Context context) {
		try {
			Intent homeIntent = new Intent("android.intent.action.MAIN");
			// NEW_TASK is needed because the context may be a service or application context and
			// not an Activity.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			homeIntent.addCategory("android.intent.category.HOME");
			ComponentName resolver = new ComponentName("android", "com.android.internal.app.ResolverActivity");
			homeIntent.setComponent(resolver);
			// Extra passed to whatever activity handles the chooser result; the value 3 is only
			// meaningful to the code that reads "screen.saver.tag".
			homeIntent.putExtra("screen.saver.tag", 3);
			context.startActivity(homeIntent);
		} catch (Exception e) {
			// readBuildProperty rereads the file on each call, so the property file is scanned
			// twice here.
			if (readBuildProperty("ro.miui.ui.version.name=") != null) {
				if (readBuildProperty("ro.miui.ui.version.name=").contains("V5")) {
					Intent intent = new Intent("android.settings.DISPLAY_SETTINGS");
					context.startActivity(intent);
				}
			}
		}
	}

	/**
	 * Lists every activity that can serve as a home screen; MATCH_DEFAULT_ONLY keeps only those
	 * that also declare the DEFAULT category, which is what the system requires to offer them for
	 * an implicit HOME intent.
	 */
	public static List queryHomeActivities(Context context) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.HOME");
		new ArrayList();
		List activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return activities;
	}

	/**
	 * Returns the next index in the cycle 1, 2, 3 computed from the stored "current" value: stored
	 * 1 gives "2", stored 2 gives "3", stored 3 or more gives "1". The preference is written only
	 * when it was 0, and then with 1, so the returned value itself is not saved here.
	 */
	public static String nextRandomPathIndex(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("randompath", Context.MODE_PRIVATE);
		int currentIndex = preferences.getInt("current", 0);
		// First call on a fresh install stores 1 so that later calls start from a known slot; this
		// call then returns "2".
		if (currentIndex == 0) {
			currentIndex = 1;
			preferences.edit().putInt("current", currentIndex).commit();
		}
		if (currentIndex >= 3) {
			currentIndex = 1;
		} else {
			currentIndex++;
		}
		return Integer.toString(currentIndex);
	}

	/**
	 * Reads the music mode; 0 is returned when nothing has been stored.
	 */
	public static int getMusicMode(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("musicInformation", Context.MODE_PRIVATE);
		int mode = preferences.getInt("mode", 0);
		return mode;
	}

	/**
	 * Builds the active background download folder as the bg dir plus "/" and the stored folder
	 * sign, for example sign 2 gives ".../2"; with no stored sign the folder ends in "/0".
	 */
	public static String getDownloadFolder(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("download_module", Context.MODE_PRIVATE);
		int currentSign = preferences.getInt("resfoldersign", 0);
		StringBuilder builder = new StringBuilder(String.valueOf(ResourcePaths.getBaibianBgDir(context)));
		return builder.append("/").append(currentSign).toString();
	}

	/**
	 * Picks the other of the two slots: stored sign 1 gives ".../2", and any other value,
	 * including the default 0 and 2, gives ".../1", so downloads can go to the slot not in use.
	 */
	public static String getAlternateDownloadFolder(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("download_module", Context.MODE_PRIVATE);
		int sign = preferences.getInt("resfoldersign", 0);
		StringBuilder builder;
		if (sign == 1) {
			builder = new StringBuilder(String.valueOf(ResourcePaths.getBaibianBgDir(context)));
			return builder.append("/").append(2).toString();
		}
		builder = new StringBuilder(String.valueOf(ResourcePaths.getBaibianBgDir(context)));
		return builder.append("/").append(1).toString();
	}

	/**
	 * commit writes synchronously, so the reset counter is on disk before this method returns.
	 */
	public static void resetChangeBgIncrease(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("download_module", Context.MODE_PRIVATE);
		preferences.edit().putInt("changebgincrease", 0).commit();
	}

	/**
	 * NEW_TASK lets a non-Activity context start the screen saver, and NO_ANIMATION suppresses the
	 * window transition so the lock screen appears at once.
	 */
	public static void startScreenSaverActivity(Context context) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.setClass(context, ScreenSaverActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The secure setting holds flattened component names joined by ":"; a null or empty value
	 * means no listener is enabled and the method returns false.
	 */
	public static boolean isNotificationListenerEnabled(Context context) {
		boolean enabled = false;
		String packageName = context.getPackageName();
		String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
		if (!TextUtils.isEmpty(listeners)) {
			String components[] = listeners.split(":");
			for (int i = 0; i < components.length; i++) {
				// Entries that fail to unflatten give null and are skipped; any listener service
				// of this package counts, since only the package name is compared.
				ComponentName componentName = ComponentName.unflattenFromString(components[i]);
				if (componentName != null && TextUtils.equals(packageName, componentName.getPackageName())) {
					enabled = true;
					break;
				}
			}

		}
		return enabled;
	}

	/**
	 * Current time as given by SaveTime, not the device clock; daysBetween uses it as "now".
	 */
	public static Date getLastSaveDate(Context context) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date(SaveTime.getInstance(context).now());
		return date;
	}

	/**
	 * Reads the internal dimension id for the status bar by reflection and converts it to pixels;
	 * any failure along the way, such as the class or field being absent, yields 0.
	 */
	public static int getStatusBarHeight(Context context) {
		int height = 0;
		try {
			Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimens = dimenClass.newInstance();
			// The static field value is the resource id; converting through toString and parseInt
			// turns the boxed Integer into an int.
			int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimens).toString());
			height = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
			return height;
		}
		return height;
	}

	/**
	 * Reads a float attribute; when hasDefault is true a missing attribute throws from
	 * getAttribute, so defaultValue is used only when hasDefault is false and the attribute is
	 * absent. A value such as "1.5" gives 1.5F, while "abc" logs the attribute name and value and
	 * rethrows the NumberFormatException.
	 */
	public static float getFloatAttribute(XmlPullParser parser, String name, boolean hasDefault, float defaultValue)
			throws Exception {
		float value = 0.0F;
		String nodeValue = getAttribute(parser, name, hasDefault);
		if (nodeValue == null) {
			value = defaultValue;
		} else {
			try {
				value = Float.parseFloat(nodeValue);
			} catch (Exception e) {
				Log.e("", new StringBuilder(String.valueOf(name)).append("=\"").append(nodeValue).append("\"--")
						.append(name).append("的值必须是自然数，但现在不是自然数。").toString());
				throw e;
			}
		}
		return value;
	}

	private static int gcd(int a, int b) {
		int c = 1;
		int d = (a < b) ? a : b;
		while ((d > 0)) {
			if ((a % d == 0) && (b % d == 0))
				c = d;
			d--;
		}
		return c;
	}

	/**
	 * Returns the integer direction in degrees from (x, y) to (z, m) in screen coordinates where y
	 * grows downward: 0 is right, 90 down, 180 left, 270 up. Each quadrant takes atan of the ratio
	 * that grows away from the previous axis and adds that axis angle, then truncates. From (0,0)
	 * to (10,10) gives 45; to (-10,10) gives atan(10/10)=45 plus 90, so 135. Equal points give 0.
	 */
	public static int getLineAngle(int x, int y, int z, int m) {
		int angle = 0;
		double fromX = x;
		double toX = z;
		double fromY = y;
		double toY = m;
		if ((toX > fromX) && (toY > fromY))
			angle = (int) (Math.atan((toY - fromY) / (toX - fromX)) / 3.141592653589793D * 180.0D);
		if ((toX < fromX) && (toY > fromY))
			angle = (int) (Math.atan((fromX - toX) / (toY - fromY)) / 3.141592653589793D * 180.0D) + 90;
		if ((toX < fromX) && (toY < fromY))
			angle = (int) (Math.atan((fromY - toY) / (fromX - toX)) / 3.141592653589793D * 180.0D) + 180;
		if ((toX > fromX) && (toY < fromY))
			angle = (int) (Math.atan((toX - fromX) / (fromY - toY)) / 3.141592653589793D * 180.0D) + 270;
		// The four exact-axis cases come last and override the quadrant results, because the
		// strict comparisons above leave axis-aligned directions at 0.
		if ((toX > fromX) && (toY == fromY))
			angle = 0;
		if ((toX == fromX) && (toY > fromY))
			angle = 90;
		if ((toX < fromX) && (toY == fromY))
			angle = 180;
		if ((toX == fromX) && (toY < fromY))
			angle = 270;
		return angle;
	}

	/**
	 * Adding 0.5 before the int cast rounds positive values to the nearest pixel: density 2.0 and
	 * 10.3dp give 20.6 + 0.5 = 21.1, so 21.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5F);
	}

	/**
	 * Same contract as getFloatAttribute for integers: "12" gives 12, an absent optional attribute
	 * gives defaultValue, and "1.5" logs and rethrows.
	 */
	public static int getIntAttribute(XmlPullParser parser, String name, boolean hasDefault, int defaultValue)
			throws Exception {
		int value = 0;
		String text = getAttribute(parser, name, hasDefault);
		if (text == null)
			value = defaultValue;
		else
			try {
				value = Integer.parseInt(text);
			} catch (Exception ex) {
				Log.e("", new StringBuilder(String.valueOf(name)).append("=\"").append(text).append("\"--").append(name)
						.append("的值必须是整数，但现在不是整数。").toString());
				throw ex;
			}
		return value;
	}

	/**
	 * Accepts paths with or without an "assets/" prefix; decodeBitmapStream closes the stream and
	 * applies the size limits in options. A missing asset returns null.
	 */
	public static Bitmap loadBitmapFromAssets(Context context, String sourcePath, StorageInfo options) {
		Bitmap bitmap = null;
		try {
			InputStream input = null;
			// replace removes every occurrence of "assets/", not only the leading one.
			if (sourcePath.startsWith("assets/"))
				sourcePath = sourcePath.replace("assets/", "");
			input = new BufferedInputStream(context.getAssets().open(sourcePath));
			bitmap = decodeBitmapStream(input, options);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * A null bitmap or negative scale returns the input as is; otherwise a new bitmap is created
	 * and the original is left for the caller to release. Filtering is on so scaled edges are
	 * smoothed.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		Bitmap resizedBitmap = null;
		if ((scale < 0.0F) || (bitmap == null))
			return bitmap;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return resizedBitmap;
	}

	/**
	 * Keeps bitmap pixels only where the mask is opaque: the bitmap is drawn first, then the mask
	 * is stretched to the bitmap size and drawn with DST_IN, which multiplies the existing alpha
	 * by the mask alpha. The result uses ARGB_4444, four bits per channel.
	 */
	public static Bitmap maskBitmap(Bitmap bitmap, Bitmap mask) {
		Bitmap masked = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(masked);
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, new Rect(0, 0, mask.getWidth(), mask.getHeight()),
				new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight()), paint);
		return masked;
	}

	/**
	 * Decodes a stream twice from an in-memory copy, first for bounds and then for pixels, because
	 * a stream cannot be rewound. Any Exception or OutOfMemoryError is logged and yields null; the
	 * input stream is closed once fully read.
	 */
	public static Bitmap decodeBitmapStream(InputStream inputStream, StorageInfo options) {
		Bitmap bitmap = null;
		try {
			// A null options object is replaced so the field reads below never dereference null.
			if (options == null) {
				options = new StorageInfo();
			}

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] tmpBuffer = new byte[1024];
			int length = 0;
			while ((length = inputStream.read(tmpBuffer)) != -1) {
				bytes.write(tmpBuffer, 0, length);
			}
			inputStream.close();

			BitmapFactory.Options mOptions = new BitmapFactory.Options();
			mOptions.inJustDecodeBounds = true; // 不分配内存空间只判断图片大小
			BitmapFactory.decodeByteArray(bytes.toByteArray(), 0,
					bytes.size(), mOptions);

			// Sampling is set only when both limits differ from -1, and then only if at least one
			// side exceeds its limit; otherwise inSampleSize keeps its existing value.
			if ((-1 != options.maxWidth) && (-1 != options.maxHeight)) {
				if ((mOptions.outHeight > options.maxHeight) || (mOptions.outWidth > options.maxWidth)) {
					// The sample factor comes from the shorter side: a 2000x1000 image with limits
					// 500x500 uses round(1000/500)=2. A ratio below 0.5 rounds to 0, which
					// BitmapFactory treats the same as 1.
					if (mOptions.outWidth > mOptions.outHeight)
						mOptions.inSampleSize = Math.round((float) mOptions.outHeight / options.maxHeight);
					else
						mOptions.inSampleSize = Math.round((float) mOptions.outWidth / options.maxWidth);
				} else {
					mOptions.inSampleSize = 1;
				}
			}

			// Switches back to a full decode; inPurgeable and inInputShareable let older platforms
			// drop and reload pixel memory from the byte array.
			mOptions.inJustDecodeBounds = false;
			mOptions.inPurgeable = true;
			mOptions.inInputShareable = true;
			// The requested pixel config is applied only to JPEG sources, so PNG and other images
			// keep the default config.
			if ("image/jpeg".equals(mOptions.outMimeType)) {
				mOptions.inPreferredConfig = options.config;
			}

			bitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0,
					bytes.size(), mOptions);
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Decodes a file with its size kept near width x height through the sampling in
	 * decodeBitmapStream.
	 */
	public static Bitmap loadBitmapSized(String path, int width, int height) {
		StorageInfo options = new StorageInfo();
		options.maxWidth = width;
		options.maxHeight = height;
		return loadBitmapFromPath(path, options);
	}

	/**
	 * Returns null for an empty path or a missing file; the config is only logged here and is
	 * applied inside decodeBitmapStream.
	 */
	public static Bitmap loadBitmapFromPath(String mSourcePath, StorageInfo options) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(mSourcePath)) {
			try {
				if (options != null)
					if (options.config != null)
						Log.d("BitmapLoad", "bitmapOptions" + options.config.name());
				InputStream input = null;
				input = new BufferedInputStream(new FileInputStream(mSourcePath));
				bitmap = decodeBitmapStream(input, options);
				Log.d("BitmapUtils", "getBitmapFromSD--->" + mSourcePath);
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Fills the given skin from a theme XML with three elements: "password" for the number pad,
	 * "pattern" for the nine-dot grid and "speech" for the voice button. Texts are decoded from
	 * comma-separated char codes and image names are prefixed with skinIconBaseUrl. Any exception,
	 * such as a missing size attribute reaching Integer.parseInt, stops parsing and returns the
	 * skin filled so far.
	 */
	public static ScreenPasswordSkin parseSkinConfig(ScreenPasswordSkin fpsInfo, InputStream inputStream,
			String skinIconBaseUrl) {
		try {
			XmlPullParser xmlPaser = Xml.newPullParser();
			xmlPaser.setInput(inputStream, "utf-8");
			String tmpString = "";

			for (int eventCode = xmlPaser.getEventType(); eventCode != XmlPullParser.END_DOCUMENT; eventCode = xmlPaser
					.next()) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					tmpString = "";
					break;

				case XmlPullParser.START_TAG:
					tmpString = xmlPaser.getName();

					// The number pad flag is read once and copied into the skin; the prompt,
					// button and size details are read only when it is true, while the outline
					// images below are set either way.
					if ("password".equals(tmpString)) {
						PasswordNumberSkin numberPanel = fpsInfo.getNumberSkin();
						boolean supportNumberPlate = Boolean.parseBoolean(xmlPaser.getAttributeValue(
								xmlPaser.getNamespace(), "support"));
						numberPanel.setSupport(Boolean.parseBoolean(xmlPaser.getAttributeValue(
								xmlPaser.getNamespace(), "support")));
						if (supportNumberPlate) {
							numberPanel.getPromptText().setNormalText(
									decodeCharCodes(xmlPaser.getAttributeValue(xmlPaser.getNamespace(),
											"prompt_normal_text")));
							numberPanel.getPromptText().setWrongText(
									decodeCharCodes(xmlPaser.getAttributeValue(xmlPaser.getNamespace(),
											"prompt_wrong_text")));
							numberPanel.getPromptText().setColor(
									xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "prompt_text_color"));
							numberPanel.getPromptText().setSize(
									Integer.parseInt(xmlPaser.getAttributeValue(xmlPaser.getNamespace(),
											"prompt_text_size")));

							String numberButtonTextColor = xmlPaser.getAttributeValue(xmlPaser.getNamespace(),
									"btn_text_color");
							int numberButtonTextSize = Integer.parseInt(xmlPaser.getAttributeValue(
									xmlPaser.getNamespace(), "btn_text_size"));

							// Creates ten buttons from attributes btn_1_* to btn_10_*; each uses
							// its own bg image for both the normal and the pressed picture and
							// shares one text color and size. Buttons are appended, so parsing
							// into a skin that already has buttons adds ten more.
							for (int i = 1; i < 11; i++) {
								PasswordButton btn = new PasswordButton();
								btn.setText(decodeCharCodes(xmlPaser.getAttributeValue(xmlPaser.getNamespace(),
										"btn_" + i + "_text")));
								btn.setPictureNormal(skinIconBaseUrl
										+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_" + i + "_bg"));
								btn.setPicturePress(skinIconBaseUrl
										+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_" + i + "_bg"));
								btn.setColor(numberButtonTextColor);
								btn.setSize(numberButtonTextSize);
								numberPanel.getButtons().add(btn);
							}
						}
						// Outline images are stored as base URL plus attribute value regardless of
						// support, matching writeSkinXml, which writes them unconditionally.
						numberPanel.getPartOutLine().setPictureNormal(
								skinIconBaseUrl
										+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_normal_fg"));
						numberPanel.getPartOutLine().setPicturePress(
								skinIconBaseUrl
										+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_pressed_fg"));
						numberPanel.getPartOutLine().setInputImage(
								skinIconBaseUrl + xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "input_2"));
						numberPanel.getPartOutLine().setUnInputImage(
								skinIconBaseUrl + xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "input_1"));
						numberPanel.getPartOutLine().setShowPictureMask(
								skinIconBaseUrl + xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_mask"));
						numberPanel.getPartOutLine().setPictureOutLineMask(
								skinIconBaseUrl
										+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_outline_mask"));
					}

					// For the pattern panel, support is copied only when the attribute is "true",
					// so a false value leaves the panel's previous support state unchanged.
					if ("pattern".equals(tmpString)) {
						NineLatticeSkin ninePanel = fpsInfo.getNineSkin();
						if (Boolean.parseBoolean(xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "support"))) {
							ninePanel.setSupport(Boolean.parseBoolean(xmlPaser.getAttributeValue(
									xmlPaser.getNamespace(), "support")));
							ninePanel.getPromptText().setNormalText(
									decodeCharCodes(xmlPaser.getAttributeValue(xmlPaser.getNamespace(),
											"prompt_normal_text")));
							ninePanel.getPromptText().setWrongText(
									decodeCharCodes(xmlPaser.getAttributeValue(xmlPaser.getNamespace(),
											"prompt_wrong_text")));
							ninePanel.getPromptText().setColor(
									xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "prompt_text_color"));
							ninePanel.getPromptText().setSize(
									Integer.parseInt(xmlPaser.getAttributeValue(xmlPaser.getNamespace(),
											"prompt_text_size")));

							String btnNormalbg = skinIconBaseUrl
									+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_normal_bg");
							String btnPresslbg = skinIconBaseUrl
									+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_slide_bg");

							// The nine grid buttons share one normal and one slide image and have
							// no text; their color and size are fixed here and are not read from
							// the XML.
							int i = 0;
							while (i < 9) {
								PasswordButton btn = new PasswordButton();
								btn.setText("");
								btn.setPictureNormal(btnNormalbg);
								btn.setPicturePress(btnPresslbg);
								btn.setColor("#aaffffff");
								btn.setSize(20);
								ninePanel.getButtons().add(btn);
								i++;
							}
							ninePanel.getConnectionLine().setLineNormalColor(
									xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "line_normal_color"));
							ninePanel.getConnectionLine().setLineWrongColor(
									xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "line_wrong_color"));
						}
						// The pressed outline uses the same btn_normal_fg file as the normal one;
						// writeSkinXml writes only btn_normal_fg for this panel, so both sides
						// agree.
						ninePanel.getPartOutLine().setPictureNormal(
								skinIconBaseUrl
										+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_normal_fg"));
						ninePanel.getPartOutLine().setPicturePress(
								skinIconBaseUrl
										+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_normal_fg"));
						ninePanel.getPartOutLine().setShowPictureMask(
								skinIconBaseUrl + xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_mask"));
						ninePanel.getPartOutLine().setPictureOutLineMask(
								skinIconBaseUrl
										+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_outline_mask"));
					}

					// The voice panel support flag is set either way, but the button, prompts and
					// photo are read only when it is true.
					if ("speech".equals(tmpString)) {
						VoiceSkin voicePanel = fpsInfo.getVoiceSkin();
						boolean supportVoice = Boolean.parseBoolean(xmlPaser.getAttributeValue(
								xmlPaser.getNamespace(), "support"));
						voicePanel.setSupport(Boolean.parseBoolean(xmlPaser.getAttributeValue(
								xmlPaser.getNamespace(), "support")));
						if (supportVoice) {
							voicePanel.getPromptText().setNormalText(
									decodeCharCodes(xmlPaser.getAttributeValue(xmlPaser.getNamespace(),
											"prompt_normal_text")));
							voicePanel.getPromptText().setWrongText(
									decodeCharCodes(xmlPaser.getAttributeValue(xmlPaser.getNamespace(),
											"prompt_wrong_text")));
							voicePanel.getPromptText().setColor(
									xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "prompt_text_color"));
							voicePanel.getPromptText().setSize(
									Integer.parseInt(xmlPaser.getAttributeValue(xmlPaser.getNamespace(),
											"prompt_text_size")));

							String btnNormalFg = skinIconBaseUrl
									+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_normal_fg");
							String btnPressedFg = skinIconBaseUrl
									+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_pressed_fg");
							String btnNormalBg = skinIconBaseUrl
									+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_normal_bg");
							String btnPressedBg = skinIconBaseUrl
									+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_pressed_bg");
							String waitPicture = skinIconBaseUrl
									+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "wait");
							String btnPressedAnim_1 = skinIconBaseUrl
									+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_pressed_anim_1");
							String btnPressedAnim_2 = skinIconBaseUrl
									+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "btn_pressed_anim_2");

							VoiceButton voiceBnt = new VoiceButton();
							voiceBnt.setPictureNormal(btnNormalFg);
							voiceBnt.setPicturePress(btnPressedFg);
							voiceBnt.setBackGroundPictureNormal(btnNormalBg);
							voiceBnt.setBackGroundPicturePress(btnPressedBg);
							voiceBnt.setWaitPicture(waitPicture);
							voiceBnt.getPressAnim().add(btnPressedAnim_1);
							voiceBnt.getPressAnim().add(btnPressedAnim_2);
							voicePanel.setButton(voiceBnt);
							voicePanel.setPhoto(skinIconBaseUrl
									+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "photo"));
						}
						voicePanel.getPhotoOutLine().setPhotoOutlineMask(
								skinIconBaseUrl
										+ xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "photo_outline"));
						// photo_mask is optional: it is set only when present, so an existing mask
						// stays when the attribute is missing, and writeSkinXml omits it when
						// empty.
						try {
							String photo_mask = xmlPaser.getAttributeValue(xmlPaser.getNamespace(), "photo_mask");
							if (photo_mask != null) {
								photo_mask = skinIconBaseUrl + photo_mask;
								voicePanel.getPhotoOutLine().setShowPictureMask(photo_mask);
							}
						} catch (Exception e) {
						}

					}
				case XmlPullParser.END_TAG:
					tmpString = xmlPaser.getName();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fpsInfo;
	}

	/**
	 * Decides whether a resource may be uploaded. Non-custom screens are refused with a reason;
	 * custom screens pass when last operated on or before a fixed cutoff day, when the stored edit
	 * flag is true, or when the upload status is 0; otherwise they are refused as unedited.
	 */
	public static ToggleState getEditState(CommonResource bean, Context context) {
		SharedPreferences sp = context.getSharedPreferences("screen_state_save_file", Context.MODE_PRIVATE);
		{
			Log.i("test", "返回是否编辑过："
					+ sp.getBoolean(new StringBuilder("screen_edit_state").append(bean.getResourceId()).toString(),
							false));
		}
		// The flag key is "screen_edit_state" followed by the resource id, so resource 42 uses
		// "screen_edit_state42"; a missing key reads as false.
		Boolean result = sp.getBoolean(new StringBuilder("screen_edit_state").append(bean.getResourceId()).toString(),
				false);
		ToggleState value = null;
		if (!bean.isCustomScreen()) {
			value = new ToggleState(false, "不是自定义锁屏");
		} else {
			// isBeforeCutoff also returns true when the time string cannot be parsed, so such
			// resources are allowed.
			if (isBeforeCutoff(bean.getLastOperationTime())) {
				value = new ToggleState(true, null);
			} else if (result) {
				value = new ToggleState(true, null);
			} else {
				if (bean.getUpLoadStatus() == 0) {
					value = new ToggleState(true, null);
				} else {
					value = new ToggleState(false, "没有编辑过无法上传");
				}
			}
		}
		return value;
	}

	/**
	 * Each URL builder reads the integer meta-data "core" as codeVersion; Bundle.getInt returns 0
	 * for a missing key. Parameters are appended without URL encoding, so callers pass values that
	 * are already safe in a query. A NameNotFoundException is logged and null is returned.
	 */
	public static String buildDownloadUrl(int nowPage, int numForPage, Context context) {
		String url = null;
		try {
			PackageManager manager = context.getPackageManager();
			ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			int codeVersion = info.metaData.getInt("core");
			url = "http://203.0.113.10/GetDownload.xml?pageNum=" + nowPage + "&packNumForOnePage=" + numForPage
					+ "&userId=0&codeVersion=" + codeVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Same as buildDownloadUrl plus the search key as "name"; a key containing "&" or spaces would
	 * change the query because it is not encoded.
	 */
	public static String buildSearchLockUrl(int nowPage, int numForPage, String key, Context context) {
		String url = null;
		try {
			PackageManager manager = context.getPackageManager();
			ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			int codeVersion = info.metaData.getInt("core");
			url = "http://203.0.113.10/searchLock.xml?pageNum=" + nowPage + "&packNumForOnePage=" + numForPage
					+ "&codeVersion=" + codeVersion + "&name=" + key;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Hot list variant of buildDownloadUrl with the same paging parameters and fixed userId 0.
	 */
	public static String buildHotDownloadUrl(int nowPage, int numForPage, Context context) {
		String url = null;
		try {
			PackageManager manager = context.getPackageManager();
			ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			int codeVersion = info.metaData.getInt("core");
			url = "http://203.0.113.10/GetHotDownload.xml?pageNum=" + nowPage + "&packNumForOnePage=" + numForPage
					+ "&userId=0&codeVersion=" + codeVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Returns the manifest versionName, or "" when the package lookup fails.
	 */
	public static String getVersionName(Context context) {
		PackageInfo info;
		String version = "";
		try {
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Hot list for a given user id on the second host; null when the package lookup fails.
	 */
	public static String buildHotDownloadUrlForUser(Context context, int nowPage, int numForPage, String userId) {
		String url = null;
		try {
			PackageManager manager = context.getPackageManager();
			ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			int codeVersion = info.metaData.getInt("core");
			url = "http://www.lockscreen.example/GetHotDownload.xml?pageNum=" + nowPage + "&packNumForOnePage="
					+ numForPage + "&codeVersion=" + codeVersion + "&shorttime_user_id=" + userId;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Keyword search returning JSON; unlike the XML builders this one returns "" instead of null
	 * when the package lookup fails.
	 */
	public static String buildSearchByKeyUrl(Context context, int pageNo, int numForPage, String keyword, String userId) {
		String url = "";
		try {
			PackageManager mPM = context.getPackageManager();
			ApplicationInfo mAI = mPM.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			int codeVersion = mAI.metaData.getInt("core");

			url = "http://www.lockscreen.example/lock/searchLockByKey.json?user_id=" + userId + "&start_page=" + pageNo
					+ "&size=" + numForPage + "&name=" + keyword + "&codeVersion=" + codeVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}

	private static String readStringResource(Context context, XmlPullParser xmlParser, String namespace,
			String attibuteStr) {
		String value = xmlParser.getAttributeValue(null, attibuteStr);
		if (value != null) {
			if (value.indexOf("@string/") == 0) {
				String strId = value.substring(8);
				int id = R.string(context, strId);
				value = context.getResources().getString(id);
			}
		}
		return value;
	}

	/**
	 * Description file for a custom assembly type: <root>/customtype/<id>/description.xml.
	 */
	public static String getCustomTypeDescPath(CustomAssemblyType customtype) {
		return getCustomTypeRoot() + "/" + customtype.getId() + "/description.xml";
	}

	public static String getCustomTypeRoot() {
		return ResourcePaths.getRootPath() + "/customtype";
	}

	/**
	 * Thumbnail path for an assembly: class "1" and id "42" give <root>/Bgs/42/42small.png. The
	 * context is not used.
	 */
	public static String getSmallImagePath(ScreenAssembly resource, Context mContext) {
		return getClassRootDir(resource.getClassId()) + "/" + resource.getId() + "/" + resource.getId() + "small.png";
	}

	public static String getSmallImagePathWithSuffix(ScreenAssembly resource, Context mContext, String suffix) {
		return getClassRootDir(resource.getClassId()) + "/" + resource.getId() + "/" + resource.getId() + suffix
				+ "small.jpg";
	}

	/**
	 * Number button image inside the assembly folder, named with the part id, for example
	 * numberButtonNormal3.jpg.
	 */
	public static String getNumberButtonPath(ScreenAssembly resource, AssemblyPart assemblyPart, Context mContext) {
		return getAssemblyDir(resource, mContext) + "/" + "numberButtonNormal" + assemblyPart.getId() + ".jpg";
	}

	public static String getNumberButtonPathWithSuffix(ScreenAssembly resource, AssemblyPart assemblyPart,
			Context mContext, String suffix) {
		return getAssemblyDir(resource, mContext) + "/" + "numberButtonNormal" + assemblyPart.getId() + suffix + ".jpg";
	}

	/**
	 * Reads the whole stream as text in the platform default charset and closes it; a null stream
	 * returns "".
	 */
	public static String readStreamText(InputStream inputStream) throws IOException {
		String readText = "";
		if (inputStream != null) {
			StringBuilder sb = new StringBuilder();
			char[] buffer = new char[1024];
			InputStreamReader streamReader = new InputStreamReader(inputStream);
			BufferedReader reader = new BufferedReader(streamReader);
			int count;
			while ((count = reader.read(buffer)) != -1) {
				sb.append(buffer, 0, count);
			}
			reader.close();
			readText = sb.toString();
		}
		return readText;
	}

	/**
	 * Parses hot-area XML into HotArea objects appended to arrayList and returns the "unlock"
	 * attribute of the "rects" element. Each "rect" opens an area, its "down_rect" sets the press
	 * rectangle and every "up_rect" adds a release rectangle; coordinates come from tx, ty, bx,
	 * by. A parse failure keeps the areas added so far and returns the unlock value read so far.
	 */
	public static String parseRectsXml(InputStream inputStream, ArrayList arrayList, AnimContext animContext) {
		String unlockArea = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		if (inputStream != null) {
			try {
				xmlParser.setInput(inputStream, "utf-8");
				HotArea tmpRectArea = null;
				for (int eventType = xmlParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlParser
						.next()) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if ("rects".equals(xmlParser.getName())) {
							try {
								unlockArea = xmlParser.getAttributeValue(null, "unlock");
							} catch (Exception e) {
								unlockArea = "";
							}
						}
						// A new "rect" replaces tmpRectArea, so only rectangles inside a rect
						// element attach to it; rectangles outside any rect are ignored because
						// tmpRectArea is null there.
						if ("rect".equals(xmlParser.getName())) {
							tmpRectArea = new HotArea();
							tmpRectArea.setAreaId(xmlParser.getAttributeValue(null, "id"));
							try {
								tmpRectArea.setAreaCode(xmlParser.getAttributeValue(null, "code"));
							} catch (Exception e) {
							}
						}
						if (tmpRectArea != null) {
							if ("down_rect".equals(xmlParser.getName())) {
								tmpRectArea.setDownRect(new DownRect(Integer.parseInt(xmlParser.getAttributeValue(null,
										"tx")), Integer.parseInt(xmlParser.getAttributeValue(null, "ty")), Integer
										.parseInt(xmlParser.getAttributeValue(null, "bx")), Integer.parseInt(xmlParser
										.getAttributeValue(null, "by")), animContext));
							}
							if ("up_rect".equals(xmlParser.getName())) {
								// An absent or non-numeric "operation" attribute leaves the tag at
								// -1.
								int operationTag = -1;
								try {
									operationTag = Integer.parseInt(xmlParser.getAttributeValue(null, "operation"));
								} catch (Exception e) {
								}

								tmpRectArea.addUpRect(new UpRect(Integer.parseInt(xmlParser.getAttributeValue(null,
										"tx")), Integer.parseInt(xmlParser.getAttributeValue(null, "ty")), Integer
										.parseInt(xmlParser.getAttributeValue(null, "bx")), Integer.parseInt(xmlParser
										.getAttributeValue(null, "by")), operationTag, xmlParser.getAttributeValue(
										null, "id"), animContext));
							}
						}

						break;
					// Only the closing "rect" tag commits the area, then clears it so following
					// rectangles cannot attach to a finished area.
					case XmlPullParser.END_TAG:
						if ("rects".equals(xmlParser.getName()) || "rect".equals(xmlParser.getName())
								|| "down_rect".equals(xmlParser.getName()) || "up_rect".equals(xmlParser.getName())) {
							if ("rect".equals(xmlParser.getName())) {
								arrayList.add(tmpRectArea);
								tmpRectArea = null;
							}
						}
						break;
					}
				}
				// The stream is closed only when parsing finishes without an exception.
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return unlockArea;
	}

	/**
	 * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex digits; each byte
	 * is masked to 0..255 and padded, so 0x0a becomes "0a" and not "a".
	 */
	public static String md5(String info) {
		try {
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.update(info.getBytes());
			byte[] messageDigest = algorithm.digest();
			StringBuilder hexString = new StringBuilder("");
			if (messageDigest != null && messageDigest.length > 0) {
				for (int i = 0; i < messageDigest.length; i++) {
					String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
					if (shaHex.length() < 2) {
						hexString.append(0);
					}
					hexString.append(shaHex);
				}
				return hexString.toString();
			} else
				return null;

		} catch (NoSuchAlgorithmException e) {
			// Fallback when MD5 is unavailable: the decimal hashCode string, which is shorter and
			// not hex.
			return String.valueOf(info.hashCode());
		}

	}

	/**
	 * Same as buildDownloadUrl, restricted to one class id.
	 */
	public static String buildClassDownloadUrl(String classId, int nowPage, int numForPage, Context context) {
		String url = null;
		try {
			PackageManager manager = context.getPackageManager();
			ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			int codeVersion = info.metaData.getInt("core");
			url = "http://203.0.113.10/GetDownload.xml?pageNum=" + nowPage + "&packNumForOnePage=" + numForPage
					+ "&userId=0&codeVersion=" + codeVersion + "&classId=" + classId;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Returns a meta-data value as text: the String value if present, otherwise the int value
	 * converted. A missing key and an explicit 0 both end as "", as does a missing meta-data
	 * bundle or package.
	 */
	public static String getMetaDataValue(String key, Context context) {
		String value = "";
		try {
			PackageManager mPM = context.getPackageManager();
			ApplicationInfo mAI = mPM.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle mDatas = mAI.metaData;
			if (mDatas != null) {
				value = mDatas.getString(key);
				if (value == null) {
					value = String.valueOf(mDatas.getInt(key));
				}
				if ("0".equals(value)) {
					value = "";
				}
			}
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
		}
		return value;
	}

	/**
	 * Formats with a new SimpleDateFormat per call, so concurrent callers share no formatter
	 * state.
	 */
	public static String formatDate(Date date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	/**
	 * When hasDefault is true the attribute is required and its absence is logged and thrown; when
	 * false a missing attribute returns null.
	 */
	public static String getAttribute(XmlPullParser parser, String name, boolean hasDefault) throws Exception {
		String result = parser.getAttributeValue(parser.getNamespace(), name);
		if (result == null && hasDefault) {
			Log.e("", "缺少属性：" + name);
			throw new Exception("缺少属性：" + name);
		} else {
			return result;
		}
	}

	/**
	 * The boolean argument is not used; a missing attribute returns t.
	 */
	public static String getAttributeOrDefault(XmlPullParser parser, String name, boolean b, String t) {
		String result = parser.getAttributeValue(parser.getNamespace(), name);
		return result != null ? result : t;
	}

	/**
	 * Returns items whose getType equals type, keeping their order; the list must hold only
	 * ExchangeItem objects, and a null type throws.
	 */
	public static ArrayList filterByType(String type, List imageResources) {
		ArrayList<ExchangeItem> results = new ArrayList<ExchangeItem>();
		for (ExchangeItem resource : (List<ExchangeItem>) imageResources) {
			if (type.equals(resource.getType())) {
				results.add(resource);
			} else if (type.equals(resource.getType())) {
				results.add(resource);
			} else if (type.equals(resource.getType())) {
				results.add(resource);
			}

		}
		return results;
	}

	/**
	 * Builds a key-to-setting map from settings XML for five element kinds. Current values come
	 * from the "settings" preferences with the XML def_value as fallback, and update-notice flags
	 * from "settings_update", both keyed by the setting key. A later element with the same key
	 * replaces the earlier one; any exception returns the settings parsed so far.
	 */
	public static HashMap parseSettings(Context context, XmlPullParser xmlParser) {
		HashMap<String, BaseSetting> settingsDic = new HashMap<String, BaseSetting>();

		BaseSetting tempSetting = null;
		SharedPreferences loadSettingPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences loadUpDatePreferences = context.getSharedPreferences("settings_update", Context.MODE_PRIVATE);

		try {
			for (int eventType = xmlParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlParser
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					// A missing def_value or update_notifice reads as false, since only the exact
					// text "true" counts.
					if ("BooleanSetting".equals(xmlParser.getName())) {
						BooleanSetting tempModbtnSetting = new BooleanSetting();
						tempSetting = tempModbtnSetting;
						tempModbtnSetting.setSummaryOff(readStringResource(context, xmlParser, null, "summary_off"));
						tempModbtnSetting.setSummaryOn(readStringResource(context, xmlParser, null, "summary_on"));

						boolean defaultValue = "true".equals(readStringResource(context, xmlParser, null, "def_value")) ? true
								: false;
						tempModbtnSetting.setDefaultValue(defaultValue);
						tempModbtnSetting.setKey(readStringResource(context, xmlParser, null, "key"));
						tempModbtnSetting.setParentKey(readStringResource(context, xmlParser, null, "parent_key"));
						tempModbtnSetting.setTitle(readStringResource(context, xmlParser, null, "title"));
						tempModbtnSetting.setIcon(readStringResource(context, xmlParser, null, "icon"));
						tempModbtnSetting.setValue(loadSettingPreferences.getBoolean(tempModbtnSetting.getKey(),
								defaultValue));
						tempModbtnSetting.setSummary(readStringResource(context, xmlParser, null, "summary"));
						tempModbtnSetting.setSummaryPre(readStringResource(context, xmlParser, null, "summary_pre"));
						tempModbtnSetting.setSummarySuf(readStringResource(context, xmlParser, null, "summary_suf"));
						boolean defaultupua = "true".equals(readStringResource(context, xmlParser, null,
								"update_notifice")) ? true : false;

						tempModbtnSetting.setUpdateNotice(loadUpDatePreferences.getBoolean(tempModbtnSetting.getKey(),
								defaultupua));
					} else if ("GroupItemSrtting".equals(xmlParser.getName())) {
						// Group items act like radio buttons: an item is on when the preference
						// stored under its group_key equals its own key, so exactly the saved
						// choice reads true.
						GroupSetting tempModbtnSetting = new GroupSetting();
						tempSetting = tempModbtnSetting;
						tempModbtnSetting.setSummaryOff(readStringResource(context, xmlParser, null, "summary_off"));
						tempModbtnSetting.setSummaryOn(readStringResource(context, xmlParser, null, "summary_on"));

						boolean defaultValue = "true".equals(readStringResource(context, xmlParser, null, "def_value")) ? true
								: false;
						tempModbtnSetting.setDefaultValue(defaultValue);
						tempModbtnSetting.setKey(readStringResource(context, xmlParser, null, "key"));
						tempModbtnSetting.setParentKey(readStringResource(context, xmlParser, null, "parent_key"));
						tempModbtnSetting.setTitle(readStringResource(context, xmlParser, null, "title"));

						tempModbtnSetting.setGroupKey(readStringResource(context, xmlParser, null, "group_key"));
						if (tempModbtnSetting.getKey().equals(
								loadSettingPreferences.getString(tempModbtnSetting.getGroupKey(), null))) {
							tempModbtnSetting.setValue(true);
						} else {
							tempModbtnSetting.setValue(false);
						}
						tempModbtnSetting.setSummary(readStringResource(context, xmlParser, null, "summary"));
						tempModbtnSetting.setSummaryPre(readStringResource(context, xmlParser, null, "summary_pre"));
						tempModbtnSetting.setSummarySuf(readStringResource(context, xmlParser, null, "summary_suf"));

						boolean defaultupua = "true".equals(readStringResource(context, xmlParser, null,
								"update_notifice")) ? true : false;
						tempModbtnSetting.setUpdateNotice(loadUpDatePreferences.getBoolean(tempModbtnSetting.getKey(),
								defaultupua));
						tempModbtnSetting.setGroupValue(loadSettingPreferences.getString(tempModbtnSetting.getKey(),
								null));

						tempModbtnSetting.setUpdateNotice(loadUpDatePreferences.getBoolean(tempModbtnSetting.getKey(),
								defaultupua));
					} else if ("IntSetting".equals(xmlParser.getName())) {
						// Integer.valueOf throws on a missing or non-numeric def_value, which ends
						// parsing through the outer catch.
						IntSetting tempModbtnSetting = new IntSetting();
						tempSetting = tempModbtnSetting;
						int defaultValue = Integer.valueOf(readStringResource(context, xmlParser, null, "def_value"));
						tempModbtnSetting.setDefaultValue(defaultValue);
						tempModbtnSetting.setKey(readStringResource(context, xmlParser, null, "key"));
						tempModbtnSetting.setParentKey(readStringResource(context, xmlParser, null, "parent_key"));
						tempModbtnSetting.setTitle(readStringResource(context, xmlParser, null, "title"));
						tempModbtnSetting.setIcon(readStringResource(context, xmlParser, null, "icon"));
						tempModbtnSetting
								.setValue(loadSettingPreferences.getInt(tempModbtnSetting.getKey(), defaultValue));
						tempModbtnSetting.setSummary(readStringResource(context, xmlParser, null, "summary"));
						tempModbtnSetting.setSummaryPre(readStringResource(context, xmlParser, null, "summary_pre"));
						tempModbtnSetting.setSummarySuf(readStringResource(context, xmlParser, null, "summary_suf"));

						boolean defaultupua = "true".equals(readStringResource(context, xmlParser, null,
								"update_notifice")) ? true : false;
						tempModbtnSetting.setUpdateNotice(loadUpDatePreferences.getBoolean(tempModbtnSetting.getKey(),
								defaultupua));
					} else if ("StringSetting".equals(xmlParser.getName())) {
						// A missing def_value leaves the default null, and getString then returns
						// null when no preference is stored.
						StringSetting tempModbtnSetting = new StringSetting();
						tempSetting = tempModbtnSetting;
						String defaultValue = readStringResource(context, xmlParser, null, "def_value");
						tempModbtnSetting.setDefaultValue(defaultValue);
						tempModbtnSetting.setKey(readStringResource(context, xmlParser, null, "key"));
						tempModbtnSetting.setParentKey(readStringResource(context, xmlParser, null, "parent_key"));
						tempModbtnSetting.setTitle(readStringResource(context, xmlParser, null, "title"));
						tempModbtnSetting.setIcon(readStringResource(context, xmlParser, null, "icon"));
						tempModbtnSetting.setValue(loadSettingPreferences.getString(tempModbtnSetting.getKey(),
								defaultValue));
						tempModbtnSetting.setSummary(readStringResource(context, xmlParser, null, "summary"));
						tempModbtnSetting.setSummaryPre(readStringResource(context, xmlParser, null, "summary_pre"));
						tempModbtnSetting.setSummarySuf(readStringResource(context, xmlParser, null, "summary_suf"));

						boolean defaultupua = "true".equals(readStringResource(context, xmlParser, null,
								"update_notifice")) ? true : false;
						tempModbtnSetting.setUpdateNotice(loadUpDatePreferences.getBoolean(tempModbtnSetting.getKey(),
								defaultupua));
					} else if ("ExpandSetting".equals(xmlParser.getName())) {
						// Expand settings have no value or default; they carry only display fields
						// and the update-notice flag.
						ExpandSetting tempModbtnSetting = new ExpandSetting();
						tempSetting = tempModbtnSetting;
						tempModbtnSetting.setKey(readStringResource(context, xmlParser, null, "key"));
						tempModbtnSetting.setParentKey(readStringResource(context, xmlParser, null, "parent_key"));
						tempModbtnSetting.setTitle(readStringResource(context, xmlParser, null, "title"));
						tempModbtnSetting.setIcon(readStringResource(context, xmlParser, null, "icon"));
						tempModbtnSetting.setSummary(readStringResource(context, xmlParser, null, "summary"));
						tempModbtnSetting.setSummaryPre(readStringResource(context, xmlParser, null, "summary_pre"));
						tempModbtnSetting.setSummarySuf(readStringResource(context, xmlParser, null, "summary_suf"));
						boolean defaultupua = "true".equals(readStringResource(context, xmlParser, null,
								"update_notifice")) ? true : false;
						tempModbtnSetting.setUpdateNotice(loadUpDatePreferences.getBoolean(tempModbtnSetting.getKey(),
								defaultupua));

					} else if ("summary".equals(xmlParser.getName())) {
						// A nested "summary" element overrides the summary-on text of the current
						// setting; the cast requires that setting to be an IntSetting, and any
						// other kind throws ClassCastException, ending the parse.
						String summaryOn = xmlParser.nextText();
						if (summaryOn != null && summaryOn.indexOf("@string/") == 0) {
							String strId = summaryOn.substring(8);
							int id = R.string(context, strId);
							summaryOn = context.getResources().getString(id);
						}
						((IntSetting) tempSetting).setSummaryOn(summaryOn);
					}

					break;

				case XmlPullParser.END_TAG:
					// Settings are stored at their closing tag so that nested summary elements are
					// applied before the map entry is made.
					if ("BooleanSetting".equals(xmlParser.getName()) || "IntSetting".equals(xmlParser.getName())
							|| "StringSetting".equals(xmlParser.getName())
							|| "ExpandSetting".equals(xmlParser.getName())
							|| "GroupItemSrtting".equals(xmlParser.getName())) {
						if (tempSetting != null) {
							settingsDic.put(tempSetting.getKey(), tempSetting);
						}
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return settingsDic;
	}

	/**
	 * Groups income records by group key, sums each group's amounts, then sorts the groups with
	 * GroupComparator and each group's records with RecordComparator. A null list returns an empty
	 * unsorted list.
	 */
	public static List buildIncomeGroups(List records) {
		List groups = new ArrayList();
		if (records != null) {
			Map map = new HashMap();
			Income record;
			List tempList;
			// The loop update adds the current record after the body has found or created its
			// list.
			for (Iterator iterator = records.iterator(); iterator.hasNext(); tempList.add(record)) {
				record = (Income) iterator.next();
				tempList = (List) map.get(record.getGroupKey());
				if (tempList == null) {
					tempList = new ArrayList();
					map.put(record.getGroupKey(), tempList);
				}
			}

			for (Iterator entryIterator = map.entrySet().iterator(); entryIterator.hasNext();) {
				java.util.Map.Entry entry = (java.util.Map.Entry) entryIterator.next();
				IncomeGroup group = new IncomeGroup();
				String key = (String) entry.getKey();
				List belongRecords = (List) entry.getValue();
				group.setKey(key);
				double total = 0.0D;
				for (Iterator recordIterator = belongRecords.iterator(); recordIterator.hasNext();) {
					Income temp = (Income) recordIterator.next();
					total += temp.getAmount();
					group.addRecord(temp);
					// Each record's title overwrites the group key, so a non-empty group ends
					// keyed by the title of its last record in map order, not by the group key it
					// was built from.
					group.setKey(temp.getTitle());
				}

				group.setTotal(total);
				groups.add(group);
			}

		} else {
			// Returns early for null input, before any sorting.
			return groups;
		}

		Collections.sort(groups, new GroupComparator());
		for (Iterator groupIterator = groups.iterator(); groupIterator.hasNext();) {
			IncomeGroup group = (IncomeGroup) groupIterator.next();
			Collections.sort(group.getRecords(), new RecordComparator());
		}

		return groups;
	}

	/**
	 * Deletes the task's file from the omiss_record folder; a missing file is ignored.
	 */
	public static void deleteTaskFile(Context context, SideTask task) {
		File taskDir = getOmissRecordDir(context);
		File file = new File(taskDir, task.getFileName());
		file.delete();
	}

	/**
	 * With endName set, recursively deletes files whose path ends with endName and keeps every
	 * folder; with endName null it deletes all files and folders, including the root. A missing
	 * root does nothing.
	 */
	public static void clearDirectory(Context context, String path, String endName) {
		if (!path.endsWith("/")) {
			path = path + "/";
		}
		File rootFile = new File(path);
		if (rootFile.exists()) {
			String[] list = rootFile.list();
			if (endName != null) {
				for (int i = 0; i < list.length; i++) {
					if (!new File(path + list[i]).isDirectory()) {
						boolean endMatched = (path + list[i]).endsWith(endName);
						if (endMatched) {
							new File(path + list[i]).delete();
						}
					} else {
						clearDirectory(context, path + list[i], endName);
					}
				}
			} else if (list != null) {
				for (int i = 0; i < list.length; i++) {
					if (!new File(path + list[i]).isDirectory()) {
						new File(path + list[i]).delete();
					} else {
						clearDirectory(context, path + list[i], endName);
					}
				}
				// Removed last, after its contents, since File.delete fails on a non-empty folder.
				new File(path).delete();
			}
		}
	}

	/**
	 * Asks EntryManager to load each given lazy entry path; null paths are skipped and nothing is
	 * extracted here.
	 */
	public static void extractAssetDirToNothing(Context context, String... assetPaths) {
		for (String path : assetPaths) {
			if (path != null) {
				EntryManager.getInstance(context).loadLazyEntry(path);
			}
		}
	}

	/**
	 * JPEG at quality 75; a failure is logged and may leave a partial file at path.
	 */
	public static void saveBitmapAsJpeg(Bitmap bitmap, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * PNG is lossless, so the quality 75 argument has no effect.
	 */
	public static void saveBitmapAsPng(Bitmap bitmap, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.PNG, 75, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes one zip entry under path after dropping its first path segment: entry
	 * "skin/img/a.png" with path "/x/" creates "/x/img" and writes "/x/img/a.png". An entry with
	 * one slash needs no folder, and one with no slash keeps its full name.
	 */
	private static void writeEntryToDir(InputStream entryInputStream, String path, String entryName) {
		BufferedInputStream inEntry = new BufferedInputStream(entryInputStream);
		int firstIndex = entryName.indexOf("/");
		int lastIndex = entryName.lastIndexOf("/");
		if (lastIndex != -1) {
			if (!(firstIndex == lastIndex))
				if (!new File(path + entryName.subSequence(firstIndex + 1, lastIndex)).exists())
					new File(path + entryName.subSequence(firstIndex + 1, lastIndex)).mkdirs();
		}
		// substring(firstIndex + 1) with firstIndex -1 is substring(0), so slash-free names are
		// kept whole.
		String trueEntryName = entryName.substring(firstIndex + 1);
		try {
			File entryFile = new File(path + trueEntryName);
			entryFile.createNewFile();
			FileOutputStream outFile = new FileOutputStream(entryFile);
			BufferedOutputStream outEntryFile = new BufferedOutputStream(outFile);

			int jj = 0;
			// Copies byte by byte; the buffered streams on both sides keep this from becoming one
			// system call per byte.
			while ((jj = inEntry.read()) != -1) {
				outEntryFile.write(jj);
			}
			outEntryFile.flush();
			outEntryFile.close();
			outFile.close();
			inEntry.close();
			entryInputStream.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Logs the object's simple class name and tag under "ww-ad".
	 */
	public static void logClassTag(Object object, String tag) {
		Log.i("ww-ad", new StringBuilder(String.valueOf(object.getClass().getSimpleName())).append("--").append(tag)
				.toString());
	}

	/**
	 * Extracts a zip into target, dropping each entry's top folder and skipping entries whose
	 * names contain no dot, such as most folder entries. The tag argument is not used.
	 */
	public static void unzipFile(String source, String target, String tag) throws IOException {
		if (!target.endsWith("/")) {
			target = target + "/";
		}
		new File(target).mkdirs();
		FileInputStream fileInput = new FileInputStream(source);
		ZipInputStream zipInput = new ZipInputStream(fileInput);
		ZipEntry entry = null;
		// ZipInputStream only enumerates entry names; ZipFile reads the entry bytes, so both are
		// closed in finally.
		ZipFile zipSource = new ZipFile(source);
		try {
			while ((entry = zipInput.getNextEntry()) != null) {
				String entryName = entry.getName();
				// isInsideDir rejects names whose canonical path leaves target, such as
				// "top/../../x.txt", so entries cannot write outside the target folder.
				if (entryName != null && entryName.contains(".")
						&& isInsideDir(target, entryName.substring(entryName.indexOf("/") + 1))) {
					InputStream entryInput = zipSource.getInputStream(entry);
					writeEntryToDir(entryInput, target, entryName);
				}
			}
		} finally {
			zipInput.close();
			zipSource.close();
		}

	}

	/**
	 * Canonical paths resolve ".." and symbolic links before the prefix test; dir must end with a
	 * separator because it is joined to name directly.
	 */
	private static boolean isInsideDir(String dir, String name) throws IOException {
		String base = new File(dir).getCanonicalPath();
		String dest = new File(dir + name).getCanonicalPath();
		// Appending the separator keeps a sibling such as "/a/bc" from matching the base "/a/b".
		return dest.startsWith(base + File.separator);
	}

	/**
	 * Compares calendar days in the default time zone, so 23:59 and 00:01 of the next day are
	 * different days.
	 */
	public static boolean isSameDay(long time1, long time2) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String day = sdf.format(new Date(time1));
		String otherDay = sdf.format(new Date(time2));
		if (day.equals(otherDay)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Handles request code 21 by sending the picked image to the crop action, writing the result
	 * to a per-class file and starting it for request code 22; other codes do nothing. The context
	 * must be an Activity. The returned value stays false in every case.
	 */
	public static boolean handleCropResult(Context context, int requestCode, Intent data,
			ScreenAssembly currentAssembly) {
		boolean result = false;
		Intent intent = null;
		switch (requestCode) {
		case 21:
			intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(data.getData(), "image/*");
			// Defaults used when the class id is not "1", "2" or "3": myself.jpg in the class "1"
			// folder at 960x800. Class "3" keeps this size and changes only the path.
			String filePath = PushUtils.getClassRootDir("1") + "/myself" + ".jpg";
			int width = 960;
			int height = 800;
			if (currentAssembly.getClassId().equals("1")) {
				filePath = PushUtils.getBgPath(context);
				width = ((BgResource) currentAssembly).getWidth();
				height = ((BgResource) currentAssembly).getHeight();

			} else if (currentAssembly.getClassId().equals("2")) {
				// Class "2" also casts to BgResource, so its assembly must be that type or the
				// cast throws.
				filePath = PushUtils.getHeadPath(context);
				width = ((BgResource) currentAssembly).getWidth();
				height = ((BgResource) currentAssembly).getHeight();
			} else if (currentAssembly.getClassId().equals("3")) {
				filePath = PushUtils.getWallpaperPath(context);
			}
			int gcd = gcd(width, height);

			intent.putExtra("crop", "false");
			intent.putExtra("aspectX", width / gcd);
			intent.putExtra("aspectY", height / gcd);
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("outputX", width);
			intent.putExtra("outputY", height);
			intent.putExtra("return-data", false);

			// An old file is removed so the crop writes a fresh image; otherwise the parent folder
			// is created first, because createNewFile fails without it.
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			} else {
				file.getParentFile().mkdirs();
			}
			try {
				File target = new File(filePath);
				target.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The crop activity writes into this Uri instead of returning the bitmap, which
			// matches return-data false.
			intent.putExtra("output", Uri.fromFile(new File(filePath)));
			((Activity) context).startActivityForResult(intent, 22);
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Saves an edited password skin: writes theme.xml into the assembly folder, deletes the old
	 * packed file, re-zips the assembly folder into its class folder and reloads the assembly. The
	 * XML is written before zipping so the archive contains it. Returns writeSkinXml's result, or
	 * false if any later step throws.
	 */
	public static boolean saveAssemblyConfig(Context context, ScreenAssembly currentAssembly) {
		String skinConfigPath = getAssemblyDir(currentAssembly, context) + "/" + "theme.xml";
		// The cast requires the assembly to be a ScreenPasswordSkin.
		boolean result = writeSkinXml((ScreenPasswordSkin) currentAssembly, skinConfigPath);
		try {
			File file = new File(getBigPathByClass(currentAssembly, context));
			if (file.exists()) {
				file.delete();
			}
			ScreenResourceManager.zipDirectory(getAssemblyDir(currentAssembly, context),
					getClassDir(currentAssembly, context), null);
			AssemblyTypeXmlParser.loadDownloadedAssembly(context, currentAssembly);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Counts a package as installed only if it has a launcher activity; installed packages without
	 * one return false.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		if (packageName == null) {
			return false;
		} else {
			Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
			return i != null;
		}
	}

	/**
	 * Copies a source into destName with every byte XORed via writeXoredStream. Sources starting
	 * with "assets" are opened from the asset folder using the text after the first "/". Returns
	 * true only when the source opened, secret is non-null and the close succeeded; with a null
	 * secret nothing is written.
	 */
	public static boolean copyResourceFile(Context context, String sourcePath, String destDir, String destName,
			String secret) {
		BufferedInputStream inputStream = null;
		boolean result = false;

		if (sourcePath.startsWith("assets")) {
			try {
				inputStream = new BufferedInputStream(context.getAssets().open(
						sourcePath.substring(sourcePath.indexOf("/") + 1)));
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				inputStream = new BufferedInputStream(new FileInputStream(sourcePath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		if (inputStream != null) {
			if (secret != null) {
				writeXoredStream(destDir, destName, inputStream, secret);
			}

			try {
				inputStream.close();
				result = secret != null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Reports whether a scrollable view shows its top. Before API 14 an AbsListView is at top when
	 * empty or when its first item is position 0 and not scrolled under the top padding; other
	 * views check scrollY. Later versions ask whether the view can scroll up. A null view gives
	 * false.
	 */
	public static boolean isAtTop(View view) {
		boolean result = false;
		if (view != null) {
			if (Build.VERSION.SDK_INT < 14) {
				if (view instanceof AbsListView) {
					AbsListView absListView = (AbsListView) view;
					if (absListView.getChildCount() > 0
							&& (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView
									.getPaddingTop())) {
						result = false;
					} else {
						result = true;
					}
				} else {
					result = view.getScrollY() <= 0;
				}
			} else {
				result = !ViewCompat.canScrollVertically(view, -1);
			}
		}
		return result;
	}

	/**
	 * Custom and DIY screens always pass. Other resources carry a key "prefix_hex": the prefix's
	 * bytes, truncated or zero-padded to 8, form a DES key that decrypts the hex part; the second
	 * "_"-separated field of the plaintext must equal the key in the resource's secret.xml. A
	 * missing secret.xml fails, and any exception such as a key without "_" or bad hex also
	 * returns false.
	 */
	public static boolean checkSecret(CommonResource resource, String resourcePath) {
		boolean result = false;
		try {
			if (resource.isCustomScreen() || resource.isDiyScreen()) {
				result = true;
			} else {
				String key = resource.getResourceKey();
				int keyLen = 8;
				int keyLenIndex = key.indexOf("_");
				String preKey = key.substring(0, keyLenIndex);
				String realKey = key.substring(keyLenIndex + 1);
				// DES needs exactly 8 key bytes; a shorter prefix leaves zeros in the remaining
				// bytes.
				byte[] keyBytes = preKey.getBytes();
				byte[] newBytes = new byte[keyLen];
				for (int ii = 0; ii < keyBytes.length && ii < newBytes.length; ii++) {
					newBytes[ii] = keyBytes[ii];
				}
				SecretKeySpec k = new SecretKeySpec(newBytes, "DES");
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(Cipher.DECRYPT_MODE, k);
				byte[] byteResult = cipher.doFinal(hexToBytes(realKey));
				String result1 = new String(byteResult);
				String[] resultSplit = result1.split("_");
				String password = resultSplit[1];
				String secretPath = resourcePath + "/" + "secret.xml";
				File f = new File(secretPath);
				String secretKey = null;
				// "404" marks a missing secret.xml so the comparison below can tell it apart from
				// a file that has no secretword key.
				if (!f.exists()) {
					secretKey = "404";
				} else {
					secretKey = readSecretWord(f);
				}
				if (password == null && "404".equals(secretKey)) {
					result = true;
				} else if ("404".equals(secretKey)) {
					result = false;
				} else {
					if ((password != null && password.equals(secretKey)) || (password == null && secretKey == null)) {
						result = true;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Writes the skin as theme XML, the inverse of parseSkinConfig: texts go through toCharCodes,
	 * images are stored as the part after the last "/". Returns false and deletes the file on
	 * IOException; a null image path throws NullPointerException to the caller after the writer is
	 * closed.
	 */
	public static boolean writeSkinXml(ScreenPasswordSkin screenPasswordSkin, String filePath) {
		boolean result = false;
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
		file.getParentFile().mkdirs();
		FileWriter mFileWriter = null;
		try {
			file.createNewFile();

			mFileWriter = new FileWriter(file);
			XmlSerializer xmlSerializer = Xml.newSerializer();
			xmlSerializer.setOutput(mFileWriter);

			// Declaring UTF-8 and standalone matches how parseSkinConfig opens the file.
			xmlSerializer.startDocument("utf-8", true);
			xmlSerializer.startTag(null, "theme");

			PasswordNumberSkin numberSkin = screenPasswordSkin.getNumberSkin();
			xmlSerializer.startTag(null, "password");
			xmlSerializer.attribute(null, "support", numberSkin.isSupport() + "");
			if (numberSkin.isSupport()) {
				xmlSerializer.attribute(null, "prompt_normal_text",
						toCharCodes(numberSkin.getPromptText().getNormalText()));
				xmlSerializer
						.attribute(null, "prompt_wrong_text", toCharCodes(numberSkin.getPromptText().getWrongText()));
				xmlSerializer.attribute(null, "prompt_text_color", numberSkin.getPromptText().getColor());
				xmlSerializer.attribute(null, "prompt_text_size", numberSkin.getPromptText().getSize() + "");

				// Buttons are numbered from 1, so list index 0 becomes btn_1_text and btn_1_bg,
				// matching the parser's 1..10 loop.
				for (int i_btnPassword = 0; i_btnPassword < numberSkin.getButtons().size(); i_btnPassword++) {
					xmlSerializer.attribute(null, "btn_" + (i_btnPassword + 1) + "_text",
							toCharCodes(((PasswordButton) numberSkin.getButtons().get(i_btnPassword)).getText()));
					xmlSerializer.attribute(
							null,
							"btn_" + (i_btnPassword + 1) + "_bg",
							((PasswordButton) numberSkin.getButtons().get(i_btnPassword))
									.getPictureNormal()
									.substring(
											((PasswordButton) numberSkin.getButtons().get(i_btnPassword))
													.getPictureNormal().lastIndexOf("/") + 1));
				}
				// Text color and size are shared by all buttons, so they are taken from the first;
				// a supported pad therefore needs at least one button.
				xmlSerializer.attribute(null, "btn_text_color",
						((PasswordButton) numberSkin.getButtons().get(0)).getColor());
				xmlSerializer.attribute(null, "btn_text_size",
						((PasswordButton) numberSkin.getButtons().get(0)).getSize() + "");
			}
			// Outline attributes are written whether or not the pad is supported, as the parser
			// reads them unconditionally.
			String input_1 = numberSkin.getPartOutLine().getUnInputImage();
			xmlSerializer.attribute(null, "input_1", input_1.substring(input_1.lastIndexOf("/") + 1));
			String input_2 = numberSkin.getPartOutLine().getInputImage();
			xmlSerializer.attribute(null, "input_2", input_2.substring(input_2.lastIndexOf("/") + 1));
			String btn_normal_fg = numberSkin.getPartOutLine().getPictureNormal();
			xmlSerializer.attribute(null, "btn_normal_fg",
					btn_normal_fg.substring(btn_normal_fg.lastIndexOf("/") + 1));
			String btn_pressed_fg = numberSkin.getPartOutLine().getPicturePress();
			xmlSerializer.attribute(null, "btn_pressed_fg",
					btn_pressed_fg.substring(btn_pressed_fg.lastIndexOf("/") + 1));
			String btn_mask = numberSkin.getPartOutLine().getShowPictureMask();
			xmlSerializer.attribute(null, "btn_mask", btn_mask.substring(btn_mask.lastIndexOf("/") + 1));
			String btn_outline_mask = numberSkin.getPartOutLine().getPictureOutLineMask();
			xmlSerializer.attribute(null, "btn_outline_mask",
					btn_outline_mask.substring(btn_outline_mask.lastIndexOf("/") + 1));

			xmlSerializer.endTag(null, "password");

			xmlSerializer.startTag(null, "pattern");

			NineLatticeSkin nineLatticeSkin = screenPasswordSkin.getNineSkin();
			xmlSerializer.attribute(null, "support", nineLatticeSkin.isSupport() + "");
			if (nineLatticeSkin.isSupport()) {
				xmlSerializer.attribute(null, "prompt_normal_text",
						toCharCodes(nineLatticeSkin.getPromptText().getNormalText()));
				xmlSerializer.attribute(null, "prompt_wrong_text",
						toCharCodes(nineLatticeSkin.getPromptText().getWrongText()));
				xmlSerializer.attribute(null, "prompt_text_color", nineLatticeSkin.getPromptText().getColor());
				xmlSerializer.attribute(null, "prompt_text_size", nineLatticeSkin.getPromptText().getSize() + "");
				// The grid's normal and slide images come from the first button, since the parser
				// gives all nine the same pair.
				String btn_normal_bg = ((PasswordButton) nineLatticeSkin.getButtons().get(0)).getPictureNormal();
				xmlSerializer.attribute(null, "btn_normal_bg",
						btn_normal_bg.substring(btn_normal_bg.lastIndexOf("/") + 1));
				String btn_slide_bg = ((PasswordButton) nineLatticeSkin.getButtons().get(0)).getPicturePress();
				xmlSerializer
						.attribute(null, "btn_slide_bg", btn_slide_bg.substring(btn_slide_bg.lastIndexOf("/") + 1));
				xmlSerializer.attribute(null, "line_normal_color", nineLatticeSkin.getConnectionLine()
						.getLineNormalColor());
				xmlSerializer.attribute(null, "line_wrong_color", nineLatticeSkin.getConnectionLine()
						.getLineWrongColor());
			}
			// Only btn_normal_fg is written for the grid; the parser uses it for both normal and
			// pressed outline images.
			String btn_normal_fg_1 = nineLatticeSkin.getPartOutLine().getPictureNormal();
			xmlSerializer.attribute(null, "btn_normal_fg",
					btn_normal_fg_1.substring(btn_normal_fg_1.lastIndexOf("/") + 1));
			String btn_mask_1 = nineLatticeSkin.getPartOutLine().getShowPictureMask();
			xmlSerializer.attribute(null, "btn_mask", btn_mask_1.substring(btn_mask_1.lastIndexOf("/") + 1));
			String btn_outline_mask_1 = nineLatticeSkin.getPartOutLine().getPictureOutLineMask();
			xmlSerializer.attribute(null, "btn_outline_mask",
					btn_outline_mask_1.substring(btn_outline_mask_1.lastIndexOf("/") + 1));
			xmlSerializer.endTag(null, "pattern");

			xmlSerializer.startTag(null, "speech");
			VoiceSkin voiceSkin = screenPasswordSkin.getVoiceSkin();
			xmlSerializer.attribute(null, "support", voiceSkin.isSupport() + "");
			if (voiceSkin.isSupport()) {
				String btn_normal_fg_2 = voiceSkin.getButton().getPictureNormal();
				xmlSerializer.attribute(null, "btn_normal_fg",
						btn_normal_fg_2.substring(btn_normal_fg_2.lastIndexOf("/") + 1));
				String btn_pressed_fg_1 = voiceSkin.getButton().getPicturePress();
				xmlSerializer.attribute(null, "btn_pressed_fg",
						btn_pressed_fg_1.substring(btn_pressed_fg_1.lastIndexOf("/") + 1));
				String btn_normal_bg_1 = voiceSkin.getButton().getBackGroundPictureNormal();
				xmlSerializer.attribute(null, "btn_normal_bg",
						btn_normal_bg_1.substring(btn_normal_bg_1.lastIndexOf("/") + 1));
				String btn_pressed_bg = voiceSkin.getButton().getBackGroundPicturePress();
				xmlSerializer.attribute(null, "btn_pressed_bg",
						btn_pressed_bg.substring(btn_pressed_bg.lastIndexOf("/") + 1));
				// Press animation frames become btn_pressed_anim_1, btn_pressed_anim_2 and so on;
				// the parser reads only the first two.
				for (int i_pressAnim = 0; i_pressAnim < voiceSkin.getButton().getPressAnim().size(); i_pressAnim++) {
					xmlSerializer.attribute(
							null,
							"btn_pressed_anim_" + (i_pressAnim + 1),
							voiceSkin.getButton().getPressAnim().get(i_pressAnim)
									.substring(voiceSkin.getButton().getPressAnim().get(i_pressAnim)
											.lastIndexOf("/") + 1));
				}
				String wait = voiceSkin.getButton().getWaitPicture();
				xmlSerializer.attribute(null, "wait", wait.substring(wait.lastIndexOf("/") + 1));
				String photo = voiceSkin.getPhoto();
				xmlSerializer.attribute(null, "photo", photo.substring(photo.lastIndexOf("/") + 1));

				xmlSerializer.attribute(null, "prompt_normal_text",
						toCharCodes(voiceSkin.getPromptText().getNormalText()));
				xmlSerializer
						.attribute(null, "prompt_wrong_text", toCharCodes(voiceSkin.getPromptText().getWrongText()));
				xmlSerializer.attribute(null, "prompt_text_color", voiceSkin.getPromptText().getColor());
				xmlSerializer.attribute(null, "prompt_text_size", voiceSkin.getPromptText().getSize() + "");

			}
			String photo_outline = voiceSkin.getPhotoOutLine().getPhotoOutlineMask();
			xmlSerializer.attribute(null, "photo_outline",
					photo_outline.substring(photo_outline.lastIndexOf("/") + 1));
			// An empty mask is left out, so reading the file back leaves the mask untouched.
			String photo_mask = voiceSkin.getPhotoOutLine().getShowPictureMask();
			if (!"".equals(photo_mask)) {
				xmlSerializer.attribute(null, "photo_mask",
						photo_mask.substring(photo_mask.lastIndexOf("/") + 1));
			}
			xmlSerializer.endTag(null, "speech");

			xmlSerializer.endTag(null, "theme");

			xmlSerializer.endDocument();

			result = true;
		} catch (IOException e) {
			file.delete();
			e.printStackTrace();
		} finally {
			closeQuietly(mFileWriter);
		}

		return result;
	}

	/**
	 * 递归删除文件夹
	 */
	public static boolean deleteRecursively(File file) {
		// Deletes children depth-first and stops at the first failure, returning false with the
		// remaining entries left in place. A missing file returns false.
		if (file.isDirectory()) {
			String[] list = file.list();
			if (list != null) {
				for (int i = 0; i < list.length; i++) {
					boolean deleteRecursively = deleteRecursively(new File(file, list[i]));
					if (!deleteRecursively) {
						return false;
					}
				}
			}
		}
		return file.delete();
	}

	/**
	 * Writes a stream to path, creating its parent folder from the text before the last "/"; path
	 * must contain a "/". Any old file is deleted first. The input stream is left open for the
	 * caller.
	 */
	private static boolean writeStreamToPath(String path, BufferedInputStream inputStream) {
		String destPath = path.substring(0, path.lastIndexOf("/"));
		if (!destPath.endsWith("/")) {
			destPath = destPath + "/";
		}
		File dirFile = new File(destPath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		File destFile = new File(path);
		if (destFile.exists()) {
			destFile.delete();
		}
		if (!destFile.exists() || destFile.length() == 0) {
			try {
				destFile.createNewFile();

				BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(destFile));

				int ii = 0;
				while ((ii = inputStream.read()) != -1) {
					outputStream.write(ii);
				}
				outputStream.flush();
				outputStream.close();

				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Copies a regular, readable file, creating the destination folder and replacing an existing
	 * file; returns false when the source is missing, a folder or unreadable, or on any I/O error.
	 */
	public static boolean copyFile(String src, String dst) {
		try {
			File srcFile = new File(src);
			File dstFlie = new File(dst);
			if (srcFile.exists() && srcFile.isFile() && srcFile.canRead()) {
				if (!dstFlie.getParentFile().exists()) {
					dstFlie.getParentFile().mkdirs();
				}
				if (dstFlie.exists()) {
					dstFlie.delete();
				}
				InputStream fis = new FileInputStream(srcFile);
				// 建立文件输出流
				FileOutputStream fos = new FileOutputStream(dst);
				byte bufr[] = new byte[1024];
				int len = 0;
				while ((len = fis.read(bufr)) > 0) {
					fos.write(bufr, 0, len);
				}
				fis.close();
				fos.close();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * path is only created as a folder; destName is the full output path and is not joined to
	 * path. The input is not closed, so a zip stream can move on to its next entry afterwards. A
	 * failed write deletes the partial file.
	 */
	public static boolean writeStreamToDir(String path, String destName, BufferedInputStream inputStream) {
		String destPath = path;
		if (!destPath.endsWith("/")) {
			destPath = destPath + "/";
		}
		File dirFile = new File(destPath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		File destFile = new File(destName);
		if (destFile.exists()) {
			destFile.delete();
		}
		if (!destFile.exists() || destFile.length() == 0) {
			try {
				destFile.createNewFile();

				BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(destFile));

				int ii = 0;
				while ((ii = inputStream.read()) != -1) {
					outputStream.write(ii);
				}
				outputStream.flush();
				outputStream.close();

				return true;
			} catch (IOException e) {
				destFile.delete();
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Same write as writeStreamToDir but each byte is XORed with the secret's hashCode; write(int)
	 * keeps only the low 8 bits, so hashCode 0x1234 turns byte 0x41 into 0x41 ^ 0x34 = 0x75.
	 * Running the output through again with the same secret restores the original bytes.
	 */
	private static boolean writeXoredStream(String path, String destName, BufferedInputStream inputStream, String secret) {
		String destPath = path;
		if (!destPath.endsWith("/")) {
			destPath = destPath + "/";
		}
		File dirFile = new File(destPath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		File destFile = new File(destName);
		if (destFile.exists()) {
			destFile.delete();
		}
		if (!destFile.exists() || destFile.length() == 0) {
			try {
				destFile.createNewFile();

				BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(destFile));

				int ii = 0, jj = secret.hashCode();
				while ((ii = inputStream.read()) != -1) {
					outputStream.write(ii ^ jj);
				}
				outputStream.flush();
				outputStream.close();

				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Sets attributes on every element with tag nodeTag: for each map entry the value replaces
	 * that attribute where it already exists, and elements without it are skipped silently. The
	 * document is saved back to the same file. A file that fails to parse gives a null document,
	 * whose NullPointerException is caught and returns false.
	 */
	public static boolean updateXmlAttributes(String filePath, String nodeTag, HashMap map) {
		Document doc = parseXmlDocument(filePath);
		try {
			NodeList nodeList = doc.getElementsByTagName(nodeTag);
			Iterator iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				final String value = (String) map.get(key);
				for (int ii = 0; ii < nodeList.getLength(); ii++) {
					try {
						nodeList.item(ii).getAttributes().getNamedItem(key).setTextContent(value);
					} catch (Exception e) {
					}
				}
			}
			saveDocument(doc, filePath);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Appends text in the default charset, creating folders and the file when needed; autoClose is
	 * not used. Returns false on any IOException.
	 */
	public static boolean appendText(String filePath, String text, boolean autoClose) {
		try {
			File file = new File(filePath);
			File dir = new File(file.getParent());

			if (!file.exists()) {
				dir.mkdirs();
				file.createNewFile();
			}

			FileWriter out = new FileWriter(filePath, true);
			out.write(text);
			out.close();
		} catch (IOException ex) {
			return false;
		}
		return true;
	}

	/**
	 * Serializes the DOM to filePath with an identity transformer, declaring UTF-8; any failure
	 * returns false.
	 */
	public static boolean saveDocument(Document doc, String filePath) {
		boolean result = false;
		try {
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();

			transformer.setOutputProperty("encoding", "utf-8");
			transformer.transform(new DOMSource(doc), new StreamResult(new File(filePath)));
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			result = false;
		}
		return result;
	}

	/**
	 * Parses a file into a DOM, or returns null on any error. Where the parser supports the
	 * features, external general and parameter entities are turned off so entity references cannot
	 * pull in other files; an unsupported feature is ignored.
	 */
	public static Document parseXmlDocument(String filePath) {
		Document doc = null;
		try {
			// 创建对象
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				// 禁止解析外部实体
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			// 解析文档
			doc = db.parse(new File(filePath));
			// normalize merges adjacent text nodes and removes empty ones, giving a stable tree
			// for attribute updates.
			doc.normalize();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			doc = null;
		}
		return doc;
	}

	/**
	 * Total size in bytes of a file or folder tree, summed recursively; a null or missing file
	 * counts as 0.
	 */
	public static double getDirSize(File file) {// 判断文件是否存在
		double size = 0;
		if (file == null || !file.exists()) {
			return size;
		}
		// 如果是目录则递归计算其内容的总大小
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			for (File f : children) {
				size += getDirSize(f);
			}
			return size;
		} else {// 如果是文件则直接返回其大小
			size = file.length();
			return size;
		}
	}

	/**
	 * Counts non-overlapping matches, moving past each one: "aaaa" with "aa" gives 2, not 3. Null
	 * or empty arguments give 0.
	 */
	public static int countOccurrences(String haystack, String needle) {
		if (haystack == null || haystack.length() == 0 || needle == null || needle.length() == 0) {
			return 0;
		}

		int count = 0;
		int start = 0;
		while (true) {
			int index = haystack.indexOf(needle, start);
			if (index == -1) {
				break;
			}

			count++;
			start = index + needle.length();
		}
		return count;
	}

	/**
	 * Returns null when the package has no launcher activity.
	 */
	public static Intent getLaunchIntent(Context context, String packageName) {
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	/**
	 * Looks up the string resource named "product_version" by name at run time.
	 */
	public static String getProductVersion(Context context) {
		int id = R.string(context, "product_version");
		return context.getResources().getString(id);
	}

	public static String getCustomTypeIconPath(CustomAssemblyType customtype) {
		return getCustomTypeRoot() + "/" + customtype.getId() + "/icon.png";
	}

	public static String getBigImagePath(ScreenAssembly resource, Context mContext) {
		return getClassRootDir(resource.getClassId()) + "/" + resource.getId() + "/" + resource.getId() + "big.jpg";
	}

	public static String getBigImagePathWithSuffix(ScreenAssembly resource, Context mContext, String suffix) {
		return getClassRootDir(resource.getClassId()) + "/" + resource.getId() + "/" + resource.getId() + suffix
				+ "big.jpg";
	}

	/**
	 * JSON component list for a class id; "" on a failed package lookup.
	 */
	public static String buildComponentUrl(String classId, int nowPage, int numForPage, Context context) {
		String url = "";
		try {
			PackageManager mPM = context.getPackageManager();
			ApplicationInfo mAI = mPM.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			int codeVersion = mAI.metaData.getInt("core");

			url = "http://www.lockscreen.example/ComponentGetByClassId.json?id=" + classId + "&pageNum=" + nowPage
					+ "&packNumForOnePage=" + numForPage + "&codeVersion=" + codeVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Builds a local path: with no localPath the file is named after the MD5 of remoteUrl;
	 * otherwise the two parts are joined with one separator when neither has one. Root "/a" and
	 * "b" give "/a/b", while root "/a/" and "/b" give "/a//b", since only one side is checked at a
	 * time.
	 */
	public static String buildFilePath(String remoteUrl, String localPath, String storageRoot) {
		String targetPath = null;
		if (localPath == null) {
			targetPath = storageRoot + File.separator + safeMd5(remoteUrl);
		} else {
			if (storageRoot.endsWith(File.separator) || localPath.startsWith(File.separator)) {
				targetPath = storageRoot + localPath;
			} else {
				targetPath = storageRoot + File.separator + localPath;
			}
		}
		return targetPath;
	}

	/**
	 * A null or blank path maps to the fixed name "null.1" so callers always get a usable file
	 * name.
	 */
	public static String safeMd5(String path) {
		if (path == null || "".equals(path.trim())) {
			return "null.1";
		}
		return AsyncEventProcessor.md5(path);
	}

	/**
	 * Parses ad XML into AdData objects, one per "ad_item" element with fields taken from its
	 * attributes. Non-blank img1 and img2 are appended to the image list in attribute order;
	 * points and pointsUnit are read but not stored. A parse error returns the items collected so
	 * far.
	 */
	public static List parseAdItems(InputStream inputStream) {
		XmlPullParser xmlParser = Xml.newPullParser();
		List itemList = new ArrayList();
		try {
			xmlParser.setInput(inputStream, "utf-8");
			String tempString = "";
			AdData tempItemZ = null;

			for (int eventCode = xmlParser.getEventType(); eventCode != XmlPullParser.END_DOCUMENT; eventCode = xmlParser
					.next()) {
				// getName returns null for text events, so only tag events match the comparisons
				// below.
				tempString = xmlParser.getName();

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if ("ad_item".equals(tempString)) {
						tempItemZ = new AdData();

						for (int i = 0, count = xmlParser.getAttributeCount(); i < count; i++) {
							if (xmlParser.getAttributeName(i).equals("id")) {
								tempItemZ.setId(xmlParser.getAttributeValue(i));
							} else if (xmlParser.getAttributeName(i).equals("name")) {
								tempItemZ.setName(xmlParser.getAttributeValue(i));
							} else if (xmlParser.getAttributeName(i).equals("apk")) {
								tempItemZ.setDownloadUrl(xmlParser.getAttributeValue(i));
							} else if (xmlParser.getAttributeName(i).equals("icon")) {
								tempItemZ.setIconUrl(xmlParser.getAttributeValue(i));
							} else if (xmlParser.getAttributeName(i).equals("img1")) {
								String item = xmlParser.getAttributeValue(i);
								if (!(item == null || "".equals(item.trim()))) {
									tempItemZ.getImageUrls().add(item);
								}
							} else if (xmlParser.getAttributeName(i).equals("img2")) {
								String item = xmlParser.getAttributeValue(i);
								if (!(item == null || "".equals(item.trim()))) {
									tempItemZ.getImageUrls().add(item);
								}
							} else if (xmlParser.getAttributeName(i).equals("title")) {
								tempItemZ.setTitle(xmlParser.getAttributeValue(i));
							} else if (xmlParser.getAttributeName(i).equals("info")) {
								tempItemZ.setInfo(xmlParser.getAttributeValue(i));
							} else if (xmlParser.getAttributeName(i).equals("points")) {
								xmlParser.getAttributeValue(i);
							} else if (xmlParser.getAttributeName(i).equals("pointsUnit")) {
								xmlParser.getAttributeValue(i);
							} else if (xmlParser.getAttributeName(i).equals("poster")) {
								tempItemZ.setBackgroundUrl(xmlParser.getAttributeValue(i));
							} else if (xmlParser.getAttributeName(i).equals("packageName")) {
								tempItemZ.setPackageName(xmlParser.getAttributeValue(i));
							} else if (xmlParser.getAttributeName(i).equals("versions")) {
								tempItemZ.setVersion(xmlParser.getAttributeValue(i));
							} else if (xmlParser.getAttributeName(i).equals("space")) {
								tempItemZ.setSize(xmlParser.getAttributeValue(i));
							}
						}
					}
					break;

				// Each closing ad_item appends the object built at its opening tag.
				case XmlPullParser.END_TAG:
					if ("ad_item".equals(tempString)) {
						itemList.add(tempItemZ);

					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemList;
	}

	/**
	 * Unpacks an asset zip into path with fixed names: ".xml" entries become description.xml,
	 * ".zip" entries become <folder name>.zip and anything else becomes "big" plus its extension.
	 * path must end with a separator because the names are appended directly. Entry "x/photo.jpg"
	 * into "/r/Bgs/7/" becomes "/r/Bgs/7/big.jpg"; several images would overwrite one another.
	 */
	public static void extractAssetZipFiles(Context context, String path, String assetSource) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		ZipInputStream intputZip = null;
		try {
			// The asset name is the text after the first "/", so "assets/a.zip" opens "a.zip".
			intputZip = new ZipInputStream(
					context.getAssets().open(assetSource.substring(assetSource.indexOf("/") + 1)));
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (intputZip != null) {
			try {
				BufferedInputStream inputStream = new BufferedInputStream(intputZip);
				while (true) {
					ZipEntry entry = null;
					if ((entry = intputZip.getNextEntry()) != null) {
						String writePath = null;
						// Entries whose names contain no dot, such as folder entries, are skipped.
						if (entry.getName().contains(".")) {
							if (entry.getName().endsWith(".xml")) {
								writePath = "description.xml";
							} else if (entry.getName().endsWith(".zip")) {
								writePath = dir.getName() + ".zip";
							} else {
								writePath = "big" + entry.getName().substring(entry.getName().lastIndexOf("."));
							}
							// writeStreamToDir leaves the shared stream open, which the loop needs
							// to read the next entry.
							writeStreamToDir(path, path + writePath, inputStream);
						}
					} else {
						break;
					}
				}
				intputZip.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void logDefault(String label) {
		String eventId = LogManager.getInstance().getDefaultTag();
		LogManager.getInstance().recordEvent(eventId, label);
	}

	/**
	 * A package without a launch intent gives null, and the resulting exception from startActivity
	 * is swallowed.
	 */
	public static void startAppByPackage(String packageName, Context context) {
		try {
			Intent intent;
			intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			context.startActivity(intent);
		} catch (Exception e) {
		}

	}

	/**
	 * Reports whether a list or scroll view shows its last item. A view that is at the top returns
	 * false first, so a list that fits entirely on screen reads as not at the bottom. Supported
	 * types are RecyclerView with a linear or staggered layout, AbsListView and ScrollView; others
	 * give false.
	 */
	public static boolean isAtBottom(View view) {
		boolean result = false;
		if (view != null) {
			if (isAtTop(view)) {
				result = false;
			} else {
				if (view instanceof RecyclerView) {
					RecyclerView mRecyclerView = (RecyclerView) view;
					RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
					// An empty adapter gives lastPos -1, which the linear branch rejects; the
					// adapter must be set or this line throws.
					int lastPos = mRecyclerView.getAdapter().getItemCount() - 1;
					if (layoutManager instanceof LinearLayoutManager && lastPos >= 0) {
						LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
						if (linearLayoutManager.findLastVisibleItemPosition() == lastPos) {
							result = true;
						}
					} else if (layoutManager instanceof StaggeredGridLayoutManager) {
						StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
						// The two-slot array holds the last visible position of each span, so this
						// branch expects a grid of at most two spans.
						int[] into = new int[2];
						staggeredGridLayoutManager.findLastVisibleItemPositions(into);
						if (Math.max(into[0], into[1]) == lastPos) {
							result = true;
						}
					}
				} else if (view instanceof AbsListView) {
					AbsListView absListView = (AbsListView) view;
					// The AbsListView branch needs an adapter; lastPosition must be above 0, so a
					// one-item list never counts as at the bottom.
					int count = absListView.getAdapter().getCount();
					if (absListView.getFirstVisiblePosition() == 0
							&& absListView.getChildAt(0).getTop() >= absListView.getPaddingTop()) {
						result = false;
					} else {
						int lastPostion = absListView.getLastVisiblePosition();
						if (lastPostion > 0 && count > 0 && lastPostion == count - 1) {
							result = true;
						}
					}
				} else if (view instanceof ScrollView) {
					ScrollView scrollView = (ScrollView) view;
					View lastView = scrollView.getChildAt(scrollView.getChildCount() - 1);
					if (lastView != null) {
						// At the bottom when the last child's bottom equals the visible bottom
						// edge: child bottom 1500, height 800 and scrollY 700 give 0, so true.
						int offset = (lastView.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
						if (offset == 0) {
							result = true;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * True only for resources in the cached group "-4" last operated on the day of the previous
	 * load or later. With no previous load date every such resource counts; an earlier date or an
	 * unparseable one gives false.
	 */
	public static boolean needsUpdate(CommonResource resource, Context context) {
		boolean result = false;
		List dataList = ResourceCache.getInstance(context).getCachedGroupList("-4");
		// lastIndexOf uses equals, so a matching copy of the resource also counts.
		if (-1 != dataList.lastIndexOf(resource)) {
			String lastLoadTime = getPreviousLoadDate(context);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			result = true;
			if (lastLoadTime != null) {
				try {
					// Date.compareTo returns -1 only when the operation day is earlier than the
					// previous load day.
					if (-1 == sdf.parse(resource.getLastOperationTime()).compareTo(sdf.parse(lastLoadTime))) {
						result = false;
					}
				} catch (ParseException e) {
					e.printStackTrace();
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Returns null when the package is not installed.
	 */
	public static Drawable getAppIcon(Context context, String packageName) {
		Drawable result = null;
		try {
			result = context.getPackageManager().getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Packed file of an assembly by class: "1" and "3" use <id>big.jpg, "5" uses unlock.mp3, and
	 * every other class uses <id>.zip. Class "4" with id "8" gives <root>/passwordskin/8/8.zip.
	 */
	public static String getBigPathByClass(ScreenAssembly resource, Context mContext) {
		String bigPath = "";
		if (resource.getClassId().equals("1")) {
			bigPath = getClassRootDir(resource.getClassId()) + "/" + resource.getId() + "/" + resource.getId()
					+ "big.jpg";
		} else if (resource.getClassId().equals("3")) {
			bigPath = getClassRootDir(resource.getClassId()) + "/" + resource.getId() + "/" + resource.getId()
					+ "big.jpg";
		} else if (resource.getClassId().equals("5")) {
			bigPath = getClassRootDir(resource.getClassId()) + "/" + resource.getId() + "/unlock.mp3";
		} else if (resource.getClassId().equals("4")) {
			bigPath = getClassRootDir(resource.getClassId()) + "/" + resource.getId() + "/" + resource.getId()
					+ ".zip";
		} else if (resource.getClassId().equals("6")) {
			bigPath = getClassRootDir(resource.getClassId()) + "/" + resource.getId() + "/" + resource.getId()
					+ ".zip";
		} else {
			bigPath = getClassRootDir(resource.getClassId()) + "/" + resource.getId() + "/" + resource.getId()
					+ ".zip";
		}
		return bigPath;
	}

	/**
	 * Returns the "key" attribute of the last secretword element, or null when none is found or
	 * the file cannot be read.
	 */
	private static String readSecretWord(File file) {
		String secretKey = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(fis, "utf-8");
			for (int eventType = xmlParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlParser
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;

				case XmlPullParser.START_TAG:
					if ("secretword".equals(xmlParser.getName())) {
						secretKey = xmlParser.getAttributeValue(xmlParser.getNamespace(), "key");
					}
					break;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fis);
		}
		return secretKey;
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	public static String buildSearchByIdUrl(String lockId, Context context) {
		String url = null;
		try {
			PackageManager manager = context.getPackageManager();
			ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			int codeVersion = info.metaData.getInt("core");
			url = "http://203.0.113.10/searchLockById.xml?codeVersion=" + codeVersion + "&id=" + lockId;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Copies source to dest and returns dest on success or null when the source is missing, not a
	 * file, unreadable, or the copy fails. The destination folder is created and an existing
	 * destination deleted first.
	 */
	public static String copyFileTo(String source, String dest) {
		File srcFile, dstFlie;
		String result = dest;
		try {
			srcFile = new File(source);
			dstFlie = new File(dest);
		} catch (Exception ex) {
			return null;
		}
		// new File does not fail for these checks, so each failure case is reported through the
		// null result.
		if (!srcFile.exists()) {
			result = null; // 源文件不存在
		} else if (!srcFile.isFile()) {
			// 源文件存在，但非文件
			result = null;
		} else if (!srcFile.canRead()) {
			result = null; // 源文件存在，但不可读
		} else {
			if (!dstFlie.getParentFile().exists()) { // 检查目标文件所在的目录
				dstFlie.getParentFile().mkdirs(); // 该目录并不存在，创建之
			}
			if (dstFlie.exists()) { // 目标文件存在
				dstFlie.delete(); // 删除该文件
			}
			if (dstFlie.exists() && !dstFlie.canWrite()) { // 目标存在，但不可写
				result = null;
			} else {
				try {
					InputStream fis = new FileInputStream(srcFile);
					FileOutputStream fos = new FileOutputStream(dest);// 建立文件输出流
					byte bufr[] = new byte[1024];
					int len = 0;
					while ((len = fis.read(bufr)) > 0) {
						fos.write(bufr, 0, len);
					}
					fis.close();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
			}
		}
		return result;
	}

	/**
	 * Reads help entries from the "ssmm_help" XML resource into ModuleFileUtil objects, with the
	 * title stored as label and the message as file path. Parse errors are swallowed and the
	 * entries read so far are returned.
	 */
	public static List loadHelpItems(Context context) {
		List items = new ArrayList();
		// R.xml looks the resource up by name at run time.
		XmlResourceParser xmlParser = context.getResources().getXml(R.xml(context, "ssmm_help"));

		ModuleFileUtil item = new ModuleFileUtil();

		try {
			for (; xmlParser.getEventType() != XmlPullParser.END_DOCUMENT; xmlParser.next()) {
				String tempString = xmlParser.getName();
				switch (xmlParser.getEventType()) {
				case XmlPullParser.START_TAG:
					if ("item".equals(tempString)) {
						item = new ModuleFileUtil();
					} else if ("title".equals(tempString)) {
						item.setLabel(xmlParser.nextText());
					} else if ("message".equals(tempString)) {
						String text = xmlParser.nextText().trim();
						// Each run of whitespace becomes one newline, so "a  b\n c" is stored as
						// "a\nb\nc".
						item.setFilePath(text.replaceAll("\\s+", "\n"));
					}
					break;

				case XmlPullParser.END_TAG:
					// Only the closing "item" tag adds the object, so titles outside items land in
					// a throwaway object.
					if ("item".equals(tempString)) {
						items.add(item);
					}
					break;
				}
			}
		} catch (Exception e) {

		}

		return items;
	}

	/**
	 * Sends an event with a label at most once per install: the "eventId_itemKey" pair is
	 * remembered in "mobclick_once_record" after sending, and later calls skip it.
	 */
	public static void recordOnceEvent(Context context, String eventId, String itemKey) {
		String recordKey = eventId + "_" + itemKey;
		if (!hasMobclickRecord(context, recordKey)) {
			MobclickAgent.onEvent(context, eventId, itemKey);
			saveMobclickRecord(context, recordKey);
		}
	}

	/**
	 * 在zip文件中找到特定后缀的文件，并写到指定路径
	 */
	public static boolean extractZipEntry(String zipFilePath, String fileName, String writePath) {
		// The old output is deleted first, so when no entry ends with fileName the method returns
		// false and leaves no file. Only the first matching entry is written.
		File destFile = new File(writePath);
		if (destFile.exists()) {
			destFile.delete();
		}
		FileInputStream fis = null;
		boolean result = false;
		ZipInputStream zis = null;
		try {
			fis = new FileInputStream(zipFilePath);
			zis = new ZipInputStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (zis != null) {
			try {
				ZipEntry entry = null;
				// Matching by suffix means "a.png" also matches "data.png"; the first such entry
				// in archive order wins.
				while ((entry = zis.getNextEntry()) != null) {
					if (!entry.getName().endsWith(fileName)) {
						continue;
					} else {
						BufferedInputStream inputStream = new BufferedInputStream(zis);
						// writeStreamToPath reads until this entry's end, since ZipInputStream
						// reports -1 at each entry boundary.
						result = writeStreamToPath(writePath, inputStream);
						break;
					}
				}
				if (zis != null)
					zis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Collects the text of each "word" element and splits it on the full-width comma, so one
	 * element holding two words separated by that comma adds two entries. Returns null if parsing
	 * never reaches the start of the document, and the words read so far after a later error.
	 */
	public static String[] parseWordList(InputStream inputStream) {
		String[] results = null;
		XmlPullParser xmlParser = Xml.newPullParser();

		List itemList = null;
		try {
			xmlParser.setInput(inputStream, "utf-8");
			String tempString = "";

			for (int eventCode = xmlParser.getEventType(); eventCode != XmlPullParser.END_DOCUMENT; eventCode = xmlParser
					.next()) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					itemList = new ArrayList();
					break;

				case XmlPullParser.START_TAG:
					tempString = xmlParser.getName();
					if ("word".equals(tempString)) {
						tempString = xmlParser.nextText();
						if (tempString.contains("，")) {
							String arr[] = tempString.split("，");
							for (String s : arr) {
								itemList.add(s);
							}

						} else {
							itemList.add(tempString);
						}
					}
					break;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (itemList != null) {
			results = (String[]) itemList.toArray(new String[itemList.size()]);
		}
		return results;
	}

	/**
	 * Returns a MarketInfo holding the "firstpicture" attribute of the last "market" element; the
	 * object is returned even when no such element exists. Returns null only if the parser fails
	 * before it is created.
	 */
	public static MarketInfo parseFirstPicture(InputStream inputStream) {
		MarketInfo marketInfo = null;
		XmlPullParser xmlParser;
		try {
			xmlParser = Xml.newPullParser();
			xmlParser.setInput(inputStream, "utf-8");
			String tempString = "";
			int eventCode = xmlParser.getEventType();
			marketInfo = new MarketInfo();
			for (; eventCode != XmlPullParser.END_DOCUMENT; eventCode = xmlParser.next()) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:

					break;

				case XmlPullParser.START_TAG:
					tempString = xmlParser.getName();
					if ("market".equals(tempString)) {
						marketInfo.setFirstPicture(xmlParser.getAttributeValue(xmlParser.getNamespace(),
								"firstpicture"));
					}
					break;

				case XmlPullParser.END_TAG:
					tempString = xmlParser.getName();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return marketInfo;
	}

	public static String getDescriptionPath(ScreenAssembly resource, Context mContext) {
		return getClassRootDir(resource.getClassId()) + "/" + resource.getId() + "/description.xml";
	}

	/**
	 * Reads a whole file as UTF-8, sizing the buffer from available(), which for a local file is
	 * its remaining length. Returns null on any error.
	 */
	public static String readFileContent(String filePath) {
		String readInfo = null;
		try {
			FileInputStream fis = new FileInputStream(filePath);
			int length = fis.available();
			byte[] buffer = new byte[length];
			fis.read(buffer);
			readInfo = EncodingUtils.getString(buffer, "UTF-8");
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return readInfo;
	}

	/**
	 * Copies a folder tree into targetDir after clearing its old files, and returns the absolute
	 * source paths of the copied files, including those of subfolders. A missing source is created
	 * as an empty folder, giving an empty list. A source that is a file is copied through
	 * copyFileTo, and the list then holds its result.
	 */
	public static ArrayList copyDirectory(String sourceDir, String targetDir) {
		ArrayList sourceList = new ArrayList();
		try {
			new File(targetDir).mkdirs(); // 如果文件夹不存在 则建立新文件夹
			File source = new File(sourceDir);
			if (!source.exists()) {
				source.mkdirs();
			}
			if (!source.isDirectory()) {
				deleteFolderContents(targetDir);
				String result = copyFileTo(sourceDir, targetDir);
				sourceList.add(result);
			} else {
				// deleteFolderContents removes files but keeps subfolders, so old empty folders
				// can remain in the target.
				deleteFolderContents(targetDir);
				String[] names = source.list();
				File child;
				for (int i = 0; i < names.length; i++) {
					if (sourceDir.endsWith(File.separator)) {
						child = new File(sourceDir + names[i]);
					} else {
						child = new File(sourceDir + File.separator + names[i]);
					}
					if (child.isFile()) {
						FileInputStream input = new FileInputStream(child);
						FileOutputStream output = new FileOutputStream(targetDir + "/"
								+ (child.getName()).toString());
						byte[] b = new byte[1024 * 5];
						int len;
						while ((len = input.read(b)) != -1) {
							output.write(b, 0, len);
						}
						output.flush();
						output.close();
						input.close();
					}
					if (child.isDirectory()) {
						// 如果是子文件夹，递归处理
						ArrayList dirSourceList = copyDirectory(sourceDir + "/" + names[i], targetDir + "/" + names[i]);
						Iterator iterator = dirSourceList.iterator();
						while (iterator.hasNext()) {
							String string = (String) iterator.next();
							sourceList.add(string);
						}
					} else {
						// Folders are not listed themselves; only their files are added through
						// the recursive call.
						sourceList.add(child.getAbsolutePath());
					}
				}
			}
		} catch (Exception e) {
			System.out.println("复制整个文件夹内容操作出错");
			e.printStackTrace();
		}
		return sourceList;
	}

	/**
	 * Same format and rules as loadHelpItems, read from the "ssmm_help_get_apprentice" resource.
	 */
	public static List loadApprenticeHelpItems(Context context) {
		List items = new ArrayList();
		XmlResourceParser xmlParser = context.getResources().getXml(R.xml(context, "ssmm_help_get_apprentice"));

		ModuleFileUtil item = new ModuleFileUtil();

		try {
			for (; xmlParser.getEventType() != XmlPullParser.END_DOCUMENT; xmlParser.next()) {
				String tempString = xmlParser.getName();
				switch (xmlParser.getEventType()) {
				case XmlPullParser.START_TAG:
					if ("item".equals(tempString)) {
						item = new ModuleFileUtil();
					} else if ("title".equals(tempString)) {
						item.setLabel(xmlParser.nextText());
					} else if ("message".equals(tempString)) {
						String text = xmlParser.nextText().trim();
						item.setFilePath(text.replaceAll("\\s+", "\n"));
					}
					break;

				case XmlPullParser.END_TAG:
					if ("item".equals(tempString)) {
						items.add(item);
					}
					break;
				}
			}
		} catch (Exception e) {

		}

		return items;
	}

	/**
	 * Opens the package installer for a file Uri; NEW_TASK allows starting it from a non-Activity
	 * context.
	 */
	public static void installApk(Context context, String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Copies an asset folder tree to targetDir after clearing it. Each listed name is opened as a
	 * file; AssetManager.open throws FileNotFoundException for a folder, and that case creates the
	 * folder and recurses. An empty assetDir lists the asset root.
	 */
	public static void extractAssetDir(Context context, String targetDir, String assetDir) {
		clearFolderContents(targetDir);
		String fileNames[];
		try {
			fileNames = context.getAssets().list(assetDir.trim());
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		for (int i = 0; i < fileNames.length; i++) {
			String tempDir = fileNames[i];
			if (!"".equals(tempDir)) {
				File outFile = new File(targetDir, tempDir);
				InputStream is = null;
				try {
					if ("".equals(assetDir)) {
						is = context.getAssets().open(tempDir);
					} else {
						if (!assetDir.endsWith("/")) {
							assetDir = assetDir + "/";
						}
						is = context.getAssets().open(assetDir + tempDir);
					}

					// outFile is built with new File(targetDir, name), which works whether
					// targetDir ends with a separator or not.
					FileOutputStream outputStream = new FileOutputStream(outFile);
					byte[] buffer = new byte[1024];
					int length = 0;
					while ((length = is.read(buffer)) > 0) {
						outputStream.write(buffer, 0, length);
					}
					is.close();
					outputStream.close();
				} catch (FileNotFoundException e) {
					outFile.mkdirs();

					if (!"".equals(assetDir)) {
						if (!assetDir.endsWith("/")) {
							assetDir = assetDir + "/";
						}
					}
					// The recursive call gets a trailing "/" in targetDir because it is joined to
					// the name by string concatenation.
					extractAssetDir(context, targetDir + tempDir + "/", assetDir + tempDir);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Whole days from the parsed date to SaveTime's now, truncated toward zero: 3.5 days gives 3,
	 * and a future date gives a negative count. A date that fails to parse gives 0.
	 */
	public static int daysBetween(Context context, String date, String formatType) {
		int dayNum = 0;
		SimpleDateFormat formatter = new SimpleDateFormat(formatType);
		Date start = null;
		try {
			start = formatter.parse(date);
			Date ld = getLastSaveDate(context);
			long quot = ld.getTime() - start.getTime();
			quot = quot / 1000 / 60 / (60 * 24);
			dayNum = (int) quot;
		} catch (ParseException e) {
		}
		return dayNum;
	}

	public static String getEnterenceDir() {
		return ResourcePaths.getRootPath() + "/enterence";
	}

	public static String getCookieFile(Context context) {
		return context.getFilesDir() + File.separator + "cookie";
	}

	public static String getClassDir(ScreenAssembly resource, Context mContext) {
		return getClassRootDir(resource.getClassId()) + "/" + resource.getId();
	}

	/**
	 * Maps class ids to folder names: "1" Bgs, "3" wallpapers, "5" screensound, "4" passwordskin,
	 * "6" button_out_line and "13" screenfont; any other id is used as the folder name, so "9"
	 * gives <root>/9.
	 */
	public static String getClassRootDir(String classId) {
		if (classId.equals("1")) {
			return ResourcePaths.getRootPath() + "/Bgs";
		} else if (classId.equals("3")) {
			return ResourcePaths.getRootPath() + "/wallpapers";
		} else if (classId.equals("5")) {
			return ResourcePaths.getRootPath() + "/screensound";
		} else if (classId.equals("4")) {
			return ResourcePaths.getRootPath() + "/passwordskin";
		} else if (classId.equals("6")) {
			return ResourcePaths.getRootPath() + "/button_out_line";
		} else if (classId.equals("13")) {
			return ResourcePaths.getRootPath() + "/screenfont";
		} else {
			return ResourcePaths.getRootPath() + "/" + classId;
		}
	}

	/**
	 * A file counts as a valid package when its archive info can be parsed.
	 */
	public static boolean isPackageArchiveValid(Context context, String filePath) {
		boolean isValid = false;
		try {
			PackageInfo info = context.getPackageManager()
					.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
			if (info != null) {
				isValid = true;
			}
		} catch (Exception e) {
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Replaces dest with a copy of source; the input stream is always closed, and a missing source
	 * returns false.
	 */
	public static boolean copyFileToPath(String source, String dest) {
		File file = null;
		boolean result = false;
		try {
			file = new File(dest);
			if (file.exists()) {
				file.delete();
			}
			FileInputStream inputStream = new FileInputStream(source);
			try {
				result = writeStreamToPath(dest, new BufferedInputStream(inputStream));
			} finally {
				closeQuietly(inputStream);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static PackageInfo getArchiveInfo(Context context, String filePath) {
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			info = null;
		}
		return info;
	}

	public static String getEnterenceZipDir() {
		return getEnterenceDir() + "/" + "enterenceToZipresource";
	}

	/**
	 * Creates the user folder as a side effect so the returned path can be written at once.
	 */
	public static String getUserInfoPath(Context context) {
		File dir = new File(context.getFilesDir() + File.separator + "user"); // 创建保存目录
		dir.mkdirs();
		File file = new File(dir.getPath() + File.separator + "user.info");
		return file.getPath();
	}

	/**
	 * The assembly id appears twice: class "4" and id "8" give <root>/passwordskin/8/8.
	 */
	public static String getAssemblyDir(ScreenAssembly resource, Context mContext) {
		return getClassDir(resource, mContext) + "/" + resource.getId();
	}

	/**
	 * Encodes each UTF-16 char as its decimal code, each preceded by a comma: "Ab" becomes
	 * ",65,98". The leading comma makes decodeCharCodes treat even a one-character text as
	 * encoded; an empty text gives "".
	 */
	public static String toCharCodes(String tempText) {
		char[] arr = tempText.toCharArray();
		String newString = "";
		for (char c : arr) {
			newString += "," + (int) c;
		}
		return newString;
	}

	/**
	 * Copies only when dest does not exist; an existing dest is left untouched and false is
	 * returned.
	 */
	public static boolean copyIfMissing(String sourcePath, String destPath) {
		File file = null;
		boolean result = false;
		file = new File(destPath);
		if (!file.exists()) {
			FileInputStream inputStream;
			try {
				inputStream = new FileInputStream(sourcePath);
				try {
					result = writeStreamToPath(destPath, new BufferedInputStream(inputStream));
				} finally {
					closeQuietly(inputStream);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Decodes a full-size asset bitmap with no sampling; assetPath is relative to the asset root,
	 * and a missing asset gives null.
	 */
	public static Bitmap loadAssetBitmap(Context context, String assetPath) {
		Bitmap bitmap = null;

		AssetManager am;
		InputStream is;
		try {
			am = context.getResources().getAssets();
			is = am.open(assetPath);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	public static String getZipFolderDir() {
		return getEnterenceDir() + "/" + "zipFolder";
	}

	public static String getUserInfoPathFromTask(Context context) {
		TaskImageRequest mTaskImageRequest = new TaskImageRequest(context);
		File dir = new File(mTaskImageRequest.getStorageRoot() + File.separator + "user"); // 创建保存目录
		dir.mkdirs();
		File file = new File(dir.getPath() + File.separator + "user.info");
		return file.getPath();
	}

	public static String getNineNormalPath(ScreenAssembly resource, Context mContext) {
		return getAssemblyDir(resource, mContext) + "/nineButtonNormal" + ".jpg";
	}

	public static File getTaskDataDir(Context context) {
		TaskImageRequest mTaskImageRequest = new TaskImageRequest(context);
		File dir = new File(mTaskImageRequest.getStorageRoot() + File.separator + "taskdata"); // 创建保存目录
		dir.mkdirs();
		return dir;
	}

	public static String getCurrentBitmapPath() {
		return getEnterenceDir() + "/" + "enterenceBitmapFolder" + "/" + "currentEnterenceBitmap";
	}

	public static String getNinePressPath(ScreenAssembly resource, Context mContext) {
		return getAssemblyDir(resource, mContext) + "/nineButtonPress" + ".jpg";
	}

	public static void recordOnceOnly(Context context, String itemKey) {
		if (!hasMobclickRecord(context, itemKey)) {
			MobclickAgent.onEvent(context, itemKey);
			saveMobclickRecord(context, itemKey);
		}
	}

	/**
	 * Empties a folder tree but keeps the target folder itself; a missing target does nothing.
	 */
	public static void clearFolderContents(String target) {
		File dir = new File(target);
		if (dir.exists() && dir.isDirectory()) { // 判断文件目录是否存在
			String[] fileList = dir.list();
			File temp;
			for (int i = 0; i < fileList.length; i++) {
				if (target.endsWith(File.separator)) {
					temp = new File(target + fileList[i]);
				} else {
					temp = new File(target + File.separator + fileList[i]);
				}
				if (temp.isFile()) {
					temp.delete();
				}
				// Subfolders are emptied first, then deleted through deleteFolder, because
				// File.delete fails on non-empty folders.
				if (temp.isDirectory()) {
					clearFolderContents(target + "/" + fileList[i]);
					deleteFolder(target + "/" + fileList[i]);
				}
			}
		}
	}

	public static File getExtendDir(Context context) {
		File dir = new File(getTaskDataDir(context) + File.separator + "extend"); // 创建保存目录
		dir.mkdirs();
		return dir;
	}

	public static String getVoicePhotoPath(ScreenAssembly resource, Context mContext) {
		return getAssemblyDir(resource, mContext) + "/" + "voicePhoto.jpg";
	}

	/**
	 * Returns help items whose help_item "value" attribute equals valueStr; titles and messages
	 * outside a matching item are ignored. A help_item without a value attribute makes equals
	 * throw NullPointerException, which reaches the caller because only parser and I/O errors are
	 * caught.
	 */
	public static ArrayList loadHelpItemsByValue(Context context, String valueStr) {
		ArrayList items = new ArrayList();
		XmlResourceParser xmlParser = context.getResources().getXml(R.xml(context, "help"));
		QuestionItem mHelp = null;
		try {
			for (; xmlParser.getEventType() != XmlPullParser.END_DOCUMENT; xmlParser.next()) {
				String tempString = xmlParser.getName();
				switch (xmlParser.getEventType()) {
				case XmlPullParser.START_TAG:
					if ("help_item".equals(tempString)) {
						if (xmlParser.getAttributeValue(null, "value").equals(valueStr)) {
							mHelp = new QuestionItem();
						}
					} else if ("title".equals(tempString)) {
						if (mHelp != null) {
							mHelp.setTitle(xmlParser.nextText());
						}
					} else if ("message".equals(tempString)) {
						if (mHelp != null) {
							mHelp.setMessage(xmlParser.nextText());
						}
					}
					break;

				case XmlPullParser.END_TAG:
					if ("help_item".equals(tempString)) {
						if (mHelp != null) {
							items.add(mHelp);
							mHelp = null;
						}
					}
					break;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return items;
	}

	public static void deleteFolder(String filePath) {
		try {
			clearFolderContents(filePath); // 删除完里面所有内容
			String folderPath = filePath.toString();
			File myFilePath = new File(folderPath);
			myFilePath.delete(); // 删除空文件夹
		} catch (Exception e) {
			System.out.println("删除文件夹操作出错");
			e.printStackTrace();
		}
	}

	public static File getImageDir(Context context) {
		TaskImageRequest mTaskImageRequest = new TaskImageRequest(context);
		File dir = new File(mTaskImageRequest.getImageDir()); // 创建保存目录
		dir.mkdirs();
		return dir;
	}

	/**
	 * Returns the meta-data string, the int value as text when no string exists, so a missing key
	 * gives "0", or null when the package or meta-data bundle is missing. Unlike getMetaDataValue,
	 * 0 is not mapped to "".
	 */
	public static String getApplicationMetaData(Context context, String key) {
		String value = null;
		try {
			String pkg = context.getPackageName();
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkg,
					PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString(key);
			if (value == null) {
				value = Integer.toString(appInfo.metaData.getInt(key));
			}
		} catch (Exception e) {
			value = null;
		}
		return value;
	}

	public static String getBtnNormalFgPath(ScreenAssembly resource, Context mContext) {
		return getAssemblyDir(resource, mContext) + "/btn_normal_fg" + ".png";
	}

	/**
	 * True when the given day is on or before a fixed cutoff day. Lenient parsing accepts
	 * one-digit months and days, and an unparseable time keeps the result true.
	 */
	private static boolean isBeforeCutoff(String atTime) {
		boolean result = true;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			long createTime = sdf.parse(atTime).getTime();
			long cutoffLine = sdf.parse("2015-7-17").getTime();
			if (cutoffLine - createTime < 0) {
				result = false;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Record folder under the app's internal files; getTaskDataDir instead uses the
	 * TaskImageRequest storage root, so the two "taskdata" folders differ.
	 */
	public static File getOmissRecordDir(Context context) {
		File dir = new File(context.getFilesDir() + File.separator + "taskdata"); // 创建保存目录
		dir.mkdirs();
		dir = new File(dir, "omiss_record");
		dir.mkdirs();
		return dir;
	}

	public static String getBtnPressedFgPath(ScreenAssembly resource, Context mContext) {
		return getAssemblyDir(resource, mContext) + "/btn_pressed_fg" + ".png";
	}

	/**
	 * Reverses toCharCodes: ",72,105" becomes "Hi". Text without a comma is returned unchanged, so
	 * plain text also works, and empty pieces such as the leading one are skipped. If any piece is
	 * not a number the input is returned unchanged, since the result is stored only after the loop
	 * ends.
	 */
	private static String decodeCharCodes(String string) {
		String tempText = string;
		if (string.contains(",")) {
			try {
				String[] arr = tempText.split(",");
				char c;
				String decoded = "";
				for (String code : arr) {
					if (!"".equals(code)) {
						c = (char) Integer.parseInt(code);
						decoded += c;
					}
				}
				tempText = decoded;
			} catch (Exception e) {
			}
		}
		return tempText;
	}

	/**
	 * Passes -1 as EntryManager's second argument.
	 */
	public static List getEntries(Context context, String styleName) {
		return EntryManager.getInstance(context).getEntries(styleName, -1);
	}

	/**
	 * Creates the income folder so the returned file can be written at once.
	 */
	public static File getInviteIncomeFile(Context context) {
		File srcFile = null;
		srcFile = new File(context.getFilesDir() + File.separator + "income" + "/" + "invitefriendincome.json");
		srcFile.getParentFile().mkdirs();
		return srcFile;
	}

	public static String getInput1Path(ScreenAssembly resource, Context mContext) {
		return getAssemblyDir(resource, mContext) + "/input_1" + ".png";
	}

	/**
	 * Only the presence of the key matters; the stored value is never read.
	 */
	private static boolean hasMobclickRecord(Context context, String itemKey) {
		return context.getSharedPreferences("mobclick_once_record", Context.MODE_PRIVATE).contains(itemKey);
	}

	/**
	 * Converts hex text to bytes, two characters per byte: "0aff" gives {0x0a, -1}. An odd length
	 * throws when the last pair is cut short.
	 */
	private static byte[] hexToBytes(String str) {
		byte[] bytes = str.getBytes();
		byte abyte1[] = new byte[bytes.length / 2];
		String bit;
		for (int j = 0, l = bytes.length; j < l; j += 2) {
			bit = new String(bytes, j, 2);
			abyte1[j / 2] = (byte) Integer.parseInt(bit, 16);
		}
		return abyte1;
	}

	public static String getInput2Path(ScreenAssembly resource, Context mContext) {
		return getAssemblyDir(resource, mContext) + "/input_2" + ".png";
	}

	/**
	 * Loads every record file as a JSON SideTask. A file that cannot be read or parsed is deleted,
	 * and null is still added to the list, so callers must expect null entries.
	 */
	public static List loadSideTasks(Context context) {
		File[] record = getOmissRecordDir(context).listFiles();
		List tasks = new ArrayList();
		if (record != null) {
			for (File f : record) {
				SideTask task = null;
				try {
					String text = readFileContent(f.getAbsolutePath());
					task = new SideTask(new JSONObject(text));
				} catch (Exception e) {
					e.printStackTrace();
					f.delete();
				}
				tasks.add(task);
			}
		}
		return tasks;
	}

	private static void saveMobclickRecord(Context context, String itemKey) {
		context.getSharedPreferences("mobclick_once_record", Context.MODE_PRIVATE).edit().putString(itemKey, "exit")
				.commit();
	}

	/**
	 * Deletes files throughout a folder tree but leaves every subfolder in place; a target that is
	 * a file is deleted itself. Returns true when a subfolder was found or the target was a file.
	 */
	private static boolean deleteFolderContents(String target) {
		File dir = new File(target);
		boolean result = false;
		if (dir.exists()) {
			if (dir.isDirectory()) { // 判断文件目录是否存在
				String[] fileList = dir.list();
				File temp;
				for (int i = 0; i < fileList.length; i++) {
					if (target.endsWith(File.separator)) {
						temp = new File(target + fileList[i]);
					} else {
						temp = new File(target + File.separator + fileList[i]);
					}
					if (temp.isFile()) {
						temp.delete();
					}
					if (temp.isDirectory()) {
						deleteFolderContents(target + "/" + fileList[i]);
						result = true;
					}
				}
			} else {
				dir.delete();
				result = true;
			}
		}

		return result;
	}

	public static String getPhotoOutlinePath(ScreenAssembly resource, Context mContext) {
		return getAssemblyDir(resource, mContext) + "/" + "photo_outline.png";
	}

	/**
	 * Scans /system/build.prop for the first line containing indexStr and returns the text after
	 * its first "="; returns null when no line matches or the file cannot be read.
	 */
	private static String readBuildProperty(String indexStr) {
		String string = null;
		try {
			File fileRead = new File("/system/build.prop");
			FileInputStream finRead = new FileInputStream(fileRead);
			BufferedInputStream binRead = new BufferedInputStream(finRead);
			BufferedReader reader = new BufferedReader(new InputStreamReader(binRead));
			String temp;
			do {
				temp = reader.readLine();
				if (temp == null) {
					reader.close();
					binRead.close();
					return string;
				}
			} while (temp.indexOf(indexStr) == -1);
			reader.close();
			binRead.close();
			string = temp.substring(temp.indexOf("=") + 1);
		} catch (Exception e) {
			if (e.getMessage() != null) {
				System.out.println(e.getMessage());
			} else {
				e.printStackTrace();
			}
		}
		return string;
	}

	/**
	 * Returns {width, height} of the default display in pixels; API 13 and later use getSize,
	 * older versions the older getters.
	 */
	public static int[] getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int[] result = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point point = new Point();
			display.getSize(point);
			result = new int[] { point.x, point.y };
		} else {
			result = new int[] { display.getWidth(), display.getHeight() };
		}

		return result;
	}

	/**
	 * True when an active network exists, whether or not it is connected yet.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
	}

	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int displayWidth = wm.getDefaultDisplay().getWidth();
		return displayWidth;
	}

	/**
	 * Stored ad mode, 0 when unset; isAdModeTwo checks for 2.
	 */
	public static int getAdUseMode(Context context) {
		return context.getSharedPreferences("ad_use_right", Context.MODE_PRIVATE).getInt("use_mode", 0);
	}

	/**
	 * The test build (meta-data "test_mode" = "true") marks the lock screen with a test image.
	 */
	public static boolean isTestMode(Context context) {
		// Only the exact string "true" passes; getMetaDataValue returns "" for a missing key.
		return "true".equals(getMetaDataValue("test_mode", context));
	}

	public static boolean isAdModeTwo(Context context) {
		return 2 == getAdUseMode(context);
	}

	/**
	 * API 19 and later use HighVersionNotifyCenter, older versions SoftwareNoticeCenter.
	 */
	public static boolean checkIsAssist(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return HighVersionNotifyCenter.checkIsAssist(context);
		} else {
			return SoftwareNoticeCenter.checkIsAssist(context);
		}
	}

	/**
	 * On the first call of a day, moves the stored last load day into pre_last_load_new_data and
	 * stores today; later calls that day change nothing. After loads on day D and then day D+1,
	 * the previous day reads as D, which needsUpdate compares against.
	 */
	public static void recordDailyLoad(Context context) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf.format(new Date());
		SharedPreferences prefs = context.getSharedPreferences("last_load_new_data_file", Context.MODE_PRIVATE);
		String lastLoadDate = prefs.getString("last_load_new_data", null);
		String cur = sdf.format(new Date());
		if (lastLoadDate != null && lastLoadDate.equals(cur)) {
			Log.i("test", "这里发现不是今天第一次加载资源");
		} else {
			Log.i("test", "这里发现时第一次加载最新资源");
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("last_load_new_data", cur);
			editor.putString("pre_last_load_new_data", lastLoadDate);
			editor.commit();
		}
	}

	/**
	 * Null until recordDailyLoad has run on two different days.
	 */
	public static String getPreviousLoadDate(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("last_load_new_data_file", Context.MODE_PRIVATE);
		return prefs.getString("pre_last_load_new_data", null);
	}

	/**
	 * The background, head and wallpaper paths all live in the class "1" folder, whatever their
	 * names say.
	 */
	public static String getBgPath(Context context) {
		return getClassRootDir("1") + "/" + "bg" + ".jpg";
	}

	public static String getHeadPath(Context context) {
		return getClassRootDir("1") + "/" + "head" + ".jpg";
	}

	public static String getWallpaperPath(Context context) {
		return getClassRootDir("1") + "/" + "wallpaper" + ".jpg";
	}

	/**
	 * The sound dir is joined directly to the file name, so it must end with a separator.
	 */
	public static String getUnlockSoundPath(Context context) {
		return ResourcePaths.getScreenSoundDir(context) + "unlock" + ".mp3";
	}

	/**
	 * Enables FakeLaunchActivity, then checks the current HOME resolution. When it is the system
	 * chooser or one other hard-coded launcher, returns true and opens nothing; otherwise opens
	 * the settings page of the default launcher, where its default can be cleared, and returns
	 * false. A null resolution throws.
	 */
	public static boolean openAppSettings(Context context) {
		PackageManager packageManager = context.getPackageManager();
		ComponentName componetName = new ComponentName(context, FakeLaunchActivity.class);
		packageManager.setComponentEnabledSetting(componetName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
		ResolveInfo homeInfo = getHomeResolveInfo(context);
		if (!("android".equals(homeInfo.activityInfo.applicationInfo.packageName) || "com.miui.home"
				.equals(homeInfo.activityInfo.applicationInfo.packageName))) {
			String packageName = homeInfo.activityInfo.applicationInfo.packageName;
			Intent intent = new Intent();
			// API 9 and later use the app details action with a package Uri; older versions open
			// the settings class directly with the extra name each version expects.
			if (Build.VERSION.SDK_INT >= 9) {
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				intent.setData(Uri.fromParts("package", packageName, null));
			} else if (Build.VERSION.SDK_INT == 8) {
				intent.setAction(Intent.ACTION_VIEW);
				intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
				intent.putExtra("pkg", packageName);
			} else {
				intent.setAction(Intent.ACTION_VIEW);
				intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
				intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
			}
			context.startActivity(intent);
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Marks this push id as shown and stores today as a yyyyMMdd integer, which fits in an int.
	 */
	public void recordPushShown() {
		SharedPreferences mSpf = context.getSharedPreferences("push_bean_id", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSpf.edit();
		editor.putBoolean("id" + pushId, true);
		editor.putInt("pushed_day", Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())));
		editor.commit();
	}

	/**
	 * True until recordPushShown has stored the flag for this push id.
	 */
	public boolean isPushNotShown() {
		SharedPreferences mSpf = context.getSharedPreferences("push_bean_id", Context.MODE_PRIVATE);
		return !mSpf.getBoolean("id" + pushId, false);
	}

	/**
	 * Decides whether the push is due, by type. "time" checks an inclusive day range in yyyyMMdd
	 * and an inclusive time range in HHmm, so 14:05 is 1405; a missing day_from skips the day
	 * check. "app_number" and "appoing_time" compare counters with push_when. Unknown types give
	 * false, and a non-numeric extra throws NumberFormatException.
	 */
	public boolean shouldPushNow() {
		if (pushType.equals("time")) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
			String dateStr = sdf.format(new Date());
			int day = Integer.parseInt(dateStr.substring(0, 8));
			int hour = Integer.parseInt(dateStr.substring(8, 12));
			String dayFrom = entry.getIntent().getStringExtra("day_from");
			String dayEnd = entry.getIntent().getStringExtra("day_end");
			// && binds tighter than ||, so the range check runs only when day_from is present and
			// non-empty, and day_end is then required.
			if (dayFrom == null || dayFrom.equals("") || Integer.parseInt(dayFrom) <= day && day <= Integer.parseInt(dayEnd)) {
				String hourFrom = entry.getIntent().getStringExtra("hour_from");
				String hourEnd = entry.getIntent().getStringExtra("hour_end");
				return (Integer.parseInt(hourFrom) <= hour && hour <= Integer.parseInt(hourEnd));
			}
		} else if (pushType.equals("day_num")) {
			// Compares push_when with today's yyyyMMdd number minus DataCollector's day number.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			String dateStr = sdf.format(new Date());
			int today = Integer.parseInt(dateStr);
			String whenStr = entry.getIntent().getStringExtra("push_when");
			int when = Integer.parseInt(whenStr);
			int dayNumber = DataCollector.getDayNumber();
			int shouldShowDate = today - dayNumber;
			return when <= shouldShowDate;
		} else if (pushType.equals("app_number")) {
			String whenStr = entry.getIntent().getStringExtra("push_when");
			int when = Integer.parseInt(whenStr);
			int count = DataCollector.getAppNumber();
			return count >= when;
		} else if (pushType.equals("appoing_time")) {
			String whenStr = entry.getIntent().getStringExtra("push_when");
			int when = Integer.parseInt(whenStr);
			int count = ScreenResourceManager.getInstance(context).getCounter();
			return count >= when;
		}

		return false;
	}

	public static File getAvatarDir(Context context) {
		File dir = new File(context.getFilesDir() + File.separator + "user" + File.separator + "avatar");
		dir.mkdirs();
		return dir;
	}

	public static String getProfilePath(Context context) {
		return getUserInfoPath(context);
	}

	public static String getProfileBackupPath(Context context) {
		return getUserInfoPathFromTask(context);
	}

	/**
	 * Produces "<package>/<versionName> (Linux; Android <release>; <model>)".
	 */
	public static String getUserAgent(Context context) {
		return context.getPackageName() + "/" + getVersionName(context) + " (Linux; Android "
				+ Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
	}

	public static HashMap<String, String> getHeaders(Context context) {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", getUserAgent(context));
		return headers;
	}

	/**
	 * Reads an online configuration parameter through MobclickAgent.
	 */
	public static String getOnlineParam(String key, Context context) {
		return MobclickAgent.getConfigParams(context, key);
	}

	/**
	 * Same date and hour in the default time zone.
	 */
	public static boolean isSameHour(long time1, long time2) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
		return sdf.format(new Date(time1)).equals(sdf.format(new Date(time2)));
	}

	/**
	 * Shows the message (a format with one %s for value) as a notification that opens the app.
	 */
	public static void showNotification(Context context, String message, String value) {
		String text;
		try {
			// A format that fails, such as one with an unknown specifier, falls back to
			// concatenation: "Got %s coins" with "5" gives "Got 5 coins".
			text = String.format(message, value);
		} catch (Exception e) {
			text = message + value;
		}
		// Without a launcher activity an empty Intent is used, so tapping opens nothing.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		PendingIntent pending = PendingIntent.getActivity(context, 0,
				launch == null ? new Intent() : launch, PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable(context, "ic_launcher"))
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(text)
				.setContentIntent(pending)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is the text's hashCode, so an identical message replaces the earlier notification
		// while different messages stack.
		manager.notify(text.hashCode(), notification);
	}

}
