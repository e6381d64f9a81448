package com.fentalix.screensaver.view.content.custom.toolview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.view.tools.imagecache.BitmapCallback;
import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.view.content.activity.edit.EditLockActivity;
import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.editor.EditorBean;
import com.fentalix.screensaver.view.content.custom.editor.LockEditor;
import com.fentalix.tool.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片数字密码编辑：属性面板里是一个入口，点击后在EditLockActivity里编辑每个按键的图片
 */
public class ImagesNumberLockEditor extends BaseToolView implements OnAssemblySelectedListener {

	/** 正在EditLockActivity里编辑的编辑器，下标为锁的模式（0 九宫格，1 数字） */
	static ImagesNumberLockEditor[] editing = new ImagesNumberLockEditor[2];

	/** 锁的数据（按键文字、颜色、按键图片） */
	LockEditor editBean;
	/** 属性面板里的入口 */
	private TextView entryView;
	/** 编辑界面 */
	private ViewGroup contentView;
	/** 按键背景 */
	private Bitmap backgroundBitmap;
	/** 用户选择的按键图片 */
	private ArrayList keyBitmaps = new ArrayList();
	/** 按键的边长 */
	private int keySize;

	public ImagesNumberLockEditor(EditBean data, EditorBean refresher, Context ctx) {
		super(data, refresher, ctx);
		editBean = LockEditor.getInstance(ctx, getLockMode(), this);
		entryView = new TextView(ctx);
		entryView.setTextColor(Color.WHITE);
		entryView.setText(getBean().getTitle());
		entryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openEditor();
			}
		});
	}

	/**
	 * 正在编辑的数字密码编辑器
	 */
	public static ImagesNumberLockEditor getInstance() {
		return editing[1];
	}

	/**
	 * 锁的模式，同LockEditor：0 九宫格，1 数字
	 */
	protected int getLockMode() {
		return 1;
	}

	/**
	 * EditLockActivity的"edit_type"
	 */
	protected String getEditType() {
		return "number";
	}

	/**
	 * 重新读取保存的数据，打开EditLockActivity
	 */
	final void openEditor() {
		editBean = LockEditor.getInstance(getContext(), getLockMode(), this);
		editBean.reload();
		editing[getLockMode()] = this;
		Intent intent = new Intent(getContext(), EditLockActivity.class);
		intent.putExtra("edit_type", getEditType());
		if (!(getContext() instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		getContext().startActivity(intent);
	}

	/**
	 * 文字编辑器使用同一份属性
	 */
	public final EditBean getLockData() {
		return getBean();
	}

	public View createView() {
		contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
		return contentView;
	}

	public final View getContentView() {
		return contentView;
	}

	/**
	 * 按显示区域的大小排列按键，并给每个按键设置背景
	 */
	public void bindView(ViewGroup parentGroup, int displayWidth, int displayHeight) {
		contentView = parentGroup;
		// 每行3个，数字锁4行，九宫格3行
		int rows = getLockMode() == 0 ? 3 : 4;
		keySize = Math.min(displayWidth / 4, displayHeight / (rows + 1));
		refreshView();
		// 按键图片的编辑界面下面是按键轮廓的列表
		if (usesCustomBackground()) {
			PasswordContourView contourView = new PasswordContourView(getContext());
			contourView.setOnAssemblySelectedListener(this);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.BELOW, R.id(getContext(), "editboard"));
			parentGroup.addView(contourView, lp);
		}
	}

	/**
	 * 选中一个轮廓：下载后保存时画进按键，下载时显示这一项的加载动画
	 */
	@Override
	public void onAssemblySelected(final ContourItem view, ScreenAssembly assembly) {
		view.loading.setVisibility(View.VISIBLE);
		editBean.downloadOutline((PartOutLine) assembly, new BitmapCallback() {
			@Override
			public void onResult(Object result) {
				view.loading.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 按当前数据重设按键的背景
	 */
	public final void refreshView() {
		if (contentView == null) {
			return;
		}
		LinearLayout board = (LinearLayout) contentView.findViewById(R.id(getContext(), "editboard"));
		recycleKeyBitmaps();
		int rowCount = board.getChildCount();
		for (int i = 0; i < rowCount; i++) {
			LinearLayout row = (LinearLayout) board.getChildAt(i);
			int count = row.getChildCount();
			for (int j = 0; j < count; j++) {
				int index = i * 3 + j;
				View key = row.getChildAt(j);
				key.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), getKeyBitmap(index)));
				if (usesCustomBackground()) {
					int margin = keySize / 8;
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(keySize, keySize);
					lp.setMargins(margin, margin, margin, margin);
					key.setLayoutParams(lp);
					key.setOnClickListener(new KeyImageClickListener(this, index));
				}
			}
		}
	}

	/**
	 * 按键的图片：使用自定义图片时取用户选择的图片，没有选择时用背景
	 */
	private Bitmap getKeyBitmap(int index) {
		if (usesCustomBackground()) {
			Bitmap bitmap = editBean.loadButtonBitmap(index);
			if (bitmap != null) {
				keyBitmaps.add(bitmap);
				return bitmap;
			}
		}
		return getBackgroundBitmap();
	}

	/**
	 * 按键图片的保存路径
	 */
	final String getKeyImagePath(int index) {
		return new File(editBean.getCacheDir(), "key_" + index + ".jpg").getAbsolutePath();
	}

	/**
	 * 选好图片后记录按键的图片
	 */
	final void onKeyImagePicked(int index, String path) {
		editBean.setButtonPath(index, path);
		refreshView();
	}

	private void recycleKeyBitmaps() {
		for (Object bitmap : keyBitmaps) {
			if (!((Bitmap) bitmap).isRecycled()) {
				((Bitmap) bitmap).recycle();
			}
		}
		keyBitmaps.clear();
	}

	public void release() {
		recycleKeyBitmaps();
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			backgroundBitmap.recycle();
		}
		backgroundBitmap = null;
		editing[getLockMode()] = null;
	}

	protected int getLayoutId() {
		return R.layout(getContext(), "layout_editdiy_number_image");
	}

	protected boolean usesCustomBackground() {
		return true;
	}

	protected Bitmap getBackgroundBitmap() {
		if (backgroundBitmap == null) {
			backgroundBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable(getContext(), "lock_password_editmode_base_bg"));
		}
		return backgroundBitmap;
	}

	@Override
	public View getView() {
		return entryView;
	}

	@Override
	public int getHeight() {
		return ScreenResourceManager.dpToPx(getContext(), (float) 23);
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	@Override
	public void bind() {
		release();
	}
}
