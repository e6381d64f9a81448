/*
 * Holds one app's package name; the constructor ignores its filter argument.
 */
package com.lf.dbutil.tool.app;

/**定义一个保存应用信息的类*/
final class AppEntry {
	public String packageName = "";        //应用包名

	AppEntry(AppFilter filter) {}
}
