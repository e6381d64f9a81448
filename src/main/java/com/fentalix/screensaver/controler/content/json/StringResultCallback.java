/*
 * Receives a success flag together with a String result.
 */
package com.fentalix.screensaver.controler.content.json;

public abstract interface StringResultCallback
{
	public abstract void onStringResult(boolean success, String result);
}
