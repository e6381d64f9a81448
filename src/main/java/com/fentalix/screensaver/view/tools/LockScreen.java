package com.fentalix.screensaver.view.tools;

import com.fentalix.view.tools.anim.AnimContext2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The display settings of a theme's lock modules (width: the module's width): the cfg.json (btn_text, text_color,
 * text_halo_color, nine_track_color) that the lock editor writes into
 * &lt;lock folder&gt;/display.
 */
public final class LockScreen
{
    private static final String NINE_LOCK_FOLDER = "unlock_nine";
    private static final String NUMBER_LOCK_FOLDER = "unlock_number";

    private final AnimContext2 parent;
    private final int width;
    private JSONObject nineConfig = new JSONObject();
    private JSONObject numberConfig = new JSONObject();

    private LockScreen(AnimContext2 parent, int width)
    {
        this.parent = parent;
        this.width = width;
    }

    public static LockScreen create(AnimContext2 parent, int width)
    {
        LockScreen lockScreen = new LockScreen(parent, width);
        lockScreen.refresh();
        return lockScreen;
    }

    public static String getNineLockFolder()
    {
        return NINE_LOCK_FOLDER;
    }

    public static String getNumberLockFolder()
    {
        return NUMBER_LOCK_FOLDER;
    }

    public JSONObject getNineConfig()
    {
        return nineConfig;
    }

    public JSONObject getNumberConfig()
    {
        return numberConfig;
    }

    /**
     * Reads the settings of both lock folders again from the theme; a folder without cfg.json
     * gives empty settings.
     */
    public void refresh()
    {
        nineConfig = readConfig(NINE_LOCK_FOLDER);
        numberConfig = readConfig(NUMBER_LOCK_FOLDER);
    }

    private JSONObject readConfig(String lockFolder)
    {
        File file = parent.getFile(File.separator + "cfg.json", lockFolder + File.separator + "display");
        JSONObject read = new JSONObject();
        if (file != null && file.exists())
        {
            StringBuilder text = new StringBuilder();
            try
            {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null)
                    text.append(line);
                reader.close();
                read = new JSONObject(text.toString());
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return read;
    }
}
