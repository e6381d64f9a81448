/*
 * Base for the editor screens: it wires the back button and the two bottom buttons, and carries
 * editor state across activity recreation through four stores (ResourceStateSaver,
 * AssemblyTypeXmlParser, EditorInstanceStateManager and FileIo).
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velnemex.entrance.tools.push.FileIo;
import com.fentalix.screensaver.controler.content.ResourceStateSaver;
import com.fentalix.screensaver.controler.content.editor.AssemblyTypeXmlParser;
import com.fentalix.screensaver.controler.content.editor.EditorInstanceStateManager;
import com.fentalix.tool.R;

public abstract class BaseEditActivity extends Activity {
    public abstract void rightBtnClick();

    /**
     * The given activity's layout must contain image_back, bottom_bt_left and bottom_bt_right, so
     * subclasses call this after setContentView.
     */
    public void initBaseView(Activity activity) {
        activity.findViewById(R.id(this, "image_back")).setOnClickListener(new ImageBackClickListener(this));
        activity.findViewById(R.id(this, "bottom_bt_left")).setOnClickListener(new BottomLeftClickListener(this));
        activity.findViewById(R.id(this, "bottom_bt_right")).setOnClickListener(new BottomRightClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stores are refilled only when the activity is recreated, and before super.onCreate, so
        // everything a subclass does after calling super.onCreate sees the restored state.
        if (savedInstanceState != null) {
            ResourceStateSaver.getInstance(this).restoreState(savedInstanceState);
            AssemblyTypeXmlParser.getInstance(this).restoreState(savedInstanceState, this);
            EditorInstanceStateManager.getInstance(this).restoreState(savedInstanceState);
            FileIo.restoreState(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        EditorInstanceStateManager.getInstance(this).saveState(outState);
        AssemblyTypeXmlParser.getInstance(this).saveState(outState);
        ResourceStateSaver.getInstance(this).saveState(outState);
        FileIo.saveState(outState);
        super.onSaveInstanceState(outState);
    }
}
