/*
 * Text module whose font sizing leaves a 30-unit margin inside the bounds height, and whose
 * editable extras also carry the current text.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Paint;
import android.util.Log;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class EditTextModule extends TextModule {

	public EditTextModule(AnimContext2 parent, AnimContext context,
			XmlPullParser parser) {
		super(parent, context, parser);
	}

	@Override
	public final HashMap getExtras() {
		HashMap extras = super.getExtras();
		HashMap hashMap = new HashMap();
		hashMap.put("text", text);
		extras.put("text", hashMap);
		return extras;
	}

	@Override
	public final void onLayoutChanged() {
		Paint paint = getPaint();
		paint.setTextSize(100f);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float fontHeight = metrics.descent - metrics.ascent;
		// Sizing is the same as in TextModule, but the target is 30 units smaller. For example,
		// bounds height 130 gives a target of 100; with a 117-unit line height at size 100, size =
		// (int)(100 * 100 / 117) = 85.
		float textSize = getBounds().height() - 30;
		int size = (int) (textSize * paint.getTextSize() / fontHeight);
		paint.setTextSize(size);
		Log.d("EditTextModule", "处理后的文字大小——--》" + size);
		paint.getFontMetrics();
		syncState(); // 手动调用以更新状态
	}

}
