package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.editor.EditorBean;
import com.fentalix.screensaver.view.content.userdefind.listener.ColorChangeListener;
import com.fentalix.screensaver.view.content.userdefind.view.ColorChoiceView;
import com.fentalix.tool.R;

/**
 * 九宫格密码编辑：和数字密码一样编辑按键图片，锁的模式为0
 */
public final class NineLockViewEditor extends ImagesNumberLockEditor {

	public NineLockViewEditor(EditBean data, EditorBean refresher, Context ctx) {
		super(data, refresher, ctx);
	}

	/**
	 * 正在编辑的九宫格编辑器
	 */
	public static NineLockViewEditor getInstance() {
		return (NineLockViewEditor) editing[0];
	}

	@Override
	protected int getLockMode() {
		return 0;
	}

	@Override
	protected String getEditType() {
		return "nine";
	}

	/**
	 * EditLockActivity直接加入这个视图，所以在这里按屏幕大小排列按键
	 */
	@Override
	public View createView() {
		ViewGroup view = (ViewGroup) super.createView();
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		bindView(view, metrics.widthPixels, metrics.heightPixels);
		// 轨迹颜色，和数字密码的文字颜色一样带0x88的透明度
		ColorChoiceView trackColorPicker = (ColorChoiceView) view.findViewById(R.id(getContext(), "track_color_pick"));
		trackColorPicker.resetTextColor(Color.WHITE);
		trackColorPicker.setBarHeight(5);
		trackColorPicker.bindColor(editBean.getData().getTrackColor(), new ColorChangeListener() {
			@Override
			public void onColorChanged(int color) {
				editBean.setTrackColor(color & 0x00ffffff | 0x88000000);
			}
		}, "滑动轨迹");
		return view;
	}

	@Override
	protected int getLayoutId() {
		return R.layout(getContext(), "layout_editdiy_nine_image");
	}
}
