/*
 * Editor screen for the password keyboard's button backgrounds: it fills the body area with a
 * keyboard built by KeyboardFactory, listens to it, and opens EditPWColorAndText as the next step
 * from rightBtnClick.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.screensaver.view.tools.KeyboardFactory;
import com.fentalix.tool.R;

public class EditPWBtnBg extends BaseEditActivity {

    private LinearLayout bodyLayout;
    Keyboard keyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first so that saved editor state is restored by
        // BaseEditActivity before the keyboard is built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout(this, "activity_userdefind_edit_body"));
        initBaseView(this);
        ((TextView) findViewById(R.id(this, "layout_header_title"))).setText("编辑按钮背景");
        this.bodyLayout = (LinearLayout) findViewById(R.id(this, "layout_body"));
        // The keyboard is given MATCH_PARENT in both directions, so it takes the whole body
        // layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.keyboard = KeyboardFactory.createKeyboard(this, 1);
        this.bodyLayout.addView(this.keyboard, params);
        this.keyboard.setKeyboardListener(new KeyboardListener(this));
    }

    @Override
    public void rightBtnClick() {
        startActivity(new Intent(this, EditPWColorAndText.class));
    }

}
