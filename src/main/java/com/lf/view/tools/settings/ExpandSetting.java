package com.lf.view.tools.settings;

/**
 * A row without a value of its own that opens another screen.
 */
public class ExpandSetting extends BaseSetting {
}
