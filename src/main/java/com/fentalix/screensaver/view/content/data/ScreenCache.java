package com.fentalix.screensaver.view.content.data;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of the resource being edited, split into the parts of the theme itself (background,
 * image, sound, text) and the parts any theme has (wallpaper "3" and password skin "4").
 */
public final class ScreenCache {

	private static ScreenCache instance;

	private ArrayList<ScreenAssembly> traitAssemblys = new ArrayList<ScreenAssembly>();
	private ArrayList<ScreenAssembly> commonAssemblys = new ArrayList<ScreenAssembly>();

	public static ScreenCache getInstance() {
		if (instance == null) {
			instance = new ScreenCache();
		}
		return instance;
	}

	public final void bind(CommonResource resource) {
		clear();
		if (resource == null || resource.getAssemblys() == null) {
			return;
		}
		for (Object item : resource.getAssemblys()) {
			ScreenAssembly assembly = (ScreenAssembly) item;
			if ("3".equals(assembly.getClassId()) || "4".equals(assembly.getClassId())) {
				commonAssemblys.add(assembly);
			} else {
				traitAssemblys.add(assembly);
			}
		}
	}

	public final List getTraitAssemblys() {
		return traitAssemblys;
	}

	public final List getCommonAssemblys() {
		return commonAssemblys;
	}

	public final void clear() {
		traitAssemblys.clear();
		commonAssemblys.clear();
	}
}
