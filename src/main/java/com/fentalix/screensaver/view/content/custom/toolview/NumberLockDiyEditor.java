/*
 * Edits a custom number lock: ten digit boxes whose characters, text color and halo color go into
 * editBean, shown over a lazily decoded background image. bindView wires the two color pickers to
 * TextColorListener and HaloColorListener and registers EditBoardPreDrawListener. Before the
 * board's first draw, that listener sizes the boxes, fills editTexts and attaches DigitTextWatcher
 * and DigitFocusListener. These helpers share editTexts, selectedIndex and editBean through
 * package access, and they post their changes to views so the changes run on the UI thread.
 * focusSelected and the color appliers read editTexts, so they depend on that first pre-draw pass
 * having run.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.editor.EditorBean;
import com.fentalix.screensaver.view.content.userdefind.view.ColorChoiceView;
import com.fentalix.tool.R;

public final class NumberLockDiyEditor extends ImagesNumberLockEditor {
	
	/** 当前选中的编辑框序号 */
	int selectedIndex;
	/** 编辑框 */
	EditText[] editTexts = new EditText[10];
	/** 文字颜色选择器,用于对应的调色 */
	private ColorChoiceView textColorPicker;
	/** 光晕颜色选择器,用于对应的调色 */
	private ColorChoiceView haloColorPicker;
	/** 背景图片 */
	private Bitmap backgroundBitmap;
	
	public NumberLockDiyEditor(EditBean editBean, EditorBean editorBean, Context ctx) {
		super(editBean, null, ctx);
	}

	/**
	 * Posting defers the focus change until the current callback, such as a text change, has
	 * returned.
	 */
	void focusEditText(EditText editText) {
		editText.post(new FocusShowRunnable(this, editText));
	}

	@Override
	public final void bindView(ViewGroup parentGroup, int displayWidth, int displayHeight) {
		super.bindView(parentGroup, displayWidth, displayHeight);
		//绑定
		textColorPicker = (ColorChoiceView) parentGroup.findViewById(R.id(getContext(), "text_color_pick"));
		haloColorPicker = (ColorChoiceView) parentGroup.findViewById(R.id(getContext(), "halo_color_pick"));
		//以当前文字颜色初始化调色按钮
		int textColor = Color.parseColor("#" + Integer.toHexString(editBean.getData().getTextColor()).substring(2));
		textColorPicker.resetTextColor(Color.WHITE);
		textColorPicker.setBarHeight(5);
		textColorPicker.bindColor(textColor, new TextColorListener(this) , "文字颜色");
		//以当前光晕颜色初始化调色按钮
		int haloColor = Color.parseColor("#" + 
			Integer.toHexString(editBean.getData().getTextHaloColor()).substring(2));
		haloColorPicker.resetTextColor(Color.WHITE);
		haloColorPicker.setBarHeight(5);
		haloColorPicker.bindColor(haloColor, new HaloColorListener(this), "光晕颜色");		
		//设置位置大小
		LinearLayout layout = (LinearLayout) parentGroup.findViewById(R.id(getContext(), "editboard"));
		ViewTreeObserver vto = layout.getViewTreeObserver();
		//监听layout的绘制时机
		vto.addOnPreDrawListener(new EditBoardPreDrawListener(this, layout));
	}

	@Override
	public final void release() {
		// Recycles only the bitmap this class decoded, skipping one that is absent or already
		// recycled.
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			backgroundBitmap.recycle();
		}
		super.release();
	}

	@Override
	protected final int getLayoutId() {
		return R.layout(getContext(), "layout_editdiy_number_edittext");
	}

	@Override
	protected final boolean usesCustomBackground() {
		return false;
	}

	@Override
	protected final Bitmap getBackgroundBitmap() {
		// Decoded on first request and cached, so later calls return the same bitmap.
		if (backgroundBitmap == null) {
			backgroundBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable(getContext(), "lock_password_editmode_base_bg"));
		}
		return backgroundBitmap;
	}

	/**
	 * Uses the box that last gained focus, or box 0 if none has.
	 */
	public final void focusSelected() {
		focusEditText(editTexts[selectedIndex]);
	}
}
