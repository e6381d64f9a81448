package com.fentalix.screensaver.tools.music;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Plays the songs of the device's music library, one after another.
 */
public final class MusicPlayerManager implements MediaPlayer.OnCompletionListener {
	private static MusicPlayerManager instance = null;
	private Context context;
	private ArrayList paths;
	private ArrayList titles;
	private int current = 0;
	private MediaPlayer player;

	private MusicPlayerManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static MusicPlayerManager getInstance(Context context) {
		if (instance == null) {
			instance = new MusicPlayerManager(context);
		}
		return instance;
	}

	private void loadSongs() {
		paths = new ArrayList();
		titles = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE },
					MediaStore.Audio.Media.IS_MUSIC + "!=0", null, MediaStore.Audio.Media.TITLE);
			while (cursor != null && cursor.moveToNext()) {
				paths.add(cursor.getString(0));
				titles.add(cursor.getString(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (current >= paths.size()) {
			current = 0;
		}
	}

	private boolean hasSongs() {
		if (paths == null) {
			loadSongs();
		}
		return !paths.isEmpty();
	}

	public final String getTitle() {
		return hasSongs() ? (String) titles.get(current) : "";
	}

	public final boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public final void playOrPause() {
		if (isPlaying()) {
			player.pause();
		} else if (player != null) {
			player.start();
		} else {
			play(current);
		}
	}

	public final void next() {
		if (hasSongs()) {
			play((current + 1) % paths.size());
		}
	}

	public final void previous() {
		if (hasSongs()) {
			play((current - 1 + paths.size()) % paths.size());
		}
	}

	private void play(int index) {
		stop();
		if (!hasSongs()) {
			return;
		}
		current = index;
		try {
			player = new MediaPlayer();
			player.setDataSource((String) paths.get(current));
			player.setOnCompletionListener(this);
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
			stop();
		}
	}

	private void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		next();
	}

	/**
	 * The card holding the songs is gone: playing stops and the list is read again next time.
	 */
	public final void onMediaEject() {
		stop();
		paths = null;
		titles = null;
	}

	/**
	 * The library is being scanned again, so the list is read again next time.
	 */
	public final void onMediaScanStarted() {
		paths = null;
		titles = null;
	}
}
