/*
 * Activity that lets the user pick a gallery image, place it under a mask overlay, and capture the
 * masked region. onCreate prepares the mask, either from editor-supplied mask and frame folders or
 * through the mask view's loadScreenshot. It attaches the save and touch listeners, which all
 * receive this activity, and launches the picker with request code 141024. onActivityResult
 * resolves the picked file path, decodes the image downscaled to fit the screen, and centers and
 * rotates it by its EXIF orientation through the shared matrix m. captureScreen,
 * getMaskedScreenshot and saveBitmap produce the masked image and write it as a PNG.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.view.content.userdefind.view.ScreenshotMaskView;
import com.fentalix.tool.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 
 * 类描述： 截屏
 * 
 */
public class ScreenshotActivity extends Activity {

	/**
	 * Image matrix shown by imageView. postTranslate and postRotate add to what it already holds,
	 * and onActivityResult never resets it.
	 */
	Matrix m = new Matrix();
	Matrix savem = new Matrix();
	PointF startPoint = new PointF();
	PointF mPoint = new PointF();
	float len;
	/**
	 * 是否是拖动
	 */
	boolean isDrag = false;
	/**
	 * 是否是缩放
	 */
	boolean isZoom = false;
	/**
	 * 手势模式：0 未定，2 缩放，3 旋转
	 */
	int rotationDegrees;
	float touchX0, touchX1, touchY0, touchY1;

	void setTouchX0(float x) {
		touchX0 = x;
	}

	void setTouchX1(float x) {
		touchX1 = x;
	}

	void setTouchY0(float y) {
		touchY0 = y;
	}

	void setTouchY1(float y) {
		touchY1 = y;
	}
	/**
	 * Display size in pixels, filled in onCreate before the picker is launched. onActivityResult
	 * needs it for downscaling and centering.
	 */
	int screenWidth, screenHeight;

	private ImageView imageView;
	private Bitmap bitmap;
	Bitmap maskBitmap;
	/**
	 * Overlay whose mask size sets the crop in getMaskedScreenshot. It is hidden there before each
	 * capture.
	 */
	ScreenshotMaskView maskview;
	/**
	 * Taken from the save_location intent extra in onCreate; it is null when the extra is absent.
	 */
	String saveLocation;
	private RelativeLayout bottomBtAll, bottomBtOne;
	int transX = 0;

	/**
	 * Copies the decor view's drawing cache and crops off the status bar band. The band height is
	 * the top of the visible display frame, and the crop spans the display width and the display
	 * height minus that band. For example, a 1080x1920 display with a 72 px band gives a 1080x1848
	 * crop starting at y=72. If the crop throws, for example because the cache is smaller than the
	 * display, the whole cache is passed to createBitmap instead.
	 */
	final Bitmap captureScreen() {
		View cv = getWindow().getDecorView();

		cv.setDrawingCacheEnabled(true);
		cv.buildDrawingCache();
		Bitmap bmp = cv.getDrawingCache();
		// 获取状态栏高度
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;

		int width = getWindowManager().getDefaultDisplay().getWidth();

		try {
			bmp = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
		} catch (Exception e) {
			bmp = Bitmap.createBitmap(bmp);
		}
		cv.destroyDrawingCache();
		return bmp;
	}

	/**
	 * 隐藏遮罩后截屏，截取屏幕中间遮罩大小的区域；有遮罩图时按遮罩图形状裁剪
	 */
	Bitmap getMaskedScreenshot() {
		// The overlay is hidden before capturing so that it does not appear in the grabbed pixels.
		maskview.setVisibility(View.GONE);
		Bitmap screen = captureScreen();
		int maskWidth = maskview.getMaskWidth();
		int maskHeight = maskview.getMaskHeight();
		// The crop is centered. For a 1080x1848 capture and a 600x800 mask, the origin is (240,
		// 524). A mask larger than the capture gives a negative origin, and createBitmap throws.
		Bitmap cropped = Bitmap.createBitmap(screen, (screen.getWidth() - maskWidth) / 2, (screen.getHeight() - maskHeight) / 2,
				maskWidth, maskHeight);
		Bitmap result;
		if (maskBitmap != null) {
			Bitmap mask = maskBitmap;
			result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			Paint paint = new Paint();
			paint.setDither(true);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			canvas.drawBitmap(cropped, 0.0F, 0.0F, paint);
			// 只保留遮罩不透明部分
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			// The mask is stretched over the whole crop, so its own size does not need to match.
			// With DST_IN, each crop pixel keeps its color scaled by the mask's alpha at that
			// spot.
			canvas.drawBitmap(mask, new Rect(0, 0, mask.getWidth(), mask.getHeight()),
					new RectF(0.0F, 0.0F, cropped.getWidth(), cropped.getHeight()), paint);
		} else {
			// Without a mask image, the plain rectangular crop is returned.
			result = cropped;
		}
		return result;
	}

	/**
	 * Creates the parent directory from everything before the last '/', then writes the bitmap as
	 * a PNG, where the quality value 90 is ignored because PNG is lossless. A path without '/'
	 * makes lastIndexOf return -1, and substring throws. Write failures are only printed, so
	 * callers get no signal.
	 */
	void saveBitmap(String path, Bitmap bmp) {
		File dir = new File(path.substring(0, path.lastIndexOf("/")));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(path);
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the file exists. It returns false for a missing file and for any
	 * exception while checking, such as a null path making the File constructor throw.
	 */
	public boolean fileIsExists(String filePath) {
		boolean existence = false;
		try {
			File f = new File(filePath);
			if (f.exists()) {
				existence = true;
			}
		} catch (Exception e) {
			existence = false;
		}
		return existence;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful pick with data goes on. A cancel, or any other request code, finishes
		// the activity, so backing out of the picker closes this screen.
		if (requestCode == 141024 && resultCode == RESULT_OK && data != null) {
			// step 1.选择图片后取得图片的全路径
			Uri mImageCaptureUri = data.getData();
			final String[] filePathColumn = { MediaStore.Images.Media.DATA };
			String picturePath = "";
			// file URIs already carry the path. Any other URI is resolved through the MediaStore
			// DATA column.
			if (mImageCaptureUri.toString().startsWith("file")) {
				picturePath = mImageCaptureUri.getPath();
			} else {
				// 在onActivityResult回调方法中处理选择后的图片,
				// Let's read picked image data - its URI
				Cursor cursor = getContentResolver().query(mImageCaptureUri, filePathColumn, null, null, null);
				// Move to first row
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				// If getString returns null, fileIsExists returns false and the picker is opened
				// again.
				picturePath = cursor.getString(columnIndex);
				cursor.close();
			}

			// step 2.图片不存在时提示并重新选择
			if (!fileIsExists(picturePath)) {
				Toast.makeText(this, "图片不存在，请重新选择。", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Relaunching with the same request code sends the next pick back into this
				// method.
				startActivityForResult(intent, 141024);
			} else {
				// step 3.先获取图片大小，超出屏幕时缩小
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(picturePath, options);
				boolean isReSize = false;
				float ratex = 0f, ratey = 0f;
				// An image wider than the screen is scaled to 90% of the screen width, with its
				// height scaled by the same ratio. For example, 2000x3000 on a 1080x1920 screen
				// gives ratex 0.486 and a size of 972x1458. The changed outWidth and outHeight
				// only feed the checks; the real decode sets them again.
				if (options.outWidth > screenWidth) {
					isReSize = true;
					ratex = (float) (screenWidth * 0.9 / options.outWidth);
					options.outHeight = (int) (options.outHeight * ratex);
					options.outWidth = (int) (screenWidth * 0.9);
				}

				// The height check uses the height already scaled by width, so the two ratios
				// compound. For example, 4000x8000 becomes 972x1944, which is still too tall, so
				// ratey = 1728/1944 ≈ 0.889 and the final size is 864x1728.
				if (options.outHeight > screenHeight) {
					isReSize = true;
					ratey = (float) (screenHeight * 0.9 / options.outHeight);
					options.outWidth = (int) (options.outWidth * ratey);
					options.outHeight = (int) (screenHeight * 0.9);
				}

				if (isReSize) {
					// step 4.inSampleSize 取总缩放比例的倒数
					float rate = (ratex > 0 ? ratex : 1f) * (ratey > 0 ? ratey : 1f);
					// The cast truncates, so the decoded image can be larger than the 90% target.
					// A rate of 0.486 gives inSampleSize 2, and a 2000x3000 file decodes to
					// 1000x1500. A rate of 0.216 gives 4.
					options.inSampleSize = (int) (1 / rate);
					options.inPurgeable = true;
					options.inInputShareable = true;
				}
				// This must be cleared before the real decode, or decodeFile would again only fill
				// in the bounds and return no pixels.
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(picturePath, options);
				imageView.setImageBitmap(bitmap);

				// step 5.读取图片exif信息，是否需要为有旋转
				ExifInterface exif = null;
				try {
					exif = new ExifInterface(picturePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// This local hides the field of the same name, so the field's value is not changed
				// here.
				int rotationDegrees = 0;
				if (exif != null) {
					int option = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
					// Only the three plain rotation tags map to an angle. Flipped, undefined and
					// all other values give 0.
					switch (option) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						rotationDegrees = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						rotationDegrees = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						rotationDegrees = 270;
						break;
					default:
						rotationDegrees = 0;
						break;
					}
				}

				// Centers the bitmap on the screen. A 1000x1500 bitmap on a 1080x1920 screen gets
				// a translation of (40, 210), and integer division drops odd halves. Because m
				// keeps its earlier transforms, a second pick adds to them.
				m.postTranslate((screenWidth / 2 - bitmap.getWidth() / 2), screenHeight / 2 - bitmap.getHeight() / 2);
				imageView.setImageMatrix(m);

				if (rotationDegrees != 0) {
					// The pivot is the screen center, which after centering is also the image
					// center, so the image turns in place.
					m.postRotate(rotationDegrees, screenWidth / 2, screenHeight / 2);
					imageView.setImageMatrix(m);
				}
			}
		} else {
			ScreenshotActivity.this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "activity_screenshot"));
		imageView = (ImageView) findViewById(R.id(this, "will_be_screenshot_image"));
		bottomBtAll = (RelativeLayout) findViewById(R.id(this, "bottom_bt_all"));
		bottomBtOne = (RelativeLayout) findViewById(R.id(this, "bottom_bt_one"));

		maskview = (ScreenshotMaskView) findViewById(R.id(this, "maskview"));
		// In editor mode each extra names a folder, and the first name File.list returns is used
		// as the mask image and as the frame image. File.list gives no guaranteed order, so a
		// folder holding several files yields whichever comes first.
		if (getIntent().getBooleanExtra("isUseEditorBitmap", false)) {
			String maskUrl = getIntent().getStringExtra("editor_mask");
			String thumbUrl = getIntent().getStringExtra("editor_frame");
			File f = new File(maskUrl);
			String iconPath = maskUrl + "/" + f.list()[0];
			maskBitmap = BitmapFactory.decodeFile(iconPath);
			f = new File(thumbUrl);
			String framePath = thumbUrl + "/" + f.list()[0];
			Bitmap b = BitmapFactory.decodeFile(framePath);
			maskview.setBitmaps(maskBitmap, b);
		} else {
			// maskBitmap stays null on this path, so getMaskedScreenshot returns the rectangular
			// crop without clipping it to a shape.
			maskview.loadScreenshot();
		}

		bottomBtOne.setOnClickListener(new ScreenshotSaveOneClickListener(this));
		bottomBtAll.setOnClickListener(new ScreenshotSaveMoreClickListener(this));
		WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The screen size is read before the picker is launched below, so onActivityResult can use
		// it.
		screenWidth = m.getDefaultDisplay().getWidth();
		screenHeight = m.getDefaultDisplay().getHeight();

		saveLocation = getIntent().getStringExtra("save_location");
		String number = getIntent().getStringExtra("number");
		// The value one hides the save-all button, leaving only the single-save button.
		if (number != null && number.equals("one")) {
			bottomBtAll.setVisibility(View.GONE);
		}

		String function = getString(R.string(this, "module_edit"));
		String entry = getString(R.string(this, "edit_passwordskin"));
		String action = getString(R.string(this, "module_edit_screenshot"));
		DataCollector.getInstance(this).recordEvent(function, entry, action);

		imageView.setOnTouchListener(new ScreenshotTouchListener(this));

		// The picker is opened only on a fresh start, not when the activity is recreated from
		// saved state.
		if (savedInstanceState == null) {
			// 打开相册
			Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 141024);
		}
	}

	/**
	 * Releases the mask view's images, the picked bitmap and maskBitmap. maskBitmap is also handed
	 * to the mask view, so the isRecycled checks stop a second recycle if it was already freed.
	 */
	@Override
	protected void onDestroy() {
		maskview.recycleMask();
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		}
		if (maskBitmap != null) {
			if (!maskBitmap.isRecycled()) {
				maskBitmap.recycle();
			}
		}
		maskBitmap = null;
		super.onDestroy();
	}
}
