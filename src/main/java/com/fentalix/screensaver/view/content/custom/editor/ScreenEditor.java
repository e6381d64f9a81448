/*
 * Holds the DIY screen editor as a static singleton. create builds it once and wires an
 * AnimationContainer of modules to a preview layout, a tool panel and a module editor, all stacked
 * in a given RelativeLayout. open loads either a new template or an existing resource
 * asynchronously. The load listener then calls onLoadOver, which fills the container, binds the
 * panel and sets ready. The callback object, the save callbacks and FinishHandler all reach back
 * into the package-visible fields here, and destroy clears the singleton so that late loads are
 * ignored and create can build a fresh editor.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.screensaver.controler.tools.BitmapCache;
import com.fentalix.screensaver.controler.tools.FileUtils;
import com.fentalix.screensaver.view.content.custom.CustomAnimLayout;
import com.fentalix.screensaver.view.content.custom.CustomAssemblyManager;
import com.fentalix.screensaver.view.content.custom.bean.AssemblyRecord;
import com.fentalix.screensaver.view.content.custom.local.LocalAssemblyItem;
import com.fentalix.screensaver.view.content.view.DialogBuilder;
import com.fentalix.screensaver.view.saver.SaverManager;
import com.fentalix.tool.R;
import com.fentalix.view.tools.anim.AnimationContainer;
import com.fentalix.view.tools.anim.modules.BaseModule;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *         <div>
 *         1.可提供一个共用的预览区域，用于显示完整的DIY预览</div>
 * 
 *         <div>
 *         2.可管理当前资源中，模块以及模块各个组件的参数设置</div>
 */
public final class ScreenEditor {

    /**
     * Set by create and cleared by destroy. The load listeners check it before calling onLoadOver.
     */
    static ScreenEditor instance;

    Context context;
    AnimationContainer modules;

    EditorCallbacks listener;
    CustomAnimLayout previewView;
    CustomAssemblyManager toolPanel;
    ModuleEditor controlView;

    private View panelView;
    Dialog waitDialog;

    String path;
    String title;

    /**
     * Maps each module to its AssemblyRecord. EditorCallbackImpl keeps it in step with modules,
     * and the whole map is passed to the saver.
     */
    HashMap<BaseModule, AssemblyRecord> moduleParams;
    /**
     * True once onLoadOver has run; until then resume does nothing.
     */
    boolean ready;
    boolean finishing = false;
    /**
     * Set by open when no path is given, and decides whether saving asks for a name.
     */
    boolean createMode = false;
    Handler exitHandler = new FinishHandler(this);

    /**
     * 获取当前对象实例
     */
    public static ScreenEditor getInstance() {
        return instance;
    }

    /**
     * 创建对象实例并返回
     */
    public static ScreenEditor create(Context context, RelativeLayout pannel) {
        // Later calls return the existing editor and ignore their context and panel, until destroy
        // resets instance.
        if (instance == null) {
            instance = new ScreenEditor(context, pannel);
        }
        return instance;
    }

    private ScreenEditor(Context context, RelativeLayout pannel) {
        this.context = context;
        this.modules = new SaverManager(context);
        modules.enableTouch(true);
        moduleParams = new HashMap<BaseModule, AssemblyRecord>();
        InforCenter.getInstance(this.context);
        listener = new EditorCallbackImpl(this);

        // finishing is still false during construction, so the wait dialog is shown while content
        // loads. onOpen or FinishHandler cancels it later.
        if (!finishing) {
            showWaitDialog();
            waitDialog.show();
        }
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        previewView = new CustomAnimLayout(this.context);
        toolPanel = new CustomAssemblyManager(this.context, listener, modules);
        controlView = new ModuleEditor(this.context, listener, modules);
        panelView = toolPanel.createView();
        // Children added later draw on top, so the preview is at the bottom, then the module
        // editor, then the tool panel.
        pannel.addView(previewView, p);
        pannel.addView(controlView.getView(), p);
        pannel.addView(panelView, p);
    }

    /**
     * 打开某个指定的diy资源
     * 
     * @param path
     *          如果指定的是空值，则表示为新建
     */
    public final void open(String path, String title) {
        this.path = path;
        this.title = title;

        // this.path is kept so that onLoadOver can test it for null and find id_connection.xml
        // next to the resource.
        if (path == null) {// 新建
            this.createMode = true;
            FileUtils.fetchScreenDiy(context, new CreateLoadListener(this));
        } else {
            FileUtils.fetchWallpapers(context, path, new EditLoadListener(this));
        }
    }

    void onLoadOver(String path) {
        Log.d("DIYEditorActivity", "onLoadOver..start");
    	// The path argument is the loaded location reported by the fetch callback. It is separate
    	// from this.path, which open sets.
    	BitmapCache.getInstance().addCache(path);
    	Log.d("DIYEditorActivity", "onLoadOver..start   -1");
        modules.refreshModules(path);
        Log.d("DIYEditorActivity", "onLoadOver..start   0");
        previewView.attachWithListener(modules, listener);
        Log.d("DIYEditorActivity", "onLoadOver..start   1");
        if (this.path == null) {
        	Log.d("DIYEditorActivity", "onLoadOver..start   2_1");
            // A new DIY binds the panel to the id mapping bundled in assets.
            toolPanel.bindData(modules.getModules(), ScreenResourceManager
                    .loadIdConnectionsFromAssets(context));
            
        } else {
        	Log.d("DIYEditorActivity", "onLoadOver..start   2_2");
            // The resource's directory is this.path up to its last '/'; for example, a/b/c.xml
            // gives a/b.
            String filePath = (String) this.path.subSequence(0, this.path
                    .lastIndexOf("/"));
			File file = new File(filePath + "/id_connection.xml");
			// Without id_connection.xml, panel entries are named by layer position: the first is
			// the background, the last the unlock group, the second-to-last the time group, and
			// the rest decoration. With 4 modules this gives 背景, 装饰, 时间组件群, 解锁组件群. With 1 module
			// only 背景 is produced, because i == 0 is tested first.
			if(!file.exists()){
				List<LocalAssemblyItem> list = new ArrayList<LocalAssemblyItem>();
				for (int i = 0; i < modules.getModules().size(); i++) {
					LocalAssemblyItem item = new LocalAssemblyItem();
					if (i == 0) {
						item.setName("背景");
					} else if (i == modules.getModules().size() - 1) {
						item.setName("解锁组件群");
					} else if (i == modules.getModules().size() - 2) {
						item.setName("时间组件群");
					} else {
						item.setName("装饰");
					}
					list.add(item);
				}
				 toolPanel.bindData(modules.getModules(),list);
			}else{
				toolPanel.bindData(modules.getModules(), ScreenResourceManager
						.loadIdConnectionsFromDir(filePath));
			}
        }
        
        ready = true;
        Log.d("DIYEditorActivity", "onLoadOver..over");
    }

    /**
     * 销毁当前对象
     */
    public final void destroy() {
        instance = null;
        modules.onFinish();
        if (previewView != null) {
            previewView.stopAnimation();
            previewView.release();
        }
        previewView = null;
        toolPanel.release();
    }

    public final void resume() {
        if (ready)
            previewView.invalidateSurface();
    }

    /**
     * Builds a new dialog into waitDialog on each call without showing it, so callers call show()
     * next. The progress icon's animation starts on the icon's first draw.
     */
    final void showWaitDialog() {
        LinearLayout wrap = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout(context, "layout_dialog_screen_broswer"), null);
        wrap.setGravity(Gravity.CENTER);
        View titleView = LayoutInflater.from(context).inflate(
                R.layout(context, "layout_wait_title"), null);

        LinearLayout messageView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout(context, "layout_wait_message"), null);
        messageView.setGravity(Gravity.CENTER);
        ImageView icon = (ImageView) messageView.findViewById(R.id(context,
                "wait_message_progress"));
        icon.getViewTreeObserver().addOnPreDrawListener(new AnimationStartListener(this, icon));

        waitDialog = DialogBuilder.createDialog(context, titleView, messageView);
    }

    /**
     * Draws the view at its own size, offset by its scroll position, into an RGB_565 bitmap, then
     * scales it into a bitmap 60% of the screen size; a 1080x1920 screen gives 648x1152. It needs
     * an Activity context and a view with a non-zero size.
     */
    Bitmap captureView(View view) {

        Bitmap bitmap = null;
        if (view != null) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-view.getScrollX(), -view.getScrollY());
            view.draw(canvas);
        }
        int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        float percent = 0.6f;
        Bitmap bm = Bitmap.createBitmap((int) (screenWidth * 0.6), (int) (screenHeight * 0.6), Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bm);
        Paint p = new Paint();
        p.setDither(true);
        p.setAntiAlias(true);
        // Bitmap filtering, dithering and anti-aliasing smooth the downscale from the view size to
        // the 60% target.
        p.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, screenWidth * percent, screenHeight * percent), p);
        view.destroyDrawingCache();
        return bm;
    }

    /**
     * Index 0 is the bottom layer. onModuleRemoved puts flag "2" modules there, and onLoadOver's
     * fallback names that position the background.
     */
    public final BaseModule getFirstModule() {
        return (BaseModule) modules.getModules().get(0);
    }

}
