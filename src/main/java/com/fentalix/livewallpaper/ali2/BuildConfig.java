package com.fentalix.livewallpaper.ali2;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
