/*
 * A player's yes/no choice, checked by BrainGame against whether the front circle matches.
 */
package com.renlazo.braintest.game;

import com.renlazo.braintest.engine.response.Response;

public class Answer implements Response {
	private boolean correct;

	/**
	 * @return the correct
	 */
	public boolean isCorrect() {
		return correct;
	}

	public Answer(boolean correct) {
		this.correct = correct;

	}

}
