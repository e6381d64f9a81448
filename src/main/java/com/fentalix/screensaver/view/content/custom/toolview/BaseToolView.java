/*
 * Base for one editing control: a subclass supplies the view, its height and whether it is
 * editable, writes user edits into the shared EditBean, and then calls refresh() to hand that bean
 * to the EditorBean. The constructor stores bean, refresher and context before it calls init(), so
 * an init() override may use getBean() and getContext(), but it runs before the subclass's own
 * field initializers.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.view.View;

import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.editor.EditorBean;

/**
 * 编辑工具View的抽象类
 */
public abstract class BaseToolView {
    private Context context;
    private EditBean bean;
    private EditorBean refresher;
    private int type;

    public BaseToolView(EditBean data, EditorBean refr, Context ctx) {
        bean = data;
        refresher = refr;
        context = ctx;
        init();
    }

    public abstract View getView();

    public final void setType(int tp) {
        type = tp;
    }

    public abstract int getHeight();

    public abstract boolean isEditable();

    public abstract void bind();

    /**
     * The default sets type 0. Subclasses override this to choose their type code.
     */
    public void init() {
        type = 0;
    }

    public final Context getContext() {
        return context;
    }

    public final EditBean getBean() {
        return bean;
    }

    public final void refresh() {
        refresher.update(bean);
    }

    public final int getType() {
        return type;
    }

}
