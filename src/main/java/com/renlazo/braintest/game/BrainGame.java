/*
 * Runs a match-or-not game on GameLoop. Each circle in a stack pairs a name index with a color or
 * arrow index, and the player answers whether the front circle's pair matches. GameManager calls
 * evaluateAnswer, and on a right answer calls advance, which appends a random circle and adds a
 * point. Each tick runs update. A countdown drops once per 1000 ms elapsed, and the blink circles
 * step every 100 ms. A wrong answer fades alpha and spends lives, and with none left a progress
 * bar grows. The level completes when the countdown or the bar runs out.
 */
package com.renlazo.braintest.game;

import android.content.Context;

import com.renlazo.braintest.HomeScreenActivity;
import com.renlazo.braintest.Utils.BlinkCircleData;
import com.renlazo.braintest.Utils.MainCircleData;
import com.renlazo.braintest.engine.GameLoop;
import com.renlazo.braintest.engine.GameManager;
import com.renlazo.braintest.engine.Label;
import com.renlazo.braintest.engine.response.Response;

import java.util.Random;
import java.util.Vector;

public class BrainGame extends GameLoop implements GameConfig {
	private Vector<BlinkCircleData> leftBlinkCircles;
	private Vector<BlinkCircleData> rightBlinkCircles;
	private Vector<MainCircleData> mainCircles;
	private int score;
	private float width;
	private float height;
	private Random random;

	private long nextThreshold;
	private int currentIndex;
	private boolean revealing;

	private boolean lastAnswerCorrect;
	private int remaining;
	private boolean levelComplete;
	private float lastTick;
	private Context context;
	private float progress;
	private boolean finalPhase;
	private int alpha;
	private int lives;
	private boolean nameMode;

	public BrainGame(float width, float height, Context context,
			boolean gameMode) {
		leftBlinkCircles = new Vector<BlinkCircleData>();
		rightBlinkCircles = new Vector<BlinkCircleData>();
		mainCircles = new Vector<MainCircleData>();
		random = new Random();
		lastAnswerCorrect = true;
		alpha = 255;

		lives = 5;
		nameMode = gameMode;

		this.width = width;
		this.height = height;
		this.context=context;
		createMainCircles();
		createBlinkCircles();
		// Starting at the list size (4) makes the first visibility step hide the outermost blink
		// circle.
		currentIndex = leftBlinkCircles.size();
		nextThreshold = 100;
	}

	public Vector<BlinkCircleData> getRightBlinkCircles() {
		return rightBlinkCircles;
	}

	public Vector<MainCircleData> getMainCircles() {
		return mainCircles;
	}

	public int getScore() {
		return score;
	}

	public Vector<BlinkCircleData> getLeftBlinkCircles() {
		return leftBlinkCircles;
	}

	private void createMainCircles() {

		// Each circle sits 1.3 radii above the previous one and shrinks by 1.3. With width 1000
		// the radii are 270, 207.7, 159.8 and 122.9, at offsets 0, 351, 621 and 829.
		float circleRadius = width * 0.27f;
		float y = 0;

		for (int i = 0; i < 4; i++) {

			MainCircleData circle;
			if (nameMode) {

				int colorName = random.nextInt(colorNames.length);
				// Half the time the color index is drawn separately and may still equal the name.
				// With four colors, a circle therefore matches 1/2 + 1/2 × 1/4 = 5/8 of the time.
				if (random.nextInt(2) == 0) {

					circle = new MainCircleData(width / 2, (height * 0.65f) - y,
							circleRadius, colorName,
							random.nextInt(colorValues.length), nameMode);
				} else {
					circle = new MainCircleData(width / 2, (height * 0.65f) - y,
							circleRadius, colorName, colorName, nameMode);
				}
			} else {
				int imageName = random.nextInt(arrowDrawables.length);
				if (random.nextInt(2) == 0) {

					circle = new MainCircleData(width / 2, (height * 0.65f) - y,
							circleRadius, random.nextInt(arrowNames.length),
							imageName, nameMode);
				} else {
					circle = new MainCircleData(width / 2, (height * 0.65f) - y,
							circleRadius, imageName, imageName, nameMode);
				}

			}

			mainCircles.add(circle);
			y += circleRadius * 1.3f;
			circleRadius /= 1.3f;
			remaining = 60;
		}

	}

	/**
	 * Picks color or arrow mode afresh for each added circle, overwriting nameMode. The new circle
	 * starts at y 0 with the last circle's radius. An empty stack makes lastElement throw
	 * NoSuchElementException.
	 */
	public void addMainCircle() {

		MainCircleData circle = null;
		if (random.nextInt(2) == 0) {
			nameMode = true;
		} else {
			nameMode = false;
		}

		if (nameMode) {

			int colorName = random.nextInt(colorNames.length);
			if (random.nextInt(2) == 0) {

				circle = new MainCircleData(width / 2, 0, mainCircles
						.lastElement().getCircleRadius(), colorName,
						random.nextInt(colorValues.length), nameMode);
			} else {
				circle = new MainCircleData(width / 2, 0, mainCircles
						.lastElement().getCircleRadius(), colorName, colorName,
						nameMode);
			}
		} else {

			int imageName = random.nextInt(arrowDrawables.length);
			if (random.nextInt(2) == 0) {

				circle = new MainCircleData(width / 2, 0, mainCircles
						.lastElement().getCircleRadius(), random
						.nextInt(arrowNames.length), imageName, nameMode);
			} else {
				circle = new MainCircleData(width / 2, 0, mainCircles
						.lastElement().getCircleRadius(), imageName, imageName,
						nameMode);
			}

		}
		mainCircles.add(circle);

	}

	/**
	 * Drops the front circle, the one evaluateAnswer judges; on an empty stack this throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void removeFirstMainCircle() {
		mainCircles.removeElementAt(0);

	}

	/**
	 * Each side gets four circles on the front circle's center line, with index 0 nearest the
	 * middle and largest. With width 1000 the left x values are 250, 222, 200 and 182, and alpha
	 * falls 255, 200, 150, 100.
	 */
	private void createBlinkCircles() {

		BlinkCircleData blinkCircle = new BlinkCircleData(width / 4,
				height * 0.65f, 255, (width * 0.01f), true);

		leftBlinkCircles.add(blinkCircle);

		blinkCircle = new BlinkCircleData(width / 4.5f, height * 0.65f, 200,
				(width * 0.01f) / 1.5f, true);

		leftBlinkCircles.add(blinkCircle);

		blinkCircle = new BlinkCircleData(width / 5f, height * 0.65f, 150,
				(width * 0.01f) / 2, true);

		leftBlinkCircles.add(blinkCircle);

		blinkCircle = new BlinkCircleData(width / 5.5f, height * 0.65f, 100,
				(width * 0.01f) / 3, true);

		leftBlinkCircles.add(blinkCircle);

		blinkCircle = new BlinkCircleData(width - (width / 4), height * 0.65f,
				255, (width * 0.01f), true);

		rightBlinkCircles.add(blinkCircle);

		blinkCircle = new BlinkCircleData(width - (width / 4.5f),
				height * 0.65f, 200, (width * 0.01f) / 1.5f, true);

		rightBlinkCircles.add(blinkCircle);

		blinkCircle = new BlinkCircleData(width - (width / 5f),
				height * 0.65f, 150, (width * 0.01f) / 2, true);

		rightBlinkCircles.add(blinkCircle);

		blinkCircle = new BlinkCircleData(width - (width / 5.5f),
				height * 0.65f, 100, (width * 0.01f) / 3, true);

		rightBlinkCircles.add(blinkCircle);

	}

	public boolean isLastAnswerCorrect() {

		return lastAnswerCorrect;
	}

	@Override
	protected boolean evaluateAnswer(Response response) {
		// The answer is right when the player says match and the indices are equal, or says no
		// match and they differ. The response must be an Answer.
		if ((mainCircles.elementAt(0).getColorCodeIndex() == mainCircles
				.elementAt(0).getColorNameIndex())
				&& ((Answer) response).isCorrect()) {
			lastAnswerCorrect = true;
			HomeScreenActivity.playRightClickSound();
		} else if (mainCircles.elementAt(0).getColorCodeIndex() != mainCircles
				.elementAt(0).getColorNameIndex()
				&& !((Answer) response).isCorrect()) {
			lastAnswerCorrect = true;
			HomeScreenActivity.playRightClickSound();
		} else {
			// lastAnswerCorrect stays false until the next right answer, so update keeps fading
			// alpha on every tick until then.
			lastAnswerCorrect = false;
			HomeScreenActivity.playWrongClickSound();
		}

		return lastAnswerCorrect;
	}

	@Override
	protected void advance(Response response) {

		((BrainGame) GameManager.getInstance().getGame()).addMainCircle();
		score++;

	}

	@Override
	protected boolean isSolved(Response response) {
		return levelComplete;
	}

	@Override
	protected boolean isFailed(Response response) {
		return false;
	}

	@Override
	public Label getLabel() {
		return null;
	}

	@Override
	public boolean isFinished() {
		return true;
	}

	@Override
	protected void update() {
		// lastTick follows elapsedTime in 1000 ms steps. Starting from 60, remaining reaches 0 at
		// 60000 ms, which completes the level.
		if (lastTick + 1000 <= this.elapsedTime) {
			--remaining;
			lastTick += 1000;
			if (remaining == 0) {
				levelComplete = true;
			}
		}

		// Raising the threshold by 100 gives one blink step per 100 ms, and at most one step per
		// tick.
		if (this.getElapsedTime() >= nextThreshold) {
			updateCircleVisibility();

			nextThreshold += 100;

		}

		if (!lastAnswerCorrect) {
			decreaseAlpha();
		}

		if (finalPhase) {
			advanceProgress();
		}

		notifyRepaint();
	}

	public int getAlpha() {

		return alpha;
	}

	private void decreaseAlpha() {
		// At 75 per tick alpha goes 180, 105, 30, then drops below zero on the fourth tick, which
		// costs a life and resets it to 255. Five lives last 20 ticks.
		alpha -= 75;
		if (alpha <= 0) {
			lives--;
			alpha = 255;
			if (lives == 0) {
				finalPhase = true;

			}
		}
	}

	public float getProgress() {
		return progress;
	}

	private void advanceProgress() {
		// At 7% of height per tick, the bar passes 80% on the twelfth tick (84%).
		progress += height * 0.07f;
		if (progress >= (height * 0.8f)) {
			levelComplete = true;
		}
	}

	public boolean isLevelComplete() {
		return levelComplete;
	}

	private void updateCircleVisibility() {

		// Hiding steps currentIndex down from 3 to 1, and reaching 0 flips to revealing, which
		// shows 1 to 3. Reaching 4 flips back and hides 3 in the same call, so index 0 is never
		// hidden.
		if (revealing && currentIndex >= 0) {

			currentIndex++;
			if (currentIndex < leftBlinkCircles.size()) {

				leftBlinkCircles.elementAt(currentIndex).setCircleVisible(true);
				rightBlinkCircles.elementAt(currentIndex).setCircleVisible(true);

			} else {
				revealing = false;

			}

		}

		if (!revealing && currentIndex <= leftBlinkCircles.size()) {
			currentIndex--;

			if (currentIndex > 0) {
				leftBlinkCircles.elementAt(currentIndex).setCircleVisible(
						false);
				rightBlinkCircles.elementAt(currentIndex).setCircleVisible(
						false);

			} else {

				revealing = true;

			}

		}

	}

	public float getRemaining() {
		return remaining;
	}

}
