/*
 * Plain holder for one notification: an int resource, a title, and the class name that
 * NotifyManager starts when the notification is opened.
 */
package com.fentalix.screensaver.view.tools.notification;

public final class NotifyEntry {

	private int resource;

	private String title;

	private String goclass;

	public final int getResource() {
		return resource;
	}

	public final void setResource(int resource) {
		this.resource = resource;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return title;
	}

	public final void setGoclass(String goclass) {
		this.goclass = goclass;
	}

	public final String getGoclass() {
		return goclass;
	}

}
