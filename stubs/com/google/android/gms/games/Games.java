/*
 * Stand-in for Google Play Games: there is no Play Games service here. Its
 * intents name the screen they ask for, and what is submitted, unlocked or
 * stepped is written to the log under the tag "Games".
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
	private static final String TAG = "Games";

	public static void setViewForPopups(GoogleApiClient apiClient, View view) {
		// no popups come from a service that is not here
	}

	public static class Achievements {
		public static Intent getAchievementsIntent(GoogleApiClient apiClient) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}

		public static void increment(GoogleApiClient apiClient, String id, int steps) {
			Log.i(TAG, "increment " + id + " " + steps);
		}

		public static void unlock(GoogleApiClient apiClient, String id) {
			Log.i(TAG, "unlock " + id);
		}
	}

	public static class Leaderboards {
		public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
					.putExtra("leaderboardId", leaderboardId);
		}

		public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			Log.i(TAG, "submitScore " + leaderboardId + " " + score);
		}
	}
}
