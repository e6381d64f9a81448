/*
 * Receives the save and reset clicks that PasswordClickListener forwards from the password-setting
 * layout.
 */
package com.fentalix.screensaver.view.saver.support;

public abstract interface PasswordCallback
{
  public abstract void onSave();

  public abstract void onReset();
}
