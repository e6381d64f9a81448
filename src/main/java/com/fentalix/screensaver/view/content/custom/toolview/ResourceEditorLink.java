/*
 * Its constructor takes a tag view parent, a resource adapter and an assembly type, and keeps none
 * of them.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;

public class ResourceEditorLink {
	ResourceEditorLink(EditTagViews parent, ResourceListAdapter resourceListAdapter, CustomAssemblyType type) {}
}
