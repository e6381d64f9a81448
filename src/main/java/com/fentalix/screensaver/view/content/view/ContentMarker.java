/*
 * An empty interface with no methods, so implementing it adds only a type.
 */
package com.fentalix.screensaver.view.content.view;

public interface ContentMarker {
}
