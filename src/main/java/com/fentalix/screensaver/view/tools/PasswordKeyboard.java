package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.tool.R;

/**
 * A password keyboard as the lock screen shows it: the prompt with the typed places (status
 * view), the keys (key group) and a bottom panel. Inflated around a nine-grid Keyboard it only
 * adds the status; otherwise it builds a number keyboard itself. A number password has 4
 * digits.
 */
public class PasswordKeyboard extends RelativeLayout
{
    private static final int PASSWORD_LENGTH = 4;

    /**
     * The bar under the keys; for numbers it holds the delete key.
     */
    public static class Panel extends LinearLayout
    {
        Panel(Context context, PasswordKeyboard keyboard, int type)
        {
            super(context);
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            if (type == 1)
            {
                ImageKey delete = new ImageKey(context);
                delete.setImageResource(android.R.drawable.ic_input_delete);
                delete.setOnClickListener(new ImageKeyClickListener(keyboard,
                        ImageKeyClickListener.ACTION_DELETE));
                addView(delete, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        public void hide()
        {
            setVisibility(View.GONE);
        }
    }

    private Tipboard statusView;
    private Keyboard keyGroup;
    private Panel panel;
    private OnPasswordListener listener;
    private boolean autoComplete = true;
    private final StringBuilder input = new StringBuilder();

    public PasswordKeyboard(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    PasswordKeyboard(Context context, int type)
    {
        super(context);
        build(type);
    }

    private void build(int type)
    {
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        statusView = new Tipboard(context, type);
        column.addView(statusView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        keyGroup = new Keyboard(context, type);
        column.addView(keyGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        panel = new Panel(context, this, type);
        column.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(column, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (type == 1)
            keyGroup.inputTarget = this;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        Keyboard keyboard = findKeyboard(this);
        if (keyboard == null)
        {
            build(1);
        }
        else
        {
            // The layout around the nine-grid shows its own hint, so the status stays hidden.
            keyGroup = keyboard;
            statusView = new Tipboard(getContext(), 0);
            statusView.setVisibility(View.GONE);
            addView(statusView);
        }
    }

    private static Keyboard findKeyboard(ViewGroup group)
    {
        for (int i = 0; i < group.getChildCount(); i++)
        {
            View child = group.getChildAt(i);
            if (child instanceof Keyboard)
                return (Keyboard) child;
            if (child instanceof ViewGroup)
            {
                Keyboard keyboard = findKeyboard((ViewGroup) child);
                if (keyboard != null)
                    return keyboard;
            }
        }
        return null;
    }

    /**
     * A digit from the keys. The first digit after a wrong entry brings the prompt back; the
     * fourth completes the entry, or submits it when auto-complete is off.
     */
    void input(char digit)
    {
        if (input.length() >= PASSWORD_LENGTH)
            return;
        if (input.length() == 0)
            statusView.reset();
        input.append(digit);
        statusView.setInput(input.toString());
        if (input.length() == PASSWORD_LENGTH && listener != null)
        {
            if (autoComplete)
                listener.onComplete(input.toString());
            else
                listener.onSubmit(input.toString());
        }
    }

    void deleteLast()
    {
        if (input.length() > 0)
        {
            input.deleteCharAt(input.length() - 1);
            statusView.setInput(input.toString());
        }
    }

    /**
     * The submit key hands over a complete entry only.
     */
    void submit()
    {
        if (input.length() == PASSWORD_LENGTH && listener != null)
            listener.onSubmit(input.toString());
    }

    public void clearInput()
    {
        input.setLength(0);
        statusView.setInput("");
    }

    public void setOnPasswordListener(OnPasswordListener listener)
    {
        this.listener = listener;
    }

    public void setAutoComplete(boolean autoComplete)
    {
        this.autoComplete = autoComplete;
    }

    /**
     * The screen that sets a password has its own submit and cancel keys beside the keyboard.
     */
    public void setSettingMode(boolean settingMode)
    {
        if (settingMode)
        {
            View root = getRootView();
            root.findViewById(R.id(getContext(), "lock_password_set_btn_ok")).setOnClickListener(
                    new ImageKeyClickListener(this, ImageKeyClickListener.ACTION_SUBMIT));
            root.findViewById(R.id(getContext(), "lock_password_set_btn_cancel")).setOnClickListener(
                    new ImageKeyClickListener(this, ImageKeyClickListener.ACTION_CANCEL));
        }
    }

    public Tipboard getStatusView()
    {
        return statusView;
    }

    public Keyboard getKeyGroup()
    {
        return keyGroup;
    }

    public Panel getPanel()
    {
        return panel;
    }
}
