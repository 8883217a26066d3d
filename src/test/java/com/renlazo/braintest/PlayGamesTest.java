/*
 * Checks the Play Games flows of the home and play screens: the leaderboard needs a sign-in, and a
 * finished game submits the best score, steps the game-count achievements and unlocks score
 * achievements. GoogleApiClient reports its connection outcome later on the main thread, from a
 * static flag, so tests call Host.idle before expecting a result. What was submitted, unlocked or
 * stepped is read back from the log under the tag "Games".
 */
package com.renlazo.braintest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.renlazo.braintest.Utils.PrefsHelper;
import com.renlazo.braintest.engine.GameManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
	/**
	 * Set only by tests that open the play screen; it stays null in the leaderboard test, hence
	 * the null check below.
	 */
	private PlayScreenActivity play;

	@After
	public void noPlayServices() {
		// The services flag is a static field, so it would carry into the next test unless it is
		// reset here.
		GoogleApiClient.setServicesAvailable(false);
		if (play != null) {
			play.finish();
			GameManager.getInstance().getGame().cancelTask();
		}
	}

	/** What the Play Games stand-in was asked to record, from the log. */
	private static List<String> recorded() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Games")) {
			calls.add(item.msg);
		}
		// Clearing the whole log makes each call return only what was logged since the previous
		// call; tests call it once just to discard older lines.
		ShadowLog.clear();
		return calls;
	}

	@Test
	public void leaderboardAsksForSignInThenOpensWhenSignedIn() throws Exception {
		Activity home = Host.launch();
		int toasts = ShadowToast.shownToastCount(); // the sign-in on start failed too
		home.findViewById(R.id.leaderboardImageView).performClick();
		// connect posts its outcome to the main looper, so the failure toast appears only after
		// this idle.
		Host.idle();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("Unable to Connect to Play Services!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		GoogleApiClient.setServicesAvailable(true);
		// The best score is saved before the second launch, so the sign-in at start submits 7.
		PrefsHelper.saveValue(home, PrefsHelper.bestScoreKey, 7);
		home = Host.launch();
		assertTrue(recorded().contains("submitScore leaderboard_classic_placeholder 7"));
		home.findViewById(R.id.leaderboardImageView).performClick();
		Intent leaderboard = shadowOf(home).getNextStartedActivity();
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", leaderboard.getAction());
		assertEquals(home.getString(R.string.lEADERBOARD_CLASSIC_ID), leaderboard.getStringExtra("leaderboardId"));
	}

	/** The play screen signs in only when asked: Achievements on the pause dialog asks. */
	private void signInOnThePlayScreen() throws Exception {
		GoogleApiClient.setServicesAvailable(true);
		play = Host.openPlayScreen();
		// Back shows the pause dialog. Its Achievements button starts a sign-in instead of a
		// screen, so no activity is started until the connection outcome is run by the idle below.
		play.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.gameOverAchievementImageView1).performClick();
		assertNull(shadowOf(play).getNextStartedActivity());
		Host.idle();
	}

	@Test
	public void signInBegunByATapOpensTheAskedForScreen() throws Exception {
		signInOnThePlayScreen();
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(play).getNextStartedActivity().getAction());
	}

	@Test
	public void gameOverSubmitsTheBestScoreAndUnlocksAndSteps() throws Exception {
		signInOnThePlayScreen();
		// The replay button on the pause dialog resumes the round.
		ShadowDialog.getLatestDialog().findViewById(R.id.gameOverReplayButtonLayout).performClick();
		// The saved best of 25 is what must be submitted, although the round ends with a score of
		// 0.
		PrefsHelper.saveValue(play, PrefsHelper.bestScoreKey, 25);
		recorded();
		Host.answer(play, false);
		Host.waitFor(() -> play.findViewById(R.id.gameOverViewGroup1).getVisibility() == View.VISIBLE);
		List<String> calls = recorded();
		assertTrue(calls.contains("submitScore leaderboard_classic_placeholder 25"));
		// Each finished game steps every game-count achievement by one.
		for (int games : new int[] { 10, 25, 50, 75, 100 }) {
			assertTrue(calls.contains("increment achievement_games_" + games + "_placeholder 1"));
		}
		assertTrue(calls.contains("unlock achievement_score_25_placeholder"));
		assertFalse(calls.contains("unlock achievement_score_50_placeholder"));
	}

	@Test
	public void scoreAchievementsUnlockFromTheirThresholds() throws Exception {
		signInOnThePlayScreen();
		int[] thresholds = { 5, 10, 25, 50, 75, 100 };
		// Each threshold is tried at itself and just below. For example, a best of 24 must unlock
		// 5 and 10 but not 25.
		for (int best : new int[] { 4, 5, 9, 10, 24, 25, 49, 50, 74, 75, 99, 100, 1000 }) {
			recorded();
			play.submitScoreIfConnected(play.getResources(), best, best);
			List<String> calls = recorded();
			for (int threshold : thresholds) {
				assertEquals(best + " for " + threshold, best >= threshold,
						calls.contains("unlock achievement_score_" + threshold + "_placeholder"));
			}
		}
	}
}
