/*
 * Tests BrainGame directly, without the play screen. It builds a 320×480 game, registers it with
 * the GameManager singleton, and records each success or failure dispatch in order. Clock and fade
 * tests set GameLoop.elapsedTime by hand and call update themselves, so they need no real timer or
 * waiting.
 */
package com.renlazo.braintest.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renlazo.braintest.Host;
import com.renlazo.braintest.Utils.MainCircleData;
import com.renlazo.braintest.engine.listeners.StateListener;
import com.renlazo.braintest.engine.response.Response;
import com.renlazo.braintest.game.Answer;
import com.renlazo.braintest.game.BrainGame;
import com.renlazo.braintest.game.TextLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules the play screen rests on: the answer check, the clock, the wrong-answer fade, the dispatch. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	private BrainGame game;
	/**
	 * Holds "success" or "failure" for each dispatch, in order; tests clear it before each answer.
	 */
	private final List<String> heard = new ArrayList<String>();
	private final StateListener listener = new StateListener() {
		@Override
		public void onSuccess(Response response) {
			heard.add("success");
		}

		@Override
		public void onFailure(Response response) {
			heard.add("failure");
		}
	};

	@Before
	public void newGame() throws Exception {
		Host.launch(); // the home screen sets up the sounds that answers play
		game = new BrainGame(320, 480, RuntimeEnvironment.getApplication(), true);
		GameManager.getInstance().init(game, new TextLabel("alex", 1));
		// Without enabling, evaluateAnswer dispatches nothing, as the end of the first test shows.
		GameManager.getInstance().setEnabled(true);
		GameManager.getInstance().addStateListener(listener);
	}

	@After
	public void removeListener() {
		// GameManager is a singleton, so the listener is removed after each test.
		GameManager.getInstance().removeStateListener(listener);
	}

	/** Puts a circle showing name nameIndex in colour (or arrow) codeIndex first. */
	private void showFirst(int nameIndex, int codeIndex, boolean colourTheme) {
		// Only the two indices and the theme matter for the answer check; the position and radius
		// are fixed.
		game.getMainCircles().set(0, new MainCircleData(160, 300, 80, nameIndex, codeIndex, colourTheme));
	}

	@Test
	public void rightButtonIsCorrectOnAMatchAndWrongButtonOnAMismatch() {
		int score = 0;
		for (boolean colourTheme : new boolean[] { true, false }) {
			for (boolean match : new boolean[] { true, false }) {
				for (boolean rightButton : new boolean[] { true, false }) {
					showFirst(2, match ? 2 : 3, colourTheme);
					heard.clear();
					GameManager.getInstance().evaluateAnswer(new Answer(rightButton));
					// The right button is correct on a match and the left on a mismatch, in both
					// themes. Four of the eight cases are correct, so the score ends at 4.
					boolean correct = match == rightButton;
					assertEquals(correct ? "success" : "failure", heard.get(0));
					assertEquals(correct, game.isLastAnswerCorrect());
					score += correct ? 1 : 0;
					assertEquals(score, game.getScore());
				}
			}
		}
		// no answer is taken while the board is disabled
		GameManager.getInstance().setEnabled(false);
		heard.clear();
		GameManager.getInstance().evaluateAnswer(new Answer(true));
		assertTrue(heard.isEmpty());
	}

	@Test
	public void clockLosesASecondPer1000msAndTheLevelEndsAtZero() {
		GameLoop loop = game;
		// Remaining is 60 minus whole seconds elapsed: 950 ms still shows 60, 1000 ms shows 59,
		// and 59950 ms shows 1.
		loop.elapsedTime = 950;
		loop.update();
		assertEquals(60, (int) game.getRemaining());
		while (loop.elapsedTime < 59950) {
			loop.elapsedTime += 50;
			loop.update();
			assertEquals(60 - loop.elapsedTime / 1000, (int) game.getRemaining());
		}
		assertFalse(game.isLevelComplete());
		// The level ends only when the count reaches 0, at 60000 ms.
		loop.elapsedTime = 60000;
		loop.update();
		assertEquals(0, (int) game.getRemaining());
		assertTrue(game.isLevelComplete());
	}

	@Test
	public void wrongAnswerFadesFiveTimesThenGrowsTheGameOverCircle() {
		// Name 1 in colour 1 is a match, so the left-button answer below is wrong.
		showFirst(1, 1, true);
		GameManager.getInstance().evaluateAnswer(new Answer(false));
		GameLoop loop = game;
		loop.update();
		// The first update after the wrong answer starts the fade at an alpha of 180.
		assertEquals(180, game.getAlpha());
		for (int tick = 2; tick < 20; tick++) {
			loop.update();
		}
		assertEquals(0, game.getProgress(), 0);
		loop.update(); // the fifth fade ends: the game-over circle starts growing
		assertTrue(game.getProgress() > 0);
		for (int tick = 21; tick <= 30; tick++) {
			loop.update();
		}
		assertFalse(game.isLevelComplete());
		// The 31st update after the wrong answer ends the level.
		loop.update();
		assertTrue(game.isLevelComplete());
	}
}
