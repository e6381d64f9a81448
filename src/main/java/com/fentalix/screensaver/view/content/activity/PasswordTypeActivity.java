/*
 * Lets the user choose a lock password type, records it in the LockPasswordConfig singleton and
 * opens EditSkinActivity. The assembly and common resource from this activity's intent are passed
 * on unchanged, together with a type extra that matches the stored type. The singleton is released
 * when this activity is destroyed.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.editor.LockPasswordConfig;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.activity.edit.EditSkinActivity;

public class PasswordTypeActivity extends Activity implements View.OnClickListener {

    private ImageView backButton;

    private ScreenAssembly assembly;
    private CommonResource commonResource;

    private RelativeLayout layoutOne;
    private RelativeLayout layoutTwo;
    private RelativeLayout layoutThree;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.fentalix.tool.R.layout(this,"activity_password_type"));
        // Both values are read as Parcelable extras under the same keys that onClick uses to pass
        // them on.
        assembly = (ScreenAssembly) getIntent().getParcelableExtra("edit_assembly");
        commonResource = (CommonResource) getIntent().getParcelableExtra(
                "edit_commonresource");

        layoutOne = (RelativeLayout) findViewById(com.fentalix.tool.R.id(this, "passwordtype_layout1"));
        layoutOne.setOnClickListener(this);
        layoutTwo = (RelativeLayout) findViewById(com.fentalix.tool.R.id(this, "passwordtype_layout2"));
        layoutTwo.setOnClickListener(this);
        layoutThree = (RelativeLayout) findViewById(com.fentalix.tool.R.id(this, "passwordtype_layout3"));
        layoutThree.setOnClickListener(this);
        backButton = (ImageView) findViewById(com.fentalix.tool.R.id(this,
                "passwordtype_back_imageview"));
        backButton.setOnClickListener(this);
    }

    /**
     * Matches the view by identity. The second layout stores "lock_password_nine" and the third
     * stores "lock_password_number", each paired with its own "edit_password_…" extra.
     */
    @Override
    public void onClick(View v) {
        if (v == layoutTwo) {
            LockPasswordConfig.getInstance().setPasswordType("lock_password_nine");
            Intent intent = new Intent(PasswordTypeActivity.this, EditSkinActivity.class);
            intent.putExtra("edit_assembly", assembly);
            intent.putExtra("edit_commonresource", commonResource);
            intent.putExtra("edit_password_type","edit_password_nine");
            startActivity(intent);
        } else if (v == layoutThree) {
            LockPasswordConfig.getInstance().setPasswordType("lock_password_number");
            Intent intent = new Intent(PasswordTypeActivity.this, EditSkinActivity.class);
            intent.putExtra("edit_assembly", assembly);
            intent.putExtra("edit_commonresource", commonResource);
            intent.putExtra("edit_password_type","edit_password_number");
            startActivity(intent);
        } else if (v == backButton) {
            // The back button closes this screen without changing the stored type.
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the singleton's state when this screen ends, including any type set by onClick.
        LockPasswordConfig.getInstance().release();
        super.onDestroy();
    }
}
