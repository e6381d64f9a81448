package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.lf.view.tools.imagecache.BitmapCallback;

/**
 * Builds the password widgets of one type (0 nine-grid, 1 number, 2 voice) and saves the edited
 * skin.
 */
public final class KeyboardFactory
{
    private KeyboardFactory()
    {
    }

    /**
     * The preview type of a widget type: 0 is 2, 1 is 4 and 2 is 8.
     */
    static int previewType(int type)
    {
        return 2 << type;
    }

    /**
     * The key grid alone, as the skin editors show it.
     */
    public static Keyboard createKeyboard(Context context, int type)
    {
        return new Keyboard(context, type);
    }

    /**
     * The whole keyboard with prompt, keys and bottom panel, as the lock screen shows it.
     */
    public static PasswordKeyboard create(Context context, int type)
    {
        return new PasswordKeyboard(context, type);
    }

    public static Tipboard createTipboard(Context context, int type)
    {
        return new Tipboard(context, type);
    }

    /**
     * Writes the edited skin of the editor; the callback gets the result status on the main
     * thread.
     */
    public static void commit(Context context, BitmapCallback callback)
    {
        AssemblyEditorManager.getInstance(context).createSkinAsync(context,
                new SkinCommitListener(callback));
    }

    /**
     * Null stays null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double width, double height)
    {
        if (bitmap == null)
        {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
    }

    public static int parseColor(String color)
    {
        return Color.parseColor(color);
    }

    /**
     * "#aarrggbb" as the skin files store colours.
     */
    static String toColorString(int color)
    {
        return String.format("#%08x", color);
    }
}
