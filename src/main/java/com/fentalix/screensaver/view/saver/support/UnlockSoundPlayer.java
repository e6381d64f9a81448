/*
 * Plays the unlock sound from one reusable SoundPool, and loadSound must run before play because
 * the pool is null until then. loadSound picks the resource directory's unlock.mp3 when the
 * "screen_unlock_voice" setting is true and otherwise the path PushUtils returns. When that file
 * is missing or empty, it falls back to the bundled asset.
 */
package com.fentalix.screensaver.view.saver.support;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.util.Log;

import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.tools.BitmapCache;

import java.io.File;
import java.io.IOException;

public final class UnlockSoundPlayer
{
  private static UnlockSoundPlayer instance;
  private Context context;
  private SoundPool soundPool;
  private int soundId;

  private UnlockSoundPlayer(Context context)
  {
    this.context = context.getApplicationContext();
  }

  public static UnlockSoundPlayer getInstance(Context context)
  {
    if (instance == null) {
      instance = new UnlockSoundPlayer(context);
    }
    return instance;
  }

  public final void play()
  {
    // Full volume on both channels, priority 1, no loop, normal rate.
    this.soundPool.play(this.soundId, 1.0F, 1.0F, 1, 0, 1.0F);
  }

  public final void loadSound(String resourceDir)
  {
    if (this.soundPool != null) {
      this.soundPool.release();
    }
    // The old pool is released before being replaced; 3 is AudioManager.STREAM_MUSIC and 4 is the
    // maximum number of simultaneous streams.
    this.soundPool = new SoundPool(4, 3, 100);
    File file;
    if (SettingsStore.getInstance(this.context).getBoolean("screen_unlock_voice"))
    {
      Log.i("test", "当前是默认音效");
      file = BitmapCache.getInstance().getFile("unlock.mp3", resourceDir);
    }
    else
    {
      Log.i("test", "当前是指定音效");
      file = new File(PushUtils.getUnlockSoundPath(this.context));
    }
    if ((file != null) && (file.exists()) && (file.length() > 0L))
    {
      // SoundPool loads asynchronously, so a play right after this may be silent until loading
      // finishes.
      this.soundId = this.soundPool.load(file.getAbsolutePath(), 1);
    }
    else
    {
      // fall back to the sound bundled in the assets
      try
      {
        AssetFileDescriptor descriptor = this.context.getAssets().openFd("unlock.mp3");
        if (descriptor != null) {
          this.soundId = this.soundPool.load(descriptor, 1);
          descriptor.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }
}
