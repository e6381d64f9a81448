/*
 * A RelativeLayout that renders a BaseModule animation as part of its own drawing for the
 * number-password design screen.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.fentalix.view.tools.anim.modules.BaseModule;

/**
 *
 *         自定义数字密码解锁动画开发视图
 */
final class PasswordNumberDiyView extends RelativeLayout {

    private final BaseModule animView;

    /**
     * The activity argument is not stored; only the module is kept.
     */
    PasswordNumberDiyView(PasswordNumber4DiyActivity activity, Context context,
                            BaseModule animView) {
        super(context);
        this.animView = animView;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The module renders before super.onDraw, so the layout's own drawing lands on top of it.
        // A ViewGroup calls onDraw only when it is set to draw itself.
        animView.render(canvas);
        super.onDraw(canvas);
    }

}
