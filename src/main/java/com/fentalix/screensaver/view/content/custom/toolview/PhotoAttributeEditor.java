package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.editor.EditorBean;

/**
 * 相册图片编辑：点击后从相册选择图片替换组件的图片
 */
public final class PhotoAttributeEditor extends BaseToolView implements View.OnClickListener, EditorBean {

	private TextView contentView;

	public PhotoAttributeEditor(EditBean data, EditorBean refresher, Context ctx) {
		super(data, refresher, ctx);
		contentView = new TextView(ctx);
		contentView.setTextColor(Color.WHITE);
		contentView.setText(getBean().getTitle());
		contentView.setOnClickListener(this);
	}

	@Override
	public final void onClick(View view) {
		new AlbumPicker(getBean(), this, getContext()).show();
	}

	/**
	 * 图片已保存到编辑项的路径，通知组件刷新
	 */
	@Override
	public final void update(EditBean bean) {
		refresh();
	}

	@Override
	public final View getView() {
		return contentView;
	}

	@Override
	public final int getHeight() {
		return ScreenResourceManager.dpToPx(getContext(), (float) 23);
	}

	@Override
	public final boolean isEditable() {
		return false;
	}

	@Override
	public final void bind() {
	}
}
