/*
 * Orders tool views by ascending getType(), so a tool of type 1 sorts before one of type 3; equal
 * types compare as 0.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import com.fentalix.screensaver.view.content.custom.toolview.BaseToolView;

import java.util.Comparator;

final class ToolOrderComparator implements Comparator{

  ToolOrderComparator(ModuleEditor editor)
  {
  }

  public final int compare(Object first, Object second)
  {
    BaseToolView firstTool = (BaseToolView)first;
    BaseToolView secondTool = (BaseToolView)second;
    if (firstTool.getType() > secondTool.getType())
      return 1;
    if (firstTool.getType() < secondTool.getType())
      return -1;
    return 0;
  }
}
