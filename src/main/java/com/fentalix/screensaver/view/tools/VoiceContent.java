package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.lf.mm.control.money.PushUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The voice password as the lock screen shows it: the owner's photo cut to the skin outline
 * (foreground), or the waiting picture while there is no photo (background). A tap takes a new
 * photo.
 */
public class VoiceContent extends FrameLayout
{
    PartPreviewManager previewManager;
    View fgView;
    View bgView;

    public VoiceContent(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        previewManager = PartPreviewManager.getInstance(context, KeyboardFactory.previewType(2));
        bgView = new View(context);
        addView(bgView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        fgView = new View(context);
        addView(fgView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Item 0 holds the photo layers, item 1 the waiting picture.
        ArrayList<ResourceLoader> items = previewManager.getItems();
        ResourceLoader photo = items.get(0);
        if (photo.getPartBitmap() != null)
        {
            applyPart(photo);
            fgView.setBackgroundDrawable(new BitmapDrawable(getResources(), photo.getCompositeBitmap()));
        }
        else
        {
            bgView.setBackgroundDrawable(new BitmapDrawable(getResources(), items.get(1).getFirstBitmap()));
        }
        setOnClickListener(new VoicePhotoClickListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Square, as wide as it may be.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Fits the photo of a layer item to the size of its mask, so that the outline cuts it.
     */
    void applyPart(ResourceLoader item)
    {
        Bitmap photo = item.getPartBitmap();
        Bitmap mask = item.getIdleBitmap();
        if (mask != null && (photo.getWidth() != mask.getWidth() || photo.getHeight() != mask.getHeight()))
        {
            item.setPartBitmap(KeyboardFactory.scaleBitmap(photo, mask.getWidth(), mask.getHeight()));
        }
    }

    /**
     * Takes the photo shown here into the edited skin.
     */
    public void saveEdit()
    {
        ScreenAssembly assembly = AssemblyEditorManager.getInstance(getContext()).getCurrentAssembly();
        String path = PushUtils.getVoicePhotoPath(assembly, getContext());
        if (new File(path).exists())
        {
            ((ScreenPasswordSkin) assembly).getVoiceSkin().setPhoto(path);
        }
    }
}
