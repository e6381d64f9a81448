/*
 * Text module that shows the missed-call count. The text parsed from the layout is kept as a
 * template. The constructor registers for MISS_CALL updates when "show_phone_message" is set, then
 * renders the current info once. Each later update renders again through updateText, and clear
 * unregisters before the base module clears.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.content.Context;

import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.controler.tools.infor.MissCallInfo;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.TextModule;

import org.xmlpull.v1.XmlPullParser;

public class CallModule extends TextModule implements InforListener {
    /**
     * Holds the parsed text, captured before the first setText, so every update fills the original
     * pattern rather than an already filled string.
     */
    private String textTemplate;

    public CallModule(AnimContext2 parent, AnimContext anim, XmlPullParser parser) {
        super(parent, anim, parser);
        textTemplate = getText();
        try {
            if (SettingsStore.getInstance((Context) null).getBoolean("show_phone_message")) {
                InforCenter.getInstance((Context) null).registerListener(InforCenter.Concern.MISS_CALL, this, this);
            }
        } catch (Exception e) {}
        // Runs whether or not registration happened, so the current count shows even if no updates
        // follow.
        updateText(InforCenter.getInstance((Context) null).getCurrentInfo(InforCenter.Concern.MISS_CALL));
    }

    // Shows the missed call count, substituted for "call" in the template if there is one.
    private void updateText(InfoEvent infoEvent) {
        MissCallInfo info = ((MissCallInfo) infoEvent);
        // A value that is empty, null or "0" blanks the text entirely, whatever the template says.
        if ("".equals(info.getValue()) || info.getValue() == null || "0".equals(info.getValue())) {
            setText("");
        } else {
            // An empty template shows the bare count, so a value of "3" displays "3".
            if ("".equals(textTemplate)) {
                setText((String) info.getValue());
            } else {
                String filledText = textTemplate;
                // Every occurrence of "call" is replaced, so template "call missed" with value "3"
                // gives "3 missed". A template without "call" is shown unchanged.
                if (filledText.contains("call")) {
                    filledText = filledText.replace("call", (String) info.getValue());
                }
                setText(filledText);
            }
        }
    }

    @Override
    public final void clear() {
        try {
            // Any exception is swallowed so that super.clear() still runs.
            InforCenter.getInstance((Context) null).unregisterListener(InforCenter.Concern.MISS_CALL, this);
        } catch (Exception e) {}
        super.clear();
    }

    @Override
    public final void onInfoChanged(InfoEvent info) {
        updateText(info);
    }
}
