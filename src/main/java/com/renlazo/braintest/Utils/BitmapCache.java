/*
 * Decodes each drawable resource at most once and returns the same Bitmap for later calls with
 * that id, using a static map shared by every caller.
 */
package com.renlazo.braintest.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renlazo.braintest.game.GameConfig;

import java.util.HashMap;

public class BitmapCache implements GameConfig {
	private static HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();

	public static Bitmap loadBitmap(int keyId, Context context) {
		Bitmap bitmap;
		if (cache.containsKey(keyId)) {

			bitmap = cache.get(keyId);
		} else {
			bitmap = BitmapFactory.decodeResource(context.getResources(), keyId);
			cache.put(keyId, bitmap);
		}

		return bitmap;
	}
}
