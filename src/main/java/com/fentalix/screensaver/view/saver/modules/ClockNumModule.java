/*
 * Text module that shows the current time by filling a template. The parsed text is kept as
 * textTemplate, the module registers for TIME updates, and each TimeInfo event rewrites the
 * displayed text through updateText. saveText writes the template rather than the filled text, so
 * a saved layout keeps its placeholders. clear unregisters before the base clear.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.content.Context;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.controler.tools.infor.TimeInfo;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.TextModule;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ClockNumModule extends TextModule implements InforListener {
    private String textTemplate;

    public ClockNumModule(AnimContext2 parent, AnimContext anim, XmlPullParser parser) {
        super(parent, anim, parser);
        InforCenter.getInstance((Context) null).registerListener(InforCenter.Concern.TIME, this,this);
        // Captured after super(...) so it holds the parsed text before updateText replaces what
        // getText() returns.
        textTemplate = getText();
        updateText(InforCenter.getInstance((Context) null).getCurrentInfo(InforCenter.Concern.TIME));
    }

    // Replaces "hour" and "minute" in the template with the current time.
    private void updateText(InfoEvent infoEvent) {
        TimeInfo timeInfo = (TimeInfo) infoEvent;
        if ("".equals(textTemplate)) {
            // An empty template shows the TimeInfo's own value, cast to a string.
            setText((String) (timeInfo).getValue());
        } else {
            String filledText = textTemplate;
            // Every "hour" becomes the HOUR_OF_DAY field and every "minute" the MINUTE field. For
            // example, "hour:minute" becomes the two field strings joined by the colon; a template
            // with neither word is shown unchanged.
            if (filledText.contains("hour")) {
                filledText = filledText.replace("hour", timeInfo.getValue(Calendar.HOUR_OF_DAY));
            }
            if (filledText.contains("minute")) {
                filledText = filledText.replace("minute", timeInfo.getValue(Calendar.MINUTE));
            }
            setText(filledText);
        }
    }

    @Override
    public final void clear() {
        InforCenter.getInstance((Context) null).unregisterListener(InforCenter.Concern.TIME, this);
        super.clear();
    }

    @Override
    public final void onInfoChanged(InfoEvent info) {
        updateText(info);
    }

    @Override
    protected final void saveText(XmlSerializer serializer) {
        // Writes the template rather than getText(), so the placeholders survive a save and
        // reload.
        ModuleFileUtil.writeAttribute(serializer, "text", textTemplate);
    }
}
