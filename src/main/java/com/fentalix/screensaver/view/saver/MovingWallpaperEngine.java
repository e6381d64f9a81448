/*
 * Live wallpaper engine that draws one bitmap, loaded from the path ResourcePaths returns,
 * stretched into a screen rectangle sized through DisplayScaler. onCreate builds the paints, the
 * scaler and the rectangle, loads the bitmap and registers a receiver for the
 * "screen_moving_wallpaper_setting" action. loadWallpaper decodes, records the bitmap bounds and
 * draws a frame. Launcher scrolling moves the rectangle sideways through onOffsetsChanged.
 * onDestroy unregisters the receiver and recycles the bitmap.
 */
package com.fentalix.screensaver.view.saver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.ResourcePaths;

public final class MovingWallpaperEngine extends WallpaperService.Engine
{
	private Paint bitmapPaint;
	private Bitmap wallpaperBitmap;
	private Paint clearPaint;
	private LiveWallpaperService service;
	private BroadcastReceiver screenReceiver;
	private RectF screenRect;
	private DisplayScaler scaler;
	private Rect bitmapRect;

	public MovingWallpaperEngine(final LiveWallpaperService service)
	{
		// The engine is an inner class of WallpaperService, so it must be built with the enclosing
		// service instance.
		service.super();
		this.clearPaint = new Paint();
		this.bitmapPaint = new Paint();
		// The receiver is only created here; it is registered in onCreate and unregistered in
		// onDestroy, so those two calls must stay paired.
		this.screenReceiver = new LiveWallpaperEngine(this);
		this.service = service;
	}

	private void drawFrame()
	{
		// lockCanvas can return null while the surface is not ready; in that case the frame is
		// skipped and nothing is posted.
		final Canvas lockCanvas = this.getSurfaceHolder().lockCanvas();
		if (lockCanvas != null)
		{
			// clearPaint uses PorterDuff CLEAR mode, set in onCreate, so this wipes the previous
			// frame to transparent before the bitmap is drawn.
			lockCanvas.drawPaint(this.clearPaint);
			if (this.wallpaperBitmap != null)
			{
				Rect rect = this.bitmapRect;
				RectF screenRect = this.screenRect;
				// The full bitmap bounds are mapped onto screenRect, so the image is stretched to
				// the scaled screen size at its current horizontal offset.
				lockCanvas.drawBitmap(this.wallpaperBitmap, rect, screenRect, this.bitmapPaint);
			}
			this.getSurfaceHolder().unlockCanvasAndPost(lockCanvas);
		}
	}

	final void loadWallpaper()
	{
		Context applicationContext = this.service.getApplicationContext();
		String wallpaperPath = ResourcePaths.getWallpaperPath(applicationContext);
		if (wallpaperPath != null)
		{
			if (this.wallpaperBitmap != null)
			{
				this.wallpaperBitmap.recycle();
			}
			// When the rectangle is not yet known or is at least 1440 wide, the load passes -1, -1
			// instead of a size; otherwise it asks for the rectangle's width and height, for
			// example 1080 by 1920.
			if (this.screenRect == null || this.screenRect.width() >= 1440.0f)
			{
				this.wallpaperBitmap = PushUtils.loadBitmapSized(wallpaperPath, -1, -1);
			}
			else
			{
				this.wallpaperBitmap = PushUtils.loadBitmapSized(wallpaperPath, (int) this.screenRect.width(), (int) this.screenRect.height());
			}
			if (this.wallpaperBitmap != null)
			{
				if (this.bitmapRect == null)
				{
					// bitmapRect is created once and reused on later reloads, always covering the
					// whole decoded bitmap.
					this.bitmapRect = new Rect(0, 0, this.wallpaperBitmap.getWidth(), this.wallpaperBitmap.getHeight());
				}
				else
				{
					this.bitmapRect.set(0, 0, this.wallpaperBitmap.getWidth(), this.wallpaperBitmap.getHeight());
				}
				this.drawFrame();
			}
		}
	}

	@Override
	public final void onCreate(final SurfaceHolder surfaceHolder)
	{
		super.onCreate(surfaceHolder);
		this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		this.scaler = new DisplayScaler(this, this.service.getApplicationContext());
		// The scaler must exist, and screenRect must be set, before loadWallpaper runs, because
		// loading reads screenRect to choose the decode size.
		this.scaler.setStandardSize(800, 960);
		final int scaleHeight = this.scaler.scaleHeight(800);
		final int scaleWidth = this.scaler.scaleWidth(960);
		this.screenRect = new RectF(0, 0, scaleWidth, scaleHeight);
		this.loadWallpaper();
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("screen_moving_wallpaper_setting");
		this.service.registerReceiver(this.screenReceiver, intentFilter);
	}

	@Override
	public final void onDestroy()
	{
		// The receiver is unregistered before the bitmap is recycled and before the superclass
		// tears down.
		this.service.unregisterReceiver(this.screenReceiver);
		if (this.wallpaperBitmap != null)
		{
			this.wallpaperBitmap.recycle();
			this.wallpaperBitmap = null;
		}
		super.onDestroy();
	}

	@Override
	public final void onOffsetsChanged(final float xOffset, float yOffset, final float xOffsetStep, final float yOffsetStep, final int xPixelOffset, final int yPixelOffset)
	{
		super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		// The old offset is removed before the new one is applied, so the rectangle moves by the
		// net change rather than piling up: from an offset of 30 to 50 it shifts by -30 then +50,
		// a net +20.
		this.screenRect.offset(-this.scaler.getOffset(), 0.0f);
		this.scaler.setOffset(xOffset);
		this.screenRect.offset(this.scaler.getOffset(), 0.0f);
		this.drawFrame();
	}
}
