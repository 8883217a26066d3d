/*
 * Drives the launcher activity under Robolectric and checks what the home screen offers: its
 * controls and store links, the rate prompt that counts launches, the two-page help dialog, and
 * the exit screen with its rotating promotions. Each test starts the app through Host.launch,
 * which also runs the pending main-thread work. Each test then inspects the started intents and
 * dialogs through Robolectric shadows. Launches within one test share the app's stored state,
 * which is why repeated Host.launch calls move the rate and exit counters on.
 */
package com.renlazo.braintest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.share.widget.LikeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void launcherShowsHomeScreenControls() throws Exception {
		// Host.launch resolves the manifest's MAIN/LAUNCHER activity, so this check proves the
		// launcher entry is the home screen.
		Activity home = Host.launch();
		assertTrue(home instanceof HomeScreenActivity);
		assertEquals("Play", ((TextView) home.findViewById(R.id.homeScreenPlayTextView1)).getText());
		assertEquals("Help", ((TextView) home.findViewById(R.id.homeScreenHelpTextView1)).getText());
		// isShown is true only when the view and all its ancestors are visible and attached to a
		// window, so a hidden parent fails the check too.
		for (int id : new int[] { R.id.playButtonLayout, R.id.helpButtonLayout,
				R.id.achievementImageView1, R.id.leaderboardImageView }) {
			assertTrue(home.findViewById(id).isShown());
		}
	}

	@Test
	public void homeScreenLinks() throws Exception {
		Activity home = Host.launch();
		assertTrue(((LinearLayout) home.findViewById(R.id.llForFacebookLike)).getChildAt(0) instanceof LikeView);
		// PlusOneButton logs "initialize " plus its address under its own tag, and get(0) reads
		// the first such line, so the address passed to initialize is checked.
		assertEquals("initialize https://play.google.com/store/apps/details?id=com.renlazo.braintest",
				ShadowLog.getLogsForTag("PlusOneButton").get(0).msg);
		// More apps and Rate: the last two images of the bottom row
		ViewGroup bottomRow = (ViewGroup) home.findViewById(R.id.achievementImageView1).getParent().getParent();
		// getNextStartedActivity removes the intent it returns, so each check reads the intent of
		// the click just before it.
		bottomRow.getChildAt(2).performClick();
		assertEquals("market://search?q=pub:Example+Studio", shadowOf(home).getNextStartedActivity().getDataString());
		bottomRow.getChildAt(3).performClick();
		assertEquals("market://details?id=com.renlazo.braintest", shadowOf(home).getNextStartedActivity().getDataString());
	}

	/**
	 * findViewsWithText matches any view whose text contains the given text, ignoring case. A
	 * dialog title with the same words would match too, so only Buttons are clicked. If no button
	 * matches, nothing happens.
	 */
	private static void clickButton(Dialog dialog, String text) {
		ArrayList<View> found = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (view instanceof Button) {
				view.performClick();
			}
		}
	}

	@Test
	public void ratePromptFromTheThirdLaunchUntilRated() throws Exception {
		Host.launch();
		Host.launch();
		// A null latest dialog means no dialog at all was created on the first two launches.
		assertNull(ShadowDialog.getLatestDialog());
		Host.launch();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("Rate Brain Test", shadowOf(prompt).getTitle());
		clickButton(prompt, "Remind me later");
		assertFalse(prompt.isShowing());
		// reminded: the prompt comes again next launch; rated: never again
		Activity home = Host.launch();
		prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		clickButton(prompt, "Rate Brain Test");
		assertFalse(prompt.isShowing());
		assertEquals("market://details?id=com.renlazo.braintest", shadowOf(home).getNextStartedActivity().getDataString());
		Host.launch();
		// The latest dialog is still the one that was rated, so the launch after rating created no
		// new dialog.
		assertSame(prompt, ShadowDialog.getLatestDialog());
	}

	/**
	 * Both coordinates are scaled by the page width alone. For a width of 640 the tap lands at
	 * (328, 788.5); for 1280 it lands at (656, 1577).
	 */
	private static void tapHelpButton(View page) {
		// the button's centre, for a base width of 1280
		Host.tap(page, page.getWidth() / 1280f * (369 + 287), page.getWidth() / 1280f * (1480 + 97));
	}

	@Test
	public void helpShowsTwoPagesThenCloses() throws Exception {
		Activity home = Host.launch();
		home.findViewById(R.id.helpButtonLayout).performClick();
		// Runs the work the click posted to the main thread, so the help dialog exists before it
		// is looked up.
		Host.idle();
		Dialog help = ShadowDialog.getLatestDialog();
		View pageOne = help.findViewById(R.id.helpScreenOneView1);
		View pageTwo = help.findViewById(R.id.helpScreenTwoView1);
		assertTrue(pageOne.isShown());
		tapHelpButton(pageOne);
		assertFalse(pageOne.isShown());
		assertTrue(pageTwo.isShown());
		tapHelpButton(pageTwo);
		assertFalse(help.isShowing());
	}

	private static int shownAd(Activity exit, int id) {
		// Reads the resource id the shown drawable was created from, so it works only for images
		// set from a resource.
		return shadowOf(((ImageView) exit.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Back on the home screen: the exit screen it asks for, started. */
	private static Activity openExitScreen(Activity home, ShadowActivity.IntentForResult[] opened) {
		// Back on home starts the exit screen for a result. opened[0] keeps that request, so the
		// caller can later hand the exit screen's result back through receiveResult.
		home.onBackPressed();
		opened[0] = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(ExitActivity.REQUEST_EXIT, opened[0].requestCode);
		// setup runs the exit activity through create, start and resume, so its promotion images
		// are set before they are read.
		return Robolectric.buildActivity(ExitActivity.class, opened[0].intent).setup().get();
	}

	@Test
	public void exitScreenPromotesAppsAndClosesTheGame() throws Exception {
		Activity home = Host.launch();
		ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
		Activity exit = openExitScreen(home, opened);
		// the first opening moves the counter to 3: the promotions from place 1 on
		assertEquals(R.drawable.ad_analog_clock, shownAd(exit, R.id.imageViewAdOne));
		exit.findViewById(R.id.imageViewAdOne).performClick();
		assertEquals("market://details?id=com.examplestudio.analogclock",
				shadowOf(exit).getNextStartedActivity().getDataString());
		exit.findViewById(R.id.imageViewCancel).performClick();
		assertTrue(exit.isFinishing());
		// Feeds the exit screen's result code to home as the answer to its request. Cancel must
		// leave home running; after Exit, the same step must finish home.
		shadowOf(home).receiveResult(opened[0].intent, shadowOf(exit).getResultCode(), null);
		assertFalse(home.isFinishing());

		exit = openExitScreen(home, opened);
		exit.findViewById(R.id.imageViewExit).performClick();
		shadowOf(home).receiveResult(opened[0].intent, shadowOf(exit).getResultCode(), null);
		assertTrue(home.isFinishing());
	}

	@Test
	public void exitCounterMovesOnByThreeAndWrapsPast49() throws Exception {
		Activity home = Host.launch();
		ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
		int previous = 0;
		// Openings 1 to 15 start from counters 3 to 45. The loop checks only that each first
		// promotion differs from the one before.
		for (int opening = 1; opening < 16; opening++) {
			int shown = shownAd(openExitScreen(home, opened), R.id.imageViewAdOne);
			assertNotEquals(previous, shown);
			previous = shown;
		}
		// the 16th opening, counter 48, shows the last four; the 17th wraps to 0
		Activity exit = openExitScreen(home, opened);
		assertEquals(R.drawable.ad_survival_game, shownAd(exit, R.id.imageViewAdOne));
		assertEquals(R.drawable.ad_unit_converter, shownAd(exit, R.id.imageViewAdFour));
		exit.findViewById(R.id.imageViewAdFour).performClick();
		assertEquals("market://details?id=com.example.unitconverter", shadowOf(exit).getNextStartedActivity().getDataString());
		// The 17th opening wraps to counter 0, so the first promotion is the one at place 0.
		assertEquals(R.drawable.ad_2048, shownAd(openExitScreen(home, opened), R.id.imageViewAdOne));
	}
}
