package com.mc.webtest.query.selector.text;

import com.mc.webtest.query.selector.NodeSelector;

/**
 * Picks the nodes that hold the given text.
 */
public class TextSelector extends NodeSelector {
	private String text;

	public TextSelector() {
	}

	public TextSelector(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
