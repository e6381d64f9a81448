/*
 * Holds at most one module for editing on an overlay view and rebuilds the editing state around it
 * on each selection. setModule builds corner tools from the module's tags and the record's flags,
 * computes the frame and attaches both to the overlay. The touch listener and tool handlers then
 * read and write the package-private fields directly. buildAttributeViews and showMenu build and
 * place the attribute panel, moveModule keeps module, frame and overlay in step during drags, and
 * clear tears everything down and notifies the listener.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.view.content.custom.FrameOverlayView;
import com.fentalix.screensaver.view.content.custom.ToolLayout;
import com.fentalix.screensaver.view.content.custom.bean.AssemblyRecord;
import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.toolview.BaseToolView;
import com.fentalix.screensaver.view.content.custom.toolview.DeleteTool;
import com.fentalix.screensaver.view.content.custom.toolview.ManagerMoreTool;
import com.fentalix.screensaver.view.content.custom.toolview.ManagerPhotoTool;
import com.fentalix.screensaver.view.content.custom.toolview.ManagerRingTool;
import com.fentalix.screensaver.view.content.custom.toolview.ManagerXyTool;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.view.tools.anim.modules.MyRect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 编辑组件
 */
public final class ModuleEditor {

    /**
     * Scales layout coordinates and sizes; moveModule checks scaled values against 480x800, and
     * every tool is built with it.
     */
    AnimContext scaler;
    EditorCallbacks listener;

    /**
     * Corner tools of the held module in hit-test order; setModule fills the list afresh and clear
     * sets it to null.
     */
    ArrayList toolViews;

    /**
     * The module's top-left, captured at each touch down on the frame; moveModule adds the
     * gesture's total offset to it.
     */
    int dragOriginX;
    int dragOriginY;
    /**
     * These four are set from the record flags in setModule; canDrag gates drags in the touch
     * listener, and unbounded skips the size check in moveModule.
     */
    boolean canDrag;
    boolean canRotate;
    boolean unbounded;
    boolean canFlip;
    Context context;
    FrameOverlayView canvas;
    BaseModule module;
    /**
     * Frame around the held module; it is null exactly when no module is held, which is what the
     * touch listener tests first.
     */
    MyRect bounds;
    /**
     * Maps an attribute key to the group children that carry it; it is replaced on each
     * buildAttributeViews call and read by group appliers when an edit arrives.
     */
    HashMap groupedModules;
    boolean menuShown;
    ToolLayout menuLayout;
    List toolList;

    public ModuleEditor(Context context, EditorCallbacks listener,
            AnimContext scaler) {
        super();
        this.context = context;
        this.canvas = new FrameOverlayView(context);

        this.listener = listener;
        this.scaler = scaler;

        canvas.setOnTouchListener(new EditorTouchListener(this));
    }

    /**
     * 按偏移量移动组件，不允许越界时限制在480x800之内
     */
    static void moveModule(ModuleEditor editor, int dx, int dy) {
        // dx and dy are offsets from the drag origin, not steps, so the origin plus the offset is
        // scaled into the new position.
        int x = editor.scaler.scaleWidth(editor.dragOriginX + dx);
        int y = editor.scaler.scaleHeight(editor.dragOriginY + dy);
        // A move that would leave the area is dropped, not clamped: with x = 400 and a scaled
        // width of 100, 500 > 480, so the module stays where it was.
        if (editor.unbounded || x >= 0 && y >= 0
                && editor.scaler.scaleWidth((int) editor.module.getBounds().width()) + x <= 480
                && editor.scaler.scaleHeight((int) editor.module.getBounds().height()) + y <= 800) {
            editor.module.setX(x);
            editor.module.setY(y);
            editor.module.updateLayout(false);
            editor.updateBounds();
            editor.canvas.invalidate();
        }
    }

    /**
     * 显示属性面板，放在组件上方或下方空间较大的一侧
     */
    static void showMenu(ModuleEditor editor, List views) {
        // The panel is built once and reused until clear drops it; each call empties and refills
        // it.
        if (editor.menuLayout == null) {
            editor.menuLayout = new ToolLayout(editor.context);
            editor.menuLayout.setOrientation(LinearLayout.VERTICAL);
            editor.menuLayout.setPadding(20, 10, 20, 10);
            editor.menuLayout.setOnTouchListener(new DragTouchListener(editor));
        }
        editor.menuLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int totalHeight = 0;
        for (BaseToolView view : (List<BaseToolView>) views) {
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParams.topMargin = 20;
            editor.menuLayout.addView(view.getView(), itemParams);
            // Each view adds its height plus its 20px top margin, so two views 60px tall give 160,
            // the figure used to choose a side.
            totalHeight = view.getHeight() + 20 + totalHeight;
        }
        int top = (int) editor.module.getBounds().top;
        int bottom = (int) editor.module.getBounds().bottom;
        int screenHeight = ((WindowManager) editor.context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        // The panel goes on the side with more room. With top 500, bottom 600 and screen height
        // 800, 400 > 200, so it goes above at 500 - 70 - 300 = 130. When it does not fit below, as
        // for the background, it goes above, at the screen's top at the highest.
        if (top - 100 > screenHeight - bottom || bottom + 70 + totalHeight > screenHeight) {
            params.topMargin = Math.max(0, top - 70 - totalHeight);
        } else {
            params.topMargin = bottom + 70;
        }
        // A view that still has a parent cannot be added again, so the panel must not already be
        // in the overlay when this runs.
        editor.canvas.addView(editor.menuLayout, params);
    }

    /**
     * 边界框位置同步
     */
    final void updateBounds() {
        MyRect thiSrect = module.getBounds();

        // The frame is the module rect grown by 40px on every side, kept 40px inside the editor so
        // that the tools at its corners stay in reach. It is the drag hit area and where tools
        // attach. Requires module and bounds to be non-null.
        bounds.set(thiSrect.left, thiSrect.top, (int) thiSrect.right,
                (int) thiSrect.bottom);

        // The frame grows by 40 on each side: a module rect of 100,100,200,150 becomes
        // 60,60,240,190 before the clip.
        bounds.left = bounds.left - 40;
        bounds.top = bounds.top - 40;
        bounds.right = bounds.right + 40;

        bounds.bottom = bounds.bottom + 40;
        bounds.intersect(40, 40, canvas.getWidth() - 40, canvas.getHeight() - 40);
    }

    /**
     * 释放持有的组件，不通知监听者
     */
    static void detachModule(ModuleEditor editor) {
        editor.module = null;
        editor.bounds = null;
        editor.canvas.detach();
        if (editor.menuShown) {
            editor.canvas.removeView(editor.menuLayout);
            editor.menuShown = false;
        }
    }

    /**
     * 生成属性编辑视图；组合组件的子组件按属性名分组
     */
    static List buildAttributeViews(ModuleEditor editor) {
        EditorBeanFactory factory = new EditorBeanFactory();
        new ToolViewFactory();
        Context context = editor.context;
        ArrayList beans = factory.createEditors(editor.module.getExtras());
        // All of the module's own attribute views share this one applier, which writes to whatever
        // module is held when an edit arrives.
        AttributeApplier applier = new AttributeApplier(editor);
        List views = new ArrayList();
        for (EditBean bean : (ArrayList<EditBean>) beans) {
            BaseToolView view = ToolViewFactory.createToolView(context, bean, applier);
            if (view != null) {
                views.add(view);
            }
        }
        editor.groupedModules = new HashMap();
        HashMap groupBeans = new HashMap();
        if (editor.module instanceof BaseModuleGroup) {
            for (BaseModule child : (ArrayList<BaseModule>) ((BaseModuleGroup) editor.module)
                    .getChildren()) {
                for (EditBean bean : (ArrayList<EditBean>) factory.createEditors(child.getExtras())) {
                    String key = bean.getKey();
                    // The first child's bean for a key serves as the template for that key's
                    // single view, and every child with the key joins its module list. Children A
                    // and B both with "color" give one view whose edits reach both.
                    if (!groupBeans.containsKey(key)) {
                        groupBeans.put(key, bean);
                    }
                    if (!editor.groupedModules.containsKey(key)) {
                        ArrayList modules = new ArrayList();
                        modules.add(child);
                        editor.groupedModules.put(key, modules);
                        continue;
                    }
                    ((ArrayList) editor.groupedModules.get(key)).add(child);
                }
            }
        }
        // HashMap key order is unspecified, so group views arrive in no set order until the sort
        // below.
        for (String key : (Set<String>) groupBeans.keySet()) {
            EditBean bean = (EditBean) groupBeans.get(key);
            BaseToolView view = ToolViewFactory.createToolView(editor.context, bean,
                    new GroupAttributeApplier(editor, key));
            if (view != null) {
                views.add(view);
            }
        }
        if (views.size() > 1) {
            Collections.sort(views, new ToolOrderComparator(editor));
        }
        return views;
    }

    /**
     * 设置新的组件对象
     */
    public final BaseModule setModule(BaseModule module, AssemblyRecord record) {
        // clear notifies the listener and nulls module, so oldmodule below is null whether or not
        // a module was held.
        if (this.module != null) {
            this.clear();
        }
        BaseModule oldmodule = this.module;

        this.module = module;
        BaseModule nowands = this.module;
        this.toolViews = new ArrayList();

        // Only the "attributes", "album" and "music" tags add tools, and the latter two pass the
        // tagged module to their handler. Other keys add nothing, and tool order follows HashMap
        // iteration.
        HashMap nowhashMap = nowands.getTags();

        Iterator<Map.Entry<String, BaseModule>> nowitertor = nowhashMap.entrySet()
                .iterator();
        while (nowitertor.hasNext()) {
            Map.Entry<String, BaseModule> entry = nowitertor.next();
            String key = entry.getKey();
            if (key.equals("attributes")) {
                ManagerMoreTool editTool = new ManagerMoreTool(context, scaler);
                editTool.setToolItem(new ToggleViewListener(this, editTool));
                this.toolViews.add(editTool);
            } else if (key.equals("album")) {
                BaseModule mToolbaseModule = (BaseModule) nowhashMap.get(key);
                ManagerPhotoTool photoTool = new ManagerPhotoTool(context, scaler);
                photoTool.setToolItem(new AlbumChooserListener(this, photoTool,
                        mToolbaseModule));
                this.toolViews.add(photoTool);
            } else if (key.equals("music")) {
                BaseModule mToolbaseModule = (BaseModule) nowhashMap.get(key);
                ManagerRingTool managerRingTool = new ManagerRingTool(context,
                        scaler);
                managerRingTool.setToolItem(new ToolClickHandler(this, managerRingTool,
                        mToolbaseModule));
                this.toolViews.add(managerRingTool);
            }
        }

        // Each flag present turns a feature off: "1" removes the delete tool, "2" dragging, "4"
        // rotating and "3" flipping, while "6" keeps moves within 480x800.
        if (!record.hasFlag("1")) {
            DeleteTool delete = new DeleteTool(context, this.scaler);
            delete.setToolItem(new ToolClickListener(this, delete));
            this.toolViews.add(delete);
        }
        this.canDrag = !record.hasFlag("2");
        this.canRotate = !record.hasFlag("4");
        this.canFlip = !record.hasFlag("3");
        this.unbounded = !record.hasFlag("6");

        // The transform tool is added last, and only if rotating or flipping is allowed.
        if (this.canRotate || this.canFlip) {
            ManagerXyTool transformTool = new ManagerXyTool(context, this.scaler);

            transformTool.setToolItem(new TransformGestureListener(this, transformTool));
            this.toolViews.add(transformTool);
        }

        // This is the same frame that updateBounds computes, but bounds needs a new MyRect first
        // because clear or the constructor left it null.
        MyRect bandsmybounds = this.module.getBounds();
        this.bounds = new MyRect();
        this.bounds.set(bandsmybounds.left, bandsmybounds.top,
                (int) bandsmybounds.right, (int) bandsmybounds.bottom);

        this.bounds.left = this.bounds.left - 40;
        this.bounds.top = this.bounds.top - 40;
        this.bounds.right = this.bounds.right + 40;

        this.bounds.bottom = this.bounds.bottom + 40;
        this.bounds.intersect(40, 40, canvas.getWidth() - 40, canvas.getHeight() - 40);

        this.canvas.attach(this.module, this.bounds, this.toolViews);

        this.canvas.invalidate();
        return oldmodule;
    }

    /**
     * 清除持有的组件
     */
    public final void clear() {
        // Without a held module nothing happens, so the listener hears of each selection at most
        // once.
        if (null == this.module) {
            return;
        }
        if (this.menuShown) {
            this.canvas.removeView(this.menuLayout);
            this.menuShown = false;
            this.menuLayout = null;
        }
        if (toolList != null && toolList.size() > 0) { // 移除属性面板（编辑界面）
            Iterator iterator = toolList.iterator();

            while (iterator.hasNext()) {
                BaseToolView basetoolview = (BaseToolView) iterator.next();
                basetoolview.bind();
            }
        }
        // The listener runs before the fields are nulled, so it receives the module being removed.
        this.listener.onModuleRemoved(this.module);
        this.module = null;
        this.bounds = null;
        // toolViews becomes null, but bounds is already null, so the touch listener returns before
        // it would iterate the tools.
        this.toolViews = null;
        this.canvas.detach();
        this.canvas.invalidate();
    }

    /**
     * 获得用于绘制编辑器的View对象
     */
    public final View getView() {
        // Callers place this overlay in their layout; touches reach the editor through the
        // listener set in the constructor.
        return canvas;
    }
}
