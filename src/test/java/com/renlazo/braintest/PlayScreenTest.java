/*
 * Plays the real play screen, which Host.openPlayScreen opens fresh before each test and which is
 * finished after it. Taps go through Host.answer, which picks the button that answers the first
 * circle rightly or wrongly. The tests then check the score, the sounds, the circle slide, the
 * clock, the game-over panel with share, replay and home, and the pause dialog. The game's clock
 * runs on a real timer, so waitFor polls with real sleeps for up to 10 s.
 */
package com.renlazo.braintest;

import static com.renlazo.braintest.Host.answer;
import static com.renlazo.braintest.Host.game;
import static com.renlazo.braintest.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renlazo.braintest.Utils.MainCircleData;
import com.renlazo.braintest.engine.GameManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {
	private PlayScreenActivity play;

	@Before
	public void openPlayScreen() throws Exception {
		play = Host.openPlayScreen();
	}

	@After
	public void closePlayScreen() {
		play.finish();
		// Stops the game's task as well as the screen, so the next test's game does not share a
		// running clock.
		GameManager.getInstance().getGame().cancelTask();
	}

	private String text(int id) {
		return ((TextView) play.findViewById(id)).getText().toString();
	}

	private boolean played(int sound) {
		// HomeScreenActivity.soundPool is static; its shadow records every raw resource that was
		// played.
		return shadowOf(HomeScreenActivity.soundPool).wasResourcePlayed(sound);
	}

	@Test
	public void rightAnswerScoresAndTheCirclesSlideDown() throws Exception {
		// A new board holds four circles, all in one theme, with 60 seconds left.
		assertEquals(4, game().getMainCircles().size());
		boolean colourMode = game().getMainCircles().get(0).isColorTheame();
		for (MainCircleData circle : game().getMainCircles()) {
			assertEquals(colourMode, circle.isColorTheame());
		}
		assertEquals(60, (int) game().getRemaining());
		MainCircleData first = game().getMainCircles().get(0), second = game().getMainCircles().get(1);
		float firstY = first.getCircleY();
		answer(play, true);
		assertTrue(played(R.raw.right_click_sound));
		assertEquals(1, game().getScore());
		// A right answer adds a fifth circle before the slide; after 400 ms of frames the second
		// circle has taken the first one's place.
		assertEquals(5, game().getMainCircles().size());
		Host.idleFor(400);
		// MainCircleData does not override equals, so this checks that the same object is now at
		// the front.
		assertEquals(second, game().getMainCircles().get(0));
		assertEquals(firstY, second.getCircleY(), 0.01f);
		assertEquals(first.getCircleRadius(), second.getCircleRadius(), 0.01f);
		answer(play, true);
		assertEquals(2, game().getScore());
		// the clock
		waitFor(() -> text(R.id.timeTextView1).equals("59"));
		assertEquals("2", text(R.id.scoreTextView1));
	}

	@Test
	public void wrongAnswerEndsTheRoundAndTheBestScoreIsKept() throws Exception {
		answer(play, true);
		Host.idleFor(400);
		answer(play, false);
		assertTrue(played(R.raw.wrong_click_sound));
		// After a wrong answer the round is over, so the next right tap does not change the score
		// of 1.
		assertFalse(game().isLastAnswerCorrect());
		answer(play, true);
		assertEquals(1, game().getScore());
		View panel = play.findViewById(R.id.gameOverViewGroup1);
		waitFor(() -> panel.getVisibility() == View.VISIBLE);
		assertEquals("1", text(R.id.gameOverScoreTextView2));
		assertEquals("1", text(R.id.gameOverBestScoreTextView4));
		play.onBackPressed();
		// On the game-over panel, back creates no pause dialog at all.
		assertNull(ShadowDialog.getLatestDialog());
		play.findViewById(R.id.gameOverShareImageView2).performClick();
		Intent share = shadowOf(play).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("scored 1 in Brain Test"));
		// Replay: a new board; a worse score leaves the best
		play.findViewById(R.id.gameOverReplayButtonLayout).performClick();
		// Replay hides the panel and resets the score to 0 on a new board; the best of 1 survives
		// a later score of 0.
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(0, game().getScore());
		answer(play, false);
		waitFor(() -> panel.getVisibility() == View.VISIBLE);
		assertEquals("0", text(R.id.gameOverScoreTextView2));
		assertEquals("1", text(R.id.gameOverBestScoreTextView4));
		play.findViewById(R.id.gameOverHomeButtonLayout).performClick();
		assertTrue(play.isFinishing());
	}

	@Test
	public void backPausesTheClockUntilResume() throws Exception {
		// Waits for the clock to start counting, so the pause is seen to stop a running clock.
		waitFor(() -> game().getElapsedTime() > 0);
		play.onBackPressed();
		Dialog pause = ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing());
		// The first read comes after a short wait, and the second 200 ms later; the elapsed time
		// must not move while the dialog shows.
		Thread.sleep(100);
		long stopped = game().getElapsedTime();
		Thread.sleep(200);
		assertEquals(stopped, game().getElapsedTime());
		// On the pause dialog this button resumes, so the elapsed time grows on from where it
		// stopped instead of restarting.
		pause.findViewById(R.id.gameOverReplayButtonLayout).performClick();
		assertFalse(pause.isShowing());
		waitFor(() -> game().getElapsedTime() > stopped);
		play.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.gameOverHomeButtonLayout).performClick();
		assertTrue(play.isFinishing());
	}
}
