/*
 * Stand-in for Google Play services' GoogleApiClient. There are no Play
 * services here: a connection fails, unless a test has called
 * setServicesAvailable(true). The outcome is told later, on the main thread,
 * as a real connection does.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected();

		void onConnectionFailed();
	}

	private static boolean servicesAvailable = false;
	private final ConnectionCallbacks callbacks;
	private boolean connected;

	public GoogleApiClient(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	/** For tests only: whether Play services answer a connection */
	public static void setServicesAvailable(boolean available) {
		servicesAvailable = available;
	}

	public void connect() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				connected = servicesAvailable;
				if (connected) {
					callbacks.onConnected();
				} else {
					callbacks.onConnectionFailed();
				}
			}
		});
	}

	public void disconnect() {
		connected = false;
	}

	public void reconnect() {
		disconnect();
		connect();
	}

	public boolean isConnected() {
		return connected;
	}
}
