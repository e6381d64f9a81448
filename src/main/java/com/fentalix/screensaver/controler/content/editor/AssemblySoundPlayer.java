package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.media.MediaPlayer;

import com.fentalix.screensaver.controler.tools.DownloadListener;

/**
 * Plays one sound file at a time for AssemblyLoader. isReady() is true while a sound plays. When
 * it ends the player is released and the listener gets (path, AssemblyLoader.RUN_SUCCESS); a file
 * that cannot be played gives LOAD_ERROR, an error during playback RUN_ERROR.
 */
final class AssemblySoundPlayer
{
	private MediaPlayer	player;

	AssemblySoundPlayer(Context context)
	{
	}

	final void load(Context context, final String path, final DownloadListener listener)
	{
		release();
		player = new MediaPlayer();
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			public void onCompletion(MediaPlayer mp)
			{
				release();
				if (listener != null)
					listener.onResult(path, AssemblyLoader.RUN_SUCCESS);
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener()
		{
			public boolean onError(MediaPlayer mp, int what, int extra)
			{
				release();
				if (listener != null)
					listener.onResult(path, AssemblyLoader.RUN_ERROR);
				return true;
			}
		});
		try
		{
			player.setDataSource(path);
			player.prepare();
			player.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			release();
			if (listener != null)
				listener.onResult(path, AssemblyLoader.LOAD_ERROR);
		}
	}

	final boolean isReady()
	{
		return player != null;
	}

	final void release()
	{
		if (player != null)
		{
			try
			{
				player.stop();
			}
			catch (IllegalStateException e)
			{
			}
			player.release();
			player = null;
		}
	}
}
