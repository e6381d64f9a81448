package com.lf.view.tools.settings;

import android.app.Activity;

/**
 * Base of the screens that change a setting.
 */
public class BaseSettingActivity extends Activity {
}
