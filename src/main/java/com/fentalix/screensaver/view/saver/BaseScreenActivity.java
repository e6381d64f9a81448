/*
 * A base lock-screen activity that shows the SSLayout unlock view and checks entered passwords
 * against those kept in SettingsStore. On unlock it runs the requested intent, plays the unlock
 * sound, and then finishes or moves its task to the back. Subclasses implement beforeLaunch, which
 * runs in onCreate before moduleCode is first read, so calling setModuleCode there chooses the
 * resource set used for sound, XML and help loading. The layout reports input through inputJudge
 * and onPostUnlock, both of which end in handleUnlockIntent. onResume re-locks and reloads the
 * passwords, and onStop rebuilds the layout after an unlock.
 */
package com.fentalix.screensaver.view.saver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.infor.InforCenter;

import com.fentalix.screensaver.controler.content.HelpScreenManager;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.ScreenSaverController;
import com.fentalix.screensaver.controler.tools.BitmapCache;
import com.fentalix.screensaver.controler.tools.LaunchManager;
import com.fentalix.screensaver.view.saver.callback.UnlockCallback;
import com.fentalix.screensaver.view.saver.support.ItemCallback;
import com.fentalix.screensaver.view.saver.support.PasswordSetWindow;
import com.fentalix.screensaver.view.saver.support.ScreenMetrics;
import com.fentalix.screensaver.view.saver.support.UnlockSoundPlayer;
import com.fentalix.tool.R;

import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public abstract class BaseScreenActivity extends Activity implements UnlockCallback {
    public static final String TAG = "BaseScreenActivity";
    /**
     * True from onResume until handleUnlockIntent runs; onStop refreshes the layout only while
     * this is false.
     */
    private boolean locked;
    /**
     * The resource set key: empty until setModuleCode sets it, and replaced by refreshScreen when
     * the route dir changes.
     */
    private String moduleCode = "";
    private Handler handler;
    SSLayout screenSaverLayout;
    private ViewGroup mainLayout;
    /**
     * Read from modules.xml as the sub tag's code_version: 0 if that attribute fails and -1 if
     * parsing fails. A value of 7 or more enables the missed call and SMS refreshes in
     * onNewIntent.
     */
    private int codeVersion;
    String inputPassword = null;
    /**
     * The stored password for the current lock type; inputJudge compares input against it and
     * savePassword writes it back.
     */
    String savedPassword;
    /**
     * Either password_set_finished or password_set_saving; in the saving state, matching input is
     * persisted before the unlock.
     */
    String passwordState = "password_set_finished";
    /**
     * The lock type read from the layout: 0 is none, 1 uses lock_password_nine and 2 uses
     * lock_password_number. It stays -1 until first read.
     */
    private int passwordMode = -1;
    /**
     * Created by updatePasswordDialog when no password is stored. While it is non-null, inputJudge
     * passes input to it instead of checking.
     */
    PasswordSetWindow passwordDialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // uiHandler and decorView exist only on API 17+ without a hardware menu key;
        // onWindowFocusChanged tests the same condition before postRefresh uses uiHandler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !ViewConfiguration.get(getApplicationContext()).hasPermanentMenuKey()) {
            uiHandler = new Handler();
            decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));
        }
        handler = new Handler();
        if (SettingsStore.getInstance(this).getBoolean("animation_view_acceleration")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // Runs before anything reads moduleCode, so a subclass can set it here for the sound, XML
        // and help lookups below.
        beforeLaunch();
        UnlockSoundPlayer.getInstance(this).loadSound(moduleCode);
        // The unlock_anim setting counts from 0 and the style names from 1, so setting 0 picks
        // ss_exit_anim1.
        String exitAnimName = "ss_exit_anim" + (SettingsStore.getInstance(this).getInt("unlock_anim") + 1);
        int exitAnimId = R.style(this, exitAnimName);
        getWindow().setWindowAnimations(exitAnimId);
        // Width and height are swapped in landscape, so the design size always describes the
        // portrait orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ScreenMetrics.designWidth = ScreenMetrics.getScreenWidth(this);
            ScreenMetrics.designHeight = ScreenMetrics.getScreenHeight(this);
        } else {
            ScreenMetrics.designWidth = ScreenMetrics.getScreenHeight(this);
            ScreenMetrics.designHeight = ScreenMetrics.getScreenWidth(this);
        }
        // Needs moduleCode, so it must come after beforeLaunch.
        readCodeVersion();
        InforCenter.getInstance(this);
        mainLayout = (ViewGroup) View.inflate(this, R.layout(this, "activity_screen_saver_7"), null);
        screenSaverLayout = (SSLayout) mainLayout.findViewById(R.id(this, "screen_saver_layout_ss"));
        screenSaverLayout.setUnlockListener(this);
        // Passwords and the set-password window are loaded only when the layout was found.
        if (screenSaverLayout != null) {
            loadSavedPassword();
            updatePasswordDialog();
        }
        setContentView(mainLayout);
    }

    /**
     * Scans the current module's modules.xml for the first sub start tag and stores its
     * code_version. Reaching the end of the document without one leaves codeVersion unchanged; any
     * exception sets it to -1 and closes the stream.
     */
    private void readCodeVersion() {
        InputStream is = BitmapCache.getInstance().getStream("modules.xml", moduleCode);
        try {
            XmlPullParser xr = Xml.newPullParser();
            xr.setInput(is, "utf-8");
            int eventType = xr.getEventType();
            do {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (eventType == XmlPullParser.START_TAG && "sub".equals(xr.getName())) {
                    try {
                        codeVersion = PushUtils.getIntAttribute(xr, "code_version", false, 0);
                    } catch (Exception e) {
                        codeVersion = 0;
                    }
                    break;
                }
                eventType = xr.next();
            }while (true);
            is.close();
        } catch (Exception e) {
            codeVersion = -1;
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Keeps the set-password window in step with the layout's lock type: type 0 dismisses and
     * drops the window, and a type with no non-empty stored password gets one. A type other than
     * 0, 1 or 2 also takes that second branch and gets a window with no prompt set.
     */
    private void updatePasswordDialog() {
        passwordMode = screenSaverLayout.getUnlockedModuleType();
        if (passwordMode == 0) {
            if (passwordDialog != null) {
                passwordDialog.dismiss();
                passwordDialog = null;
            }
        }else if ((passwordMode != 1 || SettingsStore.getInstance(this).getString("lock_password_nine") == null || "".equals(SettingsStore.getInstance(this).getString("lock_password_nine")))
                && (passwordMode != 2 || SettingsStore.getInstance(this).getString("lock_password_number") == null || "".equals(SettingsStore.getInstance(this).getString("lock_password_number")))) {
            // No password is stored for the current lock type yet, so ask the user to set one.
            int mode = passwordMode;
            // The window is reused while non-null, so repeated onResume calls do not stack
            // windows.
            if (passwordDialog == null) {
                passwordDialog = new PasswordSetWindow(this, new PasswordSetCallback(this), mainLayout);
                if (mode == 1){
                	passwordDialog.setPrompt("请编辑解锁九宫格密码");
                }
                if (mode == 2){
                	passwordDialog.setPrompt("请编辑解锁数字密码");
                }
            }
        }
    }

    /**
     * Only types 1 and 2 have stored passwords; any other type leaves savedPassword as it was.
     */
    private void loadSavedPassword() {
        int type = screenSaverLayout.getUnlockedModuleType();
        if (type == 1) {
            savedPassword = SettingsStore.getInstance(this).getString("lock_password_nine");
        }
        if (type == 2) {
            savedPassword = SettingsStore.getInstance(this).getString("lock_password_number");
        }
    }

    /**
     * Shared end point of onPostUnlock, onUnlockNow and the overridden startActivity. It
     * dispatches the intent by its lf.unlock.extra.TYPE, hides or finishes the activity, then
     * plays the sound and reports help progress. A null intent skips the dispatch but can still
     * play the sound.
     */
    protected void handleUnlockIntent(Intent data) {
        locked = false;
        if (data != null) {
            // A missing type reads as 0 and falls to the default case, which starts the intent.
            int type = data.getIntExtra("lf.unlock.extra.TYPE", 0);
            switch (type) {
                case 2:
                	// super.startActivity bypasses this class's override, which would lead
                	// straight back into handleUnlockIntent.
                	super.startActivity(data);
					break;
                case 4:
    				Intent receiver = data;
    				sendBroadcast(receiver);
    				break;
                case 8:
                    if (data != null && "lf.unlock.action.TO_ENTRY".equals(data.getAction())) {
                        String url = data.getStringExtra("url");
                        // The entry id is the url extra with the prefix sd_; for example, url 12
                        // gives sd_12.
                        EntryManager.getInstance(this.getApplicationContext()).autoExecuteById(this, "sd_"+url);
                    }
                    break;
                case 16:
					break;
                default:
                    super.startActivity(data);
                    break;
            }
        }
        // Subclasses can make needFinishAfterUnlock finish the activity; otherwise the activity is
        // kept and its task is moved to the back for reuse.
        if (screenSaverLayout == null || needFinishAfterUnlock()) {
            closeScreen();
        } else {
            ActivityManager am = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
			// When only one task is running (up to 30 are listed), a home activity is started
			// before moving back; failures there are logged and ignored.
			if(1 == am.getRunningTasks(30).size()){
				try {
					showLauncher();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			moveTaskToBack(true);
        }
        // Suppresses the transition animation for the finish or the move to the back.
        overridePendingTransition(0, 0);
        // The sound plays for onUnlockNow or when IS_UNLOCK is true. Setting 2 always plays it, 0
        // never does, and any other value plays it only when the ringer is neither silent nor on
        // vibrate.
        if (data == null || data.getBooleanExtra("lf.unlock.extra.IS_UNLOCK", false)) {
            int i = SettingsStore.getInstance(this).getInt("sound_switcher_choose");
            boolean play;
            if (2 == i) {
                play = true;
            } else if (0 == i) {
                play = false;
            } else {
                AudioManager am = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
                if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT || am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                    play = false;
                } else {
                    play = true;
                }
            }
            if (play) {
                UnlockSoundPlayer.getInstance(this).play();
            }
        }
        // Only the lf.unlock.action.nomarl action counts as an unlock for the help score.
        if (data != null && "lf.unlock.action.nomarl".equals(data.getAction())) {
            HelpScreenManager.getInstance(this).onUnlockSuccess(this, "score_time", moduleCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HelpScreenManager.getInstance(this).loadHelpResource(moduleCode, "score_time");
        // Re-armed each time the screen comes back to the front.
        locked = true;
        if (screenSaverLayout != null) {
            screenSaverLayout.invalidateSurface();
        }
        if (screenSaverLayout != null) {
            // Passwords are reloaded on every resume, so settings changed while the screen was
            // hidden take effect.
            loadSavedPassword();
            updatePasswordDialog();
        }
        if (screenSaverLayout != null) {
            // The layout receives the number password first, then the nine password.
            screenSaverLayout.setCodes(SettingsStore.getInstance(this).getString("lock_password_number"), SettingsStore.getInstance(this).getString("lock_password_nine"));
        }
    }

    protected void closeScreen() {
        finish();
    }

    // Hook for subclasses; does nothing by default.
    protected void customize() {
    }

    @Override
    protected void onPause() {
        if (screenSaverLayout != null) {
            screenSaverLayout.stopAnimation();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (screenSaverLayout != null) {
            // Released here, and the field is set to null below so that later null checks skip it.
            screenSaverLayout.release();
        }
        screenSaverLayout = null;
        super.onDestroy();
    }

    /**
     * Called in onCreate before moduleCode is first read.
     */
    public abstract void beforeLaunch();

    public final Handler getHandler() {
        return handler;
    }

    protected final String getModuleCode() {
        return moduleCode;
    }

    public final void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    /**
     * Writes savedPassword, which must already hold the new value, under the key for the current
     * type. Type 0 writes nothing but still ends the saving state.
     */
    protected final void savePassword() {
        passwordMode = screenSaverLayout.getUnlockedModuleType();
        Log.i("test", "保存密码：" + passwordMode);
        if (passwordMode == 1) {
            SettingsStore.getInstance(this).putString("lock_password_nine", savedPassword);
            inputPassword = null;
        }
        if (passwordMode == 2) {
            SettingsStore.getInstance(this).putString("lock_password_number", savedPassword);
            inputPassword = null;
        }
        passwordState = "password_set_finished";
    }

    public ViewGroup getMainLayout() {
        return mainLayout;
    }

    public View getScreenSaverLayout() {
        return screenSaverLayout != null ? screenSaverLayout : screenSaverLayout;
    }

    /**
     * While the set-password window exists, input goes to its save view instead of being checked.
     * Otherwise a match unlocks, persisting the password first when in the saving state. A
     * mismatch resets the layout at once for type 1, but for type 2 only once four characters are
     * in: 12 does nothing, while a wrong 1234 clears the input and shows an error toast. The input
     * must be non-null.
     */
    @Override
    public void inputJudge(String input) {
        inputPassword = input;
        if (passwordDialog != null) {
            passwordDialog.showSaveLayout();
        } else {
            Log.i("test", "输入判断，密码保存类型："+ passwordState +"，当前密码类型："+ passwordMode);
            if (inputPassword.equals(savedPassword)) {
                if (passwordState.equals("password_set_saving")) {
                    savePassword();
                }
                onUnlockNow();
            } else {
                if (passwordMode == 1) {
                    if (screenSaverLayout != null) {
                        screenSaverLayout.clearLockModules();
                    }
                    Toast.makeText(this, "密码输入错误！", Toast.LENGTH_SHORT).show();
                }
                if (passwordMode == 2 && inputPassword.length() == 4) {
                    if (screenSaverLayout != null) {
                        screenSaverLayout.clearLockModules();
                    }
                    Toast.makeText(this, "密码输入错误！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Subclasses return true to finish after an unlock instead of moving the task back; a true
     * value also stops the onStop refresh.
     */
    public boolean needFinishAfterUnlock() {
        return false;
    }

    @Override
    public void onPostUnlock(Intent intent) {
        handleUnlockIntent(intent);
    }

    /**
     * An unlock with no intent to run: it only hides the screen and, depending on the settings,
     * plays the sound.
     */
    public final void onUnlockNow() {
        handleUnlockIntent(null);
    }

    /**
     * Every startActivity call on this activity counts as an unlock request and runs through
     * handleUnlockIntent; startSysActivity launches directly.
     */
    @Override
    public void startActivity(Intent intent) {
        onPostUnlock(intent);
    }

    public void startSysActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the unlock sound for the current moduleCode each time a new intent arrives.
        UnlockSoundPlayer.getInstance(this).loadSound(moduleCode);
        if (codeVersion >= 7) {
            InforCenter.getInstance(this).refreshConcern(InforCenter.Concern.MISS_CALL);
            InforCenter.getInstance(this).refreshConcern(InforCenter.Concern.MISS_SMS);
        }
    }

    /**
     * Starts the home activity whose package matches the false_desktop setting, falling back to
     * the first home activity found. An empty list makes get(0) throw, and the caller in
     * handleUnlockIntent catches that.
     */
    public void showLauncher() {
        ActivityInfo activityInfo = null;
        String packageName = LaunchManager.getInstance(this).getString("false_desktop");
        List homeActivities = PushUtils.queryHomeActivities(this.getApplicationContext());
        String className = "";
        for(int index = 0; index < homeActivities.size(); ++index) {
            activityInfo = ((ResolveInfo)homeActivities.get(index)).activityInfo;
            if (activityInfo.applicationInfo.packageName.equals(packageName)) {
                className = activityInfo.name;
                break;
            }
        }
        if ("".equals(className)) {
            activityInfo = ((ResolveInfo)homeActivities.get(0)).activityInfo;
            packageName = activityInfo.applicationInfo.packageName;
            className = activityInfo.name;
        }

        Intent intent = new Intent();

        intent.setAction("android.intent.action.MAIN");

        intent.addCategory("android.intent.category.HOME");

        ComponentName  cn = new ComponentName(packageName, className);

        intent.setComponent(cn);

        super.startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop()...refreshScreen()---this----"+toString());
        // Only after an unlock, and only while the activity stays alive, is the layout rebuilt so
        // the next showing starts fresh.
        if (!isLocked() && screenSaverLayout != null && !needFinishAfterUnlock()) {
            ScreenSaverController.getInstance((Context) this).sendAutoBroadcast("screen_refresh", "", "", false);
            refreshScreen();
        }
        // Asks the runtime for a garbage collection, which it may ignore.
        System.gc();
    }

    // Reloads the layout if the route dir's theme changed, else resets it.
    public void refreshScreen() {
        Log.d(TAG, "refreshScreen()...");
        String code = ResourcePaths.getRouteDir(this);
        // A changed route dir means another module, so its bitmaps are cached before refresh
        // rebuilds the layout. Callers must ensure screenSaverLayout is non-null.
        if (!code.equals(moduleCode)) {
            moduleCode = code;
            BitmapCache.getInstance().addCache(moduleCode);
            screenSaverLayout.refresh();
        } else {
            screenSaverLayout.reset();
        }
    }

    /**
     * Both are created only in onCreate, under the API level and menu key condition.
     */
    private Handler uiHandler = null;
    View decorView = null;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The same condition as in onCreate, so uiHandler is non-null here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !ViewConfiguration.get(this.getApplicationContext()).hasPermanentMenuKey()) {
            postRefresh();
        }
    }

    private void postRefresh() {
        uiHandler.post(new UiVisibilityRunnable(this));
    }

    /**
     * Lets helper classes in the package drop the window reference.
     */
    static void clearPasswordDialog(BaseScreenActivity activity, PasswordSetWindow dialog) {
        activity.passwordDialog = null;
    }

    static void postRefresh(BaseScreenActivity activity) {
        activity.postRefresh();
    }

    /**
     * Lets helper classes in the package clear the pending input.
     */
    static void clearInputPassword(BaseScreenActivity activity, String input) {
        activity.inputPassword = null;
    }

    public void setOnModuleClickSpecialResponseListener(ItemCallback callback) {
        // Does nothing before onCreate or after onDestroy, when there is no layout.
        if (screenSaverLayout != null){
        	screenSaverLayout.setClickCallback(callback);
        }
    }
}
