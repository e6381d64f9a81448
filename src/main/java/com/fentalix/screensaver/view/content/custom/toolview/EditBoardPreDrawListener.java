/*
 * Lays out the digit board once, just before its first draw, when measured sizes are known. It
 * shrinks the box-to-gap ratio until four rows of square boxes fit in 90% of the board height. It
 * then sizes each box, loads its stored character and colors, registers it in the editor's
 * editTexts and attaches the text and focus listeners, and finally unregisters itself.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

final class EditBoardPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	NumberLockDiyEditor owner;
	private final LinearLayout layout;
	
	EditBoardPreDrawListener(NumberLockDiyEditor owner, LinearLayout layout) {
		this.owner = owner;
		this.layout = layout;
	}
	
	@Override
	public final boolean onPreDraw() {
		final int width = layout.getMeasuredWidth();
		final int height = (int) (layout.getMeasuredHeight() * 0.9f);
		//边距约为宽度的1/30
		final int margin_x = (int) (width / 30 + 0.5);
		final int delta_x = (width - (margin_x << 1));
		float ratio = 0.75f;
		int margin_y = (int) ((0.15f * height) / (8));
		int delta_y;
		int d_x;
		while (true) {
			//尝试适应,高度放不下时缩小编辑框
			delta_y = (int) (delta_x * ratio / (3));
			d_x = (int) (delta_x * (1 - ratio) / (8));
			final int delta = delta_y * 4 + ((margin_y << 2) << 1);
			if ((float) delta > height) {
				ratio -= 0.02f;
			} else {
				break;
			}
		}
		
		//数字预览
		final int row = layout.getChildCount();
		final char[] codes = owner.editBean.getData().getButtonText();
		for (int i = 0; i < row; i++) {
			LinearLayout row_layout = (LinearLayout) layout.getChildAt(i);
			int count = row_layout.getChildCount();
			for (int j = 0; j < count; j++) {
				final EditText child = (EditText) row_layout.getChildAt(j);
				float scale = 0.4f;
				child.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) delta_y * scale);
				// Assumes three boxes per row; the index must stay below ten, the length of
				// editTexts.
				final int index = i * 3 + j;
				child.setShadowLayer(3f, 2f, 2f, owner.editBean.getData().getTextHaloColor());
				child.setTextColor(owner.editBean.getData().getTextColor());
				// A zero char means nothing is stored, so the box keeps its layout text.
				if (codes[index] != 0) {
					child.setText("" + codes[index]);
				}
				// Attached after setText so preloading a stored digit does not fire
				// DigitTextWatcher and move focus.
				child.addTextChangedListener(new DigitTextWatcher(this, index));
				child.setOnFocusChangeListener(new DigitFocusListener(this, index));
				child.setSelectAllOnFocus(true);	//全选而已；
				owner.editTexts[index] = child;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(delta_y, delta_y);
				lp.setMargins(d_x, margin_y, d_x, margin_y);
				child.setLayoutParams(lp);
			}
		}
		
		//只需执行一次,移除监听
		layout.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}
