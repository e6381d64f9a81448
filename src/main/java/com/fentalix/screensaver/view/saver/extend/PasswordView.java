/*
 * Number-password unlock screen built from an inflated layout. It holds the expected password read
 * from settings, checks what the PasswordKeyboard reports through onComplete and onSubmit, and
 * calls the UnlockCallback when they match. The keyboard field is package-visible so
 * CancelClickListener can reset and hide it. Callers construct it and call loadPassword and
 * setListener before input is checked. They use containsPoint to test touches against cached
 * keyboard bounds and call release last, because it nulls the fields.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.view.View;
import android.widget.Toast;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.tools.datacollect.DataCollector;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.tools.OnPasswordListener;
import com.fentalix.screensaver.view.tools.PasswordKeyboard;
import com.fentalix.tool.R;

/**
 * 数字密码解锁控件
 */
public final class PasswordView implements OnPasswordListener
{
	/**
	 * 上下文
	 */
    private Context context;
    
    /**
     * 正确密码
     */
    private String correctPassword;

    /**
     * 密码键盘
     */
    PasswordKeyboard keyboard;

    private View rootView;
    
    private RectF keyboardBounds = null;
    
    private View cancelButton;
    
    /**
     * 组件的通知监听接口
     */
    private UnlockCallback listener;

    public PasswordView(Context context)
    {
        this.context = context;
        // The root view is inflated without a parent, so whoever displays getView must attach it.
        this.rootView = View.inflate(this.context, R.layout(this.context,
                "layout_password"), null);

        this.keyboard = (PasswordKeyboard)this.rootView.findViewById(R.id(this.context,
                "password_keyboard_main"));
        // Registering this instance routes the keyboard's onComplete and onSubmit calls to the
        // checks below.
        keyboard.setOnPasswordListener(this);
        keyboard.setAutoComplete(false);

        cancelButton = rootView.findViewById(
                R.id(context, "layout_password_cancel"));
        // CancelClickListener reads this object's keyboard field, which is assigned above before
        // the button can be tapped.
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * 加载密码
     */
    public void loadPassword()
    {
        // Any group other than lock_password_number, including a missing one, falls back to the
        // lock_second_number entry; calling this again after the settings change picks up the new
        // value.
        String group = SettingsStore.getInstance(context).getString("lock_password_group");
        if ("lock_password_number".equals(group))
        {
            correctPassword = SettingsStore.getInstance(context).getString("lock_password_number") ;
        }
        else
        {
        	correctPassword = SettingsStore.getInstance(context).getString("lock_second_number") ;
        }
    }

    /**
     * 设置组件的通知监听接口
     * @param listener 监听接口对象
     */
    public void setListener(UnlockCallback listener)
    {
        this.listener = listener;
    }
    
    /**
     * 判断某个坐标是否在解锁控件上
     * @param x x坐标
     * @param y y坐标
     * @return 是否包含了坐标
     */
    public boolean containsPoint(int x,int y)
    {
        // Bounds are computed on the first call and reused on later calls until release sets them
        // back to null.
        if(null == keyboardBounds)
        {
            View layout = rootView.findViewById(R.id(context,
                    "password_keyboard_layout_bottom"));
            View firstLayout = rootView.findViewById(R.id(context,
                    "password_keygroup_layout_first"));
            View lastLayout = rootView.findViewById(R.id(context,
                    "password_keygroup_layout_last"));
            
            // Top and bottom add a child's offset to the bottom layout's top, left is fixed at 0
            // and right is the layout's right edge; for example, layout top 800, first group top
            // 20, last group bottom 600 and right 1080 give (0, 820, 1080, 1400).
            float top = layout.getTop() + firstLayout.getTop();
            float right = layout.getRight();
            float bottom = layout.getTop() + lastLayout.getBottom();
            float left = 0;
            keyboardBounds = new RectF(left,top,right,bottom);
        }
        ScreenResourceManager.dpToPx(context, 30.0F);
        // Edges count as inside: with the bounds above, y 820 and y 1400 return true while y 819
        // returns false.
        if(x < keyboardBounds.left || x > keyboardBounds.right 
                || y < keyboardBounds.top || y > keyboardBounds.bottom)
        {
            return false;
        }
        return true;
    }
    
    /**
     * 记录密码界面的显示次数，达到上限后上报统计事件
     */
    public void recordFailedAttempt() {
        // A separate counter is kept in the timesrecord preferences for each password group:
        // numbers for lock_password_number, and numberssecond for any other group.
        boolean isFirst = "lock_password_number".equals(
                SettingsStore.getInstance(context).getString("lock_password_group"));
        if (isFirst) {
        	SharedPreferences preferences = context.getSharedPreferences(
        			"timesrecord", Context.MODE_PRIVATE);
            int times = preferences.getInt("numbers", 0);
            // The first five calls raise the counter from 0 to 5 and report nothing; from the
            // sixth call on, the counter stays at 5 and each call reports the password-show event.
            if(times < 5)
            {
                times++;
                SharedPreferences.Editor e = preferences.edit();
                e.putInt("numbers", times);
                // commit writes synchronously, so the new count is stored before the next call
                // reads it.
                e.commit();
            } 
            else
            {
                DataCollector.getInstance(context).recordEvent(
                context.getString(R.string(context, "module_content")), 
                context.getString(R.string(context, "event_password_show")),
                context.getString(R.string(context, "password_show_number")));
            }
        }
        else {
        	SharedPreferences preferences = context.getSharedPreferences(
        			"timesrecord", Context.MODE_PRIVATE);
            int times = preferences.getInt("numberssecond", 0);
            if(times < 5)
            {
                times++;
                SharedPreferences.Editor e = preferences.edit();
                e.putInt("numberssecond", times);
                e.commit();
            } 
            else
            {
                DataCollector.getInstance(context).recordEvent(
                context.getString(R.string(context, "module_content")), 
                context.getString(R.string(context, "event_password_show")),
                context.getString(R.string(context, "password_show_number_second")));
            }
        }
    }

    /**
     * 获取控件视图
     * @return 控件视图
     */
    public View getView()
    {
        return this.rootView;
    }

    /**
     * 销毁控件并释放资源
     */
    public void release()
    {
        // After this, calls that use the keyboard, root view or context throw
        // NullPointerException.
        listener = null;
        // The key group is released through the keyboard before that reference is dropped.
        keyboard.getKeyGroup().release();
        keyboard = null;
        rootView = null;
        context = null;
        keyboardBounds = null;
    }

    public void showKeyboard()
    {
        // Clears the typed digits and resets the status view, so a reopened screen starts empty.
        this.keyboard.clearInput();
        this.keyboard.getStatusView().reset();
    }

    @Override
    public void onComplete(String password)
    {
        // If loadPassword was never called, correctPassword is null and every input counts as
        // wrong; a null password would throw here.
        if (password.equals(correctPassword))
        {
            if (this.listener != null)
            {
                this.listener.onDeciphering();
            }
        }
        else
        {
            // On a mismatch the input is cleared, the status view shows the wrong state and a long
            // toast asks the user to retry.
            keyboard.clearInput();
            keyboard.getStatusView().showWrong();
            Toast toast = Toast.makeText(keyboard.getContext(), "密码错误，请重试！",
                            Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    public void onSubmit(String password)
    {
        // Same check as onComplete; only the toast length differs, short here.
        if (password.equals(correctPassword))
        {
            if (this.listener != null)
            {
                this.listener.onDeciphering();
            }
        }
        else
        {
            keyboard.clearInput();
            keyboard.getStatusView().showWrong();
            Toast toast = Toast.makeText(keyboard.getContext(), "密码错误，请重试！",
                            Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    
}
