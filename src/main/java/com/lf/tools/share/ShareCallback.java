/*
 * Interface with no methods; SharePanel and ShareManager each hold an instance of it.
 */
package com.lf.tools.share;

public interface ShareCallback {
}
