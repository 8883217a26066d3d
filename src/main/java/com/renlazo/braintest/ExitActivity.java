/*
 * Shows an exit confirmation screen with four pulsing app promotions and returns the user's choice
 * to the activity that launched it. Each launch advances a counter kept in private preferences.
 * That counter picks which four consecutive entries of the parallel image and package arrays fill
 * the slots, and the click listeners reuse it to map a tapped slot to its store page. The exit and
 * cancel buttons set distinct result codes and close the screen.
 */
package com.renlazo.braintest;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class ExitActivity extends Activity implements Animation.AnimationListener {
	/**
	 * These codes are shared with the home screen, which starts this activity with REQUEST_EXIT
	 * and acts only on RESULT_EXIT. Leaving with the back key sets no result here, so the caller
	 * gets the platform default RESULT_CANCELED.
	 */
	public static int RESULT_EXIT = 52441;
	public static int RESULT_CANCEL = 52442;
	public static int REQUEST_EXIT = 52443;

	private ImageView adImageOne, adImageTwo, adImageThree, adImageFour;
	private int[] adImageIds;
	private ImageView exitImageView, cancelImageView;
	/**
	 * The value is overwritten from preferences in onCreate before any use, so the initial 1 is
	 * never read. Only multiples of 3 from 0 to 48 reach the index expressions.
	 */
	private long adCount = 1;
	/**
	 * The array has 28 entries, one for each image id. The largest index used is 3 + 48/2 = 27,
	 * the last entry, so shortening either array would throw ArrayIndexOutOfBoundsException at the
	 * top of the rotation.
	 */
	private String[] adPackageNames = {
			"com.example.game2048",
			"com.examplestudio.analogclock",
			"com.examplestudio.applock",
			"com.example.powerfulcalculatorunitconvertor",
			"com.examplestudio.mobilenumbertraker",
			"com.examplestudio.callernamespeaker",
			"com.example.circlethedot",
			"com.example.colorsplash",
			"com.example.colorstriplivewallpaper",
			"com.example.dotesrain",
			"com.example.connectingdots",
			"com.examplestudio.fancytextfree",
			"com.example.bouncingballgame",
			"com.example.flashoncallsms",
			"com.example.keepcalm",
			"com.examplestudio.lovelivewallpaper",
			"com.examplestudio.photopencilsketchfree",
			"com.example.sokoban",
			"com.example.photobackground",
			"com.examplestudio.photoblur",
			"com.examplestudio.keyboardpinkfree",
			"com.example.siminfo",
			"com.example.flashoncallsms",
			"com.example.spinandmatch",
			"com.example.thesurvivalgame",
			"com.examplestudio.smspopupspeaker",
			"com.examplestudio.transparentscreen",
			"com.example.unitconverter" };
	private Animation zoomInAnimation;
	private Animation zoomOutAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);
		// Same order as adPackageNames
		adImageIds = new int[] { R.drawable.ad_2048,
				R.drawable.ad_analog_clock, R.drawable.ad_app_lock,
				R.drawable.ad_calculator, R.drawable.ad_call_tracker,
				R.drawable.ad_caller_name, R.drawable.ad_circle_dot,
				R.drawable.ad_color_splash, R.drawable.ad_color_strip,
				R.drawable.ad_dot_rain, R.drawable.ad_dots,
				R.drawable.ad_fancy_text, R.drawable.ad_flappy_ball,
				R.drawable.ad_flash_alert, R.drawable.ad_keep_calm,
				R.drawable.ad_my_name, R.drawable.ad_pencil_sketch,
				R.drawable.ad_pengben, R.drawable.ad_photo_back,
				R.drawable.ad_photo_blur, R.drawable.ad_pink_keyboard,
				R.drawable.ad_sim_info, R.drawable.ad_flash_alert,
				R.drawable.ad_spin_match, R.drawable.ad_survival_game,
				R.drawable.ad_taking_sms, R.drawable.ad_transparent_scr,
				R.drawable.ad_unit_converter };

		// Rotate the shown ads on every launch, wrapping back to the start
		SharedPreferences SharedPref = getSharedPreferences("ExitActivity", MODE_PRIVATE);
		SharedPreferences.Editor editor = SharedPref.edit();
		// The default is 0, so the first launch stores and uses 3, which gives offset 1. Offset 0
		// appears only after a wrap.
		adCount = SharedPref.getLong("exit_ad_count", 0);
		adCount = adCount + 3;
		// Stored values go 3, 6, ..., 48, and the next step gives 51, which resets to 0. With
		// integer division the slot offsets run 1, 3, 4, 6, ..., 22, 24, 0, so consecutive
		// launches overlap by one or two images.
		if (adCount <= 49) {
			editor.putLong("exit_ad_count", adCount);
		} else {
			adCount = 0;
			editor.putLong("exit_ad_count", adCount);
		}

		// commit writes synchronously, so the advanced counter is saved before the screen is
		// built.
		editor.commit();

		zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		zoomInAnimation.setAnimationListener(this);
		zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		zoomOutAnimation.setAnimationListener(this);

		adImageOne = (ImageView) findViewById(R.id.imageViewAdOne);
		adImageTwo = (ImageView) findViewById(R.id.imageViewAdTwo);
		adImageThree = (ImageView) findViewById(R.id.imageViewAdThree);
		adImageFour = (ImageView) findViewById(R.id.imageViewAdFour);
		// Slot k shows entry k + adCount/2, and the click listeners use the same expression so
		// each image opens its own store page.
		adImageOne.setImageResource(adImageIds[0 + (int) (adCount / 2)]);
		adImageTwo.setImageResource(adImageIds[1 + (int) (adCount / 2)]);
		adImageThree.setImageResource(adImageIds[2 + (int) (adCount / 2)]);
		adImageFour.setImageResource(adImageIds[3 + (int) (adCount / 2)]);
		adImageOne.startAnimation(zoomInAnimation);
		adImageTwo.startAnimation(zoomInAnimation);
		adImageThree.startAnimation(zoomInAnimation);
		adImageFour.startAnimation(zoomInAnimation);
		exitImageView = (ImageView) findViewById(R.id.imageViewExit);
		cancelImageView = (ImageView) findViewById(R.id.imageViewCancel);

		setupAdClickListeners();

	}

	/**
	 * Hands an ACTION_VIEW intent on a market: details URI to whichever installed app handles that
	 * scheme.
	 */
	private void openMarketPage(String packageName) {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName));
		startActivity(marketIntent);
	}

	private void setupAdClickListeners() {
		adImageOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// adCount is read at tap time, not captured. It does not change after onCreate, so
				// the index matches the image shown.
				openMarketPage(adPackageNames[0 + (int) (adCount / 2)]);
			}
		});

		adImageTwo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openMarketPage(adPackageNames[1 + (int) (adCount / 2)]);
			}
		});

		adImageThree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openMarketPage(adPackageNames[2 + (int) (adCount / 2)]);
			}
		});

		adImageFour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openMarketPage(adPackageNames[3 + (int) (adCount / 2)]);
			}
		});

		exitImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The home screen finishes itself on this code, so exit closes both screens.
				setResult(RESULT_EXIT);
				finish();
			}
		});

		cancelImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The home screen acts only on RESULT_EXIT, so this simply returns to it.
				setResult(RESULT_CANCEL);
				finish();
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A reference comparison picks the phase: a finished zoom-in starts zoom-out on all four
		// images and vice versa, so the pulse loops for as long as the screen is shown.
		if (animation == zoomInAnimation) {
			adImageOne.startAnimation(zoomOutAnimation);
			adImageTwo.startAnimation(zoomOutAnimation);
			adImageThree.startAnimation(zoomOutAnimation);
			adImageFour.startAnimation(zoomOutAnimation);
		}
		if (animation == zoomOutAnimation) {
			adImageOne.startAnimation(zoomInAnimation);
			adImageTwo.startAnimation(zoomInAnimation);
			adImageThree.startAnimation(zoomInAnimation);
			adImageFour.startAnimation(zoomInAnimation);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
