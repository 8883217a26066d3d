/*
 * Stand-in for Google+'s +1 button: there is no Google+ here. It is a plain
 * view that logs the address it is initialised with under the tag "PlusOneButton".
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class PlusOneButton extends View {

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize(String url, int activityRequestCode) {
		Log.i("PlusOneButton", "initialize " + url);
	}
}
