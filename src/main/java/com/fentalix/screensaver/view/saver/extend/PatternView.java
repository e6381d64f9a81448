/*
 * Pattern unlock screen that inflates the pattern keyboard layout and shows a hint. It compares
 * the pattern string the Keyboard reports in onSlideOver with the one loaded from settings, and
 * calls the UnlockCallback on a match. loadPattern also applies the line-visibility setting, so it
 * must run before patterns are checked. containsPoint caches the grid bounds for touch tests, and
 * recordFailedAttempt keeps per-group counters in preferences. release nulls the fields, so it
 * must be the last call.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.tools.datacollect.DataCollector;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.screensaver.view.tools.OnSlideListener;
import com.fentalix.screensaver.view.tools.PasswordKeyboard;
import com.fentalix.tool.R;

/**
 * 手势密码解锁控件
 */
public final class PatternView implements OnSlideListener
{
	/**
	 * 上下文
	 */
    private Context context;

    /**
     * 键盘容器
     */
    private PasswordKeyboard patternKeyboardView;
    
    private RectF keyboardBounds = null;
    
    /**
     * 正确图案
     */
    private String pattern;

    private Keyboard keyboard;
    
    /**
     * 组件的通知监听接口
     */
    private UnlockCallback listener;
    
    /**
     * 提示文本视图
     */
    private TextView hintText;

    public PatternView(Context context)
    {
        new KeyboardHolder(this);
        this.context = context;
        patternKeyboardView = (PasswordKeyboard)View.inflate(context, R.layout(context, 
                "layout_pattern_keyboard"), null);
        patternKeyboardView.findViewById(R.id(
                this.context, "pattern_keyboard_layout"));
        // The hint starts as the draw-pattern prompt; resetPattern puts the same text back.
        this.hintText = (TextView)patternKeyboardView.findViewById(R.id(
                context, "keyboard_text"));
        this.hintText.setText("绘制解锁图案");
        keyboard = (Keyboard)patternKeyboardView.findViewById(
                R.id(context, "pattern_keyboard_keyboard"));
        // Registering as the slide listener routes onSlideStart and onSlideOver to this object.
        keyboard.setOnSlideListener(this);
    }

    /**
     * 加载图案
     */
    public void loadPattern()
    {
        // The line setting is read on every load, so a change in settings takes effect the next
        // time this runs.
        boolean lineEnabled = SettingsStore.getInstance(context)
                .getBoolean("lock_pattern_line");
        this.keyboard.setLineVisible(lineEnabled);
        String group = SettingsStore.getInstance(context).getString("lock_password_group");
        // Group lock_password_nine selects the primary pattern; any other group, or none, selects
        // lock_second_nine.
        if ("lock_password_nine".equals(group))
        {
            this.pattern = SettingsStore.getInstance(context).getString("lock_password_nine");
        }
        else
        {
            this.pattern = SettingsStore.getInstance(context).getString("lock_second_nine");
        }
    }

    /**
     * 设置组件的通知监听接口
     * 
     * @param listener 监听接口对象
     */
    public void setListener(UnlockCallback listener)
    {
        this.listener = listener;
    }
    
    /**
     * 判断某个坐标是否在解锁控件上
     * 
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
            View view = patternKeyboardView.findViewById(
                    R.id(context, "pattern_keyboard_keyboard"));
            View firstView = patternKeyboardView.findViewById(
                    R.id(context, "password_keyboard_keyboard_ninegrid_first"));
            View lastView = patternKeyboardView.findViewById(
                    R.id(context, "password_keyboard_keyboard_ninegrid_last"));
        
            // Top and bottom add a grid row's offset to the keyboard view's top, left is fixed at
            // 0 and right is the view's right edge; for example, view top 700, first row top 40,
            // last row bottom 900 and right 1080 give (0, 740, 1080, 1600).
            float top = view.getTop() + firstView.getTop();
            float right = view.getRight();
            float bottom = view.getTop() + lastView.getBottom();
            float left = 0;
            keyboardBounds = new RectF(left,top,right,bottom);
        }
        ScreenResourceManager.dpToPx(context, 30.0F);
        // Edges count as inside, so with the bounds above, y 740 and y 1600 both return true.
        if(x < keyboardBounds.left || x > keyboardBounds.right 
                || y < keyboardBounds.top || y > keyboardBounds.bottom)
        {
            return false;
        }
        return true;
    }
    
    /**
     * 记录手势界面的显示次数，达到上限后上报统计事件
     */
    public void recordFailedAttempt()
    {
        // A separate counter is kept in the timesrecord preferences for each group: pattern for
        // lock_password_nine, and patternsecond for any other group.
        boolean isFirst = "lock_password_nine".equals(SettingsStore.getInstance(context).getString(
        		"lock_password_group"));
        if (isFirst) {        	
        	SharedPreferences preferences = context.getSharedPreferences(
                    "timesrecord", Context.MODE_PRIVATE);
            int times = preferences.getInt("pattern", 0);
            // The first five calls raise the counter from 0 to 5 and report nothing; from the
            // sixth call on, the counter stays at 5 and each call reports the pattern-show event.
            if(times < 5)
            {
                times++;
                SharedPreferences.Editor e = preferences.edit();
                e.putInt("pattern", times);
                e.commit();
            }
            else
            {
                DataCollector.getInstance(context).recordEvent(
                context.getString(R.string(context, "module_content")),
                context.getString(R.string(context, "event_password_show")),
                context.getString(R.string(context, "password_show_pattern")));
            }
        }
        else {
    	SharedPreferences preferences = context.getSharedPreferences(
                "timesrecord", Context.MODE_PRIVATE);
        int times = preferences.getInt("patternsecond", 0);
        if(times < 5)
        {
            times++;
            SharedPreferences.Editor e = preferences.edit();
            e.putInt("patternsecond", times);
            e.commit();
        }
        else
        {
            DataCollector.getInstance(context).recordEvent(
            context.getString(R.string(context, "module_content")),
            context.getString(R.string(context, "event_password_show")),
            context.getString(R.string(context, "password_show_pattern_second")));
        }
        }
    }

    /**
     * 获取控件视图
     * 
     * @return 控件视图
     */
    public View getView()
    {
        return this.patternKeyboardView;
    }

    /**
     * 销毁控件并释放资源
     */
    public void release()
    {
        // The listener and hint go first; the keyboard is cleared and dropped before the container
        // view and context are nulled.
        listener = null;
        keyboard.clear();
        hintText = null;
        if (this.keyboard != null)
        {
            this.keyboard.clear();
            this.keyboard = null;
        }
        patternKeyboardView = null;
        context = null;  
        keyboardBounds = null;
    }

    public void resetPattern()
    {
    	// Resets the keyboard and the status view and puts back the starting hint text.
    	this.keyboard.reset();
    	this.hintText.setText("绘制解锁图案");
        patternKeyboardView.getStatusView().reset();
    }

    @Override
    public void onSlideStart()
    {
    }

    @Override
    public void onSlideOver(String pattern, boolean success)
    {
    	// Only a slide reported with success false is compared against the stored pattern; when
    	// success is true, this method does nothing.
    	if (!success)
    	{
            // If loadPattern was never called, the stored pattern is null and equals returns
            // false, so the input is shown as wrong.
            if (pattern.equals(this.pattern))
            {
                if (this.listener != null)
                {
                    listener.onDeciphering();
                }
            }
            else
            {
                // On a mismatch, both the status view and the keyboard's display mode switch to
                // the wrong state.
                patternKeyboardView.getStatusView().showWrong();
                keyboard.setDisplayMode(Keyboard.DisplayMode.Wrong);
            }
    	}
    }
}
