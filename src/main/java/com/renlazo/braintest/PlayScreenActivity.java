/*
 * Runs one round of the brain game on screen: it builds a BrainGame sized to the display,
 * registers itself with the GameManager singleton for action, state and repaint callbacks, and
 * starts the game's schedule. Each repaint refreshes the board, time and score on the UI thread,
 * and once the level is complete it shows the game-over panel, stores a new best score and submits
 * it to Play Games. Correct answers animate the circle stack and re-enable input when the
 * animation ends, while wrong answers disable input. The replay and home paths may show an
 * interstitial ad first. Leaderboard, achievement and score requests made while disconnected wait
 * for sign-in through flags that onSignInSucceeded consumes.
 */
package com.renlazo.braintest;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlazo.braintest.Utils.MainCircleData;
import com.renlazo.braintest.Utils.NetworkUtils;
import com.renlazo.braintest.Utils.PrefsHelper;
import com.renlazo.braintest.engine.GameManager;
import com.renlazo.braintest.engine.Label;
import com.renlazo.braintest.engine.listeners.ActionListener;
import com.renlazo.braintest.engine.listeners.RepaintListener;
import com.renlazo.braintest.engine.listeners.StateListener;
import com.renlazo.braintest.engine.response.Response;
import com.renlazo.braintest.game.GameConfig;
import com.renlazo.braintest.game.BrainGame;
import com.renlazo.braintest.game.TextLabel;
import com.renlazo.braintest.views.PlayBoardView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.HashSet;
import java.util.Random;
import java.util.Vector;

public class PlayScreenActivity extends BaseGameActivity implements ActionListener, StateListener, RepaintListener, GameConfig {
	private PlayBoardView playBoardView;
	private TextView scoreTextView, timeTextView;
	private RelativeLayout gameOverLayout;
	/**
	 * Set once the game-over panel is shown, so repaint does not show it twice; it also blocks the
	 * pause dialog on back.
	 */
	private boolean gameOver;
	/**
	 * Static, so a pending submission, its score and the value read by the achievement thresholds
	 * are shared across instances of this activity until sign-in succeeds or fails.
	 */
	private static boolean pendingSubmit = false;
	public static int pendingScore = 0;
	public static int bestScore = 0;
	/**
	 * Set when the leaderboard or achievements were asked for while disconnected;
	 * onSignInSucceeded opens the matching screen and then clears both flags.
	 */
	private boolean						leaderboardRequested=false;
	private boolean						achievementsRequested=false;
	/**
	 * Filled by setupBoard and read again by showGameOver for text sizes, so setupBoard must run
	 * before the game can end.
	 */
	private DisplayMetrics displayMetrics;
	private Random random = new Random();
	private InterstitialAd interstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_screen);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Sign-in is not started on launch; it begins only through beginUserInitiatedSignIn in the
		// achievement and leaderboard handlers.
		getGameHelper().setConnectOnStart(false);
		// Starts loading the interstitial now; both ad paths below show it only once isLoaded
		// reports true.
		loadInterstitialAd();
		playBoardView = (PlayBoardView) findViewById(R.id.playBoardView1);
		scoreTextView = (TextView) findViewById(R.id.scoreTextView1);
		timeTextView = (TextView) findViewById(R.id.timeTextView1);
		gameOverLayout = (RelativeLayout) findViewById(R.id.gameOverViewGroup1);
		gameOverLayout.setVisibility(View.GONE);
		
		setupBoard();
	}
	
	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ADMOB_INTERSTITIAL_ID));
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		});
	}
	
	/**
	 * Shows the ad only when it has finished loading and the network check passes; otherwise
	 * nothing happens and the caller carries on.
	 */
	public void showInterstitialAd(){
		Log.d("pack name ---- ", "+ "+getPackageName()+"-- "+ NetworkUtils.isNetworkAvailable(this,getPackageName()));
		if (interstitialAd.isLoaded() && NetworkUtils.isNetworkAvailable(this,getPackageName())) {
			interstitialAd.show();
			
		}
	}
	
	/**
	 * Restarts the round for replay. With an ad ready, the reset waits for the ad's close callback
	 * and a fresh ad starts loading at once, replacing the field while the shown ad keeps its
	 * listener; without an ad, the same reset runs immediately.
	 */
	public void reloadBoard() {
		Log.d("pack name ---- ", "+ "+getPackageName()+"-- "+ NetworkUtils.isNetworkAvailable(this,getPackageName()));
		if (interstitialAd.isLoaded() && NetworkUtils.isNetworkAvailable(this,getPackageName())) {
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					playBoardView.setGameOverCirclePositionOnWrongButton(false);
					setupBoard();
					gameOver = false;
					gameOverLayout.setVisibility(View.GONE);
				}
			});
			interstitialAd.show();
			loadInterstitialAd();
		}else{
			playBoardView.setGameOverCirclePositionOnWrongButton(false);
			setupBoard();
			gameOver = false;
			gameOverLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Sizes the score, label and time texts from screen height and starts a new BrainGame. For a
	 * screen 1920 px tall, the score gets 1920 * 0.07 * 1.2 = 161.28 px, its label 67.2 px and
	 * both time texts 96 px.
	 */
	private void setupBoard() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		scoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayMetrics.heightPixels * 0.07f * 1.2f);
		TextView playScreenScoreLabel = (TextView) findViewById(R.id.playScreenScoreTextView1);
		playScreenScoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayMetrics.heightPixels * 0.07f/2.0f);
		playScreenScoreLabel.setTypeface(HomeScreenActivity.robotoRegular);
		scoreTextView.setTypeface(HomeScreenActivity.robotoRegular);
		timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayMetrics.heightPixels * 0.05f);
		TextView dobuleZeroTextView = (TextView) findViewById(R.id.dobubleZeroTextView4);
		timeTextView.setTypeface(HomeScreenActivity.robotoLight);
		dobuleZeroTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayMetrics.heightPixels * 0.05f);
		dobuleZeroTextView.setTypeface(HomeScreenActivity.robotoLight);
		// Picks one of the two game modes at random, with equal odds each round.
		boolean nameMode = random.nextInt(2) == 0;
		BrainGame bgame = new BrainGame(displayMetrics.widthPixels,
				displayMetrics.heightPixels, this, nameMode);
		// Listeners are registered before init, and the repaint listener before schedule, so the
		// first ticks already reach this activity; input is enabled last.
		GameManager.getInstance().addActionListener(this);
		GameManager.getInstance().addStateListener(this);
		GameManager.getInstance().init(bgame, new TextLabel("alex", 1));
		GameManager.getInstance().getGame().setRepaintListener(this);
		GameManager.getInstance().getGame().schedule(100, 50);
		GameManager.getInstance().setEnabled(true);
	}

	@Override
	public void repaint() {
		// The work is posted with runOnUiThread, so the views are changed on the UI thread
		// whatever thread calls repaint.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				playBoardView.invalidate();
				// The gameOver check lets this branch run only once: it shows the panel and
				// cancels the game task so the ticks stop.
				if (!gameOver && ((BrainGame) GameManager.getInstance().getGame()).isLevelComplete()) {
					gameOver = true;
					showGameOver();
					GameManager.getInstance().getGame().cancelTask();
				} else {
					
					// Remaining time is truncated to whole units and zero-padded below ten: 7.8
					// shows as 07 and 12.3 as 12.
					if ((int) ((BrainGame) GameManager.getInstance().getGame())
							.getRemaining() < 10) {
						timeTextView
								.setText("0"
										+ (int) ((BrainGame) GameManager
												.getInstance().getGame())
												.getRemaining());
					} else {
						timeTextView
								.setText(""
										+ (int) ((BrainGame) GameManager
												.getInstance().getGame())
												.getRemaining());
					}
					scoreTextView
							.setText(""
									+ ((BrainGame) GameManager.getInstance()
											.getGame()).getScore());
				}
			}
		});

	}

	@Override
	public void onGameStart() {
		
	}

	@Override
	public void onGamePause() {

	}

	@Override
	public void onGameResume() {

	}

	@Override
	public void onLabelChanged(Label label) {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(Response r) {
		// A correct answer shifts the circle stack, and the animation's end callback removes the
		// first circle and enables input.
		animateCircles();
	}

	@Override
	public void onFailure(Response r) {
		// A wrong answer turns input off in the GameManager; setupBoard turns it back on when the
		// round is replayed.
		GameManager.getInstance().setEnabled(false);
	}

	/**
	 * Length in milliseconds of each circle animation and of the whole set.
	 */
	int animationDuration = 300;

	/**
	 * Shifts the circle stack one step: the first circle drops by its diameter, and each later
	 * circle moves to the Y and radius of the one before it. With circles at Y 100 (radius 20) and
	 * Y 200 (radius 30), the first goes from 100 to 140, and the second goes from 200 to 100 while
	 * its radius shrinks from 30 to 20.
	 */
	private void animateCircles() {

		Vector<MainCircleData> mainCircles = ((BrainGame) GameManager
				.getInstance().getGame()).getMainCircles();
		HashSet<Animator> animators = new HashSet<Animator>();
		AnimatorSet animatorSet = new AnimatorSet();
		for (int i = 0; i < mainCircles.size(); i++) {
			if (i == 0) {
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
						mainCircles.elementAt(i), "CircleY",
						new float[] {
								mainCircles.elementAt(i).getCircleY(),
								mainCircles.elementAt(i).getCircleY()
										+ mainCircles.get(i).getCircleRadius()
										* 2 });
				objectAnimator.setDuration(animationDuration);
				objectAnimator.setInterpolator(new BounceInterpolator());
				animators.add(objectAnimator);
			} else {
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
						mainCircles.elementAt(i),
						"CircleY",
						new float[] {
								mainCircles.elementAt(i).getCircleY(),
								mainCircles.elementAt(i - 1)
										.getCircleY() });
				objectAnimator.setDuration(animationDuration);
				objectAnimator.setInterpolator(new BounceInterpolator());
				ObjectAnimator objectAnimatorRadius = ObjectAnimator.ofFloat(
						mainCircles.elementAt(i),
						"CircleRadius",
						new float[] {
								mainCircles.elementAt(i).getCircleRadius(),
								mainCircles.elementAt(i - 1)
										.getCircleRadius() });
				objectAnimatorRadius.setDuration(animationDuration);
				animators.add(objectAnimator);
				animators.add(objectAnimatorRadius);
			}
		}
		// All animators run at once, and the set's duration gives each of them the same 300 ms.
		animatorSet.playTogether(animators);
		animatorSet.setDuration(animationDuration);
		animatorSet.start();
		animatorSet.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				((BrainGame) GameManager.getInstance().getGame())
						.removeFirstMainCircle();
				GameManager.getInstance().setEnabled(true);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}

	@Override
	public void finish() {
		// Removes this activity's action and state listeners from the GameManager singleton when
		// the activity closes.
		super.finish();
		GameManager.getInstance().removeActionListener(this);
		GameManager.getInstance().removeStateListener(this);
	}

	/**
	 * Shows the end panel, styles it and wires its buttons. The best score is raised before it is
	 * shown: with a score of 12 and a stored best of 8, 12 is saved and both fields read 12; with
	 * a score of 5, the best stays 8.
	 */
	private void showGameOver() {
		gameOverLayout.setVisibility(View.VISIBLE);
		final TextView scoreMsgTextView = (TextView) findViewById(R.id.gameOverScoreTextTextView1);
		final TextView bestScoreMsgTextView = (TextView) findViewById(R.id.gameOverBestTextTextView3);
		TextView gameOverAchievementTextView = (TextView) findViewById(R.id.gameOverAchievementTextView2);
		TextView gameOverLeaderboardTextView = (TextView) findViewById(R.id.gameOverLeaderboardTextView1);
		scoreMsgTextView.setTypeface(HomeScreenActivity.robotoLight);
		bestScoreMsgTextView.setTypeface(HomeScreenActivity.robotoLight);
		gameOverAchievementTextView.setTypeface(HomeScreenActivity.robotoLight);
		gameOverLeaderboardTextView.setTypeface(HomeScreenActivity.robotoLight);
		TextView replayTextView = (TextView) findViewById(R.id.gameOverReplayTextView1);
		TextView homeTextView = (TextView) findViewById(R.id.gameOverHomeTextView1);
		replayTextView.setTypeface(HomeScreenActivity.robotoThin);
		homeTextView.setTypeface(HomeScreenActivity.robotoThin);
		LinearLayout replayLayout = (LinearLayout) findViewById(R.id.gameOverReplayButtonLayout);
		LinearLayout homeLayout = (LinearLayout) findViewById(R.id.gameOverHomeButtonLayout);
		ImageView gameOverAchievementImageView = (ImageView) findViewById(R.id.gameOverAchievementImageView1);
		ImageView gameOverLeaderboardImageView = (ImageView) findViewById(R.id.gameOverLeaderboardImageView);
		final ImageView shareImageView = (ImageView) findViewById(R.id.gameOverShareImageView2);
		TextView scoreVal = (TextView) findViewById(R.id.gameOverScoreTextView2);
		scoreVal.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayMetrics.heightPixels * 0.07f);
		scoreVal.setTypeface(HomeScreenActivity.robotoRegular);
		TextView bestScoreVal = (TextView) findViewById(R.id.gameOverBestScoreTextView4);
		bestScoreVal.setTextSize(TypedValue.COMPLEX_UNIT_PX,displayMetrics.heightPixels * 0.05f);
		bestScoreVal.setTypeface(HomeScreenActivity.robotoRegular);
		scoreVal.setText(""+ ((BrainGame) GameManager.getInstance().getGame()).getScore());
		if (((BrainGame) GameManager.getInstance().getGame()).getScore() > (Integer)PrefsHelper.loadValue(this, PrefsHelper.bestScoreKey)) {
			PrefsHelper.saveValue(this, PrefsHelper.bestScoreKey, ((BrainGame) GameManager.getInstance().getGame()).getScore());
		}
		bestScoreVal.setText(""+PrefsHelper.loadValue(this, PrefsHelper.bestScoreKey));
		homeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Home hides the panel, shows an ad if one is ready, then finishes the activity.
				gameOverLayout.setVisibility(View.GONE);
				showInterstitialAd();
				finish();
			}
		});
		replayLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
					reloadBoard();
			}
		});
		
		gameOverAchievementImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onAchivements(null);
			}
		});
		
		gameOverLeaderboardImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeaderboard(null);
			}
		});
		final Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		final Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		// zoom in and out of the share icon in an endless loop
		zoomIn.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				shareImageView.startAnimation(zoomOut);
			}
		});
		
		zoomOut.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				shareImageView.startAnimation(zoomIn);
			}
		});
		
		shareImageView.startAnimation(zoomIn);
		shareImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareScore();
			}
		});
		// The stored best, not this round's score, is passed as both arguments, so the leaderboard
		// and the achievement thresholds both see the best.
		int bestScore = (Integer)PrefsHelper.loadValue(this, PrefsHelper.bestScoreKey);
		submitScoreIfConnected(getResources(),bestScore,bestScore);
	}

	/**
	 * Shares the stored best score, not the last round's, as plain text through any app that
	 * handles ACTION_SEND.
	 */
	private void shareScore() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "OMG!! I have scored "+ PrefsHelper.loadValue(this, PrefsHelper.bestScoreKey)+" in Brain Test. Can you beat me : https://play.google.com/store/apps/details?id="+getClass().getPackage().getName());
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	@Override
	public void onBackPressed() {
	// Back does nothing after game over; during play it opens the pause dialog.
	if(!gameOver)
		showPauseDialog();
	}

	private void showPauseDialog() {
		// Cancelling the game task stops the ticks while the dialog is up; the resume button
		// schedules the task again.
		GameManager.getInstance().getGame().cancelTask();
		// Fullscreen dialog that is made non-cancelable below, so only its own buttons close it.
		final Dialog gamePauseDialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		gamePauseDialog.getWindow().getAttributes().windowAnimations = R.style.dialog;
		View rootGamePauseView = LayoutInflater.from(this).inflate(R.layout.game_pause_dialog,null);
		gamePauseDialog.setContentView(rootGamePauseView);
		TextView resumeTextView = (TextView) rootGamePauseView.findViewById(R.id.gamePauseResumeTextView1);
		TextView homeTextView = (TextView) rootGamePauseView.findViewById(R.id.gamePauseHomeTextView1);
		resumeTextView.setTypeface(HomeScreenActivity.robotoThin);
		homeTextView.setTypeface(HomeScreenActivity.robotoThin);
		TextView gamePauseAchievementsTextView = (TextView) rootGamePauseView.findViewById(R.id.gamePauseAchievementTextView2);
		TextView gamePauseLeaderboardTextView = (TextView) rootGamePauseView.findViewById(R.id.gamePauseLeaderboardTextView1);
		gamePauseAchievementsTextView.setTypeface(HomeScreenActivity.robotoLight);
		gamePauseLeaderboardTextView.setTypeface(HomeScreenActivity.robotoLight);
		// The pause layout reuses the game-over ids for its resume and home buttons.
		LinearLayout resumeLayout = (LinearLayout) rootGamePauseView.findViewById(R.id.gameOverReplayButtonLayout);
		LinearLayout homeLayout = (LinearLayout) rootGamePauseView.findViewById(R.id.gameOverHomeButtonLayout);
		ImageView gameOverAchievementImageView = (ImageView) rootGamePauseView.findViewById(R.id.gameOverAchievementImageView1);
		ImageView gameOverLeaderboardImageView = (ImageView) rootGamePauseView.findViewById(R.id.gameOverLeaderboardImageView);
		homeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Home finishes the activity, closes the dialog, then may show an ad.
				finish();
				gamePauseDialog.dismiss();
				showInterstitialAd();
			}
		});
		resumeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resume calls schedule with 50 as the first argument, where setupBoard used 100.
				GameManager.getInstance().getGame().schedule(50, 50);
				gamePauseDialog.dismiss();
			}
		});
		
		gameOverAchievementImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onAchivements(null);
			}
		});
		
		gameOverLeaderboardImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeaderboard(null);
			}
		});
		gamePauseDialog.setCancelable(false);
		gamePauseDialog.show();
	}
	
	//google play integration
	
	public void onAchivements(View v) {

		// Opens the achievements screen when connected; otherwise it starts user sign-in and flags
		// the request, so onSignInSucceeded opens the screen.
		Log.d("inside achivemtn", "inside achivment "+getApiClient().isConnected());

		if(!getApiClient().isConnected())
		{
			Log.d("not connected reconnect", "not connected reconnect");
			beginUserInitiatedSignIn();
			achievementsRequested = true;
		}
        else if(getApiClient().isConnected()){
                startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),1249);
        }
    }

	
	/**
	 * Same flow as onAchivements, for the leaderboard whose id comes from string resources.
	 */
	public void onLeaderboard(View v) {

		Log.d("inside leaderboard", "inside leaderboard"+getApiClient().isConnected());

		if(!getApiClient().isConnected())
		{
			Log.d("not connected reconnect", "not connected reconnect");
			beginUserInitiatedSignIn();
			leaderboardRequested = true;
		}
        else if(getApiClient().isConnected()){
                startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.lEADERBOARD_CLASSIC_ID)),12345);
        }
    }
    
    
    @Override
	public void onSignInFailed() {
		// A failed sign-in drops any pending submission and screen requests, so they are not
		// replayed on a later success.
		Toast.makeText(this, "Unable to Connect to Play Services!", Toast.LENGTH_LONG).show();
		pendingSubmit=false;
		leaderboardRequested = false;
		achievementsRequested = false;
	}

	@Override
	public void onSignInSucceeded() {

		// Popups from Play Games are anchored to this activity's content view.
		Games.setViewForPopups(getApiClient(), getWindow().getDecorView().findViewById(android.R.id.content));
		Log.d("on signin succe",""+getApiClient().isConnected());
		// A submission deferred by submitScoreIfConnected runs here: the stored pendingScore goes
		// to the leaderboard and the static bestScore drives the unlocks.
		if(pendingSubmit && getApiClient().isConnected()){
			pendingSubmit = false;
			submitScore(getResources(),pendingScore);
			unlockScoreAchievements();
			incrementAchievements();
		}

		if(leaderboardRequested && getApiClient().isConnected()){
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.lEADERBOARD_CLASSIC_ID)),12345);
		}

		if(achievementsRequested && getApiClient().isConnected()){
			startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),1249);
		}

		// All flags are cleared afterwards, even those left unhandled because the client was not
		// connected.
		pendingSubmit = false;
		leaderboardRequested = false;
		achievementsRequested = false;
	}

	/**
	 * Adds one step to each of the five incremental achievements for every submission, that is,
	 * every game over while signed in.
	 */
	private void incrementAchievements(){
		Games.Achievements.increment(getApiClient(), getString(R.string.ACH_GAME_10), 1);
		Games.Achievements.increment(getApiClient(), getString(R.string.ACH_GAME_25), 1);
		Games.Achievements.increment(getApiClient(), getString(R.string.ACH_GAME_50), 1);
		Games.Achievements.increment(getApiClient(), getString(R.string.ACH_GAME_75), 1);
		Games.Achievements.increment(getApiClient(), getString(R.string.ACH_GAME_100), 1);
	}

	/**
	 * Each threshold is checked on its own, so a best of 30 unlocks the 25, 10 and 5 achievements
	 * in one call. It reads the static bestScore set by submitScoreIfConnected.
	 */
	private void unlockScoreAchievements(){

		Log.d("max value -- "," "+bestScore);

		if(bestScore >= 100) {
			Log.d("max value -- "," "+bestScore+" 500");
			Games.Achievements.unlock(getApiClient(),getString(R.string.ACH_SCORE_100_ID));
		}
		if(bestScore >= 75) {
			Games.Achievements.unlock(getApiClient(),getString(R.string.ACH_SCORE_75_ID));
			Log.d("max value -- "," "+bestScore+" 400");
		}
		if(bestScore >= 50) {
			Games.Achievements.unlock(getApiClient(),getString(R.string.ACH_SCORE_50_ID));
			Log.d("max value -- "," "+bestScore+" 200");
		}
		if(bestScore >= 25) {
			Games.Achievements.unlock(getApiClient(),getString(R.string.ACH_SCORE_25_ID));
			Log.d("max value -- "," "+bestScore+" 100");
		}
		if(bestScore >= 10){
			Games.Achievements.unlock(getApiClient(),getString(R.string.ACH_SCORE_10_ID));
			Log.d("max value -- "," "+bestScore+" 50");
		}
		if(bestScore >= 5){
			Games.Achievements.unlock(getApiClient(),getString(R.string.ACH_SCORE_5_ID));
			Log.d("max value -- "," "+bestScore+" 50");
		}
	}
	
	/**
	 * Does nothing unless signed in. The first argument goes to the leaderboard and the second to
	 * the achievement thresholds. If the client has lost its connection, both are kept in the
	 * static fields, pendingSubmit is set and a reconnect starts, and onSignInSucceeded finishes
	 * the work.
	 */
	public void submitScoreIfConnected(Resources res, int bestScore,int score)
	{

			if (getApiClient() != null && isSignedIn()) {
				if(!getApiClient().isConnected())
				{
					Log.d("is submin on ", "is submint trur "+bestScore + " "+score);
					pendingSubmit=true;
					PlayScreenActivity.pendingScore=bestScore;
					PlayScreenActivity.bestScore=score;
					getApiClient().reconnect();
				}
				else{
					Log.d("is submin  ", "unlock");

					PlayScreenActivity.bestScore=score;
					unlockScoreAchievements();
					submitScore(res,bestScore);
					incrementAchievements();
				}

			}
	}

    /**
     * Posts the score to the leaderboard only while the client is connected; otherwise the score
     * is not sent.
     */
    public void submitScore(Resources res, int score){
    	GoogleApiClient client = getApiClient();
    	Log.d("submit fomr play ", "score sumit form play "+ client.isConnected());
            if (client != null && client.isConnected()) {
                    Games.Leaderboards.submitScore(client, res.getString(R.string.lEADERBOARD_CLASSIC_ID), score);
                    Log.d("score submit succesfll ", "submit success"+score);
            }
    }
}
