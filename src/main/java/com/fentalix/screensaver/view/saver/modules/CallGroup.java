/*
 * Chooses which subfolder of an animation group to show, based on the missed-call count. When the
 * "show_phone_message" setting is on, the constructor registers the group for MISS_CALL updates.
 * Construction and every update both run loadFolder on the group's folder. loadFolder reads the
 * current MissCallInfo, builds a "/miss" or "/nomiss" path, and passes it to the base group only
 * when it differs from the last path loaded. clear unregisters the group and drops the attached
 * flag, after which loadFolder does nothing.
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
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

public class CallGroup extends BaseModuleGroup implements InforListener {
    /**
     * Path last passed to super.loadFolder. It starts null, so the first attached call always
     * loads.
     */
    private String lastState;
    private boolean attached = false;

    public CallGroup(AnimContext2 parent, AnimContext anim, XmlPullParser parser) {
        super(parent, anim, parser);
        try {
            // Any exception from the settings lookup or the registration is swallowed. The group
            // still builds and loads its folder once, but then gets no updates.
            if (SettingsStore.getInstance((Context) null).getBoolean("show_phone_message")) {
                InforCenter.getInstance((Context) null).registerListener(InforCenter.Concern.MISS_CALL, this, this);
            }
        } catch (Exception e) {}

        // Until this flag is set, loadFolder ignores calls, so the explicit load on the next line
        // is what picks the first subfolder.
        attached = true;
        loadFolder(getFolder(),0);
    }

    @Override
    public final void clear() {
        try {
            InforCenter.getInstance((Context) null).unregisterListener(InforCenter.Concern.MISS_CALL, this);
        } catch (Exception e) {}
        attached = false;
        super.clear();
    }

    @Override
    public final void onInfoChanged(InfoEvent info) {
        // The event's contents are not used here; loadFolder rereads the current MISS_CALL info
        // itself.
        loadFolder(getFolder(),0);
    }

    // Switches to the "/miss" or "/nomiss" subfolder depending on the missed call count.
    @Override
    public final void loadFolder(String filePath, int index) {
        if (attached) {
            MissCallInfo infoEvent = (MissCallInfo) InforCenter.getInstance((Context) null).getCurrentInfo(InforCenter.Concern.MISS_CALL);

            String currentState;

            // A call counts as missed only when the value is non-null, non-empty and not "0". For
            // example, "2" gives folder + "/miss", while null, "" or "0" give folder + "/nomiss".
            if (!"0".equals((infoEvent).getValue()) && (infoEvent).getValue() != null && !"".equals((infoEvent).getValue())) {
                currentState = filePath+"/miss";
            }else{
                currentState = filePath+"/nomiss";
            }
            // Loads only on a state change, so repeated events with the same count don't reload
            // the folder.
            if (!currentState.equals(lastState)) {
                lastState = currentState;
                super.loadFolder(currentState,index);
            }
        }
    }
}
