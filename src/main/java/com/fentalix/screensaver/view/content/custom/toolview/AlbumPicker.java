package com.fentalix.screensaver.view.content.custom.toolview;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.editor.EditorBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 相册选择：列出手机里的图片，选中的图片裁剪成原图片的大小，保存到编辑项的值（图片路径），再通知编辑器
 */
public final class AlbumPicker implements AdapterView.OnItemClickListener {

	private EditBean bean;
	private EditorBean listener;
	private Context context;
	private Dialog dialog;
	/** 图片的id */
	private ArrayList ids = new ArrayList();
	/** 图片的路径 */
	private ArrayList paths = new ArrayList();

	public AlbumPicker(EditBean bean, EditorBean listener, Context context) {
		this.bean = bean;
		this.listener = listener;
		this.context = context;
	}

	/**
	 * 显示相册
	 */
	public final void show() {
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA },
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ids.add(cursor.getLong(0));
				paths.add(cursor.getString(1));
			}
			cursor.close();
		}
		GridView grid = new GridView(context);
		grid.setNumColumns(3);
		int spacing = ScreenResourceManager.dpToPx(context, 4);
		grid.setHorizontalSpacing(spacing);
		grid.setVerticalSpacing(spacing);
		grid.setAdapter(new ThumbnailAdapter());
		grid.setOnItemClickListener(this);
		dialog = new Dialog(context);
		dialog.setContentView(grid);
		dialog.show();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		dialog.dismiss();
		if (savePicture((String) paths.get(position))) {
			listener.update(bean);
		}
	}

	/**
	 * 把选中的图片按原图片的宽高比居中裁剪、缩放后保存到编辑项的路径
	 */
	private boolean savePicture(String source) {
		File target = new File(bean.getValue());
		int width;
		int height;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		if (target.exists()) {
			BitmapFactory.decodeFile(target.getAbsolutePath(), options);
			width = options.outWidth;
			height = options.outHeight;
		} else {
			width = 0;
			height = 0;
		}
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(source, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return false;
		}
		// 没有原图片时保持选中图片的宽高比，长边不超过800
		if (width <= 0 || height <= 0) {
			float scale = Math.min(1f, 800f / Math.max(options.outWidth, options.outHeight));
			width = (int) (options.outWidth * scale);
			height = (int) (options.outHeight * scale);
		}
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap picture = BitmapFactory.decodeFile(source, options);
		if (picture == null) {
			return false;
		}
		// 按目标宽高比取中间部分
		float ratio = Math.max((float) width / picture.getWidth(), (float) height / picture.getHeight());
		int cropWidth = Math.min(picture.getWidth(), (int) (width / ratio));
		int cropHeight = Math.min(picture.getHeight(), (int) (height / ratio));
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		Bitmap result = Bitmap.createBitmap(picture, (picture.getWidth() - cropWidth) / 2,
				(picture.getHeight() - cropHeight) / 2, cropWidth, cropHeight, matrix, true);
		boolean saved = false;
		try {
			target.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(target);
			saved = result.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (result != picture) {
			result.recycle();
		}
		picture.recycle();
		return saved;
	}

	/**
	 * 相册缩略图
	 */
	private final class ThumbnailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return ids.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return (Long) ids.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				imageView = new ImageView(context);
				int size = ScreenResourceManager.dpToPx(context, 96);
				imageView.setLayoutParams(new GridView.LayoutParams(size, size));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				imageView = (ImageView) convertView;
			}
			imageView.setImageBitmap(MediaStore.Images.Thumbnails.getThumbnail(
					context.getContentResolver(), (Long) ids.get(position),
					MediaStore.Images.Thumbnails.MINI_KIND, null));
			return imageView;
		}
	}
}
