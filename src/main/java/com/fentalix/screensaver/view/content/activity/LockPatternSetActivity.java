/*
 * Sets a nine-point pattern password, first verifying the stored one when the "lock_has_password"
 * extra is present. Each finished gesture arrives in onSlideOver: with no saved pattern, codes of
 * at least four points are kept in password; with one, a match either switches to the number
 * password, switches to no password, or opens entry of a new pattern through resetToNewPassword.
 * The confirm button's onClick then stores password through SettingsStore and moves on.
 * onSlideStart clears password at every new gesture, so confirming only acts on a completed,
 * long-enough pattern.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.tools.datacollect.DataCollector;
import com.lf.view.tools.settings.BaseSettingActivity;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.ScreenSaverController;
import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.screensaver.view.tools.OnSlideListener;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

public class LockPatternSetActivity extends BaseSettingActivity implements android.view.View.OnClickListener, OnSlideListener
{

    /**
     * Pattern input view; released in onDestroy only when the screen was not opened with a
     * non-zero "edit_from_edit_skin".
     */
    Keyboard lockPatternView;
    private TextView notifyText;
    /**
     * Last accepted pattern: null until a gesture of four or more points ends without cancel, and
     * reset at every slide start.
     */
    private String password;
    /**
     * Non-null means the screen starts in verify-old-pattern mode.
     */
    private String hasPassword;
    /**
     * Where to go after a successful verification; read only in verify mode.
     */
    private String goTarget;
    private CheckBox showLineCheck;
    private TextView showLineDesc;
    private Button confirmButton;
    private Button resetButton;
    private Context context;
    /**
     * Stored pattern during verification; onSlideOver treats a null or empty value as new-pattern
     * entry.
     */
    private String savedPassword = null;
    private int editFrom;
    private boolean fromDiy;

    private void savePassword()
    {
        // Writes three keys: line visibility, the pattern itself, and "lock_password_group" naming
        // the nine-point pattern as the active password type.
        SettingsStore.getInstance(context).putBoolean("lock_pattern_line", showLineCheck.isChecked());
        SettingsStore.getInstance(context).putString("lock_password_nine", password);
        SettingsStore.getInstance(context).putString("lock_password_group", "lock_password_nine");
        Toast.makeText(this, getResources().getString(R.string(context, "toast_password_gridview_set_success")), Toast.LENGTH_SHORT).show();
    }

    /**
     * Switches from verification to new-pattern entry: clearing savedPassword makes the next
     * gesture count as a new pattern, and the hidden buttons and line option reappear.
     */
    private void resetToNewPassword()
    {
        notifyText.setText(R.string(context, "password_type_newnine_password"));
        confirmButton.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.VISIBLE);
        showLineCheck.setVisibility(View.VISIBLE);
        showLineDesc.setVisibility(View.VISIBLE);
        lockPatternView.reset();
        savedPassword = null;
    }

    protected void setupLayout()
    {
        setContentView(R.layout(context, "activity_lock_pattern_set"));
    }

    @Override
    public void onClick(View view)
    {
        // Does nothing until a valid pattern has been captured.
        if(password != null)
        {
            // A non-zero "edit_from_edit_skin" value returns result code 100 to the caller.
            if(editFrom != 0)
                setResult(100);
            // When setting a first password, saves and finishes, opening PasswordSkinActivity
            // unless the request came from the DIY editor.
            if(hasPassword == null)
            {
                savePassword();
                if(!fromDiy)
                    startActivity(new Intent(this, PasswordSkinActivity.class));
                finish();
            } else
            {
                savePassword();
                // When changing an existing password, saves and returns to SettingsActivity; if it
                // is already in the task, CLEAR_TOP closes the activities above it and SINGLE_TOP
                // reuses that instance.
                Intent intent = new Intent(this, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        DataCollector.getInstance(this).recordEvent("PasswordSkin", "ShowPasswordSkin");
        ScreenSaverController.getInstance((Context) this).processBundle(savedInstanceState);
        // context is set before setupLayout, which reads it for the layout id, and setupLayout
        // must run before any findViewById.
        context = this;
        setupLayout();
        if(getIntent().getExtras() != null)
            hasPassword = getIntent().getExtras().getString("lock_has_password");
        editFrom = getIntent().getIntExtra("edit_from_edit_skin", 0);
        fromDiy = getIntent().getBooleanExtra("password_from_diy", false);
        lockPatternView = (Keyboard)findViewById(R.id(context, "lock_pattern_set_lock_pattern"));
        lockPatternView.setOnSlideListener(this);
        notifyText = (TextView)findViewById(R.id(context, "lock_pattern_set_text_notify"));
        confirmButton = (Button)findViewById(R.id(context, "lock_pattern_set_button_confirm"));
        confirmButton.setOnClickListener(this);
        resetButton = (Button)findViewById(R.id(context, "lock_pattern_set_button_reset"));
        resetButton.setOnClickListener(new LockPatternSetClickListener(this));
        showLineCheck = (CheckBox)findViewById(R.id(context, "lock_pattern_set_check_showline"));
        showLineDesc = (TextView)findViewById(R.id(context, "lock_pattern_showlinedes"));
        if(SettingsStore.getInstance(context).getBoolean("lock_pattern_line"))
            showLineCheck.setChecked(true);
        else
            showLineCheck.setChecked(false);
        findViewById(R.id(this, "lock_password_set_back")).setOnClickListener(new LockPatternSetCloseListener(this));
        // getExtras is non-null here, since hasPassword was read from it.
        if(hasPassword != null)
        {
            goTarget = getIntent().getExtras().getString("lock_go");
            savedPassword = SettingsStore.getInstance(context).getString("lock_password_nine");
            // Verify mode hides the line option entirely, while INVISIBLE on the buttons keeps
            // their space in the layout.
            showLineCheck.setVisibility(View.GONE);
            showLineDesc.setVisibility(View.GONE);
            notifyText.setText(R.string(this, "password_type_oldnine_password"));
            confirmButton.setVisibility(View.INVISIBLE);
            resetButton.setVisibility(View.INVISIBLE);
        } else
        {
            notifyText.setText(R.string(context, "password_type_newnine_password"));
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(lockPatternView != null && editFrom == 0)
            lockPatternView.release();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        DataCollector.getInstance(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        DataCollector.getInstance(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Controller state is stored before super saves the rest; onCreate gives the same bundle
        // back through processBundle.
        ScreenSaverController.getInstance((Context) this).forwardBundle(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSlideOver(String code, boolean canceled)
    {
        if(!canceled)
        {
            Log.d("devceshi", (new StringBuilder("\u4e4b\u524d\u8bbe\u7f6e\u7684\u5bc6\u7801-->")).append(savedPassword != null && savedPassword.length() != 0).append("--code-->").append(code.length()).toString());
            // No saved pattern: a code of four or more points becomes password; a shorter one
            // shows the wrong state and leaves password null, as onSlideStart set it.
            if(savedPassword == null || savedPassword.length() == 0)
            {
                if(code.length() >= 4)
                    password = code;
                if(code.length() < 4)
                {
                    lockPatternView.setDisplayMode(com.fentalix.screensaver.view.tools.Keyboard.DisplayMode.Wrong);
                    notifyText.setText(R.string(context, "connectatleastfourpoint_tryagain"));
                }
            } else
            if(code.equals(savedPassword))
            {
                // A null goTarget, or "lock_password_nine", falls through to new-pattern entry;
                // any other unmatched value returns without changing the screen.
                if(goTarget != null)
                    if(goTarget.equals("lock_password_number"))
                    {
                        Intent intent = new Intent(this, PasswordNumberActivity.class);
                        intent.putExtra("father_change", true);
                        startActivity(intent);
                        finish();
                        return;
                    } else
                    if(goTarget.equals("lock_password_no"))
                    {
                        SettingsStore.getInstance(this).putString("lock_password_group", "lock_password_no");
                        finish();
                        return;
                    } else
                    if(!goTarget.equals("lock_password_nine"))
                        return;
                resetToNewPassword();
            } else
            {
                notifyText.setText(R.string(context, "password_passwordnotmatch"));
                lockPatternView.setDisplayMode(com.fentalix.screensaver.view.tools.Keyboard.DisplayMode.Wrong);
            }
        }
    }

    @Override
    public void onSlideStart()
    {
        notifyText.setText(R.string(context, "leavefingure"));
        // Clearing here means confirm cannot act on a pattern from an earlier gesture.
        password = null;
    }
}
