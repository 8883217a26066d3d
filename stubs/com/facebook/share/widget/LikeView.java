/*
 * Stand-in for Facebook's Like button: there is no Facebook here, so it is a
 * plain empty view that likes nothing.
 */
package com.facebook.share.widget;

import android.content.Context;
import android.view.View;

public class LikeView extends View {

	public enum ObjectType {
		PAGE
	}

	public enum Style {
		BOX_COUNT
	}

	public LikeView(Context context) {
		super(context);
	}

	public void setObjectIdAndType(String objectId, ObjectType objectType) {
	}

	public void setLikeViewStyle(Style likeViewStyle) {
	}
}
