/*
 * Saves and loads the best score as an int in one private preferences file. Keys other than the
 * best-score key, compared ignoring case, are neither written nor read. For that key, value must
 * be an Integer or the cast throws.
 */
package com.renlazo.braintest.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	private static String preferenceName = "SharedPreferenceKey";
	private static SharedPreferences preferences;
	public static String bestScoreKey = "best score";

	public static void saveValue(Context context, String key, Object value) {
		preferences = context.getSharedPreferences(preferenceName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		if (key.equalsIgnoreCase(bestScoreKey)) {

			editor.putInt(key, (Integer) value);
		}

		editor.commit();
	}

	public static Object loadValue(Context context, String key) {
		Object value = null;
		preferences = context.getSharedPreferences(preferenceName,
				Context.MODE_PRIVATE);

		if (key.equalsIgnoreCase(bestScoreKey)) {

			// Yields 0 before any score is saved; any other key returns null.
			value = preferences.getInt(key, 0);
		}

		return value;
	}

}
