/*
 * Runs the main menu. It creates the click sound, the right and wrong sound effects, and four
 * typefaces once, and exposes them through static fields and helpers for other screens. It wires
 * the menu buttons to the play screen, a two-page help dialog, and the Play Games achievements and
 * leaderboard screens. A games request made while signed out starts sign-in and sets a pending
 * flag that onSignInSucceeded consumes and onSignInFailed clears. The back key opens the exit
 * screen, and only its exit result finishes this activity.
 */
package com.renlazo.braintest;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlazo.braintest.Utils.PrefsHelper;
import com.renlazo.braintest.views.Help_Screen_One_View;
import com.renlazo.braintest.views.Help_Screen_Two_View;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.LikeView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusOneButton;
import com.google.example.games.basegameutils.BaseGameActivity;

public class HomeScreenActivity extends BaseGameActivity {

	public static SoundPool soundPool;
	public static MediaPlayer clickSound;
	public static int rightClickSoundId, wrongClickSoundId;
	public static Typeface robotoLight, robotoMedium, robotoRegular,
			robotoThin;

	private LinearLayout playLayout, helpLayout;
	private ImageView achievementImage, leaderboardImage;
	private PlusOneButton plusOneButton;
	private static GoogleApiClient apiClient;
	/**
	 * Set when a screen is requested while signed out, so it can be opened once sign-in succeeds.
	 */
	private boolean pendingLeaderboardOpen = false;
	private boolean pendingAchievementsOpen = false;
	/**
	 * Static, so it outlives a single instance. onSignInSucceeded unlocks achievements when it is
	 * set, and both sign-in callbacks clear it.
	 */
	private static boolean pendingAchievementUpdate = false;

	/**
	 * onSignInSucceeded does not read these; it submits the best score loaded from PrefsHelper.
	 */
	public static int bestScore=0;
	public static int bestTime=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The Facebook SDK is initialized before the layout and the LikeView are created, because
		// its views depend on it.
		FacebookSdk.sdkInitialize(getApplicationContext());
		setContentView(R.layout.activity_home_screen);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		AppRater.rateIfNeeded(HomeScreenActivity.this);
		// At most five streams play at once on the music stream. The ids returned by load are what
		// the static play helpers pass to play.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		clickSound = MediaPlayer.create(this.getApplicationContext(),
				R.raw.sound);
		rightClickSoundId = soundPool.load(this, R.raw.right_click_sound, 1);
		wrongClickSoundId = soundPool.load(this, R.raw.wrong_click_sound, 1);

		// Each typeface is created from assets once and shared statically, so other screens can
		// apply it without loading the file again.
		robotoLight = Typeface.createFromAsset(getAssets(),
				"roboto_light.ttf");
		robotoMedium = Typeface.createFromAsset(getAssets(),
				"roboto_medium.ttf");
		robotoRegular = Typeface.createFromAsset(getAssets(),
				"roboto_regular.ttf");
		robotoThin = Typeface.createFromAsset(getAssets(),
				"roboto_thin.ttf");

		TextView playTextView = (TextView) findViewById(R.id.homeScreenPlayTextView1);
		TextView helpTextView = (TextView) findViewById(R.id.homeScreenHelpTextView1);
		playTextView.setTypeface(robotoThin);
		helpTextView.setTypeface(robotoThin);
		TextView achievementTextView = (TextView) findViewById(R.id.homeScreenAchievementTextView2);
		TextView leaderboardTextView = (TextView) findViewById(R.id.homeScreenLeaderboardTextView1);
		achievementTextView.setTypeface(robotoLight);
		leaderboardTextView.setTypeface(robotoLight);
		playLayout = (LinearLayout) findViewById(R.id.playButtonLayout);
		helpLayout = (LinearLayout) findViewById(R.id.helpButtonLayout);
		achievementImage = (ImageView) findViewById(R.id.achievementImageView1);
		leaderboardImage = (ImageView) findViewById(R.id.leaderboardImageView);
		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);

		LinearLayout facebookLikeLayout = (LinearLayout)findViewById(R.id.llForFacebookLike);

	    LikeView likeView = new LikeView(this);
	    likeView.setObjectIdAndType(
	        "https://www.facebook.com/examplegamepage",
	        LikeView.ObjectType.PAGE);
	    likeView.setLikeViewStyle(LikeView.Style.BOX_COUNT);
	    // Index 0 places the like box first in its container.
	    facebookLikeLayout.addView(likeView, 0);

		playLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rewinding the shared player lets every tap replay the click from the start, even
				// if the previous click is still playing.
				clickSound.seekTo(0);
				clickSound.start();
				Intent mainActivityIntent = new Intent(HomeScreenActivity.this,
						PlayScreenActivity.class);
				startActivity(mainActivityIntent);
			}
		});

		helpLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickSound.seekTo(0);
				clickSound.start();
				showHelpDialog();
			}
		});

		achievementImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickSound.seekTo(0);
				clickSound.start();
				// Passes null because the handler ignores its View; the View parameter lets the
				// same method also serve as an XML onClick handler.
				onAchivements(null);
			}
		});
		leaderboardImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickSound.seekTo(0);
				clickSound.start();
				onLeaderboard(null);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The +1 target URL is built from this class's Java package name, the same id that
		// onClickRate puts in its store link.
		plusOneButton.initialize(
				"https://play.google.com/store/apps/details?id="
						+ getClass().getPackage().getName(), 0);
	}

	private void showHelpDialog() {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog;
		View view = LayoutInflater.from(this).inflate(R.layout.help_screen,
				null);
		dialog.setContentView(view);
		final Help_Screen_One_View helpScreenOneView = (Help_Screen_One_View) view
				.findViewById(R.id.helpScreenOneView1);
		Help_Screen_Two_View helpScreenTwoView = (Help_Screen_Two_View) view
				.findViewById(R.id.helpScreenTwoView1);
		helpScreenOneView.setButtonTouchListner(new Help_Screen_One_View.ButtonListener() {

			@Override
			public void onClick() {
				clickSound.seekTo(0);
				clickSound.start();
				// Hides only the first help view. The dialog stays open until the second view's
				// button dismisses it.
				helpScreenOneView.setVisibility(View.GONE);
			}
		});

		helpScreenTwoView.setButtonTouchListner(new Help_Screen_One_View.ButtonListener() {

			@Override
			public void onClick() {
				clickSound.seekTo(0);
				clickSound.start();
				dialog.dismiss();
			}
		});

		// Non-cancelable, so the back key and outside taps do not close the dialog, and the second
		// view's button is the only way out.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After release the static fields still hold the released objects until a later onCreate
		// replaces them.
		clickSound.release();
		soundPool.release();
	}

	/**
	 * Plays at full left and right volume, priority 0, no loop and normal rate. SoundPool loads
	 * asynchronously, so a call before loading finishes plays nothing.
	 */
	public static void playRightClickSound() {
		soundPool.play(rightClickSoundId, 1, 1, 0, 0, 1);
	}

	public static void playWrongClickSound() {
		soundPool.play(wrongClickSoundId, 1, 1, 0, 0, 1);
	}

	/**
	 * super is not called, so back never closes this screen directly. It opens the exit screen,
	 * and onActivityResult finishes only on RESULT_EXIT.
	 */
	@Override
	public void onBackPressed() {
		Intent exitActivityIntent = new Intent(this, ExitActivity.class);
		startActivityForResult(exitActivityIntent, ExitActivity.REQUEST_EXIT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only REQUEST_EXIT is handled here. The 1249 and 12345 codes used for the games screens
		// go only to super.
		if (requestCode == ExitActivity.REQUEST_EXIT) {
			if (resultCode == ExitActivity.RESULT_EXIT) {

				finish();

			}
		}
	}

	public void onClickMore(View v) {
		Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:Example+Studio"));
		startActivity(moreAppsIntent);

	}

	public void onClickRate(View v) {
		Intent rateApp = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id="
						+ getClass().getPackage().getName()));
		startActivity(rateApp);

	}

	/**
	 * If the client is connected it opens the achievements screen under request code 1249.
	 * Otherwise it starts sign-in and sets the flag, which onSignInSucceeded later reads to open
	 * the screen.
	 */
	public void onAchivements(View v) {
		Log.d("inside achivemtn", "inside achivment " + getApiClient().isConnected());
		if (!getApiClient().isConnected()) {
			Log.d("not connected reconnect", "not connected reconnect");
			beginUserInitiatedSignIn();
			pendingAchievementsOpen = true;
		} else if (getApiClient().isConnected())
			startActivityForResult(Games.Achievements
					.getAchievementsIntent(getApiClient()), 1249);
	}

	public void onLeaderboard(View v) {
		Log.d("inside leaderboard", "inside leaderboard"+getApiClient().isConnected());
		if (!getApiClient().isConnected()) {
			Log.d("not connected reconnect", "not connected reconnect");
			beginUserInitiatedSignIn();
			pendingLeaderboardOpen = true;
		} else if (getApiClient().isConnected())
			startActivityForResult(Games.Leaderboards
					.getLeaderboardIntent(getApiClient(),
							getString(R.string.lEADERBOARD_CLASSIC_ID)),
					12345);
	}

	/**
	 * Clearing every flag stops a later successful sign-in from opening a screen that was
	 * requested before this failure.
	 */
	@Override
	public void onSignInFailed() {
		Toast.makeText(this, "Unable to Connect to Play Services!",
				Toast.LENGTH_LONG).show();
		pendingAchievementUpdate = false;
		pendingLeaderboardOpen = false;
		pendingAchievementsOpen = false;

	}

	@Override
	public void onSignInSucceeded() {
		// Games popups are attached to this activity's content view, and the client is also kept
		// in the static apiClient.
		Games.setViewForPopups(getApiClient(), getWindow().getDecorView()
				.findViewById(android.R.id.content));
		apiClient = getApiClient();
		Log.d("on signin succe", "" + getApiClient().isConnected());
		if (getApiClient().isConnected()) {
			// This local bestScore shadows the static field, so every successful sign-in
			// re-submits the score saved through PrefsHelper.
			int bestScore = (Integer) PrefsHelper.loadValue(this,
			 PrefsHelper.bestScoreKey);
			Games.Leaderboards
					.submitScore(getApiClient(), getResources().getString(
							R.string.lEADERBOARD_CLASSIC_ID), bestScore);

			if (pendingAchievementUpdate) {
				pendingAchievementUpdate = false;
				unlockGameAchievements();
			}
		}

		// Opens whichever screen was requested while signed out; both open if both flags were set.
		if (pendingLeaderboardOpen && getApiClient().isConnected()) {
			startActivityForResult(Games.Leaderboards
					.getLeaderboardIntent(getApiClient(),
							getString(R.string.lEADERBOARD_CLASSIC_ID)),
					12345);

		}

		if (pendingAchievementsOpen && getApiClient().isConnected()) {
			startActivityForResult(
					Games.Achievements.getAchievementsIntent(getApiClient()),
					1249);
		}

		// The flags are cleared whether or not the client was connected, so each request is acted
		// on by at most one success callback.
		pendingAchievementUpdate = false;
		pendingLeaderboardOpen = false;
		pendingAchievementsOpen = false;

	}

	/**
	 * Adds one step to each of five incremental achievements. It is called only from
	 * onSignInSucceeded when pendingAchievementUpdate is set.
	 */
	private void unlockGameAchievements() {
		Games.Achievements.increment(getApiClient(),
				getString(R.string.ACH_GAME_10), 1);
		Games.Achievements.increment(getApiClient(),
				getString(R.string.ACH_GAME_25), 1);
		Games.Achievements.increment(getApiClient(),
				getString(R.string.ACH_GAME_50), 1);
		Games.Achievements.increment(getApiClient(),
				getString(R.string.ACH_GAME_75), 1);
		Games.Achievements.increment(getApiClient(),
				getString(R.string.ACH_GAME_100), 1);
	}
	

}
