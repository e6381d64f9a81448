package com.fentalix.screensaver.controler.content.editor.parts;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

/**
 * 组合中的部件。部件种类: "password_button", "prompt_text", "custom_text", "out_line",
 * "voice_button", "connection_line"
 */
public abstract class AssemblyPart extends ScreenAssembly
{
	private final String	mPartType;

	protected AssemblyPart(String partType)
	{
		mPartType = partType;
	}

	public String getPartType()
	{
		return mPartType;
	}
}
