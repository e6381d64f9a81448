/*
 * Shows two nine-grid Key previews, one in normal and one in pressed display state, so the user
 * can edit the button background for each state. Each key gets its own edit listener built with
 * this activity. The right button moves on to EditSudokuLineColorAndText without saving anything
 * here.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.view.tools.Key;
import com.fentalix.tool.R;

/**
 *  九宫格密码按钮背景编辑
 */
public class EditSudokuBtnBg extends BaseEditActivity {

    private LinearLayout normalLayout;
    /**
     * Container that receives the pressed-state key.
     */
    private LinearLayout passedLayout;
    Key pressedKey;
    Key normalKey;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout(this, "activity_userdefind_edit_btn_bg"));
        initBaseView(this);
        TextView titleView = (TextView) findViewById(R.id(this, "layout_header_title"));
        titleView.setText("编辑按钮背景");
        normalLayout = (LinearLayout) findViewById(R.id(this, "layout_edit_btn_normal"));
        passedLayout = (LinearLayout) findViewById(R.id(this, "layout_edit_btn_passed"));



        // One shared params object makes each key fill its container.
        LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        normalKey = new Key(this);
        normalKey.setDisplayState(Key.KeyDisplayState.Nor);
        // Both keys use the Nine edit type and differ only in display state.
        normalKey.setEditType(Key.EditType.Nine);

        pressedKey = new Key(this);
        pressedKey.setDisplayState(Key.KeyDisplayState.Press);
        pressedKey.setEditType(Key.EditType.Nine);

        normalLayout.addView(normalKey, layoutParams);
        passedLayout.addView(pressedKey, layoutParams);

        normalKey.setOnKeyEditListener(new NormalKeyListener(this));
        // Edits on each key go to a separate listener, so normal and pressed backgrounds are
        // handled apart.
        pressedKey.setOnKeyEditListener(new PressedKeyListener(this));

    }

    @Override
    public void rightBtnClick() {
        Intent intent = new Intent(this, EditSudokuLineColorAndText.class);
        startActivity(intent);

    }
}
