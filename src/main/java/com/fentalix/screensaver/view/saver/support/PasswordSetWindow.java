/*
 * Shows the password-setting layout inside a caller-supplied parent. The constructor inflates the
 * layout, adds it to the parent at once and routes the prompt, save and reset views to one
 * PasswordClickListener, which calls the PasswordCallback. showSaveLayout and setPrompt change the
 * visible content, and dismiss detaches the layout.
 */
package com.fentalix.screensaver.view.saver.support;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.tool.R;

public final class PasswordSetWindow
{
  /**
   * Package-private so PasswordClickListener can read them.
   */
  Context context;
  PasswordCallback callback;
  private View rootView;
  private ViewGroup parent;
  private View.OnClickListener clickListener;
  private TextView promptText;
  private TextView saveText;
  private TextView resetText;
  private View saveLayout;

  public PasswordSetWindow(Context context, PasswordCallback callback, ViewGroup parent)
  {
    this.context = context;
    this.callback = callback;
    this.parent = parent;
    // Inflated with a null root, so layout_ attributes on the layout's root element are not
    // applied when the view is added to parent.
    this.rootView = LayoutInflater.from(this.context).inflate(R.layout(this.context, "layout_screen_set_password"), null);
    // Every new window adds another copy of the layout to parent; only dismiss removes it.
    parent.addView(this.rootView);
    Log.d("PasswordSetWindow", "这边addView了几次@@@@@@@@@@@@@@@@@");
    this.promptText = ((TextView)this.rootView.findViewById(R.id(this.context, "screen_set_password_text_prompt")));
    this.saveText = ((TextView)this.rootView.findViewById(R.id(this.context, "screen_set_password_text_save")));
    this.resetText = ((TextView)this.rootView.findViewById(R.id(this.context, "screen_set_password_text_reset")));
    this.saveLayout = this.rootView.findViewById(R.id(this.context, "screen_set_password_layout_save_password"));
    this.clickListener = new PasswordClickListener(this);
    this.promptText.setOnClickListener(this.clickListener);
    this.saveText.setOnClickListener(this.clickListener);
    this.resetText.setOnClickListener(this.clickListener);
  }

  /**
   * GONE also frees the prompt's layout space for the save layout.
   */
  public final void showSaveLayout()
  {
    this.promptText.setVisibility(View.GONE);
    this.saveLayout.setVisibility(View.VISIBLE);
  }

  public final void setPrompt(String prompt)
  {
    this.promptText.setText(prompt);
  }

  public final void dismiss()
  {
    // The null check makes repeated calls harmless; afterwards the view fields other than rootView
    // still point at the detached views.
    if (this.parent != null)
    {
      this.rootView.setVisibility(View.INVISIBLE);
      this.parent.postInvalidate();
      this.parent.removeView(this.rootView);
      this.rootView = null;
      this.parent = null;
    }
  }
}
