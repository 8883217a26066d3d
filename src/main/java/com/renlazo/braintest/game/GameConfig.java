/*
 * Lookup tables that pair by index: colorValues with colorNames, and arrowDrawables with
 * arrowNames. BrainGame uses one index for both entries when it wants a match.
 */
package com.renlazo.braintest.game;

import com.renlazo.braintest.R;

public interface GameConfig {
	public static final int[] colorValues = { 0xffff0000, 0xff0000ff,
			0xff000000, 0xff00ff00 };

	public static final String[] colorNames = { "RED", "BLUE", "BLACK", "GREEN" };

	public static final int[] arrowDrawables = { R.drawable.arrow_down,
			R.drawable.arrow_left, R.drawable.arrow_right, R.drawable.arrow_up };

	public static final String[] arrowNames = { "DOWN", "LEFT", "RIGHT", "UP" };
}
