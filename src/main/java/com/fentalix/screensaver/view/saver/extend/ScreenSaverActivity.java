/*
 * Drives the lock screen. onCreate can build a slide-up operation panel. It can also build a
 * password panel holding a nine-point or numeric view, then registers a broadcast receiver and
 * starts UnlockService. When the base class reports an unlock request through onPostUnlock, the
 * password panel is shown if a password is stored; otherwise unlock runs at once. The password
 * views get this activity as listener, and onDeciphering also ends in unlock. unlock counts usage,
 * hides the panels, resets the slide panel and broadcasts screen_unlock for UnlockService.
 * currentView holds the view the blur is rendered from, so each path sets it before calling
 * updateBlur.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.remind.message.MsgRemindView;
import com.lf.tools.datacollect.DataCollector;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.screensaver.controler.content.RandomScreenManager;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.editor.PasswordSkinManager;
import com.fentalix.screensaver.controler.tools.BitmapCache;
import com.fentalix.screensaver.controler.tools.NDKApplication;
import com.fentalix.screensaver.view.saver.SSLayout;
import com.fentalix.screensaver.view.saver.SaverManager;
import com.fentalix.screensaver.view.saver.core.GlobalScreenActivity;
import com.fentalix.screensaver.view.saver.core.ScreenCallback;
import com.fentalix.screensaver.view.saver.baibianmodule.BaiBianDownloadCenter;
import com.fentalix.screensaver.view.saver.baibianmodule.BaiBianResources;
import com.fentalix.screensaver.view.saver.modules.BaiBianBgGroup;
import com.fentalix.screensaver.view.saver.support.SaverItem;
import com.fentalix.screensaver.view.saver.support.ItemCallback;
import com.fentalix.screensaver.view.saver.support.ScreenMetrics;
import com.fentalix.tool.R;
import com.fentalix.tool.view.DefaultView;
import com.fentalix.view.tools.BlurView;
import com.fentalix.view.tools.OnPanelListener;
import com.fentalix.view.tools.SlidePanel;
import com.fentalix.view.tools.ViewAnimations;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.tool.EnterenceModuleEntry;

import java.util.ArrayList;

/**
 * 锁屏主界面。主要完成锁屏界面上的内容的展现和控制
 */

public class ScreenSaverActivity extends GlobalScreenActivity implements UnlockCallback, OnPanelListener {

    // 面板控制
    ContainerLayout operationLayout, passwordLayout;

    /**
     * Created in onCreate only when the password group setting is lock_password_nine and the
     * stored nine-point password is non-empty; otherwise it stays null.
     */
    PatternView ninePasswordView;

    /**
     * Created in onCreate only when the password group setting is lock_password_number and the
     * stored numeric password is non-empty; otherwise it stays null.
     */
    PasswordView numberPasswordView;

    /**
     * Attached to the lock layout and operation layout only in the music_switcher branch of
     * onCreate; onTouchEvent and onPostUnlock compare its getState against 0 and 1.
     */
    SlidePanel slidePanel = new SlidePanel();

    /**
     * Kept by onPostUnlock so that onDeciphering can later pass the same intent to unlock.
     */
    private Intent unlockIntent = null;

    MsgRemindView remindView;

    private DefaultView defaultView = null;

    BlurView blurView;

    /**
     * The view the blur is rendered from; every path sets it before updateBlur, and onDestroy
     * clears it.
     */
    View currentView;

    View containerModuleView;

    /**
     * Whether the remind bar may advance on resume; read from spf_screen_task_info in onCreate and
     * reread by ScreenReceiver on screen_task_statue_change.
     */
    boolean taskStatue;

    private SharedPreferences recordPreferences;

    private ImageView testImageView;

    private ItemCallback moduleClickListener = new ClickEventListener(this);

    /**
     * Kept so onDestroy can remove this exact listener instance from the operation layout's tree
     * observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutReadyListener;

    /**
     * Guards unregisterReceiver in onDestroy, which throws IllegalArgumentException for a receiver
     * never registered, as when onCreate returns early without a main layout.
     */
    private boolean receiverRegistered;

    // 锁屏界面上模块的点击处理，入口类型的模块打开对应的入口
    static void handleModuleClick(ScreenSaverActivity activity, SaverItem event) {
        Log.i("test", "锁屏界面de点击事件为：" + event.getKey());
        // Only events keyed click_type_enterence that carry data are acted on: the data is cast to
        // EnterenceModuleEntry and its entry is opened through EntryManager; every other key is
        // only logged.
        if (event.getKey().equals("click_type_enterence") && event.getData() != null) {
            Entry entry = ((EnterenceModuleEntry) event.getData()).getEntry();
            EntryManager.getInstance(activity).openEntry(activity, entry);
        }
    }
    
    /**
     * Reloads the password skin for the group id; onCreate calls it before creating the matching
     * password view.
     */
    private void initPasswordModule(String groupId) {
        PasswordSkinManager.getInstance(this).reload(this, groupId);
    }

    /**
     * Clears a drawn pattern and brings the numeric keyboard back, so the panel starts fresh each
     * time onPostUnlock shows it; either view may be null.
     */
    final void resetPasswordViews() {
        if (ninePasswordView != null)
            ninePasswordView.resetPattern();
        if (numberPasswordView != null)
            numberPasswordView.showKeyboard();
    }

    /**
     * Hides the password panel and the blur with animation, rendering the blur from the panel
     * first, then resets the lock layout; if the layout is not an SSLayout the cast exception is
     * swallowed and no reset happens.
     */
    final void hidePasswordLayout() {
        currentView = passwordLayout;
        ViewAnimations.hide(passwordLayout);
        blurView.updateBlur(passwordLayout);
        ViewAnimations.hide(blurView);
        try {
            ((SSLayout) getScreenSaverLayout()).reset();
        } catch (Exception e) {

        }
    }

    @Override
    protected final ScreenCallback createScreenCallback() {
        return new ToolbarVisibilityListener(this);
    }

    @Override
    protected final void unlock(Intent unlockIntent) {
        super.unlock(unlockIntent);
        // 保留计数
        DataCollector
                .getInstance(this)
                .recordEvent(getString(R.string(this, "module_retained")),
                        getString(R.string(this, "event_operate_product")),
                        getString(R.string(this, "operate_product_unlock")));
        // MODE_MULTI_PROCESS makes the preferences reread values written by other processes; the
        // flag only exists from Honeycomb (API 11), so older systems fall back to MODE_PRIVATE.
        SharedPreferences sp;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            sp = getSharedPreferences("product_save_xml", Context.MODE_MULTI_PROCESS);
        } else {
            sp = getSharedPreferences("product_save_xml", Context.MODE_PRIVATE);
        }
        // unlock_type names the counter key to bump; with no type stored nothing is counted.
        String key = sp.getString("unlock_type", null);
        if (key != null) {
            int count = sp.getInt(key, 0);
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt(key, ++count);
            edit.commit();
            // The count is incremented before this check, so the event fires on the 10th, 20th,
            // 30th unlock of a type; e.g. a stored 9 becomes 10 and is reported.
            if (count % 10 == 0 && count != 0)
                DataCollector.getInstance(this).recordEvent(getString(R.string(this, "event_unlock")),
                        getString(R.string(this, "event_unlick_type")), key);
        }

        // Hides the password panel and blur directly, without animation.
        if (passwordLayout != null) {
            currentView = passwordLayout;
            blurView.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
        }
        if (blurView != null && currentView != null) {
            blurView.updateBlur(currentView);
        }
        remindView.hideRemind();
        // The operation panel only exists when onCreate took the music_switcher branch; offset 0
        // and reset return the slide panel to its start, and the lock layout is enabled again.
        if (defaultView != null && blurView != null && operationLayout != null) {
            slidePanel.setOffset(0);
            currentView = operationLayout;
            slidePanel.reset();
            getScreenSaverLayout().setEnabled(true);
            blurView.updateBlur(operationLayout);
            blurView.setVisibility(View.GONE);
        }
        // UnlockService counts this broadcast and uses it to decide whether to open
        // UnlockActivity.
        Intent downloadIntent = new Intent();
        downloadIntent.setAction("screen_unlock");
        this.sendBroadcast(downloadIntent);
    }

    @Override
    public void beforeLaunch() {
        // getScreenCache is called once before loading with its result unused; after loadScreen
        // reads the route directory, the cache is added to the shared BitmapCache.
        String RouteDir = ResourcePaths.getRouteDir(this);
        getScreenCache();
        loadScreen(RouteDir);
        BitmapCache.getInstance().addCache(getScreenCache());
    }

    /**
     * A static nested receiver holding this activity; onCreate registers it on the application
     * context and onDestroy must unregister it there.
     */
    private BroadcastReceiver screenReceiver = new ScreenReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a main layout nothing is built and the receiver is never registered.
        if (getMainLayout() == null) {
            return;
        }
        ArrayList<BaseModule> modules = SaverManager.getInstance(this).getModules();
        for (BaseModule baseModule : modules) {
            // Only a module tagged baibian_bg_group sets up the download center and resource
            // folder from that module's style and source path; downloads of an older style are
            // cleared.
            if ("baibian_bg_group".equals(baseModule.getTagName())) { //only baibian_bg_group will need this
                Log.d("zzqceshi", "这时才初始化百变组件下载器...");
                BaiBianBgGroup baibianModule = (BaiBianBgGroup) baseModule;
                //初始化百变下载
                BaiBianDownloadCenter.getInstance().init(this);
                BaiBianDownloadCenter.getInstance().setStyle(baibianModule.getStyle());
                BaiBianDownloadCenter.getInstance().clearOldStyleDownload();
                //添加百变文件夹
                BaiBianResources.getInstance().init(this);
                BaiBianResources.getInstance().setFolderName(baibianModule.getSrcPath());
            }
        }

        setOnModuleClickSpecialResponseListener(moduleClickListener);
        remindView = (MsgRemindView) getMainLayout().findViewById(
                R.id(ScreenSaverActivity.this, "screen_saver_layout_remind"));
        blurView = (BlurView) getMainLayout().findViewById(
                R.id(ScreenSaverActivity.this, "screen_saver_layout_blur"));
        // The operation panel exists only with music_switcher on; otherwise operationLayout,
        // defaultView and layoutReadyListener stay null and later uses check for that.
        if (SettingsStore.getInstance(ScreenSaverActivity.this).getBoolean("music_switcher")) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            defaultView = new DefaultView(this);
            operationLayout = (ContainerLayout) getMainLayout().findViewById(
                    R.id(ScreenSaverActivity.this, "screen_saver_layout_operation"));
            layoutReadyListener = new LayoutReadyListener(this);
            operationLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutReadyListener);

            // Index 0 puts defaultView first in drawing order, beneath children the layout already
            // has.
            operationLayout.addView(defaultView, 0, layoutParams);
            slidePanel.attach(getScreenSaverLayout(), operationLayout);
            slidePanel.setOnPanelListener(this);
            slidePanel.setOffset(0);
            SharedPreferences spf = getSharedPreferences("user_sp", Context.MODE_PRIVATE);
            // The swipe hint shows on the first two creations only: stored values 0 and 1 show it
            // and become 1 and 2; from 2 on it is skipped.
            int showTime = spf.getInt("show_time", 0);
            if (showTime < 2) {
                Toast.makeText(ScreenSaverActivity.this, "空白处向上滑拉出快捷栏哦！", Toast.LENGTH_LONG)
                        .show();
                showTime++;
                spf.edit().putInt("show_time", showTime).commit();
            }
        }

        // At most one password type is built; if neither group matches or the stored password is
        // empty, passwordLayout stays null and onPostUnlock unlocks directly.
        if (passwordLayout == null) {
            // 九宫格初始化
            if ("lock_password_nine".equals(SettingsStore.getInstance(ScreenSaverActivity.this).getString(
                    "lock_password_group"))
                    && !"".equals(SettingsStore.getInstance(ScreenSaverActivity.this).getString("lock_password_nine"))) {
                initPasswordModule("lock_password_nine");

                passwordLayout = (ContainerLayout) getMainLayout().findViewById(
                        R.id(ScreenSaverActivity.this, "screen_saver_layout_password"));
                ninePasswordView = new PatternView(this);

                ninePasswordView.setListener(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                passwordLayout.addView(ninePasswordView.getView(), 0, layoutParams);
                passwordLayout.invalidate();
                ninePasswordView.loadPattern();
                passwordLayout.setOnTouchListener(new PasswordTouchListener(this));
            }
            // 数字密码初始化
            else if ("lock_password_number".equals(SettingsStore.getInstance(ScreenSaverActivity.this)
                    .getString("lock_password_group"))
                    && !"".equals(SettingsStore.getInstance(ScreenSaverActivity.this)
                            .getString("lock_password_number"))) {
                initPasswordModule("lock_password_number");
                passwordLayout = (ContainerLayout) getMainLayout().findViewById(
                        R.id(ScreenSaverActivity.this, "screen_saver_layout_password"));
                numberPasswordView = new PasswordView(this);
                numberPasswordView.setListener(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                passwordLayout.addView(numberPasswordView.getView(), 0, layoutParams);
                passwordLayout.invalidate();
                numberPasswordView.loadPassword();
                passwordLayout.setOnTouchListener(new PatternTouchListener(this));
            }
        }
        // In push test mode a square marker, one tenth of the design height on each side, is
        // pinned top-left; onNewIntent removes it once test mode is off.
        if (PushUtils.isTestMode(getApplicationContext())) {
            testImageView = new ImageView(this);
            testImageView.setImageResource(R.drawable(ScreenSaverActivity.this, "image_test"));
            RelativeLayout layout = (RelativeLayout) getMainLayout();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ScreenMetrics.designHeight / 10, ScreenMetrics.designHeight / 10);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layout.addView(testImageView, lp);
        }
        IntentFilter filter = new IntentFilter("screen_set_finish");
        filter.addAction("action_settings_refresh");
        filter.addAction("screen_refresh");
        filter.addAction("screen_random_finish");
        filter.addAction("screen_set_finish_silence");
        // 开启安装监测
        filter.addAction("open_install");
        // 锁屏任务下发状态改变
        filter.addAction("screen_task_statue_change");
        // Registered on the application context rather than the activity, so onDestroy unregisters
        // it from that same context.
        getApplicationContext().registerReceiver(screenReceiver, filter);
        receiverRegistered = true;

        // UnlockService has to be running to receive the screen_unlock broadcast that unlock
        // sends.
        this.startService(new Intent(this, UnlockService.class));

        // RefreshLayoutTask runs two seconds after creation on a Handler bound to this thread's
        // looper.
        new Handler().postDelayed(new RefreshLayoutTask(this), 2000);

        // 最开始是要显示公告条的，但是当接收到锁屏下发的广播时，状态就变为false
        taskStatue = true;
        SharedPreferences sp = getSharedPreferences("spf_screen_task_info",
                Context.MODE_MULTI_PROCESS);
        // The stored value replaces the true set above and also defaults to true when nothing is
        // stored.
        taskStatue = sp.getBoolean("spf_screen_task_info_statue", true);
    }

    @Override
    public void onDeciphering() {
        // Callback through UnlockCallback from the password views; unlocks with the intent kept by
        // onPostUnlock.
        unlock(unlockIntent);
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate: views are detached and their backgrounds dropped, the layout listener
        // and receiver removed, and password views, slide panel, blur and the download center
        // released before the base class finishes.
        if (remindView != null)
            remindView.unregister();
        defaultView = null;
        if (operationLayout != null) {
            operationLayout.removeAllViews();
            operationLayout.setBackgroundDrawable(null);
            if (layoutReadyListener != null)
                operationLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutReadyListener);
            layoutReadyListener = null;
        }
        if (passwordLayout != null) {
            passwordLayout.removeAllViews();
            passwordLayout.setBackgroundDrawable(null);
        }
        if (numberPasswordView != null) {
            numberPasswordView.release();
        }
        if (ninePasswordView != null) {
            ninePasswordView.release();
        }

        if (slidePanel != null)
            slidePanel.release();
        if (receiverRegistered) {
            getApplicationContext().unregisterReceiver(screenReceiver);
            receiverRegistered = false;
        }
        if (blurView != null) {
            blurView.release();
        }
        currentView = null;
        BaiBianDownloadCenter.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The test marker is removed once test mode turns off; a failed removal is ignored and the
        // field is cleared anyway.
        if(testImageView!=null&&!PushUtils.isTestMode(getApplicationContext())){
            try{
                getMainLayout().removeView(testImageView);
            }catch(Exception ex){
                
            }
            testImageView = null;
        }
    }
    
    public void onPanelClosePrepare(SlidePanel panel) {

    }

    @Override
    public void onPanelClosed(SlidePanel panel) {
        // runOnUiThread runs the task at once on the UI thread and posts it otherwise, so these
        // panel callbacks can arrive on any thread.
        runOnUiThread(new EnableLayoutTask(this));
    }

    @Override
    public void onPanelOpenPrepare(SlidePanel panel) {
        runOnUiThread(new EmptyTask(this));
    }

    @Override
    public void onPanelOpened(SlidePanel panel) {
        runOnUiThread(new OpenToolbarTask(this));
    }

    @Override
    public void onPanerUpdate(int offet) {
        // 实现面板滚动时调用的方法
        blurView.setVisibility(View.VISIBLE);
        blurView.updateBlur(currentView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A visible password panel is hidden without animation on pause, using the same steps as
        // hidePasswordLayout, and the lock layout is reset.
        if (passwordLayout != null && passwordLayout.getVisibility() == View.VISIBLE) {
            currentView = passwordLayout;
            passwordLayout.setVisibility(View.GONE);
            blurView.updateBlur(passwordLayout);
            blurView.setVisibility(View.GONE);
            try {
                ((SSLayout) getScreenSaverLayout()).reset();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onPostUnlock(Intent intent) {
        // The intent is kept for onDeciphering. A password is asked for only when a password panel
        // exists and the setting named by the group id is non-empty; otherwise unlock runs now.
        unlockIntent = intent;
        String pGroupId = SettingsStore.getInstance(ScreenSaverActivity.this).getString("lock_password_group");
        if (recordPreferences == null)
            recordPreferences = getSharedPreferences("timesrecord", Context.MODE_PRIVATE);

        if (passwordLayout != null
                && !"".equals(SettingsStore.getInstance(ScreenSaverActivity.this).getString(pGroupId))) {
            boolean panelClosing = false;
            // When the slide panel is not in state 1 it is closed first and ShowViewTask shows the
            // password panel one second later; otherwise the views are reset and the panel and
            // blur are shown at once.
            if (operationLayout != null && 1 != slidePanel.getState()) {
                panelClosing = true;
                currentView = passwordLayout;
                slidePanel.close();
                new Handler().postDelayed(new ShowViewTask(this, passwordLayout), 1000);
            }
            if (!panelClosing) {
                resetPasswordViews();
                currentView = passwordLayout;
                ViewAnimations.show(passwordLayout);
                blurView.updateBlur(passwordLayout);
                ViewAnimations.show(blurView);
            }

            if (numberPasswordView != null) {
                numberPasswordView.recordFailedAttempt();
            }

            if (ninePasswordView != null) {
                ninePasswordView.recordFailedAttempt();
            }

        } else {
            unlock(unlockIntent);
        }
    }

    public void onRestoreUnlock() {
    
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (defaultView != null)
            defaultView.startWidgetListening();
        // The remind bar advances only when task status allows it and a TaskControlManager
        // instance already exists.
        if (taskStatue && TaskControlManager.peekInstance() != null)
            remindView.showNext(this);

        // 展示
        DataCollector
                .getInstance(this)
                .recordEvent(getString(R.string(this, "module_retained")),
                        getString(R.string(this, "event_operate_product")),
                        getString(R.string(this, "operate_product_show")));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the widget listening that onResume started.
        if (defaultView != null)
            defaultView.stopWidgetListening();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An ACTION_UP while the lock layout is disabled closes a slide panel in state 0 and hides
        // a visible password panel, and the event is consumed without reaching the base class; any
        // other event may drive the slide panel and then goes to the base class.
        boolean returnValue = true;
        if (event.getAction() == MotionEvent.ACTION_UP && getScreenSaverLayout() != null
                && !getScreenSaverLayout().isEnabled()) {
            if (operationLayout != null && 0 == slidePanel.getState()) {
                currentView = operationLayout;
                slidePanel.close();
            }

            if (passwordLayout != null && passwordLayout.getVisibility() == View.VISIBLE) {
                hidePasswordLayout();
            }

        } else {
            // The slide panel only handles touches once the operation layout is more than 100 px
            // tall.
            if (operationLayout != null && operationLayout.getHeight() > 100) {
                currentView = operationLayout;
                boolean blurNeeded = true;
                // The blur is primed from the operation layout only when the blur is gone and the
                // operation layout is not visible; the offset is set back to 0 first.
                if (blurView.getVisibility() != View.GONE || operationLayout.getVisibility() == View.VISIBLE)
                    blurNeeded = false;
                if (blurNeeded) {
                    slidePanel.setOffset(0);
                    blurView.updateBlur(operationLayout);
                }
                slidePanel.handleTouch(event);
            }
            returnValue = super.onTouchEvent(event);
        }
        return returnValue;
    }

    static class ScreenReceiver extends BroadcastReceiver {

        private ScreenSaverActivity activity;

        ScreenReceiver(ScreenSaverActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent receiverIntent) {
            // The filter admits only the seven actions registered in onCreate, so an action is
            // always present here.
            String action = receiverIntent.getAction();
            // Reloads the theme from the route directory, then finishes the activity.
            if ("screen_set_finish".equals(action)) { // 壁纸设置完毕
                // 设置成功退出
                String routeDir = ResourcePaths.getRouteDir(activity);
                activity.loadScreen(routeDir);
                activity.finish();
            } else if (action.equals("action_settings_refresh")) { // 设置页面关闭
                activity.finish();
            } else if ("screen_set_finish_silence".equals(action)) {// 关闭Activity
                activity.finish();
            } else if (action.equals("screen_refresh")) { // 刷新壁纸
                // Only with random lock screen on: marks the current screen unlocked, switches to
                // another random resource and redraws the blur background from the lock layout.
                if (SettingsStore.getInstance(context).getBoolean("lock_screen_random")) {
                    RandomScreenManager.getInstance(context).markScreenUnlocked();
                    RandomScreenManager.getInstance(context).switchRandomResource(context);
                    if (activity.blurView != null)
                        activity.blurView.refreshBackground(activity.getScreenSaverLayout());
                }

            } else if (action.equals("screen_random_finish")) { // 随机锁屏解压完毕
                // The screen is refreshed only when not locked and a lock layout exists.
                if (!activity.isLocked() && activity.getScreenSaverLayout() != null)
                    activity.refreshScreen();
            } else if (action.equals("open_install")) { // 开启安装监测
                ((NDKApplication) (activity.getApplicationContext())).openInstallResearch();
            } else if (action.equals("screen_task_statue_change")) {
                // Rereads the status, which another process may write, and hides the remind bar
                // when it turns false; a change to true takes effect at the next onResume.
                SharedPreferences sp = activity.getSharedPreferences(
                                "spf_screen_task_info", Context.MODE_MULTI_PROCESS);
                activity.taskStatue = sp.getBoolean("spf_screen_task_info_statue", true);
                if (!activity.taskStatue) {
                    activity.remindView.hideRemind();
                }
            }
        }

    }
}
