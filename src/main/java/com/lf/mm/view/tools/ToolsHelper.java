package com.lf.mm.view.tools;

/**
 * Tools of the money module that the local screen keeps a handle on.
 */
public final class ToolsHelper {
}
