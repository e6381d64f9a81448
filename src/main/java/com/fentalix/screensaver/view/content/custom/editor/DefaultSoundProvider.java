/*
 * Supplies unlock-sound lists, online or local, from AssemblyCache and makes sure a built-in
 * default sound is at the front of each list. A process-wide singleton keeps the first Context it
 * was given, and createDefaultSound uses that Context to resolve the DIY directory.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.content.Context;
import android.util.Log;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.ScreenSound;

import java.util.ArrayList;

/**
 * <div>
 * 解锁铃音列表，保证其中含有默认铃音</div>
 */
public final class DefaultSoundProvider {

	private static DefaultSoundProvider instance;

	private Context context;

	private DefaultSoundProvider(Context context) {
		this.context = context;
	}

	private ScreenSound createDefaultSound() {
		ScreenSound sound = new ScreenSound();
		sound.setId("diy_default_sound");
		sound.setResourceName("默认解锁铃音");
		sound.setResourcePath(ResourcePaths.getDiyDir(context) + "screen_sound/" + "unlock.mp3");
		return sound;
	}

	/**
	 * The first Context passed is the one kept; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static DefaultSoundProvider getInstance(Context context) {
		if (instance == null) {
			instance = new DefaultSoundProvider(context);
		}
		return instance;
	}

	public final ArrayList getSounds(String sound) {
		AssemblyDownloader.getInstance();
		ArrayList result = AssemblyCache.getInstance().getOnlineAssemblies(sound);
		// lastIndexOf compares with equals, so a freshly built default counts as present only if
		// ScreenSound's equals matches it to an entry already in the list. Otherwise the default
		// is inserted at index 0.
		if (result.lastIndexOf(createDefaultSound()) == -1) {// 如果没有默认的
			result.add(0, createDefaultSound());
		}
		return result;
	}
	
	//获取本地的解锁铃音
    public final ArrayList getLocalSounds(String path){
        AssemblyDownloader.getInstance();
        ArrayList list=AssemblyCache.getInstance().getLocalAssemblies(path);
        if (list.lastIndexOf(createDefaultSound()) == -1) {// 如果没有默认的
			list.add(0, createDefaultSound());
		}
        Log.d("ceshi", "本地数据这时候有多少个--->"+list.size());
        return list ;
    }
}
