/*
 * Coordinates editing of a custom lock-screen password skin, with its state held in one shared
 * manager. prepareSkin and prepareSkinWithResource create currentAssembly once for class id "4".
 * Each then picks a PasswordStrategy from the settings through initPasswordSkin, lets it build the
 * skin and registers the skin with PasswordSkinManager. The outline, screenshot and save methods
 * read that state, so a prepare call is expected first. Each screenshot method starts
 * ScreenshotActivity and keeps one BroadcastReceiver in `receiver`; a nested receiver applies the
 * captured picture when the finished broadcast arrives. createSkinAsync saves on a worker thread
 * and answers on the main-looper handler, and release clears everything, including the singleton.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.CustomText;
import com.fentalix.screensaver.controler.content.editor.parts.NinePasswordPart;
import com.fentalix.screensaver.controler.content.editor.parts.NumberPasswordPart;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.controler.content.editor.parts.PromptText;
import com.fentalix.screensaver.controler.content.editor.parts.VoicePasswordPart;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.userdefind.activity.ScreenshotActivity;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

/**
 *组合编辑管理器
 */
public final class AssemblyEditorManager {
	/**
	 * Holds the one screenshot receiver registered at a time. Each screenshot method unregisters
	 * the previous one before storing a new one, and the nested receivers unregister whatever this
	 * field holds when they finish.
	 */
	BroadcastReceiver receiver;

	private CommonResource resource = null;
	/**
	 * Bound to the main looper, so runnables posted here, such as the create callbacks, reach the
	 * listener on the UI thread.
	 */
	Handler handler;
	Context context;
	// 当前资源
	ScreenAssembly currentAssembly = null;
	// 当前密码形式 1:数字密码 2:九宫格密码 3:语音密码
	private String passwordType = "";
	// 密码策略类
	protected PasswordStrategy builder;
	/**
	 * Created by the first getInstance call and set back to null by release; after that, the next
	 * getInstance builds a fresh manager.
	 */
	private static AssemblyEditorManager instance;

	/**
	 * The context given here is kept for the manager's whole life; contexts passed to later
	 * getInstance calls are not stored.
	 */
	private AssemblyEditorManager(Context context) {
		handler = new Handler(context.getMainLooper());
		this.context = context;
	}

	public static AssemblyEditorManager getInstance(Context context) {
		// Later calls return the existing manager, whatever context they pass.
		if (instance == null) {
			instance = new AssemblyEditorManager(context);
		}
		return instance;
	}

	/**
	 * Dispatches on the part type string to the matching text setter, e.g. "prompt_text" goes to
	 * setNormalText. A part of any other type is left unchanged.
	 */
	public static void setPartText(AssemblyPart part, String text) {
		if (part.getPartType().equals("password_button")) {
			((PasswordButton) part).setText(text);
		}
		if (part.getPartType().equals("prompt_text")) {
			((PromptText) part).setNormalText(text);
		}
		if (part.getPartType().equals("custom_text")) {
			((CustomText) part).setShowText(text);
		}
	}

	/**
	 * Sets passwordType and the strategy in builder from the "lock_password_group" setting; the
	 * value "lock_password_no" falls back to LockPasswordConfig's default group. Example: a
	 * setting of "lock_password_nine" gives passwordType "2" and a NinePasswordPart. If the chosen
	 * group matches none of the three names, passwordType and builder keep their previous values.
	 */
	private void initPasswordSkin(Context context) {
		ScreenAssembly skin = null;
		// 获取密码锁屏的种类
		String password_group = SettingsStore.getInstance(context).getString("lock_password_group");
		// 获取默认的密码锁屏种类
		String default_password = LockPasswordConfig.getInstance().getDefaultGroup();
		if (password_group.equals("lock_password_no")) {
			if ("lock_password_number"
					.equals(default_password)) {
				passwordType = "1";
				skin = currentAssembly;
				builder = new NumberPasswordPart(context);
			}
			if ("lock_password_nine"
					.equals(default_password)) {
				passwordType = "2";
				skin = currentAssembly;
				builder = new NinePasswordPart(context);
			}
			if ("lock_password_voice"
					.equals(default_password)) {
				passwordType = "3";
				skin = currentAssembly;
				builder = new VoicePasswordPart(context);
			}
		} else {
			// A group stored explicitly in settings wins over the configured default.
			if ("lock_password_number"
					.equals(password_group)) {
				passwordType = "1";
				skin = currentAssembly;
				builder = new NumberPasswordPart(context);
			}
			if ("lock_password_nine"
					.equals(password_group)) {
				passwordType = "2";
				skin = currentAssembly;
				builder = new NinePasswordPart(context);
			}
			if ("lock_password_voice"
					.equals(password_group)) {
				passwordType = "3";
				skin = currentAssembly;
				builder = new VoicePasswordPart(context);
			}
		}
	}

	/**
	 * Uses the same three-way dispatch as setPartText; for "custom_text" the color goes to
	 * setTextColor.
	 */
	public static void setPartColor(AssemblyPart part, String color) {
		if (part.getPartType().equals("password_button")) {
			((PasswordButton) part).setColor(color);
		}
		if (part.getPartType().equals("prompt_text")) {
			((PromptText) part).setColor(color);
		}
		if (part.getPartType().equals("custom_text")) {
			((CustomText) part).setTextColor(color);
		}
	}

	/**
	 * 准备制作皮肤
	 * */
	public final ScreenAssembly prepareSkin(Context context,
			ScreenAssembly assembly) {
		// 默认的情况下，当前组合还没有附件，要根据下载的种类进行附加（根据每种资源的文件而定）
		// 如果有了附件，就不进行
		if (assembly.getClassId().equals("4") && currentAssembly == null) {
			// The skin is built only when none exists yet. The id and user are set first because
			// PushUtils derives the small-picture and resource paths below from the assembly.
			currentAssembly = new ScreenPasswordSkin();
			currentAssembly.setId("12345");
			currentAssembly.setUser("user");
			// 设置小图片文件
			currentAssembly.setSmallPicturePath(PushUtils
					.getSmallImagePath(currentAssembly, context));
			// 设置皮肤的组合文件
			currentAssembly.setResourcePath(PushUtils
					.getAssemblyDir(currentAssembly, context));
		}
		// Called on every prepare, so a changed password setting takes effect; buildSkin on the
		// next line uses the strategy chosen here.
		initPasswordSkin(context);

		builder.buildSkin(currentAssembly);
		// 如果是锁屏，那么默认一个名称
		if (assembly.getClassId().equals("4")) {
			// Lock skins get a default resource name for the current password type: "1" number,
			// "2" nine-grid, "3" voice.
			if (passwordType.equals("2")) {
				currentAssembly.setResourceName("自定义九宫格密码");
			}
			if (passwordType.equals("1")) {
				currentAssembly.setResourceName("自定义数字密码");
			}
			if (passwordType.equals("3")) {
				currentAssembly.setResourceName("自定义语音密码");
			}
		}

		// The cast holds when currentAssembly was created above or was set as a ScreenPasswordSkin
		// through setCurrentAssembly.
		PasswordSkinManager.getInstance(context).setSkin(
				(ScreenPasswordSkin) currentAssembly);

		return currentAssembly;
	}

	/**
	 * 把资源包resource设置进去，并准备制作皮肤
	 * **/
	public final ScreenAssembly prepareSkinWithResource(Context context,
			ScreenAssembly assembly, CommonResource resource) {
		// Stores the resource package for getResource, then follows the same steps as prepareSkin.
		this.resource = resource;
		// 默认的情况下，当前组合还没有附件，要根据下载的种类进行附加（根据每种资源的文件而定）
		// 如果有了附件，就不进行
		if (assembly.getClassId().equals("4") && currentAssembly == null) {
			currentAssembly = new ScreenPasswordSkin();
			currentAssembly.setId("12345");
			currentAssembly.setUser("user");
			// 设置小图片文件
			currentAssembly.setSmallPicturePath(PushUtils
					.getSmallImagePath(currentAssembly, context));
			// 设置皮肤的组合文件
			currentAssembly.setResourcePath(PushUtils
					.getAssemblyDir(currentAssembly, context));
		}
		initPasswordSkin(context);

		builder.buildSkin(currentAssembly);
		// 如果是锁屏，那么默认一个名称
		if (assembly.getClassId().equals("4")) {
			if (passwordType.equals("2")) {
				currentAssembly.setResourceName("自定义九宫格密码");
			}
			if (passwordType.equals("1")) {
				currentAssembly.setResourceName("自定义数字密码");
			}
			if (passwordType.equals("3")) {
				currentAssembly.setResourceName("自定义语音密码");
			}
		}

		PasswordSkinManager.getInstance(context).setSkin(
				(ScreenPasswordSkin) currentAssembly);

		return currentAssembly;
	}

	/**
	 * 得到密码形式
	 */
	public final String getPasswordType() {
		return passwordType;
	}

	/**
	 * Acts only for a class-"4" skin and an "out_line" part. It removes the old outline images,
	 * unzips the part's archive into the skin's class directory, points the outline's picture
	 * fields at the unpacked files, and then shares that one outline object with the number, voice
	 * and nine sub-skins.
	 */
	public final void setOutLineImages(Context context, AssemblyPart part) {
		// This only picks a strategy; currentAssembly must already be set by a prepare call or
		// setCurrentAssembly.
		if (builder == null) {
			initPasswordSkin(context);
		}

		if (currentAssembly.getClassId().equals("4")
				&& part.getPartType().equals("out_line")) {
			ScreenAssembly skin = currentAssembly;
			if (part.getPartType().equals("out_line")) {
				PartOutLine outLine = (PartOutLine) part;
				try {
					// 先删除旧的轮廓图片
					if (new File(PushUtils.getBtnNormalFgPath(skin, context)).exists()) {
						new File(PushUtils.getBtnNormalFgPath(skin, context)).delete();
						new File(PushUtils.getBtnPressedFgPath(skin, context)).delete();
						new File(PushUtils.getInput2Path(skin, context)).delete();
						new File(PushUtils.getInput1Path(skin, context)).delete();
						new File(PushUtils.getPhotoOutlinePath(skin, context)).delete();
					}
					// 把轮廓资源解压到皮肤目录
					PushUtils.unzipFile(outLine.getResourcePath(),
							PushUtils.getClassDir(skin, context), null);
					outLine.setPictureNormal(PushUtils.getBtnNormalFgPath(skin, context));
					outLine.setPicturePress(PushUtils.getBtnPressedFgPath(skin, context));
					outLine.setUnInputImage(PushUtils.getInput2Path(skin, context));
					outLine.setInputImage(PushUtils.getInput1Path(skin, context));
					outLine.setPhotoOutlineMask(PushUtils.getPhotoOutlinePath(skin, context));
					// The two mask paths use fixed file names in the class directory and are set
					// whether or not the archive held those files.
					outLine.setShowPictureMask(PushUtils.getClassDir(skin, context)
							+ "/btn_mask.png");
					outLine.setPictureOutLineMask(PushUtils.getClassDir(skin, context)
							+ "/btn_outline_mask.png");
				} catch (IOException e) {
					// After an IOException the outline is not assigned to the sub-skins.
					e.printStackTrace();
					return;
				}
				((ScreenPasswordSkin) skin).getNumberSkin().setPartOutLine(outLine);
				((ScreenPasswordSkin) skin).getVoiceSkin().setPhotoOutLine(outLine);
				((ScreenPasswordSkin) skin).getNineSkin().setPartOutLine(outLine);
			}
		}
	}

	/**
	 * 初次把部件设置进去
	 * 
	 * @param context
	 * @param part
	 * @param listener
	 */

	public final void startPartOutLine(Context context, AssemblyPart part,
			int isVip, int isFree, DownloadListener listener) {
		if (builder == null) {
			initPasswordSkin(context);
		}
		// 如果是轮廓，那么就要初始化轮廓
		if (part.getClassId().equals("6")) {
			// Only outline parts (class id "6") load anything: a page of outline resources is
			// requested from AssemblyDownloader, and results come back through the listener.
			AssemblyDownloader.getInstance().loadPage(context, "6", isVip, 21, listener);
		}
	}

	/**
	 * 把部件加入到界面中进行编辑
	 * 
	 * @param part
	 *            部件
	 * @param listener
	 *            回调
	 */
	public final void editPart(Context context, AssemblyPart part,
			DownloadListener listener) {
		if (builder == null) {
			initPasswordSkin(context);
		}

		// The download and its result handling are left to AssemblyDownloader; this method only
		// makes sure a strategy exists.
		AssemblyDownloader.getInstance().download(context, part,
				listener);
	}

	/**
	 * For a voice password, this asks the screenshot activity for one image saved at the voice
	 * photo path, which VoicePhotoReceiver then sets as the voice skin's photo.
	 */
	public final void takeScreenshot(Context context, DownloadListener listener) {
		if (receiver != null) {
			try {
				// Exceptions are ignored because the receivers unregister themselves when they
				// finish, so this one may already be gone.
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
			}
			receiver = null;
		}
		Intent intent = new Intent();
		intent.setClass(context, ScreenshotActivity.class);
		// 如果是语音密码，设置截图数量和保存位置
		if (passwordType.equals("3")) {
			intent.putExtra("number",
					"one");
			intent.putExtra("save_location",
					PushUtils
							.getVoicePhotoPath(currentAssembly, context));
		}
		receiver = new VoicePhotoReceiver(this, listener);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fentalix.screensaver.view.content.userdefind.screenshot.finished");
		context.registerReceiver(receiver, filter);
		// Needed so startActivity works when the given context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public final void setResource(CommonResource resource) {
		this.resource = resource;
	}

	final void setCurrentAssembly(ScreenAssembly assembly) {
		currentAssembly = assembly;
	}

	final void setPasswordType(String passwordtype) {
		passwordType = passwordtype;
	}

	/**
	 * 选中皮肤，异步加载各项元素
	 * 
	 * @param classId
	 *            种类
	 * @param context
	 * @param listener
	 */
	public final void loadPart(String classId, Context context,
			DownloadListener listener) {
		// The strategy is set up first; local loading and its callbacks are left to
		// AssemblyDownloader.
		if (builder == null) {
			initPasswordSkin(context);
		}
		AssemblyDownloader.getInstance().loadLocal(classId, context,
				listener);
	}

	public final CommonResource getResource() {
		return resource;
	}

	/**
	 * Acts only on "password_button" parts. Number passwords request "more" shots saved to the
	 * per-button path; nine-grid passwords request "one" saved to the nine normal path.
	 * NormalPictureReceiver applies the result.
	 */
	public final void takePartScreenshot(final Context context,
			final AssemblyPart part, DownloadListener listener) {
		if (builder == null) {
			initPasswordSkin(context);
		}
		if (receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
			}
			receiver = null;
		}
		Intent intent = new Intent();
		intent.setClass(context, ScreenshotActivity.class);

		// 如果是密码部件
		if (part.getPartType().equals("password_button")) {
			// 如果是数字密码
			if (passwordType.equals("1")) {
				intent.putExtra("number",
						"more");
				intent.putExtra("save_location",
						PushUtils.getNumberButtonPath(
								currentAssembly, part, context));
			}
			// 如果是九宫格密码
			if (passwordType.equals("2")) {
				intent.putExtra("number",
						"one");
				intent.putExtra("save_location",
						PushUtils
								.getNineNormalPath(currentAssembly, context));
			}

			receiver = new NormalPictureReceiver(this, part,
					listener);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.fentalix.screensaver.view.content.userdefind.screenshot.finished");
			context.registerReceiver(receiver, filter);
			context.startActivity(intent);
		}
	}

	/**
	 * 异步制作皮肤
	 * */
	public final void createSkinAsync(final Context context,
			final DownloadListener listener) {
		// With a current assembly, saving runs off the main thread. Without one, the failure is
		// still posted to the handler, so the listener is always answered on the main thread.
		if (currentAssembly != null) {
			new Thread(new ResourceCreateTask(this,
					context, listener)).start();
		} else {
			handler.post(new ManagerCreateFailCallback(
					this, listener));
		}
	}

	public final ScreenAssembly getCurrentAssembly() {
		return currentAssembly;
	}

	// 获得数字密码或者九宫格密码截图
	public final void takeNumberScreenshot(Context context,
			final AssemblyPart part, DownloadListener listener) {
		// 如果有广播，先注销
		if (receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
			}
			receiver = null;
		}
		if (part.getPartType().equals("password_button")) {
			Intent intent = new Intent();
			intent.setClass(context, ScreenshotActivity.class);
			if (passwordType.equals("2")) {
				intent.putExtra("number",
						"one");
				intent.putExtra("save_location",
						PushUtils
								.getNinePressPath(currentAssembly, context));
			}

			receiver = new PressPictureReceiver(this, listener);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.fentalix.screensaver.view.content.userdefind.screenshot.finished");
			context.registerReceiver(receiver, filter);
			context.startActivity(intent);
		}
	}

	/**
	 * Clears the strategy through the static release only when one was chosen. After this,
	 * passwordType is null and getInstance builds a new manager.
	 */
	public final void release() {
		if (builder != null) {
			PasswordStrategy.release();
		}
		currentAssembly = null;
		passwordType = null;
		PasswordSkinManager.getInstance(context).release();
		instance = null;
	}

	/**
	 * Applies a button screenshot once the finished broadcast arrives, according to the manager's
	 * current password type.
	 */
	static class NormalPictureReceiver extends BroadcastReceiver {

		private final DownloadListener callback;
		private final AssemblyPart part;
		private AssemblyEditorManager manager;

		NormalPictureReceiver(AssemblyEditorManager manager, AssemblyPart param, DownloadListener callback) {
			this.manager = manager;
			part = param;
			this.callback = callback;
		}

		@Override
		public void onReceive(Context context,
				Intent intent) {
			if (intent.getAction().equals(
					"com.fentalix.screensaver.view.content.userdefind.screenshot.finished")) {
				String number = intent.getStringExtra("number");
				// The number branch reports and returns here, before the unregister at the end, so
				// this receiver stays registered until a later screenshot call removes it.
				if (manager.getPasswordType().equals("1")) {
					if ((number != null) && (number.equals("one"))){
						String picturePath = new String(PushUtils.getNumberButtonPath(
								manager.currentAssembly, part, context));
						((PasswordButton) part).setPictureNormal(picturePath);
					}
					if ((number != null) && (number.equals("more"))) {
						part.setSign("useAll");
						// With "more", the part is marked "useAll" and the skin is pointed at the
						// suffixed path; the screenshot file is then moved onto that name.
						NumberPasswordPart.applyScreenshot(manager.currentAssembly, PushUtils
								.getNumberButtonPathWithSuffix(manager.currentAssembly,
										part, context, "useAll"));

						File screenshotFile;
						try {
							screenshotFile = new File(PushUtils.getNumberButtonPath(
									manager.currentAssembly, part,
									context));
							File useAllFile = new File(
									PushUtils.getNumberButtonPathWithSuffix(
											manager.currentAssembly, part,
											context, "useAll"));
							// An older useAll file is deleted first so the new screenshot can take
							// its name.
							if (useAllFile.exists()) {
								useAllFile.delete();
							}
							screenshotFile.renameTo(useAllFile);
						} catch (Exception e) {

						}
					}
					callback.onResult(number,
							(String) null);
					return;
				}
				if (manager.getPasswordType().equals("2")) {
					NinePasswordPart.applyPicture(PushUtils.getNineNormalPath(
							manager.currentAssembly, context),
							manager.currentAssembly);
				}

			}
			// Unregisters whatever receiver the manager currently stores, which is this one unless
			// another screenshot call has replaced it.
			context.unregisterReceiver(manager.receiver);
			callback.onResult("", null);
		}
	}

	/**
	 * Nine-grid only: every button in the nine skin gets the same pressed-image path, the one that
	 * takeNumberScreenshot asked the activity to save to.
	 */
	static class PressPictureReceiver extends BroadcastReceiver {

		private final DownloadListener callback;
		private AssemblyEditorManager manager;

		PressPictureReceiver(AssemblyEditorManager manager, DownloadListener callback) {
			this.manager = manager;
			this.callback = callback;
		}

		@Override
		public void onReceive(Context context,
				Intent intent) {
			if (manager.getPasswordType().equals("2")) {
				String pressPath = PushUtils.getNinePressPath(
						manager.currentAssembly, context);
				ScreenPasswordSkin skin = (ScreenPasswordSkin) manager.currentAssembly;
				Iterator buttons = skin.getNineSkin().getButtons().iterator();
				while (buttons.hasNext()) {
					((PasswordButton) buttons.next()).setPicturePress(pressPath);
				}
			}
			context.unregisterReceiver(manager.receiver);
			callback.onResult(null, null);
		}
	}

	/**
	 * Sets the voice skin's photo to the path that takeScreenshot asked the activity to save to.
	 * The path is built with the manager's stored context, not the broadcast context.
	 */
	static class VoicePhotoReceiver extends BroadcastReceiver {
		private final DownloadListener callback;
		private AssemblyEditorManager manager;

		VoicePhotoReceiver(AssemblyEditorManager manager, DownloadListener callback) {
			this.manager = manager;
			this.callback = callback;
		}

		public void onReceive(Context context,
				Intent intent) {
			if (manager.getPasswordType().equals("3")) {
				ScreenAssembly assembly = manager.currentAssembly;
				String photoPath = PushUtils.getVoicePhotoPath(manager.currentAssembly, manager.context);
				((ScreenPasswordSkin) assembly).getVoiceSkin().setPhoto(photoPath);
			}
			context.unregisterReceiver(manager.receiver);
			callback.onResult(null, null);
		}
	}
}
