/*
 * Stand-in for the GameHelper of Google's BaseGameUtils: it signs in to Play
 * Games through the GoogleApiClient stand-in, on start (unless told not to)
 * and when the user asks, and tells its listener the outcome.
 */
package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper implements GoogleApiClient.ConnectionCallbacks {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GameHelperListener listener;
	private final GoogleApiClient apiClient;
	private boolean connectOnStart = true;

	public GameHelper(GameHelperListener listener) {
		this.listener = listener;
		apiClient = new GoogleApiClient(this);
	}

	public void setConnectOnStart(boolean connectOnStart) {
		this.connectOnStart = connectOnStart;
	}

	public void onStart() {
		if (connectOnStart) {
			apiClient.connect();
		}
	}

	public void onStop() {
		apiClient.disconnect();
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public boolean isSignedIn() {
		return apiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		apiClient.connect();
	}

	@Override
	public void onConnected() {
		listener.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed() {
		listener.onSignInFailed();
	}
}
