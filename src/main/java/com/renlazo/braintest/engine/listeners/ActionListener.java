package com.renlazo.braintest.engine.listeners;

import com.renlazo.braintest.engine.Label;

public interface ActionListener {
	void onStart();

	void onPause();

	void onResume();

	void onFinish();

	void onLabelChanged(Label label);

}
