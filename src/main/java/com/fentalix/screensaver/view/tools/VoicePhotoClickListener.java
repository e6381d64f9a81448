package com.fentalix.screensaver.view.tools;

import android.view.View;

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;

/**
 * A tap on the voice content takes a new photo; the content is rebuilt when it is saved.
 */
final class VoicePhotoClickListener implements View.OnClickListener
{
    private final VoiceContent content;

    VoicePhotoClickListener(VoiceContent content)
    {
        this.content = content;
    }

    @Override
    public void onClick(View v)
    {
        AssemblyEditorManager.getInstance(content.getContext()).takeScreenshot(content.getContext(),
                new VoiceRefreshCallback(content));
    }
}
