/*
 * Receives a success flag and a result; the error tasks in this package pass a message string with
 * false.
 */
package com.fentalix.screensaver.controler.content.json;

public abstract interface ResultCallback
{
	public abstract void onResult(boolean success, Object result);
}
