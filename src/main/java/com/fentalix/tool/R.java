package com.fentalix.tool;

import android.content.Context;

/**
 * Looks the app's resources up by their names, in the app's own package.
 */
public final class R {

    private R() {
    }

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int anim(Context context, String name) {
        return get(context, name, "anim");
    }

    public static int color(Context context, String name) {
        return get(context, name, "color");
    }

    public static int dimen(Context context, String name) {
        return get(context, name, "dimen");
    }

    public static int drawable(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int id(Context context, String name) {
        return get(context, name, "id");
    }

    public static int layout(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int raw(Context context, String name) {
        return get(context, name, "raw");
    }

    public static int string(Context context, String name) {
        return get(context, name, "string");
    }

    public static int style(Context context, String name) {
        return get(context, name, "style");
    }

    public static int xml(Context context, String name) {
        return get(context, name, "xml");
    }
}
