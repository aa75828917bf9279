package com.mc.webtest.recording;

/**
 * One recorded step: the action taken and the xpath of the node it was taken on.
 */
public class Recording {
	private String action;
	private String xpath;

	public Recording() {
	}

	public Recording(String action, String xpath) {
		this.action = action;
		this.xpath = xpath;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getXpath() {
		return xpath;
	}

	public void setXpath(String xpath) {
		this.xpath = xpath;
	}
}
