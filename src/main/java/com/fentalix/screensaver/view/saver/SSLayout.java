/*
 * Surface view that hosts an animated lock screen. Drawing and unmatched touches go to an
 * AnimationContainer, the gesture controller. Presses on hot areas build an input sequence that is
 * compared with rectCode, and a completed code released on an up-rect turns into an unlock intent
 * for the listener. Areas and code come from UnlockGroup modules or a rects.xml file in the
 * screen's folder. resetModule finds a nine-grid or password lock module, whose result is judged
 * on every release. release nulls the controller, after which touches are refused.
 */
package com.fentalix.screensaver.view.saver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.HelpScreenManager;
import com.fentalix.screensaver.controler.tools.BitmapCache;
import com.fentalix.screensaver.view.saver.callback.HotArea;
import com.fentalix.screensaver.view.saver.callback.UnlockCallback;
import com.fentalix.screensaver.view.saver.callback.UnlockConfig;
import com.fentalix.screensaver.view.saver.callback.UpRect;
import com.fentalix.screensaver.view.saver.extend.ScreenPreviewActivity;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;
import com.fentalix.screensaver.view.saver.modules.HelpModule;
import com.fentalix.screensaver.view.saver.modules.NineLockModule;
import com.fentalix.screensaver.view.saver.modules.PasswordLockModule;
import com.fentalix.screensaver.view.saver.modules.UnlockGroup;
import com.fentalix.screensaver.view.saver.support.ItemCallback;
import com.fentalix.view.tools.anim.AnimCallback;
import com.fentalix.view.tools.anim.AnimationContainer;
import com.fentalix.view.tools.anim.modules.BaseLockModule;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.view.tools.anim.modules.ModuleListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class SSLayout extends SurfaceView implements AnimCallback,
		ModuleListener {
	/**
	 * Full sequence of area codes that unlocks; normalized to "" when none is loaded.
	 */
	private String rectCode;
	/**
	 * Area codes collected so far; each accepted press keeps it a prefix of rectCode.
	 */
	private String inputSequence;
	private ArrayList rects;
	private NineLockModule nineLockModule;
	private PasswordLockModule passwordLockModule;
	/**
	 * Up-rect of the pressed area the finger is currently over, or null.
	 */
	private UpRect hoveredRect;
	private ItemCallback clickCallback;
	private UnlockCallback unlockListener;
	private AnimationContainer gestureController;
	/**
	 * Runs the delayed input clear on the UI thread.
	 */
	private Handler handler;
	private String nineWord;
	private String patternWord;
	/**
	 * Area accepted on the last ACTION_DOWN; while null, touches are passed to the gesture
	 * controller.
	 */
	private HotArea pressedRect;

	public SSLayout(Context ctx) {
		super(ctx);
		this.rectCode = "";
		this.inputSequence = "";
		this.rects = new ArrayList();
		this.nineLockModule = null;
		this.passwordLockModule = null;
		this.handler = new Handler();
		this.nineWord = null;
		this.patternWord = null;
		// The runnable field has no initializer, so every constructor must create it before any
		// touch can post it.
		this.clearInputRunnable = new ClearInputRunnable(this);
	}

	public SSLayout(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		this.rectCode = "";
		this.inputSequence = "";
		this.rects = new ArrayList();
		this.nineLockModule = null;
		this.passwordLockModule = null;
		this.handler = new Handler();
		this.nineWord = null;
		this.patternWord = null;
		this.clearInputRunnable = new ClearInputRunnable(this);
		Log.d("SSLayout", "新建SSLayout...");
		// Inside ScreenSaverActivity the shared SaverManager is reused; elsewhere a fresh one is
		// built, and the activity is finished if no modules load for the screen key, though setup
		// here still continues.
		if (ctx instanceof ScreenSaverActivity) {
			this.gestureController = SaverManager.getInstance(ctx);
		} else {
			this.gestureController = new SaverManager(ctx);
			if (!this.gestureController
					.refreshModules(this.getScreenKey())) {
				((Activity) this.getContext()).finish();
			}
		}

		this.gestureController.setModulesConfig(this);
		this.gestureController.dispatchTrigger("always_run");
		this.gestureController.dispatchStop("", 0, 0);
		this.gestureController.setListener(this);
		this.resetModule();
		// Areas load only when no lock module was found, so with a lock module rects stays empty
		// and every press falls through to the controller; refresh, by contrast, loads areas in
		// both cases.
		if (this.nineLockModule == null && this.passwordLockModule == null) {
			final UnlockConfig rectsFromAllModules = this.buildSavedRects();
			// Areas from UnlockGroup modules take priority; otherwise rects.xml is parsed from the
			// screen's folder, filling the list and returning the code.
			if (rectsFromAllModules.getRects() != null) {
				this.rects = rectsFromAllModules.getRects();
				this.rectCode = rectsFromAllModules.getRectCode();
			} else {
				final InputStream stream = BitmapCache.getInstance().getStream(
						"rects.xml", this.getScreenKey());
				this.rects = new ArrayList();
				this.rectCode = PushUtils.parseRectsXml(stream, this.rects, null);
			}
			// A null code becomes "" so the startsWith and equals checks in onTouchEvent never
			// meet null.
			if (this.rectCode == null) {
				this.rectCode = "";
			}
		}
		// Without this, the view would skip onDraw and the controller would never paint.
		this.setWillNotDraw(false);
	}

	/*
	 * 振动操作
	 */
	private void vibrateIfEnabled() {
		// Vibrates for 30 ms only when the "shake_switcher" setting is on.
		if (SettingsStore.getInstance(this.getContext()).getBoolean(
				"shake_switcher")) {
			((Vibrator) this.getContext().getSystemService("vibrator"))
					.vibrate(30L);
		}
	}

	/*
	 * 松开已输入序列对应的区域并清空输入
	 */
	final void sendUpEvents() {
		// For each code in the input, every area with that code gets an "up_<areaId>" trigger;
		// input "12" fires areas coded 1 then 2, and duplicate codes fire all matching areas,
		// after which the input is emptied.
		if (this.gestureController == null) {
			return;
		}
		for (int i = 0; i < this.inputSequence.length(); ++i) {
			final String code = Character.toString(this.inputSequence.charAt(i));
			final Iterator<HotArea> iterator = (Iterator<HotArea>) this.rects
					.iterator();
			while (iterator.hasNext()) {
				final HotArea hotArea = iterator.next();
				if (code.equals(hotArea.getAreaCode())) {
					this.gestureController.dispatchTrigger("up_"
							+ hotArea.getAreaId());
				}
			}
		}
		this.inputSequence = "";
	}
	/**
	 * Falls back to "" when the context is not a BaseScreenActivity, since the failed cast is
	 * caught.
	 */
	private String getScreenKey() {
		String moduleCode = "";
		try {
			moduleCode = ((BaseScreenActivity) this.getContext()).getModuleCode();
		} catch (Exception ex) {
		}
		return moduleCode;
	}
	/**
	 * Collects the rects and folder data of every module that is an UnlockGroup but not a
	 * BaseLockModule into one config.
	 */
	private UnlockConfig buildSavedRects() {
		final UnlockConfig unlockConfig = new UnlockConfig();
		for (int i = 0; i < this.gestureController.getModules().size(); ++i) {
			if (!(this.gestureController.getModules().get(i) instanceof BaseLockModule)
					&& this.gestureController.getModules().get(i) instanceof UnlockGroup) {
				final UnlockGroup unlockGroup = (UnlockGroup) this.gestureController
						.getModules().get(i);
				unlockConfig.add(unlockGroup.getRects());
				unlockConfig.add(unlockGroup.refreshFolder());
			}
		}
		return unlockConfig;
	}
	/**
	 * Drops any previous lock modules, then scans the modules. A group contributes its first
	 * nine-grid or password child, but later modules can still overwrite it. A top-level lock
	 * module ends the scan at once.
	 */
	private void resetModule() {

		Log.d("SSLayout", "resetModule()...");
		if (this.nineLockModule != null) {
			this.nineLockModule.clear();
			this.nineLockModule = null;
		}
		if (this.passwordLockModule != null) {
			this.passwordLockModule.clear();
			this.passwordLockModule = null;
		}
		int childIndex = 0;
		// 遍历两种解锁模块
		for (int i = 0; i < this.gestureController.getModules().size(); ++i) {
			// The child index restarts for each top-level module.
			childIndex = 0;
			final BaseModule baseModule = (BaseModule) this.gestureController
					.getModules().get(i);
			// group
			if (baseModule instanceof BaseModuleGroup) {
				final BaseModuleGroup group = (BaseModuleGroup) baseModule;
				while (childIndex < group.getChildren().size()) {
					final BaseModule child = (BaseModule) group.getChildren()
							.get(childIndex);
					if (child instanceof NineLockModule) {
						this.nineLockModule = (NineLockModule) child;
						break;
					}
					if (child instanceof PasswordLockModule) {
						this.passwordLockModule = (PasswordLockModule) child;
						break;
					}
					++childIndex;
				}
			}
			
			if (baseModule instanceof NineLockModule) {
				this.nineLockModule = (NineLockModule) baseModule;
				break;
			}
			if (baseModule instanceof PasswordLockModule) {
				this.passwordLockModule = (PasswordLockModule) baseModule;
				break;
			}
		}
	}

	/**
	 * Only a preview finishes the controller, since ScreenSaverActivity shares one instance.
	 * Afterward the reference is nulled and any pending clear is cancelled.
	 */
	public void release() {
		if (this.getContext() instanceof ScreenPreviewActivity) {
			this.gestureController.onFinish();
		}
		this.gestureController = null;
		this.handler.removeCallbacks(this.clearInputRunnable);
	}

	public final void setClickCallback(final ItemCallback clickCallback) {
		this.clickCallback = clickCallback;
	}

	public final void setUnlockListener(final UnlockCallback unlockListener) {
		this.unlockListener = unlockListener;
	}

	@Override
	public void onShow(final BaseModule baseModule) {
		Log.i("test", "锁屏界面zujian接收到点击事件：" + baseModule.getTagName());
		this.gestureController.dispatchTrigger("click_"
				+ baseModule.getId());
		if ("help".equals(baseModule.getTagName())) {
			((HelpModule) baseModule).showHelp();
			HelpScreenManager.getInstance(this.getContext()).shareHelpProgress(
					this.getContext(), this.getScreenKey());
			return;
		}
		if (this.clickCallback != null) {
			this.clickCallback.onItemReady(baseModule.getSource());
		}
	}

	@Override
	public void onMove(final BaseModule baseModule, final int x, final int y) {
		// Failures are swallowed, including the NullPointerException once release has nulled the
		// controller.
		try {
			this.gestureController.dispatchEvent("gesture_"
					+ baseModule.getId(), x, y);
		} catch (Exception ex) {
		}
	}

	public final void setCodes(final String patternWord, final String nineWord) {
		this.patternWord = patternWord;
		this.nineWord = nineWord;
	}

	public final void clearLockModules() {
		if (this.passwordLockModule != null) {
			this.passwordLockModule.reset();
		}
		if (this.nineLockModule != null) {
			this.nineLockModule.reset();
		}
	}

	public final void setGestureController(
			final AnimationContainer gestureController) {
		this.gestureController = gestureController;
	}

	@Override
	public void onHide(final BaseModule baseModule) {
		try {
			this.gestureController.dispatchAction("gesture_"
					+ baseModule.getId());
		} catch (Exception ex) {
		}
	}

	@Override
	public void onTap(final BaseModule baseModule, final int x, final int y) {
		try {
			new StringBuilder("gesture_").append(baseModule.getId());
			// Tap coordinates are forwarded to the controller as an offset.
			this.gestureController.applyOffset(x, y);
		} catch (Exception ex) {
		}
	}

	/**
	 * Returns 1 for a nine-grid module, 2 for a password module and 0 for none; nine-grid wins if
	 * both are set.
	 */
	public final int getUnlockedModuleType() {
		if (this.nineLockModule != null) {
			return 1;
		}
		if (this.passwordLockModule != null) {
			return 2;
		}
		return 0;
	}

	@Override
	public final void onRelease(final BaseModule baseModule) {
		// Module release is reported as "double_click_<id>".
		this.gestureController.dispatchTrigger("double_click_"
				+ baseModule.getId());
	}

	public final void invalidateSurface() {
		// The controller is started before the redraw is posted; postInvalidate lets this be
		// called off the UI thread.
		this.gestureController.start();
		this.postInvalidate();
	}

	public final void stopAnimation() {
		this.gestureController.stop();
	}

	@Override
	public final void onFinish() {
		this.postInvalidate();
	}

	public final void reset() {
		// Clears press state and returns the modules to their initial triggers, dropping the help
		// module when it should not show for this screen. Unlike refresh, it does not reload areas
		// or lock modules.
		Log.d("SSLayout", "reset()....");
		this.pressedRect = null;
		this.hoveredRect = null;
		this.gestureController.releaseModules();
		if (!HelpScreenManager.getInstance(this.getContext())
				.shouldShowHelp(this.getScreenKey())) {
			this.gestureController.removeModuleByTag("help");
		}
		this.gestureController.dispatchTrigger("always_run");
		this.gestureController.dispatchStop("", 0, 0);
		this.inputSequence = "";
	}

	public final void refresh() {
		// Full reload, in the same order as the constructor: modules, config, initial triggers,
		// areas, listener, then lock-module lookup. The activity is finished if loading fails, but
		// the reload still continues.
		Log.d("SSLayout", "refresh()...");
		if (this.gestureController == null) {
			return;
		}
		this.inputSequence = "";
		this.gestureController.clearModules();
		if (!this.gestureController
				.refreshModules(this.getScreenKey())) {
			((Activity) this.getContext()).finish();
		}
		this.gestureController.setModulesConfig(this);
		this.gestureController.dispatchTrigger("always_run");
		this.gestureController.dispatchStop("", 0, 0);
		this.rects.clear();
		final UnlockConfig rectsFromAllModules = this.buildSavedRects();
		if (rectsFromAllModules.getRects() != null) {
			this.rects = rectsFromAllModules.getRects();
			this.rectCode = rectsFromAllModules.getRectCode();
		} else {
			final InputStream stream = BitmapCache.getInstance().getStream(
					"rects.xml", this.getScreenKey());
			this.rects = new ArrayList();
			this.rectCode = PushUtils.parseRectsXml(stream, this.rects, null);
		}
		if (this.rectCode == null) {
			this.rectCode = "";
		}
		this.gestureController.setListener(this);
		this.resetModule();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// The controller paints first, then the view's own drawing goes on top.
		this.gestureController.draw(canvas);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent motionEvent) {
		// Returns false after release or while disabled, so the event is left unconsumed.
		if (this.gestureController == null || !this.isEnabled()) {
			return false;
		}
		final int x = (int) motionEvent.getX();
		final int y = (int) motionEvent.getY();
		switch (motionEvent.getAction()) {
		// An area is taken only if it contains the point and appending its code keeps
		// the input a prefix of rectCode. For example, with rectCode "123" and input "1", only
		// area "2" is accepted. The first match wins, and it cancels any pending clear.
		case MotionEvent.ACTION_DOWN: {
			this.pressedRect = null;
			this.hoveredRect = null;
			final Iterator<HotArea> iterator = (Iterator<HotArea>) this.rects
					.iterator();
			while (iterator.hasNext()) {
				final HotArea hotArea = iterator.next();
				if (hotArea.containsDown(x, y)
						&& this.rectCode.startsWith(String.valueOf(this.inputSequence)
								+ hotArea.getAreaCode())) {
					this.handler.removeCallbacks(this.clearInputRunnable);
					this.pressedRect = hotArea;
					this.vibrateIfEnabled();
					break;
				}
			}
			Log.i("main", "接收到点击事件:" + this.pressedRect);
			if (this.pressedRect == null) {
				return this.gestureController.onTouch(motionEvent);
			}
			// An accepted press sends the coordinates as a "down_" event and fires the "down_"
			// trigger, with a setting for the matching "up_" name.
			this.gestureController.dispatchEvent("down_"
					+ this.pressedRect.getAreaId(), x, y);
			this.gestureController.dispatchTrigger("down_"
					+ this.pressedRect.getAreaId());
			this.gestureController.dispatchSetting("up_"
					+ this.pressedRect.getAreaId());
			return true;
		}
		// Tracks which up-rect of the pressed area the finger is over. Entering fires
		// "in_<area>_<rect>", leaving fires "out_", and switching rects does both and vibrates
		// again.
		case MotionEvent.ACTION_MOVE: {
			if (this.pressedRect == null) {
				// Moves with no pressed area belong to the controller.
				return this.gestureController.onTouch(motionEvent);
			}
			this.pressedRect.getAreaId();
			// Every move passes the finger position to the controller, whether or not the up-rect
			// changes.
			this.gestureController.applyOffset(x, y);
			final UpRect upRect = this.pressedRect.findUpRect(x, y);
			if (upRect == null) {
				if (this.hoveredRect != null) {
					// On leaving, a setting for the old "in_" name is sent before the "out_"
					// trigger.
					this.gestureController.dispatchSetting("in_"
							+ this.pressedRect.getAreaId() + "_"
							+ this.hoveredRect.getId());
					this.gestureController.dispatchTrigger("out_"
							+ this.pressedRect.getAreaId() + "_"
							+ this.hoveredRect.getId());
					this.hoveredRect = null;
					return true;
				}
				return true;
			} else if (this.hoveredRect == null) {
				this.hoveredRect = upRect;
				this.vibrateIfEnabled();
				this.gestureController.dispatchTrigger("in_"
						+ this.pressedRect.getAreaId() + "_"
						+ this.hoveredRect.getId());
				return true;
			} else {
				if (!this.hoveredRect.getId().equals(upRect.getId())) {
					this.gestureController.dispatchTrigger("out_"
							+ this.pressedRect.getAreaId() + "_"
							+ this.hoveredRect.getId());
					// The old rect's "in_" setting must be sent before hoveredRect is replaced,
					// because the name is built from hoveredRect.
					this.gestureController.dispatchSetting("in_"
							+ this.pressedRect.getAreaId() + "_"
							+ this.hoveredRect.getId());
					this.hoveredRect = upRect;
					this.vibrateIfEnabled();
					this.gestureController.dispatchTrigger("in_"
							+ this.pressedRect.getAreaId() + "_"
							+ this.hoveredRect.getId());
					return true;
				}
				return true;
			}
		}
		// Lock-module input is judged on every release, whether or not an area was
		// pressed.
		case MotionEvent.ACTION_UP: {
			// Nine-grid output is preferred over password output; a module's resource name is
			// judged only when non-null, and the listener is called without a null check.
			if (this.nineLockModule != null
					&& this.nineLockModule.getResourceName() != null) {
				Log.i("output", "mNineWord=***;unlockCode=***");
				this.unlockListener.inputJudge(this.nineLockModule.getResourceName());
				Log.d("SSLayout", "input九宫格");
			} else if (this.passwordLockModule != null
					&& this.passwordLockModule.getResourceName() != null) {
				Log.i("output", "mPatternWord=***;unlockCode=***");
				this.unlockListener.inputJudge(this.passwordLockModule.getResourceName());
				Log.d("SSLayout", "input数字密码");
			}
			// Releases with no pressed area go to the controller after the lock-module check.
			if (this.pressedRect == null) {
				return this.gestureController.onTouch(motionEvent);
			}
			final UpRect hitUpRect = this.pressedRect.findUpRect(x, y);
			// With rectCode "123" and input "12", releasing area "3" on an up-rect with operation
			// 0 makes "123", which matches and unlocks. Operation -1 or a partial code instead
			// schedules the clear 2 seconds later.
			if (hitUpRect != null) {
				this.inputSequence = String.valueOf(this.inputSequence)
						+ this.pressedRect.getAreaCode();
				if (hitUpRect.getOperation() == -1
						|| !this.rectCode.equals(this.inputSequence)) {
					this.handler.postDelayed(this.clearInputRunnable, 2000L);
				} else if (this.unlockListener != null) {
					Intent postUnlockIntent = null;
					final String screenKey = this.getScreenKey();
					// Operations 0 to 4 each build an intent flagged as an unlock with a type
					// extra; any other value leaves the intent null, and it is still passed on.
					switch (hitUpRect.getOperation()) {
					case 0: {
						postUnlockIntent = new Intent("lf.unlock.action.nomarl");
						postUnlockIntent.putExtra("lf.unlock.extra.IS_UNLOCK", true);
						postUnlockIntent.putExtra("lf.unlock.extra.TYPE", 4);
						break;
					}
					case 1: {
						postUnlockIntent = new Intent("android.intent.action.MAIN");
						postUnlockIntent.setType("vnd.android-dir/mms-sms");
						postUnlockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						postUnlockIntent.putExtra("lf.unlock.extra.IS_UNLOCK", true);
						postUnlockIntent.putExtra("lf.unlock.extra.TYPE", 2);
						break;
					}
					case 2: {
						postUnlockIntent = new Intent("android.intent.action.DIAL");
						postUnlockIntent.setData(Uri.parse("tel:"));
						postUnlockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						postUnlockIntent.putExtra("lf.unlock.extra.IS_UNLOCK", true);
						postUnlockIntent.putExtra("lf.unlock.extra.TYPE", 2);
						break;
					}
					case 3: {
						postUnlockIntent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
						postUnlockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						postUnlockIntent.putExtra("lf.unlock.extra.IS_UNLOCK", true);
						postUnlockIntent.putExtra("lf.unlock.extra.TYPE", 2);
						break;
					}
					case 4: {
						postUnlockIntent = new Intent("lf.unlock.action.TO_ENTRY");
						postUnlockIntent.putExtra("lf.unlock.extra.IS_UNLOCK", true);
						postUnlockIntent.putExtra("lf.unlock.extra.TYPE", 8);
						// The entry target is the screen's folder followed by "/entry.xml".
						postUnlockIntent.putExtra("url", String.valueOf(screenKey)
								+ "/entry.xml");
						break;
					}
					}
					Log.d("SSLayout", "解锁类型--->" + hitUpRect.getOperation());
					this.unlockListener.onPostUnlock(postUnlockIntent);
				}
			} else {
				// Releasing outside every up-rect sends up for this area, then sendUpEvents
				// releases every area in the sequence and empties it, so the whole code must be
				// entered again.
				this.gestureController.dispatchTrigger("up_"
						+ this.pressedRect.getAreaId());
				this.gestureController.dispatchSetting("down_"
						+ this.pressedRect.getAreaId());
				this.sendUpEvents();
			}
			// Every release of a pressed area ends with a "down_" action and clears the press.
			this.gestureController.dispatchAction("down_"
					+ this.pressedRect.getAreaId());
			this.pressedRect = null;
			return true;
		}
		}
		// Other actions, such as ACTION_CANCEL, are consumed and leave the press state unchanged.
		return true;
	}

	/**
	 * Posted 2 seconds after a release that does not complete the code, and cancelled by the next
	 * accepted press or by release.
	 */
	private Runnable clearInputRunnable;

}
