/*
 * Dispatches clicks from PasswordSetWindow's views to that window's callback: the save view
 * triggers onSave, the reset view triggers onReset, and any other id, such as the prompt's, is
 * only logged.
 */
package com.fentalix.screensaver.view.saver.support;

import android.util.Log;
import android.view.View;

import com.fentalix.tool.R;

final class PasswordClickListener
  implements View.OnClickListener
{
  private PasswordSetWindow window = null;
  
  PasswordClickListener(PasswordSetWindow window)
  {
    this.window = window;
  }
  
  @Override
  public final void onClick(View view)
  {
    int id = view.getId();
    Log.i("test", "接收到点击事件0：" + id);
    Log.i("test", "接收到点击事件1：" + R.id(this.window.context, "screen_set_password_text_save"));
    Log.i("test", "接收到点击事件2：" + R.id(this.window.context, "screen_set_password_text_reset"));
    // Ids are looked up by resource name on every click through R.id, using the window's context.
    if (id == R.id(this.window.context, "screen_set_password_text_save")) {
      this.window.callback.onSave();
    }
    if (id == R.id(this.window.context, "screen_set_password_text_reset")) {
      this.window.callback.onReset();
    }
  }
}
