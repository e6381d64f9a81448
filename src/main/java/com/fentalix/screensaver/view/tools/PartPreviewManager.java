/*
 * Builds and caches the preview data for a lock-screen part editor. The constructor reloads the
 * shared PasswordSkinManager with a skin name chosen by type, then runs, in a fixed order,
 * loadBitmaps, setupButtons, setupItems and fillDefaults. That order matters because setupButtons
 * calls applyPart, which copies the four shared bitmaps from loadBitmaps into each button loader
 * for types 2 and 4. One static instance is kept and rebuilt whenever a different type is
 * requested. onDestroy releases the editor and clears the cached instance, while refresh rebuilds
 * only the items.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.editor.PasswordSkinManager;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.ConnectionLine;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceButton;
import com.fentalix.tool.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class PartPreviewManager extends PreviewBase {
    /**
     * Type the cached instance was built with; getInstance compares it with the requested type to
     * decide whether to rebuild.
     */
    private static int cachedType;
    private static PartPreviewManager instance;
    private PasswordSkinManager editor;
    private Bitmap normalBitmap, selectedBitmap, errorBitmap, idleBitmap;
    private Context appContext;

    // Type 2 is the nine-point lock, 4 the number lock, 8 the voice button.
    private PartPreviewManager(Context context, int type) {
        super(type);
        appContext = context.getApplicationContext();
        editor = PasswordSkinManager.getInstance(context);
        int currentType = this.getType();
        // Only types 2 and 4 map to a skin name; any other type, such as 8, reloads the editor
        // with null.
        String skinName = currentType == 2
            ? "lock_password_nine"
            : (currentType == 4 ? "lock_password_number" : null);
        // The reload comes before any bitmap is read, so every part queried below comes from the
        // skin just chosen.
        editor.reload(context, skinName);
        loadBitmaps();
        setupButtons(currentType);
        setupItems(currentType);
        fillDefaults();
    }

    /**
     * Returns the cached instance unless none exists or the type differs. For example, asking for
     * 4 after 2 constructs a new manager and replaces the old reference.
     */
    public static PartPreviewManager getInstance(Context context, int type) {
        if (instance == null || cachedType != type) {
            instance = new PartPreviewManager(context, type);
            cachedType = type;
        }
        return instance;
    }

    /**
     * Clears only the static reference; unlike onDestroy, it leaves the editor unreleased.
     */
    public static void release() {
        instance = null;
    }

    /**
     * All four shared state bitmaps come from the editor's first part, and each one goes through
     * scaleBitmap with 130.0 for both dimensions.
     */
    private void loadBitmaps() {
        normalBitmap = editor.getOutLinePhotoBitmap(editor.getFirstPart(), -1, -1);
        normalBitmap = KeyboardFactory.scaleBitmap(normalBitmap, 130.0, 130.0);
        selectedBitmap = editor.getPartBitmap(editor.getFirstPart(), -1, -1);
        selectedBitmap = KeyboardFactory.scaleBitmap(selectedBitmap, 130.0, 130.0);
        errorBitmap = editor.getPartPressBitmap(editor.getFirstPart(), -1, -1);
        errorBitmap = KeyboardFactory.scaleBitmap(errorBitmap, 130.0, 130.0);
        idleBitmap = PasswordSkinManager.getShowMaskBitmap(editor.getFirstPart(), -1, -1);
        idleBitmap = KeyboardFactory.scaleBitmap(idleBitmap, 130.0, 130.0);
    }

    @Override
    public final void fillDefaults() {
        // Both default items take the last part with the same colour and size; the normal item
        // shows the part name and the selected item shows the part id.
        AssemblyPart part = editor.getLastPart();
        int color = 0;
        int fontSize = editor.getPartState(part);
        // A stored size of 0 falls back to 24.
        fontSize = fontSize == 0 ? 24 : fontSize;
        String sign = editor.getPartSign(part);
        // The colour stays 0 when the sign is null or exactly "#000000"; any other sign, such as
        // "#ff0000", is parsed by KeyboardFactory.
        color = sign == null || "#000000".equals(sign) ? color : KeyboardFactory.parseColor(sign);
        normalItem = new ResourceLoader();
        normalItem.setColor(color);
        normalItem.setSize(fontSize);
        normalItem.setText(editor.getPartName(part));
        normalItem.setTag(part);
        selectedItem = new ResourceLoader();
        selectedItem.setColor(color);
        selectedItem.setSize(fontSize);
        selectedItem.setText(editor.getPartId(part));
        selectedItem.setTag(part);
    }

    @Override
    public final void setupButtons(int type) {
        // Types 2 and 4 get one loader per PasswordButton in the current skin, type 8 gets exactly
        // two loaders tagged "fg" and "bg", and any other type leaves buttons as it was.
        if (type != 2 && type != 4) {
            if (type == 8) {
                buttons = new ArrayList<ResourceLoader>(2);
                int i = 0;
                while (i < 2) {
                    ResourceLoader btn = new ResourceLoader();
                    if (i == 0) {
                        btn.setTag("fg");
                        applyPart(btn);
                    } else {
                        btn.setTag("bg");
                        applyPart(btn);
                    }
                    buttons.add(btn);
                    ++i;
                }
            }
        } else {
            // This cast requires the editor's current skin to be a list of PasswordButton for
            // these types.
            ArrayList<PasswordButton> parts = (ArrayList<PasswordButton>) editor.getCurrentSkin();
            buttons = new ArrayList<ResourceLoader>();
            // Reloads idleBitmap the same way loadBitmaps does, before applyPart copies it into
            // every loader in the loop.
            idleBitmap = PasswordSkinManager.getShowMaskBitmap(editor.getFirstPart(), -1, -1);
            idleBitmap = KeyboardFactory.scaleBitmap(idleBitmap, 130.0, 130.0);
            Iterator<PasswordButton> iterator = parts.iterator();
            while (iterator.hasNext()) {
                AssemblyPart part = iterator.next();
                ResourceLoader loader = new ResourceLoader();
                loader.setTag(part);
                applyPart(loader);
                buttons.add(loader);
            }
        }
    }

    /**
     * For type 8, fills the first and second bitmaps according to the "fg" or "bg" tag, and a
     * loader with any other tag is left untouched. For every other type, the tag must be an
     * AssemblyPart: the loader receives the four shared bitmaps, its own part and press bitmaps
     * scaled with 130.0, and the part's name, colour and size.
     */
    public final void applyPart(ResourceLoader item) {
        if (this.getType() == 8) {
            VoiceButton button = (VoiceButton) editor.getCurrentSkin();
            if ("fg".equals(item.getTag())) {
                item.setFirstBitmap(editor.getPartBitmap(button, -1, -1));
                item.setSecondBitmap(editor.getPartPressBitmap(button, -1, -1));
            } else if ("bg".equals(item.getTag())) {
                // The background bitmaps are loaded only when the part type is "voice_button";
                // otherwise both are set to null.
                item.setFirstBitmap(button.getPartType().equals("voice_button")
                        ? PushUtils.loadBitmapSized(button.getBackGroundPictureNormal(), -1, -1) : null);
                item.setSecondBitmap(button.getPartType().equals("voice_button")
                        ? PushUtils.loadBitmapSized(button.getBackGroundPicturePress(), -1, -1) : null);
            }
        } else {
            AssemblyPart part = (AssemblyPart) item.getTag();
            item.setIdleBitmap(idleBitmap);
            item.setNormalBitmap(normalBitmap);
            item.setSelectedBitmap(selectedBitmap);
            item.setErrorBitmap(errorBitmap);
            item.setPartBitmap(KeyboardFactory.scaleBitmap(editor.getPartBitmap(part, -1, -1), 130.0, 130.0));
            item.setPressBitmap(KeyboardFactory.scaleBitmap(editor.getPartPressBitmap(part, -1, -1), 130.0, 130.0));
            item.setText(editor.getPartName(part));
            // The default colour here is #88ffffff rather than the 0 used in fillDefaults, and it
            // is kept for a null or "#000000" sign.
            int color = Color.parseColor("#88ffffff");
            String sign = editor.getPartSign(part);
            color = sign == null || "#000000".equals(sign) ? color : KeyboardFactory.parseColor(sign);
            item.setColor(color);
            int fontSize = editor.getPartState(part);
            item.setSize(fontSize == 0 ? 24 : fontSize);
        }
    }

    @Override
    public final void setupItems(int type) {
        // Type 4 builds one item, type 2 builds two, and type 8 builds three; any other type
        // leaves items unchanged.
        if (type == 4) {
            AssemblyPart part = editor.getFirstPart();
            Bitmap idle = PasswordSkinManager.getUnInputBitmap(part, -1, -1);
            // The input bitmap exists only when the first part is a PartOutLine; otherwise the
            // item's second bitmap is null.
            Bitmap input = part instanceof PartOutLine
                    ? PushUtils.loadBitmapSized(((PartOutLine) part).getInputImage(), -1, -1) : null;
            items = new ArrayList<ResourceLoader>(1);
            ResourceLoader item = new ResourceLoader();
            item.setFirstBitmap(idle);
            item.setSecondBitmap(input);
            items.add(item);
        } else if (type == 2) {
            AssemblyPart line = editor.getNineConnectionLine();
            // Both colours stay null unless the nine-point line's part type is "connection_line".
            // An item without a colour keeps whatever a fresh ResourceLoader holds.
            String normalColor = line.getPartType().equals("connection_line")
                    ? ((ConnectionLine) line).getLineNormalColor() : null;
            String wrongColor = line.getPartType().equals("connection_line")
                    ? ((ConnectionLine) line).getLineWrongColor() : null;
            items = new ArrayList<ResourceLoader>(2);
            int i = 0;
            while (i < 2) {
                ResourceLoader item = new ResourceLoader();
                // Item 0 carries the line's normal colour and item 1 its wrong colour.
                if (i == 0 && normalColor != null) {
                    item.setColor(KeyboardFactory.parseColor(normalColor));
                } else if (i == 1 && wrongColor != null) {
                    item.setColor(KeyboardFactory.parseColor(wrongColor));
                }
                items.add(item);
                ++i;
            }
        } else if (type == 8) {
            VoiceButton button = (VoiceButton) editor.getCurrentSkin();
            items = new ArrayList<ResourceLoader>(3);
            int i = 0;
            while (i < 3) {
                ResourceLoader item = new ResourceLoader();
                if (i == 0) {
                    // Item 0 scales its outline, voice and mask bitmaps with 300.0, larger than
                    // the 130.0 used for the buttons.
                    item.setNormalBitmap(KeyboardFactory.scaleBitmap(editor.getOutLinePhotoBitmap(editor.getFirstPart(), -1, -1), 300.0, 300.0));
                    item.setPartBitmap(KeyboardFactory.scaleBitmap(editor.getVoiceBitmap(-1, -1), 300.0, 300.0));
                    item.setIdleBitmap(KeyboardFactory.scaleBitmap(PasswordSkinManager.getShowMaskBitmap(editor.getFirstPart(), -1, -1), 300.0, 300.0));
                } else if (i == 1) {
                    // Item 1 uses the button's wait picture, falling back to a bundled drawable
                    // when the picture is missing or the part type is not "voice_button".
                    Bitmap wait = button.getPartType().equals("voice_button")
                            ? PushUtils.loadBitmapSized(button.getWaitPicture(), -1, -1) : null;
                    if (wait != null) {
                        item.setFirstBitmap(wait);
                    } else {
                        item.setFirstBitmap(BitmapFactory.decodeResource(appContext.getResources(), R.drawable(appContext, "mobvoi_speech_reconging")));
                    }
                } else if (i == 2) {
                    // Item 2 takes only frames 0 and 1 of the press animation, replacing either
                    // frame with a bundled drawable when it is null. Frames past 1 are ignored,
                    // and an empty list leaves the item without bitmaps.
                    ArrayList<Bitmap> press = editor.getPressAnimBitmaps(button, -1, -1);
                    int frame = 0;
                    while (frame < press.size()) {
                        Bitmap check = press.get(frame);
                        if (check != null) {
                            if (frame == 0) {
                                item.setFirstBitmap(check);
                            } else if (frame == 1) {
                                item.setSecondBitmap(check);
                            }
                        } else if (frame == 0) {
                            item.setFirstBitmap(BitmapFactory.decodeResource(appContext.getResources(), R.drawable(appContext, "mobvoi_live_circle")));
                        } else if (frame == 1) {
                            item.setSecondBitmap(BitmapFactory.decodeResource(appContext.getResources(), R.drawable(appContext, "mobvoi_ring")));
                        }
                        ++frame;
                    }
                }
                items.add(item);
                ++i;
            }
        }
    }

    @Override
    public final void onRefresh() {
        loadBitmaps();
        super.onRefresh();
    }

    @Override
    public final void onDestroy() {
        // Clearing instance makes the next getInstance construct a fresh manager, which reloads
        // the editor.
        super.onDestroy();
        editor.release();
        instance = null;
    }

    /**
     * Rebuilds only the items for the current type; the buttons and default items keep what they
     * already hold.
     */
    public final void refresh() {
        setupItems(this.getType());
    }

    public final PasswordSkinManager getEditor() {
        return editor;
    }
}
