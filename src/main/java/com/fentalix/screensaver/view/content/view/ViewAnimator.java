package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Animations of the detail and personal pages: bars sliding out and back, a view fading in. It
 * also keeps the list of app packages that AppFilter saves.
 */
public final class ViewAnimator {

    private static final long DURATION = 300;

    private static ViewAnimator instance;

    private SharedPreferences preferences;

    private ViewAnimator(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app_filter", Context.MODE_PRIVATE);
    }

    public static ViewAnimator getInstance(Context context) {
        if (instance == null) {
            instance = new ViewAnimator(context);
        }
        return instance;
    }

    /**
     * Slides the top view up and the bottom view down, out of sight; the margins then keep them
     * there.
     */
    public static void hide(View top, View bottom) {
        int topHeight = top.getHeight();
        int bottomHeight = bottom.getHeight();
        TranslateAnimation topAnimation = new TranslateAnimation(0, 0, 0, -topHeight);
        topAnimation.setDuration(DURATION);
        topAnimation.setFillAfter(true);
        TranslateAnimation bottomAnimation = new TranslateAnimation(0, 0, 0, bottomHeight);
        bottomAnimation.setDuration(DURATION);
        bottomAnimation.setFillAfter(true);
        bottomAnimation.setAnimationListener(new MarginSwapListener(top, topHeight, bottom, bottomHeight));
        top.startAnimation(topAnimation);
        bottom.startAnimation(bottomAnimation);
    }

    /**
     * Slides both views back from where hide left them and clears their margins.
     */
    public static void show(View top, View bottom) {
        TranslateAnimation topAnimation = new TranslateAnimation(0, 0, 0, top.getHeight());
        topAnimation.setDuration(DURATION);
        topAnimation.setFillAfter(true);
        TranslateAnimation bottomAnimation = new TranslateAnimation(0, 0, 0, -bottom.getHeight());
        bottomAnimation.setDuration(DURATION);
        bottomAnimation.setFillAfter(true);
        bottomAnimation.setAnimationListener(new MarginResetListener(top, bottom));
        top.startAnimation(topAnimation);
        bottom.startAnimation(bottomAnimation);
    }

    public static void showWithAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    public final List loadPackages() {
        String saved = preferences.getString("packages", "");
        ArrayList<String> packages = new ArrayList<String>();
        if (saved.length() > 0) {
            packages.addAll(Arrays.asList(saved.split(",")));
        }
        return packages;
    }

    public final void savePackages(List packages) {
        StringBuilder builder = new StringBuilder();
        for (Object name : packages) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(name);
        }
        preferences.edit().putString("packages", builder.toString()).commit();
    }

    public final void savePackage(String packageName) {
        List packages = loadPackages();
        packages.add(packageName);
        savePackages(packages);
    }
}
