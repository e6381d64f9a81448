/*
 * Declares a final class with no fields or methods of its own.
 */
package com.fentalix.ad.wrapper;

public final class WrapperHelper {

}
