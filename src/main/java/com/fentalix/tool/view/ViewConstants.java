/*
 * Empty final class; it declares no fields, constants or methods.
 */
package com.fentalix.tool.view;

public final class ViewConstants {
}
