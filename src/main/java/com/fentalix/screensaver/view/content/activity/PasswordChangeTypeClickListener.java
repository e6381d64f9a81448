/*
 * Routes clicks on PasswordChangeTypeActivity's controls. The modify-password layout opens the
 * editor for the stored password type, the skin layout opens PasswordSkinActivity, and the back
 * button finishes the screen.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.view.View;

import com.lf.view.tools.settings.SettingsStore;

/**
 *
 *         密码修改事件
 */
final class PasswordChangeTypeClickListener implements
        View.OnClickListener {

    private PasswordChangeTypeActivity activity;

    PasswordChangeTypeClickListener(PasswordChangeTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.modifyPasswordLayout) {
            // The stored lock_password_group value must be non-null here, because equals is called
            // on it directly.
            String groupType = SettingsStore.getInstance(activity).getString(
                    "lock_password_group");
            // lock_password_nine opens LockPatternSetActivity and lock_password_number opens
            // PasswordNumberActivity. Any other value opens nothing.
            if (groupType.equals("lock_password_nine")) {
                Intent intent = new Intent(activity, LockPatternSetActivity.class);
                // Both targets receive the current type under lock_has_password.
                intent.putExtra("lock_has_password", groupType);
                activity.startActivity(intent);
            } else if (groupType.equals("lock_password_number")) {
                Intent intent = new Intent(activity, PasswordNumberActivity.class);
                intent.putExtra("lock_has_password", groupType);
                activity.startActivity(intent);
            }
        } else if (v == activity.modifySkinLayout) {
            Intent intent = new Intent(activity, PasswordSkinActivity.class);
            activity.startActivity(intent);
        } else if (v == activity.backButton) {
            activity.finish();
        }
    }
}
