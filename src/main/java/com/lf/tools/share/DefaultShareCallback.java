/*
 * Supplies an empty ShareCallback that ShareParams substitutes whenever a caller passes a null
 * callback.
 */
package com.lf.tools.share;

final class DefaultShareCallback implements ShareCallback {

	DefaultShareCallback() {

	}

}
