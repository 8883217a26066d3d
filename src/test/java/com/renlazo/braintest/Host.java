package com.renlazo.braintest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.renlazo.braintest.Utils.MainCircleData;
import com.renlazo.braintest.engine.GameManager;
import com.renlazo.braintest.game.BrainGame;
import com.renlazo.braintest.views.PlayBoardView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part of running Brain Test under Robolectric, for the start and the tests. */
public class Host {

	/** Starts the app as a launcher does, through the manifest's MAIN/LAUNCHER activity. */
	public static Activity launch() throws Exception {
		// MediaPlayer is told what the raw sounds hold, or it creates nothing
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(50, 0));
		// frames run only when the clock moves on: the game's endless zoom animations
		// (share icon, promotions) would otherwise keep the main looper busy for ever
		ShadowChoreographer.setPaused(true);
		// Resolving the launcher intent follows the manifest; with no launcher activity, info is
		// null and this throws.
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
		idle();
		return activity;
	}

	/** Runs what is due on the main thread, and the next frame. */
	public static void idle() {
		// 20 ms is one frame step; with the choreographer paused, frames run only as this clock
		// advances.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** Runs the main thread for the given time, frame by frame. */
	public static void idleFor(long millis) {
		// Time is rounded up to whole 20 ms steps: 50 ms runs three steps, 60 ms.
		for (long time = 0; time < millis; time += 20) {
			idle();
		}
	}

	/** Taps Play on a newly launched home screen and starts the play screen it asks for. */
	public static PlayScreenActivity openPlayScreen() throws Exception {
		Activity home = launch();
		home.findViewById(R.id.playButtonLayout).performClick();
		PlayScreenActivity play = Robolectric.buildActivity(PlayScreenActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		idle();
		return play;
	}

	public static BrainGame game() {
		return (BrainGame) GameManager.getInstance().getGame();
	}

	/** Taps the button that answers the first circle rightly, or wrongly. */
	public static void answer(PlayScreenActivity play, boolean correctly) {
		MainCircleData first = game().getMainCircles().firstElement();
		boolean match = first.getColorCodeIndex() == first.getColorNameIndex();
		PlayBoardView board = (PlayBoardView) play.findViewById(R.id.playBoardView1);
		// The right quarter answers "match" and the left quarter "no match": on a 320 px board, x
		// is 240 or 80.
		float x = match == correctly ? board.getWidth() - board.getWidth() / 4 : board.getWidth() / 4;
		// The buttons are taken to lie at 80% of the board's height.
		tap(board, x, board.getHeight() * 0.8f);
	}

	/** A finger down and up at (x, y) on the view. */
	public static void tap(View view, float x, float y) {
		// Down and up share the same time and place, so this is a tap and not a press or a drag.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The game's clock is a real timer: waits up to 10 s for it, running what it posts. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 200 rounds × 50 ms gives at most about 10 s of real time, running posted work after each
		// sleep.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		// One last check, so a condition met during the final sleep still passes.
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
