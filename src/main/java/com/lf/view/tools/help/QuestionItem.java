package com.lf.view.tools.help;

/**
 * One help item of res/xml/help: the question and the address of the page that answers it.
 */
public class QuestionItem {

	private String title;
	private String message;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
