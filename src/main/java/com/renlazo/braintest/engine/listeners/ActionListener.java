/*
 * Callbacks GameManager fires for start, pause, resume, finish and label changes.
 */
package com.renlazo.braintest.engine.listeners;

import com.renlazo.braintest.engine.Label;

public interface ActionListener {
	void onGameStart();

	void onGamePause();

	void onGameResume();

	void onFinish();

	void onLabelChanged(Label label);

}
