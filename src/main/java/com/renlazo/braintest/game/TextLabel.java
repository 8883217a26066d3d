/*
 * A Label subtype that adds nothing to the base constructor.
 */
package com.renlazo.braintest.game;

import com.renlazo.braintest.engine.Label;

public class TextLabel extends Label {

	public TextLabel(String text, int code) {
		super(text, code);

	}

}
