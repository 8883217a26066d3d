package com.renlazo.braintest;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not a test): runs Brain Test in its host, Robolectric, and writes
 * a picture of the screen to target/start.png. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	/**
	 * The qualifiers fix a 360×640 dp screen at xhdpi (×2), so the picture is 720×1280 px; NATIVE
	 * graphics makes draw() produce real pixels.
	 */
	@Test
	public void start() throws Exception {
		Activity activity = Host.launch();
		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory; if target does not exist,
		// FileOutputStream throws FileNotFoundException.
		File file = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Brain Test started: " + activity.getClass().getSimpleName()
				+ ", picture of the screen in " + file.getAbsolutePath());
	}
}
