/*
 * Holds a text and an integer code; no accessor exposes either.
 */
package com.renlazo.braintest.engine;

public class Label {
	private String text;
	private int code;

	public Label(String text, int code) {
		this.code = code;
		this.text = text;
	}
}
