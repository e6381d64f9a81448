package com.fentalix.entrance.view;

import android.view.View;

/**
 * One way of showing an ad on the ad screen.
 */
public abstract class AdView {

    public abstract View getView();

    public abstract void release();
}
