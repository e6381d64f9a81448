/*
 * Callback interface with one method, onFinish, which AnimationContainer stores through
 * setListener.
 */
package com.fentalix.view.tools.anim;

public abstract interface AnimCallback
{
    public abstract void onFinish();
}
