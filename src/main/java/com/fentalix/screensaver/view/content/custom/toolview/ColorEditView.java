/*
 * Colour editing control: it parses the bean's hex colour, sets up a ColorChoiceView with that
 * colour and the bean title, and lets ColorChangeListener write new picks back. The type code
 * comes from the bean key while the object is being built.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.editor.EditorBean;
import com.fentalix.screensaver.view.content.userdefind.view.ColorChoiceView;

/**
 * 颜色编辑View
 */
public final class ColorEditView extends BaseToolView {
    /**
     * Field initializers run after the base constructor returns, so getContext() is already set
     * here.
     */
    private ColorChoiceView colorView = new ColorChoiceView(this.getContext());

    public ColorEditView(EditBean data, EditorBean refr, Context ctx) {
        super(data, refr, ctx);
        colorView.resetTextSize(16);
        colorView.resetTextColor(Color.WHITE);
        colorView.setBarHeight(5);
        ColorChangeListener colorChangeListener = new ColorChangeListener(this);
        // Removing "#" lets both "#ff00ff00" and "ff00ff00" parse the same way.
        String initColor = getBean().getValue().replace("#", "");
        // Parsed as a long so that colours with a high alpha byte fit: "FF00FF00" gives
        // 4278255360, and intValue() turns that into -16711936.
        int initColorInt = Long.valueOf(initColor, 16).intValue();
        colorView.bindColor(initColorInt, colorChangeListener, getBean().getTitle());
    }

    @Override
    public final View getView() {
        return colorView;
    }

    @Override
    public final int getHeight() {
        return ScreenResourceManager.dpToPx(getContext(), 23);
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final void bind() {

    }

    @Override
    public final void init() {
        // Runs from the base constructor. Any other key leaves the type at its default of 0.
        if (getBean().getKey().equals("text_image_color")) {
            setType(31);
        } else if (getBean().getKey().equals("color_s")) {
            setType(32);
        }
    }
}
